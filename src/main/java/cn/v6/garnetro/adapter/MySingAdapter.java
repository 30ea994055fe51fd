/*
 * Backs a RecyclerView list of voice replies: the host fills it with setData or addData and drives
 * playback state through the small notify methods, each of which sends an Integer payload code.
 * All binding happens in the payload-aware onBindViewHolder, which does a full bind when no
 * payload is present and otherwise patches only the duration text and the icon on replyButton. The
 * type string, read there, selects the label wording and whether long presses are forwarded. Taps
 * on the play and reply buttons go to the ClickListener with the bean and the row's current
 * adapter position.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.MySingBean;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class MySingAdapter extends RecyclerView.Adapter<MySingAdapter.MySingHolder> {
    /**
     * Owned copy of the rows: setData and addData copy entries in with addAll, so later changes to
     * the caller's list are not seen.
     */
    private List<MySingBean.ContentBean.ListBean> items = new ArrayList<>();
    private Context context;
    private ClickListener clickListener;
    /**
     * Only compared against "1"; any other value, including null, takes the "回复我的" labels and
     * disables long-press forwarding.
     */
    private String type;
    //1:我回复的，2:回复我的
    public MySingAdapter(Context context) {
        this.context = context;
    }

    /**
     * 加载更多
     */
    public void addData(List<MySingBean.ContentBean.ListBean> list) {
        // The old size is the first inserted index, e.g. 10 rows plus 5 new gives
        // notifyItemRangeInserted(10, 5).
        int size = this.items.size();
        this.items.addAll(list);
        notifyItemRangeInserted(size,list.size());
    }

    /**
     * 删除单个
     */
    public void deleteAudioSucess(int postion){
        items.remove(postion);
        notifyItemRemoved(postion);
        if(items.size() ==0){
            clickListener.showEmpteView();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the remaining time on the bean so later rebinds can read it, then sends payload 1,
     * which puts lastTime into the duration text.
     */
    public void onTimeChanged(String time, int position) {
        if (position < 0 || position >= items.size())
            return;
        items.get(position).setLastTime(time);
        notifyItemChanged(position,1);
    }

    /**
     * Payload 6 restores the full duration and the play icon; unlike onTimeChanged, no upper bound
     * is checked here or in the other notify methods.
     */
    public void reSetPauseUI(int position) {
        if (position < 0) return;
        notifyItemChanged(position,6);
    }

    /**
     * Payload 3 changes only the icon back to play, leaving the duration text as it is.
     */
    public void resetPlayAudioIcon(int position) {
        if (position < 0) {
            return;
        }
        notifyItemChanged(position,3);
    }

    /**
     * Payload 5 shows the full duration together with the stop icon.
     */
    public void resetReply(int position) {
        if (position < 0) {
            return;
        }
        notifyItemChanged(position,5);
    }

    /**
     * Payload 2 restores only the full duration text.
     */
    public void resetTime(int position) {
        if (position < 0) {
            return;
        }
        notifyItemChanged(position,2);
    }

    public interface ClickListener {
        /**
         * 长按
         */
        void setOnLongClickListener(String id, int position);

        /**
         * 播放声音
         */
        void onClickVoicePul(MySingBean.ContentBean.ListBean listBean, int postion);

        /**
         * 回复声音
         */
        void onClickVoiceReply(MySingBean.ContentBean.ListBean listBean, int postion);

        /**
         * 展示emptyview
         */
        void showEmpteView();

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Removal is announced before the insert so the RecyclerView drops the old rows before it sees
     * the new range; with an empty adapter only the insert is sent.
     */
    public void setData(List<MySingBean.ContentBean.ListBean> list) {
        int size = items.size();
        if (size != 0) {
            items.clear();
            notifyItemRangeRemoved(0, size);
        }
        items.addAll(list);
        notifyItemRangeInserted(0, list.size());
    }

    /**
     * Payload 4 switches the icon to stop without touching the text.
     */
    public void setPlayAudioIcon(int position) {
        if (position < 0) {
            return;
        }
        notifyItemChanged(position,4);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * RecyclerView calls the three-argument overload, which replaces this one, so leaving it empty
     * does not skip any binding.
     */
    @Override
    public void onBindViewHolder(@NonNull MySingHolder holder, int position) {

    }

    @NonNull
    @Override
    public MySingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_sing, parent, false);
        return new MySingHolder(view);
    }

    static class MySingHolder extends RecyclerView.ViewHolder {
        V6ImageView avatar;
        TextView aliasText;
        ImageView sexIcon;
        ImageView playButton;
        TextView durationText;
        TextView receiverTypeText;
        ImageView replyButton;
        TextView dateText;
        View divider;

        public MySingHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_my_sing);
            aliasText = itemView.findViewById(R.id.tv_my_sing_alias);
            sexIcon = itemView.findViewById(R.id.iv_user_sex);
            playButton = itemView.findViewById(R.id.iv_sing_play);
            durationText = itemView.findViewById(R.id.tv_my_sing_audio_time);
            receiverTypeText =itemView.findViewById(R.id.tv_my_sing_receiver_type);
            replyButton = itemView.findViewById(R.id.iv_play_audio);
            dateText = itemView.findViewById(R.id.tv_my_sing_date);
            divider =itemView.findViewById(R.id.view_line_sing);

        }
    }
    /**
     * Shows the "user does not exist" toast only when the uid is null or empty; a non-empty uid
     * produces no visible action.
     */
    private void showUserMissingToast(String uid) {
        if(TextUtils.isEmpty(uid))
        ToastUtils.showToast("用户不存在");
    }
    @Override
    public void onBindViewHolder(@NonNull MySingHolder holder, int position, @NonNull List<Object> payloads) {
        // Guards against a stale position, for example a bind that arrives after deleteAudioSucess
        // has shrunk the list.
        if (position < 0 || position >= items.size())
            return;
        final MySingBean.ContentBean.ListBean bean = items.get(position);
        // Empty payloads mean a full bind. Otherwise every payload is applied in order, and each
        // must be one of the Integer codes 1–6 sent by the notify methods above.
        if(payloads.isEmpty()){
            if (holder != null) {
                // The first row's divider is white so it blends with the top of the list; every
                // other row gets the light blue-grey separator.
                if (position == 0) {
                    holder.divider.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.divider.setBackgroundColor(Color.parseColor("#f2f6fd"));
                }
                if ("1".equals(type)) {
                    holder.receiverTypeText.setText("1".equals(bean.getVoice_type()) ? "我接的唱一句：" : "我接的说一句：");
                } else {
                    holder.receiverTypeText.setText("1".equals(bean.getVoice_type()) ? "回复我的唱一句：" : "回复我的说一句：");
                }
                holder.aliasText.setText(TextUtils.isEmpty(bean.getAlias()) ? "" : bean.getAlias());
                // tm holds a numeric timestamp string that is converted to a long and then
                // formatted; an empty tm leaves the date blank.
                holder.dateText.setText(!TextUtils.isEmpty(bean.getTm()) ? (TimeUtils.timeFormat2(SafeNumberSwitchUtils.
                        switchLongValue(bean.getTm()))) : "");
                // An empty duration still shows the seconds mark, so the cell reads just a lone
                // quote rather than being blank.
                holder.durationText.setText(!TextUtils.isEmpty(bean.getDuration()) ? (bean.getDuration() + "\"") : "\"");
                // A full bind always resets the icon to play, so any stop state shown before a
                // rebind is lost unless a payload 4 or 5 follows.
                holder.replyButton.setImageResource(R.drawable.icon_sing_audio_play);
                if (!TextUtils.isEmpty(bean.getAvatar())) {
                    holder.avatar.setImageURI(Uri.parse(bean.getAvatar()));
                }
            }

        }else {
            for (Object payload : payloads) {
                int code = (int) payload;
                if(code==1){
                    holder.durationText.setText(bean.getLastTime() + "\"");
                }else if(code==2){
                    holder.durationText.setText(bean.getDuration() + "\"");
                }else if(code==3){
                    holder.replyButton.setImageResource(R.drawable.icon_sing_audio_play);
                }else if(code==4){
                    holder.replyButton.setImageResource(R.drawable.icon_stop1);
                }else if(code==5) {
                    holder.durationText.setText(bean.getDuration() + "\"");
                    holder.replyButton.setImageResource(R.drawable.icon_stop1);
                }else if(code==6){
                    holder.durationText.setText(bean.getDuration() + "\"");
                    holder.replyButton.setImageResource(R.drawable.icon_sing_audio_play);
                }
            }
        }
        // Listeners are reattached on every bind, partial ones included, and capture the bean for
        // this pass; the position is read at click time, so it stays correct after removals shift
        // the rows.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickVoicePul(bean, holder.getAdapterPosition());
            }
        });
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                clickListener.onClickVoiceReply(bean, holder.getAdapterPosition());

            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserMissingToast(bean.getUid());
            }
        });
        holder.aliasText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserMissingToast(bean.getUid());
            }
        });
        // The press is always consumed by returning true, but it is forwarded only when type is
        // "1".
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    if ("1".equals(type)) {
                        clickListener.setOnLongClickListener(bean.getId(),holder.getAdapterPosition());
                    }
                }
                return true;
            }
        });
    }
}
