package com.smaato.soma;

/** Stand-in for which Smaato publisher and ad space an ad is for. */
public class AdSettings {

    private long publisherId;
    private long adspaceId;

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(long adspaceId) {
        this.adspaceId = adspaceId;
    }

    @Override
    public String toString() {
        return "publisher " + publisherId + ", ad space " + adspaceId;
    }
}
