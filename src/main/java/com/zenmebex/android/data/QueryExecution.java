/*
 * Collects the parts of a SELECT and runs it on a database. The constructor takes the starting
 * table, appendJoin extends the FROM clause one join at a time, and execute builds the statement
 * with SQLiteQueryBuilder.buildQueryString and binds selectionArgs to its ? placeholders. Joins
 * must be appended before execute, because the table string is only read there.
 */
package com.zenmebex.android.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * A query on a provider's primary table; providers may join further tables before it runs.
 */
public class QueryExecution {
    private String tables;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    public QueryExecution(String table, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        this.tables = table;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public void appendJoin(String table, String condition) {
        // Example: tables "events_videos" plus appendJoin("videos", "videos._id = video_id")
        // becomes "events_videos JOIN videos ON videos._id = video_id".
        tables += " JOIN " + table + " ON " + condition;
    }

    public Cursor execute(SQLiteDatabase database) {
        // The query is not distinct and has no GROUP BY, HAVING or LIMIT; a null projection yields
        // SELECT *.
        return database.rawQuery(SQLiteQueryBuilder.buildQueryString(false, tables, projection,
                selection, null, null, sortOrder, null), selectionArgs);
    }
}
