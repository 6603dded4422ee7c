package com.live.riadtv;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import b.b.c.c_2;
import b.b.c.i_2;
import b.b.c.j;
import b.b.c.l;

import c.e.b.b.m1.g_2;
import c.e.b.d.a.e_2;
import c.e.b.d.a.f_2;
import c.e.b.d.a.h_2;
import c.g.r2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.live.riadtv.fragemnt.SectionsPagerAdapter;
import com.live.riadtv.update.UpdateHelper;

import h.e.a.b_2;

import java.util.List;

import static com.live.riadtv.MainActivityKt.FIRST_START;
import static com.live.riadtv.MainActivityKt.NIGHT_MODE;
import static com.live.riadtv.MainActivityKt.ONESIGNAL_APP_ID;
import static com.live.riadtv.MainActivityKt.PREF;

public final class MainActivity extends j implements NavigationView.a_2,
                                                     UpdateHelper.onUpdateCheckListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        c_2 toggle = new c_2(this, (DrawerLayout) findViewById(R.id.drawer_layout), (Toolbar) findViewById(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).a(toggle);
        toggle.f();

        UpdateHelper.with(this)
                .onUpdateCheck(this)
                .check();

        // Enable verbose OneSignal logging to debug issues if needed.
        r2.g = r2.o.VERBOSE;
        r2.f = r2.o.NONE;

        // OneSignal Initialization
        r2.y(this);
        r2.L(ONESIGNAL_APP_ID);
        c.e.d.e0.c_2 remoteConfig =  c.e.d.e0.c_2.a();
        // Ad IDs come from the remote config keys appID and bannerID, so they take whatever values
        // that config holds at this point.
        String appId=remoteConfig.b("appID");
        String bannerId=remoteConfig.b("bannerID");
        RelativeLayout relative = findViewById(R.id.adView);
        h_2 adView = new h_2(this);
        adView.setAdSize(f_2.l);
        g_2.n(getApplicationContext(), appId);
        adView.setAdUnitId(bannerId);
        e_2.a_2 adRequestBuilder = new e_2.a_2();
        adRequestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
        e_2 adRequest = new e_2(adRequestBuilder);
        adView.a(adRequest);
        if(adView.getAdSize()!=null || adView.getAdUnitId()!= null){
            relative.addView(adView);
        }

        // Read content
        final SharedPreferences appSettingsPrefs = getSharedPreferences(PREF, 0);
        final boolean nightModeOn = appSettingsPrefs.getBoolean(NIGHT_MODE, true);
        final boolean firstStart = appSettingsPrefs.getBoolean(FIRST_START, false);
        // Write content
        final SharedPreferences.Editor editor = appSettingsPrefs.edit();

        // SystemDefaultMode
        if (Build.VERSION.SDK_INT >= 28 && firstStart) {
            l.z(-1);
        } else {
            if (nightModeOn) {
               l.z(1);
            } else {
                l.z(2);
            }
        }

        NavigationView NV = findViewById(R.id.nav_view);
        NV.setNavigationItemSelectedListener(this);
        // Change Colors of navigation drawer icons
        ((NavigationView) findViewById(R.id.nav_view)).setItemIconTintList(null);

        // ViewPagerss
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        Switch sw = (Switch) findViewById(R.id.switch2);
        // This is a separate preference file from PREF. The switch state lives here, while the
        // theme flags are written through editor into PREF.
        SharedPreferences prefs = getSharedPreferences("SHARED_PREFS", 0);
        SharedPreferences.Editor editor1 = prefs.edit();
        sw.setChecked(prefs.getBoolean("PREF_SWITCH_PUSH", false));
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor1.putBoolean("PREF_SWITCH_PUSH", true);
                    // nightModeOn was read once in onCreate; recreate() rebuilds the activity, so
                    // the next toggle sees the newly stored value.
                    if (nightModeOn) {
                        l.z(1);
                        editor.putBoolean(FIRST_START, false);
                        editor.putBoolean(NIGHT_MODE, false);
                        editor.apply();
                        // recreate() returns before the rebuild happens, so editor1.apply() below
                        // still runs on this path.
                        MainActivity.this.recreate();
                    }
                } else {
                    editor1.putBoolean("PREF_SWITCH_PUSH", false);
                    l.z(2);
                    editor.putBoolean(FIRST_START, false);
                    editor.putBoolean(NIGHT_MODE, true);
                    editor.apply();
                    MainActivity.this.recreate();
                }
                editor1.apply();
            }
        });

        // The push listener is already attached here, so this setChecked runs it whenever the
        // stored email value differs from the switch's current state.
        sw.setChecked(prefs.getBoolean("PREF_SWITCH_EMAIL", false));
        // This listener replaces the one set just above, so from here on toggling the switch
        // writes only PREF_SWITCH_EMAIL and never PREF_SWITCH_PUSH.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editor1.putBoolean("PREF_SWITCH_EMAIL", true);
                    if (nightModeOn) {
                        l.z(1);
                        editor.putBoolean(FIRST_START, false);
                        editor.putBoolean(NIGHT_MODE, false);
                        editor.apply();
                        MainActivity.this.recreate();
                    }
                } else {
                    editor1.putBoolean("PREF_SWITCH_EMAIL", false);
                    l.z(2);
                    editor.putBoolean(FIRST_START, false);
                    editor.putBoolean(NIGHT_MODE, true);
                    editor.apply();
                    MainActivity.this.recreate();
                }
                editor1.apply();
            }
        });



        // Extras are read from the intent that launched this activity; a plain launch carries no
        // "keyHost".
        Intent modalBottomSheetDialog = getIntent();

        String KeyHost=modalBottomSheetDialog.getStringExtra("keyHost");
        Button uninstall=findViewById(R.id.uninstall);
        uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This package name must match the installed application ID, or the delete request
                // targets some other package.
                Uri packageUri = Uri.parse("package:com.live.riadtv");
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                startActivity(uninstallIntent);
            }
        });


        // The view pager is shown only when the launching intent's "keyHost" extra passes both the
        // hash check and the equals check. A missing extra or any other value hides the pager and
        // shows no_DATA instead.
        if (KeyHost == null || KeyHost.hashCode() != -282682840 || !KeyHost.equals("01042016")) {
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

    public boolean onCreateOptionsMenu(Menu menu) {
        // A null menu never reaches the inflater; the method throws instead.
        if (menu != null) {
            this.getMenuInflater().inflate(R.menu.menu_main, menu);
            return true;
        } else {
            b_2.e("menu");
            throw null;
        }
    }

    public boolean onNavigationItemSelected(MenuItem item) {
        if (item != null) {
            DrawerLayout mas;
            c.e.d.e0.c_2 remoteConfig =  c.e.d.e0.c_2.a();
            String  youtube = remoteConfig.b("youtube");
            final String  facebook = remoteConfig.b("facebook");
            final String  website = remoteConfig.b("website");
            switch(item.getItemId()) {
                case R.id.nav_facebook:
                    String facebookUrl = "fb://page/" + facebook;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(facebookUrl));
                    List<ResolveInfo> resInfo = this.getPackageManager().queryIntentActivities(intent, 65536);
                    b_2.b(resInfo, "packageManager.queryInte\u2026LT_ONLY\n                )");
                    if (resInfo.size() == 0) {
                        intent.setData(Uri.parse("https://www.facebook.com/" + facebook));
                    }

                    this.startActivity(intent);
                    break;
                case R.id.nav_share:
                    try {
                        c.e.d.e0.c_2  remoteConfig1 =  c.e.d.e0.c_2.a();
                        String shareBody = remoteConfig1.b("shareRAW");
                        Intent i = new Intent("android.intent.action.SEND");
                        i.setType("text/plain");
                        i.putExtra("android.intent.extra.TEXT", shareBody);
                        this.startActivity(Intent.createChooser(i, "تطبيق رياض تيفي"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // nav_share has no break of its own; it falls through into default, which only
                // breaks.
                default:
                    break;
                case R.id.nav_site:
                    this.setIntentView(website);
                break;
                case R.id.nav_youtube:
                    try {
                        Intent youtubeIntent = new Intent("android.intent.action.VIEW");
                        youtubeIntent.setData(Uri.parse(youtube));
                        this.startActivity(youtubeIntent);
                    } catch (Exception ex) {
                        Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(youtube));
                        this.startActivity(fallbackIntent);
                    }
                    break;

            }



            mas = (DrawerLayout)this.findViewById(R.id.drawer_layout);
            if (mas != null) {
                // 8388611 is Gravity.START, the edge the drawer is attached to.
                mas.c(8388611);
                return true;
            } else {
                b_2.d();
                throw null;
            }
        } else {
            b_2.e("item");
            throw null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // These literal names must stay equal to PREF, NIGHT_MODE and FIRST_START in
            // MainActivityKt.
            SharedPreferences appSettingsPrefs = this.getSharedPreferences("AppSettingsPrefs", 0);
            b_2.b(appSettingsPrefs, "getSharedPreferences(PREF, 0)");
            boolean nightModeOn = appSettingsPrefs.getBoolean("NightMode", true);
            boolean firstStart = appSettingsPrefs.getBoolean("FirstStart", false);
            SharedPreferences.Editor fDrawerLayout = appSettingsPrefs.edit();
            b_2.b(fDrawerLayout, "appSettingsPrefs.edit()");

            // Only action_settings is handled here, by finishing the activity. Every other item
            // goes to the superclass.
            switch(item.getItemId()) {
                case R.id.action_settings:
                    this.finish();
                    return true;
            }

            return super.onOptionsItemSelected(item);
        } else {
            b_2.e("item");
            throw null;
        }
    }


    /**
     * Builds the update dialog whose only listener opens url. It is shown first and then made
     * non-cancelable, so back or an outside tap cannot dismiss it.
     */
    public void onUpdateCheckListener(final String url) {


        i_2.a_2 builder = new i_2.a_2(this, R.style.Theme_MaterialComponents_Dialog_Alert);
        AlertController.b_2 params = builder.a;
        params.d = "إصدار جديد";
        params.f = "حمل الآن آخر إصدار من تطبيق رياض تيفي للإستفادة من مميزات جديدة.";
        params.g = "تحميل";
        params.h = new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // A null url throws here rather than attempting to open anything.
                if(url == null){
                    b_2.d();
                    throw null;
                }
                MainActivity.this.setIntentView(url);
            }
        };
        Dialog dialog1 = builder.a();
        b_2.b(dialog1, "AlertDialog.Builder(this\u2026  }\n            .create()");
        dialog1.show();
        dialog1.setCancelable(false);
    }

    /**
     * startActivity throws ActivityNotFoundException when no installed app can view the parsed
     * URI.
     */
    private final void setIntentView(final String website) {
        Intent openBrowserIntent = new Intent("android.intent.action.VIEW");
        openBrowserIntent.setData(Uri.parse(website));
        this.startActivity(openBrowserIntent);
    }


    public void onBackPressed() {
        DrawerLayout mas = null;
        mas = (DrawerLayout)this.findViewById(R.id.drawer_layout);
        if (mas != null) {
            // Back falls through to the default handling only when o reports false for the start
            // edge.
            if (mas.o(8388611)) {
                mas = (DrawerLayout)this.findViewById(R.id.drawer_layout);
                if (mas != null) {
                    mas.c(8388611);
                } else {
                    b_2.d();
                    throw null;
                }
            } else {
                super.onBackPressed();
            }

        } else {
            b_2.d();
            throw null;
        }
    }
}
