/*
 * Shows room staff rows with a name, room id, avatar and role badge, and keeps one selected flag
 * per row in a list parallel to the data. setEditState shows or hides the selection icons,
 * selectPosition toggles one row and redraws it, and getSelectList turns the flags into the chosen
 * items. setSelectOfFalse must resize the flags whenever the data size changes, because all three
 * index them by row position.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomAdminBean;
import cn.v6.garnetro.v6library.base.BaseListAdapter;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class RoomAdminAdapter extends BaseListAdapter<RoomAdminBean.RoomAdminInfo> {
    /**
     * Index i describes getItem(i).
     */
    private List<Boolean> selectStates = new ArrayList<>();
    private int roleType = 0; // 1恋爱管家，2管理员,3副管理
    /**
     * Edit state only controls whether the selection icons are visible; the flags are kept either
     * way.
     */
    private boolean editState;

    public RoomAdminAdapter(Context mContext, List<RoomAdminBean.RoomAdminInfo> mData, int type) {
        super(mContext, mData);
        roleType = type;
        setSelectOfFalse(mData.size());
    }

    /**
     * Collects the rows whose flag is true, e.g. flags [false, true, true] give items 1 and 2.
     */
    public List<RoomAdminBean.RoomAdminInfo> getSelectList() {
        List<RoomAdminBean.RoomAdminInfo> selectedList = new ArrayList<>();
        if (selectStates != null) {
            for (int i = 0; i < getCount(); i++) {
                if (selectStates.get(i)) {
                    selectedList.add(getItem(i));
                }
            }
        }
        return selectedList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        RoomAdminViewHolder holder;
        RoomAdminBean.RoomAdminInfo adminInfo = getItem(position);
        Boolean isSelect = selectStates.get(position);

        if (currentView == null) {
            currentView = getLayoutInflater().inflate(R.layout.room_admin_list_item, parent, false);
            holder = new RoomAdminViewHolder();
            holder.avatarView = currentView.findViewById(R.id.iv_head_photo);
            holder.nameView = currentView.findViewById(R.id.tv_name);
            holder.roomIdView = currentView.findViewById(R.id.tv_room_id);
            holder.dividerView = currentView.findViewById(R.id.div_line);
            holder.selectIconView = currentView.findViewById(R.id.iv_select);
            holder.tagIconView = currentView.findViewById(R.id.iv_tag);
            currentView.setTag(holder);
        } else {
            holder = (RoomAdminViewHolder) currentView.getTag();
        }

        holder.nameView.setText(adminInfo.getAlias());
        holder.roomIdView.setText(adminInfo.getRid());
        // Any roleType other than 1, 2 or 3 sets no badge image.
        if (roleType == 1) {
            holder.tagIconView.setImageResource(R.drawable.icon_room_love_manager);
        } else if (roleType == 2) {
            holder.tagIconView.setImageResource(R.drawable.icon_room_admin);
        } else if (roleType == 3) {
            holder.tagIconView.setImageResource(R.drawable.icon_room_deputy);
        }

        holder.avatarView.setImageURI(Uri.parse(adminInfo.getUserpic()));
        // Only the last row hides its divider.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        if (editState) {
            holder.selectIconView.setVisibility(View.VISIBLE);
        } else {
            holder.selectIconView.setVisibility(View.GONE);
        }
        // The icon follows the flag even outside edit state, so turning edit state on shows the
        // existing selections.
        if (isSelect) {
            holder.selectIconView.setImageResource(R.drawable.live_music_selected);
        } else {
            holder.selectIconView.setImageResource(R.drawable.live_music_unselected);
        }
        return currentView;
    }

    public boolean isEditState() {
        return editState;
    }

    /**
     * Passing the clicked row's own view lets getView reuse that view's holder and redraw its icon
     * in place, without refreshing the whole list.
     */
    public void selectPosition(int position, AdapterView<?> parent, View convertView) {
        Boolean isSelected = selectStates.get(position);
        selectStates.set(position, !isSelected);
        getView(position, convertView, parent);
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
        // Rebinds the visible rows so the change in icon visibility shows at once.
        notifyDataSetChanged();
    }

    /**
     * Fills the list with count false entries, which clears any selection.
     */
    public void setSelectOfFalse(int count) {
        selectStates.clear();
        for (int i = 0; i < count; i++) {
            selectStates.add(false);
        }
    }

    /**
     * Stored as the row's tag so that recycled rows skip findViewById.
     */
    static class RoomAdminViewHolder {
        public TextView nameView;
        public TextView roomIdView;
        public V6ImageView avatarView;
        public View dividerView;
        public ImageView selectIconView;
        public ImageView tagIconView;
    }
}
