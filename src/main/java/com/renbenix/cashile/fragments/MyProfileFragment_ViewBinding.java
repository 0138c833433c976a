/*
 * Connects the views of the profile layout to the fields of a MyProfileFragment and sends clicks
 * on six of those views to the fragment's action methods. The constructor finds each view under
 * the given root, casts it to the field's type and assigns it. For each clickable view it also
 * stores the view in a private field and installs a listener that calls the matching method.
 * unbind is meant to run once after construction: it nulls the fragment's fields, then removes
 * each stored listener, and a second call throws.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

/**
 * Keeps the fragment and every view that received a listener, so unbind can undo exactly what the
 * constructor installed.
 */
public class MyProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as the sign that the bindings
     * were already cleared.
     */
    private MyProfileFragment target;

    /**
     * Each of these six fields holds a view that received a click listener, so unbind can remove
     * it; views bound only to fields are not kept.
     */
    private View view2131821486;

    private View view2131821289;

    private View view2131821458;

    private View view2131821447;

    private View view2131821235;

    private View view2131821237;

    @UiThread
    public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
        this.target = target;

        // Reused for each view that needs a field and a listener, or only a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'actionSave'");
        target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", ImageButton.class);
        view2131821486 = view;
        // The debouncing listener ignores further clicks until it re-enables itself after the
        // current event, so a fast double tap reaches actionSave once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_button, "field 'mDeleteButton' and method 'actionDeleteAccount'");
        target.mDeleteButton = Utils.castView(view, R.id.delete_button, "field 'mDeleteButton'", TextView.class);
        view2131821289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionDeleteAccount();
            }
        });
        // Views that only fill fields are found and cast in one call and are not stored, because
        // unbind has no listener to remove from them.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mLastUpdated = Utils.findRequiredViewAsType(source, R.id.last_updated, "field 'mLastUpdated'", TextView.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", TextView.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.update_email_button, "field 'mUpdateEmail' and method 'actionUpdateMail'");
        target.mUpdateEmail = Utils.castView(view, R.id.update_email_button, "field 'mUpdateEmail'", ImageButton.class);
        view2131821458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionUpdateMail();
            }
        });
        target.mLocaleSpinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLocaleSpinner'", Spinner.class);
        target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'mGenderSpinner'", Spinner.class);
        target.mAgeGroupSpinner = Utils.findRequiredViewAsType(source, R.id.age_group_spinner, "field 'mAgeGroupSpinner'", Spinner.class);
        target.mMaritalStatusSpinner = Utils.findRequiredViewAsType(source, R.id.marital_status_spinner, "field 'mMaritalStatusSpinner'", Spinner.class);
        target.mParentSpinner = Utils.findRequiredViewAsType(source, R.id.parent_spinner, "field 'mParentSpinner'", Spinner.class);
        target.mBankAccountSpinner = Utils.findRequiredViewAsType(source, R.id.bank_account_spinner, "field 'mBankAccountSpinner'", Spinner.class);
        target.mDebitCardSpinner = Utils.findRequiredViewAsType(source, R.id.debit_card_spinner, "field 'mDebitCardSpinner'", Spinner.class);
        target.mPhoneAccountSpinner = Utils.findRequiredViewAsType(source, R.id.phone_account_spinner, "field 'mPhoneAccountSpinner'", Spinner.class);
        target.mOwnTransportSpinner = Utils.findRequiredViewAsType(source, R.id.own_transport_spinner, "field 'mOwnTransportSpinner'", Spinner.class);
        target.mOutdoorHobbiesSpinner = Utils.findRequiredViewAsType(source, R.id.out_door_hobbies_spinner, "field 'mOutdoorHobbiesSpinner'", Spinner.class);
        target.mIndoorHobbiesSpinner = Utils.findRequiredViewAsType(source, R.id.in_door_hobbies_spinner, "field 'mIndoorHobbiesSpinner'", Spinner.class);
        target.mFinancialStatusSpinner = Utils.findRequiredViewAsType(source, R.id.financial_status_spinner, "field 'mFinancialStatusSpinner'", Spinner.class);
        target.mLifeViewsSpinner = Utils.findRequiredViewAsType(source, R.id.life_view_spinner, "field 'mLifeViewsSpinner'", Spinner.class);
        target.mLiveSpinner = Utils.findRequiredViewAsType(source, R.id.live_spinner, "field 'mLiveSpinner'", Spinner.class);
        target.mShopOnlineSpinner = Utils.findRequiredViewAsType(source, R.id.shop_online_spinner, "field 'mShopOnlineSpinner'", Spinner.class);
        target.mUseCouponsSpinner = Utils.findRequiredViewAsType(source, R.id.use_coupons_spinner, "field 'mUseCouponsSpinner'", Spinner.class);
        target.mGoShoppingSpinner = Utils.findRequiredViewAsType(source, R.id.go_shopping_spinner, "field 'mGoShoppingSpinner'", Spinner.class);
        target.mLoveFashionSpinner = Utils.findRequiredViewAsType(source, R.id.love_fashion_spinner, "field 'mLoveFashionSpinner'", Spinner.class);
        target.mSmokerSpinner = Utils.findRequiredViewAsType(source, R.id.smoker_spinner, "field 'mSmokerSpinner'", Spinner.class);
        target.mEatOutSpinner = Utils.findRequiredViewAsType(source, R.id.eat_out_spinner, "field 'mEatOutSpinner'", Spinner.class);
        target.mFavoriteFoodSpinner = Utils.findRequiredViewAsType(source, R.id.favorite_food_spinner, "field 'mFavoriteFoodSpinner'", Spinner.class);
        target.mTravelOutSpinner = Utils.findRequiredViewAsType(source, R.id.travel_out_spinner, "field 'mTravelOutSpinner'", Spinner.class);
        target.mLiveInSpinner = Utils.findRequiredViewAsType(source, R.id.live_in_spinner, "field 'mLiveInSpinner'", Spinner.class);
        target.mSocializeSpinner = Utils.findRequiredViewAsType(source, R.id.socialize_spinner, "field 'mSocializeSpinner'", Spinner.class);
        target.mEmploymentStatusSpinner = Utils.findRequiredViewAsType(source, R.id.employment_status_spinner, "field 'mEmploymentStatusSpinner'", Spinner.class);
        target.mWorkIndustrySpinner = Utils.findRequiredViewAsType(source, R.id.work_industry_spinner, "field 'mWorkIndustrySpinner'", Spinner.class);
        // The whole avatar layout takes the click, not just the image inside it, so a tap anywhere
        // in it calls actionGetAvatar.
        view = Utils.findRequiredView(source, R.id.user_avatar_layout, "field 'mUserAvatarLayout' and method 'actionGetAvatar'");
        target.mUserAvatarLayout = Utils.castView(view, R.id.user_avatar_layout, "field 'mUserAvatarLayout'", RelativeLayout.class);
        view2131821447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionGetAvatar();
            }
        });
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
        // The two tab icons only get listeners here; they are bound to a field further down, as
        // members of mListTabs.
        view = Utils.findRequiredView(source, R.id.apps_icon, "method 'actionAppsTab'");
        view2131821235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionAppsTab();
            }
        });
        view = Utils.findRequiredView(source, R.id.payment_icon, "method 'actionPaymentTab'");
        view2131821237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionPaymentTab();
            }
        });
        // apps_icon and payment_icon are looked up again, this time as ImageView, and packed into
        // one list in that order. So index 0 of mListTabs is the apps tab and index 1 is the
        // payment tab.
        target.mListTabs = Utils.listOf(Utils.<ImageView>findRequiredViewAsType(source, R.id.apps_icon, "field 'mListTabs'", ImageView.class), Utils.<ImageView>findRequiredViewAsType(source, R.id.payment_icon, "field 'mListTabs'", ImageView.class));
    }

    @CallSuper
    @Override
    public void unbind() {
        MyProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields stops the fragment from keeping its old views reachable after
        // they are destroyed.
        target.mSaveButton = null;
        target.mDeleteButton = null;
        target.mName = null;
        target.mLastUpdated = null;
        target.mPhoneNumber = null;
        target.mEmail = null;
        target.mUpdateEmail = null;
        target.mLocaleSpinner = null;
        target.mGenderSpinner = null;
        target.mAgeGroupSpinner = null;
        target.mMaritalStatusSpinner = null;
        target.mParentSpinner = null;
        target.mBankAccountSpinner = null;
        target.mDebitCardSpinner = null;
        target.mPhoneAccountSpinner = null;
        target.mOwnTransportSpinner = null;
        target.mOutdoorHobbiesSpinner = null;
        target.mIndoorHobbiesSpinner = null;
        target.mFinancialStatusSpinner = null;
        target.mLifeViewsSpinner = null;
        target.mLiveSpinner = null;
        target.mShopOnlineSpinner = null;
        target.mUseCouponsSpinner = null;
        target.mGoShoppingSpinner = null;
        target.mLoveFashionSpinner = null;
        target.mSmokerSpinner = null;
        target.mEatOutSpinner = null;
        target.mFavoriteFoodSpinner = null;
        target.mTravelOutSpinner = null;
        target.mLiveInSpinner = null;
        target.mSocializeSpinner = null;
        target.mEmploymentStatusSpinner = null;
        target.mWorkIndustrySpinner = null;
        target.mUserAvatarLayout = null;
        target.mUserAvatar = null;
        target.mListTabs = null;

        // Each listener captured the target passed to the constructor, so removing it stops later
        // clicks on these views from reaching the fragment.
        view2131821486.setOnClickListener(null);
        view2131821486 = null;
        view2131821289.setOnClickListener(null);
        view2131821289 = null;
        view2131821458.setOnClickListener(null);
        view2131821458 = null;
        view2131821447.setOnClickListener(null);
        view2131821447 = null;
        view2131821235.setOnClickListener(null);
        view2131821235 = null;
        view2131821237.setOnClickListener(null);
        view2131821237 = null;
    }
}
