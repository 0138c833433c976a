/*
 * Shows the user's payment methods as one PayPal row plus a list of bank rows, and lets the user
 * pick one to delete or update, or add a new one. The first view after attach fetches the list
 * through getPaymentMethods, splits it into mPayPalMethod and mBankMethods, fills the views and
 * calls initRecyclerView, which sets isDataRefreshed. A later view creation without a new attach
 * rebuilds the views from those cached fields instead of fetching again. The selection lives in
 * two places, mPaymentRadio for PayPal and the adapter's boolean state array for banks. Choosing
 * one side clears the other, and the add, delete and update actions read whichever is set and pass
 * it in a Bundle to a secondary fragment opened through the activity.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.adapters.PaymentMethodsRecyclerAdapter;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.PaymentUpdateModel;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.RecyclerItemClickListener;
import com.renbenix.cashile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentFragment extends Fragment {

    private static final String LOG_TAG = "PaymentFragment";

    private CashileApplication mApp;

    private CashileActivity mActivity;

    private Unbinder mUnbinder;

    @BindView(R.id.paypal_layout)
    RelativeLayout mPayPalLayout;

    @BindView(R.id.payment_method_info)
    TextView mPayPalInfo;

    @BindView(R.id.payment_radio)
    CheckBox mPaymentRadio;

    @BindView(R.id.payment_layer_button)
    ImageView mPayPalButton;

    @BindView(R.id.none_banks_label)
    TextView mNoBanksLabel;

    @BindView(R.id.none_paypal_label)
    TextView mNoPayPalLabel;

    @BindView(R.id.banks_recycler)
    RecyclerView mBanksRecycler;

    @BindViews({R.id.apps_icon, R.id.my_profile_icon})
    List<ImageView> mListTabs;

    @BindViews({R.id.add_method_button, R.id.delete_method_button, R.id.update_method_button})
    List<ImageButton> mListButtons;

    /**
     * The entry whose payment type is "paypal" from the last fetch, or null if there was none; if
     * several such entries arrive, the last one in the response wins.
     */
    private PaymentUpdateModel mPayPalMethod;

    /**
     * Non-PayPal entries in response order. The adapter is built from this list, so index i of the
     * adapter's state array refers to mBankMethods.get(i). It stays null until a fetch succeeds.
     */
    private List<PaymentUpdateModel> mBankMethods;

    private PaymentMethodsRecyclerAdapter mRecyclerAdapter;

    /**
     * Static, so it is shared by every instance. It is reset in onAttach and set only at the end
     * of initRecyclerView, which runs after mBankMethods has been filled.
     */
    public static boolean isDataRefreshed;

    /**
     * Kept so the result and error callbacks can unsubscribe after the first outcome.
     */
    private Subscription getPaymentSub;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
        isDataRefreshed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_payment, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText(getString(R.string.payment_title));
        // Cached branch: it reads mBankMethods.size(), which depends on isDataRefreshed only being
        // true once the list has been set.
        if (!isDataRefreshed) {
            getPaymentMethods();
        } else {
            if (mPayPalMethod != null) {
                mPayPalInfo.setText(mPayPalMethod.getAccountName());
                mPayPalLayout.setVisibility(View.VISIBLE);
                mNoPayPalLabel.setVisibility(View.GONE);
            } else {
                mPayPalLayout.setVisibility(View.GONE);
                mNoPayPalLabel.setVisibility(View.VISIBLE);
            }
            if (mBankMethods.size() == 0) {
                mNoBanksLabel.setVisibility(View.VISIBLE);
            } else {
                mNoBanksLabel.setVisibility(View.GONE);
            }
            // The new view has a new RecyclerView, so the adapter and the click listener must be
            // attached to it again.
            initRecyclerView();
        }
        return mFragmentView;
    }

    @OnClick(R.id.apps_icon)
    public void actionAppsTab() {
        Log.d(LOG_TAG, "actionAppsTab");
        mActivity.replaceFragment(new AppsListFragment());
    }

    @OnClick(R.id.my_profile_icon)
    public void actionProfileTab() {
        Log.d(LOG_TAG, "actionProfileTab");
        mActivity.replaceFragment(new MyProfileFragment());
    }

    /**
     * Only ACTION_DOWN toggles the selection. Returning true there keeps the gesture on this view,
     * and the move and up events that follow return false and change nothing, so each tap toggles
     * exactly once.
     */
    @OnTouch(R.id.paypal_layout)
    public boolean actionOpenPaypal(MotionEvent motionEvent) {
        Log.d(LOG_TAG, "actionOpenPaypal");
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (mPaymentRadio.isChecked()) {
                mPayPalButton.setImageResource(R.drawable.transaction_item_normal);
                mPayPalInfo.setTextColor(Color.BLACK);
                mPaymentRadio.setChecked(false);
            } else {
                mPayPalButton.setImageResource(R.drawable.transaction_item_pressed_blue);
                mPayPalInfo.setTextColor(Color.WHITE);
                mPaymentRadio.setChecked(true);
                // Selecting PayPal clears any selected bank method
                boolean[] leden = mRecyclerAdapter.getState();
                for (int i = 0; i < leden.length; i++) {
                    leden[i] = false;
                }
                mRecyclerAdapter.setState(leden);
                mRecyclerAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    @OnClick(R.id.add_method_button)
    public void actionAddPayment() {
        Log.d(LOG_TAG, "actionAddPayment");
        Bundle bundle = new Bundle();
        // Tells the add screen whether a PayPal method already exists.
        if (mPayPalMethod != null) {
            bundle.putBoolean("has_paypal_key", true);
        } else {
            bundle.putBoolean("has_paypal_key", false);
        }
        AddPaymentFragment addPaymentFragment = new AddPaymentFragment();
        addPaymentFragment.setArguments(bundle);
        mActivity.replaceFragmentSecondary(addPaymentFragment);
    }

    @OnClick(R.id.delete_method_button)
    public void actionDeletePayment() {
        Log.d(LOG_TAG, "actionDeletePayment");
        // A checked PayPal row takes precedence over any bank selection. PayPal is identified by
        // its email and a bank by its account number.
        if (mPaymentRadio.isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putString("account_key", mPayPalMethod.getEmail());
            bundle.putString("payment_type_key", "paypal");
            DeletePaymentMethodFragment deletePaymentMethodFragment = new DeletePaymentMethodFragment();
            deletePaymentMethodFragment.setArguments(bundle);
            mActivity.replaceFragmentSecondary(deletePaymentMethodFragment);
        } else if (mRecyclerAdapter != null) {
            boolean[] leden = mRecyclerAdapter.getState();
            for (int i = 0; i < leden.length; i++) {
                if (leden[i]) {
                    Bundle bundle = new Bundle();
                    // Index i of the state array maps to mBankMethods.get(i); each set index opens
                    // its own delete screen.
                    bundle.putString("account_key", mBankMethods.get(i).getAccountNumber());
                    bundle.putString("payment_type_key", "bank");
                    DeletePaymentMethodFragment deletePaymentMethodFragment = new DeletePaymentMethodFragment();
                    deletePaymentMethodFragment.setArguments(bundle);
                    mActivity.replaceFragmentSecondary(deletePaymentMethodFragment);
                }
            }
        }
    }

    @OnClick(R.id.update_method_button)
    public void actionUpdatePayment() {
        Log.d(LOG_TAG, "actionUpdatePayment");
        // Same precedence as delete, but the whole model is passed as a Parcelable instead of an
        // account key.
        if (mPaymentRadio.isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putString("payment_type_key", "paypal");
            bundle.putParcelable("payment_model", mPayPalMethod);
            UpdatePaymentMethodFragment updatePaymentMethodFragment = new UpdatePaymentMethodFragment();
            updatePaymentMethodFragment.setArguments(bundle);
            mActivity.replaceFragmentSecondary(updatePaymentMethodFragment);
        } else {
            if (mRecyclerAdapter != null) {
                boolean[] leden = mRecyclerAdapter.getState();
                for (int i = 0; i < leden.length; i++) {
                    if (leden[i]) {
                        Bundle bundle = new Bundle();
                        bundle.putString("payment_type_key", "bank");
                        bundle.putParcelable("payment_model", mBankMethods.get(i));
                        UpdatePaymentMethodFragment updatePaymentMethodFragment = new UpdatePaymentMethodFragment();
                        updatePaymentMethodFragment.setArguments(bundle);
                        mActivity.replaceFragmentSecondary(updatePaymentMethodFragment);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Releases the bound views, because the fragment instance, and with it the cached payment
        // data, can outlive its view.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Builds a fresh adapter over mBankMethods and a click listener that keeps the selection
     * exclusive. It is called from both the cached path and the fetch path.
     */
    private void initRecyclerView() {
        Log.d(LOG_TAG, "initRecyclerView");
        mBanksRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerAdapter = new PaymentMethodsRecyclerAdapter(mActivity, this, mBankMethods);
        mBanksRecycler.setAdapter(mRecyclerAdapter);
        mBanksRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), mBanksRecycler, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Clicking a bank row unchecks PayPal, mirroring actionOpenPaypal. The adapter
                // then clears the other rows' states.
                mPayPalButton.setImageResource(R.drawable.transaction_item_normal);
                mPayPalInfo.setTextColor(Color.BLACK);
                mPaymentRadio.setChecked(false);
                mRecyclerAdapter.uncheckOtherItems(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        isDataRefreshed = true;
    }

    /**
     * Precondition: initRecyclerView must already have run, otherwise mRecyclerAdapter is null.
     */
    public void refreshRecyclerAdapter() {
        Log.d(LOG_TAG, "refreshRecyclerAdapter");
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the list with the application token. The request runs on an io thread and its
     * results are delivered on the main thread, so the callbacks can touch views.
     */
    public void getPaymentMethods() {
        Log.d(LOG_TAG, "getPaymentMethods");
        // The progress dialog, and every view update in the callbacks, is guarded by
        // Utils.dialogCheck.
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Payment service = MainServiceGenerator.createService(CashileAPI.Payment.class, mActivity);
        Observable<List<PaymentUpdateModel>> paymentMethodsMethod = service.getPaymentMethodsList(mApp.getToken());

        getPaymentSub = paymentMethodsMethod.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Log.d(LOG_TAG, "getPaymentMethods - onNext");
                    // Only the first emitted list is handled; unsubscribing drops anything later.
                    getPaymentSub.unsubscribe();
                    if (response != null) {
                        // The activity gets the full unsplit list before it is divided here.
                        mActivity.setPaymentMethodsList(response);
                        // Both fields are reset so entries from an earlier fetch do not linger.
                        // For example, the response [paypal A, bank B, bank C] gives mPayPalMethod
                        // = A and mBankMethods = [B, C]. The type match is exact and
                        // case-sensitive; any other value counts as a bank.
                        mPayPalMethod = null;
                        mBankMethods = new ArrayList<>();
                        for (PaymentUpdateModel method : response) {
                            if (method.getPaymentType().equals("paypal")) {
                                mPayPalMethod = method;
                            } else {
                                mBankMethods.add(method);
                            }
                        }
                        // If this check fails, the data is stored but initRecyclerView does not
                        // run, so isDataRefreshed stays false and the next view creation fetches
                        // again.
                        if (Utils.dialogCheck(mActivity, this)) {
                            if (mPayPalMethod != null) {
                                mPayPalInfo.setText(mPayPalMethod.getAccountName());
                                mPayPalLayout.setVisibility(View.VISIBLE);
                                mNoPayPalLabel.setVisibility(View.GONE);
                            } else {
                                mPayPalLayout.setVisibility(View.GONE);
                                mNoPayPalLabel.setVisibility(View.VISIBLE);
                            }
                            if (mBankMethods.size() == 0) {
                                mNoBanksLabel.setVisibility(View.VISIBLE);
                            } else {
                                mNoBanksLabel.setVisibility(View.GONE);
                            }
                            initRecyclerView();
                            mActivity.dismissProgressDialog();
                        }
                    } else {
                        // A null body shows request_error_message, while a thrown error shows
                        // request_failure_message.
                        if (Utils.dialogCheck(mActivity, this)) {
                            mActivity.dismissProgressDialog();
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    }
                }, throwable -> {
                    // On failure no fields change and isDataRefreshed stays false.
                    Log.d(LOG_TAG, "getPaymentMethods - onError");
                    getPaymentSub.unsubscribe();
                    if (Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }, () -> {
                    Log.d(LOG_TAG, "getPaymentMethods - onCompleted");
                });
    }
}
