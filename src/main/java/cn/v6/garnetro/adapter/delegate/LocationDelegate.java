/*
 * Binds the header row for WrapperBean items of type 96. That row either shows a prompt to turn on
 * location or shows a header that opens a province picker. convert looks up the row's views,
 * stores them in fields and routes their clicks to onClick. updateUI and the popup callbacks then
 * work on those stored views, so convert must run before updateUI is called or any click is
 * handled. Tapping the header or the button opens a HallLocationPpw, built once and reused, filled
 * from the provinceList, province and selectedIndex that updateProvincelistUI sets. A pick updates
 * the title and the selection, marks that the user has chosen when location is off, then forwards
 * to the outer listener.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ProvinceNumBean;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.widgets.phone.HallLocationPpw;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LocationDelegate implements
	    ItemViewDelegate<WrapperBean>, View.OnClickListener {

	private HallLocationPpw.OnLocatinItemClickListener listener;
	private Context context;
	private TextView titleView;
	private TextView tipView;
	private View locationButton;
	private View headerView;
	private String title;
	private ImageView pullIcon;
	private OnLocationRequest requestListener;
	/**
	 * Id of the chosen province, handed to the popup so it can mark it; starts as an empty string.
	 */
	private String province;
	private HallLocationPpw popup;
	private List<ProvinceNumBean> provinceList;
	/**
	 * Position of the last pick in the popup, starting at 0.
	 */
	private int selectedIndex;
	private View emptyView;
	private View tipTitleView;
	private boolean locationEnabled;//是否开启定位
	private boolean hasUserSelected;//用户是否已经选择地址

	public LocationDelegate(Context context, HallLocationPpw.OnLocatinItemClickListener listener, OnLocationRequest requestListener, boolean locationEnabled) {
		provinceList = new ArrayList<>();
		selectedIndex = 0;
		province = "";
		this.context = context;
		this.listener = listener;
		this.locationEnabled = locationEnabled;
		this.requestListener = requestListener;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.fragment_hall_location_head;
	}

	@Override
	public boolean isForViewType(WrapperBean item, int position) {
		return item.getType() == 96;
	}

	@Override
	public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
		tipView = (TextView) holder.getView(R.id.tv_tip_loc);
		locationButton = holder.getView(R.id.bt_loc);
		emptyView = holder.getView(R.id.iv_empty);
		tipTitleView = holder.getView(R.id.tv_tip_title);
		headerView = holder.getView(R.id.rl_header);
		tipView.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		headerView.setOnClickListener(this);
		// Runs before pullIcon and titleView are fetched; updateUI only touches the five views
		// assigned above.
		updateUI(locationEnabled, hasUserSelected);
		pullIcon = (ImageView) holder.getView(R.id.iv_head_pull);
		titleView = (TextView) holder.getView(R.id.tv_head_location_text);
		// A title set by updateTitle before any row was bound is applied here.
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
	}

	@Override
	public void onViewHolderCreate(ViewHolder holder, View itemView) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_loc || id == R.id.rl_header) {
			showPopup(v);
		} else if (id == R.id.tv_tip_loc) {
			if(requestListener != null){
				requestListener.onRequest();
			}
		}
	}

	private void  initPopup(){
		if(popup == null){
			popup = new HallLocationPpw(context,new HallLocationPpw.OnLocatinItemClickListener() {
				@Override
				public void onLocatinItemClick(String id, String title,int position) {
					titleView.setText(title);
					province = id;
					selectedIndex = position;
					// With location on, the header is already visible, so hasUserSelected is only
					// raised when location is off.
					if(!locationEnabled){
						hasUserSelected = true;
						updateUI(locationEnabled, hasUserSelected);
					}
					listener.onLocatinItemClick(id, title,position);
				}
			});
			// Any dismissal turns the arrow back down, undoing the up arrow set in showPopup.
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					pullIcon.setImageResource(R.drawable.fragment_hall_location_head_pull_down);
				}
			});
		}

	}
	private void showPopup(View v){
		initPopup();
		// An already open popup is left as it is, and the arrow flips up only when the popup is
		// shown.
		if (!popup.isShowing()) {
			popup.show(v,province,provinceList,selectedIndex);
			pullIcon.setImageResource(R.drawable.fragment_hall_location_head_pull_up);
		}
	}



	public void updateProvincelistUI(List<ProvinceNumBean> provincelist,String prevince) {
		// A null list is ignored, and so is the province passed with it.
		if(provincelist !=null) {
			provinceList = provincelist;
			province = prevince;
		}
	}

	public void updateTitle(String title){
		this.title = title;
		if(titleView != null)
			titleView.setText(this.title);
	}

	public void updateUI(boolean locationEnabled, boolean hasUserSelected) {
		this.locationEnabled = locationEnabled;
		// Three layouts result. Location on shows only the header. Location off with a pick shows
		// the tip and the header. Location off without a pick shows the tip, button, empty image
		// and tip title, but no header. Only locationEnabled is stored; hasUserSelected is read
		// from the argument.
		if(locationEnabled){
			// 开启定位时隐藏提示
			tipView.setVisibility(View.GONE);
			locationButton.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			tipTitleView.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);

		} else {
			tipView.setVisibility(View.VISIBLE);
			if (hasUserSelected) {
				// 未开启定位时隐藏开启按钮等信息
				locationButton.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				tipTitleView.setVisibility(View.GONE);
				headerView.setVisibility(View.VISIBLE);
			} else {
				//未开启定位时隐藏列表
				locationButton.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.VISIBLE);
				tipTitleView.setVisibility(View.VISIBLE);
				headerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 请求定位开关回调
	 *
	 */
	public interface OnLocationRequest {
		void onRequest();
	}
}
