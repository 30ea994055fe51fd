/*
 * Shows a dialog for setting up and starting a room giveaway or, when the room has group-call
 * info, a group call. The constructor reads the game info from roomBusiness, binds the views and
 * fills every choice with the first entry of each server list. onClick is the single dispatcher:
 * dropdown popups write the chosen values into the selection fields, and the start button checks
 * them and routes them to the chat socket or to GroupCallViewModel. When the chosen type is
 * CHAT_TYPEID, the entered room number is first looked up and confirmed in a second dialog before
 * anything is sent. The group-call tab creates the view model lazily from storeOwner and
 * lifecycleOwner, so both setters must be called before that tab is first opened.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GroupBean;
import cn.v6.garnetro.bean.GroupCallParamBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.SimpleUserInfoBean;
import cn.v6.garnetro.v6library.bean.VmHttpContentBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.request.GetUserInfoRequest;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.viewmodel.GroupCallViewModel;
import cn.v6.garnetro.widgets.LotteryingDialog;

import com.v6.room.bean.LotteryGameInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖对话框
 */
public class LotteryBeginDialog extends AutoDismissDialog implements View.OnClickListener {
    public static final String GT_COMMON = "0";
    public static final String GT_CUSTOM = "1";
    /**
     * The type id that switches the form to the room-number flow: it shows the chat and
     * room-number rows, and sending waits for a user lookup and a confirm dialog.
     */
    public static final String CHAT_TYPEID = "18";

    private Activity activity;
    private RoomActivityBusinessable roomBusiness;

    /**
     * Holds the lottery game info while the benefit tab is selected and the group-call info while
     * the call-group tab is selected; every popup reads its list from whichever one is current.
     */
    private LotteryGameInfoBean gameInfo;

    private ImageView closeButton;
    private TextView prizeText;
    private RelativeLayout prizeLayout;
    private EditText featurePrizeEdit;
    private RelativeLayout featurePrizeLayout;
    private TextView numText;
    private RelativeLayout numLayout;
    private TextView requireText;
    private RelativeLayout requireLayout;
    private EditText needNumEdit;
    private RelativeLayout needNumLayout;
    private TextView chatText;
    private RelativeLayout chatLayout;
    private RelativeLayout ridLayout;
    private EditText ridEdit;
    private TextView timeText;
    private RelativeLayout timeLayout;
    private RelativeLayout ruleLayout;
    private TextView ruleText;
    private ImageView ruleIcon;
    private ImageView backIcon;
    private TextView startButton;
    private TextView anonymText;
    private TextView descText;
    private TextView lotteryIngText;

    private FrameLayout benefitsLayout;//发送福利布局
    private FrameLayout callGroupLayout;//发起群召布局
    private TextView callGroupTab;
    private TextView benefitTab;
    private View benefitsView;
    private View callGroupView;
    private LinearLayout groupDesWrap;
    private TextView groupDesText;
    private RelativeLayout groupLayout;
    private LinearLayout indicateLayout;//指示器 发送福利和群召tab切换的时候 影响规则部分的展示，加以区分
    private View emptySpace;

    private String prizeId;
    private String peopleNum;
    private String typeId;
    private String chatId;
    private String chatName;
    private String targetRid;
    private String duration;
    /**
     * Starts at "0" and is put back to "0" whenever the chosen type needs no count, so the send
     * calls always receive a value.
     */
    private String needNum = "0";
    private String prizeName;

    private boolean anonym;
    private boolean featureMode = false;
    /**
     * Decided once in the constructor; it only controls whether the two-tab header or the single
     * benefit header is shown.
     */
    private boolean groupCallMode = false;//是否属于群召

    private LotteryPopupWindow prizePopup;
    private LotteryPopupWindow numPopup;
    private LotteryPopupWindow typePopup;
    private LotteryPopupWindow chatPopup;
    private LotteryPopupWindow durationPopup;
    private LotteryPopupWindow groupPopup;

    private DialogUtils dialogUtils;

    /**
     * Points at the current gameInfo's item list, so a popup position indexes the same entries the
     * popup displays.
     */
    private List<LotteryGameInfoBean.InfoItem> prizeItems;
    private GetUserInfoRequest userInfoRequest;

    /**
     * Stays null until the call-group tab is first selected; showGroupPopup, startGroupCall and
     * startGroupCallWithChat all rely on it having been created by then.
     */
    private GroupCallViewModel groupCallViewModel;
    private LifecycleOwner lifecycleOwner;
    private ViewModelStoreOwner storeOwner;
    private String groupId;
    private LotteryingDialog lotteryingDialog;

    public LotteryBeginDialog(Activity activity, RoomActivityBusinessable roomBusiness) {
        super(activity, R.style.CommonEvent_NoTitle);

        this.activity = activity;
        this.roomBusiness = roomBusiness;
        // gameInfo and group-call mode are only filled when the business object and its room info
        // exist.
        if (this.roomBusiness != null && roomBusiness.getWrapRoomInfo() != null) {
            gameInfo = this.roomBusiness.getWrapRoomInfo().getLotteryGameInfo();

            if (this.roomBusiness.getWrapRoomInfo().getGroupCallInfoBean() != null) {
                groupCallMode = true;
            }
        }
        // The content view must be set before initView calls findViewById. initView must run
        // before initData because initData branches on the benefit tab's selected state, which
        // initView sets.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_lottery_begin);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化数据
     * 选择性影响规则tips indicateLayout
     */
    private void initData() {
        // The tab indicator appears only when the room has group-call info; otherwise the
        // benefit-only header is shown in its place.
        if (groupCallMode) {
            indicateLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.id_benfit_only).setVisibility(View.GONE);

        } else {
            indicateLayout.setVisibility(View.GONE);
            findViewById(R.id.id_benfit_only).setVisibility(View.VISIBLE);

        }

        // Re-reads gameInfo from the room info on every call, so switching tabs swaps the data
        // source and resets all choices to their first entries.
        if (benefitTab.isSelected()) {
            gameInfo = roomBusiness.getWrapRoomInfo().getLotteryGameInfo();
            prizeItems = gameInfo.getItem();
            // A prize's price is replaced with the local gift catalog price when the gift is known
            // and has a non-empty price; otherwise the server price is kept.
            for (LotteryGameInfoBean.InfoItem item : prizeItems) {
                Gift giftBean = GiftJsonParser.getInstance().getGiftBeanById(item.getId());
                if (giftBean != null && !TextUtils.isEmpty(giftBean.getPrice())) {
                    item.setPrice(giftBean.getPrice());
                }
            }
            // Needs non-empty item, nums, type and chat lists, because the first entry of each
            // becomes the default. The benefit tab shows the price, for example "Rose (10)".
            prizeText.setText(prizeItems.get(0).getName() + " (" + prizeItems.get(0).getPrice() + ")");
            ruleText.setText(activity.getResources().getString(R.string.lottery_rule));
            lotteryIngText.setVisibility(View.VISIBLE);
            emptySpace.setVisibility(View.GONE);
        } else {
            gameInfo = roomBusiness.getWrapRoomInfo().getGroupCallInfoBean();
            prizeItems = gameInfo.getItem();
            prizeText.setText(prizeItems.get(0).getName());
            ruleText.setText(activity.getResources().getString(R.string.group_call_rule));
            lotteryIngText.setVisibility(View.GONE);
            emptySpace.setVisibility(View.VISIBLE);
        }
        prizeId = prizeItems.get(0).getId();

        numText.setText(gameInfo.getNums().get(0) + "人");
        // The raw count is stored for sending; the "人" suffix is only for display.
        peopleNum = gameInfo.getNums().get(0);

        requireText.setText(gameInfo.getType().get(0).getName());
        typeId = gameInfo.getType().get(0).getId();
        // Both visibility updates read typeId, so they must run after it has been assigned.
        updateRidVisibility();
        updateNeedNumVisibility();

        chatText.setText(gameInfo.getChat().get(0).getName());
        chatId = gameInfo.getChat().get(0).getId();
        chatName = gameInfo.getChat().get(0).getName();

    }

    private void initListener() {
        ruleIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        prizeLayout.setOnClickListener(this);
        numLayout.setOnClickListener(this);
        requireLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        startButton.setOnClickListener(this);
        lotteryIngText.setOnClickListener(this);
        anonymText.setOnClickListener(this);

        benefitsLayout.setOnClickListener(this);
        callGroupLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
    }

    private void initView() {
        closeButton = findViewById(R.id.close);
        prizeText = findViewById(R.id.prize);
        prizeLayout = findViewById(R.id.prize_layout);
        featurePrizeEdit = findViewById(R.id.feature_prize_edit);
        featurePrizeLayout = findViewById(R.id.feature_prize_layout);
        numText = findViewById(R.id.num);
        numLayout = findViewById(R.id.num_layout);
        requireText = findViewById(R.id.require);
        requireLayout = findViewById(R.id.require_layout);
        needNumEdit = findViewById(R.id.need_num_edit);
        needNumLayout = findViewById(R.id.need_num_layout);
        chatText = findViewById(R.id.chat);
        chatLayout = findViewById(R.id.chat_layout);
        ridLayout = findViewById(R.id.rid_layout);
        ridEdit = findViewById(R.id.rid_edit);
        timeText = findViewById(R.id.time);
        timeLayout = findViewById(R.id.time_layout);
        ruleLayout = findViewById(R.id.rl_rule);
        ruleText = findViewById(R.id.tv_rule);
        ruleIcon = findViewById(R.id.iv_rule);
        backIcon = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.start);
        anonymText = findViewById(R.id.tv_anonym);
        descText = findViewById(R.id.tv_desc);
        lotteryIngText = findViewById(R.id.lottery_ing);

        // Must come after anonymText is bound. anonym starts false, so the "not anonymous" icon is
        // shown first.
        setAnonym(anonym);

        //群召
        callGroupTab = findViewById(R.id.id_call_group);
        benefitTab = findViewById(R.id.id_benefit);
        benefitsLayout = findViewById(R.id.sendBenefitsFl);
        callGroupLayout = findViewById(R.id.callGroupFl);
        benefitsView = findViewById(R.id.sendBenefitsView);
        callGroupView = findViewById(R.id.callGroupView);
        groupDesWrap = findViewById(R.id.group_des_wrap);
        groupDesText = findViewById(R.id.group_des);
        groupLayout = findViewById(R.id.group_layout);
        indicateLayout = findViewById(R.id.tv_indicate);
        emptySpace = findViewById(R.id.empty_space);
        // The benefit tab starts selected, which makes the first initData call load the lottery
        // info and not the group-call info.
        benefitTab.setSelected(true);
        callGroupTab.setSelected(false);

        benefitTab.setTextColor(Color.parseColor("#FC202A"));
        callGroupTab.setTextColor(Color.parseColor("#262626"));
        callGroupLayout.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
        benefitsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        callGroupView.setVisibility(View.GONE);
        benefitsView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_rule) {
            //显示规则
            ruleLayout.setVisibility(View.VISIBLE);

        } else if (id == R.id.iv_back) {
            //隐藏规则
            ruleLayout.setVisibility(View.GONE);
        } else if (id == R.id.close) {
            dismiss();

        } else if (id == R.id.tv_anonym) {
            setAnonym(!anonym);

        } else if (id == R.id.lottery_ing) {
            // Created on first tap and reused on later taps.
            if (lotteryingDialog == null) {
                lotteryingDialog = new LotteryingDialog(activity, roomBusiness);
            }
            lotteryingDialog.show();

        } else if (id == R.id.start) {
            // Checks run in order: the feature prize name, then a group chosen on the call-group
            // tab, then the type-specific fields. The first failure shows a toast and stops.
            if (featureMode) {
                prizeName = featurePrizeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(prizeName)) {
                    ToastUtils.showToast("请您输入奖品名称");
                    return;
                }
            }

            if (callGroupTab.isSelected() && TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast("请选择群");
                return;
            }

            // The room-number type never sends here; it starts an asynchronous user lookup, and
            // sending happens from the confirm dialog.
            if (CHAT_TYPEID.equals(typeId)) {
                targetRid = ridEdit.getText().toString().trim();
                if (TextUtils.isEmpty(targetRid)) {
                    ToastUtils.showToast("请您输入房间号");
                    return;
                }

                showIfActivityRunning();
            } else {
                // The count is read from the input only for types in the need list; for other
                // types needNum stays "0".
                if (gameInfo.getNeed().contains(typeId)) {
                    needNum = needNumEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(needNum)) {
                        ToastUtils.showToast("请您输入参与个数");
                        return;
                    }
                }
                // Feature mode always uses the feature socket call whichever tab is selected;
                // otherwise the benefit tab goes to the socket and the call-group tab goes to the
                // view model.
                if (featureMode) {
                    sendFeatureLottery(prizeName, peopleNum, typeId, duration, needNum);
                } else {
                    if (benefitTab.isSelected()) {
                        sendNormalLottery(prizeId, peopleNum, typeId, needNum, anonym ? "1" : "0");
                    } else {
                        startGroupCall(prizeId, peopleNum, typeId, needNum, anonym ? "1" : "0");

                    }
                }
            }
        } else if (id == R.id.prize_layout) {
            // A new popup is built on each tap from the current gameInfo, so it follows tab
            // switches; the listener indexes prizeItems, which is the same list.
            prizePopup = new LotteryPopupWindow(activity, gameInfo.getItem(), new LotteryPopupWindow.LotteryPopupWindowClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (benefitTab.isSelected()) {
                        prizeText.setText(prizeItems.get(position).getName() + " (" + prizeItems.get(position).getPrice() + ")");
                    } else {
                        prizeText.setText(prizeItems.get(position).getName());
                    }
                    prizeId = prizeItems.get(position).getId();
                }
            });
            prizePopup.showAsDropDown(prizeLayout, 0, DensityUtil.dip2px(2.0f));
        } else if (id == R.id.num_layout) {
            // For example, with nums ["10","20"], choosing position 1 shows "20人" and stores "20".
            numPopup = new LotteryPopupWindow(activity, gameInfo.getNums(), new LotteryPopupWindow.LotteryPopupWindowClickListener() {
                @Override
                public void onItemClick(int position) {
                    numText.setText(gameInfo.getNums().get(position) + "人");
                    peopleNum = gameInfo.getNums().get(position);
                }
            });
            numPopup.showAsDropDown(numLayout, 0, DensityUtil.dip2px(2.0f));
        } else if (id == R.id.require_layout) {
            // Changing the type re-evaluates the room-number rows and the count row, and clears
            // the count when it no longer applies.
            typePopup = new LotteryPopupWindow(activity, gameInfo.getType(), new LotteryPopupWindow.LotteryPopupWindowClickListener() {
                @Override
                public void onItemClick(int position) {
                    requireText.setText(gameInfo.getType().get(position).getName());
                    typeId = gameInfo.getType().get(position).getId();
                    updateRidVisibility();
                    updateNeedNumVisibility();
                }
            });
            typePopup.showAsDropDown(requireLayout, 0, DensityUtil.dip2px(2.0f));
        } else if (id == R.id.chat_layout) {
            chatPopup = new LotteryPopupWindow(activity, gameInfo.getChat(), new LotteryPopupWindow.LotteryPopupWindowClickListener() {
                @Override
                public void onItemClick(int position) {
                    chatText.setText(gameInfo.getChat().get(position).getName());
                    chatId = gameInfo.getChat().get(position).getId();
                    chatName = gameInfo.getChat().get(position).getName();

                }
            });
            chatPopup.showAsDropDown(chatLayout, 0, DensityUtil.dip2px(2.0f));
        } else if (id == R.id.time_layout) {
            // Duration entries are turned into strings with toString; an entry of 5 is stored as
            // "5" and shown as "5分钟".
            durationPopup = new LotteryPopupWindow(activity, gameInfo.getDuration(), new LotteryPopupWindow.LotteryPopupWindowClickListener() {
                @Override
                public void onItemClick(int position) {
                    duration = gameInfo.getDuration().get(position).toString();
                    timeText.setText(duration + "分钟");
                }
            });
            durationPopup.showAsDropDown(timeLayout, 0, DensityUtil.dip2px(2.0f));
        } else if (id == R.id.sendBenefitsFl) {//发送福利
            // Tapping the tab that is already selected does nothing, so the current choices are
            // not reset by initData.
            if (benefitTab.isSelected()) {
                return;
            }
            benefitTab.setSelected(true);
            callGroupTab.setSelected(false);
            initData();
            groupDesWrap.setVisibility(View.GONE);
            startButton.setText("发起福利");

            benefitTab.setTextColor(Color.parseColor("#FC202A"));
            callGroupTab.setTextColor(Color.parseColor("#262626"));
            callGroupLayout.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            benefitsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            callGroupView.setVisibility(View.GONE);
            benefitsView.setVisibility(View.VISIBLE);

        } else if (id == R.id.callGroupFl) {//群召
            if (callGroupTab.isSelected()) {
                return;
            }
            callGroupTab.setSelected(true);
            benefitTab.setSelected(false);
            // initData runs after the selected flags change so that it loads the group-call info.
            // Only the first switch to this tab creates the view model and starts fetching groups.
            initData();
            groupDesWrap.setVisibility(View.VISIBLE);
            startButton.setText("发起召唤");
            unregisterEvents();

            benefitTab.setTextColor(Color.parseColor("#262626"));
            callGroupTab.setTextColor(Color.parseColor("#FC202A"));
            benefitsLayout.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            callGroupLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            callGroupView.setVisibility(View.VISIBLE);
            benefitsView.setVisibility(View.GONE);

        } else if (id == R.id.group_layout) {
            showGroupPopup();
        }
    }

    /**
     * 设置对话框类型(是否特色抽奖)
     *
     * @param isFeature
     */
    public void setFeature(boolean isFeature) {
        // Feature mode shows the free-text prize and the duration row, and defaults the duration
        // to the first entry. It does not call initData, so the other choices stay as they were.
        this.featureMode = isFeature;
        if (featureMode) {
            ruleText.setText(activity.getResources().getString(R.string.feature_lottery_rule));
            duration = gameInfo.getDuration().get(0).toString();
            timeText.setText(duration + "分钟");

            featurePrizeLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);

            prizeLayout.setVisibility(View.GONE);
            anonymText.setVisibility(View.GONE);
            indicateLayout.setVisibility(View.GONE);

        } else {
            prizeLayout.setVisibility(View.VISIBLE);
            anonymText.setVisibility(View.VISIBLE);
            featurePrizeLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            descText.setVisibility(View.GONE);
            indicateLayout.setVisibility(View.VISIBLE);
            groupDesWrap.setVisibility(View.GONE);

            // Leaving feature mode forces the benefit tab and reloads the defaults from the
            // lottery info.
            benefitTab.setSelected(true);
            callGroupTab.setSelected(false);
            benefitTab.setTextColor(Color.parseColor("#FC202A"));
            callGroupTab.setTextColor(Color.parseColor("#262626"));
            callGroupLayout.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            benefitsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            callGroupView.setVisibility(View.GONE);
            benefitsView.setVisibility(View.VISIBLE);
            initData();
        }
    }


    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * 设置fragment store
     *
     * @param storeOwner
     */
    public void setStoreOwner(ViewModelStoreOwner storeOwner) {
        this.storeOwner = storeOwner;
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Hiding the count row also clears its input and resets needNum to "0", so a count typed for
     * an earlier type is not sent.
     */
    private void updateNeedNumVisibility() {
        if (gameInfo.getNeed().contains(typeId)) {
            needNumLayout.setVisibility(View.VISIBLE);
        } else {
            needNumLayout.setVisibility(View.GONE);
            needNumEdit.getText().clear();
            needNum = "0";
        }
    }

    /**
     * When a successful group list is already cached, the popup opens at once. Otherwise it
     * observes the result, fetches again and calls itself on success, or shows the server error or
     * the request error.
     */
    private void showGroupPopup() {
        if (roomBusiness == null) {
            return;
        }
        VmHttpContentBean<List<GroupBean>> groupListResult = groupCallViewModel.getGroupListResult().getValue();
        if (groupListResult != null && groupListResult.isSuccess()) {
            List<GroupBean> groups = groupListResult.getContent();
            // An empty list shows a toast and opens no popup.
            if (groups.isEmpty()) {
                ToastUtils.showToast("主播还没有群，提醒主播创建粉丝群吧~");
                return;
            }
            // The names are built in the same order as groups, so a popup position maps to both
            // the alias shown and the gid stored.
            List<String> groupNames = new ArrayList<>();

            for (GroupBean groupBean : groups) {
                groupNames.add(groupBean.getAlias());
            }

            groupPopup = new LotteryPopupWindow(activity, groups, new LotteryPopupWindow.LotteryPopupWindowClickListener() {
                @Override
                public void onItemClick(int position) {
                    groupDesText.setText(groupNames.get(position));
                    groupId = groups.get(position).getGid();
                }
            });
            groupPopup.showAsDropDown(groupLayout, 0, DensityUtil.dip2px(2.0f));

        } else {
            groupCallViewModel.getGroupListResult().observe(lifecycleOwner, result -> {
                if (result.isSuccess()) {
                    showGroupPopup();
                } else {
                    if (result.isServerException()) {
                        HandleErrorUtils.handleErrorResult(result.getFlag(), result.getMsg(), activity);

                    } else {
                        HandleErrorUtils.showSystemErrorByRetrofit(result.getException(), activity);
                    }
                }

            });
            groupCallViewModel.getNetGroupList(lifecycleOwner, roomBusiness.getUid());

        }

    }

    /**
     * Runs its body only while the view model is null, so the fetch and the observers are set up
     * once. On success the first group is preselected.
     */
    private void unregisterEvents() {
        if (groupCallViewModel == null) {
            groupCallViewModel = new ViewModelProvider(storeOwner).get(GroupCallViewModel.class);
            if (roomBusiness != null) {
                groupCallViewModel.getNetGroupList(lifecycleOwner, roomBusiness.getUid());

                groupCallViewModel.getGroupListResult().observe(lifecycleOwner, new Observer<VmHttpContentBean<List<GroupBean>>>() {
                    @Override
                    public void onChanged(VmHttpContentBean<List<GroupBean>> result) {
                        if (result.isSuccess()) {
                            List<GroupBean> groups = result.getContent();
                            if (groups.size() > 0) {
                                groupId = groups.get(0).getGid();
                                groupDesText.setText(groups.get(0).getAlias());
                            }
                        }
                    }
                });

            }

            // Only responses tagged "priv_startGroupCall" are handled. Success shows the returned
            // content as a toast and closes this dialog; failure shows the message.
            groupCallViewModel.getTcpRequstResponse().observe(lifecycleOwner, result -> {
                if ("priv_startGroupCall".equals(result.t)) {
                    if (result.isSuccess()) {
                        ToastUtils.showToast((String) result.content);
                        dismiss();

                    } else {

                        ToastUtils.showToast(result.msg);
                    }
                }

            });
        }
    }

    private void updateRidVisibility() {
        // The chat row and the room-number row are shown only for CHAT_TYPEID.
        if (CHAT_TYPEID.equals(typeId)) {
            chatLayout.setVisibility(View.VISIBLE);
            ridLayout.setVisibility(View.VISIBLE);

        } else {
            chatLayout.setVisibility(View.GONE);
            ridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag and swaps the left icon; the send paths turn the flag into "1" or "0".
     */
    private void setAnonym(boolean anonym) {
        this.anonym = anonym;
        anonymText.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(anonym ? R.drawable.anonym_yes : R.drawable.anonym_no), null, null, null);
        anonymText.setCompoundDrawablePadding(10);
    }

    /**
     * 主播发起群召
     */
    private void startGroupCall(String giftType, String peopleNum, String type, String need, String style) {
        // Packs the choices and the selected groupId into the request; the outcome arrives through
        // the TCP response observer set up in unregisterEvents.
        GroupCallParamBean paramBean = new GroupCallParamBean();
        paramBean.giftType = giftType;
        paramBean.anonym = style;
        paramBean.need = need;
        paramBean.type = type;
        paramBean.peopleNum = peopleNum;
        paramBean.groupId = groupId;
        groupCallViewModel.startGroupApllyCall(paramBean, lifecycleOwner);
    }

    /**
     * Does nothing when there is no business object or chat socket.
     */
    private void sendFeatureLottery(String name, String peopleNum, String typeId, String duration, String need) {
        if (roomBusiness != null && roomBusiness.getChatSocket() != null) {
            roomBusiness.getChatSocket().sendFeatureBeginLotteryGame(name, peopleNum, typeId, duration, need);
        }
    }

    /**
     * The room-number variant: it passes the chat id and target room in place of a participation
     * count.
     */
    private void sendFeatureLotteryFull(String name, String peopleNum, String typeId, String duration, String chat, String trid) {
        if (roomBusiness != null && roomBusiness.getChatSocket() != null) {

            roomBusiness.getChatSocket().sendFeatureBeginLotteryGame(name, peopleNum, typeId, duration, chat, trid);
        }
    }


    /**
     * Takes the count from the needNum field, not from a parameter.
     */
    private void startGroupCallWithChat(String giftType, String peopleNum, String type, String chatId, String trid, String anonym) {
        GroupCallParamBean paramBean = new GroupCallParamBean();
        paramBean.giftType = giftType;
        paramBean.anonym = anonym;
        paramBean.need = needNum;
        paramBean.type = type;
        paramBean.peopleNum = peopleNum;
        paramBean.groupId = groupId;
        paramBean.chat = chatId;
        paramBean.trid = trid;
        groupCallViewModel.startGroupApllyCall(paramBean, lifecycleOwner);

    }

    /**
     * 查询目标房间的用户信息，匹配后弹出确认框
     */
    private void showIfActivityRunning() {
        // The request and its callback are created once; the callback reads targetRid and chatName
        // at response time, so they hold the latest values entered.
        if (userInfoRequest == null) {

            userInfoRequest = new GetUserInfoRequest(new RetrofitCallBack<SimpleUserInfoBean>() {
                @Override
                public void onSucceed(SimpleUserInfoBean userInfoBean) {
                    if (userInfoBean == null) {
                        return;
                    }
                    // A response is used only when its room number equals the one currently
                    // entered; replies for an earlier entry are dropped.
                    if (!targetRid.equals(userInfoBean.getRid())) {
                        return;
                    }

                    showConfirmDialog(chatName, userInfoBean.getAlias());
                }

                @Override
                public void handleErrorInfo(String code, String message) {
                    HandleErrorUtils.handleErrorResult(code, message, activity);

                }

                @Override
                public void error(Throwable throwable) {

                }
            });
        }

        userInfoRequest.getLotteryUserInfo(targetRid);
    }

    private void showConfirmDialog(String chatName, String alias) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(activity);
        }
        // The alias gets the room number appended, for example "abc" with room "123" becomes
        // "abc(123)". Both highlight spans use indexOf, so the formatted body must contain each
        // string.
        alias = alias + "(" + targetRid + ")";
        String body = String.format(activity.getString(R.string.lottery_involve_chat), chatName, alias);
        SpannableStringBuilder style = new SpannableStringBuilder(body);
        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff3333)), body.indexOf(chatName), body.indexOf(chatName) + chatName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff3333)), body.indexOf(alias), body.indexOf(alias) + alias.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogUtils.createConfirmDialog(
                685,
                style, new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int currentLayout) {
                        // Routes the same way as the start button, but sends the chat id and
                        // target room.
                        if (featureMode) {
                            sendFeatureLotteryFull(prizeName, peopleNum, typeId, duration, chatId, targetRid);
                        } else {
                            if (benefitTab.isSelected()) {
                                sendNormalLotteryFull(prizeId, peopleNum, typeId, chatId, targetRid, anonym ? "1" : "0");
                            } else {
                                startGroupCallWithChat(prizeId, peopleNum, typeId, chatId, targetRid, anonym ? "1" : "0");
                            }

                        }
                    }

                    @Override
                    public void negative(int currentLayout) {

                    }


                }).show();
    }

    /**
     * Sends the standard giveaway over the chat socket when both the business object and the
     * socket exist.
     */
    private void sendNormalLottery(String prizeId, String peopleNum, String typeId, String needNum, String style) {
        if (roomBusiness != null && roomBusiness.getChatSocket() != null) {
            roomBusiness.getChatSocket().sendBeginLotteryGame(prizeId, peopleNum, typeId, needNum, style);
        }
    }

    /**
     * The room-number variant of the standard giveaway: chat id and target room in place of the
     * count.
     */
    private void sendNormalLotteryFull(String prizeId, String peopleNum, String typeId, String chat, String trid, String style) {
        if (roomBusiness != null && roomBusiness.getChatSocket() != null) {
            roomBusiness.getChatSocket().sendBeginLotteryGame(prizeId, peopleNum, typeId, chat, trid, style);
        }
    }

}
