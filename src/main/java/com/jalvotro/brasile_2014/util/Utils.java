/*
 * Utility methods for a football tournament app on Android. They move data between intents and
 * fragment argument bundles, check connectivity and screen size, and read and write JSON text.
 * They map team codes, stadium keys and player positions to localized strings and drawables, and
 * build lists of match results keyed by day with scores merged from a RankingContainer. Match
 * dates are strings of the form "dd-MM-yyyy HH:mm" plus a "GMT" offset suffix; getGMTFromDate
 * extracts the suffix so each parser reads the time in that zone before formatting it in the match
 * zone or the device zone. Most methods catch their own exceptions, log them through the Trace
 * given to the constructor, and return a fallback (empty string, -1, null, false or a partly
 * filled list).
 */
package com.jalvotro.brasile_2014.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.Game;
import com.jalvotro.brasile_2014.objects.GroupItem;
import com.jalvotro.brasile_2014.objects.Player;
import com.jalvotro.brasile_2014.objects.RankingContainer;
import com.jalvotro.brasile_2014.objects.RankingResult;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;
import com.jalvotro.brasile_2014.objects.TeamResultInfo;
import com.google.android.gms.ads.AdRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no per-call state: each method builds its own formatters, readers and lists, and the only
 * field read across calls is trace.
 */
public class Utils {
    /**
     * Error sink for every catch block; a null trace makes any error path throw
     * NullPointerException from inside its catch, so the error reaches the caller instead of the
     * fallback value.
     */
    private Trace trace;
    /**
     * Evaluates to "Utils" and is passed as the tag of every WriteTrace call in this class.
     */
    private static final String logTag = Utils.class.getSimpleName();

    /**
     * Stores the trace reference as given, without a null check.
     */
    public Utils(Trace trace) {
        this.trace = trace;
    }


    /**
     * Inverse of intentToFragmentArguments: the "_uri" entry of the bundle becomes the intent data
     * and all other entries become extras. Null arguments give an empty Intent. Round trip: an
     * intent with data D and extra "id"=5 gives a bundle {_uri=D, id=5}, and that bundle gives
     * back an intent with data D and extra id=5.
     */
    public Intent fragmentArgumentsToIntent(Bundle arguments) {
        Intent intent = new Intent();

        if (arguments == null) {
            return intent;
        }

        Uri dataUri = arguments.getParcelable("_uri");
        if (dataUri != null) {
            intent.setData(dataUri);
        }

        // putExtras copies every entry, "_uri" included, so the removal must come after it;
        // otherwise the URI would appear both as data and as an extra.
        intent.putExtras(arguments);
        intent.removeExtra("_uri");
        return intent;
    }

    /**
     * Packs an intent for a fragment: the data URI is stored under "_uri" and every extra is
     * merged in. A null intent gives an empty bundle.
     */
    public Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }

        final Uri data = intent.getData();
        if (data != null) {
            // Written before the extras are merged, so an extra that is itself named "_uri"
            // overwrites the data URI in the result.
            arguments.putParcelable("_uri", data);
        }

        final Bundle extras = intent.getExtras();
        if (extras != null) {
            arguments.putAll(intent.getExtras());
        }

        return arguments;
    }


    /**
     * Returns true when an active network exists and is connected or still connecting, so true
     * does not promise that a request will get through. A missing ConnectivityManager, no active
     * network, or any exception all give false; the first and last are also logged.
     */
    public boolean CheckNetworkConnection(Context context) {
        try{
            final ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "CheckNetworkConnection: ConnectivityManager not available", null);
                return false;
            }

            final NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            if (activeInfo != null && activeInfo.isConnectedOrConnecting()) {
                return true;
            }

        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "CheckNetworkConnection exception:", e);
        }
        return false;
    }

    /**
     * True only when both checks pass: the API level is at least HONEYCOMB (11) and the screen
     * size class is large or bigger.
     */
    public boolean isHoneycombTablet(Context context) {
        return hasHoneycomb() && isTablet(context);
    }
    public boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
    /**
     * Masks out the size bits of screenLayout and compares them numerically;
     * SCREENLAYOUT_SIZE_XLARGE is greater than SCREENLAYOUT_SIZE_LARGE, so both large and xlarge
     * screens count as tablets, while small and normal do not.
     */
    public boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Builds an ad request carrying three keywords read from string resources. If a resource
     * lookup or the build throws, the error is logged and null is returned, so callers must handle
     * a null request.
     */
    public AdRequest BuildAdRequestWithkeywords(Resources resources) {
        AdRequest adRequest=null;
        try {
            adRequest = new AdRequest.Builder().addKeyword(resources.getString(R.string.keyword1))
                    .addKeyword(resources.getString(R.string.keyword2))
                    .addKeyword(resources.getString(R.string.keyword3))
                    .build();
        } catch (Exception error) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "BuildAdRequestWithkeywords error:", error);
        }
        return adRequest;
    }


    /**
     * Returns false when the write fails. json.getBytes() uses the platform default charset, while
     * the reader decodes UTF-8.
     */
    public boolean WriteJSONToFile(String filepath, String json) {

            FileOutputStream stream;
            try {
                // FileOutputStream creates the file or truncates an existing one; if the parent
                // directory is missing it throws FileNotFoundException, and the method returns
                // false.
                stream = new FileOutputStream(new File(filepath));
                try {
                    // The finally block closes the stream even when write throws; a failure in
                    // close is caught by the outer block, so it also yields false.
                    stream.write(json.getBytes());
                } finally {
                    stream.close();
                }
            } catch (Exception e) {
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "WriteJSONToFile error:", e);
                return false;
            }
            return true;
    }

    /**
     * Reads the whole file as UTF-8 text in 1024-char chunks. A missing file or read error is
     * logged and "" is returned, so callers cannot tell a failed read from an empty file.
     */
    public String ReadJSONFromFile(String filepath) {
        final Writer writer = new StringWriter();
        final char[] buffer = new char[1024];
        String jsonString = "";
        InputStream stream = null;
        BufferedReader reader=null;

        try {
            stream = new FileInputStream(filepath);
            reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            int n;
            // read returns how many chars it filled, and only that many are copied, so the last
            // short chunk adds no stale chars. A 2500-char file is read as 1024, 1024 and 452
            // chars, then -1 ends the loop.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            jsonString = writer.toString();

            reader.close();
            writer.close();
        } catch (UnsupportedEncodingException ex) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "ReadJSONFromFile error:", ex);
        } catch (IOException ex) {

            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "ReadJSONFromFile error:", ex);
        }
        finally {
            // On the success path reader.close has already closed this stream, and closing it
            // again has no effect under the Closeable contract; on the failure paths this is the
            // call that releases the file.
            if (stream!=null){
                try {
                    stream.close();
                }
                    catch (IOException e) {
                        trace.WriteTrace(Trace.TRACE_ERROR, logTag, "ReadJSONFromFile error:", e);
                    }
            }

        }
        return jsonString;

    }

    /**
     * Same chunked UTF-8 read as ReadJSONFromFile, but from a raw resource. An invalid id makes
     * openRawResource throw Resources.NotFoundException, which is neither of the caught types, so
     * it reaches the caller. IO errors are logged and give "".
     */
    public String RetrieveJSONString(Resources resources, int resRawID) {
        final Writer writer = new StringWriter();
        final char[] buffer = new char[1024];
        String jsonString = "";
        InputStream stream = null;
        BufferedReader reader=null;

        try {
            stream = resources.openRawResource(resRawID);
            reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            jsonString = writer.toString();

            // Closing the reader closes the resource stream beneath it; the finally block's second
            // close then has no effect.
            reader.close();
            writer.close();
        } catch (UnsupportedEncodingException ex) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "RetrieveJSONString error:", ex);
        } catch (IOException ex) {

            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "RetrieveJSONString error:", ex);
        }
        finally {
            if (stream!=null){
                try {
                    stream.close();
                }
                catch (IOException e) {
                    trace.WriteTrace(Trace.TRACE_ERROR, logTag, "RetrieveJSONString error:", e);
                }
            }

        }
        return jsonString;

    }

    /**
     * Maps a lowercase three-letter team code to its localized country name from string resources.
     * The match is exact and case-sensitive: "bra" gives the localized string while "BRA" or an
     * unknown code comes back unchanged. A null name throws at the first equals, is logged, and
     * gives "". The code set must stay in step with GetTeamFlagResourceId.
     */
    public String getLocalizedTeam(Context context,String name) {
        String localizedName=name;
        try {
            if (name.equals("gre"))
                localizedName=context.getResources().getString(R.string.country_gre);
            else if (name.equals("rus"))
                localizedName= context.getResources().getString(R.string.country_rus);
            else if (name.equals("ned"))
                localizedName= context.getResources().getString(R.string.country_ned);
            else if (name.equals("ger"))
                localizedName= context.getResources().getString(R.string.country_ger);
            else if (name.equals("por"))
                localizedName= context.getResources().getString(R.string.country_por);
            else if (name.equals("esp"))
                localizedName= context.getResources().getString(R.string.country_esp);
            else if (name.equals("ita"))
                localizedName= context.getResources().getString(R.string.country_ita);
            else if (name.equals("cro"))
                localizedName= context.getResources().getString(R.string.country_cro);
            else if (name.equals("fra"))
                localizedName= context.getResources().getString(R.string.country_fra);
            else if (name.equals("eng"))
                localizedName= context.getResources().getString(R.string.country_eng);
            else if (name.equals("sui"))
                localizedName= context.getResources().getString(R.string.country_sui);
            else if (name.equals("bel"))
                localizedName= context.getResources().getString(R.string.country_bel);
            else if (name.equals("bih"))
                localizedName= context.getResources().getString(R.string.country_bih);
            else if (name.equals("alg"))
                localizedName= context.getResources().getString(R.string.country_alg);
            else if (name.equals("civ"))
                localizedName= context.getResources().getString(R.string.country_civ);
            else if (name.equals("gha"))
                localizedName= context.getResources().getString(R.string.country_gha);
            else if (name.equals("cmr"))
                localizedName= context.getResources().getString(R.string.country_cmr);
            else if (name.equals("nga"))
                localizedName= context.getResources().getString(R.string.country_nga);
            else if (name.equals("mex"))
                localizedName= context.getResources().getString(R.string.country_mex);
            else if (name.equals("usa"))
                localizedName= context.getResources().getString(R.string.country_usa);
            else if (name.equals("hon"))
                localizedName= context.getResources().getString(R.string.country_hon);
            else if (name.equals("crc"))
                localizedName= context.getResources().getString(R.string.country_crc);
            else if (name.equals("arg"))
                localizedName= context.getResources().getString(R.string.country_arg);
            else if (name.equals("bra"))
                localizedName= context.getResources().getString(R.string.country_bra);
            else if (name.equals("chi"))
                localizedName= context.getResources().getString(R.string.country_chi);
            else if (name.equals("uru"))
                localizedName= context.getResources().getString(R.string.country_uru);
            else if (name.equals("col"))
                localizedName= context.getResources().getString(R.string.country_col);
            else if (name.equals("ecu"))
                localizedName= context.getResources().getString(R.string.country_ecu);
            else if (name.equals("aus"))
                localizedName= context.getResources().getString(R.string.country_aus);
            else if (name.equals("jpn"))
                localizedName= context.getResources().getString(R.string.country_jpn);
            else if (name.equals("kor"))
                localizedName= context.getResources().getString(R.string.country_kor);
            else if (name.equals("irn"))
                localizedName= context.getResources().getString(R.string.country_irn);
        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getLocalizedTeam error:", e);
            localizedName="";
        }
        return localizedName;
    }

    /**
     * Loads the flag for a team code through GetTeamFlagResourceId; a code with no flag (-1) falls
     * back to the R.drawable.white placeholder. null is returned only when a resource load throws.
     */
    public Drawable GetTeamFlagDrawable(Context context,String team) {
        Drawable image=null;
        try {
            int imageResId=GetTeamFlagResourceId(team);
            if (imageResId!=-1) {
                image = context.getResources().getDrawable(imageResId);
            }
            else{
                image = context.getResources().getDrawable(R.drawable.white);
            }
        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "GetTeamFlagDrawable error:", e);
        }
        return image;

    }


    /**
     * Returns the flag drawable id for a team code, or -1 when the code is unknown or null (the
     * null case throws at equals and is logged). The codes are the same as in getLocalizedTeam, so
     * adding a team means extending both chains.
     */
    public int GetTeamFlagResourceId(String team) {
        int imageID=-1;
        try {

            if (team.equals("gre"))
                imageID = R.drawable.country_gre;
            else if (team.equals("rus"))
                imageID = R.drawable.country_rus;
            else if (team.equals("ned"))
                imageID = R.drawable.country_ned;
            else if (team.equals("ger"))
                imageID = R.drawable.country_ger;
            else if (team.equals("por"))
                imageID = R.drawable.country_por;
            else if (team.equals("esp"))
                imageID = R.drawable.country_esp;
            else if (team.equals("ita"))
                imageID = R.drawable.country_ita;
            else if (team.equals("cro"))
                imageID = R.drawable.country_cro;
            else if (team.equals("fra"))
                imageID = R.drawable.country_fra;
            else if (team.equals("eng"))
                imageID = R.drawable.country_eng;
            else if (team.equals("sui"))
                imageID = R.drawable.country_sui;
            else if (team.equals("bel"))
                imageID = R.drawable.country_bel;
            else if (team.equals("bih"))
                imageID = R.drawable.country_bih;
            else if (team.equals("alg"))
                imageID = R.drawable.country_alg;
            else if (team.equals("civ"))
                imageID = R.drawable.country_civ;
            else if (team.equals("gha"))
                imageID = R.drawable.country_gha;
            else if (team.equals("cmr"))
                imageID = R.drawable.country_cmr;
            else if (team.equals("nga"))
                imageID = R.drawable.country_nga;
            else if (team.equals("mex"))
                imageID = R.drawable.country_mex;
            else if (team.equals("usa"))
                imageID = R.drawable.country_usa;
            else if (team.equals("hon"))
                imageID = R.drawable.country_hon;
            else if (team.equals("crc"))
                imageID = R.drawable.country_crc;
            else if (team.equals("arg"))
                imageID = R.drawable.country_arg;
            else if (team.equals("bra"))
                imageID = R.drawable.country_bra;
            else if (team.equals("chi"))
                imageID = R.drawable.country_chi;
            else if (team.equals("uru"))
                imageID = R.drawable.country_uru;
            else if (team.equals("col"))
                imageID = R.drawable.country_col;
            else if (team.equals("ecu"))
                imageID = R.drawable.country_ecu;
            else if (team.equals("aus"))
                imageID = R.drawable.country_aus;
            else if (team.equals("jpn"))
                imageID = R.drawable.country_jpn;
            else if (team.equals("kor"))
                imageID = R.drawable.country_kor;
            else if (team.equals("irn"))
                imageID = R.drawable.country_irn;
        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "GetTeamFlagResourceId error:", e);
        }
        return imageID;

    }

    /**
     * Loads a stadium picture through GetStadiumResourceId. Unlike the flag lookup there is no
     * placeholder: an unknown stadium is logged and null is returned, so callers must handle a
     * missing image.
     */
    public Drawable GetStadiumDrawable(Context context,String stadium,boolean isTablet) {
        Drawable image=null;
        try {
            int imageResId=GetStadiumResourceId(stadium,isTablet);
            if (imageResId!=-1) {
                image = context.getResources().getDrawable(imageResId);
            }
            else{
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "GetStadiumDrawable failed:"+"no stadium drawable for "+stadium);
            }
        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "GetStadiumDrawable error:", e);
        }
        return image;

    }

    /**
     * Maps a stadium key to one of the drawables stadium1 to stadium12, or to -1 for an unknown
     * key. Keys are case-sensitive and listed in the same order as GetLocalizedStadiumName, so the
     * Nth key maps to stadiumN and stadioN alike.
     */
    public int GetStadiumResourceId(String stadium,boolean isTablet) {
        int imageID=-1;
        try {
            if (stadium.equals("maracana"))
                imageID = R.drawable.stadium1;
            else if (stadium.equals("brasilia"))
                imageID = R.drawable.stadium2;
            else if (stadium.equals("mineirao"))
                imageID = R.drawable.stadium3;
            else if (stadium.equals("castelao"))
                imageID = R.drawable.stadium4;
            else if (stadium.equals("beira_rio"))
                imageID = R.drawable.stadium5;
            else if (stadium.equals("corinthians"))
                imageID = R.drawable.stadium6;
            else if (stadium.equals("arena_pantanal"))
                imageID = R.drawable.stadium7;
            else if (stadium.equals("arenada_baixada"))
                imageID = R.drawable.stadium8;
            else if (stadium.equals("arena_fonte_nova"))
                imageID = R.drawable.stadium9;
            else if (stadium.equals("arena_amazonia"))
                imageID = R.drawable.stadium10;
            else if (stadium.equals("arena_pernambuco"))
                imageID = R.drawable.stadium11;
            else if (stadium.equals("arena_das_dunas"))
                imageID = R.drawable.stadium12;

        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "GetStadiumResourceId error:", e);
        }
        return imageID;

    }

    /**
     * Maps the same stadium keys to localized names stadio1 to stadio12. An unknown key is logged
     * and "" is returned; a null key throws at equals and is also logged, again giving "".
     */
    public String GetLocalizedStadiumName(Context context,String stadium) {
        String name="";
        try {
            if (stadium.equals("maracana"))
                name = context.getResources().getString(R.string.stadio1);
            else if (stadium.equals("brasilia"))
                name = context.getResources().getString(R.string.stadio2);
            else if (stadium.equals("mineirao"))
                name = context.getResources().getString(R.string.stadio3);
            else if (stadium.equals("castelao"))
                name = context.getResources().getString(R.string.stadio4);
            else if (stadium.equals("beira_rio"))
                name = context.getResources().getString(R.string.stadio5);
            else if (stadium.equals("corinthians"))
                name = context.getResources().getString(R.string.stadio6);
            else if (stadium.equals("arena_pantanal"))
                name = context.getResources().getString(R.string.stadio7);
            else if (stadium.equals("arenada_baixada"))
                name = context.getResources().getString(R.string.stadio8);
            else if (stadium.equals("arena_fonte_nova"))
                name = context.getResources().getString(R.string.stadio9);
            else if (stadium.equals("arena_amazonia"))
                name = context.getResources().getString(R.string.stadio10);
            else if (stadium.equals("arena_pernambuco"))
                name = context.getResources().getString(R.string.stadio11);
            else if (stadium.equals("arena_das_dunas"))
                name = context.getResources().getString(R.string.stadio12);
            else
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "GetLocalizedStadiumName error." +
                        "Stadium="+stadium);

        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "GetLocalizedStadiumName error:", e);
        }
        return name;

    }




    /**
     * Creates one TeamResultInfo per name, in input order. The second constructor argument is the
     * container's entry for that team, or null when there is no container or no entry for it. An
     * exception partway through returns the items built so far, and a null teamNames list returns
     * an empty list.
     */
    public List<TeamResultInfo> buildTeamsResultInfo(List<String> teamNames,RankingContainer rankingContainer) {
        List<TeamResultInfo> aItems = new ArrayList<TeamResultInfo>();
        try {
            for (String teamName : teamNames) {
                TeamResultInfo currTRI;
                if (rankingContainer!=null){
                    currTRI=rankingContainer.getTeamResultInfo(teamName);
                    if (currTRI!=null){
                        currTRI=new TeamResultInfo(teamName,currTRI);
                    }
                    else{
                        currTRI=new TeamResultInfo(teamName,null);
                    }

                }
                else{
                    currTRI=new TeamResultInfo(teamName,null);
                }

                aItems.add(currTRI);
            }
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "buildTeamsResultInfo error:",e);
        }
        return aItems;
    }


    /**
     * Pairs each match with a fresh empty Game, so every entry has no score; input order is kept.
     */
    public List<RoundResultInfo> buildListResultInfo(List<GroupItem> matches,List<Game> standings) {
        RoundResultInfo resultInfo;
        List<RoundResultInfo> aItems = new ArrayList<RoundResultInfo>();
        try {
            for (GroupItem match : matches) {
                Game game=new Game();
                 resultInfo =new RoundResultInfo(game,match);
                 if (resultInfo !=null) {
                     aItems.add(resultInfo);
                 }
            }
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "buildListResultInfo error:",e);
        }
        return aItems;
    }

    /**
     * Collects the distinct days of the matches, keeping first-seen order: "12-06-2014 17:00
     * GMT-3" contributes "12-06-2014". contains is a linear search, so the cost grows with the
     * square of the number of days. A date shorter than ten chars throws inside substring and
     * returns the days collected so far.
     */
    public List<String> getListAvailableDate(List<GroupItem> groupItemList){
        List<String> dates=new ArrayList<String>();
        try{
            for (GroupItem groupItem:groupItemList){
                String currDate=groupItem.getDate().substring(0,10);
                if (!dates.contains(currDate)){
                    dates.add(currDate);
                }
            }
        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getListAvailableDate error:",e);
        }
        return dates;
    }


    /**
     * Rewrites a "dd-MM-yyyy" day as "yyyy/MM/dd", the form used as the date key for
     * RankingContainer.getRankingResult; "12-06-2014" becomes "2014/06/12". SimpleDateFormat is
     * lenient by default, so "31-02-2014" rolls over to "2014/03/03" instead of failing. Text
     * after the date is ignored, and unparsable input is logged and gives "".
     */
    public String ConvertDateFormat(String input) {
        String formatDate="";
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            Date date = format.parse(input);
            format = new SimpleDateFormat("yyyy/MM/dd");
            formatDate = format.format(date);
        }
        catch(Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "ConvertDateFormat error:",e);
        }
        return formatDate;
    }


    /**
     * Groups matches into a LinkedHashMap keyed by their "dd-MM-yyyy" day, in first-appearance
     * order. Each match becomes a RoundResultInfo whose Game carries the container's score when
     * one is known. A non-empty filter keeps only matches where either localized team name starts
     * with it, ignoring case. Sections are created before filtering, so a day whose matches are
     * all filtered out still appears with an empty list.
     */
    public LinkedHashMap<String, List<RoundResultInfo>> buildListResultInfoSectioned(List<GroupItem> matches,String filterString,RankingContainer rankingContainer) {
        List<RoundResultInfo> aItems = new ArrayList<RoundResultInfo>();
        LinkedHashMap<String, List<RoundResultInfo>> sectionList=new LinkedHashMap<String, List<RoundResultInfo>>();
        // Runs before the try, so a null filterString throws NullPointerException to the caller
        // instead of being logged.
        filterString=filterString.toLowerCase();
        try {
            // Pre-filling every section first fixes the map's iteration order to the order in
            // which days first appear, whatever the filter later removes.
            List<String> listSections=getListAvailableDate(matches);
            for (String section:listSections){
                sectionList.put(section,new ArrayList<RoundResultInfo>());
            }
            RoundResultInfo resultInfo;
            for (GroupItem match : matches) {
                String currDate=match.getDate().substring(0,10);
                if (sectionList.containsKey(currDate)){
                    List<RoundResultInfo> currRRI=sectionList.get(currDate);
                    if (currRRI!=null) {
                        // An empty filter keeps every match; this branch and the filtered one
                        // below build the Game the same way.
                        if (filterString.equals("")){
                            Game game=new Game();
                            if (rankingContainer!=null) {
                                // The lookup key is the day converted to "yyyy/MM/dd" plus both
                                // team codes in the match's own order.
                                RankingResult currReRe = rankingContainer.getRankingResult(ConvertDateFormat(currDate), match.getTeam1(), match.getTeam2());
                                // A score is copied only when result1 is present and is not "NA";
                                // otherwise the Game stays empty. For example, a ranking entry
                                // with result1 "NA" shows the match as not yet played. result2 is
                                // copied without its own check.
                                if (currReRe!=null&&!TextUtils.isEmpty(currReRe.getResult1())&&!currReRe.getResult1().equals("NA")){
                                    game.setScore1(currReRe.getResult1());
                                    game.setScore2(currReRe.getResult2());
                                }

                            }
                            resultInfo =new RoundResultInfo(game,match);
                            if (resultInfo !=null) {
                                currRRI.add(resultInfo);
                            }
                        }
                        else {
                            // Localized names are needed here; a null one throws, ends the whole
                            // build, and returns the sections filled so far.
                            String localizedTeam1=match.getLocalized_team1().toLowerCase();
                            String localizedTeam2=match.getLocalized_team2().toLowerCase();
                            // Prefix test on lowercase text: a filter "It" becomes "it" and keeps
                            // a match whose team1 or team2 localized name starts with "it" in any
                            // case; text in the middle of a name does not count.
                            if (localizedTeam1.startsWith(filterString)||localizedTeam2.startsWith(filterString)) {
                                Game game=new Game();
                                if (rankingContainer!=null) {
                                    RankingResult currReRe = rankingContainer.getRankingResult(ConvertDateFormat(currDate), match.getTeam1(), match.getTeam2());
                                    if (currReRe!=null&&!TextUtils.isEmpty(currReRe.getResult1())&&!currReRe.getResult1().equals("NA")){
                                        game.setScore1(currReRe.getResult1());
                                        game.setScore2(currReRe.getResult2());
                                    }

                                }
                                resultInfo =new RoundResultInfo(game,match);
                                if (resultInfo !=null) {
                                    currRRI.add(resultInfo);
                                }

                            }
                        }
                    }
                }
            }

                } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "buildListResultInfoSectioned error:",e);
        }
        return sectionList;
    }



    /**
     * Returns the text from "GMT" to the end: "12-06-2014 17:00 GMT-3" gives "GMT-3". Without
     * "GMT" it returns "", and TimeZone.getTimeZone treats an unknown ID as GMT, so callers then
     * read such dates as GMT.
     */
    public String getGMTFromDate(String dateParam) {
        String gmt="";
        try {
            String strDate=dateParam;
            int posGMT=strDate.indexOf("GMT");
            if (posGMT!=-1){
                gmt=strDate.substring(posGMT);
            }
        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getGMTFromDate error:",e);
        }
        return gmt;
    }


    /**
     * Parses the fixed opening kickoff time in its own GMT-3 zone, so the returned instant is
     * 17:00 + 3 h = 20:00 UTC on that day. The pattern stops at the minutes and parse ignores the
     * trailing " GMT-3". A parse failure returns null.
     */
    public Date getInitialTimeLocalBrasil(){
        Date initDate=null;
        try {

            // fixed date for Brasile
            String strDate="12-06-2014 17:00 GMT-3";
            String gmt=getGMTFromDate(strDate);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            // The zone must be set before parse, since parse reads the fields in the formatter's
            // zone; without it the kickoff would be taken as device local time.
            format.setTimeZone(TimeZone.getTimeZone(gmt));
            initDate=format.parse(strDate);
        }
        catch(ParseException e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getInitialTimeLocalBrasil error:",e);
        }
        return initDate;

    }

    /**
     * Wraps the kickoff instant in a Calendar in the device zone. If the kickoff date is null,
     * setTime throws NullPointerException, which is logged, and the calendar keeps the current
     * time.
     */
    public Calendar getStartGamesLocalBrasil(){
        Calendar startTournamentCal=Calendar.getInstance();
        try{
            startTournamentCal.setTime(getInitialTimeLocalBrasil());
        }
        catch(Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getStartGamesLocalBrasil error:",e);
        }
        return startTournamentCal;
    }

    /**
     * A Date holds only an instant, so the GMT-3 calendar does not change the returned value; it
     * is the current moment, and only later formatting decides which zone it is shown in.
     */
    public Date getCurrentTimeLocalBrasil(){
        Date currDate=null;
        try{
            Calendar cal=Calendar.getInstance(TimeZone.getTimeZone("GMT-3"));
            currDate=cal.getTime();
        }
        catch(Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getCurrentTimeLocalBrasil error:",e);
        }
        return currDate;
    }

    /**
     * Parses a match date in its own GMT offset and formats the day with the user's preferred
     * format in that same zone, so "12-06-2014 17:00 GMT-3" with the dd-MM-yyyy preference gives
     * "12-06-2014" anywhere. Only ParseException is caught: it is logged and gives "", while a
     * null dateParam throws from parse to the caller.
     */
    public String getDateMatch(Context context,String dateParam,int dateFormatPref) {
        String dateExpected="";
        try {
            String strDate=dateParam;
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            String gmt=getGMTFromDate(strDate);
            format.setTimeZone(TimeZone.getTimeZone(gmt));
            Date date = format.parse(strDate);
            DateFormat dateFormat=getDateFormat(context, dateFormatPref);
            if (dateFormat!=null) {
                dateFormat.setTimeZone(TimeZone.getTimeZone(gmt));
                dateExpected = dateFormat.format(date);
            }
        }
        catch (ParseException e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getDateMatch error:",e);
        }
        return dateExpected;
    }

    /**
     * Same parse as getDateMatch, but the day is formatted in the device zone, so it can differ
     * from the match's own day. A match at 23:00 GMT-3 is 02:00 UTC the next day, and a device set
     * to UTC shows that next day.
     */
    public String getDateMatchMyTimezone(Context context,String dateParam,int dateFormatPref) {
        String dateExpected="";
        try {
            String strDate=dateParam;
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            String gmt=getGMTFromDate(strDate);
            format.setTimeZone(TimeZone.getTimeZone(gmt));
            Date date = format.parse(strDate);
            DateFormat dateFormat=getDateFormat(context, dateFormatPref);
            if (dateFormat!=null) {
                dateFormat.setTimeZone(TimeZone.getDefault());
                dateExpected = dateFormat.format(date);
            }
        }
        catch (ParseException e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getDateMatchMyTimezone error:",e);
        }
        return dateExpected;
    }

    /**
     * Returns a Calendar holding the match instant, set to the device zone, or null when parsing
     * fails.
     */
    public Calendar getDateTimeMatchMyTimezone(Context context,String dateParam) {
        Calendar dateExpected=null;
        try {
            String strDate=dateParam;
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            String gmt=getGMTFromDate(strDate);
            format.setTimeZone(TimeZone.getTimeZone(gmt));
            Date date = format.parse(strDate);
            dateExpected=Calendar.getInstance();
            dateExpected.setTime(date);
            dateExpected.setTimeZone(TimeZone.getDefault());
        }
        catch (ParseException e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getDateTimeMatchMyTimezone error:",e);
        }
        return dateExpected;
    }




    /**
     * Returns the kickoff time as "HH:mm" in the match's own zone: "12-06-2014 17:00 GMT-3" gives
     * "17:00". A parse failure is logged and gives "".
     */
    public String getStartTime(String dateParam) {
        String timeExpected="";
        try {
            String strDate=dateParam;
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            String gmt=getGMTFromDate(strDate);
            format.setTimeZone(TimeZone.getTimeZone(gmt));
            Date date = format.parse(strDate);
            format = new SimpleDateFormat("HH:mm");
            format.setTimeZone(TimeZone.getTimeZone(gmt));
            timeExpected = format.format(date);
        }
        catch (ParseException e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getStartTime error:",e);
        }
        return timeExpected;
    }

    /**
     * Returns the kickoff time as "HH:mm" in the device zone. For "12-06-2014 17:00 GMT-3", 17:00
     * + 3 h = 20:00 UTC, so a device at GMT+2 shows "22:00".
     */
    public String getStartTimeMyTimezone(String dateParam) {
        String timeExpected="";
        try {
            String strDate=dateParam;
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            String gmt=getGMTFromDate(strDate);
            format.setTimeZone(TimeZone.getTimeZone(gmt));
            Date date = format.parse(strDate);
            format = new SimpleDateFormat("HH:mm");
            format.setTimeZone(TimeZone.getDefault());
            timeExpected = format.format(date);
        }
        catch (ParseException e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getStartTime error:",e);
        }
        return timeExpected;
    }

    /**
     * Turns a date-format preference constant into a formatter. Explicit patterns use the
     * configuration locale, so month and weekday names follow the app language. The
     * system-settings choice uses the device's DATE_FORMAT setting as a pattern when one is set,
     * or the platform's default date format otherwise. A value matching no constant keeps the
     * SHORT date instance. Any exception, such as an invalid pattern in the system setting, is
     * logged and also yields a SHORT instance.
     */
    public DateFormat getDateFormat(Context context,int dateFormatPref) {
        try{
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            if (dateFormatPref==Constants.DATE_FORMAT_USE_SYSTEM_SETTINGS){
                final String dateFormatOverride = android.provider.Settings.System.getString(
                        context.getContentResolver(),
                        android.provider.Settings.System.DATE_FORMAT);

                if (TextUtils.isEmpty(dateFormatOverride)){
                    dateFormat = android.text.format.DateFormat.getDateFormat(context);

                }
                else{
                    // The user's setting string is used directly as a SimpleDateFormat pattern; if
                    // it is not a valid pattern, the constructor throws and the catch below
                    // supplies the fallback.
                    dateFormat=new SimpleDateFormat(dateFormatOverride,context.getResources().getConfiguration().locale);
                }

            }
            else if (dateFormatPref==Constants.DATE_FORMAT_MM_GG_AAAA){
                dateFormat=new SimpleDateFormat("MM-dd-yyyy",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_GG_MM_AAAA){
                dateFormat=new SimpleDateFormat("dd-MM-yyyy",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_AAAA_MM_GG){
                dateFormat=new SimpleDateFormat("yyyy-MM-dd",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_dd_MMM_yyyy){
                // Patterns with MMM or EEE print abbreviated month or weekday names and MMMM or
                // EEEE print full names, all in the configuration locale.
                dateFormat=new SimpleDateFormat("dd MMM yyyy",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_MMM_dd_coma_yyyy){
                dateFormat=new SimpleDateFormat("MMM dd,yyyy",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_EEE_dd_MMM){
                dateFormat=new SimpleDateFormat("EEE dd MMM",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_EEE_coma_dd_MMM){
                dateFormat=new SimpleDateFormat("EEE, dd MMM",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_MMMM_dd){
                dateFormat=new SimpleDateFormat("MMMM dd",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_dd_MMMM){
                dateFormat=new SimpleDateFormat("dd MMMM",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_EEEE_dd_MMMM){
                dateFormat=new SimpleDateFormat("EEEE dd MMMM",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_dd_point_MM_point_yyyy){
                dateFormat=new SimpleDateFormat("dd.MM.yyyy",context.getResources().getConfiguration().locale);
            }
            else if (dateFormatPref==Constants.DATE_FORMAT_EEE_coma_MMM_dd){
                dateFormat=new SimpleDateFormat("EEE, MMM dd",context.getResources().getConfiguration().locale);
            }

            return dateFormat;

        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "formatTime exception:",e);
            return DateFormat.getDateInstance(DateFormat.SHORT);
        }
    }


    /**
     * Formats a date with the preferred formatter in that formatter's zone, which is the device
     * default for the formatters built here. A null date or any other exception is logged and
     * gives "".
     */
    public String formatDate(Date date,Context context,int dateFormatPref)
    {
        try{
            String dateExpected="";
            DateFormat dateFormat=getDateFormat(context, dateFormatPref);
            if (dateFormat!=null) {
                dateExpected = dateFormat.format(date);
            }
            return dateExpected;

        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "formatDate exception:",e);
            return "";
        }

    }





    /**
     * Parses a bare "dd-MM-yyyy" day with Locale.US, giving midnight in the device zone, then
     * formats it with the user's preferred format. Any failure is logged and gives "".
     */
    public String getDateRounds(Context context,String date,int dateFormatPref) {
        String dateExpected="";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
            Date dateInput = formatter.parse(date);
            dateExpected=formatDate(dateInput,context,dateFormatPref);
        }
        catch (ParseException e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getDateRounds failed:",e);
        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getDateRounds failed:",e);
        }

        return dateExpected;
    }



    /**
     * Returns the package's versionName, or "" when package lookup fails; versionName itself is
     * null when the manifest sets none.
     */
    public String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName= pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "Couldn't find package information in PackageManager:",e);
        }
        return versionName;
    }


    /**
     * Formats the current moment once with each of the 13 date-format preferences, in the order of
     * the calls below, so an entry's position identifies its preference. The GMT zone given to the
     * calendar does not affect the output, since getTime returns a bare instant and each formatter
     * applies its own zone. Any exception returns null, not a partial array.
     */
    public String[] buildDateFormatVals(Context context,Locale locale)
    {
        String[] answer=null;
        List<String> listItems = new ArrayList<String>();
        try {
            GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("GMT"),locale);
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_USE_SYSTEM_SETTINGS).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_MM_GG_AAAA).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_GG_MM_AAAA).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_AAAA_MM_GG).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_dd_MMM_yyyy).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_MMM_dd_coma_yyyy).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_EEE_dd_MMM).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_EEE_coma_dd_MMM).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_MMMM_dd).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_dd_MMMM).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_EEEE_dd_MMMM).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_dd_point_MM_point_yyyy).format(gc.getTime()));
            listItems.add(getDateFormat(context, Constants.DATE_FORMAT_EEE_coma_MMM_dd).format(gc.getTime()));
            answer = new String[listItems.size()];
            for (int i = 0; i < listItems.size(); i++) {
                answer[i] = listItems.get(i);
            }

        }
        catch(Exception e)
        {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "buildDateFormatVals failed:",e);

        }
        return answer;
    }


    /**
     * Maps a position code to a localized role name, ignoring case: "gk", "Gk" and "GK" all give
     * role_gk. Any other code comes back unchanged, and a null code throws at toUpperCase, is
     * logged, and returns null.
     */
    public String getRoleFromPos(Context context,String Pos) {
        String role=Pos;
        try {
            if (Pos.toUpperCase().equals("GK"))
                role=context.getResources().getString(R.string.role_gk);
            else if (Pos.toUpperCase().equals("DF"))
                role= context.getResources().getString(R.string.role_df);
            else if (Pos.toUpperCase().equals("MF"))
                role= context.getResources().getString(R.string.role_mf);
            else if (Pos.toUpperCase().equals("FW"))
                role= context.getResources().getString(R.string.role_fw);
        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getRoleFromPos failed:",e);
        }
        return role;
    }

    /**
     * Returns the matches in which the given team code plays in either slot, in input order, with
     * scores merged under the same rule as buildListResultInfoSectioned. The team comparison is
     * exact and case-sensitive. An exception returns the entries built so far.
     */
    public ArrayList<RoundResultInfo> buildListResultInfoForTeam(String team,List<GroupItem> items,RankingContainer rankingContainer){
        RoundResultInfo resultInfo;
        ArrayList<RoundResultInfo> rriArray=new ArrayList<RoundResultInfo>();
        try
        {
            for (GroupItem item: items){
                if (item.getTeam1().equals(team)||item.getTeam2().equals(team)){
                    Game game=new Game();
                    if (rankingContainer!=null) {
                        // The ranking key is the match day, the first ten chars of its date,
                        // converted to "yyyy/MM/dd", plus both team codes in the match's order.
                        RankingResult currReRe = rankingContainer.getRankingResult(ConvertDateFormat(item.getDate().substring(0,10)), item.getTeam1(), item.getTeam2());
                        if (currReRe!=null&&!TextUtils.isEmpty(currReRe.getResult1())&&!currReRe.getResult1().equals("NA")){
                            game.setScore1(currReRe.getResult1());
                            game.setScore2(currReRe.getResult2());
                        }
                    }
                    resultInfo =new RoundResultInfo(game,item);
                    if (resultInfo !=null) {
                        rriArray.add(resultInfo);
                    }

                }
            }
        }
        catch(Exception e)
        {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "buildListResultInfoForTeam error:",e);
        }
        return rriArray;
    }


    /**
     * Sends a Message whose data bundle holds one string under the given key; the handler receives
     * it later on its own looper thread. obtainMessage takes a pooled Message already bound to
     * this handler. true means no exception was thrown; the boolean from sendMessage is not
     * checked.
     */
    public boolean SendMessage(Handler currHandler,String field,String content){
        try {
            Message msg = currHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putString(field, content);
            msg.setData(b);
            currHandler.sendMessage(msg);
        }
        catch (Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "SendMessage exception:",e);
            return false;
        }
        return true;
    }

    /**
     * Opens this app's store page through the market URI, and falls back to the web page when no
     * app handles that URI. The fallback call is outside the try, so an ActivityNotFoundException
     * from it reaches the caller. Starting an activity from a non-Activity context without
     * FLAG_ACTIVITY_NEW_TASK throws, so context should be an Activity.
     */
    public void rateMyApp(Context context){
        try {
            Uri uri = Uri.parse("market://details?id=" +context.getPackageName());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } catch (ActivityNotFoundException e1) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }


    /**
     * Same two-step market URI then web page launch as rateMyApp, but for the package named by
     * EXTERNAL_PACKAGE_RESOURCES_NAME.
     */
    public void InstallImageResources(Context context){
        try {
            Uri uri = Uri.parse("market://details?id=" + Constants.EXTERNAL_PACKAGE_RESOURCES_NAME);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } catch (ActivityNotFoundException e1) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Constants.EXTERNAL_PACKAGE_RESOURCES_NAME)));
        }
    }



    /**
     * Returns PackageInfo.versionName, the same value as getVersionName, not versionCode; "" when
     * package lookup fails.
     */
    public String getVersionNumber(Context context) {
        String versionNumber = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionNumber = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getVersionNumber exception:",e);
        }

        return versionNumber;

    }


    public String getFormattedKernelVersion() {
        String formattedKernelVersion="";
        String procVersionStr;

        try {
            // The reader buffers 256 chars, and the finally block closes it even when readLine
            // throws.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);
            try {
                procVersionStr = reader.readLine();
            } finally {
                reader.close();
            }

            final String PROC_VERSION_REGEX =
                    "\\w+\\s+" + /* ignore: Linux */
                            "\\w+\\s+" + /* ignore: version */
                            "([^\\s]+)\\s+" + /* group 1: 2.6.22-omap1 */
                            "\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+" + /* group 2: (xxxxxx@xxxxx.constant) */
                            "\\([^)]+\\)\\s+" + /* ignore: (gcc ..) */
                            "([^\\s]+)\\s+" + /* group 3: #26 */
                            "(?:PREEMPT\\s+)?" + /* ignore: PREEMPT (optional) */

                            "(.+)"; /* group 4: date */

            Pattern p = Pattern.compile(PROC_VERSION_REGEX);
            Matcher m = p.matcher(procVersionStr);


            // matches() needs the whole line to fit the pattern, not just a prefix of it.
            if (!m.matches()) {
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "Regex did not match on /proc/version: " + procVersionStr, null);
                formattedKernelVersion="Unavailable";

            } else if (m.groupCount() < 4) {
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "Regex match on /proc/version only returned " + m.groupCount()
                        + " groups", null);
                formattedKernelVersion="Unavailable";
            } else {
                formattedKernelVersion=(new StringBuilder(m.group(1)).append("\n").append(
                        m.group(2)).append(" ").append(m.group(3)).append("\n")
                        .append(m.group(4))).toString();
            }
        } catch (IOException e) {

            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "IO Exception when getting kernel version for Device Info screen",e);
            formattedKernelVersion="Unavailable";

        }
        return formattedKernelVersion;
    }

    /**
     * Returns {width, height} in pixels for the default display, following the current rotation,
     * so the two values swap when the device turns. On HONEYCOMB and later it reads them through
     * getSize, and on older versions through getWidth and getHeight. Any exception is logged and
     * gives null.
     */
    public int[] getScreenWidthAndHeight(WindowManager wm) {
        int[] retArray=null;
        try
        {
            retArray=new int[2];
            Point size = new Point();
            trace.WriteTrace(Trace.TRACE_DEBUG, logTag, "SDK_INT= "+Build.VERSION.SDK_INT);
            int width, height;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                wm.getDefaultDisplay().getSize(size);
                width = size.x;
                height = size.y;
            }
            else
            {
                Display d = wm.getDefaultDisplay();
                width = d.getWidth();
                height = d.getHeight();
            }

            retArray[0]=width;
            retArray[1]=height;
            return retArray;
        }
        catch(Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getScreenWidthAndHeight error:",e);
        }


        return null;
    }



    /**
     * Writes the builder's text to a new unique "Log_*.log" file in tempdirectory when
     * checktempdir is set, ignoring filename; otherwise it writes to filename, truncating any
     * existing file. It returns the absolute path written to, or "" when temp file creation fails
     * or an exception occurs. PrintWriter uses the platform default charset.
     */
    public String writeFileFromSB(StringBuilder saveString, String filename,boolean checktempdir,String tempdirectory){
        try {
            String currActualFileName="";
            File outFile=null;
            if(checktempdir)
            {
                outFile = createTempFilename(tempdirectory,"Log_",".log");
            }
            else{
                outFile = new File(filename);
            }

            if (outFile!=null){

                PrintWriter output = new PrintWriter(outFile);
                output.print(saveString.toString());
                output.close();
                currActualFileName = outFile.getAbsolutePath();
            }
            return currActualFileName;
        }

        catch (Exception error) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "writeFileFromSB exception:", error);
        }
        return "";
    }

    /**
     * File.createTempFile creates an empty file named prefix + random part + suffix in DIRECTORY
     * and does not reuse an existing name. It rejects prefixes shorter than three chars, and a
     * missing directory throws IOException; both are logged and give null.
     */
    public File createTempFilename(String DIRECTORY,String filenameprefix,String filenamesuffix) {
        try {
            return File.createTempFile(filenameprefix, filenamesuffix, new File(DIRECTORY));
        }
        catch (Exception error) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "createTempFilename exception:", error);
        }
        return null;
    }


    /**
     * Deletes the plain files directly inside DIRECTORY that are older than the expiry time;
     * subdirectories and their contents are left alone. A missing path, or a path that is not a
     * directory, returns true as there is nothing to clean. true is also returned when an
     * individual delete fails, since its result is not read.
     */
    public boolean checkAndRemoveFiles(String DIRECTORY,long expiretimeMins){
        try {

            // Minutes become milliseconds as a long: 5 minutes gives 60 * 5 * 1000 = 300000 ms.
            long expiretimeMS=60*expiretimeMins*1000;

            File directory = new File(DIRECTORY);
            if (!directory.exists()) {

                return true;
            }
            if (!directory.isDirectory()) {

                return true;
            }
            // list() returns null on an I/O error; the loop then throws NullPointerException,
            // which is logged and gives false.
            String[] list = directory.list();
            File tmpF;
            for (int i = 0; i < list.length; i++) {
                tmpF = new File(DIRECTORY+File.separator+list[i]);
                Long lastModified = tmpF.lastModified();
                // A file modified at time t expires once t + expiry < now: with a 300000 ms
                // expiry, a file last touched six minutes ago is deleted and one touched four
                // minutes ago stays.
                if ((lastModified + expiretimeMS) < System.currentTimeMillis()) {
                    if (tmpF.isFile()) {
                        tmpF.delete();
                    }
                }
            }
        }
        catch (Exception error) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "checkAndRemoveFiles exception:",error);
            return false;
        }
        return true;

    }


    /**
     * Returns true when the file is absent or was deleted, and false when delete fails or an
     * exception occurs.
     */
    public boolean deleteFile(String fileLocation)
    {
        boolean deleted=true;
        try{
            File file = new File(fileLocation);
            if(file.exists())
                deleted&=file.delete();

        }
        catch(Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "deleteFile exception:", e);
            deleted=false;
        }

        return deleted;

    }

    /**
     * Maps preference index 1 to 10 onto 2, 3, 4, 5, 10, 20, 30, 40, 50 and 60 minutes, so 6 gives
     * 20; 0, negatives and values above 10 all give the default of 1 minute.
     */
    public int getMinsFromPrefValue(int prefVal){
        int mins=1;
        switch (prefVal) {
            case 1:
                mins = 2;
                break;
            case 2:
                mins = 3;
                break;
            case 3:
                mins = 4;
                break;
            case 4:
                mins = 5;
                break;
            case 5:
                mins = 10;
                break;
            case 6:
                mins = 20;
                break;
            case 7:
                mins = 30;
                break;
            case 8:
                mins = 40;
                break;
            case 9:
                mins = 50;
                break;
            case 10:
                mins = 60;
                break;
        }
        return mins;

    }

    /**
     * Maps a player type constant to the localized plural group name, or "" for any other value.
     * There is no try block: switch unboxes the Integer, so a null type throws
     * NullPointerException to the caller. Case labels must be compile-time constants, so the
     * Constants values must stay constant expressions.
     */
    public String getTypeStrForPlayer(Context context,Integer type) {
        String result="";
        switch(type)
        {
            case Constants.GK:
                result=context.getResources().getString(R.string.type_porters);
                break;
            case Constants.DF:
                result=context.getResources().getString(R.string.type_defenders);
                break;
            case Constants.MF:
                result=context.getResources().getString(R.string.type_midfielders);
                break;
            case Constants.FW:
                result=context.getResources().getString(R.string.type_forwards);
                break;
            default:

                break;

        }
        return result;
    }



    /**
     * Returns a new list of the players whose type equals tipo, in their original order; the input
     * list is not changed. A null tipo throws at intValue on the first player, which is logged and
     * gives an empty list; a null input list also gives an empty list.
     */
    public ArrayList<Player> getListaPlayersByType(ArrayList<Player> listAllPlayers,Integer tipo){
        ArrayList<Player> listaPlayers= new ArrayList<Player>();
        try {
            for (Player currPlayer : listAllPlayers) {
                int currType = currPlayer.getType();
                if (currType == tipo.intValue()) {
                    listaPlayers.add(currPlayer);
                }
            }
        }
        catch(Exception e){
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "getListaPlayersByType exception:", e);
        }
        return listaPlayers;
    }


}
