/*
 * Sends three room-deputy requests (add, delete and list) and reports each reply to the one
 * RoomDeputyEngineCallback given to the constructor. Each method puts a padapi value in the URL
 * query of UrlStrs.URL_INDEX_INFO and posts the stored login uid and encpass in the body. An
 * anonymous Handler then parses the reply. A reply of "fail" becomes error(1006), and JSON without
 * flag or content becomes error(1007). Flag "001" goes to the method's own success callback, and
 * any other flag goes to handleErrorInfo with the server content.
 */
package cn.v6.garnetro.engine;

import android.os.Bundle;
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
 * Description：房管Engine
 *
 */
public class RoomDeputyEngine {
	
	/**
	 * Receives every result of the three requests. It is called from the request's Handler, on the
	 * Looper thread of whoever called the request method.
	 */
	private RoomDeputyEngineCallback roomDeputyCallback;

	/**
	 * The callback must be non-null, because every reply path calls it without a check.
	 */
	public RoomDeputyEngine(RoomDeputyEngineCallback roomDeputyCallback){
		this.roomDeputyCallback = roomDeputyCallback;
	}
	
	/**
	 * 添加房管
	 * @param isAdd 是否使用此接口
	 * @param uids 用户id
	 */
	public void addRoomDeputy(final boolean isAdd,String[] uids){
		//化拼接参数
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		// The padapi and act pairs go into the URL query, not the body. Add and delete differ only
		// in the padapi script and the act value.
		NameValuePair pair = new BasicNameValuePair("padapi", "user-roomdeputy_add.php");
		NameValuePair pair1 = new BasicNameValuePair("act","add");
		params1.add(pair);
		params1.add(pair1);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO,params1);
		//请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Body values are read at call time, so each request carries the currently stored login
		// uid and encpass.
		NameValuePair logiuid = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
		NameValuePair encpass= new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
		// Each uid becomes its own pair under the repeated key "ruidAry[]". For example,
		// ["11","22"] sends ruidAry[]=11 and ruidAry[]=22. A null or empty array sends only the
		// two login pairs.
		if(uids!=null&&uids.length>0){
			for(int i=0;i<uids.length;i++){
				NameValuePair ruidStr= new BasicNameValuePair("ruidAry[]", uids[i]);
				params.add(ruidStr);
			}
		}
		params.add(logiuid);
		params.add(encpass);
		
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one. The reply is then handled on that same thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String result = data.getString("result");
                // The network layer reports failure as the literal string "fail", which is checked
                // before any JSON parsing.
                if(!"fail".equals(result)){
                	try {
            			JSONObject jsonObj = new JSONObject(result);
            			// getString throws JSONException when flag or content is missing, which
            			// lands in the catch and reports 1007.
            			String flag = jsonObj.getString("flag");
            			String content = jsonObj.getString("content");
            			if("001".equals(flag)){
            				// isAdd plays no part in the request. It is only handed back unchanged
            				// so the caller can tell which flow asked.
            				roomDeputyCallback.addDeputySuccess(isAdd,content);
            			}else{
            				roomDeputyCallback.handleErrorInfo(flag, content);
            			}
                	} catch (JSONException e) { 
                		roomDeputyCallback.error(1007);
                		e.printStackTrace();
                	}
                }else{
                	roomDeputyCallback.error(1006);
                }
            }}, url, params);
	}

	/**
	 * 删除房管
	 * @param uids 用户id
	 */
	public void delRoomDeputy(String[] uids){
		//化拼接参数
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		// Same shape as the add request, but with the delete script and act=del. Success passes
		// the raw content string to delDeputySuccess.
		NameValuePair pair = new BasicNameValuePair("padapi", "user-roomdeputy_del.php");
		NameValuePair pair1 = new BasicNameValuePair("act","del");
		params1.add(pair);
		params1.add(pair1);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO,params1);
		//请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair logiuid = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
		NameValuePair encpass= new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
		if(uids!=null&&uids.length>0){
			for(int i=0;i<uids.length;i++){
				NameValuePair ruidStr= new BasicNameValuePair("ruidAry[]", uids[i]);
				params.add(ruidStr);
			}
		}
		params.add(logiuid);
		params.add(encpass);
		
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String result = data.getString("result");
                if(!"fail".equals(result)){
                	try {
            			JSONObject jsonObj = new JSONObject(result);
            			String flag = jsonObj.getString("flag");
            			String content = jsonObj.getString("content");
            			if("001".equals(flag)){
            				roomDeputyCallback.delDeputySuccess(content);
            			}else{
            				roomDeputyCallback.handleErrorInfo(flag, content);
            			}
                	} catch (JSONException e) { 
                		roomDeputyCallback.error(1007);
                		e.printStackTrace();
                	}
                }else{
                	roomDeputyCallback.error(1006);
                }
            }}, url, params);
	}

	/**
	 * 获取房管列表
	 */
	public void listRoomDeputy(){
		//化拼接参数
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		// The list request sends only padapi in the query and only the login pairs in the body,
		// with no act and no uids.
		NameValuePair pair = new BasicNameValuePair("padapi", "user-roomdeputy.php");
		params1.add(pair);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, params1);
		//请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair logiuid = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
		NameValuePair encpass= new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
		params.add(logiuid);
		params.add(encpass);
		
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String result = data.getString("result");
                if(!"fail".equals(result)){
                	try {
            			JSONObject jsonObj = new JSONObject(result);
            			String flag = jsonObj.getString("flag");
            			String content = jsonObj.getString("content");
            			if("001".equals(flag)){
            				// On success the content string is itself JSON and is mapped onto
            				// RoomAdminBean before being handed over.
            				RoomAdminBean roomAdminBean =  JsonParseUtils.json2Obj(content, RoomAdminBean.class);
            				roomDeputyCallback.roomDeputyList(roomAdminBean);
            			}else{
            				roomDeputyCallback.handleErrorInfo(flag, content);
            			}
                	} catch (JSONException e) { 
                		roomDeputyCallback.error(1007);
                		e.printStackTrace();
                	}
                }else{
                	roomDeputyCallback.error(1006);
                }
            }}, url, params);	
	}

	/**
	 * Has one success method per request, plus handleErrorInfo for any flag other than "001" and
	 * error for codes 1006 and 1007.
	 */
	public interface RoomDeputyEngineCallback{

		/**
		 * 房管列表
		 * @param roomAdminBean
		 */
		public void roomDeputyList(RoomAdminBean roomAdminBean);

		/**
		 * 删除房管成功
		 * @param content
		 */
		public void delDeputySuccess(String content);

		/**
		 * 添加房管成功
		 * @param isAdd 是否使用此接口
		 * @param content
		 */
		public void addDeputySuccess(boolean isAdd,String content);
		/**
		 * 处理错误信息
		 * @param flag
		 * @param content
		 */
		public void handleErrorInfo(String flag, String content);
		
		/**
		 * 错误信息
		 */
		public void error(int type);

	}
	
}
