package net.pridedor.sdk.common.ads.mraid.common.native_command;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.CalendarContract;

import java.util.Map;

import net.pridedor.sdk.common.ads.interstitial.activity.IPropellerActivityListener;
import net.pridedor.sdk.common.ads.interstitial.activity.PropellerVideoActivity;
import net.pridedor.sdk.common.ads.mraid.exception.MraidCommandException;
import net.pridedor.sdk.common.resources.strings.StringName;
import net.pridedor.sdk.common.resources.strings.StringResources;
import net.pridedor.sdk.internal.server.PropellerService;
import net.pridedor.sdk.internal.server.listeners.RequestListener;
import net.pridedor.sdk.internal.server.request.impl.data.LoadFileData;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;
import net.pridedor.sdk.internal.server.response.impl.LoadFileProgressResponse;
import net.pridedor.sdk.internal.server.response.impl.LoadFileSuccessResponse;
import net.pridedor.sdk.internal.utils.DialogHelper;
import net.pridedor.sdk.internal.utils.ToastHelper;

/**
 * Carries out the MRAID commands that leave the web view: video, picture and calendar.
 */
public class NativeCommandHelper {

    /**
     * Plays the video full screen in PropellerVideoActivity; a failed playback reaches the listener.
     */
    public static void playVideo(Context context, String url, final INativeCommandHelperListener listener) {
        PropellerVideoActivity.start(context, url, new IPropellerActivityListener() {
            @Override
            public void shown() {
            }

            @Override
            public void clicked() {
            }

            @Override
            public void closed() {
            }

            @Override
            public void failed() {
                listener.failed(new MraidCommandException(StringResources.getString(StringName.ERROR_PLAYING_VIDEO)));
            }
        });
    }

    /**
     * Asks the user, then downloads the picture into the public Pictures folder and adds it to the
     * gallery. A failed download is shown in a toast and reaches the listener.
     */
    public static void storePicture(final Context context, final String url, final INativeCommandHelperListener listener) {
        DialogHelper.showDialog(context, StringResources.getString(StringName.SAVE_IMAGE),
                StringResources.getString(StringName.DOWNLOAD_IMAGE_QUESTION), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                        PropellerService.loadFile(context, new LoadFileData(url, folder),
                                new RequestListener<LoadFileSuccessResponse, LoadFileProgressResponse>() {
                                    @Override
                                    public void success(LoadFileSuccessResponse response) {
                                        MediaScannerConnection.scanFile(context, new String[]{response.mFilePath}, null, null);
                                    }

                                    @Override
                                    public void progress(LoadFileProgressResponse progress) {
                                    }

                                    @Override
                                    public void error(ErrorResponse response) {
                                        String message = StringResources.getString(StringName.ERROR_DOWNLOADING_IMAGE);
                                        ToastHelper.showToast(context, message);
                                        listener.failed(new MraidCommandException(message));
                                    }

                                    @Override
                                    public void canceled() {
                                    }
                                });
                    }
                }, null);
    }

    /**
     * Opens the calendar's new event screen filled from the MRAID event: description as the title,
     * location, summary as the description, start and end in milliseconds since the epoch.
     */
    public static void createCalendarEvent(Context context, Map<String, String> parameters) throws MraidCommandException {
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, parameters.get("description"))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, parameters.get("location"))
                .putExtra(CalendarContract.Events.DESCRIPTION, parameters.get("summary"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (parameters.get("start") != null) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, Long.parseLong(parameters.get("start")));
            }
            if (parameters.get("end") != null) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, Long.parseLong(parameters.get("end")));
            }
            context.startActivity(intent);
        } catch (NumberFormatException e) {
            throw new MraidCommandException("Invalid event time: " + e.getMessage());
        } catch (ActivityNotFoundException e) {
            throw new MraidCommandException("No calendar to add the event to");
        }
    }
}
