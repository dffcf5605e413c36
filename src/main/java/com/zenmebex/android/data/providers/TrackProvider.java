package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content provider for the per-gathering "tracks" table, with collection and single-row URIs. Its
 * column names are qualified with the table name so they stay unambiguous when track columns
 * appear alongside joined tables.
 */
public class TrackProvider extends AbstractProvider {

    public static String AUTHORITY = "org.casact.gd.events.TrackProvider";

    public interface Columns extends BaseColumns {
        /**
         * This hides BaseColumns._ID ("_id") with the qualified "tracks._id". Code that reads the
         * column by the plain name "_id" needs an alias for it.
         */
        String _ID = "tracks._id";
        String TRACK_ID = "tracks.track_id";
        String NAME = "tracks.name";
        String COLOR = "tracks.color";
        String POSITION = "tracks.position";
    }

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public TrackProvider() {
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }
}
