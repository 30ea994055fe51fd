/*
 * Queues rocket gift notices and plays them one at a time through a single Lottie animation
 * inflated from a ViewStub. addRocket appends an item and calls playNext, which starts the next
 * item only while currentRocket is null. The animator listener clears currentRocket when a play
 * ends or is cancelled and calls playNext again, so the queue drains in arrival order. When a play
 * starts, the sender, gift name and receiver text fill in after a delay, and a tap on that text
 * passes the current rocket to the CallBack.
 */
package cn.v6.garnetro.widgets;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.MainThread;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.v6.room.bean.RocketBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RocketView {
    private static final String TAG = "RocketView";

    /**
     * Items are taken from the head, so rockets play first in, first out.
     */
    private List<RocketBean> rocketQueue = Collections.synchronizedList(new ArrayList<>());
    private LottieAnimationView lottieView;
    private View rocketContainer;
    private TextView sendAliasView, rocketText, receiveAliasView;
    /**
     * Null means nothing is playing; playNext uses this as the gate for starting another item.
     */
    private RocketBean currentRocket;
    private CallBack callBack;

    public RocketView(ViewStub stub, CallBack callBack) {
        this.callBack = callBack;
        inflateView(stub);
    }

    @MainThread
    public void addRocket(RocketBean rocket) {
        if (rocket == null) {
            return;
        }
        rocketQueue.add(rocket);
        playNext();
    }

    /**
     * The queue is cleared before the cancel, so if the cancel reaches the listener and it calls
     * playNext, nothing is left to start.
     */
    public void clearAnimation() {
      if (rocketQueue != null) {
        rocketQueue.clear();
      }
      if (lottieView != null) {
        lottieView.cancelAnimation();
      }
    }

    private void inflateView(ViewStub stub) {
        // Below Android M nothing is inflated and every view field stays null, which the null
        // checks in the other methods rely on.
        if (isSdkTooLow()) {
            return;
        }
        // A ViewStub can be inflated only once, so a second call returns early.
        if (lottieView != null) {
            return;
        }
        View rootView = stub.inflate();
        lottieView = rootView.findViewById(R.id.lottie_rocket);
        rocketContainer = rootView.findViewById(R.id.ll_rocket);
        sendAliasView = rootView.findViewById(R.id.tv_alias_send);
        rocketText = rootView.findViewById(R.id.tv_rocket);
        receiveAliasView = rootView.findViewById(R.id.tv_alias_receive);

        lottieView.setRenderMode(RenderMode.HARDWARE);

        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.d(TAG, "onAnimationStart");
                showRocketInfo();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.d(TAG, "onAnimationEnd");
                // Clearing currentRocket before playNext is what lets the next queued item start.
                resetCurrentRocket();
                playNext();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtils.d(TAG, "onAnimationCancel");
                resetCurrentRocket();
                playNext();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                LogUtils.d(TAG, "onAnimationRepeat");
            }
        });

        rocketContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(currentRocket);
                }
            }
        });
    }

    private void resetCurrentRocket() {
        currentRocket = null;
        if (lottieView != null) {
            // Alpha 0 hides the animation view without changing its visibility; showRocketInfo
            // sets alpha back to 1 when the next play starts.
            lottieView.setAlpha(0);
            rocketContainer.setVisibility(View.GONE);
        }
    }

    private boolean isSdkTooLow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    private void showRocketInfo() {
        if (lottieView != null) {
            lottieView.setAlpha(1);
            // The text appears 1200 ms after the animation starts; the null check skips it if the
            // rocket was reset in that time.
            lottieView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentRocket != null) {
                        sendAliasView.setText(currentRocket.getFalias());
                        String rocketType = currentRocket.getPname();
                        if (TextUtils.isEmpty(rocketType)) {
                            rocketType = "热度小火箭";
                        }
                        SpannableStringBuilder spanStr = new SpannableStringBuilder("送");
                        spanStr.append(rocketType).append("给");
                        // Colours only the gift name, which starts after the one-character prefix:
                        // a five-character name covers indices 1 to 6. Flag 33 is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#F93F1D")), 1, rocketType.length() + 1, 33);
                        rocketText.setText(spanStr);
                        receiveAliasView.setText(currentRocket.getTalias());
                        rocketContainer.setVisibility(View.VISIBLE);
                    }
                }
            }, 1200);
        }
    }

    private void playNext() {
        // Does nothing while a rocket is playing; the listener calls back here when that play
        // finishes.
        if (rocketQueue.size() > 0 && currentRocket == null) {
            currentRocket = rocketQueue.remove(0);
            int repeatCount = getRepeatCount(currentRocket);
            if (currentRocket != null && lottieView != null) {
                LogUtils.d(TAG, "setRepeatCount " + repeatCount);
                lottieView.setRepeatCount(repeatCount);
                lottieView.playAnimation();
            }
        }
    }

    /**
     * 获取循环次数
     */
    private int getRepeatCount(RocketBean rocket) {
        // Lottie's repeat count counts plays after the first, so a quotient of at least 1 gives
        // that many total plays. Example: showtm "45" gives 45/15 = 3, minus 1 is 2, so three
        // plays. "10" gives 0 and one play, and a non-numeric value stays 0 after the caught
        // exception.
        int repeatCount = 0;
        if (rocket != null) {
            try {
                repeatCount = Integer.parseInt(currentRocket.getShowtm());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            repeatCount = repeatCount / 15;
            repeatCount = repeatCount < 1 ? repeatCount : repeatCount - 1;

        }
        return repeatCount;
    }

    public interface CallBack {
        void onClick(RocketBean rocket);
    }
}
