/*
 * Speech-bubble overlay that shows one chat message above the centre of the parent view for three
 * seconds. init picks a left or right bubble background from mirroring. selfShow then strips HTML,
 * adds smiley spans and starts a timer that calls resetAndDismiss. Finally it shows the
 * wrap-content popup at the parent's centre, shifted left by 36dp when mirrored.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.selnoro.PhoneSmileyParser;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

public class RadioChatPpw extends BaseRadioOverlayPpw<String> {

    private static final int mirrorOffset = DensityUtil.dip2px(36);

    private DraweeTextView textView;
    private PhoneSmileyParser smileyParser = PhoneSmileyParser.getInstance();


    public RadioChatPpw(Context context) {
        super(context);

        textView = new DraweeTextView(context);
        textView.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Caps the bubble at 96dp by 43dp and two lines, and ends any overflow with an ellipsis.
        textView.setMaxWidth(DensityUtil.dip2px(96));
        textView.setMaxHeight(DensityUtil.dip2px(43));
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);

        setContentView(textView);
    }

    @Override
    protected int[] mirrorPositions() {
        // Returns a new array on each call; init matches its type against these values, so date
        // rooms mirror types 6 and 10 and other rooms mirror 4 and 8.
        int[] chatMirrors = new int[2];
        if (mRoomType == ROOM_TYPE_DATE) {
            chatMirrors[0] = 6;
            chatMirrors[1] = 10;
        } else {
            chatMirrors[0] = 4;
            chatMirrors[1] = 8;
        }
        return chatMirrors;
    }

    @Override
    protected void selfInit(int posInParent) {
        textView.setBackground(mIsMirror ? ContextCompat.getDrawable(mContext, R.drawable.bg_radio_chat_left) : ContextCompat.getDrawable(mContext, R.drawable.bg_radio_chat_right));
    }

    @Override
    protected void selfShow(View parent, String chatMsg) {
        String msgPlainString = Html2Text.convertHtmlToText(chatMsg);
        Spannable spannable = smileyParser.addSmileySpans(msgPlainString);
        textView.setText(spannable);
        // Messages of at most two characters are centred; the length counted is that of the raw
        // message before HTML removal.
        textView.setGravity(chatMsg.length() > 2 ? Gravity.START : Gravity.CENTER);
        // mCompositeDisposable is non-null here, since show only calls selfShow while in use and
        // init always creates it. The timer emits once and completes after three seconds, and
        // doOnComplete runs on the main thread.
        mCompositeDisposable.add(Flowable.timer(3, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        resetAndDismiss();
                    }
                })
                .subscribe()
        );
        //center
        int parentX = mParentLocation[0] + parent.getMeasuredWidth() / 2 - (mIsMirror ? mirrorOffset : 0);
        int parentHeight = mRoomType == ROOM_TYPE_PERSONAL ? 70 : 40;
        int parentY = mParentLocation[1] + parent.getMeasuredHeight() / 2 - DensityUtil.dip2px(parentHeight);
        // Example: a parent at window x 100 and y 500, 200 wide and 100 high, in a normal room
        // gives x 200 (200 minus dip2px(36) when mirrored) and y 550 minus dip2px(40); a personal
        // room subtracts dip2px(70) instead.
        showAtLocation(parent,
                Gravity.NO_GRAVITY,
                parentX,
                parentY);
    }

    @Override
    protected int generatePpwWidth(View parent) {
        // Both sizes are WRAP_CONTENT, so the popup follows the text view's measured size.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int generatePpwHeight(View parent) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void selfReset() {

    }

    public static class RadioChatPpwFactory extends BaseRadioOverlayPpw.Factory {
        @Override
        public BaseRadioOverlayPpw createOverlayPpw(Context context, int ppwType) {
            // Only PPW_TYPE_CHAT produces a popup; any other type returns null.
            switch (ppwType) {
                case PPW_TYPE_CHAT:
                    return new RadioChatPpw(context);
                default:
                    return null;
            }
        }
    }
}
