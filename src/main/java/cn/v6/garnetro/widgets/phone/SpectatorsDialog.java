/*
 * A bottom-anchored, full-width dialog that merges two lists into one ListView. Microphone users
 * set by the room page come first, then spectators from the SpectatorsPresenter singleton. The
 * constructor registers the dialog as the presenter's view and onDestory unregisters it, so
 * onDestory has to be called when the room ends. Showing the dialog, or a new list time while it
 * is shown, re-reads the latest WrapUserInfo held by the presenter. updateSpectatorsView then
 * rebuilds the spectator rows and the title.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.presenter.SpectatorsPresenter;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.view.interfaces.SpectatorsViewable;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.WrapUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间观众列表：麦上用户排在前面，其后是 SpectatorsPresenter 给出的观众，点一项回调其 uid
 */
public class SpectatorsDialog extends Dialog implements SpectatorsViewable {

    /**
     * Rows are String[3] holding uid, display name and avatar URL, in that index order, which the
     * click listener and getView rely on.
     */
    private final List<String[]> micUsers = new ArrayList<>();
    private final List<String[]> spectators = new ArrayList<>();
    /**
     * The adapter reads micUsers and spectators directly, so every change to them is followed by
     * notifyDataSetChanged.
     */
    private final SpectatorsAdapter adapter = new SpectatorsAdapter();
    private TextView titleView;
    private OnItemClickListener onItemClickListener;
    private String listTime;

    public SpectatorsDialog(Activity activity, RoomActivityBusinessable activityBusiness) {
        super(activity, R.style.Theme_dialog);
        setContentView(R.layout.dialog_spectators);
        titleView = findViewById(R.id.tv_spectators_title);
        ListView listView = findViewById(R.id.lv_spectators);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // Index 0 of a row is its uid, whether the row is a microphone user or a
                    // spectator.
                    onItemClickListener.onItemClick(adapter.getItem(position)[0]);
                }
            }
        });
        // Gravity BOTTOM with MATCH_PARENT width lays the dialog across the bottom of the screen.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        SpectatorsPresenter.getInstance().setSpectatorsViewable(this);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 列表时间变了，打开着的弹窗重新取一次观众
     */
    public void setListTime(String listTime) {
        // TextUtils.equals treats two nulls as equal, so only a real change triggers a reload, and
        // only while the dialog is showing. A hidden dialog reloads when shown instead.
        if (!TextUtils.equals(this.listTime, listTime)) {
            this.listTime = listTime;
            if (isShowing()) {
                sendLoadAllRoomList();
            }
        }
    }

    /**
     * Both mic setters rewrite the same micUsers list, so whichever was called last decides the
     * top rows; null clears them.
     */
    public void setMultiOnlineMicList(List<MultiUserBean> list) {
        micUsers.clear();
        if (list != null) {
            for (MultiUserBean bean : list) {
                micUsers.add(new String[]{bean.getUid(), bean.getAlias(), bean.getPicuser()});
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setRadioOnlineMIClist(List<RadioMICListBean.RadioMICContentBean> list) {
        micUsers.clear();
        if (list != null) {
            for (RadioMICListBean.RadioMICContentBean bean : list) {
                micUsers.add(new String[]{bean.getUid(), bean.getAlias(), bean.getPicuser()});
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        super.show();
        sendLoadAllRoomList();
    }

    /**
     * 开通守护的弹窗由房间页打开，观众列表先关闭
     */
    @Override
    public void showOpenGuard(String message) {
        dismiss();
    }

    @Override
    public void pullToRefreshComplete() {
    }

    @Override
    public void updateSpectatorsView(List<UserInfoBean> userlist, String onLineCount, String guiId, String suoUid) {
        spectators.clear();
        if (userlist != null) {
            for (UserInfoBean bean : userlist) {
                spectators.add(new String[]{bean.getUid(), bean.getUname(), bean.getUserpic()});
            }
        }
        // When onLineCount is null, the title uses the number of rows built, e.g. 在线观众(12) for 12
        // users. Otherwise the presenter's count string is shown as is and may differ from the row
        // count.
        titleView.setText("在线观众(" + (onLineCount == null ? spectators.size() : onLineCount) + ")");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateSelectedType(int selectedTagIndex) {
    }

    /**
     * 观众由房间 socket 推送给 SpectatorsPresenter，这里显示它已收到的最新一份
     */
    @Override
    public void sendLoadAllRoomList() {
        WrapUserInfo info = SpectatorsPresenter.getInstance().getmWrapUserInfo();
        if (info != null) {
            // A null WrapUserInfo leaves the rows and title unchanged. The last two arguments are
            // passed as empty strings.
            updateSpectatorsView(info.getAllList(), info.getNum(), "", "");
        }
    }

    @Override
    public void updateError(int type) {
    }

    public void onDestory() {
        if (isShowing()) {
            dismiss();
        }
        // Clears the presenter's reference to this dialog, so later presenter updates no longer
        // reach it.
        SpectatorsPresenter.getInstance().setSpectatorsViewable(null);
    }

    public interface OnItemClickListener {
        void onItemClick(String uid);
    }

    private class SpectatorsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return micUsers.size() + spectators.size();
        }

        @Override
        public String[] getItem(int position) {
            // Example: 2 microphone users and 5 spectators give 7 rows. Position 1 is micUsers[1]
            // and position 3 is spectators[1].
            return position < micUsers.size() ? micUsers.get(position) : spectators.get(position - micUsers.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_spectator, null);
            }
            // convertView is reused across rows, so the avatar and name are both set on every
            // call. Only positions inside micUsers get the （麦上） suffix.
            String[] user = getItem(position);
            ((V6ImageView) convertView.findViewById(R.id.iv_spectator_head)).setImageURI(user[2]);
            ((TextView) convertView.findViewById(R.id.tv_spectator_name)).setText(position < micUsers.size() ? user[1] + "（麦上）" : user[1]);
            return convertView;
        }
    }
}
