// Stand-in for the union SDK (a sign-in, billing and analytics service, not rebuilt here). Every
// call is logged under the tag "ECUnionSDK" with what it carried. A local guest signs in; billing
// answers unpaid: pay fails, there is no missing order and there are no subscriptions. Quit asks in
// a plain dialog.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class ECUnionSDK {

    private static final String TAG = "ECUnionSDK";

    public static void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate " + activity.getClass().getSimpleName());
    }

    /** Signs in this device's local guest, whose id is made once and kept in its preferences. */
    public static void login(Activity activity, IECELoginResultListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("ec_union_guest", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = "guest-" + UUID.randomUUID();
            prefs.edit().putString("userId", userId).apply();
        }
        log("login " + userId);
        listener.onSuccess(new UserInfo(userId, "Guest"));
    }

    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        log("pay payCode=" + payInfo.getPayCode() + " cpOrderId=" + payInfo.getCpOrderId());
        listener.onFailure("unpaid");
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        log("checkMissingOrders");
        listener.onFailure("no missing order");
    }

    public static void querySubscriptionStatus(Activity activity, IECQuerySubsResultListener listener) {
        log("querySubscriptionStatus: no subscriptions");
        listener.onSuccess(Collections.emptyList());
    }

    public static void querySubscriptionRecords(Activity activity, IECQuerySubsResultListener listener) {
        log("querySubscriptionRecords: no subscriptions");
        listener.onSuccess(Collections.emptyList());
    }

    public static void jumpSpecialArea(Activity activity) {
        log("jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> data) {
        log("reportUserGameInfoData " + data);
    }

    public static void onEvent(Activity activity, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> map) {
        log("onEventObject " + eventId + " " + map);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> map, int value) {
        log("onEventValue " + eventId + " " + map + " " + value);
    }

    public static void quit(Activity activity, IECQuitResultListener listener) {
        log("quit: asking");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> {
                    log("quit: Quit");
                    listener.onQuit();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    log("quit: Cancel");
                    listener.onCancel();
                })
                .show();
    }

    public static void onStart(Activity activity) {
        log("onStart");
    }

    public static void onRestart(Activity activity) {
        log("onRestart");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onStop(Activity activity) {
        log("onStop");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent " + intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged " + newConfig);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    private static void log(String what) {
        Log.i(TAG, what);
    }
}
