/*
 * Lists promotional cards from an ArrayList of GeneralPromote, each with an app name and an avatar
 * loaded through Picasso. Title and sum colors follow the outcome of the image load. Tapping a
 * card's banner reports its campaign id and URL to the InstallsFragment, then opens the URL with a
 * view intent. The fragment supplies both the context for loading and colors and the activity that
 * starts the intent.
 */
package com.renbenix.cashile.adapters;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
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
import com.renbenix.cashile.fragments.InstallsFragment;
import com.renbenix.cashile.model.GeneralPromote;
import com.renbenix.cashile.utils.RoundedImageTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PromoteAdapter extends RecyclerView.Adapter<PromoteAdapter.PromotionsViewHolder> {
    private InstallsFragment fragment;
    private ArrayList<GeneralPromote> promotes;

    public PromoteAdapter(InstallsFragment fragment, ArrayList<GeneralPromote> promotes) {
        this.fragment = fragment;
        this.promotes = promotes;

    }

    @Override
    public PromotionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View promotionView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promo_user_card, parent, false);

        return new PromotionsViewHolder(promotionView);
    }

    @Override
    public void onBindViewHolder(final PromotionsViewHolder holder, int position) {


        holder.mTitle.setText(promotes.get(position).getNameApp());

        // Picasso loads asynchronously. fit() delays the request until the ImageView has a size
        // and scales the image to it, then the rounded transform is applied.
        Picasso.with(fragment.getContext())
                .load(promotes.get(position).getImageUrl())
                .transform(new RoundedImageTransform(20, 2))
                .fit()
                .into(holder.mAvatar, new Callback() {
                    // Picasso calls these on the main thread once the load ends, so the text views
                    // can be changed here. Success gives textIcons colors; failure falls back to
                    // black.
                    @Override
                    public void onSuccess() {
                        holder.mTitle.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.textIcons));
                        holder.mSum.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.textIcons));
                    }

                    @Override
                    public void onError() {
                        holder.mTitle.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.black));
                        holder.mSum.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.black));
                    }
                });
        // The listener captures the position of this bind, and each rebind replaces it. Tracking
        // is recorded before the activity is started.
        holder.mBannerLayout.setOnClickListener(view -> {
                    // ACTION_VIEW with the parsed URL lets the system pick an app able to open it,
                    // such as a browser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(promotes.get(position).getUrl()));
                    fragment.setCampaignTracking(promotes.get(position).getCampaignId(),
                            promotes.get(position).getUrl());
                    fragment.getActivity().startActivity(browserIntent);
                }

        );


    }

    @Override
    public int getItemCount() {
        return promotes.size();
    }

    public static class PromotionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_title)
        TextView mTitle;

        @BindView(R.id.total_amount_sum)
        TextView mSum;

        @BindView(R.id.banner_avatar)
        ImageView mAvatar;

        @BindView(R.id.promo_banner_layer)
        RelativeLayout mBannerLayout;


        public PromotionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


}
