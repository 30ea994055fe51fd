/*
 * Binds gift records for a landscape list: the giver's name, the gift picture, a formatted count
 * and an optional wealth-rank badge. Rows are inflated once and their views cached in a holder on
 * the row's tag for reuse.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 礼物列表适配器(横屏展示)
 *
 */
public class GiftListOfFullScreenAdapter extends BaseAdapter {

	private Context context;
	private List<GiftListItemBean> gifts;

	public GiftListOfFullScreenAdapter(Context context, List<GiftListItemBean> gifts) {
		this.context = context;
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GiftViewHolder holder;
		if (convertView != null) {
			holder = (GiftViewHolder) convertView.getTag();
		}else {
			// Inflated with no parent, so the root's layout parameters from the XML are not
			// applied.
			convertView = View.inflate(context, R.layout.pop_rank_gift_item, null);
			holder = new GiftViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.giftImage = (ImageView) convertView.findViewById(R.id.iv_gift);
			holder.count = (TextView) convertView.findViewById(R.id.tv_num);
			holder.wealthRank = (ImageView) convertView.findViewById(R.id.iv_wealth_rank);
			convertView.setTag(holder);
		}
		GiftListItemBean itemBean = gifts.get(position);
		holder.name.setText(itemBean.getUname());
		// Uri.parse throws on a null URL, so every item needs a picture URL; the image view is
		// then cast to V6ImageView to load it.
		Uri uri = Uri.parse(itemBean.getPicUrl());
		((V6ImageView) holder.giftImage).setImageURI(uri);
		String coin6rank = itemBean.getCoin6rank();
		// An empty rank string hides the badge; otherwise the image is chosen from the user id and
		// rank.
		if (!TextUtils.isEmpty(coin6rank)) {
			holder.wealthRank.setVisibility(View.VISIBLE);
			int rankId = WealthRankImageUtils.getLocationWealthRankImg(itemBean.getUid(),coin6rank);
			holder.wealthRank.setImageResource(rankId);
		}else{
			holder.wealthRank.setVisibility(View.GONE);
		}
		// The count is formatted into the fans_gift_num string resource.
		holder.count.setText(context.getString(R.string.fans_gift_num, itemBean.getNum()));
		return convertView;
	}

	/**
	 * Fields are bound by getView on each row.
	 */
	public static class GiftViewHolder {

		TextView name;
		ImageView giftImage;
		TextView count;
		ImageView wealthRank;
	}

}
