/*
 * Extends the video call-sequence dialog with a second list showing on-mic users. Clicks in that
 * list, for taking a user off mic, switching sound or opening a profile, are forwarded to the
 * listener inherited from the parent.
 */
package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;

import java.util.List;

/**
 * 电台麦序框：在视频麦序框之上加麦上用户列表（下麦、开关麦）
 */
public class RadioCallSequenceDialog extends VideoCallSequenceDialog {

    private RadioCallManagerAdapter onlineMicAdapter;

    public RadioCallSequenceDialog(Activity activity, ICallSequence callSequence) {
        // super has built the parent views by this point, so rv_online_mic can be looked up here.
        super(activity, callSequence);
        RecyclerView onlineMicView = findViewById(R.id.rv_online_mic);
        // The base dialog never touches this list; only the radio dialog makes it visible.
        onlineMicView.setVisibility(View.VISIBLE);
        onlineMicView.setLayoutManager(new LinearLayoutManager(activity));
        onlineMicAdapter = new RadioCallManagerAdapter(activity, callSequence);
        onlineMicAdapter.setOnClickItemListener(new RadioCallManagerAdapter.OnClickItemListener() {
            @Override
            public void onClickDownCall(String uid, String seat) {
                // listener is read at click time, so a listener set after construction still
                // receives these events. With none set, clicks do nothing.
                if (listener != null) {
                    listener.onClickDownCall(uid, seat);
                }
            }

            @Override
            public void changeVoiceSound(RadioMICListBean.RadioMICContentBean bean) {
                if (listener != null) {
                    listener.changeVoiceSound(bean);
                }
            }

            @Override
            public void onItemClick(String uid) {
                if (listener != null) {
                    listener.showUserInfoDialog(uid);
                }
            }
        });
        onlineMicView.setAdapter(onlineMicAdapter);
    }

    @Override
    public void updateRadioOnLineMicList(List<RadioMICListBean.RadioMICContentBean> onLineMicList) {
        // This replaces the base no-op and hands the list straight to the adapter.
        onlineMicAdapter.setData(onLineMicList);
    }
}
