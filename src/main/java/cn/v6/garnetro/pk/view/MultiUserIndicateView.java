/*
 * Shows up to three seat indicators for a multi-user mic list and marks which seat belongs to the
 * room anchor. A caller stores the anchor uid with init, may pass a LifecycleOwner down to the
 * three child indicators, then feeds mic-list messages to setMicListData. That method hides every
 * indicator and then shows one per list entry, in list order. Entries after the third still get
 * their anchor flag set but have no slot to appear in.
 */
package cn.v6.garnetro.pk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.MultiUserMicListMsgBean;

import java.util.List;

public class MultiUserIndicateView extends ConstraintLayout {
    private MultiUserPkIndicateView firstIndicateView;
    private MultiUserPkIndicateView secondIndicateView;
    private MultiUserPkIndicateView thirdIndicateView;

    /**
     * 房主uid
     */
    private String anchorUid;

    public MultiUserIndicateView(Context context) {
        this(context, null);
    }

    public MultiUserIndicateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiUserIndicateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_multi_user_indicate_pk, this, true);

        firstIndicateView = findViewById(R.id.indicate_view_1);
        secondIndicateView = findViewById(R.id.indicate_view_2);
        thirdIndicateView = findViewById(R.id.indicate_view_3);
    }

    /**
     * Call this before any list arrives, because updateIndicators compares each user's uid against
     * this value. While it is null, equals returns false, so no entry is marked as anchor.
     */
    public void init(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // The three children come from the inflated layout. If any of them is missing, none of
        // them receives the owner.
        if (firstIndicateView == null || secondIndicateView == null || thirdIndicateView == null) {
            return;
        }
        firstIndicateView.setLifecycleOwner(owner);
        secondIndicateView.setLifecycleOwner(owner);
        thirdIndicateView.setLifecycleOwner(owner);
    }

    public void setMicListData(MultiUserMicListMsgBean bean) {
        // A null or empty message hides this whole view. A non-empty one does not set this view
        // back to VISIBLE; it only changes the child indicators.
        if (bean == null || bean.getContent().size() == 0) {
            setVisibility(GONE);
            return;
        }
        updateIndicators(bean);
    }

    private void hideAllIndicators() {
        firstIndicateView.setVisibility(GONE);
        secondIndicateView.setVisibility(GONE);
        thirdIndicateView.setVisibility(GONE);
    }

    private void updateIndicators(MultiUserMicListMsgBean bean) {
        // Hiding everything first clears seats left over from a longer earlier list. For example,
        // three entries followed by two leaves the third indicator hidden.
        hideAllIndicators();

        List<MultiUserMicListMsgBean.User> list = bean.getContent();
        for (int i = 0; i < list.size(); i++) {
            MultiUserMicListMsgBean.User user = list.get(i);
            // The anchor flag is written into the user bean itself, which is how the child
            // indicator later learns it through isRoomAnchor.
            user.setRoomAnchor(user.getUid().equals(anchorUid));
            // The list position picks the slot. Indexes 3 and above match no branch, so those
            // users are not displayed.
            if (i == 0) {
                firstIndicateView.setVisibility(VISIBLE);
                firstIndicateView.setMultiUserBean(user);
            } else if (i == 1) {
                secondIndicateView.setVisibility(VISIBLE);
                secondIndicateView.setMultiUserBean(user);
            } else if (i == 2) {
                thirdIndicateView.setVisibility(VISIBLE);
                thirdIndicateView.setMultiUserBean(user);
            }
        }
    }
}
