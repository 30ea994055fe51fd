/*
 * Fetches a ranking list for each section and hands it to one CallBack as a SparseArray keyed by
 * numeric section id. The reply arrives in a Handler on the calling thread, is parsed in an
 * AsyncTask, and the result comes back in onPostExecute. The reply is a JSON object whose keys are
 * section ids; each value holds "gift" and "custom" arrays whose first three entries are the day,
 * week and month lists. A "fail" reply or any JSON error gives error(1006).
 */
package cn.v6.garnetro.engine;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.v6.garnetro.bean.PartBean;
import cn.v6.garnetro.bean.PartRankingBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartRankingEngine {

	private CallBack callBack;

	/**
	 * The callback is fixed at construction and is the only receiver of results from
	 * getPartRanking.
	 */
	public PartRankingEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 获取分区排行榜数据
	 */
	public void getPartRanking() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				if (!"fail".equals(result)) {
					// Parsing moves off the Handler's thread into doInBackground; the raw reply is
					// passed in as the single execute argument.
					new AsyncTask<String, Void, SparseArray<PartBean>>() {

						@Override
						protected SparseArray<PartBean> doInBackground(
								String... params) {
							String result = params[0];
							SparseArray<PartBean> rankingLists = null;
							try {
								JSONObject jsonObject = new JSONObject(result);
								Iterator<String> keys = jsonObject.keys();
								// The array is created only after the top-level object parses, so
								// a reply like "{}" yields an empty array, not null, and reaches
								// rankingLiveList.
								rankingLists = new SparseArray<PartBean>();
								while (keys.hasNext()) {
									String key = keys.next();
									JSONObject partJson = jsonObject
											.getJSONObject(key);
									JSONArray giftArray = partJson
											.getJSONArray("gift");
									JSONArray customArray = partJson
											.getJSONArray("custom");
									PartBean partBean = new PartBean();
									for (int j = 0; j < giftArray.length(); j++) {
										JSONArray jsonArray = giftArray
												.optJSONArray(j);
										Type type = new TypeToken<List<PartRankingBean>>() {
										}.getType();
										ArrayList rankingBean = (ArrayList) JsonParseUtils
												.json2List(jsonArray.toString(),
														type);
										// Position decides the period: index 0 is day, 1 is week,
										// 2 is month, and any further entries are parsed but
										// dropped.
										switch (j) {
										case 0:
											partBean.setDayGift(rankingBean);
											break;
										case 1:
											partBean.setWeekGift(rankingBean);
											break;
										case 2:
											partBean.setMonthGift(rankingBean);
											break;
										default:
											break;
										}

									}
									for (int j = 0; j < customArray.length(); j++) {
										JSONArray jsonArray = customArray
												.optJSONArray(j);
										Type type = new TypeToken<List<PartRankingBean>>() {
										}.getType();
										ArrayList rankingBean = (ArrayList) JsonParseUtils
												.json2List(jsonArray.toString(),
														type);
										switch (j) {
										case 0:
											partBean.setDayCustom(rankingBean);
											break;
										case 1:
											partBean.setWeekCustom(rankingBean);
											break;
										case 2:
											partBean.setMonthCustom(rankingBean);
											break;
										default:
											break;

										}

									}
									// A key that is not a number keeps intKey at 0; for example,
									// the key "abc" is stored under 0 alongside a real section 0.
									int intKey = 0;
									try {
										intKey = Integer.parseInt(key);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
									// When the same key is appended twice, SparseArray keeps only
									// the later PartBean.
									rankingLists.append(intKey, partBean);

								}

							} catch (JSONException e) {
								e.printStackTrace();
								rankingLists = null;
							}
							return rankingLists;
						}

						@Override
						protected void onPostExecute(
								SparseArray<PartBean> partRankingBeans) {
							super.onPostExecute(partRankingBeans);
							if (partRankingBeans != null) {
								callBack.rankingLiveList(partRankingBeans);
							} else {
								callBack.error(1006);
							}
						}

					}.execute(result);

				} else {
					callBack.error(1006);
				}
			}
		};
		// The script name is joined to the base URL by hand here, and the parameter argument is an
		// empty string.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(handler,
				UrlStrs.URL_INDEX_INFO + "?padapi="
						+ "top-getSubareaTop.php", "");
	}

	public interface CallBack {
		public void rankingLiveList(SparseArray<PartBean> partBeans);

		public void error(int flag);

		public void handleErrorInfo(String code, String content);
	}
}
