/*
 * Draws a gift confession banner: a background image that slides in from the right screen edge,
 * rests, then slides out to the left, with two optional avatar rings and three text items on top.
 * The constructor reads ConfessionSceneParameter and precomputes the paints, sizes, frame counts
 * and the resting x. Each frame, frameControl sets the horizontal offset from positionEvaluator
 * and keeps a touch rectangle registered while the banner rests. drawElement then fixes the y
 * positions once, starts image downloads, and paints everything at the current offset. Downloads
 * go through GiftSceneUtil.scaleBitmap with a processor and a listener that swap the finished
 * bitmap into the matching AnimBitmap.
 */
package cn.v6.garnetro.surfaceanim.flybanner.confession;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.surfaceanim.AnimBitmap;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.R;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimEntity;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.TouchEntity;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.giftanim.bean.SpecialElement;
import cn.v6.giftanim.giftutils.AnimIntEvaluator;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;
import cn.v6.garnetro.surfaceanim.util.StaticLayoutWithMaxLines;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 送礼表白
 */
public class ConfessionElement extends SpecialElement {

    /**
     * Turns true only on a successful background download. Until then, every draw issues the
     * background request again.
     */
    private boolean bgLoaded;
    private boolean avatarsRequested;//头像是否已请求
    private AnimBitmap bgBitmap;
    //头像对应动画
    private AnimBitmap fromHeaderRing;
    private AnimBitmap toHeaderRing;
    //表白内容
    private String fromUser;
    private String toUser;
    private String text;
    //坐标变换
    private AnimIntEvaluator positionEvaluator;

    /**
     * The constructor casts the scene's parameter to this type, so a scene built with another
     * parameter class fails there with a ClassCastException.
     */
    private ConfessionSceneParameter sceneParameter;
    private Paint namePaint;
    private TextPaint textPaint;
    /**
     * layoutY, firstLineY and secondLineY are absolute canvas y values, computed once by
     * layoutPositions from the scene point.
     */
    private float layoutY;
    private float firstLineY;
    private float secondLineY;
    /**
     * Used to right-align the sender name against the background's right margin.
     */
    private float fromNameWidth;
    private float gapWidth;
    private TouchEntity touchEntity;
    private int topMargin; //文字与顶部的距离
    private int lineSpacing; //行间距
    private int leftMargin; //左边距
    private int rightMargin; //右边边距
    private float bgWidth;//背景图片的宽度
    private float bgHeight;//背景图片的高度
    private int textSize;//信息文字大小
    private float textWidth;//表白内容文字的宽度
    /**
     * Stays 160 unless header mode is on and showtm is at least 1; frames 1 to 10 are the
     * slide-in, and totalFrames starts the slide-out.
     */
    private int totalFrames = 160;//进入+停留结束的帧
    private int endFrame;//退出结束的帧
    private float spaceWidth;//空格的长度
    /**
     * Guards layoutPositions so the start coordinates are applied only on the first draw.
     */
    private boolean positionsSet;
    private BackgroundLoadingListener bgListener = new BackgroundLoadingListener();

    /**
     * Resting x of the background: 10 px in from the right screen edge.
     */
    private int endX;
    private int showTime;//消息显示的时间
    private boolean withHeader;//是否需要头像动画
    private int avatarSize;//头像大小
    private String fromAvatarUrl;//送礼人的头像地址
    private String toAvatarUrl;//被表白人的头像地址
    private AnimSceneResManager resManager;
    private int maxTextWidthDp = 195;//内容表白内容的最大宽度(dp为单位)
    private int ringGap = DensityUtil.dip2px(1);//两个头像圈的距离
    private int avatarOffsetX = DensityUtil.dip2px(19);//头像与背景图片的左边距离
    private int avatarOffsetY = DensityUtil.dip2px(35);//头像与背景图片的上面边距离

    public ConfessionElement(AnimScene animScene) {
        super(animScene);
        sceneParameter = (ConfessionSceneParameter) animScene.getSceneParameter();
        resManager = AnimSceneResManager.getInstance();
        resManager.getScreenW();
        initFields();
    }

    @Override
    public void drawElement(Canvas canvas) {
        // Must run before anything is drawn, because the text y values stay zero until it has set
        // them.
        layoutPositions();
        //背景图加载
        if (!bgLoaded && !TextUtils.isEmpty(sceneParameter.getBgUrl())) {
            BitmapProcessor bitmapProcessor = new BitmapProcessor() {
                @Override
                public Bitmap process(Bitmap bitmap) {
                    try {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            Matrix matrix = new Matrix();
                            // The width is scaled to bgWidth and the height to the current
                            // bgBitmap height, so a 300 px wide download with bgWidth 600 is
                            // doubled horizontally.
                            matrix.postScale(bgWidth / bitmap.getWidth(), (float)bgBitmap.getHeight() / bitmap.getHeight());
                            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            };

            GiftSceneUtil.scaleBitmap(sceneParameter.getBgUrl(), bgListener, bitmapProcessor);
        }
        // The flag is set before the requests go out, so the avatars are asked for only once even
        // though this runs every frame.
        if (withHeader && !avatarsRequested) {
            avatarsRequested = true;
            loadAvatar(fromHeaderRing, toAvatarUrl);
            loadAvatar(toHeaderRing, fromAvatarUrl);
        }
        //背景图绘制
        bgBitmap.animTranslate().
                animAlpha().
                draw(canvas);

        //绘制头像
        if (withHeader) {
            fromHeaderRing.animTranslate().
                    animAlpha().
                    draw(canvas);

            toHeaderRing.animTranslate().
                    animAlpha().
                    draw(canvas);

        }

        //表白内容
        int translateX = bgBitmap.getTranslateX();
        float startx = leftMargin + translateX;//开始x坐标
        float endx = translateX + bgWidth - rightMargin;//结束x坐标
        float toUserX = startx + lineSpacing + spaceWidth;
        // Centres the message between the margins, e.g. startx 100, endx 500 and textWidth 200
        // give 100 + (400 - 200) / 2 = 200.
        float headerX = (endx - startx - textWidth) / 2 + startx;
        float fromUserX = endx - fromNameWidth;
        // Places the space just left of the sender name, separated from it by lineSpacing plus the
        // space width.
        float suffixX = fromUserX - lineSpacing - gapWidth;
        //第一行：接收人
        canvas.drawText(" ", startx, firstLineY, textPaint);
        canvas.drawText(toUser, toUserX, firstLineY, namePaint);
        //第二行：送礼人
        canvas.drawText(fromUser, fromUserX, secondLineY, namePaint);
        canvas.drawText(" ", suffixX, secondLineY, textPaint);
        //绘制内容
        String textCenter = text;
        // Rebuilt on every draw: the message is held to one line of maxTextWidthDp, and anything
        // longer ends with an ellipsis.
        StaticLayout staticLayout = StaticLayoutWithMaxLines.create(textCenter, 0, textCenter.length(),
                textPaint, DensityUtil.dip2px(maxTextWidthDp), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                false, TextUtils.TruncateAt.END,DensityUtil.dip2px(maxTextWidthDp),1);
        // save and restore keep the translation local to the layout, so the canvas matrix is
        // unchanged for whatever is drawn after this element.
        canvas.save();
        canvas.translate(headerX, layoutY);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Drives the timeline: frame 1 arms the slide-in, frame 10 holds at endX, frames in between
     * register the touch area, and totalFrames arms the slide-out to minus the screen width over
     * 10 frames. It always returns false.
     */
    @Override
    public boolean frameControl(int frame) {

        //设置坐标
        if (frame == 1) {
            //首帧进入位置
            positionEvaluator.resetEvaluator(1, 10, resManager.getScreenW(), endX);
        } else if (frame == 10) {
            //首帧滚动后停留位置
            positionEvaluator.resetEvaluator(10, totalFrames, endX, endX);
        } else if ((10 < frame) && (frame < totalFrames)) {
            //增加触摸监控
            SurfaceTouchManager.getDefault().addTouchEntity(createTouchEntity());
        } else if (frame == totalFrames) {
            //退出坐标设置
            positionEvaluator.resetEvaluator(totalFrames, endFrame, endX, -resManager.getScreenW());
            // Removes the same instance that createTouchEntity kept adding, so the banner stops
            // taking taps once it starts to leave.
            SurfaceTouchManager.getDefault().removeTouchEntity(touchEntity);
        }
        //设置坐标
        bgBitmap.setTranslateX(positionEvaluator.evaluate(frame));
        if (withHeader) {
            fromHeaderRing.setTranslateX(positionEvaluator.evaluate(frame) + avatarOffsetX);
            toHeaderRing.setTranslateX(positionEvaluator.evaluate(frame) + avatarSize - ringGap + avatarOffsetX);
        }
        return false;
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        // One slot, which initFields fills with bgBitmap.
        return new IAnimEntity[1];
    }

    private void initFields() {
        //初始化值数据
        fromUser = sceneParameter.getFromUser();
        toUser = sceneParameter.getToUser();
        text = sceneParameter.getText();
        withHeader = sceneParameter.isWithHeader();
        showTime = sceneParameter.getShowtm();

        bgBitmap = new AnimBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
        if (withHeader) {
            //只有需要头像是才初始化数据
            fromHeaderRing = new AnimBitmap(resManager.drawableToBitmap(R.drawable.bg_header_ring));
            toHeaderRing = new AnimBitmap(resManager.drawableToBitmap(R.drawable.bg_header_ring));
            // The avatar is 2 dp smaller than the ring bitmap, leaving a border of ring around it.
            avatarSize = fromHeaderRing.getWidth() - DensityUtil.dip2px(2);
            fromAvatarUrl = sceneParameter.getUavatar();
            toAvatarUrl = sceneParameter.getTavatar();
            if (showTime >= 1) {
                // Example: showtm 5 gives 5 * 30 - 20 = 130, so endFrame becomes 140; without
                // header mode it stays 160 and 170.
                totalFrames = showTime * 30 - 20;
            }
        }
        // The slide-out always takes 10 frames, matching the slide-in.
        endFrame = totalFrames + 10;

        // The bundled fallback background is drawn at 153 of 255 alpha, about 60 percent; a
        // downloaded one is raised to 255.
        bgBitmap.setAlpha(153);
        mAnimEntities[0] = bgBitmap;
        bgWidth = bgBitmap.getWidth();
        bgHeight = bgBitmap.getHeight();

        // Example: a 1080 px screen and a 600 px background give endX = 1080 - 600 - 10 = 470.
        endX = (int) (resManager.getScreenW() - bgWidth - 10);
        // Starts with the same range that frame 1 sets, so evaluate has a valid range before the
        // first reset.
        positionEvaluator = new AnimIntEvaluator(1, 10, resManager.getScreenW(), endX);

        textSize = resManager.getResources().getDimensionPixelSize(R.dimen.anim_upgrade_text_size);
        namePaint = new Paint();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        namePaint.setAntiAlias(true);
        namePaint.setTextSize(textSize);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        namePaint.setColor(resManager.getResources().getColor(R.color.anim_become_god_text_color));
        leftMargin = resManager.dp2px(90f);
        topMargin = resManager.dp2px(38f);
        lineSpacing = resManager.getResources().getDimensionPixelOffset(R.dimen.anim_upgrade_text_line_spacing);
        rightMargin = resManager.dp2px(15f);
        spaceWidth = textPaint.measureText(" ");
        gapWidth = textPaint.measureText(" ");
        fromNameWidth = textPaint.measureText(fromUser);
        textWidth = textPaint.measureText(text);
        // Clamped to the width the StaticLayout uses, so the centring in drawElement matches the
        // ellipsized line.
        if (textWidth > DensityUtil.dip2px(maxTextWidthDp)) {
            textWidth = DensityUtil.dip2px(maxTextWidthDp);
        }
    }

    /**
     * 初始化坐标
     */
    private void layoutPositions() {
        if (!positionsSet) {
            //以场景起点作为初始坐标
            int startY = mAnimScene.getSceneParameter().getPoint().y;
            int startX = mAnimScene.getSceneParameter().getPoint().x;

            bgBitmap.setTranslateX(startX);
            bgBitmap.setTranslateY(startY);
            //头像对应的坐标设置
            if (withHeader) {
                fromHeaderRing.setTranslateX(startX + avatarOffsetX);
                fromHeaderRing.setTranslateY(startY + avatarOffsetY);
                toHeaderRing.setTranslateX(startX + avatarSize - ringGap + avatarOffsetX);
                toHeaderRing.setTranslateY(startY + avatarOffsetY);
            }

            // Example: startY 200, topMargin 114, lineSpacing 10 and textSize 40 give firstLineY
            // 314, layoutY 324 and secondLineY 314 + 20 + 80 = 414.
            firstLineY = startY + topMargin;
            layoutY = firstLineY + lineSpacing;
            secondLineY = firstLineY + lineSpacing * 2 + textSize * 2;
            positionsSet = true;
        }
    }

    /**
     * 头像加载与处理
     */
    private void loadAvatar(final AnimBitmap ring, String url) {

        // Only completion is handled; after a failure or cancel the ring keeps its plain ring
        // bitmap.
        ImageLoadingListener ringListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {

            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

            }

            @Override
            public void onLoadingComplete(String path, View arg1, Bitmap bitmap) {

                if (bitmap != null && !bitmap.isRecycled()) {
                    ring.setBitmap(bitmap);
                    ring.setAlpha(255);
                }
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {

            }
        };

        BitmapProcessor bitmapProcessor = new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                Bitmap avatarReslut = null;
                try {
                    if (bitmap != null
                            && !bitmap.isRecycled()) {
                        LogUtils.d("socket","bitmap bu shi kong ");
                        // The download is first scaled to an avatarSize square and then cut to a
                        // circle of the same size.
                        avatarReslut = GiftSceneUtil.createCircleImage(GiftSceneUtil.scaleBitmap(bitmap, avatarSize, avatarSize), avatarSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return avatarReslut;
            }
        };

        GiftSceneUtil.scaleBitmap(url, ringListener, bitmapProcessor);
    }

    /**
     * 创建一个点击事件
     */
    private TouchEntity createTouchEntity() {
        // A single TouchEntity is reused and updated in place, so the removal at totalFrames
        // matches whatever was added.
        if (touchEntity == null) {
            touchEntity = new TouchEntity();
        }
        int translateX = bgBitmap.getTranslateX();
        // The hit area covers the whole background at its current x, from the scene point's y down
        // by bgHeight.
        Rect rect = new Rect(translateX, sceneParameter.getPoint().y, (int) (translateX + bgWidth), (int) (sceneParameter.getPoint().y + bgHeight));
        TouchEntity.TouchParameter touchParameter = new TouchEntity.TouchParameter();
        touchParameter.setRid(sceneParameter.getRid()).
                setUid(sceneParameter.getUid());
        touchEntity.setRect(rect);
        // Message code that the touch handling receives with the rid and uid parameters.
        touchEntity.setWhat(100);
        touchEntity.setTouchParameter(touchParameter);
        return touchEntity;
    }

    /**
     * Only a successful load sets bgLoaded; failure or an empty bitmap restores the bundled
     * background, so the next draw requests the download again.
     */
    class BackgroundLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            bgBitmap.setBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
            bgBitmap.setAlpha(153);
        }

        @Override
        public void onLoadingComplete(String path, View loadedImage, Bitmap bitmap) {

            if (bitmap != null && !bitmap.isRecycled()) {
                bgBitmap.setBitmap(bitmap);
                bgBitmap.setAlpha(255);
                bgLoaded = true;
            } else {
                bgBitmap.setBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
                bgBitmap.setAlpha(153);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }

}
