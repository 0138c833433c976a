/*
 * Shows the signed-in user's profile screen, lets the user answer a long set of spinner questions,
 * saves the answers to the server and uploads a new avatar. onAttach caches the host activity and
 * the application and clears the static isDataRefreshed flag. onCreateView binds the views, fills
 * the contact fields, and then either fetches the profile or redraws from the stored mProfileData;
 * it may also start an avatar upload from the URI held by the application. actionSave turns every
 * spinner position into a ProfileData and sends it through addProfileInfo or updateProfileInfo,
 * depending on isProfileEdited, and both re-fetch the profile on success. Each request is an
 * RxJava subscription kept in its own field: its callbacks unsubscribe it, and onDestroyView
 * cancels it if it is still running.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.fragments.dialogs.GetPictureDialogFragment;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.ProfileData;
import com.renbenix.cashile.model.ProfileResponse;
import com.renbenix.cashile.model.TokenResponse;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.CropCircleTransformation;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.MultipartServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Class extends Fragment and controls required user actions:
 * show, add or update user profile information, change the avatar,
 * update the e-mail and open account deletion.
 */

public class MyProfileFragment extends Fragment {
    private static final String LOG_TAG = "MyProfileFragment";
    private static final int RESULT_LOAD_IMAGE = 1;

    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.phone_number)
    TextView mPhoneNumber;
    @BindView(R.id.email)
    TextView mEmail;
    @BindView(R.id.last_updated)
    TextView mLastUpdated;
    @BindView(R.id.live_spinner)
    Spinner mLiveSpinner;
    @BindView(R.id.live_in_spinner)
    Spinner mLiveInSpinner;
    @BindView(R.id.travel_out_spinner)
    Spinner mTravelOutSpinner;
    @BindView(R.id.language_spinner)
    Spinner mLocaleSpinner;
    @BindView(R.id.gender_spinner)
    Spinner mGenderSpinner;
    @BindView(R.id.age_group_spinner)
    Spinner mAgeGroupSpinner;
    @BindView(R.id.marital_status_spinner)
    Spinner mMaritalStatusSpinner;
    @BindView(R.id.parent_spinner)
    Spinner mParentSpinner;
    @BindView(R.id.bank_account_spinner)
    Spinner mBankAccountSpinner;
    @BindView(R.id.debit_card_spinner)
    Spinner mDebitCardSpinner;
    @BindView(R.id.phone_account_spinner)
    Spinner mPhoneAccountSpinner;
    @BindView(R.id.own_transport_spinner)
    Spinner mOwnTransportSpinner;
    @BindView(R.id.employment_status_spinner)
    Spinner mEmploymentStatusSpinner;
    @BindView(R.id.work_industry_spinner)
    Spinner mWorkIndustrySpinner;
    @BindView(R.id.out_door_hobbies_spinner)
    Spinner mOutdoorHobbiesSpinner;
    @BindView(R.id.in_door_hobbies_spinner)
    Spinner mIndoorHobbiesSpinner;
    @BindView(R.id.financial_status_spinner)
    Spinner mFinancialStatusSpinner;
    @BindView(R.id.life_view_spinner)
    Spinner mLifeViewsSpinner;
    @BindView(R.id.shop_online_spinner)
    Spinner mShopOnlineSpinner;
    @BindView(R.id.use_coupons_spinner)
    Spinner mUseCouponsSpinner;
    @BindView(R.id.love_fashion_spinner)
    Spinner mLoveFashionSpinner;
    @BindView(R.id.go_shopping_spinner)
    Spinner mGoShoppingSpinner;
    @BindView(R.id.smoker_spinner)
    Spinner mSmokerSpinner;
    @BindView(R.id.eat_out_spinner)
    Spinner mEatOutSpinner;
    @BindView(R.id.favorite_food_spinner)
    Spinner mFavoriteFoodSpinner;
    @BindView(R.id.socialize_spinner)
    Spinner mSocializeSpinner;
    @BindView(R.id.user_avatar_layout)
    RelativeLayout mUserAvatarLayout;
    @BindViews({R.id.apps_icon, R.id.payment_icon})
    List<ImageView> mListTabs;
    @BindView(R.id.save_button)
    ImageButton mSaveButton;
    @BindView(R.id.update_email_button)
    ImageButton mUpdateEmail;
    @BindView(R.id.delete_button)
    TextView mDeleteButton;

    /**
     * Set in onAttach by casting getActivity(), so the host activity must be a CashileActivity or
     * attaching fails with a ClassCastException; it supplies the toolbar, the progress dialog,
     * fragment navigation and the drawer layout used by every Snackbar.
     */
    private CashileActivity mActivity;
    private CashileApplication mApp;
    /**
     * Static, so it is shared by every instance of this fragment. It is cleared in onAttach and
     * set in getProfileInfo's onNext, and onCreateView reads it to choose between fetching from
     * the server and redrawing the stored mProfileData.
     */
    public static boolean isDataRefreshed;
    private Unbinder mUnbinder;
    /**
     * True when the last fetched profile has a non-zero last-update time. actionSave uses it to
     * choose between update and add, and refreshData only restores the spinners and the date while
     * it is true.
     */
    private boolean isProfileEdited = false;
    /**
     * Each request kind has its own subscription field, so onDestroyView can cancel whichever ones
     * are still pending when the view goes away.
     */
    private Subscription profileSub;
    private Subscription addProfileSub;
    private Subscription updateProfileSub;
    private Subscription loadAvatarSub;
    /**
     * Last profile received in getProfileInfo; it is assigned only when Utils.dialogCheck passes,
     * and it is passed back to refreshData when the view is recreated.
     */
    private ProfileData mProfileData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
        // Resetting here means a freshly attached fragment always fetches the profile in its first
        // onCreateView, even if another instance set the static flag before.
        isDataRefreshed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");

        // The layout is inflated with attachToRoot set to false because the fragment manager adds
        // the returned view to the container itself.
        View mFragmentView = inflater.inflate(R.layout.fragment_my_profile,
                container, false);
        //Bind the view using butterKnife
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        // Clears the flag that actionGetAvatar sets before it shows the picture dialog.
        mApp.setIsWidgetDisabled(false);

        // initViews must run after ButterKnife.bind, because it writes into the bound views.
        initViews();
        // The flag stays true only when the view is recreated for a fragment that is still
        // attached after a fetch has returned; in that case the stored data is redrawn without a
        // new request.
        if (!isDataRefreshed) {
            getProfileInfo();
        } else {
            refreshData(mProfileData);
        }

        // The flag is set before the upload starts, so a view recreated while the request is
        // running does not send the avatar again. It is cleared only when the view is destroyed
        // during the upload, so a failed upload is not retried here.
        if (!mApp.isAvatarUploaded()) {
            if (mApp.getAvatarUri() != null) {
                mApp.setAvatarUploaded(true);
                uploadFile(mApp.getAvatarUri());
            }
        }

        return mFragmentView;
    }

    @OnClick(R.id.apps_icon)
    public void actionAppsTab() {
        Log.d(LOG_TAG, "actionAppsTab");
        // The tab icons swap this fragment out through the activity; that calls onDestroyView,
        // which cancels pending requests.
        mActivity.replaceFragment(new AppsListFragment());
    }

    @OnClick(R.id.payment_icon)
    public void actionPaymentTab() {
        Log.d(LOG_TAG, "actionPaymentTab");
        mActivity.replaceFragment(new PaymentFragment());
    }

    @OnClick(R.id.user_avatar)
    public void actionGetAvatar() {
        Log.d(LOG_TAG, "actionGetAvatar");
        // Set before the dialog is shown; onCreateView clears it again when this fragment's view
        // is next created.
        mApp.setIsWidgetDisabled(true);
        DialogFragment messageFragment = new GetPictureDialogFragment();
        messageFragment.show(mActivity.getSupportFragmentManager(), "fragment_get_picture");
    }

    @OnClick(R.id.update_email_button)
    public void actionUpdateMail() {
        Log.d(LOG_TAG, "actionUpdateMail");
        Bundle extras = new Bundle();
        // Reads the email from the application's user info, so that info must already be loaded
        // when the button is tapped; the target fragment receives it under the key "email_key".
        extras.putString("email_key", mApp.getUserInfo().getEmail());
        UpdateEmailFragment fragment = new UpdateEmailFragment();
        fragment.setArguments(extras);
        mActivity.replaceFragmentSecondary(fragment);
    }

    @OnClick(R.id.delete_button)
    public void actionDeleteAccount() {
        Log.d(LOG_TAG, "actionDeleteAccount");
        // replaceFragmentSecondary is used here and for the email screen, while the tab icons use
        // replaceFragment; how the two differ is up to the activity.
        mActivity.replaceFragmentSecondary(new DeleteAccountFragment());
    }

    @OnClick(R.id.save_button)
    public void actionSave() {
        Log.d(LOG_TAG, "actionSave");

        //A spinner without selection is sent as 100
        ProfileData profileData = new ProfileData();
        // getSelectedItemPosition returns -1 (AdapterView.INVALID_POSITION) when nothing is
        // chosen. Every field stores the raw position, so the order of entries in each spinner's
        // list fixes what the saved numbers mean: picking the third entry saves 2, and reordering
        // the entries changes the meaning of profiles that are already saved.
        if (mLocaleSpinner.getSelectedItemPosition() == -1) {
            profileData.setLocale(100);
        } else {
            profileData.setLocale(mLocaleSpinner.getSelectedItemPosition());
        }

        if (mGenderSpinner.getSelectedItemPosition() == -1) {
            profileData.setGender(100);
        } else {
            profileData.setGender(mGenderSpinner.getSelectedItemPosition());
        }

        if (mAgeGroupSpinner.getSelectedItemPosition() == -1) {
            profileData.setAgeGroup(100);
        } else {
            profileData.setAgeGroup(mAgeGroupSpinner.getSelectedItemPosition());
        }

        if (mMaritalStatusSpinner.getSelectedItemPosition() == -1) {
            profileData.setMaritalStatus(100);
        } else {
            profileData.setMaritalStatus(mMaritalStatusSpinner.getSelectedItemPosition());
        }

        if (mParentSpinner.getSelectedItemPosition() == -1) {
            profileData.setParent(100);
        } else {
            profileData.setParent(mParentSpinner.getSelectedItemPosition());
        }

        if (mBankAccountSpinner.getSelectedItemPosition() == -1) {
            profileData.setBankAccount(100);
        } else {
            profileData.setBankAccount(mBankAccountSpinner.getSelectedItemPosition());
        }

        if (mDebitCardSpinner.getSelectedItemPosition() == -1) {
            profileData.setDebitCard(100);
        } else {
            profileData.setDebitCard(mDebitCardSpinner.getSelectedItemPosition());
        }

        if (mPhoneAccountSpinner.getSelectedItemPosition() == -1) {
            profileData.setPhoneAccount(100);
        } else {
            profileData.setPhoneAccount(mPhoneAccountSpinner.getSelectedItemPosition());
        }

        if (mOwnTransportSpinner.getSelectedItemPosition() == -1) {
            profileData.setOwnTransport(100);
        } else {
            profileData.setOwnTransport(mOwnTransportSpinner.getSelectedItemPosition());
        }

        // Each of these blocks follows the same rule as the locale block; only the spinner and the
        // setter change, so a new question needs a matching block here and in refreshData.
        if (mOutdoorHobbiesSpinner.getSelectedItemPosition() == -1) {
            profileData.setOutdoorHobbies(100);
        } else {
            profileData.setOutdoorHobbies(mOutdoorHobbiesSpinner.getSelectedItemPosition());
        }

        if (mIndoorHobbiesSpinner.getSelectedItemPosition() == -1) {
            profileData.setIndoorHobbies(100);
        } else {
            profileData.setIndoorHobbies(mIndoorHobbiesSpinner.getSelectedItemPosition());
        }

        if (mFinancialStatusSpinner.getSelectedItemPosition() == -1) {
            profileData.setFinancialStatus(100);
        } else {
            profileData.setFinancialStatus(mFinancialStatusSpinner.getSelectedItemPosition());
        }

        if (mLifeViewsSpinner.getSelectedItemPosition() == -1) {
            profileData.setLifeViews(100);
        } else {
            profileData.setLifeViews(mLifeViewsSpinner.getSelectedItemPosition());
        }

        if (mLiveSpinner.getSelectedItemPosition() == -1) {
            profileData.setLive(100);
        } else {
            profileData.setLive(mLiveSpinner.getSelectedItemPosition());
        }

        if (mShopOnlineSpinner.getSelectedItemPosition() == -1) {
            profileData.setShopOnline(100);
        } else {
            profileData.setShopOnline(mShopOnlineSpinner.getSelectedItemPosition());
        }

        if (mUseCouponsSpinner.getSelectedItemPosition() == -1) {
            profileData.setUseCoupons(100);
        } else {
            profileData.setUseCoupons(mUseCouponsSpinner.getSelectedItemPosition());
        }

        if (mGoShoppingSpinner.getSelectedItemPosition() == -1) {
            profileData.setGoShopping(100);
        } else {
            profileData.setGoShopping(mGoShoppingSpinner.getSelectedItemPosition());
        }

        if (mLoveFashionSpinner.getSelectedItemPosition() == -1) {
            profileData.setLoveFashion(100);
        } else {
            profileData.setLoveFashion(mLoveFashionSpinner.getSelectedItemPosition());
        }

        if (mSmokerSpinner.getSelectedItemPosition() == -1) {
            profileData.setSmoker(100);
        } else {
            profileData.setSmoker(mSmokerSpinner.getSelectedItemPosition());
        }

        if (mEatOutSpinner.getSelectedItemPosition() == -1) {
            profileData.setEatOut(100);
        } else {
            profileData.setEatOut(mEatOutSpinner.getSelectedItemPosition());
        }

        if (mFavoriteFoodSpinner.getSelectedItemPosition() == -1) {
            profileData.setFavoriteFood(100);
        } else {
            profileData.setFavoriteFood(mFavoriteFoodSpinner.getSelectedItemPosition());
        }

        if (mTravelOutSpinner.getSelectedItemPosition() == -1) {
            profileData.setTravelOut(100);
        } else {
            profileData.setTravelOut(mTravelOutSpinner.getSelectedItemPosition());
        }

        if (mLiveInSpinner.getSelectedItemPosition() == -1) {
            profileData.setLiveIn(100);
        } else {
            profileData.setLiveIn(mLiveInSpinner.getSelectedItemPosition());
        }

        if (mSocializeSpinner.getSelectedItemPosition() == -1) {
            profileData.setSocialize(100);
        } else {
            profileData.setSocialize(mSocializeSpinner.getSelectedItemPosition());
        }

        if (mEmploymentStatusSpinner.getSelectedItemPosition() == -1) {
            profileData.setEmploymentStatus(100);
        } else {
            profileData.setEmploymentStatus(mEmploymentStatusSpinner.getSelectedItemPosition());
        }

        if (mWorkIndustrySpinner.getSelectedItemPosition() == -1) {
            profileData.setWorkIndustry(100);
        } else {
            profileData.setWorkIndustry(mWorkIndustrySpinner.getSelectedItemPosition());
        }

        // A fetched profile with a non-zero last-update time goes through updateProfileInfo;
        // otherwise the answers are posted as a new profile.
        if (isProfileEdited) {
            updateProfileInfo(profileData);
        } else {
            addProfileInfo(profileData);
        }

    }

    private void initViews() {
        Log.d(LOG_TAG, "initViews");
        // The toolbar belongs to the activity, so every fragment it hosts sets the title again
        // when its view is created.
        mActivity.getToolbarTitle().setText(getString(R.string.my_profile_title));
        if (mApp.getUserInfo() != null) {
            // Both memory and network caching are turned off, so an image replaced on the server
            // under the same URL is downloaded again instead of being served from a cache. A null
            // user info falls back to the local add-avatar drawable.
            Picasso.with(mActivity)
                    .load(mApp.getUserInfo().getImageUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .transform(new CropCircleTransformation())
                    .into(mUserAvatar);
        } else {
            Picasso.with(mActivity)
                    .load(R.drawable.ic_avatar_add_white)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .transform(new CropCircleTransformation())
                    .into(mUserAvatar);
        }
        if (mApp.getUserInfo() != null) {
            // The stored phone number is shown with a leading "+", so it is expected to be held
            // without one.
            mPhoneNumber.setText(String.format("+%s", mApp.getUserInfo().getPhone()));
            mEmail.setText(mApp.getUserInfo().getEmail());
        }
        // The email update button is made visible only when the editable flag is set; otherwise it
        // keeps the visibility given in the layout.
        if (mApp.getEditableFlag()) {
            mUpdateEmail.setVisibility(View.VISIBLE);
        }
    }

    private void refreshData(ProfileData profileData) {
        Log.d(LOG_TAG, "initViews");
        // Unlike initViews, this does not check getUserInfo() for null, so the application's user
        // info must be loaded before this runs.
        mName.setText(mApp.getUserInfo().getUserName());
        // Pattern output is a two-digit day, a short month name, a four-digit year, the literal
        // word "at" and a 24-hour time; Locale.US keeps the month abbreviation in English whatever
        // the device language is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy 'at' HH:mm", Locale.US);
        // Chooses by the image URL itself rather than by whether user info exists, so a user
        // without an image gets the add-avatar drawable.
        if (mApp.getUserInfo().getImageUrl() != null) {
            Picasso.with(mActivity)
                    .load(mApp.getUserInfo().getImageUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .transform(new CropCircleTransformation())
                    .into(mUserAvatar);
        } else {
            Picasso.with(mActivity)
                    .load(R.drawable.ic_avatar_add_white)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .transform(new CropCircleTransformation())
                    .into(mUserAvatar);
        }
        if (isProfileEdited) {
            // The last-update value is passed to Date(long), which reads it as milliseconds since
            // the epoch.
            Date resultDate = new Date(profileData.getLastUpdate());
            if (profileData.getLastUpdate() != 0) {
                mLastUpdated.setText(simpleDateFormat.format(resultDate));
                // This is the reverse of actionSave's mapping: 100 means no answer and becomes
                // selection -1, and any other value is used directly as the spinner position, so
                // it must be below the spinner's item count.
                if (profileData.getLocale() == 100) {
                    mLocaleSpinner.setSelection(-1);
                } else {
                    mLocaleSpinner.setSelection(profileData.getLocale());
                }

                if (profileData.getGender() == 100) {
                    mGenderSpinner.setSelection(-1);
                } else {
                    mGenderSpinner.setSelection(profileData.getGender());
                }

                if (profileData.getAgeGroup() == 100) {
                    mAgeGroupSpinner.setSelection(-1);
                } else {
                    mAgeGroupSpinner.setSelection(profileData.getAgeGroup());
                }

                if (profileData.getMaritalStatus() == 100) {
                    mMaritalStatusSpinner.setSelection(-1);
                } else {
                    mMaritalStatusSpinner.setSelection(profileData.getMaritalStatus());
                }

                if (profileData.getParent() == 100) {
                    mParentSpinner.setSelection(-1);
                } else {
                    mParentSpinner.setSelection(profileData.getParent());
                }

                if (profileData.getBankAccount() == 100) {
                    mBankAccountSpinner.setSelection(-1);
                } else {
                    mBankAccountSpinner.setSelection(profileData.getBankAccount());
                }

                if (profileData.getDebitCard() == 100) {
                    mDebitCardSpinner.setSelection(-1);
                } else {
                    mDebitCardSpinner.setSelection(profileData.getDebitCard());
                }

                if (profileData.getPhoneAccount() == 100) {
                    mPhoneAccountSpinner.setSelection(-1);
                } else {
                    mPhoneAccountSpinner.setSelection(profileData.getPhoneAccount());
                }

                if (profileData.getOwnTransport() == 100) {
                    mOwnTransportSpinner.setSelection(-1);
                } else {
                    mOwnTransportSpinner.setSelection(profileData.getOwnTransport());
                }

                if (profileData.getOutdoorHobbies() == 100) {
                    mOutdoorHobbiesSpinner.setSelection(-1);
                } else {
                    mOutdoorHobbiesSpinner.setSelection(profileData.getOutdoorHobbies());
                }

                if (profileData.getIndoorHobbies() == 100) {
                    mIndoorHobbiesSpinner.setSelection(-1);
                } else {
                    mIndoorHobbiesSpinner.setSelection(profileData.getIndoorHobbies());
                }

                if (profileData.getFinancialStatus() == 100) {
                    mFinancialStatusSpinner.setSelection(-1);
                } else {
                    mFinancialStatusSpinner.setSelection(profileData.getFinancialStatus());
                }

                if (profileData.getLifeViews() == 100) {
                    mLifeViewsSpinner.setSelection(-1);
                } else {
                    mLifeViewsSpinner.setSelection(profileData.getLifeViews());
                }

                if (profileData.getLive() == 100) {
                    mLiveSpinner.setSelection(-1);
                } else {
                    mLiveSpinner.setSelection(profileData.getLive());
                }

                if (profileData.getShopOnline() == 100) {
                    mShopOnlineSpinner.setSelection(-1);
                } else {
                    mShopOnlineSpinner.setSelection(profileData.getShopOnline());
                }

                if (profileData.getUseCoupons() == 100) {
                    mUseCouponsSpinner.setSelection(-1);
                } else {
                    mUseCouponsSpinner.setSelection(profileData.getUseCoupons());
                }

                if (profileData.getGoShopping() == 100) {
                    mGoShoppingSpinner.setSelection(-1);
                } else {
                    mGoShoppingSpinner.setSelection(profileData.getGoShopping());
                }

                if (profileData.getLoveFashion() == 100) {
                    mLoveFashionSpinner.setSelection(-1);
                } else {
                    mLoveFashionSpinner.setSelection(profileData.getLoveFashion());
                }

                if (profileData.getSmoker() == 100) {
                    mSmokerSpinner.setSelection(-1);
                } else {
                    mSmokerSpinner.setSelection(profileData.getSmoker());
                }

                if (profileData.getEatOut() == 100) {
                    mEatOutSpinner.setSelection(-1);
                } else {
                    mEatOutSpinner.setSelection(profileData.getEatOut());
                }

                if (profileData.getFavoriteFood() == 100) {
                    mFavoriteFoodSpinner.setSelection(-1);
                } else {
                    mFavoriteFoodSpinner.setSelection(profileData.getFavoriteFood());
                }

                if (profileData.getTravelOut() == 100) {
                    mTravelOutSpinner.setSelection(-1);
                } else {
                    mTravelOutSpinner.setSelection(profileData.getTravelOut());
                }

                if (profileData.getLiveIn() == 100) {
                    mLiveInSpinner.setSelection(-1);
                } else {
                    mLiveInSpinner.setSelection(profileData.getLiveIn());
                }

                if (profileData.getSocialize() == 100) {
                    mSocializeSpinner.setSelection(-1);
                } else {
                    mSocializeSpinner.setSelection(profileData.getSocialize());
                }

                if (profileData.getEmploymentStatus() == 100) {
                    mEmploymentStatusSpinner.setSelection(-1);
                } else {
                    mEmploymentStatusSpinner.setSelection(profileData.getEmploymentStatus());
                }

                if (profileData.getWorkIndustry() == 100) {
                    mWorkIndustrySpinner.setSelection(-1);
                } else {
                    mWorkIndustrySpinner.setSelection(profileData.getWorkIndustry());
                }

            } else {
                // Reached when isProfileEdited is true but the profile carries no last-update
                // time; the spinners then keep their layout defaults.
                mLastUpdated.setText(mApp.getString(R.string.never_label));
            }
        } else {
            // This label is a literal string rather than a string resource, so it is not
            // translated with the rest of the screen.
            mLastUpdated.setText("none");
        }
    }

    /**
     * Requests the profile data as {@link ProfileData}
     */
    private void getProfileInfo() {
        Log.d(LOG_TAG, "getProfileInfo");
        // The progress dialog is shown only when Utils.dialogCheck passes for the activity and
        // this fragment; the same check guards every dismiss and Snackbar in the callbacks.
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        // A service instance is created on each call, using the activity as context; the request
        // carries the token held by the application.
        CashileAPI.UserInfo method = MainServiceGenerator.
                createService(CashileAPI.UserInfo.class, mActivity);
        Observable<ProfileData> observable = method
                .getProfileInfo(mApp.getToken());
        // The network call runs on the IO scheduler and the callbacks run on the main thread, so
        // they can touch views and the activity directly.
        profileSub = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileData -> {
                            Log.d(LOG_TAG, "getProfileInfo - onNext");
                            // Unsubscribing inside the callback marks the request as finished, and
                            // onDestroyView then has nothing left to cancel for it.
                            profileSub.unsubscribe();
                            // Set even when the dialog check fails and mProfileData is not
                            // assigned.
                            isDataRefreshed = true;
                            // A last-update time of zero means the server has no saved answers
                            // yet; that makes isProfileEdited false, so the next save goes through
                            // addProfileInfo. Both branches otherwise do the same work.
                            if (profileData.getLastUpdate() != 0) {
                                isProfileEdited = true;
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                    mProfileData = profileData;
                                    refreshData(mProfileData);
                                }
                            } else {
                                isProfileEdited = false;
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                    mProfileData = profileData;
                                    refreshData(mProfileData);
                                }
                            }
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "getProfileInfo - onError");
                            // A failed fetch leaves isDataRefreshed false, so the next
                            // onCreateView tries the request again.
                            profileSub.unsubscribe();
                            //Show request error message
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make
                                        (mActivity.getDrawerLayout(),
                                                getString(R.string.request_error_message),
                                                Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        },
                        () -> {
                            Log.d(LOG_TAG, "getProfileInfo - onCompleted");
                        });

    }

    /**
     * Sends new profile data from the class {@link ProfileData}
     */
    private void addProfileInfo(ProfileData profileData) {
        Log.d(LOG_TAG, "addProfileInfo");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.UserInfo method = MainServiceGenerator.
                createService(CashileAPI.UserInfo.class, mActivity);
        // Success is judged only by whether the reply carries a non-null token; its value is not
        // used here.
        Observable<TokenResponse> observable = method
                .addProfileInfo(mApp.getToken(), profileData);
        addProfileSub = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenResponse -> {
                            Log.d(LOG_TAG, "addProfileInfo - onNext");
                            addProfileSub.unsubscribe();
                            if (tokenResponse.getToken() != null) {
                                isProfileEdited = true;
                                // The progress dialog is not dismissed in this branch, because the
                                // re-fetch shows it again and its callbacks dismiss it; the saved
                                // message is shown right away, before the re-fetch returns.
                                getProfileInfo();
                                Snackbar snackbar = Snackbar.make
                                        (mActivity.getDrawerLayout(),
                                                getString(R.string.profile_data_saved_message),
                                                Snackbar.LENGTH_LONG);
                                snackbar.show();
                            } else {
                                // A reply without a token keeps the screen in add mode, so the
                                // next save posts a new profile again.
                                isProfileEdited = false;
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                    Snackbar snackbar = Snackbar.make
                                            (mActivity.getDrawerLayout(),
                                                    getString(R.string.request_error_message),
                                                    Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        },
                        throwable -> {
                            // A transport or HTTP error shows request_failure_message, while a
                            // reply without a token shows request_error_message.
                            Log.d(LOG_TAG, "addProfileInfo - onError");
                            addProfileSub.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make
                                        (mActivity.getDrawerLayout(),
                                                getString(R.string.request_failure_message),
                                                Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        });
    }

    /**
     * Sends updated profile data from the class {@link ProfileData}
     */
    private void updateProfileInfo(ProfileData profileData) {
        Log.d(LOG_TAG, "updateProfileInfo");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.UserInfo method = MainServiceGenerator.
                createService(CashileAPI.UserInfo.class, mActivity);
        // Sends the same full set of answers as addProfileInfo; the reply's result and message
        // strings come from the server and are shown as they are.
        Observable<ProfileResponse> observable = method
                .updateProfileInfo(mApp.getToken(), profileData);
        updateProfileSub = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileResponse -> {
                            Log.d(LOG_TAG, "updateProfileInfo - onNext");
                            updateProfileSub.unsubscribe();
                            // A non-null result counts as success, and its text becomes the
                            // Snackbar message before the profile is fetched again to refresh the
                            // screen and the date.
                            if (profileResponse.getResult() != null) {
                                isProfileEdited = true;
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                    Snackbar snackbar = Snackbar.make
                                            (mActivity.getDrawerLayout(),
                                                    profileResponse.getResult(),
                                                    Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                                getProfileInfo();
                            } else {
                                // A reply without a result sets isProfileEdited to false, so the
                                // next save goes through addProfileInfo instead of update.
                                isProfileEdited = false;
                                // This branch is guarded only by the activity not finishing, not
                                // by Utils.dialogCheck as the other branches are.
                                if (!mActivity.isFinishing()) {
                                    mActivity.dismissProgressDialog();
                                    Snackbar snackbar = Snackbar.make
                                            (mActivity.getDrawerLayout(),
                                                    profileResponse.getMessage(),
                                                    Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            }
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "updateProfileInfo - onError");
                            updateProfileSub.unsubscribe();
                            //Show request error message
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make
                                        (mActivity.getDrawerLayout(),
                                                getString(R.string.request_error_message),
                                                Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        });

    }

    private void uploadFile(Uri fileUri) {
        Log.d(LOG_TAG, "uploadFile");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        // The avatar goes through the multipart service generator and the Authentication
        // interface, not the profile service, and no token is passed in this call's arguments.
        CashileAPI.Authentication method = MultipartServiceGenerator.
                createService(CashileAPI.Authentication.class, mActivity);
        File file = new File(String.valueOf(fileUri));
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        String descriptionString = "user avatar";
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), descriptionString);
        Observable<ResponseBody> observable = method
                .loadAvatar(description, requestFile);
        loadAvatarSub = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                            Log.d(LOG_TAG, "uploadFile - onNext");
                            // Unsubscribing here, and in the error callback, is what lets
                            // onDestroyView treat a subscription that is still active as an upload
                            // that has not finished.
                            loadAvatarSub.unsubscribe();
                            String message = null;
                            try {
                                // OkHttp's ResponseBody.string() reads and closes the body, so it
                                // can be read only once. An IOException leaves message null, and
                                // then only the dialog is dismissed, with no message shown.
                                message = responseBody.string();
                                Log.v(LOG_TAG, "message");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (message != null) {
                                if (Utils.dialogCheck(mActivity, this)) {
                                    // On success the avatar is drawn from the local file URI
                                    // rather than downloaded again, and caching is bypassed as in
                                    // initViews so that the old picture is not reused.
                                    Picasso.with(mActivity)
                                            .load(fileUri)
                                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                            .networkPolicy(NetworkPolicy.NO_CACHE)
                                            .transform(new CropCircleTransformation())
                                            .into(mUserAvatar);
                                    mActivity.dismissProgressDialog();
                                    Snackbar snackbar = Snackbar.make
                                            (mActivity.getDrawerLayout(),
                                                    message,
                                                    Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            } else {
                                if (Utils.dialogCheck(mActivity, this)) {
                                    mActivity.dismissProgressDialog();
                                }
                            }
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "uploadFile - onError");
                            loadAvatarSub.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make
                                        (mActivity.getDrawerLayout(),
                                                getString(R.string.request_error_message),
                                                Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        });
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Each of the three profile subscriptions is cancelled through CheckNull.check, so a
        // response that arrives after this point does not reach callbacks that write to views.
        CheckNull.check(profileSub, sub -> sub.unsubscribe());
        CheckNull.check(addProfileSub, sub -> sub.unsubscribe());
        CheckNull.check(updateProfileSub, sub -> sub.unsubscribe());
        // A subscription that is still active here means neither upload callback has run yet.
        if (loadAvatarSub != null && !loadAvatarSub.isUnsubscribed()) {
            // The upload did not finish, so let the next view send the avatar again.
            mApp.setAvatarUploaded(false);
            loadAvatarSub.unsubscribe();
        }
        //Unbinds Butter Knife view when fragment is going to be destroyed
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
