package com.renbenix.cashile.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.fragments.ChooserFragment;
import com.renbenix.cashile.fragments.dialogs.TutorialDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.safetynet.SafetyNet;

import java.util.Locale;

/**
 * Start activity for a user who is not signed in. The first start shows the tutorial; then a
 * stored session goes straight to CashileActivity, else the chooser and the sign-in and sign-up
 * screens take turns in fragment_container.
 */
public class MainActivity extends AppCompatActivity {

    private static final String LOG_TAG = "MainActivity";

    /** True while this activity is started; WakeUpReceiver opens the widget only when it is not. */
    public static boolean isRunning = false;

    private CashileApplication mApp;
    private SharedPreferences mSharedPreferences;
    private ProgressDialog mProgressDialog;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "onCreate");
        setContentView(R.layout.activity_main);
        mApp = CashileApplication.getInstance();
        mSharedPreferences = getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
        setLocale(mApp.getAppLanguage());

        // The stored token authorises the automatic sign-in and restores a session.
        if (mApp.getToken() == null) {
            mApp.setToken(mSharedPreferences.getString("token_key", null));
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(true);

        // The client Google sign-in and the SafetyNet attestation of every sign-in go through.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, GoogleSignInOptions.DEFAULT_SIGN_IN)
                .addApi(SafetyNet.API)
                .build();

        if (savedInstanceState == null) {
            if (mSharedPreferences.getBoolean("tutorial_shown", false)) {
                isLoggedCheck();
            } else {
                mSharedPreferences.edit().putBoolean("tutorial_shown", true).apply();
                new TutorialDialog().show(getSupportFragmentManager(), "tutorial");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        isRunning = false;
        super.onStop();
    }

    /**
     * Goes to CashileActivity when a session is stored, else shows the chooser.
     */
    public void isLoggedCheck() {
        Log.d(LOG_TAG, "isLoggedCheck");
        if (mSharedPreferences.getBoolean("is_logged", false) && mApp.getToken() != null) {
            startCashileActivity();
        } else {
            replaceFragment(new ChooserFragment());
        }
    }

    /**
     * Marks the user as signed in and keeps the token for the next start.
     */
    public void setPreferences() {
        Log.d(LOG_TAG, "setPreferences");
        mSharedPreferences.edit()
                .putBoolean("is_logged", true)
                .putString("token_key", mApp.getToken())
                .apply();
    }

    public void startCashileActivity() {
        Log.d(LOG_TAG, "startCashileActivity");
        startActivity(new Intent(this, CashileActivity.class));
        finish();
    }

    /** Replaces the screen without adding it to the back stack. */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /** Replaces the screen and adds it to the back stack, so back returns to the one before. */
    public void replaceFragmentSecondary(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).addToBackStack(null).commit();
    }

    public View getMainLayout() {
        return findViewById(R.id.main_layout);
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    /** The message CashileActivity passes when it logs the user out, or null. */
    public String getMessage() {
        return getIntent().getStringExtra("message_key");
    }

    public void showSnackbar(String message) {
        Snackbar.make(getMainLayout(), message, Snackbar.LENGTH_LONG).show();
    }

    public void showProgressDialog() {
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The server no longer accepts this version: offers the store page.
     */
    public void showUpdateDialog() {
        new AlertDialog.Builder(this, R.style.CashileDialogue)
                .setCancelable(false)
                .setTitle(R.string.update_test)
                .setMessage(R.string.you_are_not_updated_message)
                .setPositiveButton("Ok", (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                })
                .show();
    }

    public void setLocale(String lang) {
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(new Locale(lang));
        } else {
            conf.locale = new Locale(lang);
        }
        res.updateConfiguration(conf, res.getDisplayMetrics());
        mApp.setAppLanguage(lang);
    }

    /**
     * Sign-in clients started from the activity (Twitter) answer here; their fragments handle the
     * result. Results of requests a fragment started itself reach it through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
