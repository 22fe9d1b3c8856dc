/*
 * Checks what Splash does before Home. It copies the database's Company settings and Menu into
 * shared preferences, skips that copy in some cases, and starts Home after 2 s in every case
 * shown. cached() mimics an earlier launch by writing app_name and the CACHED_SPLASH minute
 * straight into preferences.
 */
package com.evvania.liveweb.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.evvania.liveweb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

public class SplashTest extends AppCase {

    /** What an earlier launch left in the preferences. */
    static void cached(String appName, String minute) {
        // commit writes synchronously, so the values are stored before Splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("label", 0).edit()
                .putString("app_name", appName).putString(MainActivity.CACHED_SPLASH, minute).commit();
    }

    @Test
    public void storesCompanyAndMenuThenOpensHomeTwoSecondsLater() throws Exception {
        database(company("true", "true", "false") + ", " + MENU);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        // Each Company field is stored under its own key. The Menu values are stored under
        // ALL_MENU as a list in key order, which stringToStringModel reads back.
        assertEquals("Corner Shop", MainActivity.getShared("app_name"));
        assertEquals("#123456", MainActivity.getShared("color_toolbar"));
        assertEquals("false", MainActivity.getShared("show_notifications"));
        assertEquals(List.of("2;News;news.png;https://news.example/", "1;Start;home.png;https://start.example/",
                        "3;Shop;contact.png;https://shop.example/"),
                MainActivity.stringToStringModel(MainActivity.getShared(MainActivity.ALL_MENU)));
        assertEquals("Corner Shop", text(splash.findViewById(R.id.splash_txt)));
        // At 1.9 s nothing has started yet. The remaining 0.1 s reaches the 2 s delay, and Home
        // starts.
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fetchedInThisMinuteKeepsTheCacheAndStillOpensHome() throws Exception {
        database(company("true", "true", "true") + ", " + MENU);
        // A CACHED_SPLASH equal to the current yyyyMMddHHmm minute skips the database read. The
        // cached name shows, and ALL_MENU stays empty.
        cached("Cached Shop", MainActivity.genDate("yyyyMMddHHmm"));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("Cached Shop", text(splash.findViewById(R.id.splash_txt)));
        assertEquals("", MainActivity.getShared(MainActivity.ALL_MENU));
        idle(2000);
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableDatabaseKeepsTheCachedSplashAndStillOpensHome() {
        // This file does not exist, so the read fails, and 200001010000 is an old minute, so
        // Splash does attempt the read.
        System.setProperty("liveweb.database", new File(tmp.getRoot(), "missing.json").getPath());
        cached("Cached Shop", "200001010000");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        idle(1900);
        // The failed read leaves the cached name on screen and starts Home at the usual 2 s.
        assertEquals("Cached Shop", text(splash.findViewById(R.id.splash_txt)));
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
