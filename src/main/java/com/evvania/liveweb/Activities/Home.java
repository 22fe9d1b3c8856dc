/*
 * Shows a web page inside a drawer layout. onCreate inflates the home content into the drawer's
 * stub, configures the web view, then calls setup, which colours the toolbar and shows parts of
 * the screen from stored settings. setup also builds one side-menu row per stored ';'-separated
 * entry and clicks the first row to load its page. A row click loads its URL and retitles the
 * toolbar. Back steps through the web view's history and, once none is left, opens a dialog asking
 * whether to close the app.
 */
package com.evvania.liveweb.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;

import com.evvania.liveweb.R;

import java.util.ArrayList;
import java.util.List;

public class Home extends MainActivity {

    /**
     * Shared by onCreate, the menu-row click listeners and onBackPressed; it is assigned inside
     * onCreate's try block.
     */
    WebView webpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_menu);
        viewStub = findViewById(R.id.include_layout);
        // The layout must be set before inflate(); the home layout then replaces the stub, so its
        // views can be found by the findViewById calls below.
        viewStub.setLayoutResource(R.layout.activity_home);
        viewStub.inflate();
        findViewById(R.id.top_ic).setOnClickListener(v -> dl(R.id.drawer_layout).openDrawer(GravityCompat.START));
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 5);
        // Any exception from here through setup() is caught and dropped, so a failure leaves the
        // remaining steps undone with no error shown.
        try {
            webpage = findViewById(R.id.webpage);
            WebSettings webSettings = webpage.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            // WebView database files go in the app's private "database" directory.
            webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
            webpage.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onExceededDatabaseQuota(
                        String url,
                        String databaseIdentifier,
                        long currentQuota,
                        long estimatedSize,
                        long totalUsedQuota,
                        WebStorage.QuotaUpdater quotaUpdater) {
                    // Grants 5242880 bytes (5 × 1024 × 1024) whatever size the page estimates.
                    quotaUpdater.updateQuota(5242880L);
                }
            });
            webpage.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Shows the loader for each navigation; returning false lets the web view load
                    // the URL itself.
                    findViewById(R.id.loader).setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        // Reveals the page, hides the loader and shows the page title in the
                        // toolbar; any exception here is swallowed so page loading is unaffected.
                        view.setVisibility(View.VISIBLE);
                        findViewById(R.id.loader).setVisibility(View.GONE);
                        tv(R.id.top_txt2).setText(view.getTitle());
                    } catch (Exception e) {
                    }
                }
            });
            webpage.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // The alert text becomes a toast instead of a dialog; cancelling the result
                    // lets the page script continue, and returning true marks the alert as
                    // handled.
                    sendToast(message);
                    result.cancel();
                    return true;
                }
            });
            setup();
        } catch (Exception e) {
        }
    }

    void setup() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout container = findViewById(R.id.sidemenu_container);
        // Color.parseColor throws on an unparsable stored value, which ends setup early through
        // onCreate's catch.
        getWindow().setStatusBarColor(Color.parseColor(getShared("color_statusbar")));

        findViewById(R.id.topbar).setBackgroundColor(Color.parseColor(getShared("color_toolbar")));
        findViewById(R.id.sidemenu_header).setBackgroundColor(Color.parseColor(getShared("color_toolbar")));
        // Toolbar, menu icon and bell are shown only when their stored flag is exactly "true";
        // otherwise they keep the layout's visibility.
        if (getShared("show_toolbar").equals("true")) {
            findViewById(R.id.topbar).setVisibility(View.VISIBLE);
        }
        if (getShared("show_menu").equals("true")) {
            findViewById(R.id.top_ic).setVisibility(View.VISIBLE);
        }
        if (getShared("show_notifications").equals("true")) {
            findViewById(R.id.bell).setVisibility(View.VISIBLE);
        }
        tv(R.id.splash_txt).setText(getShared("app_name"));
        FB_loadImage(this, getShared("splash_img"), imv(R.id.splash_img));
        // Each menu entry is ';'-separated: [1] title, [2] icon, [3] url
        List<String> all_menu = stringToStringModel(getShared(ALL_MENU));
        // List.sort needs API level 24 (N); on older devices the menu keeps its stored order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            all_menu.sort(new StringSorter());
        }
        List<LinearLayout> layouts = new ArrayList<>();
        for (int i = 0; i < all_menu.size(); i++) {
            // An entry needs at least four fields, or entry[1], entry[2] or entry[3] throws.
            String[] entry = all_menu.get(i).split(";");
            View view = inflater.inflate(R.layout.row_sidemenu, null);
            TextView name = view.findViewById(R.id.div_txt);
            name.setText(entry[1]);
            ImageView icon = view.findViewById(R.id.div_img);
            FB_loadImage(this, entry[2], imv(icon));
            // Row i in layouts matches entry i in all_menu, which the click listeners rely on to
            // find each row's URL and title.
            layouts.add(view.findViewById(R.id.div_layout));
            container.addView(view);
        }
        for (int i = 0; i < layouts.size(); i++) {
            final int index = i;
            layouts.get(i).setOnClickListener(v -> {
                // Every row is reset to White and then the clicked row is set to Gainsboro, so
                // only one row looks selected; field [3] gives the URL and field [1] the toolbar
                // title.
                for (int j = 0; j < layouts.size(); j++) {
                    layouts.get(j).setBackgroundColor(getResources().getColor(R.color.White));
                }
                layouts.get(index).setBackgroundColor(getResources().getColor(R.color.Gainsboro));
                webpage.loadUrl(all_menu.get(index).split(";")[3]);
                tv(R.id.top_txt2).setText(all_menu.get(index).split(";")[1]);
                dl(R.id.drawer_layout).closeDrawer(GravityCompat.START);
            });
        }
        // Loads the first entry's page at start; with an empty menu get(0) throws
        // IndexOutOfBoundsException, which onCreate's catch swallows.
        layouts.get(0).performClick();
    }

    /**
     * Builds a two-button confirmation dialog with the given title, message and image resource;
     * "YES" closes the app and "NO" only dismisses it.
     */
    void show_dialog_exit(String title, String msgss, int img) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelable, so the back key or an outside touch dismisses it like "NO".
        dialog.setCancelable(true);

        TextView yes = dialog.findViewById(R.id.yes);
        tv(yes).setText("YES");
        TextView no = dialog.findViewById(R.id.no);
        tv(no).setText("NO");
        TextView title_msg = dialog.findViewById(R.id.title);
        tv(title_msg).setText(title);
        TextView msgs = dialog.findViewById(R.id.message);
        tv(msgs).setText(msgss);
        imv(dialog.findViewById(R.id.logo)).setImageResource(img);

        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            dialog.dismiss();
            // finishAffinity closes this activity and every activity below it in the task with the
            // same affinity.
            finishAffinity();
        });
        dialog.findViewById(R.id.no).setOnClickListener(v -> dialog.dismiss());
        // The dialog's attributes are copied, widened to full width with wrap-content height, and
        // applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first; the exit dialog appears only when there is no page to
        // return to.
        if (webpage.canGoBack()) {
            webpage.goBack();
        } else {
            show_dialog_exit("Exit App ?", "Do you really want to exit the app ?",
                    R.drawable.ic_exit);
        }
    }
}
