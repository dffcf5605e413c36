/*
 * Base activity for screens about one feature of the active gathering. On creation it reads the
 * feature's label through FeatureProvider, using the gathering id stored in the default
 * preferences and the feature id given to the constructor. getFeature returns null until onCreate
 * has run. Subclasses supply the three tracking strings, and trackView logs them as one line under
 * the FeatureActivity tag. generateLoaderId narrows the feature id to an int for use as a loader
 * id.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.data.Feature;
import com.zenmebex.android.data.Gathering;
import com.zenmebex.android.data.providers.FeatureProvider;

/**
 * Base of the screens that show one feature of the active gathering.
 */
public abstract class FeatureActivity extends ComponentActivity {
    private static final String TAG = "FeatureActivity";

    /**
     * Unlike featureType and option, this field is not final, so code in this package may reassign
     * it; onCreate reads whatever value it holds when it runs.
     */
    long featureId;
    final String featureType;
    final boolean option;
    private Feature feature;

    public FeatureActivity(long featureId, String featureType, boolean option) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.option = option;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URI has the form .../gatherings/{gatheringId}/features/{featureId}, which
        // FeatureProvider matches as one row; only the label is fetched, and try-with-resources
        // closes the cursor once it is copied out.
        try (Cursor cursor = getContentResolver().query(
                FeatureProvider.getContentUri(getActiveGathering().getId(), featureId),
                new String[] { "label" }, null, null, null)) {
            // The feature row is expected to exist; getString(0) is the label because it is the
            // only projected column.
            cursor.moveToFirst();
            feature = new Feature(cursor.getString(0));
        }
    }

    Feature getFeature() {
        return feature;
    }

    /**
     * The gathering chosen elsewhere in the app, kept in the default preferences.
     */
    Gathering getActiveGathering() {
        // Reads the key anew on each call; when it was never stored the id is 0, so the providers
        // open gathering_0.db.
        return new Gathering(PreferenceManager.getDefaultSharedPreferences(this)
                .getLong("active_gathering_id", 0));
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    int generateLoaderId() {
        // Narrowing cast: an id above Integer.MAX_VALUE wraps, e.g. 4294967297 (2^32 + 1) becomes
        // 1.
        return (int) featureId;
    }

    void trackView() {
        // PageActivityTest waits for this line to know loading has finished, e.g.
        // "screen=pages/show title=Welcome path=/apps/402/gatherings/7/pages/1".
        Log.i(TAG, String.format("screen=%s title=%s path=%s", getTrackingScreen(),
                getTrackingTitle(), getTrackingPath()));
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();
}
