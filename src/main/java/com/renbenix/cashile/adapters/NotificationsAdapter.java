/*
 * Displays NotificationModel entries as cards that show a title, the period the notification runs,
 * and an avatar chosen by its type. onBindViewHolder formats the start and remove times into a
 * date range. For the known types it loads a rounded icon and attaches a click listener that hands
 * the notification back through NotificationClickListener. The fragment given to the constructor
 * only supplies the context for Picasso.
 */
package com.renbenix.cashile.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbenix.cashile.R;
import com.renbenix.cashile.fragments.NotificationsFragment;
import com.renbenix.cashile.model.NotificationModel;
import com.renbenix.cashile.utils.RoundedImageTransform;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder> {

    /**
     * Receives the notification the user taps; the adapter calls it only for rows of types 1, 2
     * and 3.
     */
    public interface NotificationClickListener {
        void clickNotification(NotificationModel notification);
    }

    private NotificationsFragment fragment;

    /**
     * The list passed in, used without copying; every position indexes into it.
     */
    private ArrayList<NotificationModel> notifications;

    private NotificationClickListener clickListener;

    public NotificationsAdapter(NotificationsFragment fragment, ArrayList<NotificationModel> notifications,
                                NotificationClickListener clickListener) {
        this.fragment = fragment;
        this.notifications = notifications;
        this.clickListener = clickListener;
    }

    @Override
    public NotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_card, parent, false);

        return new NotificationsViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(NotificationsViewHolder holder, final int position) {

        String notificationPeriod;

        SimpleDateFormat dateFormat;
        // A new US-locale formatter is created on each bind; "MMMM dd" prints the full month name
        // and a two-digit day, for example "March 05".
        dateFormat = new SimpleDateFormat("MMMM dd", Locale.US);

        // Both values are passed to Date as milliseconds since the epoch, giving text such as
        // "Period: March 05 - March 12".
        Date dateStart = new Date(notifications.get(position).getNotificationStart());
        Date dateRemove = new Date(notifications.get(position).getNotificationRemove());

        holder.mTitle.setText(notifications.get(position).getNotificationTitle());
        notificationPeriod = "Period: " + dateFormat.format(dateStart) + " - " + dateFormat.format(dateRemove);
        holder.mDate.setText(notificationPeriod);


        // Only types 1, 2 and 3 set an avatar and a click listener. Any other type gets neither.
        switch (notifications.get(position).getNotificationType()) {
            // Each known type loads its own drawable through the same rounded transform, so the
            // three cases differ only in the image.
            case 1: {
                Picasso.with(fragment.getContext()).load(R.drawable.adscend_ic)
                        .transform(new RoundedImageTransform(30, 2))
                        .into(holder.mAvatar);

                holder.mNotificationsLayout.setOnClickListener((View view) -> {
                    clickListener.clickNotification(notifications.get(position));
                });
            }
            break;
            case 2: {
                Picasso.with(fragment.getContext()).load(R.drawable.persona_ic)
                        .transform(new RoundedImageTransform(30, 2))
                        .into(holder.mAvatar);

                holder.mNotificationsLayout.setOnClickListener((View view) -> {
                    clickListener.clickNotification(notifications.get(position));
                });

            }
            break;
            case 3: {
                Picasso.with(fragment.getContext()).load(R.drawable.cashile_icon)
                        .transform(new RoundedImageTransform(30, 2))
                        .into(holder.mAvatar);

                holder.mNotificationsLayout.setOnClickListener((View view) -> {
                    clickListener.clickNotification(notifications.get(position));
                });
            }
            break;
            // Cancelling the pending load and clearing the image and listener keeps a recycled row
            // from showing or reacting like the row it last held.
            default: {
                Picasso.with(fragment.getContext()).cancelRequest(holder.mAvatar);
                holder.mAvatar.setImageDrawable(null);
                holder.mNotificationsLayout.setOnClickListener(null);
            }
            break;
        }

        // Only the first three positions set the background here; rows at other positions keep
        // whatever background their view already has.
        switch (position) {
            case 0: {
                holder.mNotificationsLayout.setBackgroundResource(R.drawable.transaction_item_normal_new);
            }
            break;
            case 1: {
                holder.mNotificationsLayout.setBackgroundResource(R.drawable.transaction_item_normal_new);
            }
            break;
            case 2: {
                holder.mNotificationsLayout.setBackgroundResource(R.drawable.transaction_item_normal_new);

            }
            break;

        }


    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * ButterKnife fills the annotated fields from the item view when the holder is built.
     */
    public static class NotificationsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.notifications_layer)
        RelativeLayout mNotificationsLayout;

        @BindView(R.id.notification_title)
        TextView mTitle;

        @BindView(R.id.notification_date)
        TextView mDate;

        @BindView(R.id.notification_image)
        ImageView mAvatar;

        public NotificationsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
