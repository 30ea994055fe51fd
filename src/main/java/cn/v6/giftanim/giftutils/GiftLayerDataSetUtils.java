/*
 * Builds the styled text shown on a gift overlay and fills three SVGAImageView layers from .svga
 * assets chosen by grade or gift id: the combo number, the gift frame with a remote picture, and a
 * text layer. Each view's tag holds either a pending delayed-start Runnable or the URL the view
 * was last given. The methods read that tag to cancel an old delayed start or to drop a parse
 * result that arrives too late.
 */
package cn.v6.giftanim.giftutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import cn.v6.giftanim.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bugly.BuglyLogProxy;
import cn.v6.garnetro.v6library.bugly.CrashReportProxy;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

public class GiftLayerDataSetUtils {

    /**
     * Colours parsed as ARGB: the nickname colour is white with alpha e6, and the gift-name colour
     * is opaque.
     */
    private static int nickColor = Color.parseColor("#e6ffffff");
    private static int giftColor = Color.parseColor("#fef96a");

    /**
     * 获取礼物浮层的 spannable
     * @param fNickName - 发送者昵称
     * @param fGiftName - 礼物名
     */
    public static SpannableStringBuilder getGiftLayerSpan(String fNickName, String fGiftName, String fRepeatCount) {

        // Final layout is nickname, newline, a one-character prefix, gift name, space, count, and
        // a one-character suffix. For "Ann", "Rose" and "9" that gives nickname 0–3, newline at 3,
        // prefix at 4, gift name 5–9, count 10–11 and suffix 11–12, for a length of 12.
        StringBuilder sb = new StringBuilder("\u9001" + fGiftName + " " + fRepeatCount+"\u4e2a");


        int startNickIndex = 0;
        int endNickIndex = 0;
        int startSendCharIndex = 0;
        int endStartSendCharIndex = 0;
        int startGiftIndex = 0;
        int endStartGiftCharIndex = 0;
        int startNumIndex = 0;
        int endNumIndex = 0;
        int length = 0;
        // 先插入了昵称
        sb.insert(0, "\n");
        sb.insert(0, fNickName);

        // 送
        startNickIndex = sb.toString().indexOf(fNickName);
        // The nickname is inserted at position 0, so indexOf normally finds it at 0.
        endNickIndex = startNickIndex + (fNickName == null ? 0 : fNickName.length());
        LogUtils.d("giftLayer","startNickIndex="+startNickIndex+"---endNickIndex="+endNickIndex);
        // indexOf takes the first match, so a nickname that contains the prefix character moves
        // this index inside the nickname.
        startSendCharIndex = sb.toString().indexOf("\u9001");
        endStartSendCharIndex = startSendCharIndex + 1;
        LogUtils.d("giftLayer","startSendCharIndex= "+startSendCharIndex+"---endStartSendCharIndex= "+endStartSendCharIndex);

        // 礼物名
        startGiftIndex = sb.toString().lastIndexOf(fGiftName);
        // lastIndexOf is used so that a nickname containing the gift name does not pull the span
        // onto the first line.
        endStartGiftCharIndex = startGiftIndex + (fGiftName == null ? 0 : fGiftName.length());
        LogUtils.d("giftLayer","startGiftIndex= "+startGiftIndex+"---endStartGiftCharIndex= "+endStartGiftCharIndex);

        // 数目
        startNumIndex = sb.toString().lastIndexOf(fRepeatCount);
        // The count sits just before the one-character suffix, so lastIndexOf finds the count
        // itself even when the same digits appear earlier in the text.
        endNumIndex = startNumIndex +(fRepeatCount == null ? 0 : fRepeatCount.length());
        LogUtils.d("giftLayer","startNumIndex="+startNumIndex+"---endNumIndex="+endNumIndex);

        length = sb.toString().length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb.toString());
        // setSpan throws on a negative index or an end before the start. The catch logs every
        // index and the text, reports the exception, and returns the builder with only the spans
        // set before the failure.
        try {

            spannableStringBuilder.setSpan(new ForegroundColorSpan(nickColor), startNickIndex, endNickIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(giftColor), startGiftIndex, endStartGiftCharIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.0f), startNickIndex, endNickIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 昵称
            // One span runs from the prefix to the end of the gift name, so the prefix and the
            // name are scaled together.
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.1f), startSendCharIndex, endStartGiftCharIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 送+名称
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.4f), startNumIndex, endNumIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 礼物数量
            // From the end of the count to the end of the text, which covers only the suffix
            // character.
            spannableStringBuilder.setSpan(new RelativeSizeSpan(0.9f), endNumIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 个


            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), startNumIndex, endNumIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {

            String print ="giftLayer-->" +
                    "startNickIndex="+startNickIndex+"---endNickIndex="+endNickIndex
            +"startSendCharIndex= "+startSendCharIndex+"---endStartSendCharIndex= "+endStartSendCharIndex
            +"startGiftIndex= "+startGiftIndex+"---endStartGiftCharIndex= "+endStartGiftCharIndex
            +"startNumIndex="+startNumIndex+"---endNumIndex="+endNumIndex;

            BuglyLogProxy.e("giftLayer",print + "\n" + sb.toString());
            CrashReportProxy.postCatchedException(e);
        }
        return spannableStringBuilder;
    }

    /**
     *  [1]连击数字 Svga
     * @param animationView 帧动画更换数字
     */
    public static void setSvgaGifNum(final int numGrade, final SVGAImageView animationView, final Bitmap bitmap, final boolean isSend) {
        // Loads "seria_<grade>.svga" from assets and plays it once, with the "number" image
        // replaced by the given bitmap.
        SVGAParser parser = new SVGAParser(animationView.getContext());
        final String sufixName = "seria_"+numGrade+".svga";
        LogUtils.e("giftLayer","num svga = "+sufixName+"numGrade="+numGrade);
        animationView.setLoops(1);
        // Clears the previous drawable before the new one is parsed, so the view shows nothing
        // until parsing completes or if it fails.
        if (animationView.getDrawable() instanceof SVGADrawable) { //清除上一次的
            ((SVGADrawable) animationView.getDrawable()).clear();
        }
        // Cancels a delayed start left by an earlier call. The tag is not reset here; it is
        // replaced when a new delayed start is posted.
        if(animationView.getTag() instanceof Runnable){
            animationView.removeCallbacks((Runnable)animationView.getTag());
        }
        parser.decodeFromAssets(sufixName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoEntity) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                dynamicEntity.setDynamicImage(bitmap,"number");
                SVGADrawable drawable = new SVGADrawable(videoEntity, dynamicEntity);
                animationView.setImageDrawable(drawable);
                LogUtils.e("giftLayer","setSvgaGifNum onComplete ------");
                // A send waits 300 ms and keeps the Runnable in the tag so the next call can
                // cancel it; otherwise playback starts at once.
                if(isSend){
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            animationView.startAnimation();
                        }
                    };
                    animationView.setTag(runnable);
                    animationView.postDelayed(runnable,300);

                }else{
                    animationView.startAnimation();
                }

            }
            @Override
            public void onError() {
                LogUtils.e("giftLayer", "onError ------" );
            }
        });
    }


    /**
     *  [2]礼物框 SVGA
     */
    public static void setSvgaGiftLayer(int giftId, final String url, final SVGAImageView animationView) {
        // Loads "gift_<id>.svga" from assets and puts the picture at url into the "pic" slot.
        SVGAParser parser = new SVGAParser(animationView.getContext());
        String sufixName = "gift_" + giftId+".svga";
        LogUtils.e("giftLayer","gift svga = "+sufixName+"gift-url="+url);
        // The tag is written before the asynchronous parse, so when several calls overlap on one
        // view, only the latest URL is applied.
        animationView.setTag(url);
        animationView.setLoops(0);
        parser.decodeFromAssets(sufixName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoEntity) {
                // 只有 URL 一致 才设置 防止闪烁
                Object tag = animationView.getTag();
                // A result for a URL other than the one in the tag is dropped, so an earlier,
                // slower parse cannot replace a newer gift.
                if(url.equals(tag)){
                    Bitmap defGiftBitmap = BitmapFactory.decodeResource(ContextHolder.getContext().getResources(), R.drawable.phone_gift_def_bg);
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // The default drawable is passed along with the URL when it decodes; otherwise
                    // only the URL is set.
                    if((defGiftBitmap != null) && (!defGiftBitmap.isRecycled())){
                        dynamicEntity.setDynamicImage(url,"pic",defGiftBitmap);
                    }else{
                        dynamicEntity.setDynamicImage(url,"pic");
                    }
                    SVGADrawable drawable = new SVGADrawable(videoEntity,dynamicEntity);
                    animationView.setImageDrawable(drawable);
                    animationView.startAnimation();
                }
            }
            @Override
            public void onError() {
                LogUtils.e("giftLayer", "onError ------" );
            }
        });
    }

    /**
     * [3] 文字层
     */
    public static void setSvgaTextLayer(final int numGrade, final SVGAImageView animationView, SpannableStringBuilder spannableStringBuilder) {
        // Loads "layer_<grade>.svga" from assets.
        SVGAParser parser = new SVGAParser(animationView.getContext());
        String sufixName = "layer_"+numGrade+".svga";
        LogUtils.e("giftLayer","layer svga="+sufixName);
        animationView.setLoops(0);
        // Cancels a pending delayed start and clears the tag, so a slow earlier call cannot start
        // over this one.
        if (animationView.getTag() instanceof Runnable){ //移除上一次延迟启动的动画
            animationView.removeCallbacks((Runnable)animationView.getTag());
            animationView.setTag(null);
        }
        parser.decodeFromAssets(sufixName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoEntity) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                SVGADrawable drawable = new SVGADrawable(videoEntity);
                animationView.setImageDrawable(drawable);
                // Grades 3 and up start after 300 ms and keep the Runnable in the tag; lower
                // grades start immediately.
                if(numGrade >= 3 ){
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            animationView.startAnimation();
                        }
                    };
                    animationView.setTag(runnable);
                    animationView.postDelayed(runnable,300);
                }else{
                    animationView.startAnimation();
                }

            }
            @Override
            public void onError() {
                LogUtils.e("giftLayer", "onError ------" );
            }
        });
    }
}
