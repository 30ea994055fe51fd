/*
 * Binds kicked-out users into rows of phone_activity_im_black_list_item through the convert hook
 * of SimpleItemTypeAdapter. Each row shows the alias, trid formatted with
 * im_requestactivity_id_format, the avatar, and wealth and star level images. It also shows an
 * action button labelled 解封, whose taps go to an OnItemClickListener.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.KickOutUserBean;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class KickOutListAdapter extends SimpleItemTypeAdapter<KickOutUserBean> {

	private OnItemClickListener listener;
	
	public KickOutListAdapter(Context context, List<KickOutUserBean> datas, OnItemClickListener listener) {
		// The public constructor fixes the layout id and stores the listener after the private
		// constructor has called super.
		this(context, R.layout.phone_activity_im_black_list_item,datas);
		this.listener = listener;
	}
	
	private KickOutListAdapter(Context context, int layoutId, List<KickOutUserBean> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void convert(ViewHolder holder, final KickOutUserBean t, final int position) {
		holder.setText(R.id.tv_name, t.getTalias());
        holder.setText(R.id.tv_rid, String.format(mContext.getString(R.string.im_requestactivity_id_format), t.getTrid()));
        V6ImageView avatar = holder.getView(R.id.iv_identity);
        avatar.setImageURI(t.getPicuser());
        ImageView level = holder.getView(R.id.iv_level);
        // The wealth badge is chosen from getCoin6rank.
        WealthRankImageUtils.setWealthImageView(t.getCoin6rank(), level);

		ImageView iv_star_level =  holder.getView(R.id.iv_star_level);
		// The star image resource is derived from getWealthrank.
		iv_star_level.setImageResource(StarLevelImageUtils.getStarLevelImageResource((t.getWealthrank())));

        // The info and mask views of the shared row layout are hidden for this list.
        holder.getView(R.id.tv_otherinfo).setVisibility(View.GONE);
        holder.getView(R.id.layer_mask).setVisibility(View.GONE);
        holder.setText(R.id.btn_action, "解封");
        // The callback receives the item and the position captured at bind time. A null listener
        // makes taps do nothing.
        holder.setOnClickListener(R.id.btn_action, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onItemClick(t, position);
				}
			}
		});
	}
	
	public interface OnItemClickListener{
		void onItemClick(KickOutUserBean item, int position);
	}

}
