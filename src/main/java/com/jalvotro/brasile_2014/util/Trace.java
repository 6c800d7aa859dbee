package com.jalvotro.brasile_2014.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalvotro.brasile_2014.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Trace
{
	public static final int TRACE_ERROR =0;
	public static final int TRACE_WARN =1;
	public static final int TRACE_INFO =2;
	public static final int TRACE_DEBUG =3;
	public static final int TRACE_VERBOSE =4;
	private boolean enabled = true;
	private int level = TRACE_INFO;
	public Trace(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.enabled = prefs.getBoolean("enable_trace", context.getResources().getBoolean(R.bool.default_trace_enable));
		// trace_level is stored as a string preference, so it is parsed here; a non-numeric value
		// throws NumberFormatException from the constructor.
		this.level = Integer.valueOf(prefs.getString("trace_level", String.valueOf(context.getResources().getInteger(R.integer.default_trace_level))));
	}

	public void updateTraceEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void updateTraceLevel(int level)
	{
		this.level = level;
	}
	
	/**
	 * Write to internal Trace.
	 * WriteTrace
	 * 
	 * @param severity -- TRACE_ERROR/TRACE_WARN/TRACE_INFO/TRACE_DEBUG/TRACE_VERBOSE.
	 * @param tag -- Usually the activity/service name;
	 * @param content -- Log line.
	 * @param throwable -- Throwable to trace out, can be null;
	 */
	public void WriteTrace(int severity, String tag, String content, Throwable throwable){
		if (!enabled)
			return;
		// Lower numbers are more severe, so a message passes when its severity is at or below the
		// set level. With level TRACE_INFO (2), ERROR, WARN and INFO are written.
		if(severity <= this.level)
		{
			writeLog(severity, tag + ":" + content, throwable);
		}
	}
	/***
	 * Write trace without a throwable.
	 * @param severity
	 * @param tag
	 * @param trace
	 */
	public void WriteTrace(int severity, String tag, String trace)
	{
		WriteTrace(severity, tag, trace, null);
	}

	/**
	 * Write trace to the Android log, prefixed with the GMT time.
	 * 
	 * @param severity -- TRACE_ERROR/TRACE_WARN/TRACE_INFO/TRACE_DEBUG/TRACE_VERBOSE;
	 * @param message -- Log line.
	 * @param throwable -- Throwable to trace out, can be null;
	 */
	private void writeLog(int severity, String message, Throwable throwable)
	{
		// Every message uses this one logcat tag, which SendLogTask's "Brasil2014:V" filter
		// collects.
		String tag = "Brasil2014";
		try
		{
			// The time is always GMT with no date, e.g. "14:05:09 SendLogTask:dir_logs is empty.".
			SimpleDateFormat gmtFormat = new SimpleDateFormat("HH:mm:ss");
			gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			String time = gmtFormat.format(new Date());
			message = time + " " + message;
			switch (severity)
			{
				case TRACE_ERROR:
					if (throwable != null)
					{
						Log.e(tag, message, throwable);
						// The stack trace goes out a second time as its own line, so errors carry
						// it twice in logcat. For warnings the second copy is logged at error
						// level.
						Log.e(tag, Log.getStackTraceString(throwable));
					}
					else
						Log.e(tag, message);
					break;
				case TRACE_WARN:
					if (throwable != null)
					{
						Log.w(tag, message, throwable);
						Log.e(tag, Log.getStackTraceString(throwable));
					}
					else
						Log.w(tag, message);
					break;
				case TRACE_INFO:
					if (throwable != null)
						Log.i(tag, message, throwable);
					else
						Log.i(tag, message);
					break;
				case TRACE_DEBUG:
					if (throwable != null)
						Log.d(tag, message, throwable);
					else
						Log.d(tag, message);
					break;
				case TRACE_VERBOSE:
					if (throwable != null)
						Log.v(tag, message, throwable);
					else
						Log.v(tag, message);
					break;
				// Unknown severities are dropped silently, as are any exceptions thrown while
				// logging.
				default:
					break;
			}
		} 
		catch (Exception ex)
		{
		}
	}
}
