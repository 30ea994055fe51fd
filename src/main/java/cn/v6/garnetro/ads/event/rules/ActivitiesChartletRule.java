/*
 * Filters chartlet config items against a requesting page and turns the ones that pass into
 * ChartletActivitiesBean objects. Each item passes a chain of checks in order: client, channel and
 * app name through ActivitiesRuleUtil, then the time window, then position against page type.
 * Items for the index page are accepted at that point, while room items must also pass role and
 * room-template checks against the page's user and room type. Any failed check logs and skips the
 * item, and the result is sorted with Collections.sort using the beans' natural order.
 */
package cn.v6.garnetro.ads.event.rules;

import android.text.TextUtils;

import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ActivitiesChartletRule implements IActivitiesRule<GetActivitiesBean.ChartletItem, ChartletActivitiesBean> {
	private static final String chartletRuleTag = "ActivitiesChartletRule";
	@Override
	public List<ChartletActivitiesBean> match(SubscribePageInfo requestPage, List<GetActivitiesBean.ChartletItem> configDataList, @ChartletActivitiesBean.DataSource String dataSource) {
		List<ChartletActivitiesBean> result = new ArrayList<>();
		ChartletActivitiesBean chartletBean;
		// configDataList must be non-null; null entries are skipped.
		for(GetActivitiesBean.ChartletItem item : configDataList){
			if(null == item)
				continue;
			LogUtils.d(chartletRuleTag, "活动名称：" + item.getEventname());
			HashMap<String, String> clientMap = item.getClient();
			if(! ActivitiesRuleUtil.isMatchedClient(clientMap)){
				LogUtils.d(chartletRuleTag, "client 不匹配 " + clientMap);
				continue;
			}

			HashMap<String, ArrayList<String>> channel = item.getChannel();
			if(! ActivitiesRuleUtil.isMatchedChannel(channel)){
				LogUtils.d(chartletRuleTag, "渠道 不匹配 " + channel);
				continue;
			}

			HashMap<String, ArrayList<String>> appName = item.getAppName();
			if(! ActivitiesRuleUtil.isMatchedAppName(appName)){
				LogUtils.d(chartletRuleTag, "包名 不匹配 " + appName);
				continue;
			}

			// A null or non-numeric stm or etm throws NumberFormatException and aborts the whole
			// match, not just this item.
			long startTime = Long.parseLong(item.getStm());
			long endTime = Long.parseLong(item.getEtm());
			if(! ActivitiesRuleUtil.isTimeValid(startTime, endTime)){
				LogUtils.d(chartletRuleTag, "活动过期");
				continue;
			}

			ActivitiesPageType activitiesPageType = requestPage.getPageType();
			// isRoomMatched: 页面是否匹配；isIndexMatched: 是否为首页活动
			boolean isRoomMatched = false;
			boolean isIndexMatched = false;
			// A substring test: "index,room" matches either page type, and a null or empty
			// position matches neither.
			String position = item.getPosition();
			if(! TextUtils.isEmpty(position)){
				if(position.contains("index") && activitiesPageType == ActivitiesPageType.INDEX){
					isRoomMatched = true;
					isIndexMatched = true;
				}
				if(position.contains("room") && activitiesPageType == ActivitiesPageType.ROOM){
					isRoomMatched = true;
				}
			}
			if(! isRoomMatched){
				LogUtils.d(chartletRuleTag, "页面类型 不匹配 ");
				continue;
			}

			// Index-page items skip the role and template checks entirely.
			if(isIndexMatched){
				LogUtils.d(chartletRuleTag, item.getEventname() + "非room活动符合条件:client channel time position role tpltype"
						+ (item.getSignle() == 1 ? ",独占" : ",非独占")
						+ ", sort = " + item.getSort());
				chartletBean = new ChartletActivitiesBean(dataSource, requestPage.getPageClass(), item);
				result.add(chartletBean);
			}else {
				int requestUserType = requestPage.getUserType();
				boolean isRoleMatched = false;
				String role = item.getRole();
				// User type 0 matches any role, 1 needs "user" and 2 needs "anchor", and "all"
				// passes every user type. For example, user type 2 with role "user" fails, and any
				// other type such as 3 passes only with "all".
				if("all".equals(role)
						|| (requestUserType == 0)
						|| (requestUserType == 1 && "user".equals(role))
						|| (requestUserType == 2 && "anchor".equals(role))){
					isRoleMatched = true;
				}
				if(! isRoleMatched){
					LogUtils.d(chartletRuleTag, "显示角色对象 不匹配 ");
					continue;
				}

				int requestRoomType = requestPage.getRoomType();
				boolean isTpltypeMatched = false;
				ArrayList<String> tpltypeDataList = item.getTpltype();
				// A null template list never matches. "all" matches any room type; otherwise room
				// types 1–5 map to the listed names. For example, room type 3 needs "videoLive",
				// and room type 0 passes only with "all".
				if(tpltypeDataList != null){
					if(tpltypeDataList.contains("all")){
						isTpltypeMatched = true;
					}else{
						if((requestRoomType == 1 && tpltypeDataList.contains("videoRoom"))
								|| (requestRoomType == 2 && tpltypeDataList.contains("voiceRoom"))
								|| (requestRoomType == 3 && tpltypeDataList.contains("videoLive"))
								|| (requestRoomType == 4 && tpltypeDataList.contains("eventRoom"))
								|| (requestRoomType == 5 && tpltypeDataList.contains("familyRoom"))){
							isTpltypeMatched = true;
						}
					}
				}
				if(! isTpltypeMatched){
					LogUtils.d(chartletRuleTag, "房间类型 不匹配 ");
					continue;
				}

				LogUtils.d(chartletRuleTag, item.getEventname() + "活动符合条件:client channel time position role tpltype"
						+ (item.getSignle() == 1 ? ",独占" : ",非独占")
						+ ", sort = " + item.getSort());
				chartletBean = new ChartletActivitiesBean(dataSource, requestPage.getPageClass(), item);
				result.add(chartletBean);
			}
		}
		// Order depends on ChartletActivitiesBean's compareTo.
		Collections.sort(result);
		return result;
	}
}
