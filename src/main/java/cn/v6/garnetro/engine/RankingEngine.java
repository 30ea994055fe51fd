/*
 * Fetches the ranking data from coop-mobile-top.php and turns it into a two-level SparseArray of
 * RankingBean lists. getRankingListView posts the request, and the Handler passes the raw JSON to
 * an AsyncTask that parses it in doInBackground and hands the result to CallBack.rankingLiveList
 * in onPostExecute. A "fail" reply or a JSON structure error ends in error(1006), and
 * handleErrorInfo is never called by this class.
 */
package cn.v6.garnetro.engine;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行列表
 * 
 *
 */
public class RankingEngine {
	
	private CallBack callback;
	
	public RankingEngine(CallBack callback){
		this.callback=callback;
	}
	
	/**
	 * logiuid is added only when a user bean exists, and encpass only when it is non-empty, so a
	 * caller with neither sends just av=1.3.
	 */
	public void getRankingListView(String encpass) {
		List<BasicNameValuePair> params= new ArrayList<>();
		params.add(new BasicNameValuePair("av", "1.3"));
		if(UserInfoUtils.getUserBean()!=null){
			String id = UserInfoUtils.getUserBean().getId();
			params.add(new BasicNameValuePair("logiuid", id));
		}
		
		if(!TextUtils.isEmpty(encpass)){
			params.add(new BasicNameValuePair("encpass", encpass));
		}
		// The page is chosen by a padapi query parameter appended directly to the index URL, not
		// through UrlUtils.getPadapiUrl.
		String url = UrlStrs.URL_INDEX_INFO+ "?padapi=coop-mobile-top.php";
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				if (!"fail".equals(result)) {
					// The nested loops over sixteen arrays run in doInBackground, off the
					// Handler's thread; onPostExecute then delivers the result.
					new AsyncTask<String, Void, SparseArray<SparseArray<ArrayList<RankingBean>>>> (){
						@Override
						protected SparseArray<SparseArray<ArrayList<RankingBean>>> doInBackground(String... params) {
							try {
								JSONObject totalObject = new JSONObject(params[0]);
								// Outer index i maps 0 to getwealth, 1 to postwealth, 2 to
								// usercount and 3 to getSong. All four keys must exist, or the
								// whole parse fails.
								JSONObject[] singleObjects = {
										totalObject.getJSONObject("getwealth"),
										totalObject.getJSONObject("postwealth"),
										totalObject.getJSONObject("usercount"),
										totalObject.getJSONObject("getSong"),
								};
								
								SparseArray<SparseArray<ArrayList<RankingBean>>> totalArrays = new SparseArray<>();
								
								for (int i = 0; i < 4; i++) {
									// Inner index j maps 0 to d, 1 to w, 2 to m and 3 to a. For
									// example, totalArrays.get(1).get(2) is the list parsed from
									// postwealth.m.
									JSONArray[] arrays = {
											singleObjects[i].getJSONArray("d"),
											singleObjects[i].getJSONArray("w"),
											singleObjects[i].getJSONArray("m"),
											singleObjects[i].getJSONArray("a"),
									};
									SparseArray<ArrayList<RankingBean>> singleArrays = new SparseArray<>();
									for (int j = 0; j < 4; j++) {
										ArrayList<RankingBean> rankingLiveLists = new ArrayList<>();
										for (int k = 0; k < arrays[j].length(); k++) {
											JSONObject object = arrays[j].getJSONObject(k);
											// Each entry is serialised back to a string and mapped
											// to RankingBean by JsonParseUtils; list order follows
											// the server array.
											RankingBean rankingBean = JsonParseUtils.json2Obj(object.toString(), RankingBean.class);
											rankingLiveLists.add(rankingBean);
										}
										singleArrays.put(j, rankingLiveLists);
									}
									totalArrays.put(i, singleArrays);
								}
								return totalArrays;
							} catch (JSONException e) {
								return null;
							}
						}
						
						@Override
						protected void onPostExecute(
								SparseArray<SparseArray<ArrayList<RankingBean>>> result) {
							super.onPostExecute(result);
							if (result!=null) {
								// callback is used with no null check, so the engine needs a
								// non-null CallBack.
								callback.rankingLiveList(result);
							}else{
								callback.error(1006);
							}
						}
					}.execute(result);
				}else{
					callback.error(1006);
				}
			}
		}, url, params);
	}
	
	public interface CallBack {
		void rankingLiveList(SparseArray<SparseArray<ArrayList<RankingBean>>> result);
		void handleErrorInfo(String flag, String msg);
		void error(int errCode);
	}
}
