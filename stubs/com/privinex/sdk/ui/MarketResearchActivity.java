package com.privinex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Privinex market research (surveys) screen (an outside ad service that can't be
 * had here): it shows which survey profile it stands for; Back returns to the app.
 */
public class MarketResearchActivity extends Activity {

    public static final String SUB_ID2 = "sub_id2";
    public static final String SUB_ID3 = "sub_id3";
    public static final String SUB_ID4 = "sub_id4";

    public static Intent getIntentForMarketResearch(Context context, String publisherId, String profileId, String subId1) {
        return new Intent(context, MarketResearchActivity.class)
                .putExtra("publisherId", publisherId)
                .putExtra("profileId", profileId)
                .putExtra("subId1", subId1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Privinex market research, profile " + getIntent().getStringExtra("profileId") + " (stand-in)\npublisher "
                + getIntent().getStringExtra("publisherId") + ", user " + getIntent().getStringExtra("subId1"));
        setContentView(text);
    }
}
