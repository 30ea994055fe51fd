/*
 * Renders a LongZhuMessage as a bubble with one image and briefly plays a GIF for fresh messages.
 * newView stores the context and caches the image and background layout in a ViewHolder. bindView
 * picks the right or left bubble from the message direction, then calls isShow on the message's tm
 * to decide whether to play the GIF. If the GIF plays and the stored context is a
 * ConversationActivity, a two-second timer tied to that activity's lifecycle swaps it for the
 * static picture. Otherwise the static picture is set at once.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.message.LongZhuMessage;

import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.example.im6moudle.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@ProviderTag(messageContent = LongZhuMessage.class)
public class LongZhuMessageProvider extends IContainerItemProvider.MessageProvider<LongZhuMessage> {

    /**
     * Holds the context from the latest newView call; bindView uses it to find a
     * ConversationActivity whose lifecycle the timer can bind to.
     */
    private Context mContext;

    @Override
    public Spannable getContentSummary(LongZhuMessage data) {
        return new SpannableString("龙珠挑战");
    }

    @Override
    public void onItemClick(View view, int i, LongZhuMessage imageMessage, UIMessage uiMessage) {

    }

    /**
     * tm is compared with the clock in epoch seconds, so a message counts as fresh for under 2
     * seconds after tm. For example, with tm 1000 and a clock of 1001.5 s (1001 after integer
     * division), 1002 > 1001 is true; at 1002 s the result is false.
     */
    private boolean isShow(String tm) {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        int startTime = Integer.parseInt(tm);
        if (startTime + 2 > (timeInMillis / 1000)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_long_zhu, null);
        ViewHolder holder = new ViewHolder();

        holder.ivUserHead = view.findViewById(R.id.siv_user_head);
        holder.layoutView = view.findViewById(R.id.layout_long_zhu_bg);
        view.setTag(holder);

        return view;
    }

    static class ViewHolder {
        V6ImageView ivUserHead;
        ConstraintLayout layoutView;
    }

    @Override
    public void bindView(View view, int i, LongZhuMessage longZhuMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Sent messages get the right-hand bubble and received ones the left, drawn from the
        // library's bubble drawables.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.layoutView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
        } else {
            holder.layoutView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
        }
        if (isShow(longZhuMessage.getTm())) {
            holder.ivUserHead.setGifURI(Uri.parse(longZhuMessage.getGifUrl()));
            if (mContext != null && mContext instanceof ConversationActivity) {
                // The timer emits once, after 2 seconds, on the main thread. Binding it to the
                // activity lifecycle stops it from firing after the activity is destroyed. When it
                // fires, the GIF is cleared and the static picture is loaded.
                Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle((ConversationActivity) mContext)).subscribe(l -> {
                    holder.ivUserHead.setGifURI(null);
                    holder.ivUserHead.setImageURI(longZhuMessage.getPicUrl());

                });
            } else {
                // With no activity to bind the timer to, the GIF is cleared straight away and the
                // static picture is shown.
                holder.ivUserHead.setGifURI(null);
                holder.ivUserHead.setImageURI(longZhuMessage.getPicUrl());
            }
        } else {
            // Messages older than the freshness window show only the static picture.
            holder.ivUserHead.setImageURI(longZhuMessage.getPicUrl());
        }

    }
}
