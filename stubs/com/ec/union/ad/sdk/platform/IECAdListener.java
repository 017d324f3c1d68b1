// Stand-in for the union ad SDK's ad listener (an ad service, not rebuilt here).
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {

    void onAdShow();

    void onAdFailed(ECAdError adError);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
