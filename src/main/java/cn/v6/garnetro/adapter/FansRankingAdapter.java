/*
 * Adapter for fan ranking rows built on SimpleBaseAdapter. getItemView receives a row and its
 * ViewHolder, looks up the child views by id, and fills rank, avatar, name and an activity value.
 * getItemViewLayoutRes names the row layout. Rows are styled only by position: the first three
 * show rank icons and the rest show numbers.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.bean.FansBean;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class FansRankingAdapter extends SimpleBaseAdapter<FansBean> {

	private DecimalFormat formatter = new DecimalFormat("###,###");

	@Override
	protected View getItemView(int position, View convertView, ViewHolder viewHolder) {
		FansBean data = getItem(position);
		// With no data or holder, the row is returned unchanged.
		if (data == null || viewHolder == null) {
			return convertView;
		}
		TextView rankView = (TextView) viewHolder.getView(R.id.tv_rank);
		SimpleDraweeView identityView = (V6ImageView) viewHolder.getView(R.id.iv_identity);
		TextView nameView = (TextView) viewHolder.getView(R.id.tv_name);
		TextView coin6View = (TextView) viewHolder.getView(R.id.tv_coin6);

		// 前三名显示名次图标，其余显示名次数字(+1)
		int rankIcon = 0;
		// Only positions 0 to 2 get an icon; every other position keeps rankIcon at 0.
		switch (position) {
			case 0:
				rankIcon = R.drawable.v6_ic_pop_rank_1;
				break;
			case 1:
				rankIcon = R.drawable.v6_ic_pop_rank_2;
				break;
			case 2:
				rankIcon = R.drawable.v6_ic_pop_rank_3;
				break;
		}
		// Passing 0 removes the background, so a recycled row that once held a top-three icon is
		// cleared.
		rankView.setBackgroundResource(rankIcon);
		if (rankIcon == 0) {
			// Example: position 5 shows "6".
			rankView.setText(String.valueOf(position + 1));
		} else {
			rankView.setText("");
		}
		identityView.setImageURI(Uri.parse(data.getPicuser()));
		nameView.setText(data.getUname());
		String huoyueDu = data.getContribution();//活跃度
		// 活跃度为空时使用money
		if (TextUtils.isEmpty(huoyueDu)) {
			// When contribution is empty, money is shown in its place.
			huoyueDu = data.getMoney();
		}
		try {
			// If the value does not parse as a long, the exception is logged and the text is left
			// as it was.
			coin6View.setText(formatter.format(Long.parseLong(huoyueDu)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	protected int getItemViewLayoutRes() {
		return R.layout.item_fans_ranking;
	}

	public FansRankingAdapter(Context context) {
		super(context);
	}

	public FansRankingAdapter(Context context, List<FansBean> datas) {
		super(context, datas);
	}
}
