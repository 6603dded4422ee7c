package com.live.riadtv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the tests do as a user: give the stand-ins a data file, open screens, tap, wait. */
public abstract class AppRobot {
    static final String ACCOUNT = "\"accounts\": {\"user@riadtv.live\": \"riad2026\"}";

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Closes every screen a test opened, so that none of them outlives it. */
    @After
    public void closeScreens() {
        Collections.reverse(screens);
        screens.forEach(ActivityController::close);
        screens.clear();
        idle();
    }

    /** Signs out, resets the theme, and points the stand-ins at a data file holding json. */
    static void data(String json) throws IOException {
        FirebaseAuth.getInstance().signOut();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", file.getPath());
    }

    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        screen.setup();
        idle();
        return screen.get();
    }

    static IndexActivity signInScreen(String email, String password) {
        IndexActivity index = start(IndexActivity.class, null);
        ((EditText) index.findViewById(R.id.inp_email_login)).setText(email);
        ((EditText) index.findViewById(R.id.inp_password)).setText(password);
        index.findViewById(R.id.btn_id).performClick();
        idle();
        return index;
    }

    /**
     * Signs in with the data file's account and opens the main screen that the sign-in starts; the
     * finished sign-in screen is then destroyed, as the system does.
     */
    static MainActivity signIn() {
        Intent main = started(signInScreen("user@riadtv.live", "riad2026"));
        screens.remove(screens.size() - 1).close();
        return start(MainActivity.class, main);
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Touches the middle of a laid-out view through its window, as a finger does. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Lets a drawer's slide run to its end, as the frames of a device would. */
    static void settle(DrawerLayout drawer) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    /** The rows a list shows, in order. */
    static List<View> rows(RecyclerView list) {
        idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
