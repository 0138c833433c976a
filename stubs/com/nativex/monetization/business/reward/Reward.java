package com.nativex.monetization.business.reward;

/** Stand-in for one NativeX reward: its name, id and amount. */
public class Reward {

    private final String rewardName;
    private final String rewardId;
    private final double amount;

    public Reward(String rewardName, String rewardId, double amount) {
        this.rewardName = rewardName;
        this.rewardId = rewardId;
        this.amount = amount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardId() {
        return rewardId;
    }

    public double getAmount() {
        return amount;
    }
}
