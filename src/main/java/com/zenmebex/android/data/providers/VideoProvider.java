/*
 * Serves the videos table of each gathering through AbstractProvider, fixing only the URI patterns
 * and the table name. .../gatherings/{g}/videos matches code 1 and .../videos/{id} matches code 2;
 * ProvidersTest joins event video links against this table and expects its table URI to be
 * notified when video terms change.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Provider for video rows of one gathering.
 */
public class VideoProvider extends AbstractProvider {

    public static String AUTHORITY = "org.casact.gd.events.VideoProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/videos/#", 2);
    }

    public VideoProvider() {
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "videos";
    }
}
