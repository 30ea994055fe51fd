/*
 * Plays one gift at a time in a Lottie view and adds banner, avatar and message overlays on top.
 * addGift copies a Gift into the giftInfo field. After a 100 ms post, the view either loads a
 * local JSON file and image folder (for three fixed gift ids) or loads the gift's URL, and
 * playback starts when a composition finishes loading. The animator listener then makes the view
 * visible, reports the start to the callback and, in portrait only, picks an overlay from the type
 * id and prop type. On end or cancel it clears giftInfo, hides every overlay, sets alpha to zero
 * and reports the end. The posted runnables and onDetachedFromWindow synchronize on this view, and
 * detaching sets lottieView to null so that later posted work reports an end instead of playing.
 */
package cn.v6.giftanim.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.giftanim.R;
import cn.v6.giftanim.animinterface.GiftAnimCallBack;
import cn.v6.giftanim.bean.LottieGiftInfo;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.garlavo.LottieUtlis;

import java.io.File;

/**
 * Lottie 礼物动画视图
 */
public class WrapLottieView extends ConstraintLayout {
    /**
     * Set in initView and set to null on detach; each posted runnable checks it through
     * isLottieViewMissing before using it.
     */
    private LottieAnimationView lottieView;
    private View headLayout;
    private V6ImageView picFrom;
    private V6ImageView picTo;
    private V6ImageView backgroundView;

    /**
     * 活动礼物
     */
    private ViewGiftWithDyanmic dynamicGiftView;

    /**
     * 发送者头像 和 内容
     */
    private RelativeLayout msgLayout;

    private TextView messageText;
    private TextView toText;
    private TextView byText;

    /**
     * 没有发送方头像的礼物
     */
    private ViewGiftOneHeadIcon oneHeadIcon;

    /**
     * 横幅文字
     */
    private TextView msgText;

    /**
     * 去包含onehead
     */
    private ViewStub oneHeadStub;

    /**
     * The gift being played. addGift replaces it, and it is set to null on end, cancel, load
     * failure or a missing Lottie view, which stops the overlay steps that check it.
     */
    private LottieGiftInfo giftInfo;
    private Animator.AnimatorListener animatorListener;

    /**
     * True from onAnimationStart until end or cancel, so a cancel that comes before any start
     * reports no end to the callback.
     */
    boolean animating;

    /**
     * Receives the start and end notices, which are always tagged "--lottie".
     */
    private GiftAnimCallBack callback;
    /**
     * 是否启用url播放
     */
    boolean urlLoadEnabled = false;

    /**
     * Each constructor calls initView, so the layout and listeners are ready for addGift as soon
     * as the view is built.
     */
    public WrapLottieView(Context context) {
        super(context);
        initView(context);
    }

    public WrapLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WrapLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 添加礼物并开始播放动画
     *
     * @param gift
     */
    public void addGift(Gift gift) {
        if (gift == null) {
            return;
        }
        LottieGiftInfo giftinfo = null;
        String id = gift.getId();
        giftinfo = new LottieGiftInfo(id);
        giftinfo.setLottieJson(gift.getLottieJsonPath());
        giftinfo.setLottieImages(gift.getLottieImagesPath());
        // Types 1 and 4 play once. Other types repeat the gift count, capped at 20: num 30 gives
        // 20 plays and num 3 gives 3.
        if (gift.getNumGiftType() == Integer.parseInt("1") || gift.getNumGiftType() == Integer.parseInt("4")) {
            giftinfo.setRepeat(1);
        } else {
            // 最多循环20次
            giftinfo.setRepeat(Math.min(gift.getNum(), 20));
        }
        giftinfo.setBgPic(gift.getBgPic());
        giftinfo.setPropMsg(gift.getPropMsg());

        giftinfo.setPropType(gift.getPropType());

        giftinfo.setToName(gift.getToName());
        giftinfo.setByName(gift.getByName());

        giftinfo.setByPic(gift.getByPic());
        giftinfo.setToPic(gift.getToPic());

        giftinfo.setLottieUrl(gift.getLottieUrl());

        giftinfo.setLink(gift.getLink());

        giftinfo.setLinktuid(gift.getLinktuid());

        giftinfo.setLinktype(gift.getLinktype());

        giftinfo.setTypeId(gift.getTypeId());

        // Overwrites any gift still stored; the delayed runnable and the listeners read this new
        // value.
        this.giftInfo = giftinfo;

        startGiftAnim();
    }

    /**
     * 添加动画事件监听
     *
     * @param listener
     */
    public void addLottieListener(Animator.AnimatorListener listener) {
        // Listeners added here stay registered on detach, because only the internal listener is
        // removed there.
        if (lottieView != null && listener != null) {
            lottieView.addAnimatorListener(listener);
        }
    }

    /**
     * 清除动画
     */
    @Override
    public void clearAnimation() {
        // Cancelling triggers the internal onAnimationCancel, which hides the overlays and reports
        // an end if a start had been reported.
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    /**
     * 移除监听并释放动画视图
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the same lock as the posted runnables, so a runnable either finishes using the view
        // or sees it as null and reports an end.
        synchronized (this) {
            if (lottieView != null && animatorListener != null) {
                lottieView.removeAnimatorListener(animatorListener);
                // Also removes the listener that starts playback once a composition loads.
                lottieView.removeAllLottieOnCompositionLoadedListener();
            }
            animatorListener = null;
            // After this, any later addGift reaches isLottieViewMissing and only reports an end.
            lottieView = null;
        }
    }

    public void setGiftCallback(GiftAnimCallBack callback) {
        this.callback = callback;
    }


    /**
     * 开始动画
     */
    public void showGiftAssets() {
        // Waits 100 ms before touching the Lottie view; playback itself starts later from the
        // composition-loaded listener.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (WrapLottieView.this) {

                    // If the view was detached, giftInfo is cleared and an end is still reported
                    // to the callback.
                    if (isLottieViewMissing()) {
                        if (callback != null) {
                            callback.onAnimDynamicEnd("--lottie");
                        }
                        return;
                    }

                    if (giftInfo != null) {
                        try {
                            // Works on a clone of the current gift; if cloning fails, an end is
                            // reported and nothing is loaded.
                            LottieGiftInfo giftInfo = WrapLottieView.this.giftInfo.clone();
                            // Removes any custom image delegate, so Lottie takes images from the
                            // folder set after the JSON.
                            lottieView.setImageAssetDelegate(null);
                            lottieView.setColorFilter(null);
                            // The repeat count covers plays after the first, so repeat 5 becomes
                            // 4. Repeat 0 and repeat 1 both give 0, and the clamp keeps the count
                            // from reaching the infinite value.
                            int repeat = giftInfo.getRepeat() - 1;
                            // -1 = INFINITE
                            lottieView.setRepeatCount(Math.max(repeat, 0));
                            lottieView.setAnimation(giftInfo.getLottieJson());
                            lottieView.setImageAssetsFolder(giftInfo.getLottieImages());

                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onAnimDynamicEnd("--lottie");
                            }
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * 显示发送者 和 内容 样式
     */
    private void showGiftBanner(final LottieGiftInfo info) {
        // Picks one style from the prop type. "2" needs both avatars and uses the dynamic view;
        // "3" needs only the receiver avatar and uses the one-head view; "1" shows a 75 dp
        // background banner with text. Any other combination shows nothing.
        if (info == null) {
            return;
        }
        String propType = info.getPropType();
        String fromPic = info.getByPic();
        String toPic = info.getToPic();
        if ("2".equals(propType) && !TextUtils.isEmpty(fromPic) && !TextUtils.isEmpty(toPic)) {
            //显示动态礼物
            dynamicGiftView.setVisibility(View.VISIBLE);
            dynamicGiftView.setGiftLottieInfo(info);
        } else if ("3".equals(propType) && !TextUtils.isEmpty(toPic)) {
            showOneHead(info);
        } else if ("1".equals(propType)) {
            headLayout.setVisibility(View.GONE);
            msgLayout.setVisibility(View.GONE);
            backgroundView.setVisibility(View.VISIBLE);
            String bgPic = info.getBgPic();
            backgroundView.setImageURI(bgPic);
            // 重新设置高度
            backgroundView.getLayoutParams().height = DensityUtil.dip2px(75);
            String msg = "";
            if (!TextUtils.isEmpty(info.getPropMsg())) {
                // The message is first reduced to plain text, then wrapped again as styled text
                // for the TextView.
                msg = Html.fromHtml(info.getPropMsg()).toString();
            }
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(Html.fromHtml(msg));

            // The listener captures this gift, so a tap after the gift has changed still posts
            // this one.
            backgroundView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LottieGiftInfo gift = info;
                    // Posts the gift on the bus only for link type "1" with a target user id, or
                    // link type "2" with a link, and only when the context is an Activity; other
                    // taps do nothing.
                    if ("1".equals(gift.getLinktype()) && !TextUtils.isEmpty(gift.getLinktuid())) {
                        if (getContext() instanceof Activity) {
                            V6RxBus.INSTANCE.postEvent(gift);
                        }
                    } else if ("2".equals(gift.getLinktype()) && !TextUtils.isEmpty(gift.getLink())) {
                        if (getContext() instanceof Activity) {
                            V6RxBus.INSTANCE.postEvent(gift);
                        }
                    }
                }
            });
        }
    }

    /**
     * 展示礼物信息
     *
     * @param info
     */
    private void showGiftInfo(LottieGiftInfo info) {
        // A background picture is required; without one, no overlay is shown at all.
        if (info == null || TextUtils.isEmpty(info.getBgPic())) {
            return;
        }

        String propType = info.getPropType();
        String fromPic = info.getByPic();
        String toPic = info.getToPic();
        //将视图设置到位

        backgroundView.setVisibility(View.VISIBLE);
        String bgPic = info.getBgPic();
        backgroundView.setImageURI(bgPic);
        LogUtils.d(TAG, " fromPic:" + fromPic + " | toPic:" + toPic);
        // With neither avatar, the head row hides and the banner is 75 dp tall. If either avatar
        // is present, the banner grows to 130 dp and both images are set, even when one of them is
        // empty.
        if (TextUtils.isEmpty(fromPic) && TextUtils.isEmpty(toPic)) {
            headLayout.setVisibility(View.GONE);

            // 重新设置高度
            backgroundView.getLayoutParams().height = DensityUtil.dip2px(75);
        } else {
            // 重新设置高度
            backgroundView.getLayoutParams().height = DensityUtil.dip2px(130);
            headLayout.setVisibility(View.VISIBLE);
            picFrom.setImageURI(fromPic);
            picTo.setImageURI(toPic);
        }
        String msg = "";
        String fromName = "";
        String toName = "";
        // Each name and the message are converted only when present, so missing fields stay as
        // empty strings.
        if (!TextUtils.isEmpty(info.getPropMsg())) {
            msg = Html.fromHtml(info.getPropMsg()).toString();
        }
        if (!TextUtils.isEmpty(info.getByName())) {
            fromName = Html.fromHtml(info.getByName()).toString();
        }
        if (!TextUtils.isEmpty(info.getToName())) {
            toName = Html.fromHtml(info.getToName()).toString();
        }
        // Prop type "2" shows one message line; "3" shows sender, receiver and message. Other prop
        // types keep only the background and avatars.
        if ("2".equals(propType)) {
            //展示文字
            msgText.setVisibility(View.VISIBLE);
            msgLayout.setVisibility(View.GONE);
            msgText.setText(Html.fromHtml(msg));
        } else if ("3".equals(propType)) {
            //展示发送者、接收者和消息
            msgText.setVisibility(View.GONE);
            msgLayout.setVisibility(View.VISIBLE);
            byText.setText(Html.fromHtml(fromName));
            toText.setText(Html.fromHtml(toName));
            messageText.setText(Html.fromHtml(msg));
        }
    }

    private boolean isPortrait() {
        // A square screen counts as landscape, so overlays are skipped there.
        return DensityUtil.getScreenWidth() < DensityUtil.getScreenHeight();
    }

    //只有具备这些条件的才当做固定礼物动画展示
    private void startGiftAnim() {
        // Only gifts 557, 599 and 1711 use the local JSON and image folder; every other id goes
        // through loadAndPlay.
        String id = giftInfo.getGiftId();
        if ("557".equals(id) || "599".equals(id) || "1711".equals(id)) {
            showGiftAssets();
        } else {
            loadAndPlay();
        }
    }

    //正常加载逻辑，需等待完成才展示
    private void loadAndPlay() {
        postDelayed(new Runnable() {
            @Override
            public void run() {

                synchronized (WrapLottieView.this) {
                    if (isLottieViewMissing()) {
                        if (callback != null) {
                            callback.onAnimDynamicEnd("--lottie");
                        }
                        return;
                    }

                    if (giftInfo != null) {
                        lottieView.setColorFilter(null);
                        // Uses the same repeat rule as the local path, so repeat 20 sets the count
                        // to 19 and plays 20 times.
                        int repeat = giftInfo.getRepeat() - 1;
                        // -1 = INFINITE
                        lottieView.setRepeatCount(Math.max(repeat, 0));

                        //  使用云端动画
                        if (urlLoadEnabled) {
                            // URL loading is tried only when initView installed the failure
                            // listener. A false result clears the gift and reports an end at once;
                            // failures that happen later arrive through that listener.
                            boolean success = LottieUtlis.loadUrl(lottieView, giftInfo.getLottieUrl());
                            if (!success) {
                                giftInfo = null;
                                if (callback != null) {
                                    callback.onAnimDynamicEnd("--lottie");
                                }
                            }
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * Called from onAnimationStart in portrait. Type 2011 shows a banner only for prop type "2";
     * type 4020 shows one for any positive numeric prop type; all other types use showGiftInfo for
     * prop types "2" and "3".
     */
    private void dispatchByType() {
        //根据不同的类型做展示区分
        int type = giftInfo.getTypeId();
        switch (type) {
            case 2011:
                if ("2".equals(giftInfo.getPropType())) {
                    showGiftBanner(giftInfo);
                }
                break;
            case 4020:
                // For prop type "3" this gives 3, and the banner takes the one-head branch; "1"
                // gives the clickable background banner.
                int ps = CharacterUtils.convertToInt(giftInfo.getPropType());
                if (ps > 0) {
                    showGiftBanner(giftInfo);
                }
                break;
            default:
                if ("2".equals(giftInfo.getPropType()) || "3".equals(giftInfo.getPropType())) {
                    showGiftInfo(giftInfo);
                }
                break;
        }
    }

    private void initView(Context context) {
        // Inflates the layout and attaches it to this view, so every child is looked up from the
        // returned root.
        View view = LayoutInflater.from(context).inflate(R.layout.lottie_gift, this, true);
        lottieView = (LottieAnimationView) view.findViewById(R.id.lottie_gift_view);
        msgLayout = (RelativeLayout) view.findViewById(R.id.msgLayout);
        msgText = (TextView) view.findViewById(R.id.lottie_msg);
        messageText = (TextView) view.findViewById(R.id.lottie_message);
        toText = (TextView) view.findViewById(R.id.lottie_to);
        byText = (TextView) view.findViewById(R.id.lottie_by);
        backgroundView = (V6ImageView) view.findViewById(R.id.background);
        headLayout = view.findViewById(R.id.head_layout);
        picFrom = (V6ImageView) view.findViewById(R.id.pic_from);
        picTo = (V6ImageView) view.findViewById(R.id.pic_to);
        dynamicGiftView = (ViewGiftWithDyanmic) view.findViewById(R.id.view_dynamic);
        oneHeadStub = (ViewStub) view.findViewById(R.id.gift_one_head_stub);

        // Hardware rendering is set once for every gift.
        lottieView.setRenderMode(RenderMode.HARDWARE);
        // One listener drives the overlays and callbacks for every gift.
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                giftInfo = null;
                hideAndReset();
                // Cancel reports an end only if a start was reported, then clears the flag.
                if (callback != null && animating) {
                    callback.onAnimDynamicEnd("--lottie");
                }
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the gift before hiding, so no later step uses it.
                giftInfo = null;
                animating = false;
                hideAndReset();
                if (callback != null) {
                    callback.onAnimDynamicEnd("--lottie");
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                // Undoes the zero alpha left by the previous hideAndReset.
                setAlpha(1f);
                if (callback != null) {
                    callback.onAnimDynamicStart("--lottie");
                }
                // An overlay is chosen only in portrait and only while a gift is still stored.
                if (isPortrait() && giftInfo != null) {
                    dispatchByType();

                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        };
        new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {

                if (giftInfo != null) {
                    String imagePath = giftInfo.getLottieImages() + File.separator + asset.getFileName();
                    Bitmap bitmap = null;
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inScaled = true;
                    opt.inDensity = (int) DensityUtil.getScreenDensity();
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    try {
                        bitmap = BitmapFactory.decodeFile(imagePath, opt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                } else {
                    hideAndReset();
                    return null;
                }

            }
        };
        lottieView.addAnimatorListener(animatorListener);
        //设置动画失败监听
        urlLoadEnabled = LottieUtlis.setLottieFailListener(lottieView, new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                // The gift id is read before giftInfo is cleared, because the toast and the end
                // notice run later on the UI thread.
                result.printStackTrace();
                if (giftInfo != null) {
                    final String giftId = giftInfo.getGiftId();
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            // Looks up the gift title by id; if no gift is found, only the end
                            // notice is sent.
                            Gift giftBean = GiftJsonParser.getInstance().getGiftBeanById(giftId);
                            if (giftBean != null) {
                                ToastUtils.showToast(giftBean.getTitle() + "礼物加载失败，请检查您的网络或咨询客服");
                            }
                            if (callback != null) {
                                callback.onAnimDynamicEnd("--lottie");
                            }
                        }
                    });
                }
                //主动释放
                giftInfo = null;
            }
        });
        lottieView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // Both loading paths end here: playback starts only after a composition has
                // loaded.
                lottieView.playAnimation();
            }
        });
    }

    private static final String TAG = "WrapLottieView";


    private void showOneHead(final LottieGiftInfo gift) {
        if (oneHeadStub != null) {
            // The stub can be inflated only once, because it leaves the hierarchy after inflating.
            // Keeping oneHeadIcon set stops a second inflate, and the found view is reused for
            // later gifts.
            if (oneHeadIcon == null) {
                oneHeadStub.inflate();
                oneHeadIcon = (ViewGiftOneHeadIcon) findViewById(R.id.view_gift_one_head);
            }
            if (oneHeadIcon != null) {
                oneHeadIcon.setVisibility(View.VISIBLE);
            }
            oneHeadIcon.setGiftLottieInfo(gift);
        }
    }

    /**
     * hide all controls, and set the view visibility as invisible
     */
    private void hideAndReset() {
        hideAllViews();
        // Zero alpha keeps the view laid out but invisible until the next start sets alpha back to
        // one.
        setAlpha(0f);
    }

    private boolean isLottieViewMissing() {
        // As a side effect, clears giftInfo when the view is gone, so later listeners see no gift.
        boolean missing = lottieView == null;
        if (missing) {
            giftInfo = null;
        }

        return missing;
    }

    private void hideAllViews() {
        // Each view is null-checked because the one-head view exists only after its stub has been
        // inflated.
        if (msgText != null) {
            msgText.setVisibility(View.GONE);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(View.GONE);
        }
        if (msgLayout != null) {
            msgLayout.setVisibility(View.GONE);
        }
        if (headLayout != null) {
            headLayout.setVisibility(View.GONE);
        }
        if (dynamicGiftView!= null){
            dynamicGiftView.setVisibility(View.GONE);
        }
        if (oneHeadIcon != null){
            oneHeadIcon.setVisibility(View.GONE);
        }
    }

}
