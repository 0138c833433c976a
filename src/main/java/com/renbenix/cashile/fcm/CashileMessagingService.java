/*
 * Turns each incoming Firebase message into a system notification that opens CashileActivity when
 * tapped. onMessageReceived picks where the text comes from: a notification payload supplies its
 * own title and body, otherwise the data map supplies its "title" and "message" entries. Both
 * createNotification overloads then build the same kind of notification. Each uses one random
 * number as both the PendingIntent request code and the notification ID. Each also stores its
 * PendingIntent in the shared field, which every call overwrites.
 */
package com.renbenix.cashile.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class CashileMessagingService extends FirebaseMessagingService {

    PendingIntent pendingIntent;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            createNotification(notification);
        } else if(remoteMessage.getNotification() == null){
            Map<String,String> extraData = remoteMessage.getData();
            // Map.get returns null for a missing key, so a data message without these entries
            // yields a notification with no title or text.
            String title = extraData.get("title");
            String message = extraData.get("message");

            createNotification(title,message);
        }

    }

    private void createNotification(RemoteMessage.Notification notification) {

        // nextInt(8999) gives 0 to 8998. Distinct IDs keep notifications side by side, while a
        // repeated number replaces the earlier notification with that ID.
        int randomID = new Random().nextInt(8999);
        Context context = getBaseContext();
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        pendingIntent = PendingIntent.getActivity(context, randomID, new Intent(this, CashileActivity.class),
                PendingIntent.FLAG_ONE_SHOT );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.mipmap.ic_cashile);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_cashile);
        }

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);



        mNotificationManager.notify(randomID, mBuilder.build());
    }

    /**
     * Same steps as the overload above, with plain strings in place of the notification payload.
     */
    private void createNotification(String title, String text){
        int randomID = new Random().nextInt(8999);
        Context context = getBaseContext();
        pendingIntent = PendingIntent.getActivity(context, randomID, new Intent(this, CashileActivity.class),
                PendingIntent.FLAG_ONE_SHOT );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.mipmap.ic_cashile);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_cashile);
        }

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);



        mNotificationManager.notify(randomID, mBuilder.build());
    }
}
