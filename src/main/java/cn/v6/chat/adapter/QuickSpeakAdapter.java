/*
 * Shows quick-speak phrases as tappable text chips, with a different background, text colour and
 * padding for tourists. Each tap passes the phrase at the holder's current layout position to an
 * OnItemClickListener and records a statistics event.
 */
package cn.v6.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.enjoy.bulletchat.R;
import com.v6.room.bean.QuickSpeakBean;

import java.util.List;

public class QuickSpeakAdapter extends RecyclerView.Adapter<QuickSpeakAdapter.SpeakViewHolder> {

    private Context context;
    private List<QuickSpeakBean> speakList;
    private OnItemClickListener itemClickListener;
    /**
     * Read on each bind, so a change only reaches rows that are bound again afterwards.
     */
    private boolean isTourist;

    public QuickSpeakAdapter(Context mContext, List<QuickSpeakBean> quickSpeak) {
        context = mContext;
        speakList = quickSpeak;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return speakList == null ? 0 : speakList.size();
    }


    public void setmIsTourists(boolean tourist) {
        isTourist = tourist;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(
            SpeakViewHolder viewHolder,
            int pos) {
        QuickSpeakBean bean = speakList.get(pos);
        viewHolder.speakTextView.setText(bean.getS());

        viewHolder.speakTextView.setBackgroundResource(isTourist ? R.drawable.fast_speak_bg : R.drawable.room_input_quick_speak_backgoud);
        viewHolder.speakTextView.setTextColor(isTourist ? ContextCompat.getColor(ContextHolder.getContext(), R.color.fast_speak_tourist_color) : ContextCompat.getColor(ContextHolder.getContext(), R.color.fast_speak_color));

        if (isTourist) {
            // Tourist chips get 11.5dp of left and 12dp of right padding; other chips get 17dp on
            // each side.
            viewHolder.speakTextView.setPadding(DensityUtil.dip2px(11.5f), 0, DensityUtil.dip2px(12f), 0);
        } else {
            viewHolder.speakTextView.setPadding(DensityUtil.dip2px(17f), 0, DensityUtil.dip2px(17f), 0);
        }

        ViewGroup.LayoutParams prams = viewHolder.speakTextView
                .getLayoutParams();

        // The text view's parent in the item layout must be a LinearLayout, or this cast fails.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) prams;
        int pad = DensityUtil.dip2px(10);
        int pad5 = DensityUtil.dip2px(5);

        // The first chip gets a 5dp left margin and the last a 5dp right margin, while inner chips
        // get 10dp on the left and 0 on the right, so neighbours sit 10dp apart; a single chip
        // gets 5dp on both sides.
        if (pos == 0) {
            mParams.leftMargin = pad5;
        } else {
            mParams.leftMargin = pad;
        }

        if (pos == speakList.size() - 1) {
            mParams.rightMargin = pad5;
        } else {
            mParams.rightMargin = 0;
        }

        viewHolder.speakTextView.setLayoutParams(mParams);
    }

    @Override
    public SpeakViewHolder onCreateViewHolder(
            ViewGroup viewGroup,
            int i) {
        return new SpeakViewHolder(LayoutInflater.from(context).inflate(R.layout.room_input_quick_speak_item, viewGroup, false));
    }

    public interface OnItemClickListener {
        void onItemClick(QuickSpeakBean chatBean);
    }

    class SpeakViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final TextView speakTextView;

        public SpeakViewHolder(View view) {
            super(view);
            this.speakTextView = view.findViewById(R.id.room_speak_item);
            // The listener is set once per holder; onClick looks up the item when tapped, so
            // recycled holders report the right phrase.
            this.speakTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The phrase is read at click time from the current layout position, and the event
                // is tracked only when a listener is set.
                QuickSpeakBean chatBean = speakList.get(getLayoutPosition());
                itemClickListener.onItemClick(chatBean);
                StatiscProxy.setEventTrackofQuickSpeakMoudleOnclick();
            }
        }
    }
}
