/*
 * Drives a single-choice list of report reasons held in a string array. checkedPosition marks the
 * chosen row with an end-side check icon, and -1 means none is chosen. The second-to-last row also
 * has an edit field that shows only while that row is checked, and getDes reads its text.
 * setChekedPosition updates the on-screen rows' views directly, and getView draws the same state
 * for rows bound later.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.R;

public class LiveReporterAdapter extends BaseAdapter {

	static class ReportHolder{
		TextView type;
		ImageView line;
		TextView other;
	}
	
	private LayoutInflater inflater;
	private String[] items;
	/**
	 * -1 means no reason is checked.
	 */
	private int checkedPosition = -1;
	private Drawable checkedIcon;
	
	public LiveReporterAdapter(Context context, String[] items){
		this.items = items;
		inflater = LayoutInflater.from(context);
		// Bounds are set once here because setCompoundDrawables draws with the bounds the drawable
		// already has.
		checkedIcon = context.getResources().getDrawable(R.drawable.report_checked);
		checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
	}
	
	public int getChekedPosition() {
		return checkedPosition;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}
	
	
	/**
	 * Returns the typed text only when the checked row is the second-to-last one and is on screen.
	 * It maps the adapter position to a child index by subtracting the first visible position. For
	 * example, with 6 items, first visible 2 and checked 4, child 2 is read. Every other case
	 * returns an empty string.
	 */
	public String getDes(ListView listView) {
		if(checkedPosition != -1){
			int first = listView.getFirstVisiblePosition();
			int last = listView.getLastVisiblePosition();
			if(checkedPosition >= first && checkedPosition <= last){
				View view = listView.getChildAt(checkedPosition - first);
				if(checkedPosition == getCount() - 2){
					EditText tv_other = (EditText) view.findViewById(R.id.tv_othrer);
					if(tv_other.getText() != null){
						return tv_other.getText().toString();
					}
				}
			}
		}
		return "";
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ReportHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_report_live, null);
			holder = new ReportHolder();
			holder.type = (TextView) convertView.findViewById(R.id.report_type);
			holder.line = (ImageView) convertView.findViewById(R.id.report_line);
			holder.other = (TextView) convertView.findViewById(R.id.tv_othrer);
			convertView.setTag(holder);
		}else{
			holder = (ReportHolder) convertView.getTag();
		}
		
		// The check goes in the end slot. Unchecked rows set null so that a reused row loses any
		// stale check.
		holder.type.setCompoundDrawables(null, null, position == checkedPosition ? checkedIcon : null, null);
		holder.type.setText(items[position]);
		
		if(position == getCount() - 1){
			// The last row hides its divider with INVISIBLE, which keeps the row height unchanged.
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		
		// The edit field appears only on the second-to-last row, and only while that row is
		// checked.
		if(position == getCount() - 2 && checkedPosition == position){
			holder.other.setVisibility(View.VISIBLE);
		}else{
			holder.other.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setChekedPosition(int position, ListView listView) {
		// Checking the row that is already checked does nothing.
		if(position == checkedPosition){
			return;
		}
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		// The new row, if on screen, gets the check icon. If it is the second-to-last row, its
		// edit field is also shown.
		if(position >= first && position <= last){
			View view = listView.getChildAt(position - first);
			TextView type = (TextView) view.findViewById(R.id.report_type);
			type.setCompoundDrawables(null, null, checkedIcon, null);
			if(position == getCount() - 2){
				EditText tv_other = (EditText) view.findViewById(R.id.tv_othrer);
				tv_other.setVisibility(View.VISIBLE);
			}
		}
		// The old row, if on screen, loses its icon and edit field. When checkedPosition is -1
		// this test fails, because the first visible position is never negative, so nothing is
		// cleared on the first pick.
		if(checkedPosition >= first && checkedPosition <= last){
			View view = listView.getChildAt(checkedPosition - first);
			TextView type = (TextView) view.findViewById(R.id.report_type);
			type.setCompoundDrawables(null, null, null, null);
			if(checkedPosition == getCount() - 2){
				view.findViewById(R.id.tv_othrer).setVisibility(View.GONE);
			}
		}
		// The position is stored even when neither row is on screen, so getView draws the right
		// state once those rows scroll in.
		checkedPosition = position;
	}

}
