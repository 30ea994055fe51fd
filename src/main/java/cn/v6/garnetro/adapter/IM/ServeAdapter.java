/*
 * Binds ImServeUser conversations into message-item rows. SimpleBaseAdapter inflates the layout
 * named by getItemViewLayoutRes and supplies a ViewHolder. getItemView then fills in the avatar,
 * unread badge, mute state, name, online status and room number.
 */
package cn.v6.garnetro.adapter.IM;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.provider.IMProvider;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;

/**
 * @Description:超管消息列表
 */

public class ServeAdapter extends SimpleBaseAdapter<ImServeUser> {
	private Context context;
	
	public ServeAdapter(Context context) {
		super(context);
		new ArrayList<ImServeUser>();
		this.context = context;
	}
	
	@Override
	protected View getItemView(int position, View contentView, ViewHolder holder) {
		ImServeUser chatInfo = getItem(position);
		// A missing item or holder returns the row unbound.
		if (chatInfo == null || holder == null) {
			return contentView;
		}
		V6ImageView iv_userPic = (V6ImageView) holder.getView(R.id.iv_userPic);
		TextView tv_userMsgNumber = (TextView) holder.getView(R.id.tv_userMsgNumber);
		TextView tv_userName = (TextView) holder.getView(R.id.tv_userName);
		TextView tv_userRid = (TextView) holder.getView(R.id.tv_userRid);
		TextView chat_user_online_status = (TextView) holder.getView(R.id.tv_userStatus);
		TextView tv_userTime = (TextView) holder.getView(R.id.tv_userTime);
		ImageView iv_ismsgmute = (ImageView) holder.getView(R.id.iv_ismsgmute);
		ImageView iv_groupType = (ImageView) holder.getView(R.id.iv_groupType);
		iv_userPic.setImageURI(chatInfo.getPicuser());
		int unReadNum = chatInfo.getUnreadNum();
		// A count of zero hides the badge with INVISIBLE, so it still takes up its space. Larger
		// counts are capped, so 150 shows as "99".
		if (unReadNum == 0) {
			tv_userMsgNumber.setVisibility(View.INVISIBLE);
		} else {//只显示到99
			if (unReadNum > 99) {
				unReadNum = 99;
			}
			tv_userMsgNumber.setVisibility(View.VISIBLE);
			tv_userMsgNumber.setText(unReadNum + "");
		}
		// The mute flag stored for this uid picks the badge look: gray with the mute icon shown,
		// or red with it hidden.
		boolean msgMuteState = IMProvider.getMsgMuteState(context,chatInfo.getUid());
		if (msgMuteState) {
			iv_ismsgmute.setVisibility(View.VISIBLE);
			tv_userMsgNumber.setBackgroundResource(R.drawable.circle_gray);
		}else{
			iv_ismsgmute.setVisibility(View.GONE);
			tv_userMsgNumber.setBackgroundResource(R.drawable.circle_red);
		}
		tv_userName.setText(chatInfo.getAlias());
		// uid must be numeric text, because Long.parseLong throws NumberFormatException otherwise.
		// For 900000000 the status and rid are hidden. Other users show [在线] when getOnline() is 1
		// and [离线] for any other value.
		long uid = Long.parseLong(chatInfo.getUid());
		// The group-type icon here and the time below are hidden on every row of this list.
		iv_groupType.setVisibility(View.INVISIBLE);
		//超管消息需做特殊处理
		if (uid == 900000000) {
			chat_user_online_status.setVisibility(View.INVISIBLE);
			tv_userRid.setVisibility(View.INVISIBLE);
		}else {
			chat_user_online_status.setText(chatInfo.getOnline() == 1 ? "[在线]" : "[离线]");
			chat_user_online_status.setVisibility(View.VISIBLE);
			String rid = "(" + chatInfo.getRid() + ")";
			tv_userRid.setText(rid);
		}
		tv_userTime.setVisibility(View.GONE);
		return contentView;
	}
	@Override
	protected int getItemViewLayoutRes() {
		return R.layout.phone_fragment_im_message_item;
	}
}
