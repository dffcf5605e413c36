/*
 * Checks the providers end to end through the application's ContentResolver under Robolectric,
 * with rows kept apart by the gathering id in the URI. The tests cover the shared insert, bulk
 * insert, update, delete and row-URI behavior, a join of event video links onto videos, replace
 * semantics for likes and media objects, the liked flags reported for social objects, and which
 * URIs each write notifies. The count helper runs a plain query and returns the cursor's row
 * count.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void keepsRowsPerGatheringOnEveryProvider() {
        Uri[] uris = {
            PageProvider.getContentUri(1), TrackProvider.getContentUri(1),
            EventSurveyProvider.getContentUri(1), EventTrackProvider.getContentUri(1),
            MeetingSurveyProvider.getContentUri(1), VideoTermProvider.getContentUri(1),
            LikeProvider.getContentUri(1), MediaObjectProvider.getContentUri(1),
            SocialObjectProvider.getContentUri(1),
        };
        for (Uri uri : uris) {
            // Each provider returns the table URI plus the inserted _id, here 1.
            assertEquals(uri.buildUpon().appendPath("1").build(), resolver.insert(uri, row(1)));
            // bulkInsert reports the number of rows passed.
            assertEquals(2, resolver.bulkInsert(uri, new ContentValues[] { row(2), row(3) }));
            assertEquals(1, resolver.delete(uri, "_id = ?", new String[] { "3" }));
            // Rows 1 and 2 remain after row 3 is deleted.
            assertEquals(2, count(uri, null));
            // Swapping /1/ for /2/ targets gathering 2, whose own database file holds none of
            // these rows.
            assertEquals(0, count(Uri.parse(uri.toString().replace("/1/", "/2/")), null));
        }

        Uri page = PageProvider.getContentUri(1, 2);
        ContentValues body = new ContentValues();
        body.put("body", "<p>Two</p>");
        // The row URI limits the update to _id 2 even with no selection.
        assertEquals(1, resolver.update(page, body, null, null));
        assertEquals(1, count(PageProvider.getContentUri(1), "body IS NOT NULL"));
        assertEquals(1, count(page, null));
        // Deleting through the row URI removes only row 2, leaving row 1.
        assertEquals(1, resolver.delete(page, null, null));
        assertEquals(1, count(PageProvider.getContentUri(1), null));

        // EventTrackProvider is expected to reject a query on a row URI with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> count(EventTrackProvider.getContentUri(1).buildUpon().appendPath("1").build(), null));
        // A URI without the gatherings/{id} prefix matches nothing, so insert throws before any
        // database is opened.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(
                Uri.parse("content://" + PageProvider.AUTHORITY + "/pages"), row(1)));
    }

    @Test
    public void joinsEventVideosWithTheirVideo() {
        // Videos 5 and 6, then event video links 1 and 2 that point at them through video_id = id
        // + 4.
        resolver.bulkInsert(VideoProvider.getContentUri(1), new ContentValues[] { row(5), row(6) });
        for (long id = 1; id <= 2; id++) {
            ContentValues values = row(id);
            values.put("video_id", id + 4);
            resolver.insert(EventVideoProvider.getContentUri(1), values);
        }
        // Projecting videos._id only works if the provider joins videos into the query; each
        // link's video_id must equal the joined video's id.
        try (Cursor cursor = resolver.query(EventVideoProvider.getContentUri(1),
                new String[] { "video_id", "videos._id" }, null, null, "video_id")) {
            assertEquals(2, cursor.getCount());
            while (cursor.moveToNext()) {
                assertEquals(cursor.getLong(0), cursor.getLong(1));
            }
        }
    }

    @Test
    public void replacesLikesAndKeepsDirtyOnesOnDelete() {
        Uri likes = LikeProvider.getContentUri(1);
        resolver.insert(likes, like(1, 10, "a"));
        // Both likes have entity 10 and differ only in kind; the second is expected to replace the
        // first, leaving one row of kind b.
        resolver.insert(likes, like(1, 10, "b"));
        assertEquals(1, count(likes, "kind = 'b'"));
        assertEquals(1, count(likes, null));
        // Likes reject inserts through a row URI.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(LikeProvider.getContentUri(1, 1), like(1, 10, "a")));

        ContentValues dirty = like(2, 11, "a");
        // A set dirty_at must keep this like out of a table-wide delete, so only like 1 is removed
        // and like 2 stays.
        dirty.put("dirty_at", "2026-01-01");
        resolver.insert(likes, dirty);
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(1, count(likes, "_id = 2"));
    }

    @Test
    public void replacesMediaObjectsAndInsertsBatches() {
        Uri uri = MediaObjectProvider.getContentUri(1);
        assertEquals(MediaObjectProvider.getContentUri(1, 4), resolver.insert(uri, row(4)));
        // Inserting _id 4 again must replace the row rather than fail, returning the same row URI.
        assertEquals(MediaObjectProvider.getContentUri(1, 4), resolver.insert(uri, row(4)));
        ContentValues unknown = row(5);
        unknown.put("missing", 1);
        // An unknown column makes the insert fail, and the provider is expected to return null
        // instead of a row URI.
        assertNull(resolver.insert(uri, unknown));
        // Row 4 is replaced and rows 6 and 7 are added, leaving three rows.
        assertEquals(3, resolver.bulkInsert(uri, new ContentValues[] { row(4), row(6), row(7) }));
        assertEquals(3, count(uri, null));
    }

    @Test
    public void reportsWhetherSocialObjectsAreLiked() {
        Uri uri = SocialObjectProvider.getContentUri(1);
        // Social objects 10, 11 and 12; like() leaves out entity_id when it is 0.
        resolver.bulkInsert(uri, new ContentValues[] { like(10, 0, "a"), like(11, 0, "a"),
                like(12, 0, "b") });
        resolver.insert(LikeProvider.getContentUri(1), like(1, 10, "a"));
        // Like 2 on object 11 has removed_at set, and like 3 on object 12 has kind c while the
        // object has kind b.
        ContentValues removed = like(2, 11, "a");
        removed.put("removed_at", "2026-01-01");
        resolver.insert(LikeProvider.getContentUri(1), removed);
        resolver.insert(LikeProvider.getContentUri(1), like(3, 12, "c"));

        List<String> liked = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[] { SocialObjectProvider.Columns.LIKED },
                null, null, "_id")) {
            while (cursor.moveToNext()) {
                liked.add(cursor.getString(0));
            }
        }
        // Only object 10 has a live like of its own kind, so LIKED reads "10" for it and null for
        // 11 and 12.
        assertEquals(Arrays.asList("10", null, null), liked);
        try (Cursor cursor = resolver.query(uri,
                new String[] { SocialObjectProvider.Columns.NOT_LIKED }, null, null, null)) {
            cursor.moveToFirst();
            // NOT_LIKED must read 0 on the first row returned; no sort order is given.
            assertEquals(0, cursor.getInt(0));
        }
    }

    @Test
    public void notifiesTheWrittenUriAndItsDependents() {
        resolver.insert(PageProvider.getContentUri(3), row(1));
        resolver.insert(EventSurveyProvider.getContentUri(3), row(1));
        resolver.bulkInsert(EventTrackProvider.getContentUri(3), new ContentValues[] { row(1) });
        resolver.delete(VideoTermProvider.getContentUri(3), null, null);
        List<Uri> notified = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri notifiedUri : shadowOf(resolver).getNotifiedUris()) {
            notified.add(notifiedUri.uri);
        }
        // Each write notifies its own table URI first; writes to event link tables then also
        // notify events, and a video term change notifies videos. The bulk insert yields one pair,
        // like a single insert.
        assertEquals(List.of(PageProvider.getContentUri(3), EventSurveyProvider.getContentUri(3),
                EventProvider.getContentUri(3), EventTrackProvider.getContentUri(3),
                EventProvider.getContentUri(3), VideoTermProvider.getContentUri(3),
                VideoProvider.getContentUri(3)), notified);
    }

    /**
     * A null projection selects every column; the cursor is closed after its count is read.
     */
    private int count(Uri uri, String selection) {
        try (Cursor cursor = resolver.query(uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    private static ContentValues row(long id) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        return values;
    }

    /**
     * entity_id is left out for 0 so social object rows, whose table has no such column, can use
     * this builder.
     */
    private static ContentValues like(long id, long entityId, String kind) {
        ContentValues values = row(id);
        if (entityId > 0) {
            values.put("entity_id", entityId);
        }
        values.put("kind", kind);
        return values;
    }
}
