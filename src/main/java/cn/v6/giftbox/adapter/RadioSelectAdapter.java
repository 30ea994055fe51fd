/*
 * Shows RadioUser entries as round avatars, each with a mic-seat label, and reports avatar taps by
 * position. The adapter keeps the caller's list itself, not a copy. Every bind builds a new Fresco
 * drawee hierarchy with a placeholder and circular rounding, and a coloured border of width 1 dp
 * for selected users versus 0 for others. The label's selected state follows the same flag, and
 * the holder's layout resources use it to style the label.
 */
package cn.v6.giftbox.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.giftbox.R;
import cn.v6.giftbox.bean.RadioUser;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.util.List;

public class RadioSelectAdapter extends RecyclerView.Adapter<RadioSelectAdapter.MicViewHolder> {

    private List<RadioUser> userList;
    private OnClickItemListener clickListener;

    public RadioSelectAdapter(List<RadioUser> mList) {
        this.userList = mList;
    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MicViewHolder holder, int position) {
        // Guards against binding when the list is null or empty.
        if (userList==null || userList.isEmpty()){
            return;
        }
        RadioUser userInfoBean = userList.get(position);
        holder.headIcon.setImageURI(userInfoBean.getUserpic());
        String micSeat = userInfoBean.getMicSeat();
        // When micSeat is empty, the TextView keeps whatever text it already held.
        if (!TextUtils.isEmpty(micSeat)) {
            holder.micText.setText(micSeat);
        }
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        if (userInfoBean.isSelect()) {
            roundingParams.setBorder(Color.parseColor("#ffeb555c"), DensityUtil.dip2px(1f));
            holder.micText.setSelected(true);
        } else {
            // Border width 0 means no border is drawn, so the colour given here does not show.
            roundingParams.setBorder(Color.parseColor("#ff71d5"), DensityUtil.dip2px(0f));
            holder.micText.setSelected(false);
        }
        // A fresh hierarchy is built on each bind because its rounding and border depend on the
        // row's selection state.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ContextHolder.getContext().getResources()).build();
        hierarchy.setPlaceholderImage(R.drawable.radio_portrait_default);
        hierarchy.setRoundingParams(roundingParams);
        holder.headIcon.setHierarchy(hierarchy);
    }

    @NonNull
    @Override
    public MicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View parentView = inflateView(parent, R.layout.item_radio_mic);
        return new MicViewHolder(parentView);
    }

    private View inflateView(ViewGroup parent, int id) {
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    class MicViewHolder extends RecyclerView.ViewHolder {

        private V6ImageView headIcon;
        private TextView micText;

        MicViewHolder(View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.iv_head_icon);
            micText = itemView.findViewById(R.id.tv_mic_value);
            // Only the avatar responds to taps, not the whole row.
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat taps are filtered first; then positions at or past the end of
                    // the list are ignored, which covers the list shrinking after a refresh.
                    int position = getAdapterPosition();
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (userList == null || position >= userList.size()) {
                        // 界面刷新后，position可能会大于界面列表数量
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onClickHeadPic(position);
                    }
                }
            });
        }
    }

    public interface OnClickItemListener {
        void onClickHeadPic(int position);
    }
}
