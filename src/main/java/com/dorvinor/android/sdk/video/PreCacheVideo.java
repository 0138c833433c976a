/*
 * Downloads the video of a VideoAd into the app files directory and points the ad's HTML at that
 * local copy. start() does all the work on the calling thread. It names the local file after the
 * last path segment of the video URL, copies the bytes, and only then stores the rewritten HTML.
 * Exceptions are logged through SdkErrorLogger instead of being thrown, so on failure the ad gets
 * no corrected HTML.
 */
package com.dorvinor.android.sdk.video;

import android.net.Uri;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;
import com.dorvinor.android.sdk.models.VideoAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class handles downloading of the video file to the device
 */

public class PreCacheVideo {

    public PreCacheVideo(VideoAd videoAd) {
        this.videoAd = videoAd;
    }

    private VideoAd videoAd;
    /**
     *Call this method to download the video file to the device
     */
    public void start() {

        // These are declared outside the try so the finally block can close whatever was opened
        // before a failure; a stream stays null if its step never ran.
        InputStream input = null;
        FileOutputStream output = null;
        BufferedInputStream bis = null;

        try {
            URL url = new URL(this.videoAd.getVideoUrl());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // get server response code
            input = connection.getInputStream();
            connection.getResponseCode();

            bis = new BufferedInputStream(input, 8192);

            //Set file path in device file system

            File filesDir = DorvinorSdkHelper.getContext().getFilesDir();
            // For a video URL whose path ends in /ads/clip.mp4, the local file is clip.mp4
            // directly inside the files directory.
            File file = new File(filesDir , Uri.parse(this.videoAd.getVideoUrl()).getLastPathSegment());
            // A name that resolves outside the files directory is refused; the IOException reaches
            // the catch below, so nothing is written.
            if (!isInsideDirectory(filesDir, file)) {
                throw new IOException("Video file path is outside the files directory");
            }
           output = new FileOutputStream(file);
            //Download video to device storage
            byte data[] = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, and only the len bytes actually read are
            // written on each pass.
            while ((len = bis.read(data)) != -1) {
                output.write(data, 0, len);
            }

            String url_video = "file://" + DorvinorSdkHelper.getContext().getFilesDir() + "/" + Uri.parse(this.videoAd.getVideoUrl()).getLastPathSegment();

            //Replacing streamed video url by device  file system video path
            String htmlCodeCorrected = this.videoAd.getHtmlCode().replace("${video-code}", url_video  );
            // This is set only after the copy loop has finished, so a download that threw never
            // gets corrected HTML.
            this.videoAd.setCorrectedHtmlCode(htmlCodeCorrected);

        }
        catch (Exception e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
        }
        finally {
            //Closing connection

            if (output != null) {
                // The file is flushed and closed first; each close has its own try, so one failing
                // close still lets the later streams close.
                try {
                    output.flush();
                    output.close();
                }
                catch  (IOException ie) {
                    SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ie);
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                }
                catch  (IOException ie) {
                    SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ie);
                }
            }

            if (input != null) {
                try {
                    input.close();
                }
                catch  (IOException ie) {
                    SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, ie);
                }
            }
        }
    }


    /**
     * Canonical paths resolve "." and ".." segments; the separator appended to the directory stops
     * a sibling like files2/x from matching files.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String directoryPath = directory.getCanonicalPath();
        if (!directoryPath.endsWith(File.separator)) {
            directoryPath = directoryPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(directoryPath);
    }

    public interface PrecacheVideoListener {
        void onCached( );
        void onFailed( );
    }
}
