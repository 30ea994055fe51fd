/*
 * Adapts the shared room title bar for radio rooms. The socket listener hook is left empty.
 * configureViewStatus switches the layout on whether the room is a personal radio broadcast. In a
 * non-personal room it shows an introduction label that opens RadioSettingActivity and restyles
 * the left info block. In a personal room it keeps the attention view and hides the host info,
 * recommend and introduction views. The online mic list is only held for other code to read.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.multivideo.fragment.RadioFragment;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.RadioSettingActivity;
import cn.v6.garnetro.ui.view.RoomTitleView;

import java.util.List;

/**
 * 电台头部
 *
 */
public class RadioRoomTitleView extends RoomTitleView {

    /**
     * Stored only through the setter. Nothing here reads it, and it stays null until set.
     */
    private List<RadioMICListBean.RadioMICContentBean> onlineMICList;

    public RadioRoomTitleView(@NonNull Context context) {
        super(context);
    }

    public RadioRoomTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioRoomTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setIndexrectopListener(ChatMsgSocket mMessageSocket) {
        // 电台房间此处不做处理
    }

    @Override
    protected void configureViewStatus(RoomFragmentBusinessable roomFragmentBusinessable, RoomActivityBusinessable roomActivityBusinessable, ImageView v_attention) {
        // This cast requires the activity-side interface to be a RadioFragment; any other
        // implementation throws ClassCastException.
        if (!((RadioFragment) roomActivityBusinessable).isPersonRadio()) {// 非个人播
            findViewById(R.id.iv_host).setVisibility(GONE);
            final TextView tv_play_introduction = (TextView) findViewById(R.id.tv_play_introduction);
            tv_play_introduction.setVisibility(VISIBLE);
            tv_play_introduction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings screen opens only when both the wrapped room info and its param
                    // bean exist. Otherwise the tap does nothing. The bean, auth key and uid are
                    // passed under the keys the settings activity reads.
                    if (roomActivityBusinessable.getWrapRoomInfo() != null && roomActivityBusinessable.getWrapRoomInfo().getRoomParamInfoBean() != null) {
                        Intent intent = new Intent(getContext(), RadioSettingActivity.class);
                        intent.putExtra("radio_room_info_bean", roomActivityBusinessable.getWrapRoomInfo().getRoomParamInfoBean().getRadioRoomInfoBean());
                        intent.putExtra("radio_auth_key_bean", roomActivityBusinessable.getAuthKeyBean());
                        intent.putExtra("radio_uid", roomActivityBusinessable.getUid());
                        getContext().startActivity(intent);
                    }
                }
            });
            View rl_info_left = findViewById(R.id.rl_info_left);
            rl_info_left.setBackground(getResources().getDrawable(R.drawable.room_mutil_radio_title_info_left_bg_shape));
            RelativeLayout.LayoutParams rl_info_left_layout = (RelativeLayout.LayoutParams) rl_info_left.getLayoutParams();
            // Clearing the left margin lets the restyled info block sit flush with the parent's
            // left edge.
            rl_info_left_layout.leftMargin = 0;
        } else {
            // When v_attention is null, nothing is stored or hidden, and the personal-room views
            // keep their layout defaults.
            if (v_attention != null) {
                this.v_attention = v_attention;
                findViewById(R.id.rl_info_left).setVisibility(GONE);
                findViewById(R.id.iv_host_recommend).setVisibility(GONE);
                findViewById(R.id.tv_play_introduction).setVisibility(GONE);// 个人播
            }
        }
    }
    public List<RadioMICListBean.RadioMICContentBean> getOnlineMIClist() {
        return onlineMICList;
    }

    public void setOnlineMIClist(List<RadioMICListBean.RadioMICContentBean> onlineMIClist) {
        this.onlineMICList = onlineMIClist;
    }
}
