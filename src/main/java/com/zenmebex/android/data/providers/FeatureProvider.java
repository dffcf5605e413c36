/*
 * Serves the features table of each gathering through AbstractProvider, fixing only the URI
 * patterns and the table name. getContentUri with a gathering id gives the table URI, matched as
 * code 1; adding a row id gives a code-2 URI, the form FeatureActivity queries for a single label.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

/**
 * Provider for feature rows of a gathering; FeatureActivity reads a feature's label from it.
 */
public class FeatureProvider extends AbstractProvider {

    public static String AUTHORITY = "org.casact.gd.events.FeatureProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", 2);
    }

    public FeatureProvider() {
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/features");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        // Example: gathering 7 and id 1 give .../gatherings/7/features/1.
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "features";
    }
}
