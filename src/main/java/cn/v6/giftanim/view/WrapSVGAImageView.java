/*
 * Plays a gift's local SVGA file in an inflated layout and overlays background, sender, receiver
 * and message text for it. playSvga filters the gift, parses the file, sets the loop count, then
 * posts to the view's thread to build a drawable with per-gift dynamic text, start it and show the
 * info views. Every failure path ends in resetState, which clears currentGift, hides the overlays
 * and reports the end to the GiftAnimCallBack; a normal run reports its end through the
 * SVGACallback's onFinished instead. The start and finish paths call giftCallback directly, so
 * setGiftCallback must come before playSvga.
 */
package cn.v6.giftanim.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.giftanim.R;
import cn.v6.giftanim.animinterface.GiftAnimCallBack;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;

import com.common.base.image.V6ImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WrapSVGAImageView extends ConstraintLayout {
    private SVGAImageView svgaImageView;
    private GiftAnimCallBack giftCallback;
    private RelativeLayout msgLayout;
    private TextView msgText;
    //新礼物动画
    private TextView messageText;//送礼留言
    private TextView toText;//送给谁
    private TextView byText;//谁送的
    private V6ImageView backgroundImage;
    /**
     * Set by playSvga and read by the posted runnable and showGiftInfo; resetState sets it back to
     * null, which makes showGiftInfo return early.
     */
    private Gift currentGift;

    public WrapSVGAImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    public WrapSVGAImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public WrapSVGAImageView(@NonNull Context context) {
        super(context);
        setupViews(context);
    }

    /**
     * Passing true stops playback and also clears the drawn frame.
     */
    public void clearSvga() {
        if (svgaImageView == null) {
            return;
        }
        svgaImageView.stopAnimation(true);
    }

    public void playSvga(final Gift gift) {
        // Each rejected input still goes through onSvgaError, so the listener receives
        // onAnimDynamicEnd and is never left waiting for an end event.
        if (svgaImageView == null || gift == null || TextUtils.isEmpty(gift.getSvgaPath())) {
            onSvgaError();
            return;
        }
        // Only gifts with numGiftType 2 or gtype "8" pass, e.g. numGiftType 4 with gtype "1" is
        // rejected here.
        if (gift.getNumGiftType() != 2 && !"8".equals(gift.getGtype())) {
            onSvgaError();
            return;
        }

        // Stored before parsing because the posted runnable reads this field, not the parameter; a
        // second playSvga before that runnable runs replaces it.
        currentGift = gift;
        LogUtils.e("wrapsvga", "current is main thread" + (Looper.getMainLooper() == Looper.myLooper()));
        SVGAParser svgaParser = new SVGAParser(svgaImageView.getContext());
        File file = new File(gift.getSvgaPath());
        if (file.exists()) {
            try {
                // The file name serves as the parser's cache key, and the trailing true has the
                // parser close the stream after reading.
                svgaParser.parse(new FileInputStream(file), file.getName(), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull final SVGAVideoEntity svgaVideoEntity) {
                        if (svgaImageView == null) return;

                        // Types 2 and 4 play once; any other type loops gift.getNum() times capped
                        // at 20, e.g. num 35 gives 20 loops and num 3 gives 3.
                        if (gift.getNumGiftType() == Integer.parseInt("2") || gift.getNumGiftType() == Integer.parseInt("4")) {
                            svgaImageView.setLoops(1);
                        } else {
                            int loop = Math.min(gift.getNum(), 20);
                            svgaImageView.setLoops(loop);
                        }
                        // Clearing after stop removes the last frame so nothing stays on screen
                        // once the loops end.
                        svgaImageView.setClearsAfterStop(true);
                        // Drawable creation and start are posted to the view's UI thread, since
                        // parse completion is not tied to it.
                        svgaImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // buildDynamicEntity may throw IOException; any exception in
                                    // this block is caught and ends in resetState, so the listener
                                    // still gets an end.
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, buildDynamicEntity(currentGift));
                                    svgaImageView.setImageDrawable(drawable);
                                    svgaImageView.startAnimation();
                                    // Start is reported before the info overlays are made visible.
                                    giftCallback.onAnimDynamicStart("--svga");
                                    showGiftInfo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    resetState();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        onSvgaError();
                    }
                }, true);
            } catch (Exception e) {
                e.printStackTrace();
                onSvgaError();
            }

        } else {
            onSvgaError();
        }
    }

    public void setGiftCallback(GiftAnimCallBack giftCallback) {
        this.giftCallback = giftCallback;
    }

    /**
     * Errors can arise off the UI thread (e.g. parser failures), so resetState, which touches
     * views, is moved onto the UI thread first.
     */
    private void onSvgaError() {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                resetState();
            }
        });


    }

    private void setupViews(Context context) {

        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.svga_gift, this, true);
        svgaImageView = (SVGAImageView) view.findViewById(R.id.svgaImageView);
        msgLayout = view.findViewById(R.id.msgLayout);
        msgText = (TextView) view.findViewById(R.id.lottie_msg);

        messageText = view.findViewById(R.id.lottie_message);
        toText = view.findViewById(R.id.lottie_to);
        byText = view.findViewById(R.id.lottie_by);
        backgroundImage = view.findViewById(R.id.background);

        SVGACallback callback = new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

                // Ends like resetState but keeps currentGift; it stays until the next playSvga or
                // a resetState.
                hideMessageViews();
                giftCallback.onAnimDynamicEnd("--svga");
            }
        };
        svgaImageView.setCallback(callback);
    }

    /**
     * Shared end-of-animation path for failures; the null check lets it run even if no callback
     * was set.
     */
    private void resetState() {
        currentGift = null;
        hideMessageViews();
        if (giftCallback != null) {
            giftCallback.onAnimDynamicEnd("--svga");
        }
    }

    /**
     * Uses INVISIBLE, so the overlays keep their layout space while hidden.
     */
    private void hideMessageViews() {

        if (msgText != null) {
            msgText.setVisibility(INVISIBLE);
        }
        if (backgroundImage != null) {
            backgroundImage.setVisibility(INVISIBLE);
        }
        if (msgLayout != null) {
            msgLayout.setVisibility(INVISIBLE);
        }

    }

    /**
     * For gifts 1133 and 1339, three white text layouts are bound to keyed elements of the
     * animation: recipient (size 28, limit 9, normal alignment), message (size 32, limit 25,
     * centred) and sender (size 28, limit 10, opposite alignment). Any other gift gets an empty
     * entity, so the animation plays with no text replaced.
     */
    private SVGADynamicEntity buildDynamicEntity(final Gift gift) throws IOException {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // 指定礼物在动画中填入收礼人、留言和送礼人文字

        if ("1133".equals(gift.getId()) || "1339".equals(gift.getId())) {
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(28);
            // Text comes from getTo, getMsg and getFrom, which are separate from the getToName,
            // getPropMsg and getByName fields that showGiftInfo displays.
            String text = StringFormatUtil.subStringContent(9, gift.getTo());
            StaticLayout dynamicStaticLayout = new StaticLayout(text, 0, text.length(), textPaint, 0,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            // The second argument is the key of the animation element whose content this text
            // replaces.
            dynamicEntity.setDynamicText(dynamicStaticLayout, "img_1684");


            TextPaint textPaint1 = new TextPaint();
            textPaint1.setColor(Color.WHITE);
            textPaint1.setTextSize(32);
            String text1 = StringFormatUtil.subStringContent(25, gift.getMsg());
            StaticLayout dynamicStaticLayout1 = new StaticLayout(text1, 0, text1.length(), textPaint1, 0,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            dynamicEntity.setDynamicText(dynamicStaticLayout1, "img_1685");


            TextPaint textPaint2 = new TextPaint();
            textPaint2.setColor(Color.WHITE);
            textPaint2.setTextSize(28);
            String text2 = StringFormatUtil.subStringContent(10, gift.getFrom());
            StaticLayout dynamicStaticLayout2 = new StaticLayout(text2, 0, text2.length(), textPaint2, 0,
                    Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 0.0f, false);
            dynamicEntity.setDynamicText(dynamicStaticLayout2, "img_1370");
        }

        return dynamicEntity;
    }

    /**
     * 根据道具类型展示背景图和礼物留言信息
     */
    private void showGiftInfo() {
        // The background is made visible only after both guards pass, so a missing msgText or
        // background view shows nothing.
        if (currentGift == null || msgText == null) {
            return;
        }
        if (null == backgroundImage) {
            return;
        }
        backgroundImage.setVisibility(VISIBLE);
        final String propType = currentGift.getPropType();
        String bgPic = currentGift.getBgPic();
        backgroundImage.setImageURI(bgPic);
        // Each field is reduced to plain text through Html.fromHtml; an empty or null value stays
        // an empty string.
        String msg = "";
        if (!TextUtils.isEmpty(currentGift.getPropMsg())) {
            msg = Html.fromHtml(currentGift.getPropMsg()).toString();
        }
        String byName = "";
        if (!TextUtils.isEmpty(currentGift.getByName())) {
            byName = Html.fromHtml(currentGift.getByName()).toString();
        }
        String toName = "";
        if (!TextUtils.isEmpty(currentGift.getToName())) {
            toName = Html.fromHtml(currentGift.getToName()).toString();
        }


        // propType "2" shows only msgText with the message; "3" shows msgLayout with sender,
        // receiver and message; any other value changes neither, leaving only the background
        // shown.
        if ("2".equals(propType)) {
            msgText.setVisibility(VISIBLE);
            msgLayout.setVisibility(GONE);
            msgText.setText(Html.fromHtml(msg));
        } else if ("3".equals(propType)) {
            msgText.setVisibility(GONE);
            msgLayout.setVisibility(VISIBLE);
            byText.setText(Html.fromHtml(byName));
            toText.setText(Html.fromHtml(toName));
            messageText.setText(Html.fromHtml(msg));

        }

    }
}
