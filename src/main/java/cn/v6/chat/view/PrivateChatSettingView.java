/*
 * A settings panel for private chat with four controls: whether private messages are received, who
 * may send them (everyone, room admins or room fans), whether friend requests are allowed, and
 * whether stranger messages are allowed. Permission changes are sent as a TCP command built from a
 * mode string. On a reply flagged "001" the mode is stored in the presenter; otherwise the error
 * text is shown and the controls are redrawn from the presenter. The presenter is the source of
 * truth for updateViews, while the friend and stranger switches write straight to SettingManager.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.v6.chat.converter.SendPrivateChatPmsConverter;
import cn.v6.chat.presenter.PrivateChatPresenter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.enjoy.bulletchat.R;
import com.google.gson.Gson;

public class PrivateChatSettingView extends FrameLayout {

	public static final String TAG = "PrivateChatSettingView";
    private BaseFragmentActivity activity;
    private PrivateChatPresenter presenter;
    private LinearLayout permissionLayout;
    private OnBackClickListener backClickListener;
    /**
     * Last mode chosen here, as the listeners below set it: "0" everyone, "1" receiving off, "2"
     * room admins, "3" room fans. It reaches the presenter only after the server confirms.
     */
    private String permissionMode;
    private ImageView allIcon;
    private ImageView roomAdminIcon;
    private ImageView roomFansIcon;
    private SwitchButton receiveMessageSwitch;
    private SwitchButton addFriendSwitch;
    private DialogUtils dialogUtils;
    private final AutoDisposeViewProvider lifecycleProvider;

    public PrivateChatSettingView(@NonNull Context context, PrivateChatPresenter presenter) {
        super(context);
        // The context must be a BaseFragmentActivity or this cast throws; the activity is passed
        // to the SettingManager setters.
        this.activity = (BaseFragmentActivity) context;
        // Ties the TCP subscriptions in sendPrivateChatPms to this view's lifecycle.
        lifecycleProvider = new AutoDisposeViewProvider(this);
        this.presenter = presenter;
        this.permissionMode = "0";

        LayoutInflater.from(context).inflate(R.layout.view_private_chat_setting, this, true);
        ImageView back = findViewById(R.id.iv_back);
        receiveMessageSwitch = findViewById(R.id.switch_receive_message);
        addFriendSwitch = findViewById(R.id.switch_add_friend);
        // Checked unless the stored friend setting is "1", matching the listener below, which
        // writes "2" when checked and "1" when unchecked.
        addFriendSwitch.setChecked(!"1".equals(SettingManager.getInstance().getFriendSettingOn()));
        permissionLayout = findViewById(R.id.ll_permission);
        FrameLayout allLayout = findViewById(R.id.fl_all);
        allIcon = findViewById(R.id.iv_all);
        FrameLayout roomAdminLayout = findViewById(R.id.fl_room_admin);
        roomAdminIcon = findViewById(R.id.iv_room_admin);
        FrameLayout fansLayout = findViewById(R.id.fl_room_fans);
        roomFansIcon = findViewById(R.id.iv_room_fans);
        // The views are synced from the presenter before any listener is attached.
        updateViews();
        back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (backClickListener != null) {
					backClickListener.onBackClick();
				}
			}
		});
		addFriendSwitch.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				SettingManager.getInstance().setFriend(isCheck ? "2":"1", activity);
			}
		});
        // Turning receiving on shows the choices reset to "everyone" and sends "0"; turning it off
        // hides them and sends "1".
        receiveMessageSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
                permissionLayout.setVisibility(View.VISIBLE);
                allIcon.setVisibility(View.VISIBLE);
                roomAdminIcon.setVisibility(View.GONE);
                roomFansIcon.setVisibility(View.GONE);
            } else {
                permissionLayout.setVisibility(View.GONE);
            }
            permissionMode = isChecked ? "0" : "1";
            sendPrivateChatPms(permissionMode);
        });
         SwitchButton strangeMessage = findViewById(R.id.switch_strange_message);
         // Checked only when the stored stranger setting is "1"; the listener writes "1" when
         // checked and "2" when unchecked.
         strangeMessage.setChecked("1".equals(SettingManager.getInstance().getStrangerSettingOn()));
         strangeMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 SettingManager.getInstance().setStranger(isChecked ? "1":"2", activity);
             }
         });
        // Each row shows only its own check icon, records its mode and sends it at once. The icons
        // change before the server answers, and a failed reply restores them through updateViews.
        allLayout.setOnClickListener(v -> {
            allIcon.setVisibility(VISIBLE);
            roomAdminIcon.setVisibility(GONE);
            roomFansIcon.setVisibility(GONE);
            permissionMode = "0";
            sendPrivateChatPms("0");
        });
        roomAdminLayout.setOnClickListener(v -> {
            allIcon.setVisibility(View.GONE);
            roomAdminIcon.setVisibility(View.VISIBLE);
            roomFansIcon.setVisibility(View.GONE);
            permissionMode = "2";
            sendPrivateChatPms("2");
        });
        fansLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 allIcon.setVisibility(View.GONE);
		         roomAdminIcon.setVisibility(View.GONE);
		         roomFansIcon.setVisibility(View.VISIBLE);
		         permissionMode = "3";
			     sendPrivateChatPms(permissionMode);
			}
		});
        dialogUtils = new DialogUtils(context);

    }

    public void notifyPrivateSettingChanged() {
        updateViews();
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    private void showDialog(String content) {
        dialogUtils.createDiaglog(content).show();
    }

    // 向服务器发送最新的私聊设置信息
    private void sendPrivateChatPms(String permissionMode) {
        // The reply is handled on the main thread and dropped if the view's lifecycle ends first.
        SendPrivateChatPmsConverter converter = new SendPrivateChatPmsConverter(permissionMode);
        TcpPipeBus.getInstance()
                .sendTcpCmd(converter)
                .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleProvider))
                .subscribe(response -> {
                    LogUtils.d(TAG, "tcpResponse" + String.valueOf(response));
                    String data = response.getContent();
                    // The reply content is parsed as an ErrorBean, and only the flag "001" counts
                    // as success.
                    ErrorBean errorBean = new Gson().fromJson(data, ErrorBean.class);
                    if ("001".equals(errorBean.getFlag())) {
                        // Copies the field as it stands when the reply arrives, not the argument
                        // this request was sent with.
                        presenter.setPermissionMode(this.permissionMode);
                    } else {
                        // On failure the permission list follows the presenter again, the server's
                        // message is shown, and updateViews puts the switch and icons back.
                        permissionLayout.setVisibility(presenter.isCanPrivateChat() ? View.VISIBLE : View.GONE);
                        showDialog(errorBean.getContent());
                        updateViews();
                    }
                });
    }

    /**
     * Rebuilds the switch and icons from the presenter. A mode other than "0", "2" or "3", such as
     * "1", leaves the icons as they were.
     */
    private void updateViews() {
        if (presenter.isCanPrivateChat()) {
            receiveMessageSwitch.setChecked(true, false);
            permissionLayout.setVisibility(View.VISIBLE);
        } else {
            receiveMessageSwitch.setChecked(false, false);
            permissionLayout.setVisibility(View.GONE);
        }
        if (presenter.getPermissionMode().equals("0")) {
            allIcon.setVisibility(View.VISIBLE);
            roomAdminIcon.setVisibility(View.GONE);
            roomFansIcon.setVisibility(View.GONE);
        } else if (presenter.getPermissionMode().equals("2")) {
            allIcon.setVisibility(View.GONE);
            roomAdminIcon.setVisibility(View.VISIBLE);
            roomFansIcon.setVisibility(View.GONE);
        } else if (presenter.getPermissionMode().equals("3")) {
        	allIcon.setVisibility(View.GONE);
        	roomAdminIcon.setVisibility(View.GONE);
        	roomFansIcon.setVisibility(View.VISIBLE);
		}
    }
}
