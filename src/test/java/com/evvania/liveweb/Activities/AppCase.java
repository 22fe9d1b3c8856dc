package com.evvania.liveweb.Activities;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the screens' tests share: a stand-in database written for the test, and the app's start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    static final String MENU = "'Menu': {'x': '2;News;news.png;https://news.example/',"
            + " 'y': '1;Start;home.png;https://start.example/', 'z': '3;Shop;contact.png;https://shop.example/'}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        Glide.tearDown();
        System.clearProperty("liveweb.database");
    }

    /** Points the database stand-in at a file whose app node is the given JSON ('' for "). */
    void database(String appNode) throws IOException {
        File file = tmp.newFile();
        Files.writeString(file.toPath(), ("{'LiveWeb': {" + appNode + "}}").replace('\'', '"'));
        System.setProperty("liveweb.database", file.getPath());
    }

    static String company(String showToolbar, String showMenu, String showNotifications) {
        return "'Company': {'app_name': 'Corner Shop', 'splash_img': 'logo.png', 'color_statusbar': '#0A0B0C',"
                + " 'color_toolbar': '#123456', 'show_toolbar': '" + showToolbar + "', 'show_menu': '" + showMenu
                + "', 'show_notifications': '" + showNotifications + "', 'comp_phone': '9876543210'}";
    }

    /** Opens Splash as the launcher does, lets its 2 s pass and opens the screen it asks for. */
    static Home startHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(2000);
        return Robolectric.buildActivity(Home.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The next activity the app was asked to start, from any of its screens. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Glide works on its own threads: runs the main looper until the condition holds, 2 s at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
