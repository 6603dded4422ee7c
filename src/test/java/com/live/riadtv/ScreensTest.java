/*
 * Parameterized over "sign-in" and "main", so each test runs once on IndexActivity opened alone
 * and once on MainActivity reached through a sign-in. open() writes a data file with the account
 * and Remote Config values, the version among them, and returns the chosen screen. The tests then
 * drive the theme switch, drawer menu, back key, toolbar menu, update prompt and push setup,
 * checking preferences, started Intents, dialogs and logs.
 */
package com.live.riadtv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** Jobs 5 to 9, on the sign-in screen and on the main screen reached through a sign-in. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest extends AppRobot {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The name pattern puts the screen's name into each test's name.
        return Arrays.asList(new Object[] {"sign-in"}, new Object[] {"main"});
    }

    private final String screen;

    public ScreensTest(String screen) {
        this.screen = screen;
    }

    private AppCompatActivity open(String version) throws Exception {
        data("{" + ACCOUNT + ", \"remoteConfig\": {\"youtube\": \"https://youtube.com/@riad\","
                + " \"facebook\": \"riadpage\", \"website\": \"https://riadtv.live\", \"shareRAW\": \"share me\","
                + " \"version\": \"" + version + "\", \"update_url\": \"https://riadtv.live/apk\"}}");
        // signIn passes through IndexActivity before MainActivity, which the push test's counts
        // rely on.
        return screen.equals("main") ? signIn() : start(IndexActivity.class, null);
    }

    @Test
    public void themeSwitchStoresItsStateAndRecreatesInNightMode() throws Exception {
        SharedPreferences switches = RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFS", 0);
        // Set before opening and checked after, so opening the screen must leave this switch as it
        // was.
        switches.edit().putBoolean("PREF_SWITCH_PUSH", true).commit();
        AppCompatActivity activity = open("1.0");
        assertFalse(activity.isDestroyed());
        assertTrue(switches.getBoolean("PREF_SWITCH_PUSH", false));
        ((Switch) activity.findViewById(R.id.switch2)).performClick();
        // The switch click is expected to set night mode at once; the preferences and the
        // recreation follow on the next idle.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        idle();
        assertTrue(switches.getBoolean("PREF_SWITCH_EMAIL", false));
        SharedPreferences settings = activity.getSharedPreferences("AppSettingsPrefs", 0);
        assertFalse(settings.getBoolean("NightMode", true));
        assertFalse(settings.getBoolean("FirstStart", true));
        // Once the looper has run, the night-mode change is expected to have recreated the screen,
        // destroying this instance.
        assertTrue(activity.isDestroyed());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void drawerLinksOpenRemoteConfigPagesThenCloseTheDrawer() throws Exception {
        AppCompatActivity activity = open("1.0");
        assertLink(activity, R.id.nav_youtube, "https://youtube.com/@riad");
        // With no app for the page installed, Facebook opens as a web page with the page name
        // appended.
        assertLink(activity, R.id.nav_facebook, "https://www.facebook.com/riadpage");
        assertLink(activity, R.id.nav_site, "https://riadtv.live");
        ResolveInfo facebookApp = new ResolveInfo();
        facebookApp.activityInfo = new ActivityInfo();
        facebookApp.activityInfo.packageName = "com.facebook.katana";
        facebookApp.activityInfo.name = "Page";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/riadpage")), facebookApp);
        assertLink(activity, R.id.nav_facebook, "fb://page/riadpage");

        // Sharing goes through a chooser; the wrapped Intent carries the shareRAW text.
        Intent chooser = select(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("share me", share.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checks on, starting an Intent no activity resolves throws; the YouTube
        // link has no resolver, so the select still passing requires the screen to survive that
        // failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        select(activity, R.id.nav_youtube);
    }

    private static void assertLink(AppCompatActivity activity, int item, String url) {
        Intent link = select(activity, item);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(url, link.getDataString());
    }

    private static Intent select(AppCompatActivity activity, int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so it is open at once; performIdentifierAction runs the item's
        // handler as a tap would, and settle lets the closing slide finish before the check.
        drawer.openDrawer(GravityCompat.START, false);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.performIdentifierAction(item, 0));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return started(activity);
    }

    @Test
    public void backClosesTheOpenDrawerBeforeLeaving() throws Exception {
        AppCompatActivity activity = open("1.0");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press must only close the drawer, and the second finishes the screen.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsMenuItemClosesTheScreen() throws Exception {
        AppCompatActivity activity = open("1.0");
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The toolbar's settings item is expected to finish the screen.
        assertTrue(menu.performIdentifierAction(R.id.action_settings, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionShowsAnUncancellableDownloadPrompt() throws Exception {
        // Version 2.0 differs from the installed name, so UpdateHelper's listener is expected to
        // show the prompt, and its positive button opens update_url.
        AppCompatActivity activity = open("2.0");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://riadtv.live/apk", started(activity).getDataString());
    }

    @Test
    public void sameVersionShowsNoPrompt() throws Exception {
        open("1.0");
        // instanceof is false for null too, so this passes when no dialog has been shown at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void pushIsSetUpWithVerboseLogsAndTheAppId() throws Exception {
        open("1.0");
        // On the main variant both IndexActivity and MainActivity are created, and each is
        // expected to set up push once.
        int screens = screen.equals("main") ? 2 : 1;
        assertEquals(screens, count("initWithContext com.live.riadtv"));
        assertEquals(screens, count("setAppId YOUR_ONESIGNAL_APP_ID"));
    }

    private static long count(String message) {
        return ShadowLog.getLogsForTag("OneSignal").stream().filter(log -> log.msg.equals(message)).count();
    }
}
