/*
 * Loads full-screen video and banner ads through the ad SDK, always for the activity most recently
 * passed to setActivity. Each load reads the ad ids from AdConfig and asks TTAdManagerHolder's
 * manager for an ad native bound to that activity. A video is shown as soon as it loads, and it
 * stamps AdActivity's timestamps when it appears. Control returns to the caller through an
 * optional Runnable when the ad closes or fails, which is how the video gate in AdActivity and
 * AdFragment continues. A banner goes into the caller's container. Callers chain setActivity
 * before each load.
 */
package com.prinerex.make.board.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads full-screen video and banner ads through the ad SDK for the activity last set.
 */
public class AdManager {
    /**
     * One instance for the whole process, so every screen shares the activity field below.
     */
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Kept until the next setActivity call replaces it.
     */
    private Activity activity;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * With no end callback the caller never learns when the ad closes or fails.
     */
    public void loadFullVideoAd(boolean video) {
        loadFullVideoAd(video, null);
    }

    /**
     * Loads a full-screen video and shows it. video: the video gate's slot (stamps
     * AdActivity.lastWatchVideo when shown); false: the dialog slot (stamps lastShowDialog).
     * onEnd (may be null) runs when the ad closes or fails to load.
     */
    public void loadFullVideoAd(boolean video, Runnable onEnd) {
        // The listener uses this local copy, so the video shows on the activity that was set when
        // loading began, even if another screen calls setActivity before the SDK answers.
        Activity act = activity;
        // An id that was never stored reads as the empty default from AdConfig.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(video ? AdConfig.getVideoCodeId() : AdConfig.getDialogCodeId())
                .build();
        TTAdManagerHolder.get().createAdNative(act).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // After logging, onEnd still runs, so a gate waiting on the ad goes on as if the
                // ad had closed.
                Log.d("广告TAG", "video " + code + " " + message);
                if (onEnd != null) {
                    onEnd.run();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The listener is attached before showFullScreenVideoAd, so the callbacks raised
                // by showing it reach this listener.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // The stamp is taken when the ad appears, not when it closes. For example,
                        // with AdDelay at 180000 and a show at time t, skipVideo lets gate calls
                        // through without an ad until t + 180000.
                        if (video) {
                            AdActivity.lastWatchVideo = System.currentTimeMillis();
                        } else {
                            AdActivity.lastShowDialog = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // Only closing or a load error runs onEnd; the empty handlers below give
                        // bar clicks, completion and skipping no effect.
                        if (onEnd != null) {
                            onEnd.run();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showFullScreenVideoAd(act);
            }

            // Nothing waits for caching, because the ad is already shown in
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Loads a banner sized to the screen width with the given width:height ratio into container;
     * without an ad the container is emptied and hidden.
     */
    public void loadBannerAd(ViewGroup container, String codeId, int width, int height) {
        // The slot height follows from the ratio. On a 360 dp wide screen, 600x90 gives 360 * 90 /
        // 600 = 54 dp and 600x150 gives 90 dp; the float product avoids integer truncation.
        float widthDp = UIUtils.getScreenWidthDp(activity);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(widthDp, widthDp * height / width)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "banner " + code + " " + message);
                // Clearing before hiding removes any banner from an earlier load.
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty reply leaves the container exactly as it was, neither cleared nor
                // hidden.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad of the reply is used.
                TTNativeExpressAd ad = ads.get(0);
                container.removeAllViews();
                container.addView(ad.getExpressAdView());
                container.setVisibility(View.VISIBLE);
                ad.render();
            }
        });
    }
}
