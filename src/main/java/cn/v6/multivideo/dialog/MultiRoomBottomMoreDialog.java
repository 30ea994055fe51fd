/*
 * Bottom "more" sheet for a multi-video room that builds its grid of actions each time
 * show(boolean) runs. The constructor only stores the room type, the manage flag and the group
 * status. show then pins the window to the bottom at full screen width, builds the entry list from
 * those values, the login state and the private-room flag, and binds it to a four-column
 * RecyclerView. A tap goes from the adapter's listener to the optional ItemClickListener and then
 * closes the dialog, so setClickListener must be called before the tap for it to be received.
 */
package cn.v6.multivideo.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiRoomMoreItemBean;
import cn.v6.multivideo.ui.adapter.MultiMoreDialogAdapter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间底部更多弹窗
 */
public class MultiRoomBottomMoreDialog extends AutoDismissDialog {
    /**
     * Rebuilt on every show call, replacing any earlier adapter.
     */
    private MultiMoreDialogAdapter adapter;
    private Activity activity;
    private boolean canManage;
    /**
     * Only compared against 1: a value of 1 labels the group entry 进群, and any other value labels
     * it 加群.
     */
    private int groupStatus;
    private MultiRoomType roomType;
    private ItemClickListener clickListener;

    public MultiRoomBottomMoreDialog(Activity activity, MultiRoomType roomType, boolean canManage, int groupStatus) {
        super(activity, R.style.BottomDialogStyle);
        setContentView(R.layout.multi_dialog_room_bottom_more);
        this.activity = activity;
        this.roomType = roomType;
        this.canManage = canManage;
        this.groupStatus = groupStatus;
        setCanceledOnTouchOutside(true);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * enablePrivate only picks the icon of the 转专属房 entry: true uses the off drawable and false
     * uses the on drawable.
     */
    public void show(boolean enablePrivate) {
        super.show();

        // Window attributes are set after super.show() and reapplied on each call, giving a
        // bottom-anchored sheet as wide as the screen and as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        List<MultiRoomMoreItemBean> datas = new ArrayList<>();

        // A null room type or a PK function skips every role-dependent entry, leaving only the
        // group and share entries.
        if (roomType != null && !(roomType.getF() instanceof MultiTypeFunction.TypePk)) {
            //管理
            if (canManage && (roomType instanceof MultiRoomType.TypeMakeFriend ||
                    roomType instanceof MultiRoomType.TypeMakeFriend7)) {
                // The trailing int (1 to 5) tags each entry, but the click path passes on the
                // adapter's position, not this tag.
                datas.add(new MultiRoomMoreItemBean(R.drawable.multi_icon_room_control_btn, "管理", 1));
            }

            //转专属房 普通房间才有
            if (canManage && roomType instanceof MultiRoomType.TypeBlindData &&
                    roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
                if (enablePrivate) {
                    datas.add(new MultiRoomMoreItemBean(R.drawable.icon_change_private_off, "转专属房", 4));
                } else {
                    datas.add(new MultiRoomMoreItemBean(R.drawable.icon_change_private_on, "转专属房", 4));
                }
            }

            // The official entry needs a logged-in user whose multi user bean exists and reports
            // isOfficial.
            if (UserInfoUtils.isLogin() && UserInfoUtils.getMultiUserBean() != null) {
                //官方权限
                if (UserInfoUtils.getMultiUserBean().isOfficial())
                    datas.add(new MultiRoomMoreItemBean(R.drawable.icon_official, "官方权限", 3));
            }
        }
        //通用功能
        //进群 加群
        if (groupStatus == 1) {
            // The group and share entries are added for every room type, after any role-dependent
            // entries.
            datas.add(new MultiRoomMoreItemBean(R.drawable.icon_bottom_group_chat_red, "进群", 5));
        } else {
            datas.add(new MultiRoomMoreItemBean(R.drawable.icon_bottom_group_chat_red, "加群", 5));
        }
        datas.add(new MultiRoomMoreItemBean(R.drawable.icon_bottom_share_red, "分享频道", 2));
        adapter = new MultiMoreDialogAdapter(activity, datas);
        adapter.setClickListener(new MultiMoreDialogAdapter.ItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (clickListener != null) {
                    clickListener.onClickItem(position);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    public interface ItemClickListener {
        void onClickItem(int position);
    }

}
