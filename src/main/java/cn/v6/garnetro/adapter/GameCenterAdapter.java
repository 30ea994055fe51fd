/*
 * Feeds a sticky-header list of game entries, grouping rows by the first character of each entry's
 * game type and drawing one header per group. Type "A" rows show a rounded icon and open through
 * GameClickListenerUtil on a row click. Type "B" rows show a button that either launches the
 * installed game or downloads its APK. Installed package names are read in the constructor and
 * again only in updateAppInfo, so button modes follow that snapshot. Launching is two-step: the
 * click asks GameParamsEngine for parameters, and the engine's callback builds and starts the
 * Intent.
 */
package cn.v6.garnetro.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.engine.GameParamsEngine;
import cn.v6.garnetro.ui.phone.GameCenterActivity;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DownLoadUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏中心列表适配器
 */
public class GameCenterAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Held by reference, not copied; the divider and header logic assume entries of the same game
	 * type sit next to each other.
	 */
	private ArrayList<GameCenterBean> gameList;
	private GameCenterActivity activity;
	private LayoutInflater inflater;
	private DownLoadUtils downloadUtils;
	/**
	 * Snapshot of package names on the device; contains() on it is a linear scan per bound "B"
	 * row.
	 */
	private ArrayList<String> installedPackages;
	private GameParamsEngine paramsEngine = null;
	
	public GameCenterAdapter(GameCenterActivity activity,ArrayList<GameCenterBean> gameList) {
		this.gameList = gameList;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		downloadUtils = new DownLoadUtils(activity);
		// The callback builds the launch Intent: the entry's action if it is non-empty, otherwise
		// an explicit component from package and class name. The extra is added under the engine's
		// key only when params is non-empty, then the selector is cleared and the default category
		// added before starting.
		paramsEngine = new GameParamsEngine(new GameParamsEngine.CallBack() {
			
			@Override
			public void onGetParams(GameCenterBean gameCenterBean, String key, String params) {
				String action = gameCenterBean.getAction();
				Intent intent = new Intent();
				if(!TextUtils.isEmpty(action)){
					intent.setAction(action);
				}else{
					intent.setComponent(new ComponentName(gameCenterBean.getPackagename(), gameCenterBean.getClassname()));
				}
				if(!TextUtils.isEmpty(params)){
					intent.putExtra(key, params);
				}
				intent.setSelector(null);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				GameCenterAdapter.this.activity.startActivity(intent);
			}
			
			@Override
			public void onGetFail(String msg) {
				ToastUtils.showToast(msg);
			}
		});
		// Runs after activity is assigned because loadInstalledPackages reads its PackageManager.
		installedPackages = loadInstalledPackages();
	}

	@Override
	public int getCount() {
		return gameList.size();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public Object getItem(int position) {
		return gameList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ItemViewHolder holder;
		final GameCenterBean centerBean = gameList.get(position);
		if(convertView == null) {
			holder = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.lv_sticky_game_center_item_layout, parent, false);
			holder.icon = (V6ImageView) convertView.findViewById(R.id.iv_lv_sticky_game_center_item_icon);
			holder.openIcon = (ImageView) convertView.findViewById(R.id.iv_lv_sticky_game_center_item_open);
			holder.name = (TextView) convertView.findViewById(R.id.tv_lv_sticky_game_center_item_name);
			holder.description = (TextView) convertView.findViewById(R.id.tv_lv_sticky_game_center_item_description);
			holder.arrow = (TextView) convertView.findViewById(R.id.iv_lv_sticky_game_center_item_arrow);
			holder.downLine = convertView.findViewById(R.id.tv_lv_sticky_game_center_item_down_line);
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder) convertView.getTag();
		}
		// The divider shows only when the next entry has the same game type, so each group's last
		// row has none; for types A, A, B, position 0 shows it and positions 1 and 2 hide it.
		// getGameType must not be null here.
		if((position+1 < gameList.size()) && gameList.get(position).getGameType().equals(gameList.get(position+1).getGameType())){
			holder.downLine.setVisibility(View.VISIBLE);
		}else{
			holder.downLine.setVisibility(View.INVISIBLE);
		}
		holder.name.setText(gameList.get(position).getName());
		holder.description.setText(gameList.get(position).getDesc());
		holder.description.requestFocus();

		// The hierarchy is rebuilt on every bind with 6dp corners, so a recycled view that last
		// showed a "B" row still gets rounded.
		if("A".equals(centerBean.getGameType())){//热门游戏
			RoundingParams params = new RoundingParams();
			params.setCornersRadius(DensityUtil.dip2px(6.0F));
			GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(activity.getResources()).build();
			hierarchy.setRoundingParams(params);
			holder.icon.setHierarchy(hierarchy);
			holder.icon.setImageURI(centerBean.getPicurl());
			holder.openIcon.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.GONE);
			// The listener is set on every bind because recycled rows would otherwise keep the
			// previous entry's captured bean.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onGameItemClick(centerBean);
				}
			});
		}else if ("B".equals(centerBean.getGameType())){//推荐游戏

			if(!TextUtils.isEmpty(centerBean.getPicurl())){
				holder.icon.setImageURI(Uri.parse(centerBean.getPicurl()));
			}
			holder.openIcon.setVisibility(View.INVISIBLE);
			holder.arrow.setVisibility(View.VISIBLE);
			// Membership in the installed snapshot picks the button mode: open the game, or
			// install it.
			if(installedPackages.contains(centerBean.getPackagename())) {
				holder.arrow.setText("打开游戏");
				holder.arrow.setTextColor(activity.getResources().getColorStateList(R.color.game_center_open_game_text_color_selector));
				holder.arrow.setBackgroundResource(R.drawable.game_center_open_game_bg_selector);
				holder.arrow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ignores rapid repeated taps so parameters are not requested twice.
						if(FastDoubleClickUtil.isFastLongClick()){
							return;
						}
						String stype = Provider.readEncpass();
						UserBean userBean = UserInfoUtils.getUserBean();
						// Not logged in: the login check shows its prompt and the click stops, so
						// userBean is only dereferenced for a logged-in user.
						if (!UserInfoUtils.isLoginWithTips(activity)) {
							return;
						}
						String id = userBean.getId();
						String gid = centerBean.getGid();
						// Sent to the engine in the order encpass, user id, game id; the engine's
						// onGetParams or onGetFail reply is handled by the callback set in the
						// constructor.
						String[] params = new String[] { stype, id, gid };
						paramsEngine.getGameParams(centerBean, params);
					}
				});
			} else {

				// A status of 1 from DownLoadUtils gets the downloading label; any other value
				// shows the install label.
				if(downloadUtils.getDownloadStatus(centerBean.getApkurl()) == 1){
					holder.arrow.setText("正在下载");
				}else{
					holder.arrow.setText("安装应用");
				}
				holder.arrow.setTextColor(activity.getResources().getColorStateList(R.color.game_center_install_game_text_color_selector));
				holder.arrow.setBackgroundResource(R.drawable.game_center_install_game_bg_selector);
				final ItemViewHolder holderRef = holder;
				// Download callbacks set the label: start shows downloading, while cancel and
				// completion restore the install label, and completion also shows a toast.
				holder.arrow.setOnClickListener(new View.OnClickListener() {

					
					@Override
					public void onClick(View v) {
						downloadUtils.startDownLoad(centerBean.getApkurl(), centerBean.getName(), new DownLoadUtils.OnLoadingStatusListener() {

							@Override
							public void onLoadingStart() {
								holderRef.arrow.setText("正在下载");
							}

							@Override
							public void onLoadingCancle() {
								holderRef.arrow.setText("安装应用");
							}

							@Override
							public void onLoadingCompleted() {
								ToastUtils.showToast("下载完成");
								holderRef.arrow.setText("安装应用");
							}
						});
					}
				});
			}
		}
		return convertView;
	}
	/**
	 * 更新已经安装的游戏的包名列表
	 */
	public void updateAppInfo(){
		// Rows pick up the new snapshot only when they are bound again, since this does not notify
		// the list.
		installedPackages = loadInstalledPackages();
	}
	/**
	 * 游戏项目点击事件
	 * @param centerBean
	 */
	private void onGameItemClick(GameCenterBean centerBean) {
		// Drops taps that come too soon after the previous one.
		if(FastDoubleClickUtil.isFastLongClick()){
			return;
		}
		GameClickListenerUtil.clickGameItem(activity, centerBean);
	}

	private ArrayList<String> loadInstalledPackages(){
		ArrayList<String> allPn = new ArrayList<String>();
		// Flags 0 ask only for basic package info; just the package names are kept.
		List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			allPn.add(packages.get(i).packageName);
		}
		return allPn;
	}

	/**
	 * Caches the row's child views in the row's tag so getView skips findViewById on recycled
	 * rows.
	 */
	static class ItemViewHolder {
		V6ImageView icon;
		ImageView openIcon;
		TextView name;
		TextView description;
		TextView arrow;
		View downLine;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.lv_sticky_game_center_item_header, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.tv_game_center_title);
			holder.upLine = convertView.findViewById(R.id.v_game_center_item_title_up_line);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Hot games hide the top line of their header and take the title from resources;
		// recommended games show the line.
		if("A".equals(gameList.get(position).getGameType())){
			holder.upLine.setVisibility(View.INVISIBLE);
			holder.title.setText(activity.getResources().getString(R.string.game_center_hot_game));
		}else if("B".equals(gameList.get(position).getGameType())){
			holder.upLine.setVisibility(View.VISIBLE);
			holder.title.setText("推荐游戏");
		}
		return convertView;
	}
	
	/**
	 * 以游戏类型的首字符作为分组头ID
	 */
	@Override
	public long getHeaderId(int position) {
		// The character widens to a long, so "A" gives 65 and "B" gives 66; the game type must be
		// non-empty.
		return gameList.get(position).getGameType().charAt(0);
	}

	private static class HeaderViewHolder {
		TextView title;
		View upLine;
	}
}
