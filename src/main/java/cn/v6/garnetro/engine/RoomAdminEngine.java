/*
 * Sends add, delete and list requests for room admins to a server and reports each outcome through
 * a callback. Each public method puts the target script and its arguments into the URL query via
 * UrlUtils, and puts the login uid and encpass into the body pairs. It then hands both to the
 * shared network singleton with an anonymous Handler. That handler reads the "result" string and
 * routes it to the callback given to the constructor, which is the only state the methods share.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.RoomAdminBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 房间管理业务处理类</p>
 */
public class RoomAdminEngine {
	
	/**
	 * Set once in the constructor and called from every response handler, so all three request
	 * types report to the same listener.
	 */
	private RoomAdminEngineCallback roomAdminCallback;
	
	public RoomAdminEngine(RoomAdminEngineCallback roomAdminCallback) {
		this.roomAdminCallback = roomAdminCallback;
	}
	/**
	 * 请求添加管理员
	 * @param admuid
	 */
	public void addRoomAdmin(String admuid) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("padapi", "user-roomadmin_add.php"));
		param.add(new BasicNameValuePair("act", "add"));
		// The admin user id travels in the query string under "trid"; the body carries only the
		// login credentials.
		param.add(new BasicNameValuePair("trid", admuid));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, param);
		
		List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
		nvPairs.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		nvPairs.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));

		// The no-arg Handler binds to the Looper of the calling thread, so these methods must run
		// on a thread that has one, such as the main thread, and the callbacks arrive on that
		// thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				// The literal "fail" means the transport failed and gives error 1006. Any other
				// string is parsed as JSON with "flag" and "content"; flag "001" is success and
				// any other flag goes to handleErrorInfo with the content.
				if (!"fail".equals(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String flag = jsonObject.getString("flag");
						String resultContent = jsonObject.getString("content");
						if ("001".equals(flag)) {
							roomAdminCallback.addAdminSuccess();
						} else {
							roomAdminCallback.handleErrorInfo(flag, resultContent);
						}
					} catch (JSONException e) {
						// 1007 means the reply was not JSON or lacked "flag" or "content".
						roomAdminCallback.error(1007);
						e.printStackTrace();
					}
				} else {
					roomAdminCallback.error(1006);
				}
				
			}
			
		}, url, nvPairs);
	}
	/**
	 * 删除管理员
	 * @param isAll
	 * @param ridsArr
	 */
	public void delRoomAdmin(final boolean isAll, String[] ridsArr) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("padapi", "user-droomadmin.php"));
		// A single id goes in the query as "r"; for example {"12"} gives r=12 and no body ids.
		// {"12","34"} leaves r null and adds two "tuidAry[]" body pairs. A null or empty array
		// sends neither.
		String rids = null;
		if (ridsArr != null && ridsArr.length == 1) {
			rids = ridsArr[0];
		}
		param.add(new BasicNameValuePair("r", rids));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, param);
		
		List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
		if (ridsArr != null && ridsArr.length > 1) {
			for (int i = 0; i < ridsArr.length; i++) {
				nvPairs.add(new BasicNameValuePair("tuidAry[]", ridsArr[i]));
			}
		} 
		nvPairs.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		nvPairs.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
		
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				if (!"fail".equals(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String flag = jsonObject.getString("flag");
						String resultContent = jsonObject.getString("content");
						if ("001".equals(flag)) {
							// isAll is final only so this handler can pass it back unchanged; the
							// server's content string is returned as the second argument.
							roomAdminCallback.delAdminSuccess(isAll, resultContent);
						} else {
							roomAdminCallback.handleErrorInfo(flag, resultContent);
						}
					} catch (JSONException e) {
						roomAdminCallback.error(1007);
						e.printStackTrace();
					}
				} else {
					roomAdminCallback.error(1006);
				}
				
			}
			
		}, url, nvPairs);
	}
	
	/** 
	 * 请求管理员名单
	 * @param page
	 * @param act
	 */
	public void listRoomAdmin(int page, final String act) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("padapi", "user-roomadmin.php"));
		// act is final because the handler passes it back as the first argument of roomAdminList,
		// letting the caller match a reply to its request.
		param.add(new BasicNameValuePair("act", act));
		param.add(new BasicNameValuePair("p", String.valueOf(page)));
		// The page size is fixed at 40 entries per request; page is sent as given.
		param.add(new BasicNameValuePair("size", String.valueOf(40)));
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, param);
		List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
		nvPairs.add(new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
		nvPairs.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				if (!"fail".equals(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String flag = jsonObject.getString("flag");
						String resultContent = jsonObject.getString("content");
						if ("001".equals(flag)) {
							// Only a "001" reply's content is turned into a RoomAdminBean; a
							// failure in json2Obj itself is not caught here unless it throws
							// JSONException.
							RoomAdminBean bean = JsonParseUtils.json2Obj(resultContent, RoomAdminBean.class);
							roomAdminCallback.roomAdminList(act, bean);
						} else {
							roomAdminCallback.handleErrorInfo(flag, resultContent);
						}
					} catch (JSONException e) {
						roomAdminCallback.error(1007);
						e.printStackTrace();
					}
				} else {
					roomAdminCallback.error(1006);
				}
				
			}
			
		}, url, nvPairs);
	}
	
	/**
	 * Receives exactly one call per request: a success method, handleErrorInfo for a server flag,
	 * or error with 1006 or 1007.
	 */
	public interface RoomAdminEngineCallback {
		/**
		 * 成功返回管理员列表
		 * @param fileType
		 * @param roomAdminBean
		 */
		void roomAdminList(String fileType, RoomAdminBean roomAdminBean); 
		/**
		 * 删除管理员成功回调
		 * @param isAll
		 * @param rids
		 */
		void delAdminSuccess(boolean isAll, String rids);
		/**
		 * 添加管理员成功回调
		 */
		void addAdminSuccess();
		/**
		 * 错误码回调
		 * @param flag
		 * @param content
		 */
		void handleErrorInfo(String flag, String content);
		
		/**
		 * 异常统一回调错误码
		 * @param errCode
		 */
		void error(int errCode);
	}
}
