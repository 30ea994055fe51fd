/*
 * Fills a ListView with guard entries taken from fan beans. Each row shows the avatar, a
 * wealth-rank badge, the alias, and a guard line whose icon and label depend on the bean's prop
 * id, followed by the expiry date from etm. A row is inflated from guard_list_item once, and its
 * views are cached in a GuardHolder stored in the view tag. After that, getView only rebinds data
 * onto reused rows.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.MineFansBean;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

public class GuardsOfFansAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so that a reused row skips the findViewById lookups.
	 */
	static class GuardHolder {
		V6ImageView identity;
		ImageView level;
		TextView name;
		TextView coin;
		View divider;
    }

    private LayoutInflater inflater;
    private List<MineFansBean> beans;
    private Context context;
    
    public GuardsOfFansAdapter(Context context, List<MineFansBean> beans){
    	this.inflater = LayoutInflater.from(context);
    	this.beans = beans;
    	this.context = context;
    }
    
	@Override
    public int getCount() {
	    return beans.size();
    }

	@Override
    public Object getItem(int position) {
	    return beans.get(position);
    }

	@Override
    public long getItemId(int position) {
	    return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    // A null convertView means no reusable row exists, so one is inflated and its holder is
	    // stored in the tag; otherwise the holder is read back from the tag.
	    GuardHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.guard_list_item, null) ;
			holder = new GuardHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.coin = (TextView) convertView.findViewById(R.id.tv_coin);
			holder.identity = (V6ImageView) convertView.findViewById(R.id.iv_identity);
			holder.level = (ImageView) convertView.findViewById(R.id.iv_level);
			holder.divider = convertView.findViewById(R.id.div_line);
			convertView.setTag(holder);
		}else{
			holder = (GuardHolder) convertView.getTag();
		}
		MineFansBean bean = beans.get(position);
		// An empty picture URL skips the update, so a reused row keeps the avatar it showed
		// before.
		if(!TextUtils.isEmpty(bean.getUserpic())){
			holder.identity.setImageURI(Uri.parse(bean.getUserpic()));
		}
		// coin6rank must be a decimal integer string, because Integer.parseInt throws on anything
		// else. A badge id of 0 sets no image.
		int imgId = WealthRankImageUtils.getLocationWealthRankImg(Integer.parseInt(bean.getCoin6rank()));
		if(imgId != 0){
			holder.level.setImageResource(imgId);
		}
		holder.name.setText(bean.getAlias());
		// Only the three prop ids below write the guard line: 7569 uses the silver drawable and
		// label, 7570 gold, and 8667 diamond. Each drawable gets bounds equal to its minimum size,
		// since setCompoundDrawables draws with the bounds already set. The expiry comes from etm
		// parsed as a long and formatted by DateUtil.getyMdTime into "label (date到期)". Any other
		// prop id leaves the text and icon from the row's previous use.
		switch (bean.getPropid()){
            case "7569":
                Drawable drawable1 = context.getResources().getDrawable(R.drawable.fans_list_silver_guard);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                holder.coin.setCompoundDrawables(drawable1, null, null, null);
                holder.coin.setText("白银守护   (" + DateUtil.getyMdTime(Long.parseLong(bean.getEtm())) + "到期)");
                break;
            case "7570":
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.fans_list_gold_guard);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                holder.coin.setCompoundDrawables(drawable2, null, null, null);
                holder.coin.setText("黄金守护   (" + DateUtil.getyMdTime(Long.parseLong(bean.getEtm())) + "到期)");
                break;
            case "8667":
                Drawable drawable3 = context.getResources().getDrawable(R.drawable.rooms_third_guard_diamond);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                holder.coin.setCompoundDrawables(drawable3, null, null, null);
                holder.coin.setText("钻石守护   (" + DateUtil.getyMdTime(Long.parseLong(bean.getEtm())) + "到期)");
                break;
        }

		//设置分割线的显示与隐藏
		if(position == beans.size() - 1){
			// The last row hides its divider with GONE.
			holder.divider.setVisibility(View.GONE);
		}else{
			// Every other row must set the divider visible again, because a reused view may still
			// carry GONE from an earlier last row.
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
    }

}
