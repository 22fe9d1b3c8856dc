/*
 * Screen that reads every child of the Notifications node under the app's database root once and
 * lists them. Each value is split into title, body, link and time, inflated into a row and added
 * to the container; the loading label is hidden once a row is added, and tapping a row opens its
 * link when it starts with "http". setup recolors the bars from colors kept in preferences.
 */
package com.evvania.liveweb.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.evvania.liveweb.R;

public class Notifications extends MainActivity {

    DatabaseReference notifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // Color.parseColor throws on an empty or invalid stored color; the catch leaves the
        // default colors in place.
        try{
            setup();
        }catch (Exception e){
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout linearLayout = findViewById(R.id.ntcontainer);

        //--------FireBase Related---------------//
        notifications = AppHome.child("/Notifications/");
        // Reads once; notifications added later appear only when the screen is opened again.
        notifications.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Set before the loop so the message stays when there are no children or no row
                // can be built.
                tv(R.id.loading).setText("No Notifications Found");
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    try {
                        // Each entry is "title;body;url;time"
                        String[] data = ds.getValue().toString().split(";");
                        // An entry with fewer than four fields throws
                        // ArrayIndexOutOfBoundsException and is skipped by the catch below.
                        String title = data[0];
                        String body = data[1];
                        String url = data[2];
                        String time = data[3];


                        // Inflated with no parent, so the row's own layout parameters are not
                        // applied until addView.
                        View view = inflater.inflate(R.layout.row_notifications, null);
                        ((TextView) view.findViewById(R.id.title)).setText(Html.fromHtml(title));
                        ((TextView) view.findViewById(R.id.msg)).setText(Html.fromHtml(body));
                        ((TextView) view.findViewById(R.id.time)).setText(Html.fromHtml(time));

                        view.findViewById(R.id.notis).setOnClickListener(view1 -> {
                            try{
                                // Links not starting with "http" make the row do nothing on tap.
                                if(url.startsWith("http")){
                                    gotoUrl(getApplicationContext(), url);
                                }
                            }catch (Exception e){
                            }

                        });

                        linearLayout.addView(view);

                        findViewById(R.id.loading).setVisibility(View.GONE);

                    }catch (Exception e){
                        getShared("LINE " + e.getStackTrace()[0] + " : " + e.getMessage());
                    }


                }
                //end of For loop
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    void setup(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        getWindow().setStatusBarColor(Color.parseColor(getShared("color_statusbar")));

        findViewById(R.id.topbar).setBackgroundColor(Color.parseColor(getShared("color_toolbar")));

    }

    /**
     * Back closes the screen with the same fade as the back control handled in action.
     */
    @Override
    public void onBackPressed(){
        Finish();
    }
}
