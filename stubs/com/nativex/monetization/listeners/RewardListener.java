package com.nativex.monetization.listeners;

import com.nativex.monetization.communication.RedeemRewardData;

/** Stand-in for NativeX's listener of rewards earned. */
public interface RewardListener {
    void onRedeem(RedeemRewardData data);
}
