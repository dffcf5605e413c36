/*
 * Content provider for the per-gathering "events_surveys" table, covering a collection URI (code
 * 1) and a single-row URI (code 2). Every change notification it sends is repeated on the event
 * provider's collection URI for the same gathering. Observers of events therefore refresh when
 * these rows change.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public final class EventSurveyProvider extends AbstractProvider {

    public static String AUTHORITY = "org.casact.gd.events.EventSurveyProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_surveys/#", 2);
    }

    public EventSurveyProvider() {
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_surveys");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int match, Uri uri) {
        super.notifyChange(match, uri);
        // The base notification goes out first. Then the gathering id parsed from the changed URI
        // selects which event collection to notify.
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "events_surveys";
    }
}
