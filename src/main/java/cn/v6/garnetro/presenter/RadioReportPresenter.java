/*
 * Loads the list of report types and submits a report. Each is an async request with the base
 * parameters plus encpass, sent through NetworkServiceSingleton. Both responses are handled the
 * same way on a main-looper Handler. A "fail" result gives error 1006. Otherwise the JSON is
 * parsed: flag "001" is success, any other flag goes to handErrorInfo with the content, and a JSON
 * failure gives error 1007.
 */
package cn.v6.garnetro.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.bean.ReportTypeBean;
import cn.v6.garnetro.interfaces.RadioReportInterface;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioReportPresenter implements RadioReportInterface.IRadioReportPresenter {

	private RadioReportInterface.IRadioPeportView view;

	public RadioReportPresenter(RadioReportInterface.IRadioPeportView view) {
		this.view = view;
	}

	/**
	 * 获取举报类型
	 */
	@Override
	public void loadReprerType() {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_RADIO_BASE_INDEX, "report-reportTypeList.php");
		List params = HttpParamUtils.getBaseParamList();
		params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
		// A new Handler bound to the main looper per request, so the view callbacks run on the UI
		// thread.
		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String result = msg.getData().getString("result");
				LogUtils.e("举报", "result="+result);
				if("fail".equals(result)){
					view.error(1006);
				}else{
					//response 返回的内容
					try {
						JSONObject json = new JSONObject(result);
						// getString throws if either key is missing, so a body with flag "001" but
						// no content still ends as error 1007.
						String flag = json.getString("flag");
						String content = json.getString("content");
						if ("001".equals(flag)) {
							// The whole response string is parsed again into ReportTypeBean, not
							// just the content field.
							ReportTypeBean bean = JsonParseUtils.json2Obj(result, ReportTypeBean.class);
							view.loadReportTypeOk(bean);
						}else {
							view.handErrorInfo(flag,content);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						view.error(1007);
					}
				}
			}

		}, url, params);
	}

	/**
	 * 提交举报请求
	 * @param uid
	 * @param report_id
	 * @param from
	 */
	@Override
	public void uploadReport(String uid, String report_id,String from) {
		String url = UrlUtils.getPadapiUrl(UrlStrs.URL_RADIO_BASE_INDEX, "report-addReport.php");
		List params = HttpParamUtils.getBaseParamList();
		params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
		// A null or empty argument is sent as an empty value rather than left out, so the
		// parameter is always present.
		params.add(new BasicNameValuePair("tuid", TextUtils.isEmpty(uid) ? "" : uid));
		params.add(new BasicNameValuePair("from", TextUtils.isEmpty(from) ? "" : from));
		params.add(new BasicNameValuePair("report_id", TextUtils.isEmpty(report_id) ? "" : report_id));
		// pic and intro are always sent empty from this method.
		params.add(new BasicNameValuePair("pic", ""));
		params.add(new BasicNameValuePair("intro", ""));

		NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				//获取请求返回内容
				String result = msg.getData().getString("result");
				LogUtils.e("举报", "举报成功result="+result);
				if("fail".equals(result)){
					view.error(1006);
				}else{
					//response 返回的内容
					try {
						JSONObject json = new JSONObject(result);
						String flag = json.getString("flag");
						String content = json.getString("content");
						if ("001".equals(flag)) {
							// On success the server's content text is what the view receives as
							// the message.
							view.uploadReportSucess(content);
						}else {
							view.handErrorInfo(flag,content);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						view.error(1007);
					}
				}
			}
		}, url, params);
	}
}
