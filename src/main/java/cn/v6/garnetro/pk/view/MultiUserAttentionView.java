/*
 * Shows one mic user's name with a follow icon; tapping the name posts a MultiEvent "userInfo"
 * carrying the uid on V6RxBus. The FollowManager is created only by setLifeCycleOwner, so that
 * call must come before setMultiUserBean for the follow state to be fetched. Its callback hides or
 * shows the icon and changes the name's right padding to make room.
 */
package cn.v6.garnetro.pk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.MultiUserMicListMsgBean;
import cn.v6.garnetro.pk.event.MultiEvent;
import cn.v6.garnetro.v6library.interfaces.FollowCallback;
import cn.v6.garnetro.v6library.presenter.FollowManager;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.bus.V6RxBus;

public class MultiUserAttentionView extends RelativeLayout {
    private ImageView attentionIcon;
    private TextView userNameText;
    private FollowManager followManager;
    MultiUserMicListMsgBean.User user;

    public MultiUserAttentionView(Context context) {
        // Each constructor chains to the three-argument one, which inflates the layout and finds
        // the views.
        this(context, null);
    }

    public MultiUserAttentionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_multi_user_pk_attention, this, true);
        attentionIcon = findViewById(R.id.multi_pk_attention);
        userNameText = findViewById(R.id.multi_pk_user_name);
        userNameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setMultiUserBean has stored a user, taps post nothing.
                if (user != null) {
                    MultiEvent event = new MultiEvent("userInfo");
                    event.setUid(user.getUid());
                    V6RxBus.INSTANCE.postEvent(event);
                }
            }
        });
    }

    public MultiUserAttentionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setLifeCycleOwner(LifecycleOwner lifecycleOwner) {
        // Only the first call builds the manager; later calls, even with another owner, are
        // ignored.
        if (followManager == null) {
            followManager = new FollowManager(lifecycleOwner, attentionIcon, new FollowCallback() {
                @Override
                    public void onChangeFollow(boolean isFollow) {
                        if (isFollow) {
                            attentionIcon.setVisibility(GONE);
                            // When the user is followed, the icon is gone and the name's right
                            // padding drops from 23dp to 9dp.
                            userNameText.setPadding(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(9), 0);
                        } else {
                            attentionIcon.setVisibility(VISIBLE);
                            userNameText.setPadding(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(23), 0);

                        }
                    }
            });
        }
    }

    public void setMultiUserBean(MultiUserMicListMsgBean.User user) {
        if (user == null) {
            return;
        }
        this.user = user;
        // An empty alias leaves the previous name in place.
        if (!TextUtils.isEmpty(user.getAlias())) {
            userNameText.setText(user.getAlias());
        }
        // Without a manager, the follow state for this uid is not requested.
        if (followManager != null) {
            followManager.getFollow(user.getUid());
        }
    }
}
