/*
 * Runs the on-screen "love" gift effects: static heart and count drawing tasks handed to a
 * GiftStaticView, Lottie clips for hearts, milestone scaling and the press-and-hold ring, and two
 * tip labels. initView must run first, because it creates the coordinate calculator, the task pool
 * and all views placed from its points. A hold goes startLongTouch, then showMoveUpDes switching
 * between counting and paused, then endLongTouch to send or cancleLonTouch to abort. Layout
 * changes of the root view schedule a rebuild of every positioned view.
 */
package cn.v6.giftanim.giftutils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.giftanim.R;
import cn.v6.giftanim.tasks.GiftStaticLoveNumTask;
import cn.v6.giftanim.tasks.GiftStaticLoveTask;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.giftanim.view.LoveGiftLongTouchView;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.garlavo.LottieUtlis;

public class GiftLoveManager {
    /**
     * Heart and scale clip views are created on first use and removed and nulled by clearViews, so
     * they are recreated at fresh coordinates.
     */
    private LottieAnimationView heartAnimView;
    private LottieAnimationView scaleAnimView;
    private LottieAnimationView longTouchAnimView;
    private LoveGiftLongTouchView longTouchView;
    private CalculateCoorDinatesLove calculator;
    /**
     * True only while a hold is active; it stops a second start and keeps a clip that finishes
     * loading after the hold ended from playing.
     */
    boolean longTouching;
    private TextView releaseTipView;
    private TextView cancelTipView;
    private FrameLayout container;
    private GiftStaticView staticView;
    /**
     * Pool of GiftStaticLoveNumTask objects reused by addLoveNumAnimator; created in initView.
     */
    private StaticDrawHelper drawHelper;
    private View rootView;

    /**
     * Does nothing when no static view is attached or the cached heart bitmap is missing or
     * recycled. A count of 2 or more uses the counted task constructor; 0 or 1 uses the single
     * one.
     */
    public void addLoveGift(int times) {
        LogUtils.e("StaticGiftLoveManager", "multipleHeartAnimation num" + times);
        if (staticView != null) {
            RecyclingBitmapDrawable bitmap = LowNumBitmapCache.getBitmapByResId(R.drawable.gift_love);
            if (bitmap != null && bitmap.getBitmap()!=null&&!bitmap.getBitmap().isRecycled()) {
                GiftStaticLoveTask giftStaticLoveTask;
                if (times >= 2) {
                    giftStaticLoveTask=new GiftStaticLoveTask(calculator, bitmap, times);
                }else {
                    giftStaticLoveTask=new GiftStaticLoveTask(calculator, bitmap);
                }
                staticView.addGiftLoveStatic(giftStaticLoveTask);
            }
        }
    }

    /**
     * Reuses a pooled task when one is available and refills it with the new number. Milestones
     * also trigger the scale clip: 30 plays with is100 false, 200 with is100 true, and 35 plays
     * nothing.
     */
    public void addLoveNumAnimator(int giftNum) {
        GiftStaticLoveNumTask task = drawHelper.obtain();
        if (task == null) {
            task = new GiftStaticLoveNumTask(calculator, giftNum, drawHelper);
        } else {
            LogUtils.e("StaticDrawHelper", "回收池取得了对象");
            drawHelper.reSetGitLoveNum(task, calculator, giftNum);
        }
        // The task is still obtained or built when no static view exists; it just is not drawn.
        if (staticView != null) {
            staticView.addSingleGiftStaticTask(task);
        }
        if (giftNum % 10 == 0 || giftNum % 100 == 0) {
            playScaleAnimation(giftNum % 100 == 0, giftNum);
        }
    }

    /**
     * Clears the flag before stopping the clip, so a composition that finishes loading afterward
     * is not played.
     */
    public void cancleLonTouch() {
        longTouching = false;
        LogUtils.e("StaticGiftLoveManager", "longTouchVIew cancleLonTouch");
        hideTipViews();
        stopLongTouchAnimation();
    }


    public void clearSurface() {
        if (staticView != null) {
            staticView.clearDrawTask();
        }

    }

    /**
     * Reads the count before cancleLonTouch stops the counter view. Example: 15 plays the big
     * heart clip, while 5 becomes addLoveGift(5); either way the count is returned to the caller.
     */
    public int endLongTouch() {
        LogUtils.e("StaticGiftLoveManager", "longTouchVIew endLongTouch");
        int times = getLongTouchViewTimes();
        if (times >= 10) {
            multipleHeartAnimation(times);
        } else {
            addLoveGift(times);
        }
        cancleLonTouch();
        return times;
    }

    public int getLongTouchViewTimes() {
        // Returns 0 when the long-touch views were never built.
        return longTouchView != null ? longTouchView.getRelaNum() : 0;
    }

    /**
     * Order matters: the calculator must exist before initTipViews and initLongTouchViews read its
     * points, and drawHelper before any addLoveNumAnimator call.
     */
    public void initView(FrameLayout v, GiftStaticView staticView, View rootView) {
        this.container = v;
        this.rootView = rootView;
        calculator = new CalculateCoorDinatesLove(rootView, container);
        this.staticView = staticView;
        initTipViews(v);
        initLongTouchViews(v);
        drawHelper = new StaticDrawHelper();
        // A change of bottom or left each schedules its own delayed reset, so a change of both
        // queues two resets.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left,int top,int right,int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (bottom!=oldBottom) {
                        postResetCoordinates(bottom);
                    }
                if (left!=oldLeft){
                    postResetCoordinatesLeft(left);
                }
            }
        });
    }

    /**
     * Counts below 10 are ignored. is100 needs more than 100, so exactly 100 loads the 10-heart
     * clip. The 300 dp view is centred horizontally on the number point, and its bottom sits 20 dp
     * above point.y + rectW/2.
     */
    public void multipleHeartAnimation(int times) {
        LogUtils.e("StaticGiftLoveManager", "multipleHeartAnimation num" + times);
        if (times < 10) {
            return;
        }
        boolean is100 = times > 100;
        if (heartAnimView == null) {
            heartAnimView = new LottieAnimationView(container.getContext());
            heartAnimView.setRepeatCount(0);
            int size = DensityUtil.dip2px(300f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.leftMargin = calculator.getNumPoint().x - size / 2;
            // Example at density 2: point y 800 and rectW 200 give 800 + 100 − 600 − 40 = 260 px.
            params.topMargin = (int) (calculator.getNumPoint().y + calculator.getRectW() / 2 -
                    size) - DensityUtil.dip2px(20f);
            container.addView(heartAnimView, params);
            LottieUtlis.setLottieFailListener(heartAnimView, new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    LogUtils.e("StaticGiftLoveManager", result.getMessage());
                    result.printStackTrace();
                }
            });
            heartAnimView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    // Playback starts only after the composition arrives; the animator listener
                    // then shows the view and hides it on end or cancel.
                    heartAnimView.playAnimation();
                }
            });
            heartAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    showAnimView(heartAnimView);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hideAnimView(heartAnimView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    hideAnimView(heartAnimView);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // The view is built once and reused; each call only loads a URL, and the composition
        // listener replays it.
        String url = UrlUtils.getStaticAmGiftLovePath(is100 ? "gift_love_100_heart.zip" : "gift_love_heart_10.zip");
        LottieUtlis.loadUrl(heartAnimView, url);
    }


    public void onAttach() {

    }

    /**
     * Empties the shared bitmap cache and stops a running long-touch clip.
     */
    public void onDetach() {
        LowNumBitmapCache.clearCache();
        if (longTouchAnimView != null && longTouchAnimView.isAnimating()) {
            longTouchAnimView.cancelAnimation();
        }
    }

    /**
     * Does nothing before initView. Otherwise it recomputes the points and rebuilds the views,
     * whose margins were fixed when they were created.
     */
    public void resetCoorDintates(FrameLayout v, View rootView) {
        LogUtils.e("StaticGiftLoveManager", "resetCoorDintates");
        if (calculator != null) {
            calculator.reSetPoint(rootView, v);
            clearViews();
        }
    }

    /**
     * tipVisible is a Boolean so null can mean not yet set, which makes the first call always
     * apply. Repeated calls with the same value do nothing, so pause and resume are not sent
     * twice.
     */
    public void showMoveUpDes(boolean show) {
        if (releaseTipView == null || cancelTipView == null) {
            return;
        }
        if (tipVisible == null || show != tipVisible) {
            tipVisible = show;
            if (show) {
                releaseTipView.setVisibility(View.VISIBLE);
                cancelTipView.setVisibility(View.GONE);
                // Showing the release tip resumes counting; showing the cancel tip pauses it.
                resumeLongTouch();
            } else {
                releaseTipView.setVisibility(View.GONE);
                cancelTipView.setVisibility(View.VISIBLE);
                pauseLongTouch();
            }

        }
    }

    private Boolean tipVisible;

    public void startLongTouch(int num) {
        // Pending static drawing is cleared before the hold effects begin.
        clearSurface();
        showTipViews();
        startLongTouchAnimation(num);
    }

    /**
     * Lazily built views are only removed and nulled. The long-touch pair is rebuilt at once, and
     * the tip labels are always recreated. longTouching is not changed here.
     */
    private void clearViews() {
        if (scaleAnimView != null) {
            container.removeView(scaleAnimView);
            scaleAnimView = null;
        }
        if (heartAnimView != null) {
            container.removeView(heartAnimView);
            heartAnimView = null;
        }
        if (longTouchAnimView != null && longTouchView != null) {
            container.removeView(longTouchAnimView);
            container.removeView(longTouchView);
            initLongTouchViews(container);
        }
        if (releaseTipView != null) {
            container.removeView(releaseTipView);
        }
        if (cancelTipView != null) {
            container.removeView(cancelTipView);
        }
        initTipViews(container);
    }

    private void resumeLongTouch() {
        if (longTouchView != null) {
            longTouchView.resume();
        }
    }

    private void showTipViews() {
        if (releaseTipView != null && cancelTipView != null) {
            releaseTipView.setVisibility(View.VISIBLE);
            cancelTipView.setVisibility(View.GONE);
        }
    }

    private void postResetCoordinates(int bottom) {
        LogUtils.e("StaticGiftLoveManager", "resetCoorDinates");
        // Runs the reset 500 ms later on the container's message queue rather than inside the
        // layout callback.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetCoorDintates(container, rootView);
            }
        }, 500);
    }

    private void postResetCoordinatesLeft(int left) {
        LogUtils.e("StaticGiftLoveManager", "resetCoorDinatesLeft");
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetCoorDintates(container, rootView);
            }
        }, 500);
    }

    private void hideAnimView(LottieAnimationView animView) {
        animView.setVisibility(View.GONE);
    }

    /**
     * Both views are rectW-sized squares centred on the number point and start hidden. The clip
     * view is added first, so the counter view is drawn above it. The clip repeats until it is
     * cancelled.
     */
    private void initLongTouchViews(FrameLayout v) {
        longTouchView = new LoveGiftLongTouchView(v.getContext());
        int size = (int) calculator.getRectW();
        longTouchAnimView = new LottieAnimationView(v.getContext());
        longTouchAnimView.setRepeatCount(ValueAnimator.INFINITE);
        LottieUtlis.setLottieFailListener(longTouchAnimView, new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                result.printStackTrace();
            }
        });
        longTouchAnimView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // Playback waits for both a loaded composition and an active hold.
                if (longTouching) {
                    longTouchAnimView.playAnimation();
                }
            }
        });
        longTouchAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showAnimView(longTouchAnimView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimView(longTouchAnimView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hideAnimView(longTouchAnimView);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        longTouchAnimView.setVisibility(View.GONE);
        params.leftMargin = calculator.getNumPoint().x - size / 2;
        params.topMargin = calculator.getNumPoint().y - size / 2;
        v.addView(longTouchAnimView, params);
        // A separate params object for the second view, so changing one view's params never moves
        // the other.
        params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = calculator.getNumPoint().x - size / 2;
        params.topMargin = calculator.getNumPoint().y - size / 2;
        longTouchView.setVisibility(View.GONE);
        v.addView(longTouchView, params);
    }

    /**
     * Both labels start hidden at the same spot from createTipView, and the cancel label is then
     * raised 40 dp above the release label.
     */
    private void initTipViews(FrameLayout v) {
        releaseTipView = createTipView(v.getContext());
        releaseTipView.setText("松开送出,上划取消");
        cancelTipView = createTipView(v.getContext());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cancelTipView.getLayoutParams();
        params.topMargin -= DensityUtil.dip2px(40);
        cancelTipView.setText("松开手指,取消赠送");
        cancelTipView.setLayoutParams(params);
        v.addView(releaseTipView);
        v.addView(cancelTipView);
    }

    private void hideTipViews() {
        if (releaseTipView != null && cancelTipView != null) {
            releaseTipView.setVisibility(View.GONE);
            cancelTipView.setVisibility(View.GONE);
        }
    }

    private void startLongTouchAnimation(int num) {
        // The !longTouching test makes a second start during an active hold a no-op. Loading the
        // URL leads to the composition listener, which plays only if the hold is still on.
        if (longTouchView != null && longTouchAnimView != null && !longTouching) {
            longTouching = true;
            longTouchView.setVisibility(View.VISIBLE);
            longTouchView.startTimes(num);
            longTouchAnimView.setVisibility(View.VISIBLE);
            LogUtils.e("StaticGiftLoveManager", "showLongTouchAnimation");
            LottieUtlis.loadUrl(longTouchAnimView, UrlUtils.getStaticAmGiftLovePath("gift_love_long_touch.zip"));
        }
    }

    /**
     * Stops the counter before hiding, and cancels the clip only if it is running; the visibility
     * is set to GONE either way.
     */
    private void stopLongTouchAnimation() {
        if (longTouchView != null && longTouchAnimView != null) {
            LogUtils.e("StaticGiftLoveManager", "stopLongTouchAnimation long touch");
            longTouchView.endTimes();
            longTouchView.setVisibility(View.GONE);
            if (longTouchAnimView.isAnimating()) {
                LogUtils.e("StaticGiftLoveManager", "cancelAnimation long touch");
                longTouchAnimView.cancelAnimation();
            }
            longTouchAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * Each label is 100 × 22 dp, centred horizontally on the number point, with its top 10 dp
     * below point.y − rectW/2. Example: y 500, rectW 200, 10 dp = 20 px gives 420 px.
     */
    private TextView createTipView(Context context) {
        TextView textView = new TextView(context);
        int width = DensityUtil.dip2px(100f);
        int height = DensityUtil.dip2px(22f);
        int radius = (int) calculator.getRectW();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = calculator.getNumPoint().x - width / 2;
        params.topMargin = calculator.getNumPoint().y - radius / 2 + DensityUtil.dip2px(10f);
        textView.setLayoutParams(params);
        textView.setVisibility(View.GONE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setTextSize(10f);
        textView.setBackgroundResource(R.drawable.gift_love_des);
        return textView;
    }


    private void showAnimView(LottieAnimationView animView) {
        animView.setVisibility(View.VISIBLE);
    }

    private void pauseLongTouch() {
        if (longTouchView != null) {
            longTouchView.pause();
        }
    }

    /**
     * Like the heart view, this view is created once at the number point and replayed by loading a
     * URL into it.
     */
    private void playScaleAnimation(boolean is100, int num) {
        LogUtils.e("StaticGiftLoveManager", "playScaleAnimation");
        if (scaleAnimView == null) {
            scaleAnimView = new LottieAnimationView(container.getContext());
            scaleAnimView.setRepeatCount(0);
            int size = (int) calculator.getRectW();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.leftMargin = calculator.getNumPoint().x - size / 2;
            params.topMargin = calculator.getNumPoint().y - size / 2;
            container.addView(scaleAnimView, params);
            LottieUtlis.setLottieFailListener(scaleAnimView, new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {
                    result.printStackTrace();
                }
            });
            scaleAnimView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    scaleAnimView.playAnimation();
                }
            });
            scaleAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    showAnimView(scaleAnimView);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hideAnimView(scaleAnimView);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    hideAnimView(scaleAnimView);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // The clip is chosen from num itself: 200 loads the 100 clip, and 30 loads the 10 clip.
        if (num % 100 == 0) {
            LottieUtlis.loadUrl(scaleAnimView, UrlUtils.getStaticAmGiftLovePath("gift_love_scale_100.zip"));
        } else {
            LottieUtlis.loadUrl(scaleAnimView, UrlUtils.getStaticAmGiftLovePath("gift_love_scale_10.zip"));

        }
    }

}
