/*
 * Fetches a page of the user's followed list, optionally limited to one group, and delivers a
 * parsed FollowUsersBean through the CallBack. Both public entry points lead into getFollowUsers2.
 * It puts p, act, order and an optional groupid in the URL query and padapi, encpass and logiuid
 * in the POST body, then sends the request through RequestHelper. The response listener turns flag
 * "001" into a bean, passes other flags to handleErrorInfo, and reports failures as codes 1006 and
 * 1007.
 */
package cn.v6.garnetro.user.engines;

import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowListEngine {

	private CallBack callBack;
	public FollowListEngine(CallBack callBack) {
		this.callBack=callBack;
	}


	public void getFollowUsers(String encpass,String logiuid, String p,
					  String act, String order){
		// An empty groupid means no groupid parameter is sent, so the list is not limited to a
		// group.
		getFollowUsers2(encpass, logiuid, p, act, order,"");
	}


	public void getGroupFollow(String encpass,String logiuid, String p,
			String groupid, String order){
		// act is fixed to "groupList", and groupid picks the group, e.g. groupid "5" adds
		// groupid=5 to the query.
		getFollowUsers2(encpass, logiuid, p, "groupList", order,groupid);
	}

	/**
	 * 获取收藏列表
	 * @param encpass
	 * @param logiuid
	 * @param p
	 * @param act
	 * @param order
	 * @param groupid
	 */
	public void getFollowUsers2(String encpass,String logiuid, String p,
			String act, String order,String groupid) {
		List<NameValuePair> urlParamsList = new ArrayList<NameValuePair>();
		BasicNameValuePair pParam = new BasicNameValuePair("p",p);
		BasicNameValuePair actParam = new BasicNameValuePair("act",act);
		BasicNameValuePair orderParam = new BasicNameValuePair("order",order);
		urlParamsList.add(pParam);
		urlParamsList.add(actParam);
		urlParamsList.add(orderParam);
		// TextUtils.isEmpty treats null and "" alike, so either one leaves groupid out.
		if (!TextUtils.isEmpty(groupid)) {
		BasicNameValuePair groupidParam = new BasicNameValuePair("groupid",groupid);
		urlParamsList.add(groupidParam);
		}
		// The body values go in a map, so a repeated key would replace the earlier value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("padapi", "user-favorite.php");
		params.put("encpass", encpass);
		params.put("logiuid",logiuid);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, urlParamsList);
		RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {

			@Override
			public void error(Throwable e) {
				// Any transport error is reported as 1006, the same code FocusFollowEngine uses
				// for a "fail" result.
				callBack.error(1006);
			}

			@Override
			public void onSucceed(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String flag = jsonObject.getString("flag");
					String content =jsonObject.getString("content");
					if("001".equals(flag)){
						// Only on flag "001" is the content string converted into the bean by
						// JsonParseUtils.
						FollowUsersBean bean = JsonParseUtils.json2Obj(content, FollowUsersBean.class);
						callBack.result(bean);
					}else{
						callBack.handleErrorInfo(flag, content);
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing flag or content field gives 1007.
					callBack.error(1007);
					e.printStackTrace();
				}
			}
		}, url, null,params);
	}
	/**
	 * 接口回调
	 */
	public interface CallBack {
		public void result(FollowUsersBean bean);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
