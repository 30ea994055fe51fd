/*
 * Binds hall list rows of type 141 to a radio room card, using the same layout as AnchorDelegate.
 * The card shows a cover image with radio placeholder images, the host alias, listener count and
 * title. It also shows a category label whose background depends on the type id, and a seat-list
 * user with name, avatar and border. The convert view carries the RadioBean as its tag so the
 * click listener passed in can identify the room, and rows with a matching module report a
 * statistics event on each bind.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.util.SmallVideoUtils;
import cn.v6.garnetro.v6library.bean.RadioBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.widgets.phone.UpRoundImageView;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class AnchorRadioDelegate implements ItemViewDelegate<WrapperRoom> {
    /**
     * 子的点击监听
     */
    private View.OnClickListener clickListener;

    public AnchorRadioDelegate(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor_new;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        // Type 141 selects this delegate; type 140 rows use the same layout through
        // AnchorDelegate.
        return item.getType() == 141;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom room, int position) {
        RadioBean radioBean = room.getRadioBean();
        //设置头像大图
        UpRoundImageView v6ImageView = holder.getView(R.id.roundV6ImageView);
        // The placeholder, failure and retry images are set on every bind before the image URI, so
        // loading and failed loads show the radio images.
        GenericDraweeHierarchy hierarchy = v6ImageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.bg_label_radio_loading);
        hierarchy.setFailureImage(R.drawable.bg_label_radio_persion);
        hierarchy.setRetryImage(R.drawable.bg_label_radio_loading);
        v6ImageView.setHierarchy(hierarchy);
        v6ImageView.setImageURI(radioBean.getUserInfo().pos_pic);

        View holderConvertView = holder.getConvertView();
        holderConvertView.setTag(radioBean);
        holderConvertView.setOnClickListener(clickListener);
        /*
         * name
         * */
        holder.setText(R.id.alias, radioBean.getUserInfo().alias);
        /*
         * 人数
         * */
        holder.setText(R.id.count, SmallVideoUtils.convertNum(radioBean.getNum()));
        /*
         * 直播标题
         * */
        String livetitle = radioBean.getRoomInfo().title;
        if (TextUtils.isEmpty(livetitle)) {
            holder.setVisible(R.id.liveTitle, false);
        } else {
            holder.setVisible(R.id.liveTitle, true);
            holder.setText(R.id.liveTitle, livetitle);
        }
        /*
         * 直播间标签
         * */
        int typeId = radioBean.getTypeId();
        // Maps the type id to a label background: 100, 101 and 200 have their own drawables and
        // any other non-zero id gets the generic one. A type id of 0 leaves icon at 0, so
        // setBackgroundResource(0) removes the background.
        int icon = 0;
        if (typeId == 100) {
            icon = R.drawable.label_radio_friend;
        } else if (typeId == 101) {
            icon =R.drawable.label_radio_blind_date;
        } else if (typeId == 200){
            icon =R.drawable.label_radio_personal;
        }else if (typeId != 0){
            icon =R.drawable.label_radio_other;
        }
        //广播栏目的标签
        String recTagName = radioBean.getTypeTitle();
        // The label is shown only when the type title is non-empty; an empty title hides it
        // whatever the type id.
        if (TextUtils.isEmpty(recTagName)) {
            holder.setVisible(R.id.radioLabel, false);
        } else {
            holder.setVisible(R.id.radioLabel, true);
            holder.getView(R.id.radioLabel).setBackgroundResource(icon);
            holder.setText(R.id.radioLabel, radioBean.getTypeTitle());
        }

        /*
         * 富豪榜
         * */
        RadioBean.SeatList seatListBean = radioBean.getSeatList();
        // The seat-list row is shown only with a non-empty alias; a null seat list hides it too.
        if (seatListBean != null && !TextUtils.isEmpty(seatListBean.getAlias())) {
            holder.setVisible(R.id.room_name_container, true);
            holder.setText(R.id.tv_user_name, seatListBean.getAlias());
            SimpleDraweeView userIconIv = holder.getView(R.id.iv_user_icon);
            SimpleDraweeView userBorderIv = holder.getView(R.id.iv_user_border);
            userIconIv.setImageURI(seatListBean.getPicuser());
            // The border image comes from the stored name_border_index preference, defaulting to
            // an empty string, not from the seat-list data.
            String border = (String) SharedPreferencesUtils.get("name_border_index", "");
            userBorderIv.setImageURI(border);
        } else {
            holder.setVisible(R.id.room_name_container, false);
        }
        /*
         * 统计
         * */
        String module = radioBean.getModule();
        // Reported on every bind whose module passes the check, the same as the anchor rows.
        if (StatiscProxy.checkHomePageOrWonAnRec(module)) {
            StatiscProxy.collectAnchorUid("", radioBean.getUid(), radioBean.getRecid(), radioBean.getModule(), StatisticValue.getInstance().getCurrentPage(), radioBean.getRecSrc());
        }
    }
}
