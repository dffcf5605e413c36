/*
 * Runs PageActivity under Robolectric against gathering 7, seeded through the providers with two
 * features and one page body attached only to feature 1. Each test starts the activity with a
 * feature id extra and waits for the tracking log line that marks the end of loading. It then
 * checks the title, the HTML handed to the WebView and the logged screen, title and path. The
 * first test also recreates the activity to check that the title survives.
 */
package com.zenmebex.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    @Before
    public void setUp() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Feature labels become the activity title; explicit _id values let the tests refer to
        // features 1 and 2.
        resolver.insert(FeatureProvider.getContentUri(7), row(1, "label", "Welcome"));
        resolver.insert(FeatureProvider.getContentUri(7), row(2, "label", "Venue"));
        ContentValues page = row(5, "body", "<p>Hello</p>");
        // Links the page to feature 1 only, leaving feature 2 without a page.
        page.put("feature_id", 1);
        resolver.insert(PageProvider.getContentUri(7), page);
        // commit writes synchronously, so the active gathering is stored before any activity reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putLong("active_gathering_id", 7).commit();
    }

    @Test
    public void showsTheFeaturesPageAndKeepsItsState() throws Exception {
        ActivityController<PageActivity> controller = start(1);
        PageActivity activity = controller.get();
        assertEquals("Welcome", activity.getTitle().toString());
        assertEquals("<p>Hello</p>", webView(activity).getLastLoadDataWithBaseURL().data);
        // The tracking message is the first log under FeatureActivity's tag, and its title is the
        // feature label.
        assertEquals("screen=pages/show title=Welcome path=/apps/402/gatherings/7/pages/1",
                ShadowLog.getLogsForTag("FeatureActivity").get(0).msg);

        // Recreating runs onCreate again on a new instance; the title must survive the
        // configuration change.
        controller.recreate();
        assertEquals("Welcome", controller.get().getTitle().toString());
    }

    @Test
    public void tracksAFeatureWithoutPage() throws Exception {
        PageActivity activity = start(2).get();
        // With no page row nothing reaches the WebView, yet the view is still tracked.
        assertNull(webView(activity).getLastLoadDataWithBaseURL());
        assertEquals("screen=pages/show title=Venue path=/apps/402/gatherings/7/pages/2",
                ShadowLog.getLogsForTag("FeatureActivity").get(0).msg);
    }

    private static ActivityController<PageActivity> start(long featureId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra("feature_id", featureId);
        ActivityController<PageActivity> controller =
                Robolectric.buildActivity(PageActivity.class, intent).setup();
        // The page is loaded on a background thread.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("FeatureActivity").isEmpty(); i++) {
            // Polls at most 100 times with 20 ms sleeps, about two seconds, and drains the main
            // looper each time so work posted back from the background thread runs; it stops once
            // the tracking line appears.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    private static ShadowWebView webView(PageActivity activity) {
        // ShadowWebView records the last loadDataWithBaseURL call, which is how the HTML body is
        // checked.
        return shadowOf((WebView) activity.findViewById(R.id.page_body));
    }

    /**
     * Builds a row with an explicit _id and one text column.
     */
    private static ContentValues row(long id, String column, String value) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put(column, value);
        return values;
    }
}
