/*
 * Immutable notification record: an id, a user id, an int type, a title and two long values named
 * start and remove, all fixed by the constructor.
 */
package com.renbenix.cashile.model;

public class NotificationModel {
    private long notificationId;
    private long userId;
    private int notificationType;
    private String notificationTitle;
    private long notificationStart;
    private long notificationRemove;

    /**
     * Arguments are positional: notificationId, userId, notificationStart and notificationRemove
     * are all long, so a mix-up such as passing start and remove in reverse compiles and stores
     * them swapped. The title may be null.
     */
    public NotificationModel(long notificationId,
                             long userId,
                             int notificationType,
                             String notificationTitle,
                             long notificationStart,
                             long notificationRemove) {
        this.notificationId = notificationId;
        this.userId = userId;
        this.notificationType = notificationType;
        this.notificationTitle = notificationTitle;
        this.notificationStart = notificationStart;
        this.notificationRemove = notificationRemove;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public long getUserId() {
        return userId;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public long getNotificationStart() {
        return notificationStart;
    }

    public long getNotificationRemove() {
        return notificationRemove;
    }
}
