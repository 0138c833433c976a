/*
 * Shows offers in a RecyclerView, one row per entry of the Offers list. Each row displays the
 * offer's name and an icon loaded from its image URL with Picasso, and a tap opens the offer's
 * click URL with an ACTION_VIEW intent. Rows are inflated by onCreateViewHolder, their views are
 * located once by the holder constructor, and they are filled by onBindViewHolder. Binding and
 * counting both read mOffers.getOffers() on every call, so that list must be non-null.
 */
package com.renbenix.cashile.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.model.offers.Offer;
import com.renbenix.cashile.model.offers.Offers;
import com.squareup.picasso.Picasso;

public class AdscentOfferWallAdapter extends RecyclerView.Adapter<AdscentOfferWallAdapter.AdscentOfferViewHolder> {

    private LayoutInflater mInflater;
    private Offers mOffers;
    /**
     * The application instance is the Context for starting the click intent and for Picasso,
     * rather than the context passed to the constructor.
     */
    private CashileApplication mApp = CashileApplication.getInstance();

    public AdscentOfferWallAdapter(Context context, Offers offers) {
        mInflater = LayoutInflater.from(context);
        mOffers = offers;
    }

    @Override
    public AdscentOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root =
                mInflater.inflate(R.layout.widget_native_ad_recycler_row, parent, false);
        AdscentOfferViewHolder holder = new AdscentOfferViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(AdscentOfferViewHolder holder, final int position) {

        // The row is forced visible and the fetching overlay is hidden further down, so a recycled
        // row never shows the layout's loading state.
        holder.layout.setVisibility(View.VISIBLE);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mOffers.getOffers().get(position).getClickUrl()));
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mApp.startActivity(intent);
            }
        });

        holder.loadingLabel.setVisibility(View.INVISIBLE);
        holder.title.setText(mOffers.getOffers().get(position).getName());
        // fit() scales the image to the ImageView's measured size, so the load waits until the
        // view has been laid out.
        Picasso.with(mApp).load(mOffers.getOffers().get(position).getImageUrl()).fit().into(holder.icon);
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the offers list, so an empty list produces no rows.
        return mOffers.getOffers().size();
    }

    public static class AdscentOfferViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout layout;
        private RelativeLayout loadingLabel;
        private TextView title;
        private ImageView icon;
        private ImageView mainImg;

        public AdscentOfferViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.native_layout);
            title = (TextView) itemView.findViewById(R.id.native_title);
            icon = (ImageView) itemView.findViewById(R.id.native_icon);
            mainImg = (ImageView) itemView.findViewById(R.id.native_main_img);
            loadingLabel = (RelativeLayout) itemView.findViewById(R.id.fetching_layout);
        }
    }
}
