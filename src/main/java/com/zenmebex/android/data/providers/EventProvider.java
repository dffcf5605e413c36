/*
 * Serves the events table of each gathering through AbstractProvider, which does all the reading
 * and writing; this class only fixes the URI patterns and the table name. The table URI matches
 * code 1 and .../events/{id} matches code 2, where # accepts only digits for the gathering and row
 * ids.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Provider for event rows of one gathering.
 */
public class EventProvider extends AbstractProvider {

    public static String AUTHORITY = "org.casact.gd.events.EventProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events/#", 2);
    }

    public EventProvider() {
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "events";
    }
}
