package com.evvania.liveweb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvania.liveweb.Activities.Home;
import com.evvania.liveweb.Activities.Splash;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.time.Duration;

/**
 * The start, not part of the plain test run (mvn -q test -Dtest=Start): does Android's part of
 * launching the app under Robolectric, the host here, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Android starts this provider when the app's process starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.evvania.liveweb.firebaseinitprovider");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println("Splash shows: " + ((TextView) splash.findViewById(R.id.splash_txt)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        System.out.println("Then " + next.getComponent().getShortClassName() + ", titled: "
                + ((TextView) home.findViewById(R.id.top_txt2)).getText());
        ViewGroup menu = home.findViewById(R.id.sidemenu_container);
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("  menu: " + ((TextView) menu.getChildAt(i).findViewById(R.id.div_txt)).getText());
        }
        System.out.println("Page loaded: " + shadowOf((WebView) home.findViewById(R.id.webpage)).getLastLoadedUrl());
    }
}
