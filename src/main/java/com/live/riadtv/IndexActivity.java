/*
 * Shows a sign-in screen with a navigation drawer, signs the user in through Firebase
 * Authentication with e-mail and password, and moves on to MainActivity once a user is signed in.
 * onCreate stores the FirebaseAuth instance in auth, which onStart, authFirebase and
 * SignInCompleteListener all read, so onCreate must run before any of them or they raise an
 * uninitialized-property exception. onStart and a successful sign-in both pass through updateUI,
 * which starts MainActivity and finishes this activity only when a user is present. Drawer items
 * open links whose targets are read from Firebase Remote Config. A switch rewrites the theme
 * preferences in AppSettingsPrefs and recreates the activity, and onUpdateCheckListener,
 * registered with UpdateHelper in onCreate, shows a download dialog.
 */
package com.live.riadtv;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.live.riadtv.update.UpdateHelper;
import com.onesignal.OneSignal;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as its own drawer item listener and as the UpdateHelper callback, so both are wired to this
 * in onCreate.
 */
public final class IndexActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, UpdateHelper.onUpdateCheckListener {
    /**
     * Set once in onCreate; each reader raises an uninitialized-property exception if it is still
     * null.
     */
    private FirebaseAuth auth;

    /**
     * Receives the sign-in result; it holds the progress dialog so it can close it whichever way
     * the task ends.
     */
    private static final class SignInCompleteListener implements OnCompleteListener<AuthResult> {

        private final IndexActivity activity;

        private final Dialog dialog;

        SignInCompleteListener(IndexActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        /**
         * A successful task sends the now signed-in user to updateUI, which launches MainActivity.
         * A failed task shows a toast and passes null, which leaves the user on this screen to try
         * again. A null task raises an exception.
         */
        @Override
        public final void onComplete(Task<AuthResult> task) {
            if (task != null) {
                if (task.isSuccessful()) {
                    FirebaseAuth firebaseAuth = this.activity.auth;
                    if (firebaseAuth != null) {
                        this.activity.updateUI(firebaseAuth.getCurrentUser());
                        // The dialog is dismissed before finish so it is not left attached to a
                        // closing activity.
                        this.dialog.dismiss();
                        this.activity.finish();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("auth");
                    throw null;
                }
                // Failure covers wrong credentials and any other task error alike; the message
                // does not tell them apart.
                Toast.makeText(this.activity.getBaseContext(), "Activation Code Failed", Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
                // updateUI(null) does nothing, so the login form stays visible with its fields
                // unchanged.
                this.activity.updateUI(null);
                return;
            }
            Intrinsics.checkParameterIsNotNull(null, "task");
            throw null;
        }
    }

    /**
     * Writes its switch state to SHARED_PREFS and its theme choice to AppSettingsPrefs, using the
     * editors and NightMode value read in onCreate.
     */
    private final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

        private final SharedPreferences.Editor switchEditor;

        private final boolean isNightModeOn;

        private final SharedPreferences.Editor settingsEditor;

        PushSwitchListener(SharedPreferences.Editor switchEditor, boolean isNightModeOn, SharedPreferences.Editor settingsEditor) {
            this.switchEditor = switchEditor;
            this.isNightModeOn = isNightModeOn;
            this.settingsEditor = settingsEditor;
        }

        /**
         * Checking records true and, only when NightMode was stored true, switches to night,
         * stores NightMode false and recreates. Unchecking always switches to light, stores
         * NightMode true and recreates. Both paths store FirstStart false, so onCreate stops
         * following the system theme from then on.
         */
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                this.switchEditor.putBoolean("PREF_SWITCH_PUSH", true);
                if (this.isNightModeOn) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    this.settingsEditor.putBoolean("FirstStart", false);
                    this.settingsEditor.putBoolean("NightMode", false);
                    this.settingsEditor.apply();
                    // Recreating runs onCreate again, which reads the new NightMode value and
                    // builds a fresh listener with it.
                    IndexActivity.this.recreate();
                }
            } else {
                this.switchEditor.putBoolean("PREF_SWITCH_PUSH", false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                this.settingsEditor.putBoolean("FirstStart", false);
                this.settingsEditor.putBoolean("NightMode", true);
                this.settingsEditor.apply();
                IndexActivity.this.recreate();
            }
            // The switch flag is applied in both branches, after any recreate call.
            this.switchEditor.apply();
        }
    }

    /**
     * Matches PushSwitchListener step for step, except that it writes the PREF_SWITCH_EMAIL key.
     */
    private final class EmailSwitchListener implements CompoundButton.OnCheckedChangeListener {

        private final SharedPreferences.Editor switchEditor;

        private final boolean isNightModeOn;

        private final SharedPreferences.Editor settingsEditor;

        EmailSwitchListener(SharedPreferences.Editor switchEditor, boolean isNightModeOn, SharedPreferences.Editor settingsEditor) {
            this.switchEditor = switchEditor;
            this.isNightModeOn = isNightModeOn;
            this.settingsEditor = settingsEditor;
        }

        /**
         * Theme writes and recreate calls follow the same rules as
         * PushSwitchListener.onCheckedChanged.
         */
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                this.switchEditor.putBoolean("PREF_SWITCH_EMAIL", true);
                if (this.isNightModeOn) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    this.settingsEditor.putBoolean("FirstStart", false);
                    this.settingsEditor.putBoolean("NightMode", false);
                    this.settingsEditor.apply();
                    IndexActivity.this.recreate();
                }
            } else {
                this.switchEditor.putBoolean("PREF_SWITCH_EMAIL", false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                this.settingsEditor.putBoolean("FirstStart", false);
                this.settingsEditor.putBoolean("NightMode", true);
                this.settingsEditor.apply();
                IndexActivity.this.recreate();
            }
            // The PREF_SWITCH_EMAIL flag is applied last, whichever branch ran.
            this.switchEditor.apply();
        }
    }

    /**
     * Checks the two fields, shows a progress dialog and starts an asynchronous sign-in. The
     * method returns at once, and the result arrives later in SignInCompleteListener.
     */
    private final void authFirebase() {
        TextInputEditText passwordInput = (TextInputEditText) findViewById(R.id.inp_password);
        Intrinsics.checkExpressionValueIsNotNull(passwordInput, "inp_password");
        // An empty password never starts a sign-in; focus moves back to the password field
        // instead. Then an empty e-mail field is given the focus the same way.
        if (!(String.valueOf(passwordInput.getText()).length() == 0)) {
            EditText emailInput = (EditText) findViewById(R.id.inp_email_login);
            if (emailInput.getText().length() == 0) {
                emailInput.requestFocus();
                return;
            }
            // Not cancelable, so the user cannot leave the spinner until the sign-in task
            // completes and the listener dismisses it.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.layout_progress_bar, (ViewGroup) null));
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // A dialog without a window raises a NullPointerException before any sign-in starts.
            if (window != null) {
                // A fully transparent background lets only the inflated progress layout show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                FirebaseAuth firebaseAuth = this.auth;
                if (firebaseAuth != null) {
                    EditText editText = (EditText) findViewById(R.id.inp_email_login);
                    Intrinsics.checkExpressionValueIsNotNull(editText, "inp_email_login");
                    // Both values are read from the views again rather than reused from the checks
                    // above; the e-mail is sent as typed, without trimming.
                    String email = editText.getText().toString();
                    TextInputEditText textInputEditText = (TextInputEditText) findViewById(R.id.inp_password);
                    Intrinsics.checkExpressionValueIsNotNull(textInputEditText, "inp_password");
                    String password = String.valueOf(textInputEditText.getText());
                    // Sign in with e-mail and password
                    // Attach the completion listener bound to this activity's lifecycle
                    firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new SignInCompleteListener(this, dialog));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("auth");
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        ((TextInputEditText) findViewById(R.id.inp_password)).requestFocus();
    }

    /**
     * The order matters. auth is set first, and the drawer toggle must be attached and synced
     * before the hamburger icon reflects the drawer state. The theme is then chosen from the
     * stored preferences before the switch and buttons are wired.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lgn);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(firebaseAuth, "FirebaseAuth.getInstance()");
        this.auth = firebaseAuth;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, (DrawerLayout) findViewById(R.id.drawer_layout), (Toolbar) findViewById(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).addDrawerListener(toggle);
        toggle.syncState();
        // Starts the update check; a newer version is reported back through onUpdateCheckListener.
        UpdateHelper.with(this).onUpdateCheck(this).check();
        OneSignal.LOG_LEVEL verboseLevel = OneSignal.LOG_LEVEL.VERBOSE;
        OneSignal.LOG_LEVEL noneLevel = OneSignal.LOG_LEVEL.NONE;
        OneSignal.setLogLevel(verboseLevel, noneLevel);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        // Theme flags live in AppSettingsPrefs, while the switch flags live in a separate file,
        // SHARED_PREFS.
        SharedPreferences sharedPreferences = getSharedPreferences("AppSettingsPrefs", MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "getSharedPreferences(PREF, 0)");
        boolean isNightModeOn = sharedPreferences.getBoolean("NightMode", true);
        boolean isFirstStart = sharedPreferences.getBoolean("FirstStart", true);
        // This editor is shared with the switch listeners, which write theme changes through it.
        SharedPreferences.Editor settingsEditor = sharedPreferences.edit();
        Intrinsics.checkExpressionValueIsNotNull(settingsEditor, "appSettingsPrefs.edit()");
        // On API 28 or later with FirstStart stored true, the app follows the system; otherwise it
        // is light when NightMode is true and night when it is false. With no saved prefs, both
        // default to true, so it follows the system from API 28 and is light below it.
        int nightMode = (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !isFirstStart) ? isNightModeOn ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        // Applied here on every creation, including each recreate caused by the switch.
        AppCompatDelegate.setDefaultNightMode(nightMode);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Intrinsics.checkExpressionValueIsNotNull(navigationView, "nav_view");
        // A null tint list makes drawer icons keep their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        // The switch's starting state comes from SHARED_PREFS, not from the NightMode value used
        // for the theme.
        Switch themeSwitch = (Switch) findViewById(R.id.switch2);
        SharedPreferences switchPreferences = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        SharedPreferences.Editor switchEditor = switchPreferences.edit();
        Intrinsics.checkExpressionValueIsNotNull(themeSwitch, "sw");
        themeSwitch.setChecked(switchPreferences.getBoolean("PREF_SWITCH_PUSH", false));
        themeSwitch.setChecked(switchPreferences.getBoolean("PREF_SWITCH_EMAIL", false));
        // Both listeners receive isNightModeOn as read during this onCreate, so a later change is
        // only seen after recreate.
        themeSwitch.setOnCheckedChangeListener(new PushSwitchListener(switchEditor, isNightModeOn, settingsEditor));
        themeSwitch.setOnCheckedChangeListener(new EmailSwitchListener(switchEditor, isNightModeOn, settingsEditor));
        ((ImageButton) findViewById(R.id.btn_id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IndexActivity.this.authFirebase();
            }
        });
        ((Button) findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(IndexActivity.this, Privacypolicy.class);
                IndexActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Inflates menu_main into the toolbar; returning true makes the menu visible. A null menu
     * raises an exception.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu != null) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            return true;
        }
        Intrinsics.checkParameterIsNotNull(null, "menu");
        throw null;
    }

    /**
     * All three Remote Config strings are read on each selection, whatever the item, and each
     * branch uses the one it needs. Every path that returns closes the drawer and returns true.
     */
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem != null) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(remoteConfig, "FirebaseRemoteConfig.getInstance()");
            String youtubeUrl = remoteConfig.getString("youtube");
            Intrinsics.checkExpressionValueIsNotNull(youtubeUrl, "remoteConfig.getString(\"youtube\")");
            String facebookPage = remoteConfig.getString("facebook");
            Intrinsics.checkExpressionValueIsNotNull(facebookPage, "remoteConfig.getString(\"facebook\")");
            String websiteUrl = remoteConfig.getString("website");
            Intrinsics.checkExpressionValueIsNotNull(websiteUrl, "remoteConfig.getString(\"website\")");
            int itemId = menuItem.getItemId();
            // If startActivity throws, for example when no app handles the URI, an equal VIEW
            // intent is built with the two-argument constructor and tried again. A second failure
            // is only printed.
            if (itemId == R.id.nav_youtube) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(youtubeUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(youtubeUrl)));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else if (itemId != R.id.nav_facebook) {
                if (itemId == R.id.nav_share) {
                    try {
                        FirebaseRemoteConfig shareConfig = FirebaseRemoteConfig.getInstance();
                        Intrinsics.checkExpressionValueIsNotNull(shareConfig, "FirebaseRemoteConfig.getInstance()");
                        // The shared text comes entirely from the shareRAW key; the chooser title
                        // is fixed.
                        String shareText = shareConfig.getString("shareRAW");
                        Intrinsics.checkExpressionValueIsNotNull(shareText, "remoteConfig.getString(\"shareRAW\")");
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                        startActivity(Intent.createChooser(shareIntent, "تطبيق رياض تيفي"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (itemId == R.id.nav_site) {
                    // setIntentView has no try block, so a missing handler here propagates out of
                    // this method.
                    setIntentView(websiteUrl);
                }
            } else {
                String facebookAppUri = "fb://page/" + facebookPage;
                Intent facebookIntent = new Intent("android.intent.action.VIEW");
                facebookIntent.setData(Uri.parse(facebookAppUri));
                // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT,
                // which startActivity needs for an implicit intent.
                List<ResolveInfo> queryIntentActivities = getPackageManager().queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
                Intrinsics.checkExpressionValueIsNotNull(queryIntentActivities, "packageManager.queryInte…LT_ONLY\n                )");
                // Fall back to the web page when the Facebook app is not installed
                if (queryIntentActivities.size() == 0) {
                    facebookIntent.setData(Uri.parse("https://www.facebook.com/" + facebookPage));
                }
                startActivity(facebookIntent);
            }
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                // This runs for every handled item, including unmatched ids.
                drawerLayout.closeDrawer(GravityCompat.START);
                // Returning true marks the item as handled and selected.
                return true;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(null, "item");
        throw null;
    }

    /**
     * Only action_settings is handled here, and it closes this activity. Any other id goes to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("AppSettingsPrefs", MODE_PRIVATE);
            Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "getSharedPreferences(PREF, 0)");
            sharedPreferences.getBoolean("NightMode", true);
            sharedPreferences.getBoolean("FirstStart", false);
            Intrinsics.checkExpressionValueIsNotNull(sharedPreferences.edit(), "appSettingsPrefs.edit()");
            if (menuItem.getItemId() != R.id.action_settings) {
                return super.onOptionsItemSelected(menuItem);
            }
            finish();
            return true;
        }
        Intrinsics.checkParameterIsNotNull(null, "item");
        throw null;
    }

    /**
     * A user who is already signed in is sent straight to MainActivity on each start, so the login
     * form is never used.
     */
    public void onStart() {
        super.onStart();
        FirebaseAuth firebaseAuth = this.auth;
        if (firebaseAuth != null) {
            updateUI(firebaseAuth.getCurrentUser());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("auth");
            throw null;
        }
    }

    /**
     * Shows a dialog whose only button opens the given url through setIntentView. The url is
     * captured, so a null value raises an exception only when the button is tapped.
     */
    @Override
    public void onUpdateCheckListener(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_MaterialComponents_Dialog_Alert);
        builder.setTitle("إصدار جديد");
        builder.setMessage("حمل الآن آخر إصدار من تطبيق رياض تيفي للإستفادة من مميزات جديدة.");
        DialogInterface.OnClickListener downloadListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                IndexActivity indexActivity = IndexActivity.this;
                String link = url;
                if (link != null) {
                    indexActivity.setIntentView(link);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        };
        builder.setPositiveButton("تحميل", downloadListener);
        Dialog dialog = builder.create();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "AlertDialog.Builder(this\u2026  }\n            .create()");
        dialog.show();
        // Setting this after show still applies, so back presses and outside taps do not close the
        // dialog; only the button does.
        dialog.setCancelable(false);
    }

    /**
     * Static accessors for auth; the getter raises an uninitialized-property exception while the
     * field is null.
     */
    public static final FirebaseAuth getAuth(IndexActivity activity) {
        FirebaseAuth auth = activity.auth;
        if (auth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("auth");
            throw null;
        }
        return auth;
    }

    public static final void setAuth(IndexActivity activity, FirebaseAuth auth) {
        activity.auth = auth;
    }

    /**
     * Opens url with whichever app handles VIEW for it; ActivityNotFoundException propagates when
     * no app does.
     */
    private final void setIntentView(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * A null user is a no-op. Otherwise MainActivity starts with a fixed keyHost extra, and this
     * activity is finished so back does not return to the login.
     */
    private final void updateUI(FirebaseUser user) {
        if (user != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("keyHost", "01042016");
            startActivity(intent);
            finish();
        }
    }

    /**
     * The default back behaviour runs only when the start drawer is not open.
     */
    public void onBackPressed() {
        // A missing drawer layout raises a NullPointerException rather than falling through to the
        // default back behaviour.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                DrawerLayout drawerLayout2 = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawerLayout2 != null) {
                    drawerLayout2.closeDrawer(GravityCompat.START);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                super.onBackPressed();
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
