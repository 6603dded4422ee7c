package com.live.riadtv;

import static org.junit.Assert.*;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1 to 4: start, sign-in, returning user, privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppRobot {
    @Before
    public void setUp() throws Exception {
        data("{" + ACCOUNT + "}");
    }

    @Test
    public void splashAppliesStoredThemeAndOpensSignInAfterItsAnimation() {
        // The value is committed before the activity is built, so SplashActivity can read it in
        // onCreate. With it set, the test expects the follow-system night mode.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppSettingsPrefs", 0).edit()
                .putBoolean("FirstStart", true).commit();
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // Moves the main looper clock on by two seconds so the step delayed behind the splash
        // animation runs. Without it, no activity would have been started yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(IndexActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInOpensMainScreenWithItsTabs() {
        // The correct pair leads to MainActivity with keyHost "01042016", and the sign-in screen
        // finishes.
        IndexActivity index = signInScreen("user@riadtv.live", "riad2026");
        Intent main = started(index);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("01042016", main.getStringExtra("keyHost"));
        assertTrue(index.isFinishing());

        // MainActivity is built from the very intent IndexActivity produced, so its extras arrive
        // as they would in the app.
        MainActivity screen = start(MainActivity.class, main);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.no_DATA).getVisibility());
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Four tabs are expected; only the first and fourth titles are checked, as the Arabic text
        // shown.
        assertEquals(4, tabs.getTabCount());
        assertEquals("المباريات", tabs.getTabAt(0).getText());
        assertEquals("المسلسلات", tabs.getTabAt(3).getText());
    }

    @Test
    public void wrongCredentialsToastAndLeaveTheForm() {
        IndexActivity index = signInScreen("user@riadtv.live", "wrong");
        // A refused password shows this toast, and the latest dialog has been shown and closed
        // again. No activity starts and the form stays open.
        assertEquals("Activation Code Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started(index));
        assertFalse(index.isFinishing());
    }

    @Test
    public void emptyFieldStartsNoSignInAndIsFocused() {
        IndexActivity index = signInScreen("user@riadtv.live", "");
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(index.findViewById(R.id.inp_password).hasFocus());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(started(index));

        // The second case, in the same test: an empty e-mail with a valid password moves focus to
        // the e-mail field instead.
        index = signInScreen("", "riad2026");
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(index.findViewById(R.id.inp_email_login).hasFocus());
        assertNull(started(index));
    }

    @Test
    public void returningUserGoesStraightToMainScreen() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("user@riadtv.live", "riad2026");
        IndexActivity index = start(IndexActivity.class, null);
        Intent main = started(index);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("01042016", main.getStringExtra("keyHost"));
        assertTrue(index.isFinishing());
    }

    @Test
    public void mainScreenWithoutSignInShowsNoData() {
        // Started with no intent and no sign-in, the pager is hidden and the no_DATA view shows
        // instead.
        MainActivity screen = start(MainActivity.class, null);
        assertEquals(View.GONE, screen.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_DATA).getVisibility());
    }

    @Test
    public void privacyButtonOpensThePolicy() {
        IndexActivity index = start(IndexActivity.class, null);
        index.findViewById(R.id.button2).performClick();
        Intent policy = started(index);
        assertEquals(Privacypolicy.class.getName(), policy.getComponent().getClassName());
        Privacypolicy screen = start(Privacypolicy.class, policy);
        // The policy text is found as the first child of the first child of the content view. The
        // test breaks if the layout nests that TextView differently.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
    }
}
