/*
 * Content provider for the per-gathering "events_tracks" table. It registers only the collection
 * URI, and it forwards each change notification to the event provider's collection URI for the
 * same gathering.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class EventTrackProvider extends AbstractProvider {

    public static String AUTHORITY = "org.casact.gd.events.EventTrackProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // No "/#" row pattern is registered, so single-row URIs match nothing and resolve to
        // NO_MATCH.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_tracks", 1);
    }

    public EventTrackProvider() {
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int match, Uri uri) {
        super.notifyChange(match, uri);
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "events_tracks";
    }
}
