package com.jalvotro.brasile_2014;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The start: runs the app in its host, Robolectric. Kept out of the default test run; started by
 * name (see README). Brings up the server stand-in, builds MainActivity as a launcher would, lets
 * the main looper run until the downloads are answered (bounded), saves what the window shows as
 * target/screen.png and prints which screen that is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        StubServers.start();
        try {
            // a device has its card
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MainActivity activity = Driver.start(MainActivity.class);
            // Reads the private field by its name, so a rename in MainActivity breaks this lookup.
            Field field = MainActivity.class.getDeclaredField("activeRequests");
            field.setAccessible(true);
            List<?> active = (List<?>) field.get(activity);
            // A one-element array, so the lambda can update it. The wait ends only once the list
            // has been non-empty and then empty again. An empty list before the first request does
            // not count, and the wait stops after 20000 ms at most.
            boolean[] seen = {false};
            Driver.runUntil(() -> (seen[0] |= !active.isEmpty()) && active.isEmpty(), 20000);

            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. Real pixels need the NATIVE
            // graphics mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory the test runs in.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Fragment shown = Driver.fragmentIn(activity, R.id.content_frame);
            System.out.println("Shown: " + activity.getTitle() + " / "
                    + (shown == null ? "no screen" : shown.getClass().getSimpleName())
                    + "; window saved as target/screen.png");
        } finally {
            StubServers.stop();
        }
    }
}
