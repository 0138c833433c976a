package com.privinex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Privinex offer wall screen (an outside ad service that can't be had here): it
 * shows which wall it stands for; Back returns to the app.
 */
public class OffersActivity extends Activity {

    public static Intent getIntentForOfferWall(Context context, String publisherId, String offerwallId, String subId) {
        return new Intent(context, OffersActivity.class)
                .putExtra("publisherId", publisherId)
                .putExtra("offerwallId", offerwallId)
                .putExtra("subId", subId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Privinex offer wall " + getIntent().getStringExtra("offerwallId") + " (stand-in)\npublisher "
                + getIntent().getStringExtra("publisherId") + ", user " + getIntent().getStringExtra("subId"));
        setContentView(text);
    }
}
