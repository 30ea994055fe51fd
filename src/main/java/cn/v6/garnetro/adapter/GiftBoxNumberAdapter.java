/*
 * Lists selectable gift quantities, one row each with a label, an optional image and a divider
 * between rows. The label combines the optional description with the number, its color depends on
 * whether the number is above 10, and every row is forced to a fixed width and height read from
 * dimension resources.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.NumberBean;

import com.common.base.image.V6ImageView;

import java.util.List;

public class GiftBoxNumberAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private Context context;
	private List<NumberBean> numbers;
	/**
	 * Read once in the constructor from dimension resources and truncated to whole pixels; each
	 * row is sized to them.
	 */
	private int itemHeight, giveButtonWidth;

	public GiftBoxNumberAdapter(Context context,List<NumberBean> numbers) {
		this.context = context;
		this.numbers = numbers;
		giveButtonWidth = (int) context.getResources().getDimension(R.dimen.gift_box_give_button_width);
		itemHeight = (int) this.context.getResources().getDimension(R.dimen.gift_box_item_number_height);
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return numbers.size();
	}

	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NumberBean bean = (NumberBean) getItem(position);
		final String desc = bean.getDesc();
		final ViewHolder2 holder;
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.gift_select_number_popwindow_view_item,parent,false);
			holder = new ViewHolder2();
			holder.numberText = (TextView) view.findViewById(R.id.id_gift_item_text);
			holder.divider = view.findViewById(R.id.iv_line_gift_number);
			holder.image = (V6ImageView) view.findViewById(R.id.image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder2) view.getTag();
		}
		// Only the last row hides its divider, so none shows below the final entry.
		if(position==getCount()-1){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		String numberDesc;
		if(TextUtils.isEmpty(desc)){
			//若接口未返回number对应描述，则以纯数字显示
			numberDesc = bean.getNumber()+"个";
		}else{
			// Description "x" with number 99 gives "x(99个)"; no description gives "99个".
			numberDesc = desc+"("+bean.getNumber()+"个)";
		}
		holder.numberText.setText(numberDesc);
		// The limit is inclusive: 10 takes gift_box_text4, 11 takes gift_box_text5.
		if (bean.getNumber() <=10) {
			holder.numberText.setTextColor(context.getResources().getColor(R.color.gift_box_text4));
		}else{
			holder.numberText.setTextColor(context.getResources().getColor(R.color.gift_box_text5));
		}
		// The image is hidden when there is no URL so a recycled row does not keep an earlier
		// picture.
		if (!TextUtils.isEmpty(bean.getPicUrl())) {
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageURI(bean.getPicUrl());
		} else {
			holder.image.setVisibility(View.GONE);
		}
		// New params are set on every bind, replacing those from inflation, so each row keeps the
		// button's width.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(giveButtonWidth, itemHeight);
		view.setLayoutParams(params);
		return view;
	}

	static class ViewHolder2 {
		TextView numberText;
		View divider;
		V6ImageView image;
	}
}
