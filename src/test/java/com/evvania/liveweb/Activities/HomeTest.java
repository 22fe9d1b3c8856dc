/*
 * Drives the Home screen end to end under Robolectric. Each test writes a database node with
 * database(company(...)) and starts the app through Splash with startHome(). It then checks what
 * Home built from those settings, how its WebView and chrome clients react to page events, and how
 * the back key moves from page history to an exit dialog. After each drawer open or close, the
 * tests call drawFrames, because the slide only advances while the decor view is drawn and the
 * looper idles.
 */
package com.evvania.liveweb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvania.liveweb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppCase {

    /** The drawer slides as the screen is drawn: draws it frame by frame until the slide ends. */
    static void drawFrames(Home home) {
        // A 1×1 bitmap is enough, since only the draw calls matter here and not the pixels they
        // produce.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms cover 640 ms of looper time. The assertions after each call expect
        // the slide to have finished within that.
        for (int i = 0; i < 40; i++) {
            idle(16);
            home.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void menuFromSettingsLoadsFirstPageAndTappedRowTakesOver() throws Exception {
        // All three show_ flags are "true". In MENU the keys x, y and z carry leading numbers 2, 1
        // and 3, so key order would give News, Start, Shop, while the rows below are expected as
        // Start, News, Shop.
        database(company("true", "true", "true") + ", " + MENU);
        Home home = startHome();
        ViewGroup menu = home.findViewById(R.id.sidemenu_container);
        WebView page = home.findViewById(R.id.webpage);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);

        // The status bar takes color_statusbar, while the top bar and the side-menu header both
        // take color_toolbar.
        assertEquals(Color.parseColor("#0A0B0C"), home.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#123456"), background(home.findViewById(R.id.topbar)));
        assertEquals(Color.parseColor("#123456"), background(home.findViewById(R.id.sidemenu_header)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.topbar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bell).getVisibility());
        assertEquals("Corner Shop", text(home.findViewById(R.id.splash_txt)));
        // There is one row per MENU entry, ordered by its leading number rather than by key.
        assertEquals(3, menu.getChildCount());
        assertEquals("Start", text(menu.getChildAt(0).findViewById(R.id.div_txt)));
        assertEquals("News", text(menu.getChildAt(1).findViewById(R.id.div_txt)));
        assertEquals("Shop", text(menu.getChildAt(2).findViewById(R.id.div_txt)));
        // With no row tapped yet, the page loads the first sorted row's URL and the title shows
        // that row's label. Only that row is highlighted Gainsboro.
        assertEquals("https://start.example/", shadowOf(page).getLastLoadedUrl());
        assertEquals("Start", text(home.findViewById(R.id.top_txt2)));
        assertEquals(home.getColor(R.color.Gainsboro), background(menu.getChildAt(0)));
        // Icons load through Glide off the main thread, so the check polls with await instead of a
        // single idle. The third row's icon comes from contact.png.
        ImageView icon = menu.getChildAt(2).findViewById(R.id.div_img);
        await(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        // top_ic opens the drawer, and drawFrames lets the slide finish before isDrawerOpen is
        // checked.
        home.findViewById(R.id.top_ic).performClick();
        drawFrames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Tapping the Shop row loads its URL and retitles the bar. It also moves the Gainsboro
        // highlight to that row, turns the other rows White and closes the drawer.
        menu.getChildAt(2).performClick();
        drawFrames(home);
        assertEquals("https://shop.example/", shadowOf(page).getLastLoadedUrl());
        assertEquals("Shop", text(home.findViewById(R.id.top_txt2)));
        assertEquals(home.getColor(R.color.White), background(menu.getChildAt(0)));
        assertEquals(home.getColor(R.color.White), background(menu.getChildAt(1)));
        assertEquals(home.getColor(R.color.Gainsboro), background(menu.getChildAt(2)));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void settingOtherThanTrueKeepsItsViewHidden() throws Exception {
        // show_toolbar "false" and show_menu "yes" are both something other than "true", so the
        // top bar and the menu icon are GONE. show_notifications "true" keeps the bell visible.
        database(company("false", "yes", "true") + ", " + MENU);
        Home home = startHome();

        assertEquals(View.GONE, home.findViewById(R.id.topbar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.top_ic).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bell).getVisibility());
    }

    @Test
    public void pageEventsDriveLoaderTitleAndAlerts() throws Exception {
        database(company("true", "true", "true") + ", " + MENU);
        Home home = startHome();
        WebView page = home.findViewById(R.id.webpage);
        // The test calls the client's callbacks itself, so no page really has to load.
        WebViewClient client = shadowOf(page).getWebViewClient();
        View loader = home.findViewById(R.id.loader);

        // Hiding the loader first shows that shouldOverrideUrlLoading is what makes it visible
        // again.
        loader.setVisibility(View.GONE);
        // false means the WebView keeps the link in place. onPageFinished then hides the loader
        // and copies the page title into top_txt2.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://start.example/more"));
        assertEquals(View.VISIBLE, loader.getVisibility());
        client.onPageFinished(page, "https://start.example/more");
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(page.getTitle(), text(home.findViewById(R.id.top_txt2)));

        JsResult result = new JsResult(null);
        // onJsAlert returns true to mark the alert as handled. Its message goes to a toast, and
        // the result is cancelled rather than confirmed.
        assertTrue(shadowOf(page).getWebChromeClient().onJsAlert(page, "https://start.example/", "Saved!", result));
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(result).wasCancelled());
    }

    @Test
    public void backGoesThroughHistoryThenAsksAndYesClosesTheApp() throws Exception {
        database(company("true", "true", "true") + ", " + MENU);
        Home home = startHome();
        WebView page = home.findViewById(R.id.webpage);

        // While the page can go back, back calls goBack exactly once.
        shadowOf(page).setCanGoBack(true);
        home.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        // Once the history is empty, back opens the exit dialog with its fixed title, message and
        // ic_exit logo.
        shadowOf(page).setCanGoBack(false);
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit App ?", text(dialog.findViewById(R.id.title)));
        assertEquals("Do you really want to exit the app ?", text(dialog.findViewById(R.id.message)));
        ImageView logo = dialog.findViewById(R.id.logo);
        assertEquals(R.drawable.ic_exit, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // Tapping yes dismisses the dialog and finishes Home.
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void noClosesOnlyTheExitDialog() throws Exception {
        database(company("true", "true", "true") + ", " + MENU);
        Home home = startHome();

        // Without setCanGoBack(true), the first back already opens the exit dialog.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping no dismisses the dialog but leaves Home running.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }
}
