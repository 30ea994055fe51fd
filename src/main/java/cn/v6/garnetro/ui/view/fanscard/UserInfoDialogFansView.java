/*
 * Shows small avatars for the fans in places two to four of a room's ranked fan list inside a
 * user-info dialog. init binds the three image views, attaches an observer for FanslistEvent to
 * the global EventManager, and asks FansPresenter to fetch the list for the current room. The
 * fetched list comes back as an event, not a return value, and updateCrowns sets the avatar images
 * from it. onDestoryView tears down the presenter, detaches the observer and drops the activity
 * reference. This implies the order init, events, then onDestoryView.
 */
package cn.v6.garnetro.ui.view.fanscard;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.WrapRoomInfo;

/**
 * <p>Title:UserInfoDialogFansView </p>
 * <p>Description: 用户详情中粉丝信息布局View </p>
 */

public class UserInfoDialogFansView extends RelativeLayout implements View.OnClickListener {

    /**
     * These hold positions two to four, which are indexes 1 to 3 of the sorted list.
     */
    private V6ImageView crownSmall2nd, crownSmall3rd, crownSmall4th;
    private WrapRoomInfo wrapRoomInfo;
    private Activity activity;
    /**
     * Created on first registration and reused after that, so detach in onDestoryView removes the
     * same instance that was attached.
     */
    private EventObserver eventObserver;
    /**
     * Set in init and cleared in onDestoryView. requestFansList dereferences it, so it must not
     * run after teardown.
     */
    private RoomActivityBusinessable roomActivity;

    public UserInfoDialogFansView(@NonNull Context context) {
        super(context);
        // Each constructor casts the context, so inflating this view with a non-Activity context
        // throws ClassCastException.
        activity = (Activity) context;
    }

    public UserInfoDialogFansView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
    }

    public UserInfoDialogFansView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
    }

    /**
     * Call only once the layout's children exist, since initViews looks them up. Views are bound
     * before the observer is attached so updateCrowns has targets, and the observer is attached
     * before the request so the result event is not missed. Only roomActivityBusinessable is kept.
     */
    public void init(RoomFragmentBusinessable businessable, RoomActivityBusinessable roomActivityBusinessable, LifecycleOwner owner) {
        this.roomActivity = roomActivityBusinessable;
        initViews();
        registerEventObserver();
        requestFansList();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        crownSmall2nd = findViewById(R.id.fans_crown_small_2nd);
        crownSmall3rd = findViewById(R.id.fans_crown_small_3rd);
        crownSmall4th = findViewById(R.id.fans_crown_small_4th);

        crownSmall2nd.setOnClickListener(this);
        crownSmall3rd.setOnClickListener(this);
        crownSmall4th.setOnClickListener(this);
    }

    /**
     * 注册头条粉丝数据更新成功通知
     */
    private void registerEventObserver() {
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String type) {
                    // Other event types delivered to this observer are ignored.
                    if (event instanceof FanslistEvent) {
                        updateCrowns(((FanslistEvent) event).getFanslistBean());
                    }
                }
            };
        }
        EventManager manager = EventManager.getDefault();
        manager.attach(eventObserver, FanslistEvent.class);
    }

    /**
     * 请求头条粉丝列表
     */
    private void requestFansList() {
        // The room id comes from the activity's WrapRoomInfo. The result is not returned here; it
        // arrives through the FanslistEvent observer.
        wrapRoomInfo = roomActivity.getWrapRoomInfo();
        FansPresenter.getInstance().getSupperSortFansList(wrapRoomInfo.getRoominfoBean().getId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fans_crown_small_2nd || id == R.id.fans_crown_small_3rd) {
        } else if (id == R.id.fans_crown_small_4th) {
        }
    }

    /**
     * 页面销毁时释放资源
     */
    public void onDestoryView() {
        FansPresenter.getInstance().onDestroy();
        // The observer exists only if init ran, so calling this without init skips the detach.
        if (eventObserver != null) {
            EventManager.getDefault().detach(eventObserver, FanslistEvent.class);
        }
        roomActivity = null;
    }

    /**
     * 请求到粉丝列表数据后，更新布局
     */
    private void updateCrowns(FanslistBean fanslistBean) {
        // 获取头条粉丝信息
        if (fanslistBean != null && fanslistBean.getSevenSortList() != null && fanslistBean.getSevenSortList().size() > 0) {
            // Index 0 is never shown here. With a three-entry list, places two and three get
            // images and the fourth view keeps its previous image. Elements are cast to FansBean
            // to read the picture URL.
            if (fanslistBean.getSevenSortList().size() > 1) {
                crownSmall2nd.setImageURI(((FansBean) fanslistBean.getSevenSortList().get(1)).getPicuser());
                if (fanslistBean.getSevenSortList().size() > 2) {
                    crownSmall3rd.setImageURI(((FansBean) fanslistBean.getSevenSortList().get(2)).getPicuser());
                    if (fanslistBean.getSevenSortList().size() > 3) {
                        crownSmall4th.setImageURI(((FansBean) fanslistBean.getSevenSortList().get(3)).getPicuser());
                    }
                }
            }
        }
    }
}
