/*
 * Collects an app-install campaign form, checks it and uploads it with the banner image as one
 * multipart request. onCreateView binds the views, and initViews fills the country suggestions and
 * install-amount spinner and prepares a date picker. The banner button opens an image picker, and
 * onActivityResult writes a scaled JPEG copy to external storage and keeps its path in bannerPath.
 * The next button reads every field, turns the date into epoch milliseconds, checks the terms box
 * and required fields, then nextDataTo sends the parts on an IO thread. onDestroyView cancels a
 * pending upload before unbinding the views.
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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.fragments.dialogs.PromoteReviewDialog;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.PromoteServiceGenerator;
import com.renbenix.cashile.utils.Utils;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class AddPromoteFragment extends Fragment {

  private static final String LOG_TAG = "AddPromoteFragment";
  @BindView(R.id.select_app_name) EditText mAppName;
  @BindView(R.id.campaign_name) EditText mCampaignName;
  @BindView(R.id.campaign_google) EditText mPlayStoreUrl;
  @BindView(R.id.campaign_countries) MultiAutoCompleteTextView mCountriesView;
  @BindView(R.id.date_text) TextView mCalendarDate;
  @BindView(R.id.banner_preview) ImageView mBannerView;
  @BindView(R.id.amount_spinner) Spinner mAmountInstalls;
  @BindView(R.id.promote_next_btn) Button mNextBtn;
  @BindView(R.id.promote_add_banner) ImageButton mAddBanner;
  @BindView(R.id.calendar_button) ImageButton mCalendarSet;
  @BindView(R.id.transaction_agree_checkbox) CheckBox mTransactionCheckBox;
  @BindArray(R.array.installs_amount) String[] arrayAmount;
  /**
   * Created and shown only after a successful upload.
   */
  private PromoteReviewDialog dialog;
  private CashileApplication mApp;
  private Unbinder mUnbinder;
  private CashileActivity mActivity;
  /**
   * Request code sent with the picker intent and matched in onActivityResult.
   */
  private int REQUEST_LOAD_IMAGE = 900;
  /**
   * Filled by actionNext from the form on each click, except bannerPath, which onActivityResult
   * sets after a banner is saved.
   */
  private String appName, campaignName, marketUrl, country, amount, dateString, bannerPath;
  /**
   * Gets each country chosen from the dropdown, so picking one twice adds it twice; reset on every
   * initViews call.
   */
  private ArrayList<String> countriesList;
  /**
   * Date last chosen in the picker; mMonth is zero-based, as Calendar and DatePickerDialog use it.
   */
  private int mYear, mMonth, mDay;
  private DatePickerDialog pickerDialog;
  private Bitmap banner;
  /**
   * Start date in epoch milliseconds; 0 means no date was entered.
   */
  private long longDate;
  /**
   * Upload subscription, kept so onDestroyView can cancel it.
   */
  private Subscription promoteSub;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Log.d(LOG_TAG, "onAttach");
    // Both fields must be set here because onCreateView and initViews use them; the cast assumes
    // the host activity is a CashileActivity.
    mApp = CashileApplication.getInstance();
    mActivity = (CashileActivity) getActivity();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d(LOG_TAG, "onCreateView");

    View mFragmentView = inflater.inflate(R.layout.fragment_add_promo, container, false);

    // Binding must happen before initViews, which reads the bound views; the unbinder is released
    // in onDestroyView.
    mUnbinder = ButterKnife.bind(this, mFragmentView);
    mActivity.getToolbarTitle().setText("Create App Installs Campaign");
    mApp.setFragmentOpen("home");

    initViews();

    return mFragmentView;
  }

  public void initViews() {
    Log.d(LOG_TAG, "initViews");
    countriesList = new ArrayList<>();
    ArrayList<String> countries = new ArrayList<>();
    // Country names for the suggestions come from the application's country data list.
    for (CountryDataItem countryDataItem : mApp.getCountryDataList().getCountriesData()) {
      countries.add(countryDataItem.getName());
    }

    ArrayAdapter<String> aaStr =
        new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, countries);

    mCountriesView.setAdapter(aaStr);

    // Suggestions appear only after two characters of the current entry are typed.
    mCountriesView.setThreshold(2);
    // Entries are comma-separated, so picking a suggestion completes only the text after the last
    // comma and appends a separator.
    mCountriesView.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
    mCountriesView.setOnItemClickListener(
        (parent, view, position, id) -> countriesList.add(parent.getAdapter().getItem(position).toString()));

    ArrayAdapter<String> ammountAdapter =
        new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, arrayAmount);
    ammountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mAmountInstalls.setAdapter(ammountAdapter);

    // The picker opens on today's date until the user picks another.
    final Calendar c = Calendar.getInstance();
    mYear = c.get(Calendar.YEAR);
    mMonth = c.get(Calendar.MONTH);
    mDay = c.get(Calendar.DAY_OF_MONTH);

    pickerDialog = new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> {
      mYear = year;
      mMonth = monthOfYear;
      mDay = dayOfMonth;
      // Writes day, month and year without zero padding plus a trailing space, e.g. day 5 and
      // monthOfYear 2 give "5-3-" then the year; actionNext parses this text back with dd-MM-yyyy.
      mCalendarDate.setText(new StringBuilder().append(mDay).append("-").append(mMonth + 1).append("-").append(mYear)
          .append(" "));
      mCalendarDate.setVisibility(View.VISIBLE);
    }, mYear, mMonth, mDay);
  }

  @OnClick(R.id.calendar_button)
  public void openCalendar() {
    Log.d(LOG_TAG, "openCalendar");
    pickerDialog.show();
  }

  @OnClick(R.id.promote_next_btn)
  public void actionNext() {
    Log.d(LOG_TAG, "actionNext");
    // Empty inputs become "" so the required-field check below catches them.
    if (!TextUtils.isEmpty(mCampaignName.getText().toString())) {
      campaignName = mCampaignName.getText().toString();
    } else {
      campaignName = "";
    }

    if (!TextUtils.isEmpty(mPlayStoreUrl.getText().toString())) {
      // The typed text is taken as the package id and appended to the Play Store details URL, e.g.
      // "com.example.app" ends the URL.
      marketUrl = "https://play.google.com/store/apps/details?id=".concat(mPlayStoreUrl.getText().toString());
    } else {
      marketUrl = "";
    }

    if (!TextUtils.isEmpty(mCalendarDate.getText().toString())) {
      dateString = mCalendarDate.getText().toString();
    } else {
      dateString = "";
    }

    if (!TextUtils.isEmpty(mAppName.getText().toString())) {
      appName = mAppName.getText().toString();
    } else {
      appName = "";
    }

    CheckNull.check(mAmountInstalls.getSelectedItem(), o -> amount = o.toString(), () -> amount = "");
    // An empty countries field is sent as "all", so country is never a required field.
    if (!TextUtils.isEmpty(mCountriesView.getText().toString())) {
      country = mCountriesView.getText().toString();
    } else {
      country = "all";
    }
    CheckNull.check(bannerPath, o -> bannerPath = o, () -> bannerPath = "");
    // The pattern's day-month-year order matches the text the picker writes; parse ignores the
    // trailing space and accepts unpadded numbers.
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    try {
      // On a ParseException longDate keeps its previous value, which may pass the check below.
      if (!TextUtils.isEmpty(dateString)) {
        Date date = dateFormat.parse(dateString);
        longDate = date.getTime();
      } else {
        longDate = 0;
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // The terms box is checked before the fields, so its message wins when both fail.
    if (mTransactionCheckBox.isChecked()) {
      if (TextUtils.isEmpty(campaignName)
          || TextUtils.isEmpty(marketUrl)
          || longDate == 0
          || TextUtils.isEmpty(appName)
          || TextUtils.isEmpty(bannerPath)
          || TextUtils.isEmpty(amount)) {
        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), "Please fill all the fields", Snackbar.LENGTH_SHORT);
        snackbar.show();
      } else {
        nextDataTo(campaignName, marketUrl, longDate, amount, appName, country, bannerPath);
      }
    } else {
      Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(),
          "You need to agree to Cashile terms & conditions", Snackbar.LENGTH_SHORT);
      snackbar.show();
    }
  }

  private void nextDataTo(String campaignName, String marketUrl, long date, String amount, String appName,
      String countryString, String path) {
    Log.d(LOG_TAG, "nextDataTo " + path);
    // The progress dialog is shown only when Utils.dialogCheck passes for this activity and
    // fragment; the callbacks dismiss it under the same check.
    if (Utils.dialogCheck(mActivity, this)) {
      mActivity.showProgressDialog();
    }
    // Service built from the current context for each request.
    CashileAPI.Promote promoteAPI = PromoteServiceGenerator.createService(CashileAPI.Promote.class, getContext());
    File bannerFile = new File(path);
    // The banner goes as a JPEG part read from the file saved by onActivityResult.
    RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), bannerFile);
    // Text parts: id is always "0" and the start date is sent as decimal milliseconds.
    RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
    RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), campaignName);
    RequestBody app = RequestBody.create(MediaType.parse("multipart/form-data"), appName);
    RequestBody url = RequestBody.create(MediaType.parse("multipart/form-data"), marketUrl);
    RequestBody installs = RequestBody.create(MediaType.parse("multipart/form-data"), amount);
    RequestBody startDate = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(date));
    RequestBody country = RequestBody.create(MediaType.parse("multipart/form-data"), countryString);

    Observable<ResponseBody> observable =
        promoteAPI.createPromotePart(file, id, name, app, url, installs, startDate, country);

    // The request runs on an IO thread and results come back on the main thread, since both
    // callbacks touch dialogs and views.
    promoteSub = observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(responseBody -> {
          Log.d(LOG_TAG, "createPromote - onNext");
          if (Utils.dialogCheck(mActivity, this)) {
            mActivity.dismissProgressDialog();
          }
          // Success dismisses the progress dialog and opens the review dialog.
          dialog = new PromoteReviewDialog(mActivity, R.style.CashileDialogue);
          dialog.show();
        }, o -> {
          // Any error dismisses the progress dialog and shows the generic request error message.
          Log.d(LOG_TAG, "createPromote - onError " + o.getMessage());
          if (Utils.dialogCheck(mActivity, this)) {
            mActivity.dismissProgressDialog();
          }
          Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message),
              Snackbar.LENGTH_LONG);
          snackbar.show();
        }, () -> Log.d(LOG_TAG, "createPromote - onCompleted"));
  }

  @OnClick(R.id.promote_add_banner)
  public void actionGetBanner() {
    Log.d(LOG_TAG, "actionGetBanner");
    // Asks for any image; the chosen item comes back to onActivityResult with REQUEST_LOAD_IMAGE.
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType("image/*");
    startActivityForResult(intent, REQUEST_LOAD_IMAGE);
  }

  @Override public void onStop() {
    Log.d(LOG_TAG, "onStop");
    super.onStop();
  }

  @Override public void onResume() {
    Log.d(LOG_TAG, "onResume");
    super.onResume();
  }

  @Override public void onDestroyView() {
    Log.d(LOG_TAG, "onDestroyView");
    // A pending upload is cancelled so its callbacks cannot run against unbound views; its
    // progress dialog is dismissed here because those callbacks no longer will.
    if (promoteSub != null && !promoteSub.isUnsubscribed()) {
      promoteSub.unsubscribe();
      if (Utils.dialogCheck(mActivity, this)) {
        mActivity.dismissProgressDialog();
      }
    }
    // Views are unbound only after the subscription is cancelled.
    mUnbinder.unbind();
    super.onDestroyView();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled pickers and other request codes are ignored, leaving bannerPath as it was.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_LOAD_IMAGE && data != null) {
        Uri uri = data.getData();
        // The content URI is turned into a file path by Utils.getRealPathFromURI so BitmapFactory
        // can read it.
        String path = Utils.getRealPathFromURI(getContext(), uri);

        Bitmap selectedImage = BitmapFactory.decodeFile(path);
        // decodeFile returns null when the picked file can't be read
        if (selectedImage != null) {
          // Always scaled to exactly 800x480 with filtering, so images with another aspect ratio
          // are stretched.
          selectedImage = Bitmap.createScaledBitmap(selectedImage, 800, 480, true);
        }
        Log.d(LOG_TAG, "Path image: " + path);
        // A null image here clears the preview but still makes it visible.
        mBannerView.setImageBitmap(selectedImage);
        mBannerView.setVisibility(View.VISIBLE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (selectedImage != null) {
          // JPEG at quality 100 into memory before writing to disk.
          selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

          // Each pick writes a new file in the external storage root named by the current time in
          // milliseconds.
          File destination =
              new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
          try {
            destination.createNewFile();
            FileOutputStream fo = null;
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
            // bannerPath is set only after the write succeeds. A failed write clears it and the
            // preview; a failed decode leaves the earlier value, or null if nothing was picked before.
            bannerPath = String.valueOf(Uri.parse(destination.getPath()));
          } catch (IOException e) {
            e.printStackTrace();
            bannerPath = null;
            mBannerView.setImageBitmap(null);
          }
        }
      }
    }
  }
}
