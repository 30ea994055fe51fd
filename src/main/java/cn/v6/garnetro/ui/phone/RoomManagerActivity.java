/*
 * Switches between three management fragments, picked from a popup list opened by tapping the
 * title. An edit mode toggled by the right title button is forwarded to the admin and deputy
 * fragments. onCreate must build the views and the three fragment instances before the first
 * switchFragment call, which shows the admin fragment. Fragments are hidden and shown rather than
 * replaced, so each keeps its state between switches. Edit mode is left by the back key, a title
 * tap, or a RoomManagerEvent whose flag is "FLAG_CANCLE_EDIT_STATE".
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RoomManagerTypeAdapter;
import cn.v6.garnetro.event.RoomManagerEvent;
import cn.v6.garnetro.ui.fragment.RoomAdminFragment;
import cn.v6.garnetro.ui.fragment.RoomDeputyFragment;
import cn.v6.garnetro.ui.fragment.RoomLoveManagerFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.NoShadowListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理、房间总管、爱心管理界面
 */

@Route(path = "/garnetro/room_manager_activity")
public class RoomManagerActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView titleView;
    /**
     * 0：房间管理 1：房间总管 2：爱心管理
     */
    private int currentType = 0;
    /**
     * Focusable popup holding typeListView; its positions 0 to 2 follow the names list built in
     * initView.
     */
    private PopupWindow typePopup;
    private RoomManagerTypeAdapter typeAdapter;
    private NoShadowListView typeListView;

    private TextView rightTitle;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    private RoomAdminFragment adminFragment;
    private RoomDeputyFragment deputyFragment;
    private RoomLoveManagerFragment loveManagerFragment;
    //编辑状态
    private boolean isEditing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An activity recreated from saved state closes at once instead of rebuilding, and the
        // return also skips registering the observer.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.phone_activity_room_manager);
        fragmentManager = getSupportFragmentManager();
        registerEventObserver();
        initView();
        initData();
        initListener();
        // Needs adminFragment from initData and the title views from initView, so this call comes
        // last.
        switchFragment(adminFragment, RoomAdminFragment.TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in registerEventObserver.
        EventManager.getDefault().detach(eventObserver, RoomManagerEvent.class);
    }

    private void initData() {
        adminFragment = new RoomAdminFragment();
        deputyFragment = new RoomDeputyFragment();
        loveManagerFragment = new RoomLoveManagerFragment();
    }

    private void initListener() {
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the order of names in initView; any other position only
                // dismisses the popup.
                switch (position) {
                    case 0://房间管理
                        switchFragment(adminFragment, RoomAdminFragment.TAG);
                        break;
                    case 1://房间总管
                        switchFragment(deputyFragment, RoomDeputyFragment.TAG);
                        break;
                    case 2://爱心管理
                        switchFragment(loveManagerFragment, RoomLoveManagerFragment.TAG);
                        break;
                }
                typePopup.dismiss();
            }
        });
    }

    private void initView() {
        findViewById(R.id.titlebar_left).setOnClickListener(this);
        rightTitle = (TextView) findViewById(R.id.titlebar_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTitle.setOnClickListener(this);
        titleView.setOnClickListener(this);
        List<String> names = new ArrayList<String>();
        names.add(0, "房间管理");
        names.add(1, "房间总管");
        names.add(2, "爱心管理");
        typeListView = (NoShadowListView) View.inflate(this, R.layout.no_shadow_listview, null);
        typeListView.setDivider(null);
        typeListView.setVerticalScrollBarEnabled(false);

        // 175 by 135 dp and focusable, so the popup takes touches until dismissed; outside taps
        // close it.
        typePopup = new PopupWindow(typeListView, DensityUtil.dip2px(175), DensityUtil.dip2px(135), true);
        typePopup.setOutsideTouchable(true);
        typePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.up_pop_background));

        typeAdapter = new RoomManagerTypeAdapter(this, names);
        typeListView.setAdapter(typeAdapter);
    }


    /**
     * While editing, back only leaves edit mode; a second back reaches the default behaviour.
     */
    @Override
    public void onBackPressed() {
        //针对编辑态
        if (exitEditMode()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titlebar_left) {//返回
            finish();
        } else if (id == R.id.titlebar_right) {//编辑
            toggleEditState();
        } else if (id == R.id.tv_title) {
            // While editing, a title tap exits edit mode instead of opening the popup, so
            // fragments are switched only with isEditing false.
            if (isEditing){
                exitEditMode();
            }else {
                showTypePopup();
            }
        }
    }

    private EventObserver eventObserver;
    private void registerEventObserver() {
        this.eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object event, String flag) {
                if (event instanceof RoomManagerEvent && !TextUtils.isEmpty(flag) && flag.equals("FLAG_CANCLE_EDIT_STATE")){
                    exitEditMode();
                }
            }
        };

        EventManager.getDefault().attach(eventObserver,RoomManagerEvent.class);
    }

    private void toggleEditState() {
        if (isEditing) {
            isEditing = !isEditing;
            rightTitle.setText("编辑");
        } else {
            isEditing = !isEditing;
            rightTitle.setText("取消");
        }
        // Only the admin and deputy fragments are told of the new state; the right button is
        // hidden while the love manager fragment is shown.
        if (currentFragment == adminFragment ){
            adminFragment.refreshEditState(isEditing);
        }else if (currentFragment == deputyFragment){
            deputyFragment.refreshEditState(isEditing);
        }
    }

    private void showTypePopup() {
        // The x offset centres the popup under the title: a 300 px title and a 175 dp popup at
        // density 2 (350 px) give (300 - 350) / 2 = -25 px, and the popup is raised by 10 dp.
        typePopup.showAsDropDown(titleView, (titleView.getWidth() - typePopup.getWidth()) / 2, -DensityUtil.dip2px(10));
        // currentType highlights the entry of the fragment on screen.
        typeAdapter.setSelectItem(currentType);

    }

    private void switchFragment(Fragment toFragment,String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        //先隐藏当前
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        //查找将要显示的
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A fragment already added under this tag is shown again; otherwise toFragment is added.
        // Picking the current fragment hides and shows it in one transaction, so it stays visible.
        if (fragment != null) {
            ft.show(fragment).commitAllowingStateLoss();
        } else {
            ft.add(R.id.fl_fragment_content, toFragment, tag).commitAllowingStateLoss();
        }
        // Set to the instance built in initData, which toggleEditState compares by identity.
        currentFragment = toFragment;
        // The right button is shown by default and hidden only for the love manager fragment,
        // which gets no edit state here.
        rightTitle.setVisibility(View.VISIBLE);
        //设置type
        if (tag.equals(RoomAdminFragment.TAG)){
            titleView.setText("房间管理");
            currentType = 0;
        }else if (tag.equals(RoomDeputyFragment.TAG)){
            titleView.setText("房间总管");
            currentType = 1;
        }else if (tag.equals(RoomLoveManagerFragment.TAG)){
            titleView.setText("爱心管理");
            currentType = 2;
            rightTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 退出编辑模式，true时有退出处理
     */
    private boolean exitEditMode() {
        // Returns true only when edit mode was on and has just been turned off.
        if (isEditing){
            toggleEditState();
            return true;
        }
        return false;
    }
}
