/*
 * Launches the activity named by the package's launcher intent, then follows each activity the
 * current screen starts over five seconds of main-looper time. At the end it prints the last
 * screen's visible text. Data comes from the firebase.data property, or stubs/firebase.json when
 * the property is unset.
 */
package com.live.riadtv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as its host does: the launcher activity named in the manifest, with the data of
 * stubs/firebase.json; then follows the screen it opens and prints what shows.
 * Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.setProperty("firebase.data", System.getProperty("firebase.data", "stubs/firebase.json"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Ten half-second steps give five seconds of looper time. At most one new screen is taken
        // per step, and the earlier screen is left as built.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            // getNextStartedActivity consumes the intent it returns, so each hop is followed only
            // once.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                System.out.println(screen.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // String.valueOf turns a null hint into the text "null", so this sum is at least 4 and
        // every visible TextView is printed. When the view has no text, its hint is printed after
        // "(hint) ".
        if (view instanceof TextView && ((TextView) view).length() + String.valueOf(((TextView) view).getHint()).length() > 0) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "(hint) " + text.getHint()));
        }
        // Children are walked depth-first in child order, so the output follows the layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
