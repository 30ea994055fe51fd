/*
 * Renders a list of strings as fixed-height rows for a drop-down and highlights the row whose
 * index equals the stored selected position. setPosition and setList only change fields, so their
 * effect appears at the next getView call, for example after the owner calls notifyDataSetChanged.
 */
package cn.v6.garnetro.user.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.user.R;

import java.util.List;

public class DropDownAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;
	private List<String> items;
	private int itemHeight;
	/**
	 * Index of the highlighted row. It starts at 0, so the first item is highlighted until
	 * setPosition is called.
	 */
	private int position = 0;

	public DropDownAdapter(Context context,List<String> items,int itemHeight) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.itemHeight = itemHeight;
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
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		DropDownViewHolder holder;
		if(v == null){
			v = inflater.inflate(R.layout.phone_ranking_adapter_drop_down, null);
			holder = new DropDownViewHolder();
			holder.textView = (TextView) v.findViewById(R.id.item_drop_down_tv);
			// The height is applied only when a row is inflated; recycled rows keep these layout
			// params.
			v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			v.setTag(holder);
		}else{
			holder = (DropDownViewHolder) v.getTag();
		}

		if (position == this.position) {
			v.setBackgroundResource(R.drawable.rooms_third_tab);
			holder.textView.setTextColor(Color.WHITE);
		} else {
			v.setBackgroundResource(R.color.write_transparent_half);
			ColorStateList csl = null;
			// The selector colour list is parsed from XML each time a non-selected row is bound;
			// if parsing throws, csl stays null and no text colour is set for that row.
			try {
				XmlResourceParser xml = context.getResources().getXml(R.color.phone_ranking_adapter_item__color_selector);
				csl = ColorStateList.createFromXml(context.getResources(), xml);
			} catch (Exception e) {
				csl = null;
			}
			if (csl != null) {
				holder.textView.setTextColor(csl);
			}
		}
		holder.textView.setText(items.get(position));
		return v;
	}

	public void setList(List<String> items) {
		this.items = items;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	private static class DropDownViewHolder {
		TextView textView;
	}
}
