/*
 * Shows a row of mic seat users, each drawn as a round avatar with a seat label. A selected user
 * gets a 1dp gold ring and the checked label style. The list is passed in and kept by reference,
 * and clicks go to an OnItemClickListener that each holder copies when it is created.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.giftbox.bean.RadioUser;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.util.List;

public class OpenGuardMicAdapter extends RecyclerView.Adapter {

    private Context             context;
    private List<RadioUser> users;
    private OnItemClickListener listener;

    public OpenGuardMicAdapter(Context context, List<RadioUser> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * A null or empty list returns early; getItemCount reports 0 in that case, so binding normally
     * does not reach here.
     */
    private void bindUser(MicHolder holder, int position) {
        if (users == null || users.isEmpty())
            return;

        RadioUser user = users.get(position);
        holder.avatar.setImageURI(user.getUserpic());

        String micSeat = user.getMicSeat();
        // An empty seat string leaves the TextView as it was, so a recycled holder keeps the label
        // it showed for its previous user.
        if (!TextUtils.isEmpty(micSeat)) {
            holder.micSeatText.setText(micSeat);
        }
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        // Both branches keep the same border colour and change only its width, 1dp when selected
        // and 0 otherwise, so unselected avatars show no visible ring.
        if (user.isSelect()) {
            roundingParams.setBorder(Color.parseColor("#e1a400"), DensityUtil.dip2px(1.0F));
            holder.micSeatText.setBackgroundResource(R.drawable.open_guard_mail_checked);
            holder.micSeatText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            roundingParams.setBorder(Color.parseColor("#e1a400"), DensityUtil.dip2px(0.0F));
            holder.micSeatText.setBackgroundResource(R.drawable.open_guard_mail_unchecked);
            holder.micSeatText.setTextColor(Color.parseColor("#4D4D4D"));
        }
        // A new Fresco hierarchy is built on every bind and installed on the avatar, combining the
        // default portrait placeholder with this user's rounding.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ContextHolder.getContext().getResources()).build();
        hierarchy.setPlaceholderImage(R.drawable.radio_portrait_default);
        hierarchy.setRoundingParams(roundingParams);
        holder.avatar.setHierarchy(hierarchy);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindUser((MicHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The current listener is handed to the holder here, so setOnItemClickListener must be
        // called before the holders are created; holders that already exist keep the listener they
        // received.
        return new MicHolder(LayoutInflater.from(context).inflate(R.layout.item_open_guard_mic, parent, false), listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class MicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private V6ImageView       avatar;
        private TextView          micSeatText;
        private OnItemClickListener listener;

        public MicHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            avatar = itemView.findViewById(R.id.iv_head);
            micSeatText = itemView.findViewById(R.id.tv_mic);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The view passed on is the tapped row view itself.
                listener.onItemClick(v, getPosition());
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
