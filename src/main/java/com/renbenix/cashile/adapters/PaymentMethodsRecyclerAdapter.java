/*
 * Shows one row per PaymentUpdateModel, with account number and bank name, and keeps at most one
 * row marked as selected. Selection lives in a boolean array indexed like the list.
 * onBindViewHolder draws a row as selected (blue pressed background, white text, checked box) or
 * plain (normal background, black text, unchecked). uncheckOtherItems changes the flags and then
 * asks the parent PaymentFragment to refresh. The onBind flag stops that refresh while a row is
 * being bound.
 */
package com.renbenix.cashile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.fragments.PaymentFragment;
import com.renbenix.cashile.model.PaymentUpdateModel;

import java.util.List;

public class PaymentMethodsRecyclerAdapter extends RecyclerView.Adapter<PaymentMethodsRecyclerAdapter.PaymentMethodViewHolder> {

    private LayoutInflater mInflater;
    private PaymentFragment mParentFragment;
    List<PaymentUpdateModel> mBankMethods;
    /**
     * Selection flags, one per list position. They must be at least as long as the list because
     * onBindViewHolder indexes them by position. Sized once from the list here or replaced through
     * setState.
     */
    private boolean[] state;
    // True while binding, so that selection changes do not refresh the parent fragment.
    private boolean onBind;
    private CashileApplication mApp = CashileApplication.getInstance();

    public PaymentMethodsRecyclerAdapter(Context context, PaymentFragment parentFragment,
                                         List<PaymentUpdateModel> bankMethods){
        this.mInflater = LayoutInflater.from(context);
        this.mParentFragment = parentFragment;
        this.mBankMethods = bankMethods;
        this.state = new boolean[this.mBankMethods.size()];
    }

    @Override
    public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.widget_payment_recycler_row, parent, false);
        return new PaymentMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PaymentMethodViewHolder holder, final int position) {

        holder.paymentMethodInfo.setText(this.mBankMethods.get(position).getAccountNumber());
        holder.paymentMethodName.setText(this.mBankMethods.get(position).getFullBankName());
        // Raised before the selected branch calls uncheckOtherItems, so no fragment refresh is
        // started from inside a bind.
        this.onBind = true;
        if(!this.state[position]){
            holder.paymentMethodLayoutButton.setImageResource(R.drawable.transaction_item_normal);
            holder.paymentMethodInfo.setTextColor(Color.BLACK);
            holder.paymentMethodName.setTextColor(Color.BLACK);
            holder.paymentRadio.setChecked(false);
        }else{
            holder.paymentMethodLayoutButton.setImageResource(R.drawable.transaction_item_pressed_blue);
            holder.paymentMethodInfo.setTextColor(Color.WHITE);
            holder.paymentMethodName.setTextColor(Color.WHITE);
            holder.paymentRadio.setChecked(true);
            // Here state[position] is true and onBind is set, so the call takes its first branch:
            // no flag changes and no refresh. Other rows keep whatever flags they already hold.
            this.uncheckOtherItems(position);
        }

        // Cleared so that calls from outside binding, such as a tap handler, do refresh the
        // fragment.
        this.onBind = false;

    }

    @Override
    public int getItemCount() {
        return mBankMethods.size();
    }

    /**
     * Toggles selection of exceptPosition. Example: with flags {false, true, false}, calling with
     * 0 clears all and sets index 0, giving {true, false, false}. Calling with 0 again outside a
     * bind clears everything, leaving no row selected. During a bind an already-selected position
     * is left as it is.
     */
    public void uncheckOtherItems(int exceptPosition){
        if(this.state[exceptPosition]){
            if(!this.onBind){
                for(int i=0;i<this.state.length; i++){
                    this.state[i] = false;
                }
            }

        } else {
            for(int i=0;i<this.state.length; i++){
                this.state[i] = false;
            }
            this.state[exceptPosition] = true;
        }
        // The refresh is left to the fragment; this adapter does not call notifyDataSetChanged
        // itself.
        if(!this.onBind) this.mParentFragment.refreshRecyclerAdapter();
    }

    public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.payment_radio)
        CheckBox paymentRadio;

        @BindView(R.id.payment_method_info)
        TextView paymentMethodInfo;

        @BindView(R.id.payment_layer_button)
        ImageView paymentMethodLayoutButton;

        @BindView(R.id.payment_method_name)
        TextView paymentMethodName;

        public PaymentMethodViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the adapter's own array, so writes by the caller change the selection directly.
     */
    public boolean[] getState() {
        return state;
    }

    /**
     * The replacement must cover every list position, or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setState(boolean[] state) {
        this.state = state;
    }
}
