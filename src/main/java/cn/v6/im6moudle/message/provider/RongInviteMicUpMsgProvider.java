/*
 * Renders an invitation to go on mic as a chat item with two user pictures, the owner's and the
 * guest's. Tapping the invitation area starts the video-love screen for the message's rid and uid.
 * It then asks ActivityEventManager to close the room described by the same uid and rid.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.im6moudle.message.RongInviteMicUpMsg;
import cn.v6.garnetro.v6library.ActivityEventManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = RongInviteMicUpMsg.class)
public class RongInviteMicUpMsgProvider extends IContainerItemProvider.MessageProvider<RongInviteMicUpMsg> implements View.OnClickListener {


	/**
	 * Inflating against the parent with attachToRoot false gives the root the parent's layout
	 * params without adding it to the parent.
	 */
	@Override
	public View newView(Context context, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_rong_invite_mic_up_msg, parent, false);
		ViewHolder holder = new ViewHolder();
		holder.tv_invite_mic_up = view.findViewById(R.id.tv_invite_mic_up);
		holder.ll_invite_up_mic = view.findViewById(R.id.ll_invite_up_mic);
		holder.sp_user_spic1 = view.findViewById(R.id.sp_user_spic1);
		holder.sp_user_spic2 = view.findViewById(R.id.sp_user_spic2);
		view.setTag(holder);
		return view;
	}

	/**
	 * Null content returns early and leaves the view as it was. Each picture slot uses its user's
	 * picuser URL when that is non-empty and the multi_site_no drawable otherwise. A null owner or
	 * guest leaves that slot untouched. The invite text view is not set here, so it shows whatever
	 * the layout provides.
	 */
	@Override
	public void bindView(View view, int position, final RongInviteMicUpMsg content, UIMessage message) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if(content == null) return;
		if(content.getOwner()!=null){
			String picuser = content.getOwner().getPicuser();
			if(!TextUtils.isEmpty(picuser)){
				holder.sp_user_spic1.setImageURI(Uri.parse(picuser));
			}else{
				holder.sp_user_spic1.setImageResource(R.drawable.multi_site_no);
			}
		}
		if(content.getGuest()!=null){
			String picuser = content.getGuest().getPicuser();
			if(!TextUtils.isEmpty(picuser)){
				holder.sp_user_spic2.setImageURI(Uri.parse(picuser));
			}else{
				holder.sp_user_spic2.setImageResource(R.drawable.multi_site_no);
			}
		}

		// A new listener is attached on each bind and captures this call's content, so a reused
		// view acts on the message it was last bound to.
		holder.ll_invite_up_mic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.startVideoLoveActivity(content.getRid(), content.getUid(), false,false);
				// 视频连麦  关闭已有房间
				SimpleRoomBean extraRoomBean = new SimpleRoomBean(content.getUid(), content.getRid());
				ActivityEventManager.getInstance().closeRoom(extraRoomBean);
			}
		});
	}

	/**
	 * Ignores the message and reads a fixed string resource through ContextHolder's context.
	 */
	@Override
	public Spannable getContentSummary(RongInviteMicUpMsg data) {
		return new SpannableString(ContextHolder.getContext().getString(R.string.invite_mic_up_msg));
	}

	@Override
	public void onItemClick(View view, int position, RongInviteMicUpMsg content, UIMessage message) {
	}

	@Override
	public void onClick(View view) {

	}

	static class ViewHolder{
		TextView tv_invite_mic_up;
		LinearLayout ll_invite_up_mic;
		V6ImageView sp_user_spic1;
		V6ImageView sp_user_spic2;
	}
}
