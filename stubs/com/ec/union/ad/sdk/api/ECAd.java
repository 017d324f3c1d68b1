// Stand-in for the union ad SDK's ad (an ad service, not rebuilt here). An ad loads at once; showing
// one that isn't ready loads it first. The viewer closes an interstitial or full video, and a reward
// video plays to the end; either is then used up until loaded again. Banner, feed and infeed stay up.
// A destroyed ad holds nothing until it is loaded again.
// Every call is logged under the tag "ECAd" with the ad's type.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {

    private static final String TAG = "ECAd";

    private final IECAdListener listener;
    private final ECAdType type;
    private boolean ready;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.listener = listener;
        this.type = type;
        log("created");
    }

    public void loadAd(String placementId) {
        log("loadAd " + placementId);
        ready = true;
        listener.onAdReady();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String placementId) {
        if (!ready) {
            loadAd(placementId);
        }
        log("showAd " + placementId);
        listener.onAdShow();
        if (type == ECAdType.INTERSTITIAL || type == ECAdType.FULLVIDEO || type == ECAdType.REWARDVIDEO) {
            ready = false;
            if (type == ECAdType.REWARDVIDEO) {
                listener.onAdReward();
            }
            listener.onAdDismissed();
        }
    }

    public void setVisibility(boolean visibility) {
        log("setVisibility " + visibility);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
        ready = false;
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged " + newConfig);
    }

    private void log(String what) {
        Log.i(TAG, type + " " + what);
    }
}
