/*
 * Drives a Lottie-based effect inflated from a ViewStub for three states: gift, agree and refuse.
 * setState first calls clear, which cancels playback and hides the info views. For gift or agree
 * it then loads a remote animation and shows either a single image or a text line with two
 * avatars. An animator listener makes the animation opaque when it starts, and transparent with
 * the info views hidden when it ends. When the SDK version check reports Lottie disabled, nothing
 * is inflated and every public method returns at once, so the null view fields are never touched.
 */
package cn.v6.garnetro.widgets;

import android.animation.Animator;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.HiddenLoveBean;
import cn.v6.garnetro.request.HideLoveRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SDKVersionChecker;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.common.base.image.V6ImageView;
import com.garlavo.LottieUtlis;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 隐藏的爱的view
 */
public class HideLoveView {

    /**
     * Values compared against HiddenLoveBean.getState() in setState; the State annotation at the
     * end lists the same three values for lint checks.
     */
    public static final int STATE_GIFT =1;
    public static final int STATE_AGREE =2;
    public static final int STATE_REFUSE =3;

    private LottieAnimationView animationView;
    private View infoLayout;
    private TextView infoText;
    private ImageView infoImage;
    private V6ImageView giverImage;
    private V6ImageView receiverImage;
    /**
     * Kept as a field so onDestroy can remove the very instance that was added to the animation
     * view.
     */
    private Animator.AnimatorListener animatorListener;



    /**
     * The stub is inflated here unless Lottie is disabled, in which case every view field stays
     * null for the life of this object.
     */
    public HideLoveView(ViewStub viewStub){
        inflateViews(viewStub);
    }

    /***
     * 动画和特效显示
     */
    private void showAnimation(LottieAnimationView animationView){
        // Alpha is toggled rather than visibility, so the animation view keeps its place in the
        // layout while invisible.
        if (animationView != null){
            animationView.setAlpha(1f);
        }
    }

    /***
     * 动画特效的隐藏
     */
    private void hideAnimation(LottieAnimationView animationView){
        // Reached from onAnimationEnd and from clear, so the info layout and info image disappear
        // together with the animation.
        if (animationView != null){
            animationView.setAlpha(0f);
        }
        if (infoLayout != null)
            infoLayout.setVisibility(View.GONE);
        if (infoImage != null)
            infoImage.setVisibility(View.GONE);
    }

    /***
     * 初始化视图
     */
    private void inflateViews(ViewStub viewStub){
        if (isDisabled()){
            return;
        }
        // Guards against a second inflation, since a ViewStub replaces itself in its parent and
        // can only be inflated once.
        if (animationView != null)
            return;
        View inflate = viewStub.inflate();
        animationView = (LottieAnimationView) inflate.findViewById(R.id.lottie_love);
        infoLayout = inflate.findViewById(R.id.fl_love_info);
        infoText = (TextView) inflate.findViewById(R.id.tv_love_info);
        infoImage = (ImageView) inflate.findViewById(R.id.iv_info);
        giverImage = (V6ImageView) inflate.findViewById(R.id.iv_giver);
        receiverImage = (V6ImageView) inflate.findViewById(R.id.iv_receiver);

        // Tapping the info image sends a request with true. The callbacks are empty, so this view
        // does not react to the outcome and changes only on the next setState. The image is made
        // clickable only in the anchor branch of STATE_GIFT.
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HideLoveRequest(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String data) {

                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void handleErrorInfo(String errCode, String msg) {

                    }
                }).sendState(true);
            }
        });

        animationView.setRenderMode(RenderMode.HARDWARE);
        /**
         * 自动隐藏动画
         */
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showAnimation(animationView);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimation(animationView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        animationView.addAnimatorListener(animatorListener);
        // The helper registers a warning logger for load failures. Only when it returns true is a
        // composition-loaded listener added that starts playback as soon as a composition loads;
        // with false, nothing in this class calls playAnimation.
        boolean isLoadFail = LottieUtlis.setLottieFailListener(animationView, new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                LogUtils.w("HideLoveView","\u9690\u85cf\u7684\u7231 \u8d44\u6e90\u52a0\u8f7d\u5931\u8d25\uff01");
            }
        });
        if (isLoadFail)
            animationView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    animationView.playAnimation();
                }
            });
    }

    /**
     * Cancels any running playback and hides the animation, the info layout and the info image.
     * The text and avatar contents are left as they were.
     */
    public void clear(){
        if (isDisabled()){
            return;
        }
        if (animationView!=null) {
            animationView.cancelAnimation();
        }
        hideAnimation(animationView);
        if (infoLayout != null)
            infoLayout.setVisibility(View.GONE);
        if (infoImage != null)
            infoImage.setVisibility(View.GONE);
    }

    /**
     * Detaches the animator listener and every composition-loaded listener, and only when both the
     * view and the listener exist. It does not cancel playback; clear does that.
     */
    public void onDestroy(){
        if (isDisabled()){
            return;
        }
        // 清除 所有引用
        if (animationView != null && animatorListener != null){
            animationView.removeAnimatorListener(animatorListener);
            animationView.removeAllLottieOnCompositionLoadedListener();
        }
    }

    /**
     * Resets with clear, then builds the view for the bean's state. For example, state 1 with
     * isAnchor true loads the first animation and shows the anchor image as clickable. State 2
     * loads the second animation and shows the description plus the user and anchor pictures.
     * State 3, or any other value, leaves everything hidden.
     */
    public void setState(HiddenLoveBean hiddenLoveBean, boolean isAnchor){
        if (isDisabled()){
            return;
        }
        int state = hiddenLoveBean.getState();
        clear();
        switch (state){
            case STATE_REFUSE:
                break;
            case STATE_GIFT:
                LottieUtlis.loadUrl(animationView, "http://res.example/images/app/androidres/svip/hidelove_1.zip");
                infoLayout.setVisibility(View.GONE);
                infoImage.setVisibility(View.VISIBLE);
                if (isAnchor){
                    infoImage.setImageResource(R.drawable.hide_love_anchor);
                    infoImage.setClickable(true);
                }else {
                    infoImage.setImageResource(R.drawable.hide_love_user);
                    infoImage.setClickable(false);
                }
                break;
            case STATE_AGREE:
                LottieUtlis.loadUrl(animationView, "http://res.example/images/app/androidres/svip/hidelove_2.zip");
                infoImage.setVisibility(View.GONE);
                infoText.setText(hiddenLoveBean.getDesc());
                infoLayout.setVisibility(View.VISIBLE);
                // Each avatar is set only when its URL is non-empty, so an empty URL leaves
                // whatever picture that view showed before.
                if (!TextUtils.isEmpty(hiddenLoveBean.getUserPic()))
                    giverImage.setGifURI(Uri.parse(hiddenLoveBean.getUserPic()));
                if (!TextUtils.isEmpty(hiddenLoveBean.getAnchorPic()))
                    receiverImage.setGifURI(Uri.parse(hiddenLoveBean.getAnchorPic()));
                break;
        }
    }

    private boolean isDisabled(){
        return SDKVersionChecker.isLottieDisabled();
    }


    /**
     * Source-retention marker for the three state values; lint checks it at build time and it is
     * absent at run time.
     */
    @IntDef({STATE_GIFT, STATE_AGREE, STATE_REFUSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
