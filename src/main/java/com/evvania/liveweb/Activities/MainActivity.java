/*
 * Base activity whose helpers other screens inherit or call statically: view lookup shortcuts,
 * image caching against Firebase Storage, date and time pickers, string formatting, local
 * notifications, shared-preference access, toasts, snackbars and animated activity switches. Any
 * static helper that touches preferences needs onCreate to have run first, because mPrefs,
 * mEditor, contextOfApplication and AppHome are static fields set there and shared by every
 * subclass instance. An image request goes from FB_loadImage either to the local file plus a size
 * check in FB_metadata, or to FB_downloadImage, whose success calls FB_loadImage again.
 * Notifications calls super.onCreate and then replaces the layout with its own.
 */
package com.evvania.liveweb.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvania.liveweb.R;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity {

    //------------Dialogs Declare-------------//
    BottomSheetDialog bottomSheetDialog;
    //----------------------------------------//


    //----------DataBaseRelated Declare-------//
    UploadTask uploadTask;
    StorageReference FB_Storage;
    //----------------------------------------//


    //-----------------Vars Declare-----------//
    public static Gson gson = new Gson();

    /**
     * Store listing prefix; callers append a package id to it.
     */
    public static String PLAY_LINK = "https://play.google.com/store/apps/details?id=";
    /**
     * Preference key whose stored value is the directory prefix for cached images; FB_loadImage,
     * FB_metadata and FB_downloadImage concatenate it directly with the image name, so the stored
     * value must end with a path separator.
     */
    public static String APP_LOCATION = "App_Location";
    public static String DOWNLOAD_LOCATION = "Download_Location";
    public static String CACHED_SPLASH = "CACHED_SPLASH";
    public static String ALL_MENU = "ALL_MENU";
    public static String FCM_USERALERTS = "/topics/USERALERTS";
    //----------------------------------------//

    //----------Special Context Declare--------//
    static SharedPreferences mPrefs;
    /**
     * Static so the static helpers below can reach preferences; each onCreate reassigns both to
     * the same "label" file, and until one has run they are null.
     */
    static SharedPreferences.Editor mEditor;
    /**
     * Application context captured in onCreate, returned by getContextOfApplication for code
     * without an activity.
     */
    public static Context contextOfApplication;
    //----------------------------------------//

    //----------FireBase Declare--------------//
    public static DatabaseReference AppHome;
    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
    //----------------------------------------//

    Random r = new Random();


    /**
     * Each finder or wrapper below stores the view it returns in the matching field, so these hold
     * the most recently looked-up view of each type.
     */
    ImageView imgview;
    LinearLayout linearLayout;
    Button button;
    TextView textView;
    ViewStub viewStub;
    EditText editText;
    RadioButton radioButton;
    CheckBox checkBox;
    Spinner spinner;
    CardView cardView;
    DrawerLayout drawerLayout;
    Toast toastMessage;


    /**
     * Shows the splash layout and fills the shared static state; a subclass that calls super and
     * then setContentView replaces the layout but keeps that state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authsplash);

        // White bars with the light-bar flags make the system draw dark status and navigation
        // icons, which stay visible on white.
        getWindow().setNavigationBarColor(getResources().getColor(R.color.White));
        getWindow().setStatusBarColor(getResources().getColor(R.color.White));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);


        //init class
        mPrefs = getSharedPreferences("label", Context.MODE_PRIVATE);

        // One editor is kept for putShared and removeAll; removeShared opens its own.
        mEditor = mPrefs.edit();
        bottomSheetDialog = new BottomSheetDialog(this);

        //Firebase
        contextOfApplication = getApplicationContext();
        // Database root is the child named by the app_name string resource; Notifications reads
        // under it.
        AppHome = FirebaseDatabase.getInstance().getReference(getString(R.string.app_name));

        // Storage folder reference; the static image helpers build their own "Images/" paths
        // instead of using this field.
        FB_Storage = FirebaseStorage.getInstance().getReference().child("Images");
    }

    /**
     * findViewById returns null when the id is not in the current layout, so each finder can
     * return null and leave its field null.
     */
    DrawerLayout dl(int i) {
        return drawerLayout = findViewById(i);
    }

    LinearLayout ll(int i) {
        return linearLayout = findViewById(i);
    }

    TextView tv(int i) {
        return textView = findViewById(i);
    }

    /**
     * Same lookup as tv, but also forces the view visible before returning it.
     */
    TextView vtv(int i) {
        textView = findViewById(i);
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    /**
     * Overload for a view already in hand: records it and makes it visible.
     */
    TextView vtv(TextView tv) {
        textView = tv;
        textView.setVisibility(View.VISIBLE);
        return textView;
    }

    CardView cv(int i) {
        return cardView = findViewById(i);
    }


    EditText edt(int i) {
        return editText = findViewById(i);
    }

    ImageView imv(int i) {
        return imgview = findViewById(i);
    }

    Spinner sp(int i) {
        return spinner = findViewById(i);
    }

    Button btn(int i) {
        return button = findViewById(i);
    }

    CheckBox chk(int i) {
        return checkBox = findViewById(i);
    }

    RadioButton rad(int i) {
        return radioButton = findViewById(i);
    }

    /**
     * Shortcut that also updates the cached textView field through tv.
     */
    void setText(int id, String val) {
        tv(id).setText(val);
    }

    void setSrc(int id, int drawable) {
        imv(id).setImageResource(drawable);
    }

    /**
     * The color argument is a resource id, resolved to an ARGB value before it is applied as the
     * filter.
     */
    public void setTint(ImageView imageView, int color) {
        imageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), color));
    }

    /**
     * Matches the clicked view by identity against the views with the bell and back ids in the
     * current layout; the bell keeps this screen on the stack, back closes it with a fade.
     */
    public void action(View view) {

        if (view == findViewById(R.id.bell)) {
            startActivityFadeNF(Notifications.class);
        } else if (view == findViewById(R.id.back)) {
            Finish();
        }
    }

    //Methods
    public static void FB_loadImage(Context context, String imgname, ImageView imageView) {
        // Shows a cached image if the file exists and checks its size against storage in the
        // background; otherwise downloads it first. Any exception, such as a null prefs field
        // before onCreate, is caught and the view is left as it was.
        try {
            File imgFile = new File(getShared(APP_LOCATION) + imgname);

            if (imgFile.exists()) {
                // The size check runs asynchronously, so the local copy is shown at once and
                // replaced only if a download follows.
                FB_metadata(context, imgname, imageView);

                // Disk caching is turned off so Glide reads the file again after a new download
                // overwrites it.
                Glide.with(context).load(getShared(APP_LOCATION) + imgname).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

            } else FB_downloadImage(context, imgname, imageView);

        } catch (Exception e) {

        }
    }

    /**
     * Compares the byte length of the local file with the size stored in Firebase Storage and
     * downloads again when they differ.
     */
    public static void FB_metadata(Context context, String imgname, ImageView imageView) {

        StorageReference getMetaDataStore = FirebaseStorage.getInstance().getReference().child("Images/" + imgname);
        // Read once, before the async request; File.length gives 0 for a missing file, so any
        // non-empty stored image would then count as different.
        int localSize = (int) (new File(getShared(APP_LOCATION) + imgname).length());


        // Download again when the local copy differs in size from the stored one
        getMetaDataStore.getMetadata()
                .addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                    @Override
                    public void onSuccess(StorageMetadata metaData) {
                        if (localSize != metaData.getSizeBytes())
                            FB_downloadImage(context, imgname, imageView);

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                });


    }

    /**
     * Writes the stored image over the local path, then calls FB_loadImage, which shows it and
     * runs the size check again; a failed download leaves the view as it was.
     */
    public static void FB_downloadImage(Context context, String imgname, ImageView imageView) {

        FirebaseStorage.getInstance().getReference().child("Images/" + imgname)
                .getFile(
                        new File(getShared(APP_LOCATION) + imgname)
                )
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        FB_loadImage(context, imgname, imageView);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                    }
                });

    }

    /**
     * Opens a date picker set to today and writes the chosen date into editText in the given
     * SimpleDateFormat pattern.
     */
    public static void date_dialog(Context context, EditText editText, String pattern) {
        final Calendar myCalendar = Calendar.getInstance();


        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Locale.US fixes the digits and month names, whatever the device language.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);

            editText.setText(sdf.format(myCalendar.getTime()));
        };


        new DatePickerDialog(
                context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens a 24-hour time picker set to the current time and writes "HH:mm:00", so 9 and 5 become
     * "09:05:00".
     */
    public static void time_dialog(Context context, EditText editText) {

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(context, (timePicker, selectedHour, selectedMinute) -> {
            editText.setText(ch0(selectedHour) + ":" + ch0(selectedMinute) + ":00");
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.show();


    }

    /**
     * Loads the launcher icon as a 100 by 100 bitmap and, once Glide delivers it, posts a
     * notification that opens Splash when tapped. Errors thrown while setting up the load are
     * logged; failures inside the callback are not caught here.
     */
    public static void Notify(String title, String body, Context context) {
        try {
            Glide
                    .with(context)
                    .asBitmap()
                    .load(R.drawable.ic_launcher)
                    .fitCenter()
                    .into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {


                            // Random value from 0 to 999, used both as the channel id and as the
                            // notification id, so a repeated value replaces an earlier
                            // notification.
                            int pin = new Random().nextInt(1000);
                            NotificationManager mNotificationManager =
                                    (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

                            // From Android O on, a notification needs a channel; each call creates
                            // one with a new random id.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                NotificationChannel notificationChannel = new NotificationChannel("" + pin, "App Notifications", NotificationManager.IMPORTANCE_HIGH);
                                mNotificationManager.createNotificationChannel(notificationChannel);
                            }

                            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(context, "" + pin)
                                            .setSmallIcon(R.drawable.ic_launcher)
                                            .setLargeIcon(resource)
                                            .setContentTitle(Html.fromHtml(title))
                                            .setAutoCancel(true)
                                            .setSound(alarmSound)
                                            .setContentText(Html.fromHtml(body));

                            Intent resultIntent = new Intent(context, Splash.class);
                            // Builds the back stack for the Splash intent before the pending
                            // intent is made.
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                            stackBuilder.addNextIntent(resultIntent);
                            PendingIntent resultPendingIntent =
                                    stackBuilder.getPendingIntent(
                                            0,
                                            PendingIntent.FLAG_IMMUTABLE
                                    );
                            mBuilder.setContentIntent(resultPendingIntent);
                            mNotificationManager.notify(pin, mBuilder.build());

                        }
                    });
        }catch (Exception e){
            Log.e("ERROR",e.getMessage());
        }


    }

    /**
     * Returns the text after the last "/", for example "a/b/c.png" gives "c.png"; with no slash,
     * lastIndexOf is -1 and the whole string is returned.
     */
    public static String getLastIndexName(String data) {
        return data.substring(data.lastIndexOf("/") + 1);
    }

    /**
     * Formats the current time with the device's default locale and time zone.
     */
    public static String genDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Subtracts the parsed number from a fixed constant, so a larger input gives a smaller result:
     * "20000000000000" gives "10000000000000". A non-numeric input throws NumberFormatException.
     */
    public static String genDateEncDec(String pattern) {
        return (Long.parseLong("30000000000000") - Long.parseLong(pattern)) + "";
    }

    /**
     * Zero-padded minutes and seconds; 125 gives "02:05". Minutes are not wrapped into hours, so
     * 3725 gives "62:05".
     */
    public static String secToMin(int sec) {
        return ch0(sec / 60) + ":" + ch0(sec - (sec / 60) * 60);
    }

    /**
     * Returns false as soon as any entry is the empty string and true otherwise, including for an
     * empty array; a null entry throws.
     */
    public static boolean empty_check(String[] strs) {
        for (String str : strs)
            if (str.equals(""))
                return false;

        return true;
    }

    /**
     * Reads a compact "yyyyMMdd..." value and returns "dd/MM/yyyy"; input shorter than 8
     * characters throws.
     */
    public static String firebase_date(String dt) {
        return dt.substring(6, 8) + "/" + dt.substring(4, 6) + "/" + dt.substring(0, 4);
    }

    /**
     * Takes characters 8 to 13 of a "yyyyMMddHHmmss" value and returns "HH:mm:ss"; it needs at
     * least 14 characters.
     */
    public static String firebase_time(String time) {
        return time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    /**
     * Splits "yyyy-MM-dd" plus one separator character plus a time into a display date and a
     * 12-hour time on two lines.
     */
    public static String indatetime(String dt) {
        return indate(dt.substring(0, 10)) + "\n" + intime(dt.substring(11));
    }

    /**
     * "yyyy-MM-dd" becomes "dd/MM/yyyy".
     */
    public static String indate(String d) {
        return d.substring(8, 10) + "/" + d.substring(5, 7) + "/" + d.substring(0, 4);
    }

    /**
     * Reverse of indate: "dd/MM/yyyy" becomes "yyyy-MM-dd"; short or null input is caught and
     * gives "".
     */
    public static String outdate(String d) {
        try {
            return d.substring(6, 10) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2);
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Converts "HH:mm" at the start of d to 12-hour form: "00:30" gives "12:30 AM", "12:00" gives
     * "12:00 PM", "13:05:00" gives "1:05 PM". The hour keeps no leading zero.
     */
    public static String intime(String d) {
        String am_pm = "AM";
        int intime = Integer.parseInt(d.substring(0, 2));

        if (Integer.parseInt(d.substring(0, 2)) > 11) {
            intime -= 12;
            am_pm = "PM";
        }
        if (intime == 0)
            intime = 12;
        return intime + d.substring(2, 5) + " " + am_pm;
    }


    /**
     * Index 0 of the array is padding, so a month number from 1 to 12 picks its name directly; the
     * result starts with "<b>" for HTML display.
     */
    public String monthDate(String d) {
        String[] months = {"January", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        return "<b>" + d.substring(8) + " " + months[Integer.parseInt(d.substring(5, 7))] + ", " + d.substring(0, 4);
    }

    /**
     * Groups digits the Indian way: the last three, then pairs. For "1234567", the rest "1234" is
     * reversed to "4321", a comma is put before every second character to give ",43,21", and
     * reversing again gives "12,34,", plus "567" makes "12,34,567". Input of three characters or
     * fewer is returned unchanged.
     */
    public static String indian_rupees(String input) {
        String lastThreeDigit = "";
        if (input.length() > 3) {
            lastThreeDigit = input.substring(input.length() - 3);
            int rem = input.length() - 3;
            input = input.substring(0, rem);
            String newNumber = "";
            for (int i = input.length() - 1; i >= 0; i--) {
                newNumber += input.charAt(i);
            }
            String newNumberAsGroup = "";
            for (int i = 0; i < newNumber.length(); i++) {
                // A comma goes before characters 0, 2, 4 and so on; after the final reversal the
                // comma before character 0 ends up just before the last three digits.
                if (i % 2 == 0)
                    newNumberAsGroup += ",";
                newNumberAsGroup += newNumber.charAt(i);
            }
            newNumber = "";
            for (int i = newNumberAsGroup.length() - 1; i >= 0; i--) {
                newNumber += newNumberAsGroup.charAt(i);
            }
            return newNumber + lastThreeDigit;
        }

        return input;
    }

    /**
     * Adds a leading zero below 10, so "7" gives "07"; a non-numeric string throws
     * NumberFormatException.
     */
    public static String ch0(String val) {
        if (Integer.parseInt(val) < 10)
            return "0" + val;
        else
            return val;
    }

    public static String ch0(int val) {
        return ch0("" + val);
    }

    /**
     * Pads to three digits: 7 gives "007", 42 gives "042", 123 and above are unchanged.
     */
    public static String ch00(int num) {
        return (num < 10 ? new StringBuilder("00") : (num < 100 ? new StringBuilder("0") : new StringBuilder("")))
                .append(num)
                .toString();
    }

    //Hide SystemUI
    public void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public static void hideKeyboard(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    //--------------Shared Preference----------//
    public static void putShared(String key, String val) {
        // apply updates the in-memory values at once and writes to disk in the background.
        mEditor.putString(key, val).apply();
    }

    public static String getShared(String key, String val) {
        return mPrefs.getString(key, val);
    }

    /**
     * A missing key gives the empty string.
     */
    public static String getShared(String key) {
        return mPrefs.getString(key, "");
    }

    /**
     * Values are stored as strings, so this parses them; a missing key gives 0 and a non-numeric
     * stored value throws NumberFormatException.
     */
    public static int getSharedInt(String key) {
        return Integer.parseInt(mPrefs.getString(key, "0"));
    }

    public static double getSharedDouble(String key) {
        return Double.parseDouble(mPrefs.getString(key, "0"));
    }

    public static int getSharedInt(String key, String defval) {
        return Integer.parseInt(mPrefs.getString(key, defval));
    }

    /**
     * commit writes synchronously, unlike putShared.
     */
    public static void removeShared(String key) {
        mPrefs.edit().remove(key).commit();
    }

    /**
     * Clears every key in the "label" file, not only those this class defines.
     */
    public static void removeAll() {
        mEditor.clear().commit();
    }

    /**
     * Parses a JSON array of strings; the anonymous TypeToken subclass keeps the List<String> type
     * that erasure would otherwise lose.
     */
    public static List<String> stringToStringModel(String srModel) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return gson.fromJson(srModel, type);

    }

    /**
     * Case-insensitive alphabetical order, for sorting string lists.
     */
    public static class StringSorter implements Comparator<String> {
        @Override
        public int compare(String a, String b) {
            return a.compareToIgnoreCase(b);
        }
    }

    /**
     * Long snackbar on the window's root view, so it needs no view from the caller.
     */
    public void sendSnackBarL(String val) {

        Snackbar.make(getWindow().getDecorView().getRootView(), val, Snackbar.LENGTH_LONG)
                .show();
    }

    public void sendSnackBarS(String val) {

        Snackbar.make(getWindow().getDecorView().getRootView(), val, Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * Static form for callers without an activity; it does not cancel earlier toasts.
     */
    public static void sendToast(Context context, String val){
        Toast.makeText(context, val, Toast.LENGTH_SHORT).show();
    }

    public void sendToast(String val) {

        // Cancels the previous toast first, so quick calls replace each other instead of queueing.
        cancelToast();
        toastMessage = Toast.makeText(getApplicationContext(),
                val, Toast.LENGTH_SHORT);
        toastMessage.show();


    }

    public void cancelToast() {
        if (toastMessage != null)
            toastMessage.cancel();
    }

    /**
     * Logs at error priority under the fixed tag "LOG".
     */
    public static void log(String val) {

        Log.e("LOG", val);

    }

    public static void log(String tag, String val) {

        Log.e(tag, val);

    }

    //Activity Styling

    public void startActivityFade(Class nextActivity) {
        // Variants without NF finish this screen after starting the next; NF variants keep it on
        // the stack. overridePendingTransition runs after startActivity and finish so the chosen
        // animation replaces the default.
        Intent intent = new Intent(this.getApplicationContext(), nextActivity);
        startActivity(intent);
        finish();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException after the new screen
     * has already been started.
     */
    public static void startActivityFade(Context context, Class nextActivity) {
        Intent intent = new Intent(context, nextActivity);
        context.startActivity(intent);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startActivityFadeNF(Context context, Class nextActivity) {
        Intent intent = new Intent(context, nextActivity);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void startActivityRight(Context context, Class nextActivity) {
        Intent intent = new Intent(context, nextActivity);
        context.startActivity(intent);
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void startActivityLeft(Class nextActivity) {
        Intent intent = new Intent(this.getApplicationContext(), nextActivity);
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public void startActivityRight(Class nextActivity) {
        Intent intent = new Intent(this.getApplicationContext(), nextActivity);
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void startActivityTop(Class nextActivity) {
        Intent intent = new Intent(this.getApplicationContext(), nextActivity);
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Plays the same right-to-left slide as startActivityRight.
     */
    public void startActivityBottom(Class nextActivity) {
        Intent intent = new Intent(this.getApplicationContext(), nextActivity);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void startActivityFadeNF(Class nextActivity) {
        Intent intent = new Intent(this.getApplicationContext(), nextActivity);
        startActivity(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivityLeftNF(Class nextActivity) {
        Intent intent = new Intent(this.getApplicationContext(), nextActivity);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public void startActivityRightNF(Class nextActivity) {
        Intent intent = new Intent(this.getApplicationContext(), nextActivity);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    /**
     * Intent-based variants take a prepared intent so callers can add extras; the animation rules
     * match the class-based forms above.
     */
    public void startActivityFade(Intent intent) {
        startActivity(intent);
        finish();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivityLeft(Intent intent) {
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public void startActivityRight(Intent intent) {
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void startActivityRightNF(Intent intent) {
        startActivity(intent);

        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    public void startActivityFadeNF(Intent intent) {
        startActivity(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void startActivityLeftNF(Intent intent) {
        startActivity(intent);

        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    public void startActivityTop(Intent intent) {
        startActivity(intent);
        finish();

        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Plays the same right-to-left slide as startActivityRight.
     */
    public void startActivityBottom(Intent intent) {
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Closes this screen with a fade in place of the default exit animation.
     */
    public void Finish() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Opens s in whatever app handles the URI; NEW_TASK is set because context may be the
     * application context, which cannot start an activity without it. When no app matches, a toast
     * reports it.
     */
    public static void gotoUrl(Context context, String s) {
        final Uri address = Uri.parse(s);
        final Intent intent = new Intent(Intent.ACTION_VIEW, address);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            sendToast(context, "No Supported Browsers Installed");
        }

    }

    public static void whatsAppShare(Context context, String file_url) {
        // Builds a click-to-chat link from the "91" prefix, the stored "comp_phone" value and the
        // given text.
        gotoUrl(context, "https://wa.me/91" + getShared("comp_phone") + "?text=" + file_url);
    }

    /**
     * Shows a chooser for sharing plain text; NEW_TASK is set for the same non-activity-context
     * case as gotoUrl.
     */
    public static void shareText(Context context, String body) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, "Select App to Share");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }


    public static Context getContextOfApplication() {
        return contextOfApplication;
    }




    /**
     * Wrapper overloads for views already in hand: each records the view in its field and returns
     * it unchanged.
     */
    CheckBox chk(CheckBox checkBox) {
        this.checkBox = checkBox;
        return checkBox;
    }

    CardView cv(CardView cardView) {
        this.cardView = cardView;
        return cardView;
    }

    EditText edt(EditText editText) {
        this.editText = editText;
        return editText;
    }

    ImageView imv(ImageView imageView) {
        this.imgview = imageView;
        return imageView;
    }

    RadioButton rad(RadioButton radioButton){
        this.radioButton = radioButton;
        return radioButton;
    }

    Spinner sp(Spinner spinner) {
        this.spinner = spinner;
        return spinner;
    }

    TextView tv(TextView textView) {
        this.textView = textView;
        return textView;
    }

}
