/*
 * Content provider for the per-gathering "events_videos" table, reached only through its
 * collection URI. Its queries are widened with a join to the videos table. Unlike the other event
 * link providers, it sends no extra notifications.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

import com.zenmebex.android.data.QueryExecution;

public class EventVideoProvider extends AbstractProvider {

    public static String AUTHORITY = "org.casact.gd.events.EventVideoProvider";

    public static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_videos", 1);
    }

    public EventVideoProvider() {
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_videos");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void prepareQuery(QueryExecution queryExecution) {
        super.prepareQuery(queryExecution);
        // The join is appended after the base preparation, so that a query can read video columns
        // next to each link row, matched on events_videos.video_id = videos._id.
        queryExecution.appendJoin("videos", "events_videos.video_id = videos._id");
    }

    @Override
    String getPrimaryTableName() {
        return "events_videos";
    }
}
