package com.jalvotro.brasile_2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Drives the app the user's way in Robolectric: starts an activity as the launcher or an intent
 * would, runs the main looper, taps list rows and reads what the views show.
 */
public final class Driver {

    private Driver() {
    }

    public static <T extends Activity> T start(Class<T> activityClass) {
        T activity = Robolectric.buildActivity(activityClass).setup().visible().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads answer meanwhile). */
    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle();
            if (condition.getAsBoolean())
                return true;
        }
        idle();
        return condition.getAsBoolean();
    }

    /** Taps the row at the list position (header rows count), as a user's tap does. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        idle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragmentIn(FragmentActivity activity, int containerId) {
        return (T) activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
