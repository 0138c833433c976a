/*
 * Shows a list of AppnextAd items as native ad rows, each with a title and an icon loaded by
 * Picasso. The adapter keeps its own copy of the ads, which newData empties and refills in place.
 * Each bind makes the row visible, hides its loading label, and then loads or clears the icon.
 */
package com.renbenix.cashile.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAd;
import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsAdapter extends RecyclerView.Adapter<NativeAdsAdapter.NativeAdsViewHolder> {
    /**
     * A private copy made in the constructor, so later changes to the caller's list do not reach
     * the rows.
     */
    private List<AppnextAd> mAdsList;
    private LayoutInflater mInflater;
    private CashileApplication mApp = CashileApplication.getInstance();


    public NativeAdsAdapter(Context context, List<AppnextAd> adsList) {
        mInflater = LayoutInflater.from(context);
        this.mAdsList = new ArrayList<>(adsList);
    }

    @Override
    public NativeAdsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.widget_native_ad_recycler_row, viewGroup, false);

        return new NativeAdsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NativeAdsViewHolder holder, int position) {

        // Set on every bind so that a recycled row does not keep the visibility it had before.
        holder.layout.setVisibility(View.VISIBLE);
        holder.loadingLabel.setVisibility(View.INVISIBLE);
        holder.title.setText(mAdsList.get(position).getAdTitle());
        String imageUrl = mAdsList.get(position).getImageURL();

        // The URL must be non-null. An empty one skips loading and clears the icon the recycled
        // row already had.
        if (!imageUrl.isEmpty()) {
            // Picasso runs with the application as context and scales the image to fit the icon
            // view's bounds.
            Picasso.with(mApp).load(mAdsList.get(position).getImageURL()).fit().into(holder.icon);

        } else {
            Picasso.with(mApp).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mAdsList.size();
    }


    /**
     * Looks up the row's views once, when the holder is created, so that each bind can reuse them.
     */
    public static class NativeAdsViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private TextView title;
        private ImageView icon;
        private ImageView mainImg;
        private RelativeLayout loadingLabel;


        public NativeAdsViewHolder(View itemView) {
            super(itemView);

            layout = (RelativeLayout) itemView.findViewById(R.id.native_layout);
            title = (TextView) itemView.findViewById(R.id.native_title);
            icon = (ImageView) itemView.findViewById(R.id.native_icon);
            mainImg = (ImageView) itemView.findViewById(R.id.native_main_img);
            loadingLabel = (RelativeLayout) itemView.findViewById(R.id.fetching_layout);


        }

    }

    /**
     * Replaces the list contents while keeping the same list object. The change notice is sent
     * after clearing and before the new ads are added.
     */
    public void newData(List<AppnextAd> adsList) {

        mAdsList.clear();
        notifyDataSetChanged();
        mAdsList.addAll(adsList);
    }
}
