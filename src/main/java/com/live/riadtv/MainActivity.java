/*
 * Main screen of the app: it sets up a toolbar with a navigation drawer, a banner ad whose IDs
 * come from Firebase Remote Config, OneSignal push, a tabbed ViewPager and a theme switch. The
 * theme choice is kept in two SharedPreferences files. Flags in PREF decide AppCompatDelegate's
 * night mode each time the activity is created, and the switch's own state is stored in a separate
 * file. Toggling the switch writes to both files and recreates the activity so the new mode takes
 * effect. Drawer items read link values from Remote Config and open them with view or send
 * intents, then close the drawer. An update check started in onCreate reports back through
 * onUpdateCheckListener, which shows a download dialog that cannot be cancelled.
 */
package com.live.riadtv;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.live.riadtv.fragemnt.SectionsPagerAdapter;
import com.live.riadtv.update.UpdateHelper;
import com.onesignal.OneSignal;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import static com.live.riadtv.MainActivityKt.FIRST_START;
import static com.live.riadtv.MainActivityKt.NIGHT_MODE;
import static com.live.riadtv.MainActivityKt.ONESIGNAL_APP_ID;
import static com.live.riadtv.MainActivityKt.PREF;

/**
 * The activity is its own drawer-item listener and is also the update-check callback that onCreate
 * hands to UpdateHelper.
 */
public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
                                                     UpdateHelper.onUpdateCheckListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The toggle ties the toolbar's navigation button to the drawer; it is added as a drawer
        // listener so its icon follows the drawer as it slides.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, (DrawerLayout) findViewById(R.id.drawer_layout), (Toolbar) findViewById(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).addDrawerListener(toggle);
        // syncState sets the icon to match the drawer's current open or closed state, which the
        // toggle would not otherwise reflect at startup.
        toggle.syncState();

        // Because this activity is passed as the listener, a found update is delivered to
        // onUpdateCheckListener below; UpdateHelper decides when that happens.
        UpdateHelper.with(this)
                .onUpdateCheck(this)
                .check();

        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        // The ad IDs are read from Remote Config values that are already available at this point;
        // nothing here fetches or activates new values, so values fetched later are only picked up
        // on a later creation.
        FirebaseRemoteConfig remoteConfig =  FirebaseRemoteConfig.getInstance();
        String appId=remoteConfig.getString("appID");
        String bannerId=remoteConfig.getString("bannerID");
        RelativeLayout adContainer = findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // The SDK is initialized with the remote appID before the unit ID is set and the request
        // is loaded.
        MobileAds.initialize(getApplicationContext(), appId);
        adView.setAdUnitId(bannerId);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        if(adView.getAdSize()!=null || adView.getAdUnitId()!= null){
            // The AdView is created in code rather than inflated, then placed inside the adView
            // RelativeLayout from the layout.
            adContainer.addView(adView);
        }

        // Read content
        final SharedPreferences appSettingsPrefs = getSharedPreferences(PREF, MODE_PRIVATE);
        // NIGHT_MODE true selects MODE_NIGHT_NO below and false selects MODE_NIGHT_YES. Both flags
        // default to true, so a fresh install counts as a first start with NIGHT_MODE true.
        final boolean nightModeOn = appSettingsPrefs.getBoolean(NIGHT_MODE, true);
        final boolean firstStart = appSettingsPrefs.getBoolean(FIRST_START, true);
        // Write content
        final SharedPreferences.Editor settingsEditor = appSettingsPrefs.edit();

        // SystemDefaultMode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && firstStart) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            if (nightModeOn) {
               AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Taps on drawer items are routed to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        // Change Colors of navigation drawer icons
        ((NavigationView) findViewById(R.id.nav_view)).setItemIconTintList(null);

        // ViewPagerss
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds one tab per adapter page and keeps tab selection and swipes in
        // step, so the adapter has to be set on the pager first.
        tabs.setupWithViewPager(viewPager);

        Switch themeSwitch = (Switch) findViewById(R.id.switch2);
        // This is a separate preference file from PREF. The switch state lives here, while the
        // theme flags are written through settingsEditor into PREF.
        SharedPreferences switchPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        // One editor serves both listeners; their puts reach storage only when apply() runs at the
        // end of a toggle.
        SharedPreferences.Editor switchEditor = switchPreferences.edit();
        themeSwitch.setChecked(switchPreferences.getBoolean("PREF_SWITCH_PUSH", false));
        // The stored email value is restored too before any listener is attached, so neither call
        // writes prefs or recreates the activity.
        themeSwitch.setChecked(switchPreferences.getBoolean("PREF_SWITCH_EMAIL", false));
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switchEditor.putBoolean("PREF_SWITCH_PUSH", true);
                    if (nightModeOn) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        settingsEditor.putBoolean(FIRST_START, false);
                        settingsEditor.putBoolean(NIGHT_MODE, false);
                        settingsEditor.apply();
                        // recreate() returns before the rebuild happens, so switchEditor.apply() below
                        // still runs on this path.
                        MainActivity.this.recreate();
                    }
                } else {
                    switchEditor.putBoolean("PREF_SWITCH_PUSH", false);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    settingsEditor.putBoolean(FIRST_START, false);
                    settingsEditor.putBoolean(NIGHT_MODE, true);
                    settingsEditor.apply();
                    MainActivity.this.recreate();
                }
                switchEditor.apply();
            }
        });

        // This handler stores the switch state under the email key and changes the theme according
        // to the nightModeOn value captured when the activity was created.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on changes the theme only when the flag read at creation was
                // true; if NIGHT_MODE was already false, only the switch key is saved.
                if (isChecked) {
                    switchEditor.putBoolean("PREF_SWITCH_EMAIL", true);
                    if (nightModeOn) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        // Clearing FIRST_START stops later starts on API 28 and later from
                        // following the system theme, so the user's choice persists.
                        settingsEditor.putBoolean(FIRST_START, false);
                        settingsEditor.putBoolean(NIGHT_MODE, false);
                        settingsEditor.apply();
                        // The rebuilt activity rereads both preference files, so the captured
                        // nightModeOn is only valid until this recreate takes effect.
                        MainActivity.this.recreate();
                    }
                } else {
                    // Turning the switch off always forces light mode, stores NIGHT_MODE true and
                    // recreates. Example: switching off with NIGHT_MODE false stored gives
                    // MODE_NIGHT_NO and NIGHT_MODE true for the next onCreate.
                    switchEditor.putBoolean("PREF_SWITCH_EMAIL", false);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    settingsEditor.putBoolean(FIRST_START, false);
                    settingsEditor.putBoolean(NIGHT_MODE, true);
                    settingsEditor.apply();
                    MainActivity.this.recreate();
                }
                // The switch key is saved in SHARED_PREFS on both paths, so the restored switch
                // position matches the theme flags written above.
                switchEditor.apply();
            }
        });



        Intent intent = getIntent();

        // keyHost comes from the launching intent's extras; a launch without that extra leaves it
        // null, and the check below then shows the no-data text.
        String keyHost=intent.getStringExtra("keyHost");
        Button uninstall=findViewById(R.id.uninstall);
        uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package URI names this app's own package, so the system uninstall screen
                // offers to remove this app.
                Uri packageUri = Uri.parse("package:com.live.riadtv");
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                startActivity(uninstallIntent);
            }
        });


        // The pager is shown only when keyHost passes both the hash comparison and the exact
        // string match. A null extra or any other value hides the pager and shows no_DATA instead.
        if (keyHost == null || keyHost.hashCode() != -282682840 || !keyHost.equals("01042016")) {
            ViewPager view_page= findViewById(R.id.view_pager);
            view_page.setVisibility(View.GONE);
            TextView textView=findViewById(R.id.no_DATA);
            textView.setVisibility(View.VISIBLE);

        }else {
            ViewPager view_page= findViewById(R.id.view_pager);
            view_page.setVisibility(View.VISIBLE);
            TextView textView=findViewById(R.id.no_DATA);
            textView.setVisibility(View.GONE);

        }
    }

    /**
     * Inflates menu_main into the toolbar; a null menu ends in an exception from Intrinsics rather
     * than a false return.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu != null) {
            this.getMenuInflater().inflate(R.menu.menu_main, menu);
            return true;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "menu");
            throw null;
        }
    }

    /**
     * Each call rereads the youtube, facebook and website values, so a tap uses whatever Remote
     * Config values are active at that moment.
     */
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item != null) {
            DrawerLayout drawerLayout;
            FirebaseRemoteConfig remoteConfig =  FirebaseRemoteConfig.getInstance();
            String  youtube = remoteConfig.getString("youtube");
            final String  facebook = remoteConfig.getString("facebook");
            final String  website = remoteConfig.getString("website");
            switch(item.getItemId()) {
                case R.id.nav_facebook:
                    String facebookUrl = "fb://page/" + facebook;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(facebookUrl));
                    List<ResolveInfo> resInfo = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    Intrinsics.checkExpressionValueIsNotNull(resInfo, "packageManager.queryInte\u2026LT_ONLY\n                )");
                    if (resInfo.size() == 0) {
                        intent.setData(Uri.parse("https://www.facebook.com/" + facebook));
                    }

                    this.startActivity(intent);
                    break;
                case R.id.nav_share:
                    try {
                        FirebaseRemoteConfig  shareConfig =  FirebaseRemoteConfig.getInstance();
                        // The shared text comes from the shareRAW Remote Config value and is
                        // offered through a chooser; any exception is printed and swallowed.
                        String shareBody = shareConfig.getString("shareRAW");
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("android.intent.extra.TEXT", shareBody);
                        this.startActivity(Intent.createChooser(shareIntent, "تطبيق رياض تيفي"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // nav_share has no break, so it falls into this default, which only breaks; item
                // ids without a matching case also end up here.
                default:
                    break;
                case R.id.nav_site:
                    // setIntentView has no exception handling of its own, unlike the YouTube
                    // branch below.
                    this.setIntentView(website);
                break;
                case R.id.nav_youtube:
                    // If starting the activity throws, it is tried once more with an intent built
                    // from the same URI; a second failure is printed and ignored.
                    try {
                        Intent youtubeIntent = new Intent("android.intent.action.VIEW");
                        youtubeIntent.setData(Uri.parse(youtube));
                        this.startActivity(youtubeIntent);
                    } catch (Exception ex) {
                        try {
                            Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(youtube));
                            this.startActivity(fallbackIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }



            // Every item, handled or not, closes the start drawer and returns true; a missing
            // drawer_layout throws instead.
            drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "item");
            throw null;
        }
    }

    /**
     * action_settings finishes this activity; other items are passed to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            SharedPreferences appSettingsPrefs = this.getSharedPreferences("AppSettingsPrefs", MODE_PRIVATE);
            Intrinsics.checkExpressionValueIsNotNull(appSettingsPrefs, "getSharedPreferences(PREF, 0)");
            boolean nightModeOn = appSettingsPrefs.getBoolean("NightMode", true);
            boolean firstStart = appSettingsPrefs.getBoolean("FirstStart", false);
            SharedPreferences.Editor editor = appSettingsPrefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(editor, "appSettingsPrefs.edit()");

            switch(item.getItemId()) {
                case R.id.action_settings:
                    this.finish();
                    return true;
            }

            return super.onOptionsItemSelected(item);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "item");
            throw null;
        }
    }


    /**
     * UpdateHelper calls this with the download url. The dialog has only a download button, and
     * because it is not cancelable, back and outside touches do not close it.
     */
    public void onUpdateCheckListener(final String url) {


        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Dialog_Alert);
        builder.setTitle("إصدار جديد");
        builder.setMessage("حمل الآن آخر إصدار من تطبيق رياض تيفي للإستفادة من مميزات جديدة.");
        builder.setPositiveButton("تحميل", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // A null url only throws when the button is tapped, not when the dialog is built.
                if(url == null){
                    Intrinsics.throwNpe();
                    throw null;
                }
                MainActivity.this.setIntentView(url);
            }
        });
        Dialog dialog = builder.create();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(this\u2026  }\n            .create()");
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Used by the site drawer item and the update dialog to open url with ACTION_VIEW. The system
     * picks the handler, and startActivity is not wrapped, so a URI that no app can view throws
     * back to the caller.
     */
    private final void setIntentView(final String url) {
        Intent openBrowserIntent = new Intent("android.intent.action.VIEW");
        openBrowserIntent.setData(Uri.parse(url));
        this.startActivity(openBrowserIntent);
    }


    public void onBackPressed() {
        DrawerLayout drawerLayout = null;
        drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            // Back falls through to the default handling only when isDrawerOpen is false for the start
            // edge.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout = (DrawerLayout)this.findViewById(R.id.drawer_layout);
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                super.onBackPressed();
            }

        } else {
            // Without a drawer_layout view, Back throws instead of falling back to the default
            // handling.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
