/*
 * Collects this app's logcat output in the background and turns it into an email Intent with a
 * zipped log attachment, then asks the user to confirm sending. The constructor builds the logcat
 * arguments, resolves the log folder on external storage into logDir, formats the device summary
 * and picks the dialog style by API level. onPreExecute shows a spinner, doInBackground dumps
 * logcat and calls prepareEmail to fill the intent field, and onPostExecute dismisses the spinner
 * and shows either a confirmation dialog built around this task or an error toast. An empty logDir
 * makes the whole run fail.
 */
package com.jalvotro.brasile_2014.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.ui.CustomAlertDialog;
import com.jalvotro.brasile_2014.ui.MyProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

import unnamed.SendLogConfirmListener;
import unnamed.SendLogPositiveListener;

/***
 * Helper class to send log information.
 */
public class SendLogTask extends AsyncTask<Void, String, Boolean>
{
    private static final String logTag = SendLogTask.class.getSimpleName();
    private Context context;
    private Trace trace;
    private ProgressDialog progressDialog;
    private MyProgressDialog customProgressDialog;
    /**
     * Set once in the constructor and read by every UI callback, so the spinner that is dismissed
     * is always the same kind as the one that was shown.
     */
    private boolean useAlertDialog = false;
    private Utils utils;
    /**
     * An empty string means no usable folder; doInBackground checks for that with
     * TextUtils.isEmpty and returns false before running logcat.
     */
    private String logDir;
    /**
     * Shared logcat options: first the time format, then the tag filters, appended after "logcat
     * -d" in doInBackground.
     */
    private ArrayList<String> logArgs = new ArrayList<String>();
    private final String lineSeparator = System.getProperty("line.separator");
    private String[] logFilters;
    private String deviceInfo;
    /**
     * Stays null until prepareEmail runs, and is read from outside only through getIntent.
     */
    private Intent intent;

    public static String getTag()
    {
        return logTag;
    }

    /**
     * These static accessors hand out a given task's private fields; intent may still be null if
     * prepareEmail was never reached.
     */
    public static Context getContext(SendLogTask sendLogTask) {
        return sendLogTask.context;
    }

    public static Trace getTrace(SendLogTask sendLogTask) {
        return sendLogTask.trace;
    }

    public static Intent getIntent(SendLogTask sendLogTask) {
        return sendLogTask.intent;
    }

    public SendLogTask(Context context, Trace trace)
    {
        this.context = context;
        this.trace = trace;
        utils = new Utils(trace);
        this.logDir = "";
        //Add time info to each line.
        logArgs.add("-v");
        logArgs.add("time");
        //Adding filter.
        //*:S          : Set the default priority to silent.
        //Brasil2014:V   : Shows everything below Brasil2014.
        //AndroidRuntime:E : Shows Exception from Android components.
        //AppWidgetHostView:W : Shows RemoteViews exceptions.
        logFilters = new String[4];
        logFilters[0] = "AndroidRuntime:E";
        logFilters[1] = "Brasil2014:V";
        logFilters[2] = "*:S";
        logFilters[3] = "AppWidgetHostView:W";
        // Each filter is a tag:priority pair, so the final command is logcat -d -v time followed
        // by these four entries in this order.
        for (String arg : logFilters)
            logArgs.add(arg);
        // The returned flag is not kept; later code sees the outcome only through whether logDir
        // was filled.
        prepareLogDir();
        // Add device information.
        deviceInfo = this.context.getResources().getString(R.string.device_info, utils.getVersionNumber(this.context), Build.MODEL,
                Build.VERSION.RELEASE, utils.getFormattedKernelVersion(), Build.DISPLAY);
        // On API 11 and later the platform ProgressDialog and AlertDialog are used; older devices
        // get the custom dialogs instead.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            useAlertDialog = true;
    }

    /**
     * Fills logDir only when storage is mounted and the logs folder already exists or mkdirs
     * creates it. It returns false only when an exception is thrown, so unmounted storage still
     * returns true with logDir left empty.
     */
    private boolean prepareLogDir(){
        boolean result = true;
        try{
            String storageState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                //Create App dir on external storage.
                File file = Environment.getExternalStoragePublicDirectory("");
                File dir = new File(file, "mbrasil2014/");
                if(!dir.exists())
                    dir.mkdirs();
                dir = new File(file, "mbrasil2014/logs");
                // If mkdirs fails, logDir stays empty and the background step will report failure.
                if(!dir.exists()){
                    if(dir.mkdirs())
                        logDir = dir.getAbsolutePath();
                }
                else
                    logDir = dir.getAbsolutePath();
            }
        }
        catch(Exception ex){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "InitializeExternalStorageState failed:", ex);
            result = false;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        if(useAlertDialog){
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getResources().getString(R.string.progress_waitdialog_sending_log));
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        else{
            customProgressDialog = new MyProgressDialog(context,context.getResources().getString(R.string.progress_waitdialog_sending_log));
            customProgressDialog.setCancelable(true);
            customProgressDialog.show();
        }
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Runs off the UI thread; it returns false for a missing log folder or any exception, and
        // otherwise returns prepareEmail's result.
        Boolean result = true;
        StringBuilder log = new StringBuilder();
        try{
            if(!TextUtils.isEmpty(logDir)){
                //CLEAN UP LOG DIRECTORY.
                utils.checkAndRemoveFiles(logDir, 180L);
                java.util.ArrayList<String> cmdLog = new java.util.ArrayList<String>();
                cmdLog.add("logcat");
                // DUMP the contents to the log.
                cmdLog.add("-d");
                cmdLog.addAll(logArgs);
                // Worked example:
                // {"logcat","-d","-v","time","AndroidRuntime:E","Brasil2014:V","*:S","AppWidgetHostView:W"}.
                String[] cmdLine = cmdLog.toArray(new String[0]);
                // With -d, logcat exits after dumping the buffer, so the read loop below reaches
                // end of stream instead of blocking.
                Process logProcess = Runtime.getRuntime().exec(cmdLine);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(logProcess.getInputStream()));
                String line;
                try {
                    while((line = bufferedReader.readLine())!=null){
                        log.append(line);
                        log.append(lineSeparator);
                    }
                } finally {
                    // Closing the reader and destroying the process in finally releases them even
                    // when reading throws.
                    bufferedReader.close();
                    logProcess.destroy();
                }
                //Add Device information.
                log.insert(0, lineSeparator);
                log.insert(0, deviceInfo);
                result = prepareEmail(log);
            }
            else{
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "dir_logs is empty.");
                result = false;
            }
        }
        catch(Exception ex){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "SendLogTask.doInBackground failed" , ex);
            result = false;
        }
        return result;
    }

    /**
     * Returns false when writing the file or zipping it fails or throws.
     */
    private boolean prepareEmail(StringBuilder log_application) {
        // The intent is assigned before the file is written, so after a failed write or zip it
        // still exists but has no attachment, text or type.
        boolean bReturn = true;
        String filename = "";
        try {
            if (log_application != null) {
                intent = new Intent(Intent.ACTION_SEND);
                String subject = context.getResources().getString(R.string.email_log_subject);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                String[] toEmails = new String[1];
                //Get developer's email.
                toEmails[0] = context.getResources().getString(R.string.app_email);
                intent.putExtra(Intent.EXTRA_EMAIL, toEmails);
                // This flag is needed to start the activity from a Context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //Add journal log as attachment.
                filename = utils.writeFileFromSB(log_application, "", true, logDir);
                if(!TextUtils.isEmpty(filename)){
                    String[] files = new String[1];
                    files[0] = filename;
                    // The archive name is always Log.zip in logDir, and appending is off by
                    // default, so each run replaces the previous archive.
                    ZipUtils zipUtil = new ZipUtils(trace, files, logDir + File.separator + "Log.zip");
                    // The plain text log is deleted only after a successful zip, leaving just
                    // Log.zip behind.
                    zipUtil.setRemoveSourceFiles(true);
                    if (zipUtil.ZipFiles()) {
                        String filename_zip = logDir + File.separator + "Log.zip";
                        // The device summary also goes in the mail body, so it is visible without
                        // opening the attachment.
                        intent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
                        Uri uri = Uri.parse("file:///" + filename_zip);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("application/x-compressed");
                    }
                    else
                        bReturn = false;
                }
                else{
                    trace.WriteTrace(Trace.TRACE_ERROR, logTag, "sendLog filename is empty.");
                    bReturn = false;
                }
            } else {
                bReturn = false;
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "sendLog log_application is empty.");
            }
        } catch (Exception ex) {
            bReturn = false;
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "prepareLog exception:", ex);
        }
        return bReturn;
    }

    @Override
    protected void onCancelled() {
        trace.WriteTrace(Trace.TRACE_INFO, logTag, "SendLogTask:onCancelled");
        // When the task is cancelled this runs instead of onPostExecute, so the spinner must be
        // dismissed here too; nulling the field prevents a second dismiss.
        if(useAlertDialog){
            if(progressDialog!=null)
            {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        else{
            if(customProgressDialog!=null){
                customProgressDialog.dismiss();
                customProgressDialog = null;
            }
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if(useAlertDialog){
            if(progressDialog!=null){
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        else{
            if(customProgressDialog!=null){
                customProgressDialog.dismiss();
                customProgressDialog = null;
            }
        }
        // True means the intent is complete, so the user is asked to confirm; false leaves the
        // intent unsent and shows a centered toast.
        if(result){
            showResult();
        }
        else{
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.error_prepare_log), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        super.onPostExecute(result);
    }

    /***
     * Show sending log result.
     */
    private void showResult(){
        if(useAlertDialog)
        {
            showAlertDialog();
        }
        else
        {
            showCustomDialog();
        }
    }

    /***
     * Show custom alert dialog to prompt user asking for sending log confirmation.
     */
    private void showCustomDialog(){
        try{
            //Notify user asking for email confirmation.
            LayoutInflater inflater = LayoutInflater.from(context);
            // The view is inflated with no parent because the dialog attaches it itself through
            // setView.
            View alertView = inflater.inflate(R.layout.alertdialog_layout, null);
            TextView tv = (TextView)alertView.findViewById(R.id.alertMsg);
            tv.setText(context.getResources().getString(R.string.dialog_message_confirm_sending_email));
            // The title and a SendLogConfirmListener built with this task go to the custom dialog;
            // the message comes from the inflated view set below.
            CustomAlertDialog alert = new CustomAlertDialog(context, context.getResources().getString(R.string.dialog_title_send_log), null, -1, new SendLogConfirmListener(this));
            alert.setView(alertView);
            alert.show();
        }
        catch(Exception ex){
            // A failure to show the dialog is only traced, so the user sees neither a prompt nor a
            // toast.
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "sendLogOld failed:", ex);
        }
    }

    /***
     * Show alert dialog to prompt user asking for sending log confirmation. Used for Android 3.0 and later devices.
     */
    private void showAlertDialog(){
        try{
            //Notify user asking for email confirmation.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(context.getResources().getString(R.string.dialog_title_send_log));
            alertDialog.setMessage(context.getResources().getString(R.string.dialog_message_confirm_sending_email));
            // A null listener on the negative button just closes the dialog, with no further
            // action.
            alertDialog.setNegativeButton(android.R.string.cancel, null);
            // Only the positive button reaches back into this task, through the listener
            // constructed with it.
            alertDialog.setPositiveButton(android.R.string.ok, new SendLogPositiveListener(this));
            alertDialog.show();
        }
        catch(Exception ex){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "sendLogNew failed:", ex);
        }
    }
}
