/*
 * Shared constant values for the app: intent and bundle extra keys, preference keys, request
 * codes, numeric codes for menus, screens, player roles and playoff rounds, download ids and tags,
 * and file names for online and bundled data. The UI and data layers refer to the same keys
 * through these names, so a sender and a receiver agree only while both use the constant.
 */
package com.jalvotro.brasile_2014.util;

public final class Constants
{
    public static final String TAG_MAIN = "Brasil2014";
    public static final String CONFIG_FILENAME = "brasil2014";
    /**
     * Ends with a slash, so BRASIL_DIR + "data" gives "mbrasil2014/data" and the log folder
     * becomes "mbrasil2014/logs"; without the slash the names would run together.
     */
    public static final String BRASIL_DIR = "mbrasil2014/";
    public static final String BRASIL_DIR_DATA = BRASIL_DIR + "data";
    public static final String BRASIL_DIR_LOG = BRASIL_DIR + "logs";

    // Map ActionBar extra
    public static final int MAP_SHOW_STADIUM = 1;

    // Request activity row clicked item pos for TeamsAdapter
    public static final int TEAMS_MENU_ARRAY_MATCH = 0;
    /**
     * TeamsFragment.onMyMenuTeamsTrigger compares the chosen menu entry index with these: 0 opens
     * the team's matches, 1 its players, and any other index is ignored.
     */
    public static final int TEAMS_MENU_ARRAY_PLAYERS = 1;

    /**
     * Values sent under EXTRA_SOURCE_REQ_ACT to tell a detail fragment which screen opened it;
     * TeamsFragment always sends SOURCE_REQ_ACT_TEAMS (2).
     */
    public static final int SOURCE_REQ_ACT_MAIN = 1;
    public static final int SOURCE_REQ_ACT_TEAMS = 2;
    public static final int SOURCE_REQ_ACT_STADIUM = 3;

    // News Intent Param
    public static final String EXTRA_NEWS_INFO_CONTENT = "com.jalvotro.brasil2014.extra_news_info_content";
    /**
     * Each extra key is a full string with a package-style prefix, so several keys can share one
     * bundle without clashing; changing a value breaks any sender or receiver that still uses the
     * old string.
     */
    public static final String EXTRA_NEWS_INFO_DESCRIPTION = "com.jalvotro.brasil2014.extra_news_info_descr";
    public static final String EXTRA_NEWS_INFO_PUB_DATE = "com.jalvotro.brasil2014.extra_news_info_pub_date";
    public static final String EXTRA_NEWS_INFO_TITLE = "com.jalvotro.brasil2014.extra_news_info_title";
    public static final String EXTRA_NEWS_INFO_URI = "com.jalvotro.brasil2014.extra_news_info_uri";

    public static final String EXTRA_GROUP_NAME = "com.jalvotro.brasil2014.extra_group_name";
    public static final String EXTRA_MATCH_RES_INFO = "com.jalvotro.brasil2014.extra_match_res_info";

    public static final String EXTRA_SHOW_ADMOB_ONFRAGMENT = "com.jalvotro.brasil2014.extra_show_admob_onfragment";
    /**
     * TeamsFragment sends this as a boolean to the detail fragments it creates in onCreate,
     * showTeamPlayers and showTeamMatch.
     */
    public static final String EXTRA_IS_TABLET = "com.jalvotro.brasil2014.extra_is_tablet";

    // Shared Intents Param
    public static final String EXTRA_SOURCE_REQ_ACT = "com.jalvotro.brasil2014.extra_source_req_act";
    public static final String EXTRA_OBJECT_TO_SHOW_ON_MAP = "com.jalvotro.brasil2014.extra_obj_to_show_on_map";
    public static final String EXTRA_STADIUM_LIST = "com.jalvotro.brasil2014.extra_stadium_list";
    public static final String EXTRA_STADIUM_SELECTED = "com.jalvotro.brasil2014.extra_stadium_selected";
    public static final String EXTRA_STADIUM_OBJECT = "com.jalvotro.brasil2014.extra_stadium_object";

    // Teams Feature
    public static final String EXTRA_TEAM = "com.jalvotro.brasil2014.extra_team";
    /**
     * As TeamsFragment fills bundles: EXTRA_TEAM holds a Parcelable Team,
     * EXTRA_ROUNDS_LIST_FOR_TEAM an ArrayList of RoundResultInfo and EXTRA_PLAYERS_FOR_TEAM an
     * ArrayList of Player.
     */
    public static final String EXTRA_ROUNDS_LIST_FOR_TEAM = "com.jalvotro.brasil2014.extra_rounds_list_from_team";
    public static final String EXTRA_RANKING_CONTAINER = "com.jalvotro.brasil2014.extra_ranking_container";
    public static final String EXTRA_PLAYERS_FOR_TEAM = "com.jalvotro.brasil2014.extra_players_from_team";

    // Shared Pref
    public static final String PREF_ENABLE_TRACE = "enable_trace";
    /**
     * Keys of stored preference entries; renaming one makes values saved under the old key
     * unreachable.
     */
    public static final String PREF_TRACE_LEVEL = "trace_level";
    public static final String PREF_TIMEZONE  = "timezone_pref";
    public static final String PREF_DATE_FORMAT_PREF = "date_format_pref";
    public static final String PREF_NEXT_MATCH_NUM_OF_DAYS = "next_match_num_of_days";
    public static final String PREF_AUTO_UPDATE_LEVEL = "auto_update_level";
    public static final String PREF_AUTO_UPDATE = "auto_update";

    // Activity ID
    public static final int ACT_ID_TEAMS = 1;
    /**
     * Activity ids run from 1 to 5 with no repeats.
     */
    public static final int ACT_ID_STADIUM = 2;
    public static final int ACT_ID_PREFERENCES = 3;
    public static final int ACT_ID_FEEDBACK = 4;
    public static final int ACT_ID_PLAYOFF = 5;
    /*
     * Request code for intent (negative value are not allowed)
     */
    public static final int REQUEST_CODE_MAIN_SETTINGS = 0x2009;
    /**
     * The codes run consecutively from 0x2009 to 0x200D, each positive and within 16 bits, which
     * the support library's FragmentActivity requires of request codes.
     */
    public static final int REQUEST_CODE_STADIUM_ACTIVITY = 0x200A;
    public static final int REQUEST_CODE_TEAMS_ACTIVITY = 0x200B;
    public static final int REQUEST_CODE_FEEDBACK_ACTIVITY = 0x200C;
    public static final int REQUEST_CODE_PLAYOFF_ACTIVITY = 0x200D;

    // Date Format
    public static final int DATE_FORMAT_USE_SYSTEM_SETTINGS = 0;
    /**
     * Codes run from 0 to 12 without gaps; 0 means following the device's own date format setting.
     */
    public static final int DATE_FORMAT_MM_GG_AAAA = 1;            // 07/05/2014
    public static final int DATE_FORMAT_GG_MM_AAAA = 2;            // 05/07/2014
    public static final int DATE_FORMAT_AAAA_MM_GG = 3;            // 2014/07/05
    public static final int DATE_FORMAT_dd_MMM_yyyy = 4;           // 05 Ago 2014
    public static final int DATE_FORMAT_MMM_dd_coma_yyyy = 5;      // Ago 05, 2014
    public static final int DATE_FORMAT_EEE_dd_MMM = 6;            // Mar 05 Ago
    public static final int DATE_FORMAT_EEE_coma_dd_MMM = 7;       // Mar, 05 Ago
    public static final int DATE_FORMAT_MMMM_dd = 8;               // Agosto 05
    public static final int DATE_FORMAT_dd_MMMM = 9;               // 05 Agosto
    public static final int DATE_FORMAT_EEEE_dd_MMMM = 10;         // Martedi 05 Agosto
    public static final int DATE_FORMAT_dd_point_MM_point_yyyy = 11;   // 05.07.2014
    public static final int DATE_FORMAT_EEE_coma_MMM_dd = 12;      // Mar, Ago 27

    /**
     * Two timezone choices: 0 is the default and 1 selects Brazil time.
     */
    public static final int TIMEZONE_DEFAULT = 0;
    public static final int TIMEZONE_BRASIL = 1;

    /**
     * Spelled differently from MSG_NOTIFY_RANKINGS_UPDATED below, so the two are separate message
     * names and cannot be swapped for each other.
     */
    public static final String MSG_NOTIFYRANKINGSUPDATED = "msg_notifyRankingsUpdated";

    // Stadium selection
    public static final int LEFT = 1;
    /**
     * LEFT and RIGHT are distinct nonzero values for the two directions of stadium selection.
     */
    public static final int RIGHT = 2;

    /**
     * Index of the first row; TeamsFragment shows that team on tablets when the list has any rows.
     */
    public static final int INITIAL_POS = 0;

    // ViewPagerOnTablet navigation
    public static final int GROUPS_POS = 1;
    /**
     * Pager positions start at 1; no position 0 is defined here.
     */
    public static final int ROUNDS_POS = 2;
    public static final int NEWS_POS = 3;

    public static final String NEWS_READY = "news_ready";
    public static final String NEWS_ERROR_NO_NET = "news_error_no_net";
    public static final String NEWS_ERROR_EXCEPTION = "news_error_exception";

    // Pull to Refresh pattern
    public static final int DF = 2;     // Defender (player role, as GK, MF and FW below)
    public static final String MSG_NOTIFY_FRAGMENTS_LIVE_RESULTS = "msg_notify_fragments_live_results";
    public static final String MSG_ACTIVATE_PROGRESS_INDET = "msg_activate_progress_indet";
    public static final String MSG_DEACTIVATE_PROGRESS_INDET = "msg_deactivate_progress_indet";
    public static final String LIVE_RESULTS_TAG = "LIVE_RESULTS_TAG";

    // Ruolo giocatore
    public static final int GK = 1;
    /**
     * Together with GK and DF, player roles are numbered 1 to 4: GK 1, DF 2, MF 3, FW 4.
     */
    public static final int MF = 3;
    public static final int FW = 4;

    // PlayOff
    public static final int PO_OTTAVI = 0;
    /**
     * Playoff stages are numbered 0 to 4 without gaps.
     */
    public static final int PO_QUARTI = 1;
    public static final int PO_SEMIFINALI = 2;
    public static final int PO_TERZO_POSTO = 3;
    public static final int PO_FINALI = 4;

    /**
     * A relative path with no leading slash, so it can be appended directly to BASE_URL, which
     * ends in a slash.
     */
    public static final String URL_LIVE_RESULT_TODAY = "event/world.2014/round/today";

    public static final String BASE_URL = "http://footballdb.herokuapp.com/api/v1/";

    public static final String ZIP_LOG_FILENAME = "Log.zip";

    public static final String MATCH_PLAYERS_TAG = "MATCH_PLAYERS_TAG";

    /**
     * Download ids are 1 to 5 with no repeats, though they are declared out of numeric order.
     */
    public static final int MATCH_PLAYERS_DOWNLOAD_ID = 2;
    public static final int PLAYERS_DOWNLOAD_ID = 3;
    public static final int VERSIONS_DOWNLOAD_ID = 4;
    public static final int RANKING_DOWNLOAD_ID = 1;
    public static final int PLAYOFF_DOWNLOAD_ID = 5;

    public static final String PLAYOFF_TAG = "PLAYOFF_TAG";

    /**
     * Each ONLINE_ value ends in the same file name as its OFFLINE_ counterpart below, which pairs
     * every remote file with a bundled copy.
     */
    public static final String ONLINE_RANKING = "https://data.example/brasil2014/ranking.json";
    public static final String ONLINE_MATCH_PLAYERS = "https://data.example/brasil2014/match_players.json";
    public static final String ONLINE_PLAYERS = "https://data.example/brasil2014/players.json";
    public static final String ONLINE_VERSIONS = "https://data.example/brasil2014/versions.json";
    public static final String ONLINE_PLAYOFF = "https://data.example/brasil2014/playoff.json";

    public static final String OFFLINE_RANKING = "ranking.json";
    public static final String OFFLINE_MATCH_PLAYERS = "match_players.json";
    public static final String OFFLINE_PLAYERS = "players.json";
    public static final String OFFLINE_VERSIONS = "versions.json";
    public static final String OFFLINE_PLAYOFF = "playoff.json";

    /**
     * No separator between the two parts, giving "com.jalvotro.brasile_2014resources".
     */
    public static final String EXTERNAL_PACKAGE_RESOURCES_NAME = "com.jalvotro.brasile_2014" + "resources";

    /**
     * Tags naming the versions, ranking and players download work, kept distinct from the other
     * tags above.
     */
    public static final String VERSIONS_TAG = "VERSIONS_TAG";
    public static final String RANKING_TAG = "RANKING_TAG";
    public static final String PLAYERS_TAG = "PLAYERS_TAG";

    public static final String MSG_NOTIFY_RANKINGS_UPDATED = "msg_notify_Rankings_Updated";
    public static final String MSG_NOTIFY_MATCHPLAYERS_UPDATED = "msg_notify_MatchPlayers_Updated";
    public static final String MSG_NOTIFY_DOWNLOAD_VERSIONS_OK = "msg_notify_download_versions_ok";
    public static final String MSG_NOTIFY_DOWNLOAD_VERSIONS_KO = "msg_notify_download_versions_ko";

    // Date in which the first playoff match is scheduled
    public static final String START_DATE_PLAYOFF = "28-06-2014 00:00";
    /**
     * Each later stage uses the same text layout as START_DATE_PLAYOFF, so one pattern can read
     * every one of them.
     */
    public static final String DATE_PLAYOFF_QUARTI = "04-07-2014 00:00";
    public static final String DATE_PLAYOFF_SEMIF = "08-07-2014 00:00";
    public static final String DATE_PLAYOFF_TERZOP = "12-07-2014 00:00";
    public static final String DATE_PLAYOFF_FINALE = "13-07-2014 00:00";
}
