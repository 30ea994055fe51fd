/*
 * Member list and settings screen for one IM group, opened with the group id and alias. The
 * activity registers itself as the socket's IM listener and asks IMGroupUserListEngine for the
 * members. The engine callback refills userList, which the adapter shares, and posts message 0 to
 * refresh the list and the online/total title. Socket events go through the same handler: removal
 * from this group closes the screen, and a new login reloads the list. The mute switch stores its
 * state per group id, and the exit button asks the socket to remove the user from the group.
 */
package cn.v6.garnetro.ui.IM;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.IM.IMGroupUserListAdapter;
import cn.v6.garnetro.bean.im.ImGroupUserListBean;
import cn.v6.garnetro.bean.im.ImGroupUserRoomInfoBean;
import cn.v6.garnetro.engine.IM.IMGroupUserListEngine;
import cn.v6.garnetro.manager.IM.IMGrouplistManager;
import cn.v6.garnetro.provider.IMProvider;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IMGroupUserListActivity extends IMSlidingActivity implements IMListener, View.OnClickListener {
    private static final String TAG = IMGroupUserListActivity.class.getSimpleName();
    
    private ListView groupUserListView;
    private IMGroupUserListAdapter userListAdapter;
    private TextView memberTitleView;
    private TextView exitGroupView;
    private SwitchButton noDisturbSwitch;
    private String groupId;
    private String groupAlias;
    
    private RelativeLayout progressBar;
    
    private IMMsgSocket msgSocket;
    private IMGroupUserListEngine userListEngine;
    private ImGroupUserListBean userListBean;
    
    /**
     * Shared with userListAdapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ImGroupUserRoomInfoBean> userList = new ArrayList<ImGroupUserRoomInfoBean>();

    /**
     * Runs on the thread that built the activity, so adapter and view changes triggered by engine
     * and socket callbacks happen there.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                userListAdapter.notifyDataSetChanged();
                updateMemberTitle();
                break;
            case 1:
                //被踢出群
                getSlidingMenu().showMenu();
                break;
            case 3:
                //登录聊天服务器后重新加载
                showProgressBar();
                initData();
                break;
            default:
                break;
            }
        }
    };
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_groupuserlist);
        
        Intent intent = getIntent();
        groupId = intent.getStringExtra("gid");
        groupAlias = intent.getStringExtra("alias");
        
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, groupAlias, 
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSlidingMenu().showMenu();
                    }
                }, null);
        // Order matters: initView assigns the views and adapter that initListener and the engine
        // callback use, and the socket listener is set before the first load.
        initView();
        initSlidingMenu();
        initListener();
        initMsgSocket();
        initData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as listener only if initMsgSocket obtained a socket instance.
        if (msgSocket != null) {
            IMMsgSocket.removeImListener(this);
        }
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers as listener again after returning from the stopped state.
        initMsgSocket();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    private void initData() {
        // The engine and its callback are created once and reused by the reloads that message 3
        // triggers.
        if (userListEngine == null) {
            userListEngine = new IMGroupUserListEngine(new IMGroupUserListEngine.CallBack() {
                
                @Override
                public void groupUserListSucceed(ImGroupUserListBean bean) {
                    LogUtils.d(TAG, "imGroupUserListBean----"+bean.toString());
                    userListBean = bean;
                    // clear and addAll keep the list object the adapter holds; the refresh itself
                    // goes through the handler.
                    userList.clear();
                    userList.addAll(bean.getImRoomInfoBeans());
                    LogUtils.d(TAG, "imRoomInfoBeans----"+userList.toString()+"-----"+userList.size());
                    Message obtain = Message.obtain();
                    obtain.what = 0;
                    obtain.obj = userList;
                    handler.sendMessage(obtain);
                    hideProgressBar();
                }

				@Override
				public void error(int errorType) {
					showErrorToast(errorType);
					hideProgressBar();
				}

				@Override
				public void handleErrorInfo(String errorCode, String msg) {
					handleErrorResult(errorCode,msg);
					hideProgressBar();
				}

                
            });
        }
        // Without a logged-in user, no request is sent and the progress overlay stays as it is.
        if (UserInfoUtils.getUserBean() == null) {
            return;
        }
        userListEngine.getIMGroupUserList(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), groupId);
        
    }
    
    /**
     * 隐藏进度条
     */
	private void hideProgressBar() {
		progressBar.setVisibility(View.GONE);
	}
    
	/**
	 * 显示进度条
	 */
	private void showProgressBar() {
		progressBar.setVisibility(View.VISIBLE);
	}
    
    private void updateMemberTitle(){
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.im_group_member_title));
        // Appends the online and total counts, e.g. 3 online of 10 gives the member title followed
        // by "(3/10)". This needs userListBean, which only a successful load sets before it sends
        // message 0.
        builder.append("(").append(userListBean.getOnlineNum()).append("/").append(userListBean.getGroupUserNum()).append(")");
        memberTitleView.setText(builder.toString());
    }
    
    /**
     * 初始化消息Socket
     */
    private void initMsgSocket() {
        // Without a login the screen is closed; with one, this activity becomes the socket's
        // listener.
        if(UserInfoUtils.isLogin()){
			try {
				msgSocket = IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(),Provider.readEncpass());
				msgSocket.setImListener(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				// msgSocket stays unassigned if createInstance itself throws, and the logout
				// dialog is shown instead.
				HandleErrorUtils.showLogoutDialog(this);
			}
       }else{
    	   finish();
       }
    }
    
    
    /**
     * 初始化SlidingMenu
     */
    private void initSlidingMenu() {
        SlidingMenu slidingMenu = getSlidingMenu();
        setBehindContentView(R.layout.phone_room_behind);
        slidingMenu.setShadowWidth(20);
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(1);
        // Any opening of the menu, whether by swipe, by the title bar or by message 1, finishes
        // the activity.
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                finish();
            }
        });
    }

    private void initListener() {
        exitGroupView.setOnClickListener(this);
        //设置免打扰监听
        noDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //存储对应群ID开关状态
            	IMProvider.writeMsgMuteId(IMGroupUserListActivity.this, groupId, isChecked);
            }
        });
        groupUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
       
    }

    private void initView() {
        groupUserListView =  (ListView) findViewById(R.id.group_userlist_listview);
        memberTitleView = (TextView) findViewById(R.id.group_mumber_tv);
        exitGroupView = (TextView) findViewById(R.id.exit_group_tv);
        noDisturbSwitch = (SwitchButton) findViewById(R.id.no_disturb_switch);
        
        //初始化开关状态
        noDisturbSwitch.setChecked(IMProvider.getMsgMuteState(this, groupId), false);
        
        userListAdapter = new IMGroupUserListAdapter(this, userList);
        groupUserListView.setAdapter(userListAdapter);
        progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
    }


 
    @Override
    public void onActionReceive(int errorCode, long senderCode, String type) {
        // Error code 212 closes the screen only when the group the manager records as just deleted
        // is this group.
        if(errorCode == 212){
            if(IMGrouplistManager.getInstance().getCurrentDelGroup().equals(groupId)){
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            }
        }else if(errorCode == 701){
        	// Error code 701 with type login_login triggers a reload through message 3.
        	if(type.equals("login_login")){
                Message message = Message.obtain();
                message.what = 3;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        //退出群
        if (v.getId() == R.id.exit_group_tv) {
            new DialogUtils(IMGroupUserListActivity.this).createConfirmDialog(0 , getString(R.string.tip_show_tip_title), getString(R.string.im_group_quite_tip), getString(R.string.phone_cancel), getString(R.string.phone_confirm), new DialogUtils.DialogListener() {
                
                @Override
                public void positive(int id) {
                    // The exit request goes over the socket for the logged-in user and is skipped
                    // when there is no socket or no user.
                    if(msgSocket == null){
                        return;
                    }
                    if(UserInfoUtils.getUserBean() == null){
                        return;
                    }
                    msgSocket.imRemoveFromGroup(UserInfoUtils.getUserBean().getId(), groupId);
                }
                
                @Override
                public void negative(int id) {
                    
                }
            }).show();
        }
    }

    /**
     * 处理聊天服务器错误信息
     * @param eventType
     * @param errorInfo
     */
    private void handleErrorResult(String eventType, String errorInfo) {
    	// Delegates to the shared IM error handler, with this activity as context.
    	handleIMErrorResult(eventType, errorInfo, this);
        
    }

	@Override
	public void onContentReceive(int errorCode, long senderCode, String senType,
			String json) {
		
	}

	@Override
	public void onContentReceive(int code, long senderCode, String senType,
			JSONObject msgJson) {

	}
}
