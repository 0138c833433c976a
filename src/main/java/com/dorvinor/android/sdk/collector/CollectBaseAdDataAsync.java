/*
 * Runs ContextBaseAdRequestDataCollector on a background thread through AsyncTask and passes the
 * resulting BaseAdRequestData to DorvinorSdkHelper.setData on the main thread once started with
 * execute(context).
 */
package com.dorvinor.android.sdk.collector;

import android.content.Context;
import android.os.AsyncTask;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.models.BaseAdRequestData;

public class CollectBaseAdDataAsync extends AsyncTask<Context, Void, BaseAdRequestData> {

    private Context context = null;

    @Override
    protected BaseAdRequestData doInBackground(final Context... params) {
        // Only the first Context passed to execute is used; calling with none throws.
        context = params[0];
        ContextBaseAdRequestDataCollector collector = new ContextBaseAdRequestDataCollector();
        return collector.collect(context);
    }

    @Override
    protected void onPostExecute(final BaseAdRequestData result) {
        DorvinorSdkHelper.setData(result);
    }
}
