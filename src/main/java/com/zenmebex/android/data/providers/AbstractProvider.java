/*
 * Implements the ContentProvider operations once for providers that each own one primary table.
 * Subclasses name the table and a UriMatcher, and each call turns the URI's match code into a
 * WHERE clause, then works on the database of the gathering whose id is the second path segment.
 * Databases are opened on first use, created with the full schema and cached in a static map keyed
 * by file path, so all provider instances share one connection per gathering. Inserts go through
 * overridable hooks, prepareQuery can extend a query before it runs, and each write calls
 * notifyChange for its URI.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the providers: each gathering keeps its rows in a database of its own, shared by every
 * provider. Match 1 is the gathering's table, match 2 one row of it.
 */
public abstract class AbstractProvider extends ContentProvider {

    /**
     * Run on each newly opened database, so every gathering's file holds every table whichever
     * provider opens it first; IF NOT EXISTS keeps the statements from failing on a file that
     * already has them.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE IF NOT EXISTS features (_id INTEGER PRIMARY KEY, label TEXT)",
        "CREATE TABLE IF NOT EXISTS pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
        "CREATE TABLE IF NOT EXISTS tracks (_id INTEGER PRIMARY KEY, track_id INTEGER, name TEXT, color TEXT, position INTEGER)",
        "CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY)",
        "CREATE TABLE IF NOT EXISTS videos (_id INTEGER PRIMARY KEY)",
        "CREATE TABLE IF NOT EXISTS events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, survey_id INTEGER)",
        "CREATE TABLE IF NOT EXISTS events_tracks (_id INTEGER PRIMARY KEY, event_id INTEGER, track_id INTEGER)",
        "CREATE TABLE IF NOT EXISTS events_videos (_id INTEGER PRIMARY KEY, event_id INTEGER, video_id INTEGER)",
        "CREATE TABLE IF NOT EXISTS meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, survey_id INTEGER)",
        "CREATE TABLE IF NOT EXISTS videos_terms (_id INTEGER PRIMARY KEY, video_id INTEGER, term_id INTEGER)",
        "CREATE TABLE IF NOT EXISTS likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at TEXT, dirty_at TEXT)",
        "CREATE TABLE IF NOT EXISTS media_objects (_id INTEGER PRIMARY KEY)",
        "CREATE TABLE IF NOT EXISTS social_objects (_id INTEGER PRIMARY KEY, kind TEXT)",
    };

    /**
     * Keyed by database file path and guarded by synchronizing on the map in getDatabase; entries
     * are never removed, so connections stay open for the life of the process.
     */
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    /**
     * Code 1 must mean the whole table and code 2 one row whose id is the last path segment; any
     * other code makes where() and insert() throw.
     */
    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // UriMatcher returns NO_MATCH (-1) for an unknown URI, which where() rejects with
        // IllegalArgumentException before any database is opened.
        int match = getUriMatcher().match(uri);
        QueryExecution queryExecution = new QueryExecution(getPrimaryTableName(), projection,
                where(match, uri, selection), whereArgs(match, uri, selectionArgs), sortOrder);
        // Runs after the WHERE clause is fixed but before execution, so a subclass can join
        // further tables into the FROM clause.
        prepareQuery(queryExecution);
        Cursor cursor = queryExecution.execute(getDatabase(getGatheringId(uri)));
        // Ties the cursor to the queried URI so observers such as loaders learn when notifyChange
        // is called for it.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        int match = getUriMatcher().match(uri);
        // The new row id is appended to the table URI: inserting _id 1 into .../gatherings/1/pages
        // returns .../gatherings/1/pages/1.
        return notifyInserted(match, uri, insert(match, uri, contentValues));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValues) {
        int match = getUriMatcher().match(uri);
        // One notification covers the whole batch, because the per-row insert hook does not call
        // notifyInserted.
        int count = bulkInsert(match, uri, contentValues);
        notifyChange(match, uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection,
            String[] selectionArgs) {
        int match = getUriMatcher().match(uri);
        // Updates and deletes skip the insert hooks and target the primary table; for a row URI
        // the id condition is ANDed with the caller's selection.
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), contentValues,
                where(match, uri, selection), whereArgs(match, uri, selectionArgs));
        notifyChange(match, uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = getUriMatcher().match(uri);
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                where(match, uri, selection), whereArgs(match, uri, selectionArgs));
        notifyChange(match, uri);
        return count;
    }

    /**
     * Only the table URI (code 1) accepts inserts; a row URI throws. Returns the new rowid, or -1
     * when SQLite rejects the row.
     */
    long insert(int match, Uri uri, ContentValues contentValues) {
        switch (match) {
            case 1:
                return getDatabase(getGatheringId(uri))
                        .insert(getPrimaryTableName(), null, contentValues);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    /**
     * Same contract as insert, but uses INSERT OR REPLACE, so a row that clashes with an existing
     * _id replaces the old one instead of failing.
     */
    long replace(int match, Uri uri, ContentValues contentValues) {
        switch (match) {
            case 1:
                return getDatabase(getGatheringId(uri))
                        .replace(getPrimaryTableName(), null, contentValues);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    int bulkInsert(int match, Uri uri, ContentValues[] contentValues) {
        for (ContentValues values : contentValues) {
            insert(match, uri, values);
        }
        // Returns the length of the input, not the ids from the per-row inserts; two rows give 2.
        return contentValues.length;
    }

    Uri notifyInserted(int match, Uri uri, long id) {
        notifyChange(match, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    void notifyChange(int match, Uri uri) {
        // A null observer means no observer is left out; ProvidersTest expects some providers to
        // also notify related table URIs.
        getContentResolver().notifyChange(uri, null);
    }

    /**
     * Empty by default, so the query reads only the primary table.
     */
    void prepareQuery(QueryExecution queryExecution) {
    }

    /**
     * Likes whose dirty_at is set hold local changes not yet sent, so they are never deleted.
     */
    static String addDirtyAtCondition(String selection) {
        // concatenateWhere returns the new condition alone when selection is empty, so null gives
        // "dirty_at IS NULL", while "kind = 'a'" gives "(kind = 'a') AND (dirty_at IS NULL)".
        return DatabaseUtils.concatenateWhere(selection, "dirty_at IS NULL");
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    /**
     * Example: ".../gatherings/7/pages/3" gives 7.
     */
    long getGatheringId(Uri uri) {
        // Segment 0 is "gatherings"; a non-numeric segment throws NumberFormatException, and a
        // one-segment path throws IndexOutOfBoundsException.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        // One file per gathering, e.g. gathering_7.db in the app's database directory; its path is
        // also the cache key.
        File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
        // The lookup, open and schema creation all run under one lock, so two threads asking for
        // the same gathering cannot both open the file.
        synchronized (DATABASES) {
            SQLiteDatabase database = DATABASES.get(file.getPath());
            if (database == null) {
                // The native library must be loaded before openOrCreateDatabase is called.
                SQLiteDatabase.loadLibs(getContext());
                // Opening does not create missing directories, so the database directory is made
                // first; the result of mkdirs is ignored when the directory already exists.
                file.getParentFile().mkdirs();
                database = SQLiteDatabase.openOrCreateDatabase(file.getPath(), "", null);
                // The schema is applied before the database is cached, so no caller gets a file
                // without its tables.
                for (String statement : SCHEMA) {
                    database.execSQL(statement);
                }
                DATABASES.put(file.getPath(), database);
            }
            return database;
        }
    }

    private String where(int match, Uri uri, String selection) {
        switch (match) {
            case 1:
                return selection;
            case 2:
                // Table-qualified so the id stays unambiguous after prepareQuery joins another
                // table with an _id; e.g. "body IS NOT NULL" on .../pages/2 becomes "(body IS NOT
                // NULL) AND (pages._id = ?)".
                return DatabaseUtils.concatenateWhere(selection, getPrimaryTableName() + "._id = ?");
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private static String[] whereArgs(int match, Uri uri, String[] selectionArgs) {
        // The id is appended last to match where(), which puts its ? after the caller's clause;
        // for .../pages/2 with no arguments the result is {"2"}.
        if (match == 2) {
            return DatabaseUtils.appendSelectionArgs(selectionArgs,
                    new String[] { uri.getLastPathSegment() });
        }
        return selectionArgs;
    }
}
