/*
 * Filters popup config items for a requesting page, producing one PopupActivitiesBean for each
 * matching condition, and reports each check result through AdsStatistic. Item-level checks
 * (client, channel, app name, time window) reject the whole item with codes 1–4. Each remaining
 * condition is then tested against the page type, and for room pages also against role and room
 * template, with codes 5–7 for failures and 0 for each success. Unlike the chartlet rule, the
 * result is not sorted, and one item can yield several beans.
 */
package cn.v6.garnetro.ads.event.rules;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.data.request.api.AdsStatistic;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.event.bean.PopupActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivitiesPopRule implements IActivitiesRule<GetActivitiesBean.PopupItem, PopupActivitiesBean> {
	private static final String popRuleTag = "ActivitiesPopRule";

	@Override
	public List<PopupActivitiesBean> match(@NonNull SubscribePageInfo requestPage, List<GetActivitiesBean.PopupItem> configDataList, @ChartletActivitiesBean.DataSource String dataSource) {

		String statisticName;
		// A switch on a String throws NullPointerException for a null dataSource. "http" and any
		// unknown value map to "getEventPop", while "320" and "322" pass through unchanged.
		switch (dataSource){
			case "http":
				statisticName = "getEventPop";
				break;
			case "320":
				statisticName = "320";
				break;
			case "322":
				statisticName = "322";
				break;
			default:
				statisticName = "getEventPop";
		}

		// One shared map is reused for every upload in this call; for a page type that is neither
		// INDEX nor ROOM it stays empty.
		HashMap<String,String> statiscticParams = new HashMap<>();
		if(requestPage.getPageType() == ActivitiesPageType.INDEX) {
			statiscticParams.put("page","index");
			statiscticParams.put("user_type","");
			statiscticParams.put("room_type","");
		}else if(requestPage.getPageType() == ActivitiesPageType.ROOM) {
			statiscticParams.put("page","room");
			statiscticParams.put("user_type",requestPage.getUserType() + "");
			statiscticParams.put("room_type",requestPage.getRoomType() + "");
		}

		List<PopupActivitiesBean> result = new ArrayList<>();
		for(GetActivitiesBean.PopupItem item : configDataList){
			if(null == item)
				continue;
			LogUtils.d(popRuleTag, "活动：" + item);

			HashMap<String, String> clientMap = item.getClient();
			if(! ActivitiesRuleUtil.isMatchedClient(clientMap)){
				LogUtils.d(popRuleTag, "client 不匹配 " + clientMap);
				AdsStatistic.uploadStatisticLog(item, statisticName, "match", "1", "client_do_not_matched",statiscticParams);
				continue;
			}

			HashMap<String, ArrayList<String>> channel = item.getChannel();
			if(! ActivitiesRuleUtil.isMatchedChannel(channel)){
				LogUtils.d(popRuleTag, "渠道 不匹配 " + channel);
				AdsStatistic.uploadStatisticLog(item, statisticName, "match", "2", "channel_do_not_matched",statiscticParams);
				continue;
			}

			HashMap<String, ArrayList<String>> appName = item.getAppName();
			if(! ActivitiesRuleUtil.isMatchedAppName(appName)){
				LogUtils.d(popRuleTag, "包名 不匹配 " + appName);
				AdsStatistic.uploadStatisticLog(item, statisticName, "match", "3", "app_name_do_not_matched",statiscticParams);
				continue;
			}

			// A null or non-numeric stm or etm throws NumberFormatException and ends the whole
			// match.
			long startTime = Long.parseLong(item.getStm());
			long endTime = Long.parseLong(item.getEtm());
			if(! ActivitiesRuleUtil.isTimeValid(startTime, endTime)){
				AdsStatistic.uploadStatisticLog(item, statisticName, "match", "4", "date_invalid",statiscticParams);
				continue;
			}

			ActivitiesPageType activitiesPageType = requestPage.getPageType();
			List<GetActivitiesBean.Condition> conditionDataList = item.getCon();
			// The condition list and its entries must be non-null; each condition is judged on its
			// own, so one item can be uploaded as both failed and matched.
			for(GetActivitiesBean.Condition condition : conditionDataList){
				boolean isMatched = false;
				// On the index page a condition matches on page alone, with no role or template
				// check.
				if("index".equals(condition.getPage()) && activitiesPageType == ActivitiesPageType.INDEX)
					isMatched = true;
				else if("room".equals(condition.getPage()) && activitiesPageType == ActivitiesPageType.ROOM){
					boolean isRoleMatched = false;
					int requestUserType = requestPage.getUserType();
					String role = condition.getRole();
					// Same role rule as the chartlet rule. A role failure does not stop the
					// template check, so a condition failing both uploads code 5 and then code 6.
					if("all".equals(role) || requestUserType == 0 || (requestUserType == 1 && "user".equals(role)) || (requestUserType == 2 && "anchor".equals(role)))
						isRoleMatched = true;
					else
						AdsStatistic.uploadStatisticLog(item, statisticName, "match", "5", "role_do_not_matched",statiscticParams);

					boolean isTpltypeMatched = false;
					int requestRoomType = requestPage.getRoomType();
					ArrayList<String> tpltypeDataList = condition.getTpltype();
					if(tpltypeDataList != null){
						if(tpltypeDataList.contains("all"))
							isTpltypeMatched = true;
						else if((requestRoomType == 1 && tpltypeDataList.contains("videoRoom"))
								|| (requestRoomType == 2 && tpltypeDataList.contains("voiceRoom"))
								|| (requestRoomType == 3 && tpltypeDataList.contains("videoLive"))
								|| (requestRoomType == 4 && tpltypeDataList.contains("eventRoom"))
								|| (requestRoomType == 5 && tpltypeDataList.contains("familyRoom"))) {
							isTpltypeMatched = true;
						}else
							AdsStatistic.uploadStatisticLog(item, statisticName, "match", "6", "tpltype_do_not_matched",statiscticParams);
					}else
						AdsStatistic.uploadStatisticLog(item, statisticName, "match", "6", "tpltype_do_not_matched",statiscticParams);

					// Both the role check and the template check must pass.
					isMatched = isRoleMatched && isTpltypeMatched;
				}else{
					// Reached for any page mismatch, for example a "room" condition on the index
					// page, or a page value that is neither "index" nor "room".
					AdsStatistic.uploadStatisticLog(item, statisticName, "match", "7", "page_do_not_matched",statiscticParams);
				}

				if(isMatched){
					AdsStatistic.uploadStatisticLog(item, statisticName, "match", "0", "matched_success",statiscticParams);
					// indexOf returns the first element equal to this condition; the constructor
					// then reads that same entry back by index.
					result.add(new PopupActivitiesBean(dataSource, requestPage.getPageClass(), item, conditionDataList.indexOf(condition)));
				}
			}

		}
		return result;
	}

}
