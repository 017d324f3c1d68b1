/*
 * Hosts the Unity game on Android and connects it to ECUnionSDK for ads, login, payment,
 * analytics, subscriptions and quitting. onCreate stores the instance in a static field and builds
 * six ECAd objects: banner, interstitial, reward video, full-screen video, feed and infeed. It
 * then starts login, preloads both video ads and shows the banner. The public static methods take
 * no activity argument and reach the ads through that static instance, so none of them may run
 * before onCreate. Ad listeners report back to Unity through UnitySendMessage on the "ADManager"
 * object, and lifecycle callbacks are forwarded to the SDK and to each existing ad.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameMainActivity extends UnityPlayerActivity {

    /**
     * Tag shared by every log line in this class.
     */
    private static final String TAG = GameMainActivity.class.getSimpleName();


    /**
     * Set in onCreate and dereferenced by every static method, so calling one of them earlier
     * throws NullPointerException; if a new activity instance is created, the field then points at
     * the newest one.
     */
    public static GameMainActivity mGameMainActivity;


    /**
     * One ECAd per format, each created at most once by initAd with its own listener; the null
     * checks in initAd stop repeat calls from replacing them.
     */
    private ECAd bannerAd;
    private ECAd interstitialAd;
    private ECAd rewardVideoAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd infeedAd;
    /**
     * Counters of visibility-true requests, used to call showAd only on some of them: every fifth
     * for banner and infeed, every second for feed. They are reset to 0 in onCreate.
     */
    private long mBannerShowNum;
    private long mFeedShowNum;
    private long mInfeedShowNum;

    /**
     * Time in milliseconds of the last accepted show request for each video format, where 0 means
     * none yet. These are static, so they are shared across activity instances and not reset by
     * onCreate.
     */
    private static long mRewardVideoTime = 0;
    private static long mFullVideoTime = 0;
    /**
     * Written by showRewardVideoAd(int) before the ad is requested; it holds -1 until that method
     * is first called.
     */
    public static int mFlag = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBannerShowNum = 0;
        mFeedShowNum = 0;
        mInfeedShowNum = 0;
        // Assigned before initAd and the static calls below, because all of them reach the ads
        // through this field.
        mGameMainActivity = this;

        // Forwards creation to the SDK before any ad is built or login is started.
        ECUnionSDK.onMainActivityCreate(this);


        // 初始化广告
        initAd();

        // The ad loads below are issued whatever the login outcome; none of them waits on its
        // listener.
        login();
        // Preloads both video formats so the first show request can find isReady true. These calls
        // must follow initAd, since the load helpers silently do nothing while the ads are null.
        loadFullVideoAd();
        loadRewardVideoAd();
        // 展示banner
        showBannerAdForVisibility(true);

    }


    /**
     * Creates each ad only if its field is still null, so calling this again keeps the existing
     * objects and listeners. Most callbacks only log. Banner, feed and infeed re-apply the stored
     * visibility when ready. Interstitial and full video notify Unity on dismissal. Reward video
     * reloads on dismissal and notifies Unity on reward.
     */
    public void initAd() {

        if (bannerAd == null) {
            bannerAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "banner onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // An ad can finish loading after Unity has asked to hide or show it.
                    // Re-applying the last stored request makes the loaded banner match it: a hide
                    // request made during loading keeps the banner hidden once it arrives.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }

        if (interstitialAd == null) {
            interstitialAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "interstitial onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    // Tells the Unity "ADManager" object that the interstitial closed, with an
                    // empty payload; no reload follows for this format.
                    UnityPlayer.UnitySendMessage("ADManager", "InterstitialAd_onAdDismissed", "");
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Reloads the same placement after each dismissal, so the next
                    // showRewardVideoAd finds a ready ad instead of only starting a load.
                    if ( rewardVideoAd != null) rewardVideoAd.loadAd("100000957");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // The only message Unity gets from this format; a dismissal without a reward
                    // sends nothing to the game.
                    UnityPlayer.UnitySendMessage("ADManager", "OnAdReward", "");

                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Unity is told before the reload starts. The reload works as for the reward
                    // video, so the next show request finds a ready ad.
                    UnityPlayer.UnitySendMessage("ADManager", "FullVideoAd_onAdDismissed", "");

                    if ( fullVideoAd != null) fullVideoAd.loadAd("100000952");

                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");

                }
            }, ECAdType.FULLVIDEO);
        }

        if (feedAd == null) {
            feedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "feed onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Same re-apply as the banner, using the feed's stored request.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }

        if (infeedAd == null) {
            infeedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError adError) {
                    Log.i(TAG, "infeed onAdFailed: " + adError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // Same re-apply as the banner, using the infeed's stored request.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, ECAdType.INFEED);
        }
    }

    /**
     * Always records and applies the visibility, but calls showAd only on some true requests. The
     * counter starts at 0 and is checked before it is incremented, so true requests 1, 6, 11 and
     * so on show. False requests only hide and leave the counter unchanged.
     */
    public static void showBannerAdForVisibility(boolean visibility) {
        setBannerShow(visibility);
        if (visibility) {
            if (mGameMainActivity.mBannerShowNum % 5 == 0) {
                showBanner();

            }
            mGameMainActivity.mBannerShowNum++;
        }
    }

    /**
     * Same pattern as the banner with a period of two: true requests 1, 3, 5 and so on call
     * showFeedAd.
     */
    public static void showFeedAdForVisibility(boolean visibility) {
        setFeedShow(visibility);
        if (visibility) {
            if (mGameMainActivity.mFeedShowNum % 2 == 0) {
                showFeedAd();
            }
            mGameMainActivity.mFeedShowNum++;
        }
    }

    /**
     * Does nothing while initAd has not created the ad; the outcome arrives through the fullVideo
     * listener.
     */
    public static void loadFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("100000952");
        }
    }

    /**
     * Accepts at most one request per 3000 ms. If a request was accepted at 10000, one at 12000 is
     * ignored (2000 is not over 3000) and one at 13001 is accepted. The timestamp is updated
     * before readiness is checked, so a request that only triggers a load also starts the 3-second
     * window.
     */
    public static void showFullVideoAd() {
        long nowTime = System.currentTimeMillis();
        boolean isCanClick = 0 == mFullVideoTime || (nowTime - mFullVideoTime > 3 * 1000);
        if (isCanClick) {
            mFullVideoTime = nowTime;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("100000952");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    // When the ad is not ready, the request becomes a load and nothing is shown;
                    // the caller has to ask again after loading completes.
                    mGameMainActivity.fullVideoAd.loadAd("100000952");
                }
            }
        }
    }

    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("100000957");

        }
    }

    /**
     * Stores the flag, then applies the same throttle as the no-argument form; the flag is stored
     * even when the throttle drops the request.
     */
    public static void showRewardVideoAd(int nFlag) {
        mFlag = nFlag;
        showRewardVideoAd();
    }

    /**
     * Same throttle and ready-or-load choice as showFullVideoAd but with its own timestamp, so the
     * two video formats do not block each other.
     */
    public static void showRewardVideoAd() {
        long nowTime = System.currentTimeMillis();
        boolean isCanClick = 0 == mRewardVideoTime || (nowTime - mRewardVideoTime > 3 * 1000);
        if (isCanClick) {
            mRewardVideoTime = nowTime;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("100000957");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd("100000957");
                }
            }
        }
    }

    /**
     * Shows without an isReady check and without loading first. The two interstitial methods
     * differ only in the placement string passed to showAd.
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd("100000958");
        }
    }

    public static void showInterstitialAd2() {
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd("1000001028");

        }
    }

    /**
     * Calls showAd directly, bypassing the visibility update and every-fifth rule that
     * showBannerAdForVisibility applies.
     */
    public static void showBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd("100000954");
        }
    }

    public static void showFeedAd() {
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("100000953");
        }
    }

    /**
     * Last visibility requested for each view-based ad, kept even while the ad is null so the
     * onAdReady listeners can apply it once the ad loads.
     */
    private boolean mBannerIsShow = false;
    private boolean mFeedIsShow = false;
    private boolean mInfeedIsShow = false;

    /**
     * Stores the request first so it is kept even if the ad does not exist yet, then applies it
     * only when the ad exists.
     */
    public static void setBannerShow(final boolean visibility) {
        mGameMainActivity.mBannerIsShow = visibility;

        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + visibility);
            mGameMainActivity.bannerAd.setVisibility(visibility);
        }
    }

    public static void setFeedShow(final boolean visibility) {
        mGameMainActivity.mFeedIsShow = visibility;

        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + visibility);
            mGameMainActivity.feedAd.setVisibility(visibility);
        }
    }

    /**
     * Same every-fifth rule as the banner with its own counter: true requests 1, 6, 11 and so on
     * call showInfeedAd.
     */
    public static void showInfeedAdForVisibility(boolean visibility) {
        setInfeedShow(visibility);
        if (visibility) {
            if (mGameMainActivity.mInfeedShowNum % 5 == 0) {
                showInfeedAd();

            }
            mGameMainActivity.mInfeedShowNum++;
        }
    }

    public static void showInfeedAd() {
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }

    }

    /**
     * Same store-then-apply order as setBannerShow.
     */
    public static void setInfeedShow(final boolean visibility) {
        mGameMainActivity.mInfeedIsShow = visibility;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + visibility);
            mGameMainActivity.infeedAd.setVisibility(visibility);
        }
    }

    /*
        调用支付
     */
    public static void pay() {
        // Each call builds a new order with a fresh id from getOrderIdByTime and a fixed pay code.
        // The result arrives in the listener, which only logs it, and a cancellation does nothing.
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");
        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "pay onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, "pay onFailure errMsg=" + msg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds the id as a 17-character timestamp followed by a five-digit suffix. nextInt() %
     * 100000 lies in -99999..99999 and the sign is then dropped, giving 0..99999, which %05d pads
     * to five digits, so 42 becomes "00042". A new SimpleDateFormat is made on each call, so no
     * formatter instance is shared between calls or threads.
     */
    public static String getOrderIdByTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom random = new SecureRandom();
        int randomSuffix = random.nextInt() % 100000;
        randomSuffix = randomSuffix < 0 ? -randomSuffix : randomSuffix;
        return String.format("%s%05d", sdf.format(new Date()), randomSuffix);
    }

    /*
        检查当前登录账号是否有漏单
     */
    public static void checkMissingOrders() {
        // Both outcomes are only logged; success logs the returned PaymentResultInfo through
        // toString.
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo paymentResultInfo) {
                Log.i(TAG, "checkMissingOrders onSuccess " + paymentResultInfo.toString());
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + msg);
            }
        });
    }


    /*
        登录用户账号
     */
    public static void login() {
        // Results arrive through the listener; failures are only logged with the SDK's message.
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login onSuccess ");
                // A successful callback with a null userInfo skips the field reads. Otherwise each
                // field falls back to "" when the SDK value is null or empty.
                if (null != userInfo) {
                    Log.i(TAG, userInfo.toString());
                    String userId = "";
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        userId = userInfo.getUserId();
                    }
                    String userName = "";
                    if (!TextUtils.isEmpty(userInfo.getUserName())) {
                        userName = userInfo.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.i(TAG, "login onFailure errMsg=" + msg);
            }
        });
    }

    /*
        跳转专区
     */
    public static void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /*
        上报用户游戏相关数据
     */
    public static void reportUserGameInfoData() {
        // A fresh map is built on every call, and every field is sent as an empty string.
        Map<String, String> reportMap = new HashMap<>();
        /**
         * 此处根据当前游戏业务写具体的逻辑。有些数据如果没有可以为空 ，例如：roleId，roleName
         * */
        reportMap.put("roleId", "");
        reportMap.put("roleName", "");
        reportMap.put("roleLevel", "");
        reportMap.put("areaId", "");
        reportMap.put("areaName", "");
        reportMap.put("chapter", "");
        reportMap.put("combatValue", "");
        reportMap.put("pointValue", "");
        ECUnionSDK.reportUserGameInfoData(mGameMainActivity, reportMap);
    }

    /*
        上报用户次数
     */
    public static void onEvent(String eventId) {
        ECUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    /*
        上报用户属性
     */
    public static void onEventObject(String eventId) {
        // Every event id is sent with the same single fixed key-value pair.
        Map<String, String> map = new HashMap<>();
        map.put("ss", "1");
        ECUnionSDK.onEventObject(mGameMainActivity, eventId, map);
    }

    /*
        上报用户属性（带数值）
     */
    public static void onEventValue(String eventId, int value) {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty attribute map; only eventId and value vary between calls.
        ECUnionSDK.onEventValue(mGameMainActivity, eventId, map, value);
    }

    /*
        查询当前账号有效订阅信息
     */
    public static void querySubscriptionStatus() {
        // A null list is treated as no subscriptions, and entries are read in index order.
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (null != list) {
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo subscriptionInfo = list.get(i);
                        subscriptionInfo.getPayCode();
                        subscriptionInfo.isSubsValid();
                        subscriptionInfo.getPurchaseTime();
                        subscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    /*
        查询当前账号订阅记录
     */
    public static void querySubscriptionRecords() {
        // Same handling as querySubscriptionStatus, except that isSubsValid is not read.
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (null != list) {
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo subscriptionInfo = list.get(i);
                        subscriptionInfo.getPayCode();
                        subscriptionInfo.getPurchaseTime();
                        subscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }


    /*
        按下返回键时调用SDK退出接口，确认退出后结束进程
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is intercepted; its up event and every other key fall
        // through to the Unity activity.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Log.i(TAG, "调用退出接口---->");
            // The SDK decides whether to quit: onQuit ends the game, and onCancel leaves it
            // running.
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // Ends the activity and then the whole process, rather than returning to any
                    // earlier screen.
                    GameMainActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });
            // Returning true consumes the down event so the superclass never sees it, even when
            // the player then cancels.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        // Each lifecycle hook calls super, then the SDK, then every ad that exists, in the same
        // fixed order; the null checks cover ads that initAd has not created.
        super.onStart();
        ECUnionSDK.onStart(this);
        if (null != bannerAd) bannerAd.onStart();
        if (null != interstitialAd) interstitialAd.onStart();
        if (null != rewardVideoAd) rewardVideoAd.onStart();
        if (null != fullVideoAd) fullVideoAd.onStart();
        if (null != feedAd) feedAd.onStart();
        if (null != infeedAd) infeedAd.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
        if (null != bannerAd) bannerAd.onRestart();
        if (null != interstitialAd) interstitialAd.onRestart();
        if (null != rewardVideoAd) rewardVideoAd.onRestart();
        if (null != fullVideoAd) fullVideoAd.onRestart();
        if (null != feedAd) feedAd.onRestart();
        if (null != infeedAd) infeedAd.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);
        if (null != bannerAd) bannerAd.onResume();
        if (null != interstitialAd) interstitialAd.onResume();
        if (null != rewardVideoAd) rewardVideoAd.onResume();
        if (null != fullVideoAd) fullVideoAd.onResume();
        if (null != feedAd) feedAd.onResume();
        if (null != infeedAd) infeedAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ECUnionSDK.onPause(this);
        if (null != bannerAd) bannerAd.onPause();
        if (null != interstitialAd) interstitialAd.onPause();
        if (null != rewardVideoAd) rewardVideoAd.onPause();
        if (null != fullVideoAd) fullVideoAd.onPause();
        if (null != feedAd) feedAd.onPause();
        if (null != infeedAd) infeedAd.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);
        if (null != bannerAd) bannerAd.onStop();
        if (null != interstitialAd) interstitialAd.onStop();
        if (null != rewardVideoAd) rewardVideoAd.onStop();
        if (null != fullVideoAd) fullVideoAd.onStop();
        if (null != feedAd) feedAd.onStop();
        if (null != infeedAd) infeedAd.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unlike the other hooks, the SDK and ads are torn down before super.onDestroy rather than
        // after it.
        ECUnionSDK.onDestroy(this);
        if (null != bannerAd) bannerAd.onDestroy();
        if (null != interstitialAd) interstitialAd.onDestroy();
        if (null != rewardVideoAd) rewardVideoAd.onDestroy();
        if (null != fullVideoAd) fullVideoAd.onDestroy();
        if (null != feedAd) feedAd.onDestroy();
        if (null != infeedAd) infeedAd.onDestroy();
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ECUnionSDK.onNewIntent(this, intent);
        if (null != bannerAd) bannerAd.onNewIntent(intent);
        if (null != interstitialAd) interstitialAd.onNewIntent(intent);
        if (null != rewardVideoAd) rewardVideoAd.onNewIntent(intent);
        if (null != fullVideoAd) fullVideoAd.onNewIntent(intent);
        if (null != feedAd) feedAd.onNewIntent(intent);
        if (null != infeedAd) infeedAd.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the ads receive the saved state; the SDK is not called here.
        super.onSaveInstanceState(outState);
        if (null != bannerAd) bannerAd.onSaveInstanceState(outState);
        if (null != interstitialAd) interstitialAd.onSaveInstanceState(outState);
        if (null != rewardVideoAd) rewardVideoAd.onSaveInstanceState(outState);
        if (null != fullVideoAd) fullVideoAd.onSaveInstanceState(outState);
        if (null != feedAd) feedAd.onSaveInstanceState(outState);
        if (null != infeedAd) infeedAd.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ECUnionSDK.onConfigurationChanged(this, newConfig);
        if (null != bannerAd) bannerAd.onConfigurationChanged(newConfig);
        if (null != interstitialAd) interstitialAd.onConfigurationChanged(newConfig);
        if (null != rewardVideoAd) rewardVideoAd.onConfigurationChanged(newConfig);
        if (null != fullVideoAd) fullVideoAd.onConfigurationChanged(newConfig);
        if (null != feedAd) feedAd.onConfigurationChanged(newConfig);
        if (null != infeedAd) infeedAd.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only to the SDK; the ads are not given this result.
        super.onActivityResult(requestCode, resultCode, data);
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As with activity results, permission results go only to the SDK.
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * 从application配置配置的字段值
     *
     * @param context 上下文
     * @param name    application配置的字段
     * @param value   字段不存在或为空字符串时返回的默认值
     * @return 根据name查询从application配置的字段值
     */
    public static String getMetaDataFromApplication(Context context, String name, String value) {
        // Starts as "" and is replaced only inside the try, so a null context, an empty name or
        // any exception returns "" rather than the given default.
        String metaData = "";
        if (null != context && !TextUtils.isEmpty(name)) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != appInfo) {
                    // A manifest without meta-data gives a null Bundle, which is treated as a
                    // missing key.
                    Object data = null == appInfo.metaData ? null : appInfo.metaData.get(name);
                    // The default is kept when the key is absent or maps to an empty String; any
                    // other value is converted with String.valueOf, so an integer 5 gives "5" and
                    // a boolean true gives "true".
                    if (null != data && (!(data instanceof String) || !((String) data).isEmpty())) {
                        value = String.valueOf(data);
                    }
                } else {
                    // With no ApplicationInfo the default is dropped and "" is returned.
                    value = "";
                }
                metaData = value;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return metaData;
    }

}
