/*
 * Lists interaction entries in an AdapterView. Each row shows a local drawable, a name, and a
 * red-dot count taken from the entry's tip. Rows are reused through a ViewHolder kept in the view
 * tag.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.InteractionBean;

import com.common.base.image.V6ImageView;

import java.util.List;

public class InteractionAdapter extends BaseAdapter {

	private Context context;
	private List<InteractionBean> interactions;
	
	public InteractionAdapter(Context context, List<InteractionBean> interactions){
		this.context = context;
		this.interactions = interactions;
	}
	
	@Override
	public int getCount() {
		// A null or an empty list yields zero rows.
		return interactions!= null && !interactions.isEmpty() ? interactions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return interactions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A reused view that carries no tag is dropped and inflated afresh, instead of being
		// reused.
		if(convertView == null || convertView.getTag() == null){
			convertView = View.inflate(context, R.layout.item_interaction, null);
			holder = new ViewHolder();
			holder.icon = (V6ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.redDot = (TextView) convertView.findViewById(R.id.tv_red);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		InteractionBean interaction = interactions.get(position);
		holder.icon.setImageResource(interaction.getDrawableId());
		holder.name.setText(interaction.getName());
		// tip must be empty or an integer string, because parseInt throws on other text. An empty
		// tip, "0", or a negative value hides the dot with INVISIBLE, which keeps its space. A tip
		// of "3" shows "3".
		if(TextUtils.isEmpty(interaction.getTip()) || Integer.parseInt(interaction.getTip()) <= 0){
			holder.redDot.setVisibility(View.INVISIBLE);
		}else {
			holder.redDot.setText(interaction.getTip());
			holder.redDot.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	public static class ViewHolder{
		V6ImageView icon;
		TextView name;
		TextView redDot;
	}

}
