/*
 * Shows one banner: a background bitmap that moves in from the right screen edge over frames 1–10,
 * rests near the right edge until frame 250, then moves off to the left by frame 260, with up to
 * three lines of message text drawn over it. The constructor reads the scene's
 * AdvancedSceneParameter and sets up the default translucent background, text paint and frame
 * evaluator. frameControl sets the background's X each frame, and drawElement draws the background
 * and places the text relative to that X. During the resting phase a tap rectangle over the
 * background is registered with the touch manager, and it is removed when the exit begins.
 */
package cn.v6.garnetro.surfaceanim.flybanner.advanced;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 
 * @ClassName: AdvancedElement
 * @Description: 显示高级飞屏元素
 */
public class AdvancedElement extends SpecialElement {

    /**
     * The only anim entity, stored in mAnimEntities[0]. frameControl writes its translate X, and
     * drawElement and createTouchEntity read it.
     */
    private AnimBitmap bitmap;
    /**停留时背景的X坐标*/
    private int targetX;
    /**资源管理器*/
    private AnimSceneResManager resManager;
    /**AdvancedSceneParameter*/
    private AdvancedSceneParameter parameter;
    /**动画插值器*/
    private AnimIntEvaluator evaluator;
    /**背景图片宽度*/
    private float bitmapWidth;
    /**背景图片下载监听*/
    private BgImageLoadingListener loadingListener = new BgImageLoadingListener();

    /**消息文本*/
    private CharSequence msg;
    /**消息文本绘制的Y坐标*/
    private float textY;
    /**消息text大小*/
    private int textSize;

    private TextPaint textPaint;
    private boolean bgLoaded;
    private int lineCount = 0;

    private TouchEntity touchEntity;

    public AdvancedElement(AnimScene animScene) {
        super(animScene);
        parameter = (AdvancedSceneParameter) (animScene.getSceneParameter());
        resManager = AnimSceneResManager.getInstance();
        init();
    }

    /**
     * 
     * @Description: 初始化
     */
    private void init(){
        msg = parameter.getMsg();

        /**
         * 背景图初始化:1.初始化bitmap 2.背景图初始化
         */
        bitmap = new AnimBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
        // 0x99 is 153, the same alpha the listener restores when it falls back to the default
        // image.
        bitmap.setAlpha(0x99);
        /**初始化mAnimEntities*/
        mAnimEntities[0] = bitmap;
        // Taken from the default drawable. Remote images are scaled to this width and height, so
        // the text offsets and tap rectangle stay valid after a swap.
        bitmapWidth = bitmap.getWidth();

        // Resting X leaves a 10px gap at the right edge: for example, screen width 1080 and
        // background width 600 give 470.
        targetX = (int) (resManager.getScreenW() - bitmapWidth - 10);
        evaluator = new AnimIntEvaluator(1 , 10 , resManager.getScreenW() ,
                targetX);

        textSize = resManager.getResources().getDimensionPixelSize(
                R.dimen.anim_upgrade_text_size);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        // Text origin relative to the background's top-left corner, in pixels.
        offsetX = resManager.dp2px(110);
        offsetY = resManager.dp2px(30);
    }


    /**
     * Ensures setInitialPosition applies the scene's starting point only once, on the first draw.
     */
    private boolean initialized;

    @Override
    public void drawElement(Canvas canvas) {
        // Must run first, because textY is seeded here before the line-count adjustment below adds
        // to it.
        setInitialPosition();

        // bgLoaded becomes true only after a successful load, so while a load is pending or after
        // a failure a new request is issued on every draw.
        if(!bgLoaded){
            if(!TextUtils.isEmpty(parameter.getBgUrl())){
                GiftSceneUtil.scaleBitmap(parameter.getBgUrl(), loadingListener, new BitmapProcessor() {

                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        try {
                            if (bitmap == null || bitmap.isRecycled()) {
                                return null;
                            }
                            // 生成初始Matrix
                            Matrix matrix = new Matrix();
                            // 获取缩放比
                            float scaleX = bitmapWidth / bitmap.getWidth();
                            // Scales the download to the default background's size: for example, a
                            // 1200x200 image onto a 600x100 default gives factors of 0.5 and 0.5.
                            float scaleY = AdvancedElement.this.bitmap.getHeight() / (float)bitmap.getHeight();
                            matrix.postScale(scaleX, scaleY);
                            // 按背景尺寸缩放bitmap
                            return  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        } catch (Exception e) {
                            // On any exception the processor returns null, the same as for a
                            // missing or recycled input.
                            e.printStackTrace();
                        }
                        return null;
                    }
                    });
            }
        }

        //绘制
        bitmap.animTranslate().animAlpha().draw(canvas);
        // Text X follows the background's current translate, so the text moves with it on entry
        // and exit.
        float bitmapTranslateX = bitmap.getTranslateX()+offsetX;

        // The message is laid out again on every frame, 175dp wide, with at most 3 lines and an
        // ellipsis at the end. msg must be non-null because of msg.length().
        StaticLayout textLayout = StaticLayoutWithMaxLines.create(msg, 0, msg.length(), textPaint, DensityUtil.dip2px(175), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, TextUtils.TruncateAt.END, DensityUtil.dip2px(175), 3);
        // Vertical centring runs once, while lineCount is still 0. One line moves the text down by
        // a full textSize and two lines by half of it; three lines are not moved. With textSize
        // 40, a single line starts 40px lower.
        if(lineCount == 0){
            lineCount = textLayout.getLineCount();
            if(lineCount == 1){
                textY += textSize;
            }else if(lineCount == 2){
                textY += textSize * 0.5f;
            }
        }
        // save/restore keeps the translate from shifting whatever is drawn on this canvas later.
        canvas.save();
        canvas.translate(bitmapTranslateX, textY);
        textLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Frames 1, 10 and 250 switch the evaluator to the entry, resting and exit ranges, and every
     * frame then takes its X from the current range. The method always returns false.
     */
    @Override
    public boolean frameControl(int frame) {
        if(frame == 1){
            evaluator.resetEvaluator(1, 10, resManager.getScreenW(), targetX);
        }else if(frame == 10){
            evaluator.resetEvaluator(10, 250, targetX, targetX);
            // The tap rectangle is registered when the resting phase begins, using the
            // background's X at that moment.
            SurfaceTouchManager.getDefault().addTouchEntity(createTouchEntity());
        }else if(frame == 250){
            evaluator.resetEvaluator(250, 260, targetX, -resManager.getScreenW());
            // The rectangle is removed as the exit starts, so the moving banner no longer answers
            // taps.
            SurfaceTouchManager.getDefault().removeTouchEntity(touchEntity);
        }

        // The evaluator result is truncated to int pixels.
        bitmap.setTranslateX((int)(evaluator.evaluate(frame)));
        return false;
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        // One slot, which init fills with the background bitmap.
        return new IAnimEntity[1];
    }

    /**
     * 
     * @ClassName: BgImageLoadingListener
     * @Description: 背景图片加载监听，失败时使用默认背景
     */
    class BgImageLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bg) {
            // On success the remote image is shown opaque and further requests stop. Otherwise the
            // default image returns at alpha 153, and bgLoaded stays false, so the next draw
            // requests the image again.
            if (bg != null && !bg.isRecycled()) {
                AdvancedElement.this.bitmap.setBitmap(bg);
                AdvancedElement.this.bitmap.setAlpha(255);
                bgLoaded = true;
            }else {
                AdvancedElement.this.bitmap.setBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
                AdvancedElement.this.bitmap.setAlpha(153);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            //初始化背景图
            AdvancedElement.this.bitmap.setBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
            AdvancedElement.this.bitmap.setAlpha(153);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

    }

    /**
     * Reads the scene's starting point once. The text's top starts offsetY below the background's
     * top.
     */
    private void setInitialPosition(){
        if(!initialized){
            AnimScene.SceneParameter param = mAnimScene.getSceneParameter();
            int bitmapTranslateY = param.getPoint().y;
            int bitmapTranslateX = param.getPoint().x;
            //初始化背景图
            bitmap.setTranslateX(bitmapTranslateX);
            bitmap.setTranslateY(bitmapTranslateY);
            textY = bitmapTranslateY + offsetY;
            initialized = true;
        }
    }

    private int offsetX;
    private int offsetY;

    /**
     * Builds the rectangle from the background's current position and the default size. It is kept
     * in touchEntity so that frameControl can remove the same object at frame 250.
     */
    private TouchEntity createTouchEntity() {
        touchEntity = new TouchEntity();
        int left = bitmap.getTranslateX();
        int right = (int) (left + bitmapWidth);
        int top = bitmap.getTranslateY();
        int bottom = top + bitmap.getHeight();
        Rect rect = new Rect(left, top, right, bottom);
        TouchEntity.TouchParameter touchParameter = new TouchEntity.TouchParameter();
        // A null or empty room id is passed on as "".
        if(TextUtils.isEmpty(parameter.getToRoomId())){
            touchParameter.setRid("");
        }else {
            touchParameter.setRid(parameter.getToRoomId());
        }
        touchParameter.setUid(parameter.getToRoomUid());
        touchParameter.setLinkUrl(parameter.getLinkurl());
        touchParameter.setRtype(parameter.getRtype());
        touchEntity.setRect(rect);
        touchEntity.setWhat(0x64);
        touchEntity.setTouchParameter(touchParameter);
        return touchEntity;
    }
}
