/*
 * Renders one seat indicator, which is either a fixed icon for the room anchor or an attention
 * view for any other user, never both. The parent hands in a user bean whose anchor flag it has
 * already set, and forwards its LifecycleOwner to the attention view.
 */
package cn.v6.garnetro.pk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.MultiUserMicListMsgBean;

public class MultiUserPkIndicateView extends FrameLayout {
    private MultiUserAttentionView attentionView;
    private ImageView roomersIcon;

    public MultiUserPkIndicateView(Context context) {
        this(context, null);
    }

    public MultiUserPkIndicateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiUserPkIndicateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_multi_user_pk_indicate, this, true);
        attentionView = findViewById(R.id.multi_attention);
        roomersIcon = findViewById(R.id.multi_roomers);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (attentionView != null) {
            attentionView.setLifeCycleOwner(owner);
        }
    }

    /**
     * A null user hides both children and leaves the frame blank. Only non-anchor users are passed
     * on to the attention view, so the anchor's bean never reaches it.
     */
    public void setMultiUserBean(MultiUserMicListMsgBean.User user) {
        if (user == null) {
            roomersIcon.setVisibility(GONE);
            attentionView.setVisibility(GONE);
            return;
        }
        if (user.isRoomAnchor()) {
            roomersIcon.setVisibility(VISIBLE);
            attentionView.setVisibility(GONE);
        } else {
            roomersIcon.setVisibility(GONE);
            attentionView.setVisibility(VISIBLE);
            attentionView.setMultiUserBean(user);
        }
    }
}
