/*
 * Shows an open-live notice as a chat item. The image comes from the message's post picture and
 * the text from its message, and a tap enters the live room of the message's sender.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.OpenLiveMessage;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = OpenLiveMessage.class)
public class OpenLiveMessageProvider extends IContainerItemProvider.MessageProvider<OpenLiveMessage> {
	/**
	 * Set to the context of the latest newView call.
	 */
	private Context mContext;
	
	@Override
	public View newView(Context context, ViewGroup parent) {
		mContext = context;
        View view = View.inflate(context, R.layout.item_share_im_open_live_notice, null);
        ViewHolder holder = new ViewHolder();
        holder.ivUserHead = (V6ImageView) view.findViewById(R.id.siv_user_head);
        holder.tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        view.setTag(holder);
        return view;
	}

	@Override
	public void bindView(View view, int position, OpenLiveMessage content, UIMessage message) {
		ViewHolder holder = (ViewHolder) view.getTag();
		
		holder.ivUserHead.setImageURI(content.getPostPic());
		holder.tvMsg.setText(content.getMsg());
	}

	/**
	 * Wraps getMsg directly, with no fallback text.
	 */
	@Override
	public Spannable getContentSummary(OpenLiveMessage data) {
		return new SpannableString(data.getMsg());
	}

	/**
	 * Navigation runs only when the UIMessage, its Message and a non-empty sender user id are all
	 * present. The room bean carries just that uid. The view's context is cast to
	 * BaseFragmentActivity, so the item must be shown inside such an activity or the cast throws.
	 */
	@Override
	public void onItemClick(View view, int position, OpenLiveMessage content, UIMessage message) {
		if(message!=null && message.getMessage()!=null && !TextUtils.isEmpty(message.getMessage().getSenderUserId())){
			SimpleRoomBean extraRoomBean = new SimpleRoomBean();
			extraRoomBean.setUid(message.getMessage().getSenderUserId());
			IntentUtils.gotoRoomForOutsideRoom((BaseFragmentActivity) view.getContext(),extraRoomBean);
		}
	}
	
	static class ViewHolder {
		V6ImageView ivUserHead;
		TextView tvMsg;
	}

}
