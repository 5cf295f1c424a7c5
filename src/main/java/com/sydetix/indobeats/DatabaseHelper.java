package com.sydetix.indobeats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's local SQLite store. Column names are the JSON keys that the callers write and read
 * back, so a fetched row turned into a JSONObject goes through Config1.insertData again.
 *
 * Tables: the play queue "Player" and "Radio", "played_songs", the offline downloads
 * "Offline_new" (one row per user and song, with its key and download status), "Offline_Stats",
 * "recent", "recentSearches", "promoScreen", "keyboard", and the equalizer tables "profile" and
 * "headphone".
 *
 * Callers open a helper of their own, use it and close it. The equalizer tables go through the
 * shared instance from getInstance, whose getAdapter() reopens the database after a caller has
 * closed it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "music_store.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The keys Config1.insertData writes, plus status ("0" online, "1" offline song).
     */
    private static final String TRACK_COLUMNS = "title TEXT, image TEXT, albumtitle TEXT, artist TEXT, duration TEXT, "
            + "rcode TEXT, stream TEXT, filesize TEXT, videoId TEXT, playCount TEXT, favouriteCount TEXT, "
            + "shareCount TEXT, rbtId TEXT, artistid TEXT, status TEXT";

    private static final String PROFILE_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, profile_name TEXT, "
            + "settings TEXT, selected INTEGER DEFAULT 0, sort INTEGER DEFAULT 0";

    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The shared helper used by the equalizer tables. It keeps the application context.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Player (" + TRACK_COLUMNS + ")");
        db.execSQL("CREATE TABLE Radio (" + TRACK_COLUMNS + ")");
        db.execSQL("CREATE TABLE played_songs (" + TRACK_COLUMNS + ", steamCounter TEXT)");
        db.execSQL("CREATE TABLE Offline_new (" + TRACK_COLUMNS + ", subCriptionFlag TEXT, downloadUrl TEXT, "
                + "secretKey TEXT, secretKeyIV TEXT, userid TEXT, withAd TEXT, downloadStatus TEXT)");
        db.execSQL("CREATE TABLE Offline_Stats (date TEXT, rcode TEXT, file_size TEXT, play_duration TEXT, "
                + "duration TEXT, user_id TEXT, ocid TEXT, os_name TEXT, device_id TEXT, played_with_ad TEXT, "
                + "app_version TEXT)");
        db.execSQL("CREATE TABLE recent (itemTypeId TEXT, resourceId TEXT, resourceTitle TEXT, "
                + "resourceDescription TEXT, resourceImageUrl TEXT)");
        db.execSQL("CREATE TABLE recentSearches (searchTerm TEXT)");
        db.execSQL("CREATE TABLE promoScreen (itemId TEXT, itemTypeId TEXT, frequency TEXT)");
        db.execSQL("CREATE TABLE keyboard (resourceId TEXT, itemTypeId TEXT, resourceTitle TEXT, "
                + "resourceDescription TEXT, resourceImageUrl TEXT, shareMessage TEXT, shareImageUrl TEXT, "
                + "imageStatus TEXT, shareImageStatus TEXT)");
        db.execSQL("CREATE TABLE profile (" + PROFILE_COLUMNS + ")");
        db.execSQL("CREATE TABLE headphone (" + PROFILE_COLUMNS + ")");

        // The profile names are the keys of Config1.EQkeyNamevalues. "Off" gets _id 1, which the
        // callers read as "Off", and starts selected; it switches every effect off. The presets set
        // the platform equalizer's five bands. The "headphone" table holds the one selected
        // "Headphone" row.
        String[] profiles = new String[]{"Off", "Bass_Booster", "Bass_Reducer", "Treble_Booster", "Treble_Reducer",
                "Acoustic", "Electronic", "Vocal_Booster"};
        int[][] bands = new int[][]{{0, 0, 0, 0, 0}, {600, 400, 0, 0, 0}, {-600, -400, 0, 0, 0}, {0, 0, 0, 400, 600},
                {0, 0, 0, -400, -600}, {500, 300, -100, 200, 400}, {400, 200, -200, 200, 500}, {-200, 0, 400, 300, 0}};
        for (int i = 0; i < profiles.length; i++) {
            ContentValues values = new ContentValues();
            values.put("profile_name", profiles[i]);
            values.put("selected", i == 0 ? 1 : 0);
            values.put("sort", i);
            values.put("settings", eqSettings(i > 0, bands[i]));
            db.insert("profile", null, values);
        }
        ContentValues headphone = new ContentValues();
        headphone.put("profile_name", "Headphone");
        headphone.put("selected", 1);
        headphone.put("sort", 0);
        headphone.put("settings", eqSettings(true, new int[]{300, 100, 0, 100, 300}));
        db.insert("headphone", null, headphone);
    }

    /**
     * A profile's settings in the JSON that EQAdapter.loadSettings reads: bass boost and
     * virtualizer off, the equalizer on or off, and one level (millibels) per band.
     */
    private static String eqSettings(boolean equalizerEnabled, int[] bands) {
        StringBuilder json = new StringBuilder("{\"bass_boost_enabled\":false,\"bass_boost\":0,"
                + "\"virtualizer_enabled\":false,\"virtualizer\":0,\"equalizer_enabled\":" + equalizerEnabled);
        for (int b = 0; b < bands.length; b++) {
            json.append(",\"equalizer_band_").append(b).append("\":").append(bands[b]);
        }
        return json.append("}").toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only one version so far.
    }

    /**
     * The open database for the equalizer tables. A database closed by a caller is opened again.
     */
    public SQLiteDatabase getAdapter() {
        return getWritableDatabase();
    }

    public void openDataBaseForRead() {
        getReadableDatabase();
    }

    public void openDataBaseForWrite() {
        getWritableDatabase();
    }

    /**
     * Runs a statement that the caller has built as it is.
     */
    public void exucuteQuery(String query) {
        getWritableDatabase().execSQL(query);
    }

    /**
     * Returns false when the row could not be inserted.
     */
    public boolean insertData(String tableName, ContentValues values) {
        return getWritableDatabase().insert(tableName, null, values) != -1;
    }

    /**
     * Equalizer rows, keyed by _id. Returns the new row's id, or -1 on failure.
     */
    public long insert(String tableName, ContentValues values) {
        return getWritableDatabase().insert(tableName, null, values);
    }

    public int update(String tableName, ContentValues values, Long rowId) {
        return getWritableDatabase().update(tableName, values, "_id = ?", new String[]{String.valueOf(rowId)});
    }

    public int delete(String tableName, Long rowId) {
        return getWritableDatabase().delete(tableName, "_id = ?", new String[]{String.valueOf(rowId)});
    }

    /**
     * Empties the table.
     */
    public void deletePlayerData(String tableName) {
        getWritableDatabase().delete(tableName, null, null);
    }

    /**
     * Empties the table; the table itself stays.
     */
    public void deleteTableName(String tableName) {
        deletePlayerData(tableName);
    }

    /**
     * Removes every row of the song from the table.
     */
    public void deleteTablewithRcode(String rcode, String tableName) {
        getWritableDatabase().delete(tableName, "rcode = ?", new String[]{rcode});
    }

    public int getCountfetchOfTable(String tableName) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName);
    }

    public int getCountfetchOfKeyboardTable() {
        return getCountfetchOfTable("keyboard");
    }

    /**
     * The queue in play order. Callers write it from the last song to the first, so the row
     * written last is the first song.
     */
    public ArrayList<HashMap<String, String>> fetchPlayerData(String tableName) {
        return fetchRows(tableName, null, null, "rowid DESC", null);
    }

    /**
     * The current user's downloads with the given download status ("1" saved, "2" queued, "3"
     * downloading, "0" failed), or all of them for "All".
     */
    public ArrayList<HashMap<String, String>> fetchOfflineData(String tableName, String downloadStatus) {
        if ("All".equals(downloadStatus)) {
            return fetchRows(tableName, "userid = ?", new String[]{currentUserId()}, null, null);
        }
        return fetchRows(tableName, "userid = ? AND downloadStatus = ?",
                new String[]{currentUserId(), downloadStatus}, null, null);
    }

    /**
     * The current user's first download with the given status, in the order they were added.
     */
    public ArrayList<HashMap<String, String>> fetchOfflineDatawithLimit(String tableName, String downloadStatus) {
        return fetchRows(tableName, "userid = ? AND downloadStatus = ?",
                new String[]{currentUserId(), downloadStatus}, "rowid ASC", "1");
    }

    /**
     * The rcodes of the current user's downloads.
     */
    public ArrayList<String> fetchOfflineRcode(String tableName) {
        return fetchColumn(tableName, "rcode", "userid = ?", new String[]{currentUserId()});
    }

    /**
     * One entry for each user who has this song, so a single entry means no other user needs
     * its files.
     */
    public ArrayList<String> fetchOfflineRcodes(String tableName, String rcode) {
        return fetchColumn(tableName, "rcode", "rcode = ?", new String[]{rcode});
    }

    /**
     * Whether the current user already has a row for the song.
     */
    public boolean Exists(String tableName, String rcode) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName, "rcode = ? AND userid = ?",
                new String[]{rcode, currentUserId()}) > 0;
    }

    /**
     * The current user's download status of the song, or "" when there is no row.
     */
    public String fetchStatusByRcode(String tableName, String rcode) {
        return fetchFirst(tableName, "downloadStatus", "rcode = ? AND userid = ?",
                new String[]{rcode, currentUserId()}, "");
    }

    /**
     * The stored key of the song, or "-" (no key) when there is none.
     */
    public String fetchSecretKeyBYRcode(String tableName, String rcode) {
        return fetchFirst(tableName, "secretKey", "rcode = ?", new String[]{rcode}, "-");
    }

    public String secretKeyIVbyRcode(String tableName, String rcode) {
        return fetchFirst(tableName, "secretKeyIV", "rcode = ?", new String[]{rcode}, "-");
    }

    /**
     * The current user's row of the song, empty when there is none.
     */
    public HashMap<String, String> getOfflineSongInformation(String rcode, String tableName) {
        ArrayList<HashMap<String, String>> rows = fetchRows(tableName, "rcode = ? AND userid = ?",
                new String[]{rcode, currentUserId()}, null, "1");
        return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
    }

    /**
     * Sets one column of every row of the song. The rcode names the file, which all users share.
     */
    public void updatetable(String tableName, String columnName, String value, String rcode) {
        ContentValues values = new ContentValues();
        values.put(columnName, value);
        getWritableDatabase().update(tableName, values, "rcode = ?", new String[]{rcode});
    }

    public void updatetableSecretKey(String tableName, String columnName, String value, String rcode) {
        updatetable(tableName, columnName, value, rcode);
    }

    /**
     * Marks every queued or unfinished download as failed.
     */
    public void updateAllRecordBaseOnStatus() {
        ContentValues values = new ContentValues();
        values.put("downloadStatus", "0");
        getWritableDatabase().update("Offline_new", values, "downloadStatus = ? OR downloadStatus = ?",
                new String[]{"2", "3"});
    }

    /**
     * The stored display count of a promotional screen, "0" when it has not been shown.
     */
    public String fetchFrequencyFromPromoScreenTable(String tableName, String itemId) {
        return fetchFirst(tableName, "frequency", "itemId = ?", new String[]{itemId}, "0");
    }

    public ArrayList<HashMap<String, String>> fetchKeyBoardData(String tableName) {
        return fetchRows(tableName, null, null, null, null);
    }

    /**
     * Most recent first.
     */
    public JSONArray fetchRecentTableData(String tableName) {
        JSONArray array = new JSONArray();
        for (HashMap<String, String> row : fetchRows(tableName, null, null, "rowid DESC", null)) {
            array.put(new JSONObject(row));
        }
        return array;
    }

    /**
     * Most recent first, each as {"searchTerm": ...}.
     */
    public ArrayList<JSONObject> fetchRecentSearchesTableData(String tableName) {
        ArrayList<JSONObject> list = new ArrayList<>();
        for (HashMap<String, String> row : fetchRows(tableName, null, null, "rowid DESC", null)) {
            list.add(new JSONObject(row));
        }
        return list;
    }

    /**
     * The "Offline_Stats" rows as the text of a JSON array of objects.
     */
    public String fetchOfflineStatsData() {
        JSONArray array = new JSONArray();
        for (HashMap<String, String> row : fetchRows("Offline_Stats", null, null, null, null)) {
            array.put(new JSONObject(row));
        }
        return array.toString();
    }

    private static String currentUserId() {
        return String.valueOf(Config1.userId);
    }

    /**
     * Every column of the matching rows, by column name.
     */
    private ArrayList<HashMap<String, String>> fetchRows(String tableName, String selection, String[] selectionArgs,
                                                         String orderBy, String limit) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(tableName, null, selection, selectionArgs, null, null, orderBy, limit);
        try {
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private ArrayList<String> fetchColumn(String tableName, String column, String selection, String[] selectionArgs) {
        ArrayList<String> values = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(tableName, new String[]{column}, selection, selectionArgs,
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    /**
     * The column of the first matching row, or the default when there is no row or no value.
     */
    private String fetchFirst(String tableName, String column, String selection, String[] selectionArgs,
                              String defaultValue) {
        Cursor cursor = getReadableDatabase().query(tableName, new String[]{column}, selection, selectionArgs,
                null, null, null, "1");
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return defaultValue;
        } finally {
            cursor.close();
        }
    }
}
