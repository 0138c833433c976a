package com.dorvinor.android.sdk.video;

import android.app.Activity;
import android.os.AsyncTask;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.configs.DorvinorPlacementConfig;
import com.dorvinor.android.sdk.models.VideoAd;
import com.dorvinor.android.sdk.utils.GetRequestToServer;
import com.dorvinor.android.sdk.utils.StringParamsFormatter;

/**
 * This class handles retrieving of video ads data from server.
 */
public class GetVideo extends AsyncTask<Void, Void, VideoAd> {
    private String configId;
    private GetVideoListener listener;
    private DorvinorPlacementConfig config;

    /**
     * Call this method to get video ad from server
     * @param configId configuration id related with this video ad request
     */
    public GetVideo(String configId, GetVideoListener requestListener) {
        this.configId = configId;
        this.listener = requestListener;
    }

    @Override
    protected VideoAd doInBackground(Void... params) {
        //Getting Configuration
        this.config = DorvinorSdkHelper.getConfig(this.configId);
        //Get placement id
        String placementId = DorvinorSdkHelper.getConfig(this.configId).getPlacementId();
        //Get headers
        String headers = DorvinorSdkHelper.getHeader();

        // The activity is held weakly; if it is gone, the listener receives null.
        Activity activity = this.config.getActivity().get();
        if(activity == null){ //Not stops if activity is null
            return null;
        }

        //Set display orientation
        int displayOrientation = activity.getRequestedOrientation();

        StringParamsFormatter paramsFormatter = new StringParamsFormatter(
                placementId,
                this.config.getCreativeType(),
                displayOrientation);
        String paramsString = paramsFormatter.getParamsString();

        // Without request parameters no server call is made and the listener receives null.
        if(paramsString == null || paramsString.isEmpty() ) { //Not continue if params are empty
            return null;
        }
        //set request url
        String url = DorvinorSdkHelper.baseApi() +  paramsString;

        GetRequestToServer getRequestToServer = new GetRequestToServer(url, headers);

        //Receive response string from server
        String responseString = getRequestToServer.send();

        //Create videoAd object
        VideoParser parser = new VideoParser(responseString);
        VideoAd videoAd = parser.create();

        // A null ad means the response was empty or lacked "content" or "videoUrl".
        if(videoAd == null) return null;

        //Start video cache
        PreCacheVideo precacheVideo = new PreCacheVideo(videoAd);
        // Caching runs on this background thread before the result is delivered. Its failures are
        // only logged, so the ad is still returned, possibly without corrected HTML.
        precacheVideo.start();

        return videoAd;
    }

    @Override
    protected void onPostExecute(VideoAd result) {
        // Runs on the main thread; result may be null, so listeners must handle that.
        this.listener.onLoad(result, this.configId);
    }

    /**
     * Interface of VideoAd request listener
     */
    public interface GetVideoListener {
        void onLoad(VideoAd result, String configId);
    }

}
