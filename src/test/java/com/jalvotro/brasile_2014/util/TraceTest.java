/*
 * Checks Trace output through Robolectric's ShadowLog, which records every line logged under the
 * Brasil2014 tag. lines() reduces each record to its priority and its message, so the tests can
 * compare plain strings.
 */
package com.jalvotro.brasile_2014.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalvotro.brasile_2014.Driver;
import com.jalvotro.brasile_2014.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Trace: the app's log lines, tagged Brasil2014, as the trace preferences allow. */
@RunWith(RobolectricTestRunner.class)
public class TraceTest {

    static List<String> lines() {
        return ShadowLog.getLogsForTag("Brasil2014").stream()
                .map(l -> l.type + " " + l.msg.substring(l.msg.indexOf(' ') + 1)).collect(Collectors.toList());
    }

    @Test
    public void theRunningAppWritesItsTrace() {
        Driver.start(MainActivity.class);

        // Starting MainActivity through Driver must log BaseActivity's onResume entry at INFO; the
        // failure message shows every line that was captured.
        assertTrue(lines().toString(), lines().contains(Log.INFO + " BaseActivity:onResume enter."));
    }

    /** Lower severities are more severe: a line passes at or below the set level; nothing when off. */
    @Test
    public void levelAndSwitchFilterTheLines() {
        Context context = RuntimeEnvironment.getApplication();
        // The level is stored as the string "1". At that level the info line is dropped and the
        // warn and error lines pass.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("trace_level", "1").commit();
        Trace trace = new Trace(context);
        trace.WriteTrace(Trace.TRACE_INFO, "T", "info");
        trace.WriteTrace(Trace.TRACE_WARN, "T", "warn");
        trace.WriteTrace(Trace.TRACE_ERROR, "T", "error");
        // Once the trace switch is turned off, a newly built Trace writes nothing, so the "off"
        // line is missing from the result.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("enable_trace", false).commit();
        new Trace(context).WriteTrace(Trace.TRACE_ERROR, "T", "off");

        // Log.WARN and Log.ERROR are printed as their int priorities.
        assertEquals("[" + Log.WARN + " T:warn, " + Log.ERROR + " T:error]", lines().toString());
    }
}
