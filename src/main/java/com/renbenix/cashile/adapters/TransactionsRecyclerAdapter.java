/*
 * Displays a list of CashileTransaction rows: type, status, id, amount as "USD" with two decimals,
 * date and time, and an icon loaded through Picasso. Each holder handles its own press feedback
 * with a touch listener that swaps text colors and the amount background while a finger is down.
 * The parent TransactionsFragment supplies the context for image loading. The list passed to the
 * constructor is used as is and read by position during binding.
 */
package com.renbenix.cashile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.fragments.TransactionsFragment;
import com.renbenix.cashile.model.CashileTransaction;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionsRecyclerAdapter extends RecyclerView.Adapter<TransactionsRecyclerAdapter.TransactionViewHolder> {

    private LayoutInflater mInflater;
    private TransactionsFragment mParentFragment;
    /**
     * The empty default is always replaced by the constructor argument.
     */
    private List<CashileTransaction> mTransactions = new ArrayList<>();
    private CashileApplication mApp = CashileApplication.getInstance();

    public TransactionsRecyclerAdapter(Context context, TransactionsFragment parentFragment,
                                       List<CashileTransaction> transactions){
        this.mInflater = LayoutInflater.from(context);
        this.mParentFragment = parentFragment;
        this.mTransactions = transactions;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.widget_transactions_recycler_row, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TransactionViewHolder holder, int pos) {
        // The view named transactionType receives the appointment value and transactionAppointment
        // receives the type; the two are crossed on these lines.
        holder.transactionType.setText(mTransactions.get(pos).getTransactionAppointment());
        holder.transactionStatus.setText(mTransactions.get(pos).getTransactionStatus());
        holder.transactionAppointment.setText(mTransactions.get(pos).getTransactionType());
        holder.transactionId.setText(mTransactions.get(pos).getTransactionId());
        // The "####0.00" pattern gives at least one integer digit, exactly two decimals and no
        // grouping: 5 becomes "USD 5.00", 1234.5 becomes "USD 1234.50". The default half-even
        // rounding turns 0.125 into "0.12". The decimal separator follows the device's default
        // locale.
        double amount = mTransactions.get(pos).getTransactionAmount();
        holder.mTransactionAmount.setText(
                String.format("USD %s",
                        new DecimalFormat("####0.00").format(amount)));


        // Locale.US gives English month names. The date reads as full month, two-digit day, comma,
        // four-digit year, and the time uses a 24-hour clock. Both use the device's default time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        // The stored time is passed to Date(long), so it is read as milliseconds since the epoch.
        Date date = new Date(mTransactions.get(pos).getTransactionTime());
        holder.transactionDate.setText(dateFormat.format(date));
        holder.transactionTime.setText(timeFormat.format(date));

        // An empty URL skips Picasso, which does not accept an empty path.
        if (!mTransactions.get(pos).getImageUrl().equals("")) {
            Picasso.with(mParentFragment.getContext())
                    .load(mTransactions.get(pos).getImageUrl())
                    .into(holder.transactionIcon);
        } else {
            // Holders are recycled, so a load started for an earlier item could still finish into
            // this ImageView. Cancelling it keeps the default icon set below from being
            // overwritten.
            Picasso.with(mParentFragment.getContext()).cancelRequest(holder.transactionIcon);
            holder.transactionIcon.setImageResource(R.drawable.app_icon_large_green);
        }
    }

    @Override
    public int getItemCount() {
        return mTransactions.size();
    }

    /**
     * Holds one row's views and gives press feedback itself, independent of the adapter's data.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.transaction_layer_button)
        RelativeLayout transactionLayerButton;

        @BindView(R.id.transaction_time)
        TextView transactionTime;

        @BindView(R.id.transaction_icon)
        ImageView transactionIcon;

        @BindView(R.id.transaction_date)
        TextView transactionDate;

        @BindView(R.id.transaction_type)
        TextView transactionType;

        @BindView(R.id.transaction_status)
        TextView transactionStatus;

        @BindView(R.id.transaction_appointment)
        TextView transactionAppointment;

        @BindView(R.id.transaction_id)
        TextView transactionId;

        @BindView(R.id.transaction_amount_button)
        ImageView transactionAmountButton;

        @BindView(R.id.transaction_amount)
        TextView mTransactionAmount;

        /**
         * When true, presses leave the amount background image unchanged.
         */
        boolean isNegative = false;

        public TransactionViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Returning true consumes every touch event, so the layer's own touch handling does
            // not run and a click listener on it would not fire.
            this.transactionLayerButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Masking drops the pointer-index bits so only the action code is compared.
                    // MOVE and other actions reach the default branch and change nothing.
                    switch (event.getAction() & MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_DOWN:
                            view.setPressed(true);
                            transactionTime.setTextColor(Color.WHITE);
                            transactionDate.setTextColor(Color.WHITE);
                            transactionType.setTextColor(Color.WHITE);
                            transactionAppointment.setTextColor(Color.WHITE);
                            transactionStatus.setTextColor(Color.WHITE);
                            if(!isNegative){
                                transactionAmountButton.setImageResource(R.drawable.button_transaction_norm);
                            }
                            transactionId.setTextColor(Color.WHITE);
                            mTransactionAmount.setTextColor(Color.BLACK);
                            break;
                        // CANCEL is handled like UP, so colors are restored when a scrolling
                        // parent takes over the gesture.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            view.setPressed(false);
                            transactionTime.setTextColor(Color.BLACK);
                            transactionDate.setTextColor(Color.BLACK);
                            transactionType.setTextColor(Color.BLACK);
                            transactionStatus.setTextColor(Color.BLACK);
                            transactionAppointment.setTextColor(Color.BLACK);
                            if(!isNegative){
                                transactionAmountButton.setImageResource(R.drawable.blue_form);
                            }
                            transactionId.setTextColor(Color.BLACK);
                            mTransactionAmount.setTextColor(Color.WHITE);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }


    }

}
