/*
 * Content provider for the per-gathering "social_objects" table. It offers projection fragments
 * for a computed "liked" column, and it stores rows by replacing them. A single insert notifies
 * only on a positive row id. A bulk insert replaces the whole array in one transaction through an
 * InsertHelper.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {

    public interface Columns extends BaseColumns {
        /**
         * This correlated subquery yields the object's id when a like with the same entity id and
         * kind exists and has no removed_at, and NULL otherwise. LIMIT 1 keeps the result a single
         * scalar even when several likes match.
         */
        String LIKED =
            "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * A constant under the same alias, so that a projection can include "liked" without
         * touching the likes table.
         */
        String NOT_LIKED = "0 AS liked";
    }

    public static String AUTHORITY = "org.casact.gd.events.SocialObjectProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public SocialObjectProvider() {
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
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
        // A non-positive id means the replace failed. In that case null is returned and no change
        // is announced.
        long id = replace(match, uri, contentValues);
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
                // The transaction makes the batch all-or-nothing if a replace throws.
                database.beginTransaction();
                try {
                    for (ContentValues values : contentValues) {
                        helper.replace(values);
                    }
                    database.setTransactionSuccessful();
                    // The count is the array length, for example 5 for five values, and 0 for an
                    // empty array.
                    return contentValues.length;
                } finally {
                    // endTransaction commits only when setTransactionSuccessful was reached. The
                    // helper is closed on every exit.
                    database.endTransaction();
                    helper.close();
                }
            default:
                // Only the collection URI (code 1) accepts bulk inserts.
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "social_objects";
    }
}
