/*
 * Plays queued Lottie gift animations on two stacked layers inflated from a ViewStub, so up to two
 * gifts can run at once. addGift turns a Gift into a LottieGiftInfo and appends it to a queue of
 * at most five; processQueue then hands the head of the queue to each idle layer. A layer counts
 * as busy while firstGift or secondGift is non-null. The end of an animation, a load failure or a
 * refused play clears that field and calls processQueue again, which keeps the queue draining.
 * Playback starts from the composition-loaded listener once the URL has loaded after a 100 ms
 * delay, and below Android 6.0 no views are inflated or touched.
 */
package cn.v6.garnetro.widgets;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import cn.v6.giftanim.bean.LottieGiftInfo;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.garlavo.LottieUtlis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultilayerLottieView {

    private LottieAnimationView lottieView1;
    private LottieAnimationView lottieView2;

    private Animator.AnimatorListener firstAnimatorListener;
    private Animator.AnimatorListener secondAnimatorListener;
    /**
     * Gift currently owned by layer 1; non-null means the layer is busy, and hideView, the failure
     * handling and canPlay reset it to null.
     */
    private LottieGiftInfo firstGift;
    private LottieGiftInfo secondGift;

    /**
     * Set once in inflateViews from the result of LottieUtlis.setLottieFailListener; schedulePlay
     * loads a URL only when both flags are true.
     */
    private boolean firstFailListenerAttached;
    private boolean secondFailListenerAttached;

    /**
     * Synchronized list sized for five; addGift keeps it at five or fewer by removing the oldest
     * entry.
     */
    private List<LottieGiftInfo> pendingGifts = Collections.synchronizedList(new ArrayList<LottieGiftInfo>(5));

    /**
     * Inflates immediately; the context argument is not read.
     */
    public MultilayerLottieView(@NonNull Context context, ViewStub viewStub) {
        inflateViews(viewStub);
    }

    public void addGift(Gift gift) {
        if (isOldSdk() || gift == null) {
            return;
        }
        LottieGiftInfo data = new LottieGiftInfo(gift.getId());
        data.setLottieJson(gift.getLottieJsonPath());
        data.setLottieImages(gift.getLottieImagesPath());
        // Repeat is clamped to 10, so 25 sent gifts give 10 and 3 give 3. schedulePlay later
        // subtracts one for Lottie's repeat count, so 3 becomes 2 extra loops, or three plays in
        // all.
        data.setRepeat(gift.getNum() <= 10 ? gift.getNum() : 10);
        data.setBgPic(gift.getBgPic());
        data.setPropMsg(gift.getPropMsg());
        data.setPropType(gift.getPropType());
        data.setToName(gift.getToName());
        data.setByName(gift.getByName());
        data.setLottieUrl(gift.getLottieUrl());
        // 队列满时丢弃最早的礼物
        if (pendingGifts.size() >= 5) {
            pendingGifts.remove(0);
        }
        pendingGifts.add(data);
        processQueue();
    }

    public void clearAllGift() {
        // The queue is emptied before cancelling, so no queued gift is picked up by the layers,
        // and hideView also frees both slots.
        pendingGifts.clear();
        if (isOldSdk()) {
            return;
        }

        if (lottieView1 != null) {
            lottieView1.cancelAnimation();
        }
        if (lottieView2 != null) {
            lottieView2.cancelAnimation();
        }
        hideView(lottieView1);
        hideView(lottieView2);
    }

    public void onDestroy() {
        if (isOldSdk()) {
            return;
        }

        // Detaches the animator and composition-loaded listeners, guarded by the animator listener
        // field, which is set only when inflation happened.
        if (lottieView1 != null && firstAnimatorListener != null) {
            lottieView1.removeAnimatorListener(firstAnimatorListener);
            lottieView1.removeAllLottieOnCompositionLoadedListener();
        }

        if (lottieView2 != null && secondAnimatorListener != null) {
            lottieView2.removeAnimatorListener(secondAnimatorListener);
            lottieView2.removeAllLottieOnCompositionLoadedListener();
        }
    }

    private void showView(LottieAnimationView view) {
        if (view != null) {
            view.setAlpha(1.0f);
        }
    }

    /**
     * Hides by alpha rather than visibility, so the view keeps its place in the layout, and marks
     * the matching layer free.
     */
    private void hideView(LottieAnimationView view) {
        if (view != null) {
            view.setAlpha(0.0f);
        }
        if (view == lottieView1) {
            firstGift = null;
        } else if (view == lottieView2) {
            secondGift = null;
        }
    }

    private boolean isOldSdk() {
        // Android 6.0 以下不播放
        return Build.VERSION.SDK_INT < 23;
    }

    private void inflateViews(ViewStub viewStub) {
        if (isOldSdk()) {
            return;
        }

        // A second call does nothing once the views exist, so the ViewStub is inflated only once.
        if (lottieView1 != null) {
            return;
        }

        View inflatedView = viewStub.inflate();

        lottieView1 = inflatedView.findViewById(R.id.lottie_gift_view1);
        lottieView1.setRenderMode(RenderMode.HARDWARE);

        lottieView2 = inflatedView.findViewById(R.id.lottie_gift_view2);
        lottieView2.setRenderMode(RenderMode.HARDWARE);


        // Start makes the layer visible; end hides it, frees its slot and pulls the next gift,
        // while cancel and repeat do nothing.
        firstAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showView(lottieView1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideView(lottieView1);
                processQueue();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };


        secondAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showView(lottieView2);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideView(lottieView2);
                processQueue();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        lottieView1.addAnimatorListener(firstAnimatorListener);
        lottieView2.addAnimatorListener(secondAnimatorListener);
        // The fail listener is attached through LottieUtlis, which reports success as a boolean.
        // Only then is the composition-loaded listener added, and that listener is what calls
        // playAnimation after a load.
        if (LottieUtlis.setLottieFailListener(lottieView1, new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                // On a failed load the gift id is captured and its title looked up on the UI
                // thread for a toast. The slot is then freed and the queue advanced, even if no
                // gift was set.
                if (MultilayerLottieView.this.firstGift != null) {
                    final String giftId = MultilayerLottieView.this.firstGift.getGiftId();
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            Gift gift = GiftJsonParser.getInstance().getGiftBeanById(giftId);
                            if (gift != null) {
                                ToastUtils.showToast(gift.getTitle() + "礼物加载失败，请检查您的网络或咨询客服");
                            }
                        }
                    });
                }
                MultilayerLottieView.this.firstGift = null;
                MultilayerLottieView.this.processQueue();
            }
        })) {
            firstFailListenerAttached = true;
            lottieView1.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    lottieView1.playAnimation();
                }
            });
        } else {
            firstFailListenerAttached = false;
        }

        if (LottieUtlis.setLottieFailListener(lottieView2, new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                if (MultilayerLottieView.this.secondGift != null) {
                    final String giftId = MultilayerLottieView.this.secondGift.getGiftId();
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            Gift gift = GiftJsonParser.getInstance().getGiftBeanById(giftId);
                            if (gift != null) {
                                ToastUtils.showToast(gift.getTitle() + "礼物加载失败，请检查您的网络或咨询客服");
                            }
                        }
                    });
                }
                MultilayerLottieView.this.secondGift = null;
                MultilayerLottieView.this.processQueue();
            }
        })) {
            secondFailListenerAttached = true;
            lottieView2.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    lottieView2.playAnimation();
                }
            });
        } else {
            secondFailListenerAttached = false;
        }

    }

    /**
     * Offers the head of the queue to layer 1, then the next gift to layer 2; a busy layer takes
     * nothing.
     */
    private void processQueue() {
        if (pendingGifts == null || pendingGifts.isEmpty()) {
            return;
        }

        playNextGift(lottieView1);
        playNextGift(lottieView2);
    }

    // 返回 true 时不播放该层
    private boolean canPlay(int layerIndex) {
        // In landscape the slot is cleared and true is returned, so schedulePlay drops the gift
        // and moves on; with three gifts queued in landscape, each is taken and discarded in turn
        // until the queue is empty.
        if (!isPortrait()) {
            if (layerIndex == 1) {
                firstGift = null;
            } else {
                secondGift = null;
            }
            return true;
        }
        boolean refuse = false;

        // In portrait the caller has just filled the slot, so false (play) is returned only when
        // the layer's view exists and its slot holds that gift.
        if (layerIndex == 1 && lottieView1 != null && firstGift != null) {
            refuse = true;
        } else if (layerIndex == 2 && lottieView2 != null && secondGift != null) {
            refuse = true;
        }

        if (!refuse) {
            return true;
        }

        return false;

    }

    private void playNextGift(LottieAnimationView view) {
        if (pendingGifts.isEmpty()) return;
        // A layer takes a gift only when it is the view passed in and its slot is empty; the gift
        // leaves the queue before scheduling.
        if (firstGift == null && view == lottieView1) {
            firstGift = pendingGifts.remove(0);
            schedulePlay(1);
        } else if (secondGift == null && view == lottieView2) {
            secondGift = pendingGifts.remove(0);
            schedulePlay(2);
        }
    }


    private void schedulePlay(final int layerIndex) {
        // True from canPlay means skip, and the queue is processed again at once. Otherwise the
        // load runs 100 ms later, posted on lottieView1 for both layers.
        if (canPlay(layerIndex)) {
            processQueue();
            return;
        }
        lottieView1.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LottieGiftInfo data = null;
                    LottieAnimationView lottieAnimationView = null;
                    // The slot is read again inside the runnable, so it uses whatever gift the
                    // layer holds when the delay ends.
                    switch (layerIndex) {
                        case 1:
                            data = firstGift;
                            lottieAnimationView = lottieView1;
                            break;
                        case 2:
                            data = secondGift;
                            lottieAnimationView = lottieView2;
                            break;
                    }
                    // Removes any colour filter on the view before the new animation.
                    lottieAnimationView.setColorFilter(null);
                    // The repeat count is one less than the clamped count and never below zero, so
                    // 1 gives 0 and 10 gives 9.
                    int repeat = data.getRepeat() - 1;
                    lottieAnimationView.setRepeatCount(repeat > 0 ? repeat : 0);
                    if (firstFailListenerAttached && secondFailListenerAttached) {
                        // When loadUrl reports false, the slot is freed and the queue advanced so
                        // the layer does not stay busy with a gift that was not loaded.
                        if (!LottieUtlis.loadUrl(lottieAnimationView, data.getLottieUrl())) {
                            if (layerIndex == 1) {
                                firstGift = null;
                            } else {
                                secondGift = null;
                            }
                            processQueue();
                        }
                    }
                } catch (Exception e) {
                    // An exception prints its stack trace and advances the queue.
                    e.printStackTrace();
                    processQueue();
                }
            }
        }, 100);
    }

    /**
     * Compares the screen width with its height; a square screen counts as not portrait.
     */
    private boolean isPortrait() {
        int screenWidth = DensityUtil.getScreenWidth();
        int screenHeight = DensityUtil.getScreenHeight();
        if (screenWidth < screenHeight) {
            return true;
        } else {
            return false;
        }
    }
}
