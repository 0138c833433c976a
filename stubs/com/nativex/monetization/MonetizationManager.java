package com.nativex.monetization;

import android.app.Activity;
import android.content.Context;

import com.nativex.monetization.business.reward.Reward;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import standin.StandInActivity;

/**
 * Stand-in for NativeX, an ad network that can't be had here. A session opens once per app id and
 * tells its listener so once; with a session, a fetch readies an ad at the placement (without one
 * there is NO_AD). showReadyAd() opens a screen saying what it stands for; when the user closes it
 * the reward listener is given one reward of 1 (the stand-in has no server to set amounts).
 */
public class MonetizationManager {

    private static final Set<String> sessions = new HashSet<>();
    private static final Set<NativeXAdPlacement> ready = EnumSet.noneOf(NativeXAdPlacement.class);
    private static RewardListener rewardListener;

    public static void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    public static void createSession(Context context, String appId, final SessionListener listener) {
        if (sessions.add(appId) && listener != null) {
            StandInActivity.post(() -> listener.createSessionCompleted(true, true, null));
        }
    }

    public static void fetchAd(Activity activity, final NativeXAdPlacement placement, final OnAdEventV2 listener) {
        final boolean fetched = !sessions.isEmpty();
        if (fetched) {
            ready.add(placement);
        }
        StandInActivity.post(() -> listener.onEvent(fetched ? AdEvent.FETCHED : AdEvent.NO_AD, new AdInfo(placement),
                fetched ? null : "No session"));
    }

    public static boolean isAdReady(NativeXAdPlacement placement) {
        return ready.contains(placement);
    }

    public static void showReadyAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
        if (!ready.remove(placement)) {
            return;
        }
        StandInActivity.show(activity, "NativeX stand-in ad at " + placement, new StandInActivity.Events() {
            @Override
            public void closed() {
                if (rewardListener != null) {
                    rewardListener.onRedeem(new RedeemRewardData(
                            Collections.singletonList(new Reward("Reward", placement.name(), 1))));
                }
            }
        });
    }
}
