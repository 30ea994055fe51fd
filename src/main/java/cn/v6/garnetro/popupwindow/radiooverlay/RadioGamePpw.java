/*
 * Overlay the size of the parent view that plays a game GIF once and then shows its result for
 * five seconds. selfShow hides both views and dismisses at once on a null or empty result list.
 * Otherwise it picks a drawable from the type id and result count and starts the GIF. The GIF's
 * finish listener swaps to the result view and schedules resetAndDismiss. The popup is placed at
 * the parent's window position with the parent's measured size.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioGameResultBean;
import cn.v6.garnetro.widgets.radioroom.RadioGameResultView;

import com.common.base.image.V6ImageView;
import com.facebook.common.util.UriUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RadioGamePpw extends BaseRadioOverlayPpw<RadioGameResultBean> {

    private V6ImageView gifView;
    private RadioGameResultView resultView;

    public RadioGamePpw(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.popupwindow_radio_game, null);
        gifView = root.findViewById(R.id.sdv_gif);

        resultView = root.findViewById(R.id.fl_result);

        setContentView(root);
    }

    @Override
    protected int[] mirrorPositions() {
        // No type matches an empty array, so mIsMirror always stays false.
        return new int[0];
    }

    @Override
    protected void selfInit(int posInParent) {

    }

    @Override
    protected void selfShow(View parent, RadioGameResultBean bean) {
        // Both views are hidden first, so a reused popup never shows a previous GIF or result.
        gifView.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);
        if (bean.getRes() == null || bean.getRes().isEmpty()) {
            dismiss();
            return;
        }
        gifView.setVisibility(View.VISIBLE);
        // The drawable resource is turned into a URI string because initGifController takes a URI
        // string.
        playGif(UriUtil.getUriForResourceId(getResourceForType(bean)).toString(), new OnGifFinishedListener() {
            @Override
            public void onGifFinished() {
                showResult(bean);
            }
        });

        // Placed at the parent's top-left in window coordinates; with a width and height equal to
        // the parent's, it covers the parent exactly.
        showAtLocation(parent, Gravity.NO_GRAVITY, mParentLocation[0], mParentLocation[1]);
    }

    @Override
    protected int generatePpwWidth(View parent) {
        return parent.getMeasuredWidth();
    }

    @Override
    protected int generatePpwHeight(View parent) {
        return parent.getMeasuredHeight();
    }

    @Override
    protected void selfReset() {
        releaseResources();
    }

    private int getResourceForType(RadioGameResultBean bean) {
        // Type 1538 maps to the bomb drawable and 1543 to a dragon ball drawable; any other type
        // id leaves 0.
        int resourceId = 0;
        switch (bean.getTypeId()) {
            case 1538:
                resourceId = R.drawable.icon_radio_bomb;
                break;
            case 1543:
                resourceId = getDragonBallResource(bean);
                break;
        }

        return resourceId;
    }

    private int getDragonBallResource(RadioGameResultBean bean) {
        int res = 0;
        // Picks by result count: 1 or 3 entries have a drawable, and any other count returns 0.
        switch (bean.getRes().size()) {
            case 1:
                res = R.drawable.icon_radio_dragon_ball_1;
                break;
            case 3:
                res = R.drawable.icon_radio_dragon_ball_3;
                break;
        }
        return res;
    }

    //播放游戏动画gif
    private void playGif(String gifAnimFile, OnGifFinishedListener listener) {
        // Plays one loop. The finish listener is non-null, so the end of the GIF calls showResult
        // instead of the one-second auto dismiss.
        initGifController(gifAnimFile, 1, listener);
        gifView.setController(mGifController);
    }

    //展示结果，5秒后关闭
    private void showResult(RadioGameResultBean bean) {
        resultView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);

        switch (bean.getTypeId()) {
            case 1538:
                resultView.setBombResult(bean.getRes());
                break;
            case 1543:
                resultView.setDragonBallResult(bean.getRes());
                break;
        }

        // A null container means resources were already released, so the popup closes at once
        // instead of scheduling a timer.
        if (mCompositeDisposable == null) {
            resetAndDismiss();
        } else {
            mCompositeDisposable.add(Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() {
                            resetAndDismiss();
                        }
                    })
                    .subscribe()
            );
        }
    }

    /**
     * 释放Gif的资源
     */
    private void releaseResources() {
        // Called through selfReset from the base releaseResources; stopping a running animatable
        // ends playback before the popup is dismissed. This is the class's own private method,
        // separate from the base class's one.
        if (gifView != null && gifView.getController() != null) {
            Animatable animatable = gifView.getController().getAnimatable();
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    public static class RadioGameFactory extends Factory {

        @Override
        public BaseRadioOverlayPpw createOverlayPpw(Context context, int ppwType) {
            switch (ppwType) {
                // Only PPW_TYPE_GAME produces a popup; other types return null.
                case PPW_TYPE_GAME:
                    return new RadioGamePpw(context);
                default:
                    return null;
            }
        }
    }
}
