/*
 * Shows a private chat message carried from a room as an ordinary bubble in a one-to-one
 * conversation. bindView picks the bubble background by message direction and fills an
 * AutoLinkTextView with the detail bean's text. getContentSummary gives that same text or a fixed
 * fallback.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.im6moudle.bean.IM6PrivateToIMMsgBean;
import cn.v6.im6moudle.message.RoomPrivateToImMessage;

import com.example.im6moudle.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 
 * <p>Title: RoomPrivateToImMessageProvider</p>
 * <p>Description: 房间私聊消息转到单聊</p>
 * 
 */
@ProviderTag(messageContent = RoomPrivateToImMessage.class)
public class RoomPrivateToImMessageProvider extends IContainerItemProvider.MessageProvider<RoomPrivateToImMessage> {
	/**
	 * Set to the context of the latest newView call.
	 */
	private Context mContext;
	
	@Override
	public View newView(Context context, ViewGroup parent) {
		mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_private_to_im, null);
        ViewHolder holder = new ViewHolder();
        holder.tvContent = (AutoLinkTextView) view.findViewById(R.id.tv_private_to_im);
        holder.layoutView = (FrameLayout) view.findViewById(R.id.layout_private_to_im);
        view.setTag(holder);
        return view;
	}

	/**
	 * Sent messages take Rong's right bubble and all others take the left one. Both branches set a
	 * background, so a reused view is always reset. A null detail bean shows an empty string
	 * instead of leaving the previous text.
	 */
	@Override
	public void bindView(View view, int position, RoomPrivateToImMessage content, UIMessage message) {
		ViewHolder holder = (ViewHolder) view.getTag();
		IM6PrivateToIMMsgBean detailMessage = content.getDetailMessage();
		if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
			holder.layoutView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
		} else {
			holder.layoutView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_left);
		}
		holder.tvContent.setText(detailMessage!=null? detailMessage.getMsg():"");
	}

	/**
	 * Falls back to the fixed "您有一条私聊消息" notice (you have a private message) in three cases: null
	 * data, a null detail bean, or an empty msg. Only a non-empty msg is used as it is.
	 */
	@Override
	public Spannable getContentSummary(RoomPrivateToImMessage data) {
		if(data==null){
			return new SpannableString("您有一条私聊消息");
		}
		IM6PrivateToIMMsgBean detailMessage = data.getDetailMessage();
		if(detailMessage==null || TextUtils.isEmpty(detailMessage.getMsg())){
			return new SpannableString("您有一条私聊消息");
		}
		return new SpannableString(detailMessage.getMsg());
	}

	@Override
	public void onItemClick(View view, int position, RoomPrivateToImMessage content, UIMessage message) {

	}
	
	static class ViewHolder {
		AutoLinkTextView tvContent;
		FrameLayout layoutView;
	}

}
