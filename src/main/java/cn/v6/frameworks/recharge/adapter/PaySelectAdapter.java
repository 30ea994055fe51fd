/*
 * Supplies rows for a list widget from payment options. The constructor casts the supplied data to
 * a list of PayInfoInterface. getView shows each item's getContent text in an inflated row and
 * reuses old rows through a ViewHolder2 kept in the view's tag.
 */
package cn.v6.frameworks.recharge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.frameworks.recharge.R;
import cn.v6.frameworks.recharge.bean.PayInfoInterface;

import java.util.List;

public class PaySelectAdapter extends BaseAdapter{

	private List<PayInfoInterface> items;
	private Context context;
	/**
	 * data must be a List whose elements implement PayInfoInterface. A wrong element type throws
	 * ClassCastException only when getView reads an item.
	 */
	public PaySelectAdapter(Context context,Object data) {
		this.context = context;
		this.items = (List<PayInfoInterface>) data;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the option in it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		// A recycled view is reused only if it is a LinearLayout. Its tag is taken to be the
		// ViewHolder2 set in the else branch.
		if(convertView != null && (convertView instanceof LinearLayout)){
			holder = (ViewHolder2)convertView.getTag();
		}else{
			convertView = View.inflate(context, R.layout.phone_pay_select_item, null);
			holder = new ViewHolder2();
			holder.contentView= (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}
		holder.contentView.setText(items.get(position).getContent());
		return convertView;
	}

	static class ViewHolder2 {
		TextView contentView;
	}

}
