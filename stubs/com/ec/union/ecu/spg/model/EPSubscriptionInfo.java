// Stand-in for the union SDK's subscription record (a billing service, not rebuilt here). The
// billing stand-in answers unpaid, so it has no subscriptions to report.
package com.ec.union.ecu.spg.model;

public class EPSubscriptionInfo {

    private String payCode;
    private boolean subsValid;
    private long purchaseTime;
    private long expirationDate;

    public String getPayCode() {
        return payCode;
    }

    public boolean isSubsValid() {
        return subsValid;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public long getExpirationDate() {
        return expirationDate;
    }
}
