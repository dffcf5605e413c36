/*
 * Content provider for the per-gathering "media_objects" table in which both single and bulk
 * inserts replace rows. A single insert uses the base replace and notifies only when it gets a
 * positive row id. A bulk insert writes the whole array through one InsertHelper inside one
 * transaction.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "org.casact.gd.events.MediaObjectProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public MediaObjectProvider() {
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        int match = getUriMatcher().match(uri);
        // The match code comes from this provider's own matcher before the base replace runs.
        long id = replace(match, uri, contentValues);
        // Only a positive id leads to a notification and a returned row URI. Otherwise null is
        // returned and observers are not told.
        if (id > 0) {
            return notifyInserted(match, uri, id);
        }
        return null;
    }

    @Override
    int bulkInsert(int match, Uri uri, ContentValues[] contentValues) {
        switch (match) {
            case 1:
                SQLiteDatabase database = getDatabase(getGatheringId(uri));
                DatabaseUtils.InsertHelper helper =
                        new DatabaseUtils.InsertHelper(database, getPrimaryTableName());
                // The whole batch shares one transaction. If any replace throws,
                // setTransactionSuccessful is skipped and endTransaction rolls everything back.
                database.beginTransaction();
                try {
                    for (ContentValues values : contentValues) {
                        helper.replace(values);
                    }
                    database.setTransactionSuccessful();
                    // The count returned is the array length, so three values give 3 and an empty
                    // array commits nothing and gives 0.
                    return contentValues.length;
                } finally {
                    // The transaction is ended and the helper closed on both the success path and
                    // the exception path.
                    database.endTransaction();
                    helper.close();
                }
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}
