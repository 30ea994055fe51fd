/*
 * Lists the room's love-manager entries and deletes selected ones, with the same request pattern
 * as the deputy engine. The padapi value goes in the URL query of UrlStrs.URL_INDEX_INFO, the
 * login uid and encpass go in the body, and an anonymous Handler parses the reply. Both calls
 * report to the single callback given to the constructor. "fail" gives error(1006), and a reply
 * missing flag or content gives error(1007). Flag "001" goes to the success callback, and other
 * flags go to handleErrorInfo.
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
 * Description：爱粉管理Engine
 *
 */
public class RoomLoveManagerEngine {
	/**
	 * Target for both request results. It is called on the Looper thread the request's Handler was
	 * bound to.
	 */
	private RoomLoveManagerEngineCallback roomLoveManagerCallback;

	public RoomLoveManagerEngine(RoomLoveManagerEngineCallback roomLoveManagerCallback){
		this.roomLoveManagerCallback = roomLoveManagerCallback;
	}
	
	/**
	 * 删除爱粉管理
	 * @param uids 用户id
	 */
	public void delRoomLoveManger(String[] uids){
		//化拼接参数
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		// Delete and list use the same padapi script; only the act=del pair in the query marks
		// this request as a delete.
		NameValuePair pair = new BasicNameValuePair("padapi", "user-loveManger.php");
		NameValuePair pair1 = new BasicNameValuePair("act","del");
		params1.add(pair);
		params1.add(pair1);
		String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO,params1);
		//请求参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Read at call time, so each request carries the currently stored login uid and encpass.
		NameValuePair logiuid = new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID());
		NameValuePair encpass= new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext()));
		// Each uid is sent under the repeated key "ruidAry[]". A null or empty array still sends
		// the delete request, just with no uids.
		if(uids!=null&&uids.length>0){
			for(int i=0;i<uids.length;i++){
				NameValuePair ruidStr= new BasicNameValuePair("ruidAry[]", uids[i]);
				params.add(ruidStr);
			}
		}
		params.add(logiuid);
		params.add(encpass);
		
		// The Handler is created on the calling thread, so the caller needs a Looper and receives
		// the callback on that thread.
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
            			// Success carries no data. content must be present in the reply, or the
            			// catch reports 1007, but it is not passed on.
            			if("001".equals(flag)){
            				roomLoveManagerCallback.delLoveManagerSuccess();
            			}else{
            				roomLoveManagerCallback.handleErrorInfo(flag, content);
            			}
                	} catch (JSONException e) { 
                		roomLoveManagerCallback.error(1007);
                		e.printStackTrace();
                	}
                }else{
                	roomLoveManagerCallback.error(1006);
                }
            }}, url, params);
	}

	/**
	 * 获取爱粉管理列表
	 */
	public void listRoomLoveManger(){
		//化拼接参数
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		// Without an act pair the same script is called for the list, and no uids are sent.
		NameValuePair pair = new BasicNameValuePair("padapi", "user-loveManger.php");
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
            				// The success content is parsed as JSON into the same RoomAdminBean
            				// type that the deputy list uses.
            				RoomAdminBean roomAdminBean =  JsonParseUtils.json2Obj(content, RoomAdminBean.class);
            				roomLoveManagerCallback.loveManagerList(roomAdminBean);
            			}else{
            				roomLoveManagerCallback.handleErrorInfo(flag, content);
            			}
                	} catch (JSONException e) { 
                		roomLoveManagerCallback.error(1007);
                		e.printStackTrace();
                	}
                }else{
                	roomLoveManagerCallback.error(1006);
                }
            }}, url, params);	
	}

	/**
	 * loveManagerList and delLoveManagerSuccess cover the two success paths. handleErrorInfo
	 * receives server flags other than "001", and error receives 1006 or 1007.
	 */
	public interface RoomLoveManagerEngineCallback{
		/**
		 * 爱粉管理列表
		 * @param roomAdminBean
		 */
		public void loveManagerList(RoomAdminBean roomAdminBean);
		/**
		 * 删除爱粉管理成功
		 */
		public void delLoveManagerSuccess();
		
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
