package com.live.riadtv;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.c.c_2;
import b.b.c.j;

import c.e.b.d.d.l;
import c.e.b.d.d.n.k.h_2;
import c.e.b.d.g.g.oh;
import c.e.b.d.g.g.qg;
import c.e.b.d.g.g.zi;
import c.e.b.d.l.d0;
import c.e.b.d.l.e0;
import c.e.b.d.l.i_2;
import c.e.b.d.l.k;
import c.e.b.d.l.s;
import c.e.d.d_2;
import c.e.d.q.p;
import c.e.d.q.u0;
import c.g.r2;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.live.riadtv.update.UpdateHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;

public final class IndexActivity extends j implements NavigationView.a_2, UpdateHelper.onUpdateCheckListener {
    private FirebaseAuth auth;

    /**
     * Handles the result of the e-mail/password sign-in. On success it hands off to updateUI and
     * finishes. On failure it shows a toast, dismisses the progress dialog so the form can be used
     * again, and stays on this screen, because updateUI(null) does nothing.
     */
    private static final class SignInCompleteListener implements c.e.b.d.l.d_2<Object> {

        private final IndexActivity activity;

        private final Dialog dialog;

        SignInCompleteListener(IndexActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public final void onComplete(i_2<Object> task) {
            if (task != null) {
                if (task.n()) {
                    FirebaseAuth firebaseAuth = this.activity.auth;
                    if (firebaseAuth != null) {
                        this.activity.updateUI(firebaseAuth.f);
                        this.activity.finish();
                        return;
                    }
                    h.e.a.b_2.f("auth");
                    throw null;
                }
                Toast.makeText(this.activity.getBaseContext(), "Activation Code Failed", 0).show();
                this.dialog.dismiss();
                this.activity.updateUI(null);
                return;
            }
            h.e.a.b_2.e("task");
            throw null;
        }
    }

    private final class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

        private final SharedPreferences.Editor switchEditor;

        private final boolean isNightModeOn;

        private final SharedPreferences.Editor settingsEditor;

        PushSwitchListener(SharedPreferences.Editor switchEditor, boolean isNightModeOn, SharedPreferences.Editor settingsEditor) {
            this.switchEditor = switchEditor;
            this.isNightModeOn = isNightModeOn;
            this.settingsEditor = settingsEditor;
        }

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // isNightModeOn is fixed when onCreate builds this listener. After recreate(), a new
            // listener is built from the freshly stored NightMode value.
            if (isChecked) {
                this.switchEditor.putBoolean("PREF_SWITCH_PUSH", true);
                if (this.isNightModeOn) {
                    b.b.c.l.z(1);
                    this.settingsEditor.putBoolean("FirstStart", false);
                    this.settingsEditor.putBoolean("NightMode", false);
                    this.settingsEditor.apply();
                    // recreate() only schedules the restart, so the switchEditor.apply() below
                    // still runs and the switch value is persisted.
                    IndexActivity.this.recreate();
                }
            } else {
                // Unchecking always writes NightMode true and recreates, even if night mode is
                // already on.
                this.switchEditor.putBoolean("PREF_SWITCH_PUSH", false);
                b.b.c.l.z(2);
                this.settingsEditor.putBoolean("FirstStart", false);
                this.settingsEditor.putBoolean("NightMode", true);
                this.settingsEditor.apply();
                IndexActivity.this.recreate();
            }
            this.switchEditor.apply();
        }
    }

    private final class EmailSwitchListener implements CompoundButton.OnCheckedChangeListener {

        private final SharedPreferences.Editor switchEditor;

        private final boolean isNightModeOn;

        private final SharedPreferences.Editor settingsEditor;

        EmailSwitchListener(SharedPreferences.Editor switchEditor, boolean isNightModeOn, SharedPreferences.Editor settingsEditor) {
            this.switchEditor = switchEditor;
            this.isNightModeOn = isNightModeOn;
            this.settingsEditor = settingsEditor;
        }

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // This has the same rules as PushSwitchListener but stores PREF_SWITCH_EMAIL. Both
            // share the settingsEditor created in onCreate.
            if (isChecked) {
                this.switchEditor.putBoolean("PREF_SWITCH_EMAIL", true);
                if (this.isNightModeOn) {
                    b.b.c.l.z(1);
                    this.settingsEditor.putBoolean("FirstStart", false);
                    this.settingsEditor.putBoolean("NightMode", false);
                    this.settingsEditor.apply();
                    IndexActivity.this.recreate();
                }
            } else {
                this.switchEditor.putBoolean("PREF_SWITCH_EMAIL", false);
                b.b.c.l.z(2);
                this.settingsEditor.putBoolean("FirstStart", false);
                this.settingsEditor.putBoolean("NightMode", true);
                this.settingsEditor.apply();
                IndexActivity.this.recreate();
            }
            // The switch value is persisted on every toggle, including the paths that recreate the
            // activity.
            this.switchEditor.apply();
        }
    }

    private final void authFirebase() {
        TextInputEditText passwordInput = (TextInputEditText) findViewById(R.id.inp_password);
        h.e.a.b_2.b(passwordInput, "inp_password");
        // An empty password never starts a sign-in; focus moves back to the password field
        // instead. The e-mail field is not checked for emptiness here.
        if (!(String.valueOf(passwordInput.getText()).length() == 0)) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.layout_progress_bar, (ViewGroup) null));
            // The progress dialog cannot be cancelled, so the form stays blocked until the
            // completion listener runs.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // A fully transparent background (colour 0) lets only the inflated progress layout
                // show.
                window.setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
                FirebaseAuth firebaseAuth = this.auth;
                if (firebaseAuth != null) {
                    EditText editText = (EditText) findViewById(R.id.inp_email_login);
                    h.e.a.b_2.b(editText, "inp_email_login");
                    String email = editText.getText().toString();
                    TextInputEditText textInputEditText = (TextInputEditText) findViewById(R.id.inp_password);
                    h.e.a.b_2.b(textInputEditText, "inp_password");
                    String password = String.valueOf(textInputEditText.getText());
                    // Sign in with e-mail and password
                    l.j(email);
                    l.j(password);
                    qg api = firebaseAuth.e;
                    d_2 app = firebaseAuth.a;
                    String tenantId = firebaseAuth.i;
                    u0 resultCallback = new u0(firebaseAuth);
                    zi request = new oh(email, password, tenantId);
                    request.d(app);
                    request.f(resultCallback);
                    i_2 signInTask = api.b(request);
                    // Attach the completion listener bound to this activity's lifecycle
                    c.e.b.d.l.d_2 listener = new SignInCompleteListener(this, dialog);
                    d0 taskImpl = (d0) signInTask;
                    Executor executor = k.a;
                    int marker = e0.a;
                    // The listener runs on the executor taken from k.a. It is also held weakly by
                    // the activity-scoped stop callback below.
                    s completeListener = new s<>(executor, listener);
                    taskImpl.b.b(completeListener);
                    c.e.b.d.d.n.k.i_2 lifecycleFragment = LifecycleCallback.b(new h_2(this));
                    // The callback is looked up by its tag and created only when absent, so
                    // repeated sign-ins on the same activity reuse one instance.
                    d0.a_2 stopCallback = lifecycleFragment.b("TaskOnStopCallback", d0.a_2.class);
                    if (stopCallback == null) {
                        stopCallback = new d0.a_2(lifecycleFragment);
                    }
                    // The list is shared with the callback, so additions are made under its own
                    // lock.
                    synchronized (stopCallback.b) {
                        stopCallback.b.add(new WeakReference(completeListener));
                    }
                    taskImpl.u();
                    return;
                }
                h.e.a.b_2.f("auth");
                throw null;
            }
            h.e.a.b_2.d();
            throw null;
        }
        ((TextInputEditText) findViewById(R.id.inp_password)).requestFocus();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lgn);
        FirebaseAuth instance = FirebaseAuth.getInstance();
        h.e.a.b_2.b(instance, "FirebaseAuth.getInstance()");
        this.auth = instance;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        c_2 toggle = new c_2(this, (DrawerLayout) findViewById(R.id.drawer_layout), (Toolbar) findViewById(R.id.toolbar), (int) R.string.navigation_drawer_open, (int) R.string.navigation_drawer_close);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).a(toggle);
        toggle.f();
        // Update checks report back through onUpdateCheckListener on this activity.
        UpdateHelper.with(this).onUpdateCheck(this).check();
        r2.o verboseLevel = r2.o.VERBOSE;
        r2.o noneLevel = r2.o.NONE;
        r2.g = verboseLevel;
        r2.f = noneLevel;
        r2.y(this);
        r2.L("YOUR_ONESIGNAL_APP_ID");
        SharedPreferences sharedPreferences = getSharedPreferences("AppSettingsPrefs", 0);
        h.e.a.b_2.b(sharedPreferences, "getSharedPreferences(PREF, 0)");
        boolean isNightModeOn = sharedPreferences.getBoolean("NightMode", true);
        boolean isFirstStart = sharedPreferences.getBoolean("FirstStart", false);
        SharedPreferences.Editor settingsEditor = sharedPreferences.edit();
        h.e.a.b_2.b(settingsEditor, "appSettingsPrefs.edit()");
        // Worked values: on API 28 or later with FirstStart stored true, i is -1; otherwise i is 1
        // when NightMode is true and 2 when it is false. With no saved prefs, FirstStart defaults
        // to false and NightMode to true, so i is 1.
        int i = (Build.VERSION.SDK_INT < 28 || !isFirstStart) ? isNightModeOn ? 1 : 2 : -1;
        b.b.c.l.z(i);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        h.e.a.b_2.b(navigationView, "nav_view");
        navigationView.setItemIconTintList(null);
        Switch sw = (Switch) findViewById(R.id.switch2);
        SharedPreferences switchPreferences = getSharedPreferences("SHARED_PREFS", 0);
        SharedPreferences.Editor switchEditor = switchPreferences.edit();
        h.e.a.b_2.b(sw, "sw");
        // The saved state is restored before any listener is attached, so this call neither writes
        // prefs nor recreates the activity.
        sw.setChecked(switchPreferences.getBoolean("PREF_SWITCH_PUSH", false));
        sw.setOnCheckedChangeListener(new PushSwitchListener(switchEditor, isNightModeOn, settingsEditor));
        sw.setChecked(switchPreferences.getBoolean("PREF_SWITCH_EMAIL", false));
        // A CompoundButton keeps a single checked-change listener, so this replaces the push
        // listener set just above. From here on, toggling the switch only reaches
        // EmailSwitchListener.
        sw.setOnCheckedChangeListener(new EmailSwitchListener(switchEditor, isNightModeOn, settingsEditor));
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

    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu != null) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            return true;
        }
        h.e.a.b_2.e("menu");
        throw null;
    }

    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem != null) {
            c.e.d.e0.c_2 remoteConfig = c.e.d.e0.c_2.a();
            h.e.a.b_2.b(remoteConfig, "FirebaseRemoteConfig.getInstance()");
            // Remote Config values are read on every selection, so the latest fetched values are
            // used each time.
            String youtubeUrl = remoteConfig.b("youtube");
            h.e.a.b_2.b(youtubeUrl, "remoteConfig.getString(\"youtube\")");
            String facebookPage = remoteConfig.b("facebook");
            h.e.a.b_2.b(facebookPage, "remoteConfig.getString(\"facebook\")");
            String websiteUrl = remoteConfig.b("website");
            h.e.a.b_2.b(websiteUrl, "remoteConfig.getString(\"website\")");
            int itemId = menuItem.getItemId();
            if (itemId == R.id.nav_youtube) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(youtubeUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(youtubeUrl)));
                }
            } else if (itemId != R.id.nav_facebook) {
                if (itemId == R.id.nav_share) {
                    try {
                        c.e.d.e0.c_2 shareConfig = c.e.d.e0.c_2.a();
                        h.e.a.b_2.b(shareConfig, "FirebaseRemoteConfig.getInstance()");
                        String shareText = shareConfig.b("shareRAW");
                        h.e.a.b_2.b(shareText, "remoteConfig.getString(\"shareRAW\")");
                        Intent intent2 = new Intent("android.intent.action.SEND");
                        intent2.setType("text/plain");
                        intent2.putExtra("android.intent.extra.TEXT", shareText);
                        // Any failure while building or starting the chooser is only logged; the
                        // drawer is still closed below.
                        startActivity(Intent.createChooser(intent2, "تطبيق رياض تيفي"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (itemId == R.id.nav_site) {
                    setIntentView(websiteUrl);
                }
            } else {
                String facebookAppUri = c.a.b.a.a_2.j("fb://page/", facebookPage);
                Intent intent3 = new Intent("android.intent.action.VIEW");
                intent3.setData(Uri.parse(facebookAppUri));
                List<ResolveInfo> queryIntentActivities = getPackageManager().queryIntentActivities(intent3, 65536);
                h.e.a.b_2.b(queryIntentActivities, "packageManager.queryInte…LT_ONLY\n                )");
                // Fall back to the web page when the Facebook app is not installed
                if (queryIntentActivities.size() == 0) {
                    // Only the data changes; the VIEW action stays, so the page opens in whatever
                    // handles web links.
                    intent3.setData(Uri.parse("https://www.facebook.com/" + facebookPage));
                }
                startActivity(intent3);
            }
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                // 8388611 is Gravity.START. This runs for every handled item, including unmatched
                // ids.
                drawerLayout.c(8388611);
                return true;
            }
            h.e.a.b_2.d();
            throw null;
        }
        h.e.a.b_2.e("item");
        throw null;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("AppSettingsPrefs", 0);
            h.e.a.b_2.b(sharedPreferences, "getSharedPreferences(PREF, 0)");
            sharedPreferences.getBoolean("NightMode", true);
            sharedPreferences.getBoolean("FirstStart", false);
            h.e.a.b_2.b(sharedPreferences.edit(), "appSettingsPrefs.edit()");
            // Only action_settings is handled here; it closes this activity. All other items go to
            // the default handling.
            if (menuItem.getItemId() != R.id.action_settings) {
                return super.onOptionsItemSelected(menuItem);
            }
            finish();
            return true;
        }
        h.e.a.b_2.e("item");
        throw null;
    }

    /**
     * updateUI leaves for MainActivity as soon as it is given a non-null value, so a returning
     * user skips this screen.
     */
    public void onStart() {
        super.onStart();
        FirebaseAuth firebaseAuth = this.auth;
        if (firebaseAuth != null) {
            updateUI(firebaseAuth.f);
        } else {
            h.e.a.b_2.f("auth");
            throw null;
        }
    }

    /**
     * Shows a mandatory update prompt with a single download button and no way to cancel it. A
     * null url makes the button throw a NullPointerException.
     */
    @Override
    public void onUpdateCheckListener(final String url) {
        b.b.c.i_2.a_2 builder = new b.b.c.i_2.a_2(this, (int) R.style.Theme_MaterialComponents_Dialog_Alert);
        AlertController.b_2 params = builder.a;
        params.d = "إصدار جديد";
        params.f = "حمل الآن آخر إصدار من تطبيق رياض تيفي للإستفادة من مميزات جديدة.";
        DialogInterface.OnClickListener downloadListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                IndexActivity indexActivity = IndexActivity.this;
                String link = url;
                if (link != null) {
                    indexActivity.setIntentView(link);
                } else {
                    h.e.a.b_2.d();
                    throw null;
                }
            }
        };
        AlertController.b_2 params2 = builder.a;
        params2.g = "تحميل";
        params2.h = downloadListener;
        Dialog dialog = builder.a();
        h.e.a.b_2.b(dialog, "AlertDialog.Builder(this\u2026  }\n            .create()");
        dialog.show();
        // This is applied after show(), but still before the user can interact with the dialog.
        dialog.setCancelable(false);
    }

    /**
     * auth is assigned in onCreate. Before that, or after it has been set to null, this throws a
     * NullPointerException instead of returning null.
     */
    public static final FirebaseAuth access$getAuth$p(IndexActivity activity) {
        FirebaseAuth auth = activity.auth;
        if (auth == null) {
            h.e.a.b_2.f("auth");
            throw null;
        }
        return auth;
    }

    public static final void access$setAuth$p(IndexActivity activity, FirebaseAuth auth) {
        activity.auth = auth;
    }

    /**
     * No target is resolved first. If nothing can handle the URI, startActivity throws
     * ActivityNotFoundException.
     */
    private final void setIntentView(String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        startActivity(intent);
    }

    /**
     * A null user is ignored, which keeps the login screen open. Otherwise this finishes, so Back
     * from MainActivity does not return here.
     */
    private final void updateUI(p user) {
        if (user != null) {
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity receives this fixed keyHost value on every sign-in path.
            intent.putExtra("keyHost", "01042016");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 8388611 is Gravity.START. The default back behaviour runs only when the check on that drawer
     * is false.
     */
    public void onBackPressed() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            if (drawerLayout.o(8388611)) {
                DrawerLayout drawerLayout2 = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawerLayout2 != null) {
                    drawerLayout2.c(8388611);
                } else {
                    h.e.a.b_2.d();
                    throw null;
                }
            } else {
                super.onBackPressed();
            }
        } else {
            h.e.a.b_2.d();
            throw null;
        }
    }
}
