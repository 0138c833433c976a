/*
 * Lists promotion campaigns as cards in a RecyclerView and routes card actions back to the owning
 * PromoteListFragment. onBindViewHolder fills each card from the AvailablePromote at its position.
 * It uses the status string to choose the status icon and which button group is visible. It then
 * wires clicks that either open PromoteFragment or PromoteEditFragment with the promote as the
 * "PROMOTE" parcelable argument, or call the fragment's removeCampaign and doPayment. The
 * constructor keeps the list it is given rather than a copy, and clear, insert and remove change
 * that list in place and then redraw every row.
 */
package com.renbenix.cashile.adapters;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbenix.cashile.R;
import com.renbenix.cashile.fragments.PromoteEditFragment;
import com.renbenix.cashile.fragments.PromoteFragment;
import com.renbenix.cashile.fragments.PromoteListFragment;
import com.renbenix.cashile.model.promote.AvailablePromote;

import java.util.ArrayList;
import java.util.Locale;

public class CuestomPromotionsAdapter extends RecyclerView.Adapter<CuestomPromotionsAdapter.PromotionsViewHolder> {
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder

    public void clear() {
        // Empties the list object held from the constructor, so the caller's list is emptied as
        // well.
        promotes.clear();
        notifyDataSetChanged();
    }

    public void insert(ArrayList<AvailablePromote> arrayList) {
        // Appends after the existing items without filtering duplicates; a null argument makes
        // ArrayList.addAll throw NullPointerException.
        promotes.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching _ViewBinding
     * class. The fields are package-private so that class can assign them directly.
     */
    public static class PromotionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.status_promo)
        ImageView mStatusView;
        @BindView(R.id.card_title)
        TextView mTitle;
        @BindView(R.id.card_amount)
        TextView mAmount;
        @BindView(R.id.total_amount_sum)
        TextView mSum;
        @BindView(R.id.card_per_install_amount)
        TextView mPerInstall;
        @BindView(R.id.promo_banner_layer)
        RelativeLayout mBannerLayout;
        @BindView(R.id.buy_btn)
        Button mBuyBtn;
        @BindView(R.id.review_status)
        TextView mStatusReview;
        @BindView(R.id.edit_btn_active)
        ImageButton mEditActive;
        @BindView(R.id.delete_btn_active)
        ImageButton mDeleteActive;
        @BindView(R.id.pending_buttons)
        LinearLayout mPendingLayout;
        @BindView(R.id.active_buttons)
        LinearLayout mActiveLayout;
        @BindView(R.id.edit_btn_pending)
        ImageButton mPendingEdit;
        @BindView(R.id.delete_btn_pending)
        ImageButton mPendingDelete;

        public PromotionsViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * The same list object passed to the constructor; every bind, count and click handler reads it
     * by position.
     */
    private ArrayList<AvailablePromote> promotes;
    /**
     * Host fragment: its activity performs the fragment replacements, and the fragment itself
     * handles deletion and payment.
     */
    private PromoteListFragment fragment;

    public CuestomPromotionsAdapter(PromoteListFragment promoteListFragment, ArrayList<AvailablePromote> testPromotions) {
        this.fragment = promoteListFragment;
        this.promotes = testPromotions;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public PromotionsViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promo_card, parent, false);
        PromotionsViewHolder vh = new PromotionsViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(PromotionsViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.mTitle.setText(promotes.get(position).getName());

        holder.mAmount.setText(String.valueOf(promotes.get(position).getTotalInstalls()).concat(" installs"));
        // Total is a flat 0.10 per install, shown with two decimals: 10 installs shows "TOTAL:
        // US$1.00".
        holder.mSum.setText("TOTAL: US$".concat(String.format(Locale.US, "%.2f", 0.1 * promotes.get(position).getTotalInstalls())));
        holder.mPerInstall.setText("US$0.10/install");
        // Every button group, the buy button, the edit button and the banner listener are reset
        // before the switch. A recycled holder may still carry the state of a different status,
        // and only the matching case turns parts back on.
        holder.mActiveLayout.setVisibility(View.GONE);
        holder.mPendingLayout.setVisibility(View.GONE);
        holder.mBuyBtn.setVisibility(View.GONE);
        holder.mEditActive.setVisibility(View.VISIBLE);
        holder.mBannerLayout.setOnClickListener(null);
        // Switching on a String compares with equals and throws NullPointerException for a null
        // status. A status that matches no case leaves every button group hidden and the banner
        // without a listener.
        switch (promotes.get(position).getStatus()) {
            // Paused, Live and Schedule differ only in the icon. Each shows the active group with
            // both edit and delete, and makes the banner open PromoteFragment for this promote.
            case "Paused": {
                holder.mStatusView.setBackgroundResource(R.drawable.red_status_offline);
                holder.mActiveLayout.setVisibility(View.VISIBLE);
                holder.mBannerLayout.setOnClickListener(v -> {
                    PromoteFragment newFragment = new PromoteFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("PROMOTE", promotes.get(position));
                    newFragment.setArguments(bundle);

                    fragment.getmActivity().replaceFragment(newFragment);
                });
                break;
            }
            // Pending shows the pending edit/delete group plus the review notice, and leaves the
            // banner inert.
            case "Pending": {
                holder.mStatusView.setBackgroundResource(R.drawable.golden_status_not_started);
                holder.mPendingLayout.setVisibility(View.VISIBLE);
                holder.mStatusReview.setVisibility(View.VISIBLE);
                break;
            }
            case "Live": {
                holder.mStatusView.setBackgroundResource(R.drawable.green_status_online);
                holder.mActiveLayout.setVisibility(View.VISIBLE);
                holder.mBannerLayout.setOnClickListener(v -> {
                    PromoteFragment newFragment = new PromoteFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("PROMOTE", promotes.get(position));
                    newFragment.setArguments(bundle);

                    fragment.getmActivity().replaceFragment(newFragment);
                });
                break;
            }
            case "Completed": {
                holder.mStatusView.setBackgroundResource(R.drawable.black_status_completed);
                holder.mActiveLayout.setVisibility(View.VISIBLE);
                // Completed shows the active group with edit hidden, so delete is the only action
                // left besides opening the banner.
                holder.mEditActive.setVisibility(View.GONE);
                holder.mBannerLayout.setOnClickListener(v -> {
                    PromoteFragment newFragment = new PromoteFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("PROMOTE", promotes.get(position));
                    newFragment.setArguments(bundle);

                    fragment.getmActivity().replaceFragment(newFragment);
                });
                break;
            }
            case "Schedule": {
                holder.mStatusView.setBackgroundResource(R.drawable.purple_status_scheduled);
                holder.mActiveLayout.setVisibility(View.VISIBLE);
                holder.mBannerLayout.setOnClickListener(v -> {
                    PromoteFragment newFragment = new PromoteFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("PROMOTE", promotes.get(position));
                    newFragment.setArguments(bundle);

                    fragment.getmActivity().replaceFragment(newFragment);
                });
                break;
            }
            // Validated reuses the pending group but hides the review notice and shows the buy
            // button, whose handler below passes this promote to doPayment.
            case "Validated": {
                holder.mStatusView.setBackgroundResource(R.drawable.blue_validated);
                holder.mPendingLayout.setVisibility(View.VISIBLE);
                holder.mStatusReview.setVisibility(View.GONE);
                holder.mBuyBtn.setVisibility(View.VISIBLE);
                break;
            }
        }
        // The edit and delete handlers are attached on every bind whatever the status; the
        // visibility set above decides which of them the user can reach.
        holder.mPendingEdit.setOnClickListener(v -> {
            PromoteEditFragment newFragment = new PromoteEditFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("PROMOTE", promotes.get(position));
            newFragment.setArguments(bundle);

            fragment.getmActivity().replaceFragment(newFragment);
        });
        holder.mEditActive.setOnClickListener(v -> {
            PromoteEditFragment newFragment = new PromoteEditFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("PROMOTE", promotes.get(position));
            newFragment.setArguments(bundle);

            fragment.getmActivity().replaceFragment(newFragment);
        });
        holder.mDeleteActive.setOnClickListener(v -> {
            // Both the campaign id and this row's position go to the fragment; the list itself is
            // not changed here.
            fragment.removeCampaign(promotes.get(position).getCampaignId(),position);
        });
        holder.mPendingDelete.setOnClickListener(v -> {
            fragment.removeCampaign(promotes.get(position).getCampaignId(), position);
        });

        holder.mBuyBtn.setOnClickListener(v -> {

            fragment.doPayment(promotes.get(position));

        });
    }

    /**
     * Removes by index and redraws all rows; an index outside 0 to size-1 makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        promotes.remove(position);
        notifyDataSetChanged();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts the shared list, so the result follows clear, insert and remove immediately.
        return promotes.size();

    }

}
