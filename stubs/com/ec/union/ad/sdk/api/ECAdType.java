// Stand-in for the union ad SDK's ad types (an ad service, not rebuilt here).
package com.ec.union.ad.sdk.api;

public enum ECAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED, INFEED
}
