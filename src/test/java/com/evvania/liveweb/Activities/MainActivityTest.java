/*
 * Exercises MainActivity's static and instance helpers directly from a Notifications screen built
 * with screen(), which prepares the context and preferences those helpers read. The groups cover
 * image caching through FB_loadImage, date, time and number formatting, and the preference
 * wrappers. They also cover the date and time pickers, link and share intents, screen transitions
 * with their animations, and toasts, snackbars, keyboard and view setters. Tests that touch
 * preferences build a screen first. The image test also depends on the liveweb.bucket system
 * property naming a folder that holds Images/home.png.
 */
package com.evvania.liveweb.Activities;

import static com.evvania.liveweb.Activities.MainActivity.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvania.liveweb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppCase {

    /** A plain app screen, which sets up what MainActivity's helpers use. */
    static Notifications screen() {
        // Each call builds a fresh activity, so tests that need several independent finishing
        // states call it more than once.
        return Robolectric.buildActivity(Notifications.class).setup().get();
    }

    @Test
    public void imageIsDownloadedWhenMissingAndAgainOnlyWhenItsSizeDiffers() throws Exception {
        Notifications screen = screen();
        File device = tmp.newFolder();
        // APP_LOCATION is the folder FB_loadImage caches into. The value ends with a separator so
        // it works as a prefix for file names.
        putShared(APP_LOCATION, device.getPath() + File.separator);
        // This is the reference copy of the image under the bucket's Images folder, compared byte
        // for byte with the cached file.
        byte[] stored = Files.readAllBytes(new File(System.getProperty("liveweb.bucket"), "Images/home.png").toPath());
        File local = new File(device, "home.png");
        ImageView view = new ImageView(screen);
        // Fixed 48 by 48 layout params give Glide a target size to load into.
        view.setLayoutParams(new ViewGroup.LayoutParams(48, 48));

        // On the first call there is no local file, so the image is downloaded into the device
        // folder as home.png and then shown. await waits for Glide to set the drawable.
        FB_loadImage(screen, "home.png", view);
        await(() -> view.getDrawable() != null);
        assertArrayEquals(stored, Files.readAllBytes(local.toPath()));
        assertNotNull(view.getDrawable());

        // A zero-filled file of the same length is left alone, because only the size is compared
        // and not the contents.
        byte[] sameSize = new byte[stored.length];
        Files.write(local.toPath(), sameSize);
        FB_loadImage(screen, "home.png", view);
        idle(100);
        assertArrayEquals(sameSize, Files.readAllBytes(local.toPath()));

        // Three extra bytes change the size, so the next call downloads again and overwrites the
        // file with the stored bytes.
        Files.write(local.toPath(), new byte[stored.length + 3]);
        FB_loadImage(screen, "home.png", view);
        idle(100);
        assertArrayEquals(stored, Files.readAllBytes(local.toPath()));

        // A name with no stored image leaves the view without a drawable and creates no local
        // file.
        ImageView untouched = new ImageView(screen);
        FB_loadImage(screen, "missing.png", untouched);
        idle(100);
        assertNull(untouched.getDrawable());
        assertFalse(new File(device, "missing.png").exists());
    }

    @Test
    public void dateAndTimeHelpersReformatTheirInput() {
        // The 14-digit yyyyMMddHHmmss stamp 20261225134505 is cut into 25/12/2026 and 13:45:05.
        assertEquals("25/12/2026", firebase_date("20261225134505"));
        assertEquals("13:45:05", firebase_time("20261225134505"));
        // indate and outdate convert between yyyy-MM-dd and dd/MM/yyyy. Input with too few parts,
        // such as 25/12, gives an empty string.
        assertEquals("25/12/2026", indate("2026-12-25"));
        assertEquals("2026-12-25", outdate("25/12/2026"));
        assertEquals("", outdate("25/12"));
        // intime turns 24-hour HH:mm into 12-hour time with no leading zero on the hour. 00
        // becomes 12 AM, 12 stays 12 PM and 13 becomes 1 PM.
        assertEquals("12:30 AM", intime("00:30"));
        assertEquals("12:05 PM", intime("12:05"));
        assertEquals("1:45 PM", intime("13:45"));
        // indatetime joins the indate and intime results with a newline and drops the seconds.
        assertEquals("25/12/2026\n1:45 PM", indatetime("2026-12-25 13:45:05"));
        // monthDate puts <b> in front and spells out the month, so 2026-02-14 gives <b>14
        // February, 2026.
        assertEquals("<b>14 February, 2026", screen().monthDate("2026-02-14"));
        assertEquals(14, genDate("yyyyMMddHHmmss").length());
        // Applying genDateEncDec twice returns the original 14-digit input.
        assertEquals("17654321098766", genDateEncDec("12345678901234"));
        assertEquals("12345678901234", genDateEncDec(genDateEncDec("12345678901234")));
        // secToMin splits seconds into zero-padded minutes and seconds: 125 is 2 minutes and 5
        // seconds, so 02:05.
        assertEquals("02:05", secToMin(125));
    }

    @Test
    public void numberAndTextHelpers() {
        // ch0 pads to two digits and accepts a string or an int. ch00 pads to three digits and
        // leaves a three-digit number unchanged.
        assertEquals("07", ch0("7"));
        assertEquals("12", ch0(12));
        assertEquals("005", ch00(5));
        assertEquals("042", ch00(42));
        assertEquals("123", ch00(123));
        // indian_rupees puts a comma before the last three digits, then after every two digits to
        // their left. 1234567 becomes 12,34,567, and three digits or fewer get no comma.
        assertEquals("999", indian_rupees("999"));
        assertEquals("1,234", indian_rupees("1234"));
        assertEquals("12,34,567", indian_rupees("1234567"));
        // empty_check is true only when every string in the array is non-empty.
        assertTrue(empty_check(new String[]{"a", "b"}));
        assertFalse(empty_check(new String[]{"a", ""}));
        // getLastIndexName keeps what follows the last slash, or the whole name when there is no
        // slash.
        assertEquals("b.png", getLastIndexName("Images/a/b.png"));
        assertEquals("b.png", getLastIndexName("b.png"));
        // stringToStringModel parses a JSON array of strings, which is copied into an ArrayList
        // before sorting. StringSorter then puts C after b, so case does not decide the order.
        List<String> list = new ArrayList<>(stringToStringModel("[\"b\",\"C\",\"a\"]"));
        list.sort(new StringSorter());
        assertEquals(List.of("a", "b", "C"), list);
    }

    @Test
    public void preferencesStoreReadAndRemove() {
        // The preference helpers need an app context, so a screen is built even though it is not
        // used otherwise.
        screen();
        putShared("n", "42");
        putShared("d", "2.5");
        putShared("s", "x");
        assertEquals("x", getShared("s"));
        // A missing key gives an empty string, or the default when one is passed. getSharedInt
        // takes its default as a string and parses it.
        assertEquals("", getShared("none"));
        assertEquals("fallback", getShared("none", "fallback"));
        assertEquals(42, getSharedInt("n"));
        assertEquals(7, getSharedInt("none", "7"));
        assertEquals(2.5, getSharedDouble("d"), 0);
        // removeShared drops one key and removeAll clears every key. After either, reads of those
        // keys give the empty string.
        removeShared("s");
        assertEquals("", getShared("s"));
        removeAll();
        assertEquals("", getShared("n"));
    }

    @Test
    public void pickersWriteThePickedDateAndTime() {
        Notifications screen = screen();
        EditText field = new EditText(screen);

        date_dialog(screen, field, "dd/MM/yyyy");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 1 is February. 2024 is a leap year, which makes
        // the 29th a valid day.
        date.updateDate(2024, 1, 29);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs whatever the click left on the main looper before the field is read.
        idle(0);
        assertEquals("29/02/2024", text(field));

        time_dialog(screen, field);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is written as zero-padded HH:mm:ss with seconds fixed at 00, so 9:05 becomes
        // 09:05:00.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("09:05:00", text(field));
    }

    @Test
    public void linksAndSharingOpenTheirIntents() {
        Notifications screen = screen();
        // This clears activities started while the screen was being built, so nextStarted sees
        // only those started by the helpers below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        gotoUrl(screen, "https://shop.example/");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/", view.getDataString());

        putShared("comp_phone", "9876543210");
        // whatsAppShare reads comp_phone from preferences, puts 91 in front of it and passes the
        // text as the wa.me query.
        whatsAppShare(screen, "hello");
        assertEquals("https://wa.me/919876543210?text=hello", nextStarted().getDataString());

        // shareText wraps a plain-text ACTION_SEND intent in a chooser.
        shareText(screen, "Look at this");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Look at this", send.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities on, starting an intent that no activity can handle fails, and
        // gotoUrl answers with a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        gotoUrl(screen, "https://shop.example/");
        assertEquals("No Supported Browsers Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenChangesStartFinishAndAnimate() {
        Notifications stays = screen();
        // The NF variants start the next screen without finishing this one. Left enters with
        // slide_from_left and exits with slide_to_right, while Right enters with slide_from_right.
        stays.startActivityLeftNF(Home.class);
        assertEquals(Home.class.getName(), shadowOf(stays).getNextStartedActivity().getComponent().getClassName());
        assertFalse(stays.isFinishing());
        assertEquals(R.anim.slide_from_left, shadowOf(stays).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_to_right, shadowOf(stays).getPendingTransitionExitAnimationResourceId());

        stays.startActivityRightNF(new Intent(stays, Home.class));
        assertEquals(Home.class.getName(), shadowOf(stays).getNextStartedActivity().getComponent().getClassName());
        assertFalse(stays.isFinishing());
        assertEquals(R.anim.slide_from_right, shadowOf(stays).getPendingTransitionEnterAnimationResourceId());

        // startActivityTop finishes the current screen and slides up. startActivityLeft, called
        // afterwards on the same screen, still sets its slide_from_left entry.
        stays.startActivityTop(new Intent(stays, Home.class));
        assertEquals(Home.class.getName(), shadowOf(stays).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stays.isFinishing());
        assertEquals(R.anim.slide_in_up, shadowOf(stays).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_up, shadowOf(stays).getPendingTransitionExitAnimationResourceId());
        stays.startActivityLeft(new Intent(stays, Home.class));
        assertEquals(R.anim.slide_from_left, shadowOf(stays).getPendingTransitionEnterAnimationResourceId());

        Notifications goes = screen();
        // The static startActivityRight takes the activity to use and finishes it, unlike
        // startActivityRightNF.
        startActivityRight(goes, Home.class);
        assertEquals(Home.class.getName(), shadowOf(goes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(goes.isFinishing());
        assertEquals(R.anim.slide_from_right, shadowOf(goes).getPendingTransitionEnterAnimationResourceId());

        Notifications closes = screen();
        // Finish ends the screen with the platform's fade_out as its exit animation.
        closes.Finish();
        assertTrue(closes.isFinishing());
        assertEquals(android.R.anim.fade_out, shadowOf(closes).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void messagesAndSmallUiHelpers() {
        Notifications screen = screen();
        // sendToast cancels the toast it showed before, so only the newest message stays up. The
        // static form takes the context as an argument.
        screen.sendToast("one");
        Toast first = ShadowToast.getLatestToast();
        screen.sendToast("two");
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("two", ShadowToast.getTextOfLatestToast());
        sendToast(screen, "three");
        assertEquals("three", ShadowToast.getTextOfLatestToast());

        // idle(100) lets the snackbar's show run on the main looper before its text is looked up
        // in the decor view.
        screen.sendSnackBarL("Saved");
        idle(100);
        View decor = screen.getWindow().getDecorView();
        TextView snack = decor.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Saved", text(snack));

        // hideSystemUI sets flags on the decor view, and the test checks only the immersive-sticky
        // and fullscreen bits.
        screen.hideSystemUI();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        View loading = screen.findViewById(R.id.loading);
        InputMethodManager keyboard = screen.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so that hideKeyboard has something to hide.
        keyboard.showSoftInput(loading, 0);
        hideKeyboard(screen, loading);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        ImageView image = new ImageView(screen);
        // setSrc finds its view by id in the screen, so the image gets the logo id and is added to
        // ntcontainer.
        image.setId(R.id.logo);
        ((ViewGroup) screen.findViewById(R.id.ntcontainer)).addView(image);
        // setTint applies the color resource in SRC_ATOP mode.
        screen.setTint(image, R.color.Gainsboro);
        assertEquals(new PorterDuffColorFilter(screen.getColor(R.color.Gainsboro), PorterDuff.Mode.SRC_ATOP),
                image.getColorFilter());
        screen.setSrc(R.id.logo, R.drawable.ic_exit);
        assertEquals(R.drawable.ic_exit, shadowOf(image.getDrawable()).getCreatedFromResId());
        // setText also finds its view by id in the screen.
        screen.setText(R.id.loading, "Hi");
        assertEquals("Hi", text(loading));
    }
}
