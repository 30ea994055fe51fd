/*
 * Shows the radio room's microphone seats in a RecyclerView, with controls to toggle a mic or take
 * a user off it. setData copies the incoming list and reorders it so the logged-in user comes
 * first and the seat-99 entry comes next, then redraws all rows. onBindViewHolder decides for each
 * row which controls to show. Every row gets them when the ICallSequence reports call identity 1;
 * otherwise only the logged-in user's row does. Taps are passed to the OnClickItemListener with
 * the row's uid, seat or whole bean, and the adapter sends nothing itself.
 */
package cn.v6.garnetro.ui.phone.call;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class RadioCallManagerAdapter extends RecyclerView.Adapter<RadioCallManagerAdapter.ItemViewHolder> {

    /**
     * The adapter's own copy of the seats. setData replaces it wholesale and sortList reorders it;
     * click handlers read it by position.
     */
    private List<RadioMICListBean.RadioMICContentBean> data;
    private Context context;
    private OnClickItemListener onClickItemListener;
    /**
     * Supplies the call identity and room business object that control which buttons and sex
     * labels appear. It may be null, in which case only the user's own row shows controls and the
     * sex tag stays hidden.
     */
    private ICallSequence callSequence;

    public RadioCallManagerAdapter(Context context, ICallSequence callSequence) {
        data = new ArrayList<>();
        this.context = context;
        this.callSequence = callSequence;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null list is ignored and the current rows stay. An empty list clears them. The caller's
     * list is copied into this.data, so later changes to it reach the adapter only through another
     * setData call.
     */
    public void setData(List<RadioMICListBean.RadioMICContentBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            sortList();
            notifyDataSetChanged();
        }
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    // 自己排在第一位，主持（seat 99）紧随其后
    private void sortList() {
        // Example: [A seat 3, me seat 5, H seat 99, B seat 1] yields betterList [A, B] from the
        // loop. Then me is inserted at 0 and H at 1, giving [me, H, A, B]. The other entries keep
        // their relative order.
        List<RadioMICListBean.RadioMICContentBean> betterList = new ArrayList<>();
        //我在麦上，优先排序主持之前，第一顺位
        RadioMICListBean.RadioMICContentBean myInfo = null;
        //主持
        RadioMICListBean.RadioMICContentBean host = null;
        for (RadioMICListBean.RadioMICContentBean bean : data) {
            // The user's own entry counts as "me" only when it is not in seat 99. If the user
            // holds seat 99, it falls through and is treated as the host. When several entries
            // match a branch, the later one overwrites the variable.
            if (UserInfoUtils.getLoginUID().equals(bean.getUid()) && !"99".equals(bean.getSeat())) {
                myInfo = bean;
                continue;
            }
            if ("99".equals(bean.getSeat())) {
                host = bean;
                continue;
            }
            betterList.add(bean);
        }
        if (myInfo != null) {
            betterList.add(0, myInfo);
        }
        if (host != null) {
            // With no separate own entry the host takes index 0; otherwise it takes index 1 so the
            // user stays first.
            if (myInfo == null) {
                betterList.add(0, host);
            } else {
                betterList.add(1, host);
            }
        }
        data.clear();
        data.addAll(betterList);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        // The divider is hidden above the first row only.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        RadioMICListBean.RadioMICContentBean bean = data.get(position);
        // An empty avatar, alias or seat leaves whatever the recycled view last showed in that
        // field.
        if (!TextUtils.isEmpty(bean.getPicuser())) {
            holder.headImage.setImageURI(Uri.parse(bean.getPicuser()));
        }
        if (!TextUtils.isEmpty(bean.getAlias())) {
            holder.nameView.setText(bean.getAlias());
        }
        if (!TextUtils.isEmpty(bean.getSeat())) {
            holder.seatView.setText(bean.getSeat());
        }
        // Sound "1" means the mic is open, so the button offers 闭麦 (close) with the close-style
        // colors. Any other value, including null, offers 开麦 (open).
        holder.controlCallView.setText("1".equals(bean.getSound()) ? "闭麦" : "开麦");
        if ("1".equals(bean.getSound())) {
            holder.controlCallView.setTextColor(context.getResources().getColor(R.color.c_2DC6A9));
            holder.controlCallView.setBackground(context.getResources().getDrawable(R.drawable.shape_close_mic_bg));
        } else {
            holder.controlCallView.setTextColor(context.getResources().getColor(R.color.white));
            holder.controlCallView.setBackground(context.getResources().getDrawable(R.drawable.shape_open_mic_bg));
        }

        // RadioCallSequence returns identity 1 only when the auth key marks a radio compere. In
        // that case both controls appear on every row.
        if (callSequence != null && callSequence.getCallIdentity() == 1) {
            holder.controlCallView.setVisibility(View.VISIBLE);
            holder.downCallView.setVisibility(View.VISIBLE);
        } else {
            if (UserInfoUtils.getLoginUID().equals(bean.getUid())) {
                holder.controlCallView.setVisibility(View.VISIBLE);
                holder.downCallView.setVisibility(View.VISIBLE);
            } else {
                holder.controlCallView.setVisibility(View.GONE);
                holder.downCallView.setVisibility(View.GONE);
            }
        }
        // The own-row check runs before the seat-99 check, so a user holding seat 99 is labelled 我
        // rather than 主持. Either label hides the seat number.
        if (UserInfoUtils.getLoginUID().equals(bean.getUid())) {
            holder.hintView.setText("我");
            holder.hintView.setVisibility(View.VISIBLE);
            holder.seatView.setVisibility(View.GONE);
        } else if ("99".equals(bean.getSeat())) {
            holder.hintView.setText("主持");
            holder.hintView.setVisibility(View.VISIBLE);
            holder.seatView.setVisibility(View.GONE);
        } else {
            holder.hintView.setText("");
            holder.hintView.setVisibility(View.GONE);
            holder.seatView.setVisibility(View.VISIBLE);
        }
        // The sex tag can only become visible in blind-date radio rooms. The block below can still
        // hide it for an empty or unknown sex, but never shows it.
        holder.sexView.setVisibility(callSequence != null && callSequence.getRoomActivityBusinessable() != null &&
                callSequence.getRoomActivityBusinessable() instanceof RadioActivityBusiness &&
                ((RadioActivityBusiness) callSequence.getRoomActivityBusinessable()).isBlindDateType() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(bean.getSex())) {
            int sexTextId = 0;
            int sexColorId = 0;
            // Sex codes follow RadioCallSequence. "0" and any unrecognised value leave both ids at
            // 0, which hides the tag. "1" (woman) and "2" (man) set the text and color.
            switch (bean.getSex()) {
                case RadioCallSequence.SEAT_SEX_UNKNOWN:
                    break;
                case RadioCallSequence.SEAT_SEX_WOMAN:
                    sexTextId = R.string.radio_call_sequence_sex_woman;
                    sexColorId = R.color.color_ff5f81;
                    break;
                case RadioCallSequence.SEAT_SEX_MAN:
                    sexTextId = R.string.radio_call_sequence_sex_man;
                    sexColorId = R.color.color_5aa0ff;
                    break;
                default:
                    break;
            }
            if (sexTextId != 0) {
                holder.sexView.setText(context.getText(sexTextId));
            } else {
                holder.sexView.setVisibility(View.GONE);
            }
            if (sexColorId != 0) {
                holder.sexView.setTextColor(ContextCompat.getColor(context, sexColorId));
            }
        } else {
            holder.sexView.setVisibility(View.GONE);
        }
        // Each handler reads the row through the position captured at bind time. A null listener
        // makes taps do nothing.
        holder.downCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener == null) {
                    return;
                }
                onClickItemListener.onClickDownCall(data.get(position).getUid(), data.get(position).getSeat());
            }
        });
        holder.controlCallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener == null) {
                    return;
                }
                onClickItemListener.changeVoiceSound(data.get(position));
            }
        });
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener == null) {
                    return;
                }
                onClickItemListener.onItemClick(data.get(position).getUid());
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context and not attached, so RecyclerView can place the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_radio_call_manager, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    /**
     * Caches a row's views once per inflated layout, so binding avoids repeated findViewById
     * lookups.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        V6ImageView headImage;
        TextView nameView, downCallView, controlCallView, seatView,hintView,sexView;
        View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view_divider);
            headImage = ((V6ImageView) itemView.findViewById(R.id.iv_head));
            nameView = ((TextView) itemView.findViewById(R.id.tv_name));
            sexView = ((TextView) itemView.findViewById(R.id.tv_sex));
            downCallView = ((TextView) itemView.findViewById(R.id.tv_down_call));
            controlCallView = ((TextView) itemView.findViewById(R.id.iv_control_call));
            seatView = ((TextView) itemView.findViewById(R.id.tv_user_seat));
            hintView = ((TextView) itemView.findViewById(R.id.tv_user_hint));
        }

    }

    /**
     * Row tap callbacks. RadioCallSequence has matching onClickDownCall and changeVoiceSound
     * methods that send the corresponding socket commands.
     */
    public interface OnClickItemListener {

        void onClickDownCall(String uid, String seat);

        void changeVoiceSound(RadioMICListBean.RadioMICContentBean bean);

        void onItemClick(String uid);

    }
}
