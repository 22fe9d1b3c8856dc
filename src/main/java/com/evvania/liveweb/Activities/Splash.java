/*
 * Shows the splash screen: it subscribes to the alerts topic, records the files directory, then
 * opens Home after two seconds. Before that, it may read company details and menu from AppHome
 * once and cache them in shared storage. setup draws the title and image only from that cache.
 */
package com.evvania.liveweb.Activities;

import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evvania.liveweb.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"all"})
public class Splash extends MainActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authsplash);

        try {
            FirebaseMessaging.getInstance().subscribeToTopic(FCM_USERALERTS);
        } catch (Exception ignored) {
        }

        putShared(APP_LOCATION, getFilesDir().toString());

        // The fetch starts before setup so setup can show whatever is already cached. The listener
        // calls setup again once fresh values are stored.
        Volley_Splash();
        setup();
    }

    void setup() {
        try {
            tv(R.id.splash_txt).setText(getShared("app_name"));
            FB_loadImage(this, getShared("splash_img"), imv(R.id.splash_img));
        } catch (Exception ignored) { }
    }

    /* Check & Get Splash Company Details */
    void Volley_Splash() {
        // Only refetch when the cached timestamp differs from the current minute
        if (!getShared(CACHED_SPLASH).equals(genDate("yyyyMMddHHmm"))) {
            try {

                // AppHome is read once; the listener is dropped after its first result or
                // cancellation.
                AppHome.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // All Menu
                        List<String> AllMenu = new ArrayList<>();
                        DataSnapshot compSnapShot = dataSnapshot.child("Company"),
                                menuSnapShot = dataSnapshot.child("Menu");

                        // Each Company child is stored under its own key, which is where setup
                        // finds app_name and splash_img.
                        for(DataSnapshot s: compSnapShot.getChildren()) {
                            putShared(s.getKey(), s.getValue().toString());
                        }

                        for(DataSnapshot s: menuSnapShot.getChildren()) {
                            AllMenu.add(s.getValue().toString());
                        }

                        // The yyyyMMddHHmm stamp is precise to the minute, so another launch in
                        // the same minute skips the fetch.
                        putShared(CACHED_SPLASH, genDate("yyyyMMddHHmm"));
                        // Menu values are stored as one JSON array string, in child order.
                        putShared(ALL_MENU, gson.toJson(AllMenu));

                        setup();
                        // Home opens 2000 ms after the redraw so the refreshed splash stays
                        // visible.
                        new Handler().postDelayed(() -> startActivityFade(Home.class), 2000);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Home opens from the cached details, as when the minute matches.
                        new Handler().postDelayed(() -> startActivityFade(Home.class), 2000);
                    }
                });

            } catch (Exception ignored) { }
        } else new Handler().postDelayed(() -> startActivityFade(Home.class), 2000);
    }

}
