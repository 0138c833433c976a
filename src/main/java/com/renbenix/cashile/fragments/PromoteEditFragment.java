/*
 * Lets the user edit an existing app-install campaign and optionally replace its banner image. The
 * form is filled from an AvailablePromote passed in the arguments under "PROMOTE". On submit,
 * actionUpdate normalises the fields, parses the start date and checks the terms box and required
 * fields before calling updateDataTo. updateDataTo sends the update request and then chains
 * updatePhoto, which uploads the file at bannerPath. onActivityResult sets bannerPath by
 * re-encoding the picked gallery image as a JPEG; the fields shared between these steps are
 * rewritten on every submit.
 */
package com.renbenix.cashile.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.model.promote.AvailablePromote;
import com.renbenix.cashile.model.promote.PromoteModel;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.PromoteServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PromoteEditFragment extends Fragment {
    private static final String LOG_TAG = "PromoteEditFragment";

    private int REQUEST_LOAD_IMAGE = 1000; //request code to open gallery

    private Unbinder mUnbinder;
    private CashileActivity mActivity;
    private CashileApplication mApp;
    /**
     * Rebuilt from bannerPath each time updatePhoto runs; it is the file sent as the banner upload
     * body.
     */
    private File bannerFile;
    @BindView(R.id.select_app_name_update)
    EditText mAppName;
    @BindView(R.id.calendar_button_update)
    ImageButton mCalendarSet;
    @BindView(R.id.campaign_countries_update)
    MultiAutoCompleteTextView mCountriesView;
    @BindArray(R.array.installs_amount)
    String[] arrayAmount;
    @BindView(R.id.campaign_name_update)
    EditText mCampaignName;
    @BindView(R.id.campaign_google_update)
    EditText mPlayStoreUrl;
    @BindView(R.id.date_text_update)
    TextView mCalendarDate;
    @BindView(R.id.promote_add_banner_update)
    ImageButton mUpdateBanner;
    @BindView(R.id.promote_btn_update)
    Button mUpdateBtn;
    @BindView(R.id.transaction_agree_checkbox)
    CheckBox mTransactionCheckBox;
    @BindView(R.id.banner_preview_update)
    ImageView mBannerView;

    private DatePickerDialog pickerDialog;
    /**
     * Gets one entry per dropdown pick, so picking the same country twice adds it twice; the
     * request itself takes the raw text of the countries field.
     */
    private ArrayList countriesList;
    private String dateString, country, campaignName, marketUrl, appName, bannerPath;
    /**
     * campaignId comes from the passed promote and stays 0 if none was passed; longDate is epoch
     * milliseconds from the parsed start date, and 0 means no date was given.
     */
    private long campaignId, longDate;
    private Subscription promoteSub;
    private AvailablePromote promote;
    private Bitmap banner;

    //Current date for date picker
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * The cast requires the host to be a CashileActivity, or it throws ClassCastException; both
     * fields are needed by onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_update_promo, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        mActivity.getToolbarTitle().setText("Update App Installs Campaign");
        mApp.setFragmentOpen("home");
        initViews();
        initUpdatedPromote();
        return mFragmentView;
    }

    /**
     * A missing argument bundle or any null field read here raises NullPointerException, which
     * falls back to an empty AvailablePromote and leaves the remaining views as they are.
     */
    private void initUpdatedPromote(){
        Log.d(LOG_TAG,"initUpdatedPromote");
        try {
            promote = (AvailablePromote) getArguments().getParcelable("PROMOTE");
            campaignId = promote.getCampaignId();
            mCampaignName.setText(promote.getName());
            mPlayStoreUrl.setText(promote.getUrl());
            mCountriesView.setText(promote.getCountry());
            // Reorders a start date of the form yyyy-MM-dd: substring(8) gives dd, substring(4,8)
            // gives "-MM-", and substring(0,4) gives yyyy, producing dd-MM-yyyy, the pattern
            // actionUpdate parses.
            mCalendarDate.setText(promote.getStartDate().substring(8)+
                    promote.getStartDate().substring(4,8)+
                    promote.getStartDate().substring(0,4));
            mCalendarDate.setVisibility(View.VISIBLE);
            mAppName.setText(promote.getNameApp());
            // An empty image URL skips loading; the preview only becomes visible once Picasso
            // succeeds, and a failed load leaves it hidden.
            if (!promote.getImageUrl().equals("")){
                Picasso.with(getContext()).load(promote.getImageUrl()).into(mBannerView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mBannerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            Log.d(LOG_TAG, "CAMPAIGN ID " + String.valueOf(campaignId));
        } catch (NullPointerException e){
            promote = new AvailablePromote();
        }
    }

    /**
     * The adapter offers every country name from the application's country data; suggestions
     * appear after two typed characters, and the comma tokenizer allows several countries in one
     * field.
     */
    public void initViews(){
        Log.d(LOG_TAG, "initViews");
        countriesList = new ArrayList<>();
        ArrayList<String> countries = new ArrayList<>();
        for (CountryDataItem countryDataItem : mApp.getCountryDataList().getCountriesData()){
            countries.add(countryDataItem.getName());
        }
        ArrayAdapter<String> aaStr=new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line, countries);

        mCountriesView.setAdapter(aaStr);
        mCountriesView.setThreshold(2);
        mCountriesView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        mCountriesView.setOnItemClickListener((parent, view, position, id) -> {
            countriesList.add(parent.getAdapter().getItem(position).toString());
        });

        // Init date picker to now time
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // The picker opens on today's date; the callback writes d-M-yyyy plus a trailing space,
        // adding 1 to the zero-based month, so monthOfYear 2 is shown as 3.
        // SimpleDateFormat.parse(String) ignores the trailing text, and single-digit fields still
        // match dd and MM.
        pickerDialog =  new DatePickerDialog(getContext(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    mCalendarDate.setText(new StringBuilder().append(mDay)
                            .append("-").append(mMonth + 1).append("-").append(mYear)
                            .append(" "));
                    mCalendarDate.setVisibility(View.VISIBLE);

                },mYear,mMonth,mDay);

    }

    @OnClick(R.id.calendar_button_update)
    public void openCalendar(){
        Log.d(LOG_TAG, "openCalendar");
        pickerDialog.show();
    }

    @OnClick(R.id.promote_btn_update)
    public void actionUpdate(){
        Log.d(LOG_TAG, "actionUpdate");

        if (!TextUtils.isEmpty(mCampaignName.getText().toString()))
            campaignName = mCampaignName.getText().toString();
        else
            campaignName = "";
        if (!TextUtils.isEmpty(mPlayStoreUrl.getText().toString())) {
            // Any text without the store details prefix is treated as a package id, so
            // "com.example.app" becomes the prefix followed by com.example.app; text that contains
            // the prefix anywhere is kept unchanged.
            if (!(mPlayStoreUrl.getText().toString().contains("https://play.google.com/store/apps/details?id=")))
                marketUrl = "https://play.google.com/store/apps/details?id=".concat(mPlayStoreUrl.getText().toString());
            else
                marketUrl = mPlayStoreUrl.getText().toString();
        }
        else
            marketUrl = "";
        if (!TextUtils.isEmpty(mCalendarDate.getText().toString()))
            dateString = mCalendarDate.getText().toString();
        else
            dateString = "";
        if (!TextUtils.isEmpty(mAppName.getText().toString()))
            appName = mAppName.getText().toString();
        else
            appName = "";
        if (!TextUtils.isEmpty(mCountriesView.getText().toString()))
            country = mCountriesView.getText().toString();
        else
            country = "all";
        // The second callback assigns an empty string, so the path used later in updatePhoto is
        // not left null when no banner was picked.
        CheckNull.check(bannerPath, o -> bannerPath = o,
                () -> bannerPath = "");
        // The pattern is numeric, so the locale has no effect on parsing; the formatter uses the
        // default time zone, so longDate is local midnight of the chosen day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
        try {
            if (!TextUtils.isEmpty(dateString)) {
                Date date = dateFormat.parse(dateString);
                longDate = date.getTime();
            } else
                longDate = 0;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The terms checkbox is checked first, then name, URL, date and app name; the countries
        // and banner are not required.
        if (mTransactionCheckBox.isChecked()) {
            if (!TextUtils.isEmpty(campaignName) && !TextUtils.isEmpty(marketUrl) &&
                    !(longDate == 0) && !TextUtils.isEmpty(appName)) {
                updateDataTo(campaignName, marketUrl, longDate, appName, country);
            }  else {
                Snackbar snackbar = Snackbar
                        .make(mActivity
                                        .getDrawerLayout(),
                                "Please fill all the fields", Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
        } else {
            Snackbar snackbar = Snackbar
                    .make(mActivity
                                    .getDrawerLayout(),
                            "You need to agree to Cashile terms & conditions", Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    /**
     * The progress dialog is shown only when Utils.dialogCheck passes, and every later dismissal
     * repeats the same check.
     */
    private void updateDataTo(String campaignName, String marketUrl, long date,
                              String appName, String countryString){
        Log.d(LOG_TAG, "updateDataTo " + String.valueOf(campaignId));

        // Showing progress dialog
        if(Utils.dialogCheck(mActivity, this))
            mActivity.showProgressDialog();

        CashileAPI.Promote promoteAPI = PromoteServiceGenerator
                .createService(CashileAPI.Promote.class, getContext());
        // The total installs value is copied unchanged from the passed promote, so this screen
        // never edits it.
        Observable<ResponseBody> observable = promoteAPI.updatePromote(
                new PromoteModel(campaignId, campaignName, appName, marketUrl,
                        countryString, promote.getTotalInstalls(), date));

        // flatMap starts the banner upload only after the update request emits a response, so a
        // failed update goes straight to the error handler and no upload is attempted. The
        // subscription is kept so onDestroyView can cancel the whole chain.
        promoteSub = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(responseBody -> updatePhoto())
                .subscribe(responseBody -> {
                    Log.d(LOG_TAG, "updatePromote - onNext");
                    if (Utils.dialogCheck(mActivity, this))
                        mActivity.dismissProgressDialog();
                    mActivity.replaceFragment(new PromoteListFragment());
                    Snackbar snackbar = Snackbar
                            .make(mActivity
                                            .getDrawerLayout(),
                                    "Campaign updated", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }, throwable -> {
                    Log.d(LOG_TAG, "updatePromote - onError " + throwable.getMessage());
                    if (Utils.dialogCheck(mActivity,this))
                        mActivity.dismissProgressDialog();
                    Snackbar snackbar = Snackbar
                            .make(mActivity
                                            .getDrawerLayout(),
                                    getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }, () -> {
                    Log.d(LOG_TAG, "updatePromote - onCompleted");
                });
    }

    /**
     * String.valueOf turns a null path into the text "null" rather than throwing.
     */
    private Observable<ResponseBody> updatePhoto(){
        bannerFile = new File(String.valueOf(bannerPath));
        RequestBody file = RequestBody.create(
                MediaType.parse("image/jpeg"), bannerFile);
        CashileAPI.Promote promoteAPI = PromoteServiceGenerator.
                createService(CashileAPI.Promote.class, getContext());
        // The upload's subscription is added to the outer subscriber, so unsubscribing promoteSub
        // also cancels the upload. A failed upload still dismisses the dialog and returns to the
        // list, but only a successful one shows the confirmation.
        return Observable.create(subscriber -> subscriber.add(promoteAPI.sendPhotoById(file, campaignId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    Log.d(LOG_TAG, "updatePhoto - onNext");
                    if (Utils.dialogCheck(mActivity, this))
                        mActivity.dismissProgressDialog();
                    Snackbar snackbar = Snackbar
                            .make(mActivity
                                            .getDrawerLayout(),
                                    "Campaign updated", Snackbar.LENGTH_LONG);
                    snackbar.show();
                    mActivity.replaceFragment(new PromoteListFragment());
                }, throwable -> {
                    Log.d(LOG_TAG, "updatePhoto - onError " + throwable.getMessage());
                    if (Utils.dialogCheck(mActivity, this))
                        mActivity.dismissProgressDialog();
                    mActivity.replaceFragment(new PromoteListFragment());
                }, () -> {
                    Log.d(LOG_TAG, "updatePhoto - onCompleted");
                })));
    }

    @OnClick(R.id.promote_add_banner_update)
    public void actionGetBanner(){
        Log.d(LOG_TAG, "actionGetBanner");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_LOAD_IMAGE);
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        CheckNull.check(promoteSub, sub -> sub.unsubscribe());
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOAD_IMAGE){
            if (data != null){
                Uri uri = data.getData();
                String path = Utils.getRealPathFromURI(getContext(), uri);

                Bitmap decodedImage = BitmapFactory.decodeFile(path);
                // The image is scaled to exactly 800 by 480 whatever its aspect ratio, so a 1000
                // by 1000 photo is squeezed to that shape. If decoding fails, the preview is
                // cleared and no file is written.
                Bitmap selectedImage = decodedImage != null
                        ? Bitmap.createScaledBitmap(decodedImage, 800, 480, true) : null;

                Log.d(LOG_TAG, "Path image: " + path);

                mBannerView.setImageBitmap(selectedImage);
                mBannerView.setVisibility(View.VISIBLE);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (selectedImage != null) {
                    // The image is re-encoded as JPEG at quality 100 and saved to external storage
                    // under the current time in milliseconds, so each pick creates a new file.
                    selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    File destination = new File(Environment
                            .getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                    try {
                        destination.createNewFile();
                        FileOutputStream fo = new FileOutputStream(destination);
                        try {
                            fo.write(bytes.toByteArray());
                        } finally {
                            fo.close();
                        }
                        // bannerPath changes only after the write has finished; an IOException
                        // keeps the previous path, so an earlier pick would still be uploaded.
                        bannerPath = String.valueOf(Uri.parse(destination.getPath()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
