/*
 * Shows one page's HTML body in a WebView. onCreate resolves the feature id, inflates the layout
 * and starts a cursor loader. onCreateLoader queries the page provider of the active gathering for
 * rows with that feature id, and onLoadFinished renders the first row's body and then records a
 * tracked view. The WebView's own state is saved and restored together with the activity state.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public PageActivity() {
        // The feature id passed here is 0, so onCreate has to fill it from the intent.
        super(0, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read from the "feature_id" extra only while it is still 0, and it stays 0 if
        // that extra is absent. It is set before super.onCreate and getFeature() run.
        if (featureId == 0) {
            featureId = getIntent().getLongExtra("feature_id", 0);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_view);
        // webView must be assigned here, because onSaveInstanceState and onRestoreInstanceState
        // dereference it.
        webView = findViewById(R.id.page_body);
        setTitle(getFeature().getLabel());
        // The intent extras are handed over as loader args, but onCreateLoader builds its query
        // from featureId and ignores args.
        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.format("%s", getTitle());
    }

    @Override
    String getTrackingPath() {
        // With gathering 7 and feature 12, the path is "/apps/402/gatherings/7/pages/12".
        return String.format("/apps/%d/gatherings/%d/pages/%d", 402,
                getActiveGathering().getId(), featureId);
    }

    WebView webView;

    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The column order matters, because onLoadFinished reads "body" by index 1.
        String[] projection = new String[] { "_id", "body" };
        return new CursorLoader(this, PageProvider.getContentUri(getActiveGathering().getId()), projection,
                "feature_id = ?", new String[] { String.valueOf(featureId) }, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // When no row matches, nothing is displayed, but trackView still runs.
        if (cursor.moveToFirst()) {
            WebViews.displayFragment(this, R.id.page_body, cursor.getString(1));
        }
        trackView();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}
