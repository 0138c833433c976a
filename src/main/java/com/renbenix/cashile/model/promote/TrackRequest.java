package com.renbenix.cashile.model.promote;

    /**
     * No getters or setters. Values are set only through the constructor.
     */
    public class TrackRequest {
        private String gaid;
        private String deviceId;
        private float rate;
        private long campaignId;

        public TrackRequest(String gaid, String deviceId, float rate, long campaignId){
            this.gaid = gaid;
            this.deviceId = deviceId;
            this.rate = rate;
            this.campaignId = campaignId;
        }
    }
