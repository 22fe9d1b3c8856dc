#!/usr/bin/env python3
"""Build step, run by Maven after it copies the AARs into target/aar: puts their classes on the
class path (test-only AARs on the tests'), links the app's and the libraries' resources with
Debian's aapt in one run, which writes every R, and writes Robolectric's test config."""
import glob
import io
import os
import re
import subprocess
import zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
T = os.path.join(ROOT, "target")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APK = os.path.join(T, "liveweb.ap_")
OWN_R = {"androidx.cardview"}  # the project ships this R itself


def unpack_jars(aar, out):
    for name in aar.namelist():
        if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
            with zipfile.ZipFile(io.BytesIO(aar.read(name))) as jar:
                jar.extractall(out, [n for n in jar.namelist() if not n.startswith("META-INF")])


def main():
    main_aars = sorted(glob.glob(f"{T}/aar/main/*.aar"))
    main_names = {os.path.basename(a) for a in main_aars}
    res_dirs, packages = [os.path.join(ROOT, "src/main/res")], []
    for path in sorted(glob.glob(f"{T}/aar/all/*.aar")):
        with zipfile.ZipFile(path) as aar:
            if os.path.basename(path) not in main_names:
                unpack_jars(aar, f"{T}/test-classes")
                continue
            unpack_jars(aar, f"{T}/classes")
            out = f"{T}/aar/x/{os.path.basename(path)[:-4]}"
            aar.extractall(out, [n for n in aar.namelist() if n.startswith("res/") or n == "AndroidManifest.xml"])
        package = re.search(r'package="([^"]+)"', open(f"{out}/AndroidManifest.xml").read()).group(1)
        if package not in OWN_R and package not in packages:
            packages.append(package)
        if os.path.isdir(f"{out}/res"):
            res_dirs.append(f"{out}/res")
    # aapt v1 rejects what newer AARs hold: <id name=.../>, format= on redeclared android: attrs,
    # and @id/x used before any @+id/x; every such id is declared in one extra values file.
    ids = set()
    for res in res_dirs:
        for xml in glob.glob(f"{res}/*/*.xml"):
            text = open(xml, encoding="utf-8").read()
            ids.update(re.findall(r'@id/([\w.]+)', text))
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s*format="[^"]*"', "", m[0]), fixed)
            if fixed != text and res != res_dirs[0]:
                open(xml, "w", encoding="utf-8").write(fixed)
    os.makedirs(f"{T}/aar/ids/values", exist_ok=True)
    with open(f"{T}/aar/ids/values/ids.xml", "w") as f:
        f.write("<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")
    res_dirs.append(f"{T}/aar/ids")
    os.makedirs(f"{T}/generated-sources/r", exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
               "-I", "/usr/share/android-framework-res/framework-res.apk",
               "--extra-packages", ":".join(packages), "-J", f"{T}/generated-sources/r", "-F", APK]
    for res in res_dirs:
        command += ["-S", res]
    subprocess.run(command, check=True)
    os.makedirs(f"{T}/test-classes/com/android/tools", exist_ok=True)
    with open(f"{T}/test-classes/com/android/tools/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\n"
                "android_custom_package=com.evvania.liveweb\n")


if __name__ == "__main__":
    main()
