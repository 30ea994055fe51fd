/*
 * Binds anchor room entries in a group-info list whose items are plain Objects. isForViewType
 * claims only GroupInfoBean.AnchorRoom instances. convert casts the item and then fills in the
 * avatar, name, room id and the star and wealth level icons.
 */
package cn.v6.im6moudle.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class GroupInfoAnchorDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_group_info_anchor;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof GroupInfoBean.AnchorRoom;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, final int position) {
        // convert checks again for null and for the type before casting, so an item of another
        // type is skipped instead of causing a ClassCastException.
        if (item == null) return;

        GroupInfoBean.AnchorRoom anchorRoom = null;
        if (item instanceof GroupInfoBean.AnchorRoom) {
            anchorRoom = (GroupInfoBean.AnchorRoom) item;
        }

        if (anchorRoom == null) return;

        //设置头像
        V6ImageView ownerImage = holder.getView(R.id.iv_group_owner_image);
        ownerImage.setImageURI(anchorRoom.getPicuser());

        //设置名称
        String name = anchorRoom.getAlias();
        //设置房间号
        String ownerId = anchorRoom.getRid();

        TextView ownerName = holder.getView(R.id.tv_group_owner_name);
        // The name and room id are set only when non-empty. Otherwise the TextView keeps whatever
        // text it already had.
        if (!TextUtils.isEmpty(name)){
            ownerName.setText(name);
        }
        TextView ownerRoomId = holder.getView(R.id.tv_group_owner_id);

        if (!TextUtils.isEmpty(ownerId)){
            ownerRoomId.setText(ownerId);
        }

        //设置星级图标
        int starLevel = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(anchorRoom.getWealthrank()));
        ImageView image = holder.getView(R.id.img_anchor_level);
        image.setImageResource(starLevel);

        //设置富豪图标
        int wealthRank = Integer.parseInt(anchorRoom.getCoin6rank());
        WealthRankImageUtils.setWealthImageView(wealthRank, (ImageView) holder.getView(R.id.img_wealth_level));
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }
    public interface OnItemClickListener {
        void onItemClick(String content);
    }
}
