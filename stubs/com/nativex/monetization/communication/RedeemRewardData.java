package com.nativex.monetization.communication;

import android.app.Activity;
import android.app.AlertDialog;

import com.nativex.monetization.business.reward.Reward;

import java.util.List;

/** Stand-in for the rewards NativeX hands out at once, with the alert that tells the user of them. */
public class RedeemRewardData {

    private final List<Reward> rewards;

    public RedeemRewardData(List<Reward> rewards) {
        this.rewards = rewards;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public void showAlert(Activity activity) {
        StringBuilder text = new StringBuilder("You earned:");
        for (Reward reward : rewards) {
            text.append('\n').append(reward.getAmount()).append(' ').append(reward.getRewardName());
        }
        new AlertDialog.Builder(activity).setTitle("NativeX stand-in reward").setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
