/*
 * A full-screen dialog that shows who the guard is for and a horizontal row of mic users.
 * updateOnlineAnchor refills the micUsers list handed to the adapter. Choosing a user, by tap or
 * by setMicReceiver, marks that user selected, copies the uid and name into the OpenGuardBean and
 * redraws the target text. Submit opens the shop's guard section; both buttons dismiss, which
 * fires the supplied dismiss listener.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.OpenGuardMicAdapter;
import cn.v6.garnetro.bean.OpenGuardBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import cn.v6.giftbox.bean.RadioUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏开通守护弹窗：显示守护对象，有麦上主播时可改选对象，点开通进入商城的守护页
 */
public class FullScreenOpenGuardDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final boolean useSixZuan;
    /**
     * Handed to the adapter and only ever changed in place here, never reassigned.
     */
    private final List<RadioUser> micUsers = new ArrayList<>();
    private final OpenGuardMicAdapter micAdapter;
    private OpenGuardBean bean;
    private TextView targetView;

    public FullScreenOpenGuardDialog(Activity activity, OpenGuardBean bean, DialogInterface.OnDismissListener dismissListener, boolean useSixZuan) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
        this.bean = bean;
        this.useSixZuan = useSixZuan;
        setContentView(R.layout.dialog_full_screen_open_guard);
        // Sets the window size explicitly so the dialog covers the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOnDismissListener(dismissListener);
        targetView = findViewById(R.id.tv_open_guard_target);
        RecyclerView micList = findViewById(R.id.rv_open_guard_mic);
        micList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        micAdapter = new OpenGuardMicAdapter(activity, micUsers);
        micAdapter.setOnItemClickListener(new OpenGuardMicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A RadioUser is passed as a UserInfoBean, so RadioUser must extend it.
                setMicReceiver(micUsers.get(position));
            }
        });
        micList.setAdapter(micAdapter);
        findViewById(R.id.tv_open_guard_submit).setOnClickListener(this);
        findViewById(R.id.iv_open_guard_close).setOnClickListener(this);
        showTarget();
    }

    public void updateOnlineAnchor(List<RadioUser> onlineMicList) {
        micUsers.clear();
        // onlineMicList must be non-null; an empty list clears the row.
        micUsers.addAll(onlineMicList);
        micAdapter.notifyDataSetChanged();
    }

    /**
     * 选中麦上与 user 相同 uid 的一位
     */
    public void setMicReceiver(UserInfoBean user) {
        for (RadioUser micUser : micUsers) {
            // With unique uids exactly one entry is selected; duplicate uids select all matches,
            // and a user who is not on the mic clears every selection while still becoming the
            // target.
            micUser.setSelect(micUser.getUid() != null && micUser.getUid().equals(user.getUid()));
        }
        micAdapter.notifyDataSetChanged();
        // Without a bean the selection still changes, but the target text does not.
        if (bean != null) {
            bean.setTuid(user.getUid());
            bean.setAlias(user.getUname());
            showTarget();
        }
    }

    public void updateRoomInfoBean(OpenGuardBean bean) {
        this.bean = bean;
        showTarget();
    }

    private void showTarget() {
        if (bean != null) {
            // The currency word is fixed by useSixZuan at construction; for example, alias A, rid
            // 123 and useSixZuan true show 为 A（123）开通守护，六钻支付.
            targetView.setText("为 " + bean.getAlias() + "（" + bean.getRid() + "）开通守护，" + (useSixZuan ? "六钻" : "六币") + "支付");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_open_guard_submit) {
            // Only submit navigates, passing "guard" as the shop section; close only dismisses.
            IntentUtils.goToShopActivity(activity, "guard");
        }
        // Runs for both buttons and triggers the dismiss listener given to the constructor.
        dismiss();
    }
}
