/*
 * Shows the logged-in user's live-start reminder settings: one switch for the reminder as a whole,
 * and a paged list of users with reminders that can be swiped away one at a time. On create it
 * asks for the switch state, builds the list engine, loads page 1, subscribes to NoticeEvent and
 * may offer a once-a-day dialog about enabling system notifications. The flag ignoreSwitchChange
 * mutes the switch listener while the server state is being applied, so only user toggles reach
 * closeOrOpenSubscribe. List pages come back through LiveNoticeListEngine callbacks that either
 * reset or append to users. A removal goes through LaunchNotificationPresenter, and a NoticeEvent
 * with result 0 then takes selectedUser out of the list and lowers the counts.
 */
package cn.v6.garnetro.ui.phone;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.push.utils.NotificationPushUtils;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LiveNoticeUserBean;
import cn.v6.garnetro.bean.LiveNoticeUsersBean;
import cn.v6.garnetro.dialog.NotificationOpenDialog;
import cn.v6.garnetro.engine.LiveNoticeListEngine;
import cn.v6.garnetro.engine.NotificationEngine;
import cn.v6.garnetro.presenter.LaunchNotificationPresenter;
import cn.v6.garnetro.request.NotifyStatusRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.NoticeEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import com.common.base.image.V6ImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 开播提醒设置界面
 */
@Route(path = "/notify/live_notice_activity")
public class LiveNoticeActivity extends BaseFragmentActivity {

    /**
     * Mirrors the server's reminder status. Its change listener acts only when ignoreSwitchChange
     * is false.
     */
    private SwitchButton reminderSwitch;
    /**
     * Created lazily on the first toggle and then reused, so its callback is registered only once.
     */
    private NotificationEngine notificationEngine;
    /**
     * Created lazily and shared by switch requests and removal requests; either path can dismiss
     * it.
     */
    private ImprovedProgressDialog progressDialog;
    private LiveNoticeListEngine liveNoticeListEngine;
    private SixRoomPullToRefreshRecyclerView refreshLayout;

    private EventObserver noticeObserver;

    private RecyclerView recyclerView;
    private SimpleItemTypeAdapter adapter;
    /**
     * The adapter is built over this same list instance, so pages are cleared and appended in
     * place rather than by assigning a new list.
     */
    private List<LiveNoticeUserBean> users = new ArrayList<>();
    /**
     * One-based page to request. Pull-down resets it to 1, pull-up increments it before the
     * request, and failures step it back.
     */
    private int page = 1;

    /**
     * The user whose removal is waiting for a NoticeEvent. It is set on a delete click and cleared
     * once result 0 is handled.
     */
    private LiveNoticeUserBean selectedUser;

    private NotifyStatusRequest notifyStatusRequest;
    // 是否换忽略switch的change事件
    private boolean ignoreSwitchChange = true;

    /**
     * Count label in the list header. It is a different view from the per-row numText inside
     * convert.
     */
    private TextView numText;

    /**
     * Set from allcount when page 1 arrives, at ten items per page. Removals lower totalCount
     * without a reload.
     */
    private int totalCount;
    private int totalPages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setContentView(R.layout.phone_activity_live_notice);

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null, null,"开播提醒", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);

        initUI();
        // Order matters here: getLiveNotifyStatus sets ignoreSwitchChange before its async reply,
        // and initListEngine must run before loadLiveNotices, because the latter dereferences
        // liveNoticeListEngine.
        getLiveNotifyStatus();
        initListEngine();
        loadLiveNotices();
        registerNoticeEvent();
        showNotificationOpenDialog();
    }

    private void initUI() {
        refreshLayout = findViewById(R.id.pull_to_fresh);
        reminderSwitch = findViewById(R.id.action_live_reminder_switch);
        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips toggles that come from setChecked while the fetched status is being
                // applied.
                if(!ignoreSwitchChange){
                    closeOrOpenSubscribe(isChecked);
                }
            }
        });

        // BOTH allows pull-down refresh and pull-up loading. The result callback narrows this to
        // PULL_FROM_START once the last page is reached.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                page = 1;
                loadLiveNotices();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The page is advanced before the request. The error callbacks undo the increment.
                page++;
                loadLiveNotices();
            }
        });

        recyclerView = refreshLayout.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SimpleItemTypeAdapter<LiveNoticeUserBean>(mActivity, R.layout.live_notice_item, users) {

            @Override
            protected void convert(ViewHolder holder, final LiveNoticeUserBean user, int position) {
                final SwipeMenuLayout swipeLayout = holder.getView(R.id.swipe_layout);

                TextView nameText = holder.getView(R.id.tv_name);
                nameText.setText(user.getAlias());

                TextView numText = holder.getView(R.id.tv_num);
                numText.setText("(" + user.getRid() +")");

                final V6ImageView uiImageView = holder.getView(R.id.iv_identity);
                uiImageView.setImageURI(Uri.parse(user.getPic()));

                ImageView uiImageLevelView = holder.getView(R.id.iv_level);
                int wealthRank = Integer.parseInt(user.getWealthrank());
                uiImageLevelView.setImageResource(StarLevelImageUtils.getStarLevelImageResource(wealthRank));

                View deleteLayout = holder.getView(R.id.delete_layout);
                deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored so the NoticeEvent handler knows which row to remove once the
                        // server confirms.
                        selectedUser = user;
                        changeNotificationStatus(selectedUser.getUid());
                        // Collapses the swipe menu right away instead of waiting for the result.
                        swipeLayout.quickClose();
                    }
                });

                View contentLayout = holder.getView(R.id.content_layout);
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String myUid = user.getUid();
                        // Tapping the row body opens that user's personal page, keyed by their
                        // uid.
                        IntentUtils.gotoPersonalActivity(mActivity, -1, myUid, null,false, null);
                    }
                });
            }
        };
        // An empty view plus a header; the header carries the total count label.
        adapter.setEmptyView(View.inflate(this, R.layout.act_interactivy_message_empty, null));
        View headerView = LayoutInflater.from(this).inflate(R.layout.live_notice_top,null);
        adapter.addHeaderView(headerView);

        // Looked up once here so that setCountText can update the header label without rebinding
        // rows.
        numText = headerView.findViewById(R.id.text_num);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Matches the whole string against digits only. "23" gives true, while "-1" and "2a" give
     * false. An empty string also matches, which is why the caller checks TextUtils.isEmpty first.
     */
    public  static  boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops NoticeEvent deliveries to this destroyed activity.
        EventManager.getDefault().detach(noticeObserver, NoticeEvent.class);
    }

    /**
     * 加载开播提醒列表
     */
    private void loadLiveNotices() {
        // Sends the current page as a string together with the login credentials. The reply is
        // handled by the callback built in initListEngine.
        liveNoticeListEngine.getLiveNoticeUsers(Provider.readEncpass(), UserInfoUtils.getLoginUID(), String.valueOf(page));
    }

    /**
     * 显示开启通知的dialog
     */
    private void showNotificationOpenDialog() {

        // The notification prompt only runs on KitKat and newer.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationPushUtils.OpenNotificationSetting(LiveNoticeActivity.this, new NotificationPushUtils.OnNextLitener() {
                @Override
                public void onSetting() {

                    //首先判断当前日期，如果当前日期与存储的日期不一样就直接弹窗
                    String currentDate = DateUtil.getStringTime(System.currentTimeMillis(), "yyyy-MM-dd");
                    // Limits the dialog to once per calendar day. Today's date is stored under
                    // this key, so a second visit on the same date finds it equal and shows
                    // nothing.
                    if (!(currentDate.equals(SharedPreferencesUtils.get("notify_ date", "")))) {
                        SharedPreferencesUtils.put("notify_ date", currentDate);
                        new NotificationOpenDialog(mActivity, getResources().getString(R.string.notic_normal_tips)).show();
                    }
                }

                @Override
                public void onNext() {

                }

            });
        }
    }
    /**
     * Sends 1 for open and 0 for close. If encpass or uid is empty, nothing is sent and no
     * progress dialog appears.
     */
    public void closeOrOpenSubscribe(final boolean open){
        if(notificationEngine==null){
            notificationEngine = new NotificationEngine();
            notificationEngine.setNotificationAcceptOrPause(new NotificationEngine.AcceptOrPause() {

                @Override
                public void success(boolean isOpen) {
                    dismissProgressDialog();
                    //提示用户开播提醒已打开或关闭
                    ToastUtils.showToast(isOpen ? R.string.live_notice_toast_on : R.string.live_notice_toast_off);
                }

                @Override
                public void error(int resultcode) {
                    // The request failed, so the switch is inverted back to the state it had
                    // before the toggle.
                    if(reminderSwitch.isChecked()){
                        reminderSwitch.setChecked(false);
                    }else{
                        reminderSwitch.setChecked(true);
                    }
                    dismissProgressDialog();
                    HandleErrorUtils.showErrorToast(resultcode);
                }

                @Override
                public void handleErrorInfo(String result, String info) {
                    if(reminderSwitch.isChecked()){
                        reminderSwitch.setChecked(false);
                    }else{
                        reminderSwitch.setChecked(true);
                    }
                    dismissProgressDialog();
                    HandleErrorUtils.handleErrorResult(result, info, LiveNoticeActivity.this);
                }
            });
        }
        String encpass = Provider.readEncpass();
        String uid = UserInfoUtils.getLoginUID();
        if(!TextUtils.isEmpty(encpass)&&!TextUtils.isEmpty(uid)){
            showProgressDialog();
            int opennotificon = open ? 1 : 0;
            notificationEngine.acceptOrPauseNotification(encpass, uid, opennotificon);
        }
    }
    /**
     * 获取推送开关状态请求类
     */
    public void getLiveNotifyStatus(){
        // The request and its callback are built once. Every callback path clears
        // ignoreSwitchChange so that later user toggles are sent.
        if(notifyStatusRequest == null){
         notifyStatusRequest = new NotifyStatusRequest();
            notifyStatusRequest.setmCancleable(new SimpleCancleableImpl<>(new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String result) {
                    int notifyStatus = CharacterUtils.convertToInt(result);
                    // Any nonzero status counts as on. For example, a result of "1" converts to 1
                    // and checks the switch.
                    reminderSwitch.setChecked(notifyStatus != 0);
                    ignoreSwitchChange = false;
                }

                @Override
                public void error(Throwable throwable) {
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, LiveNoticeActivity.this);
                    ignoreSwitchChange = false;
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    HandleErrorUtils.handleErrorResult(errorCode, errorMsg, LiveNoticeActivity.this);
                    ignoreSwitchChange = false;
                }
            }));
        }
        //这里设值让switch的事件不执行。
        ignoreSwitchChange = true;
        // The flag is set just before this line on every call, so the setChecked in onSucceed
        // cannot fire a toggle request.
        notifyStatusRequest.getNotityStatus();
    }

    private void showProgressDialog() {

        // Does nothing once the activity is finishing, so no dialog is shown over a closing
        // window.
        if (this.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ImprovedProgressDialog(this, getString(R.string.deal_with));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {

        // The same finishing guard as showProgressDialog. A dialog left open at that point is not
        // dismissed here.
        if (this.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initListEngine() {

        // The engine is built once. Every page reply, whether success or failure, ends the pull
        // gesture first.
        if (liveNoticeListEngine == null) {
            liveNoticeListEngine = new LiveNoticeListEngine(new LiveNoticeListEngine.CallBack() {
                @Override
                public void result(LiveNoticeUsersBean result) {
                    finishRefresh();
                    // A reply for page "1" is a fresh load. It clears the list, restores pull-up
                    // and recomputes the totals. For example, allcount "23" gives 23 % 10 = 3, so
                    // 23 / 10 + 1 = 3 pages, while "20" gives exactly 2.
                    if("1".equals(result.getP())) {
                        users.clear();
                        if(refreshLayout != null) {
                            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        if(!TextUtils.isEmpty(result.getAllcount()) && isNumeric(result.getAllcount()))
                        {
                            totalCount = Integer.parseInt(result.getAllcount());

                            totalPages = (totalCount % 10 == 0) ? totalCount / 10 : totalCount / 10 + 1;

                            setCountText(totalCount);
                        }
                        else {
                            // With a missing or non-digit allcount, only the label is shown.
                            // totalCount and totalPages keep their earlier values.
                            setCountText(0);
                        }
                    }
                    // Compares the requested page, not the reply's page, with totalPages. On page
                    // 3 of 3, or with no items, pull-up is turned off.
                    if(page == totalPages || totalCount == 0 ) {
                        if(refreshLayout != null) {
                            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }

                    if (users != null && adapter != null) {
                        // New items are appended after any clear, so page 2 onward extends the
                        // rows already shown.
                        users.addAll(result.getList());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void error(int resultCode) {
                    finishRefresh();
                    // Undoes the pull-up increment but never goes below page 1.
                    if (page > 1) page--;
                    showErrorToast(resultCode);
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    finishRefresh();
                    if (page > 1) page--;
                    handleErrorResult(errorCode, errorMsg, LiveNoticeActivity.this);
                }
            });
        }
    }

    private void registerNoticeEvent() {

        noticeObserver = new EventObserver() {
            @Override
            public void onEventChange(Object object, String tag) {

                if (object instanceof NoticeEvent) {
                    // Result 1 only closes the dialog. Result 0 confirms the removal of
                    // selectedUser. Other values are ignored.
                    switch (((NoticeEvent) object).getResult()) {
                        case 1: {
                            dismissProgressDialog();
                            break;
                        }
                        case 0: {
                            dismissProgressDialog();

                            // Removes the stored row and lowers the count. totalPages only ever
                            // shrinks here: 21 to 20 items gives 2 pages instead of 3, so pull-up
                            // stops at page 2.
                            users.remove(selectedUser);
                            totalCount--;
                            int newTotalPages = (totalCount % 10 == 0) ? totalCount / 10 : totalCount / 10 + 1;
                            if(newTotalPages < totalPages) {
                                totalPages = newTotalPages;
                            }
                            setCountText(totalCount);
                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }
                            // Cleared so that a later result 0 has no row left to remove.
                            selectedUser = null;
                            break;
                        }
                    }
                }
            }
        };
        // Paired with the detach in onDestroy.
        EventManager.getDefault().attach(noticeObserver, NoticeEvent.class);
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            // Resets both ends of the pull layout, because either a pull-down or a pull-up may
            // have started the load.
            refreshLayout.onLoadReset();
            refreshLayout.onRefreshComplete();
        }
    }


    private void changeNotificationStatus(String uid) {
        showProgressDialog();
        // The progress dialog shown here stays up until the NoticeEvent handler in
        // registerNoticeEvent dismisses it.
        LaunchNotificationPresenter.getInstance().changeNotificationStatus(false,uid);
    }
    private void setCountText(int newCount)
    {
        if(numText!=null){
            // A count of 0 shows the label followed by a space and no number. A count of 5 shows
            // the label, a space and 5.
            numText.setText(getString(R.string.live_notice_text) + " " + (newCount == 0? "" : newCount));
        }
    }
}
