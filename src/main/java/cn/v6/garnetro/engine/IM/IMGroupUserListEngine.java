/*
 * Fetches one IM group's member listing from the server and hands the caller a single
 * ImGroupUserListBean through CallBack. getIMGroupUserList builds the login pair list and the
 * query pairs (the fixed "p", the gid and the padapi endpoint name), turns the query pairs into a
 * url and passes both to sendGroupUserListRequest. That method fires an asynchronous request whose
 * reply lands in an anonymous Handler. The handler parses the JSON, assembles the bean from the
 * content fields, and calls exactly one of the three callback methods per reply. The only shared
 * state is the callback given to the constructor.
 */
package cn.v6.garnetro.engine.IM;

import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.im.ImGroupInfoBean;
import cn.v6.garnetro.bean.im.ImGroupUserListBean;
import cn.v6.garnetro.bean.im.ImGroupUserRoomInfoBean;
import cn.v6.garnetro.bean.im.ImUserTypeBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取群用户列表数据engine
 */
public class IMGroupUserListEngine {

    protected static final String TAG = IMGroupUserListEngine.class
            .getSimpleName();
    /**
     * Must be non-null: every branch of the reply handler calls it without a check.
     */
    private CallBack callBack;

    public IMGroupUserListEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取群用户列表
     */
    public void getIMGroupUserList(String uid, String encpass, String gid) {
        // logiuid and encpass go in this list, which is passed to sendAsyncRequest next to the url
        // rather than being built into the url.
        List<NameValuePair> headersList = new ArrayList<NameValuePair>();
        NameValuePair uidBasicNameValuePair = new BasicNameValuePair("logiuid",uid);
        NameValuePair pwdBasicNameValuePair = new BasicNameValuePair("encpass",encpass);
        headersList.add(uidBasicNameValuePair);
        headersList.add(pwdBasicNameValuePair);

        // Only these three pairs go to UrlUtils.getUrl with URL_INDEX_INFO to form the request
        // url; "p" is sent with the literal value "p".
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        NameValuePair pBasicNameValuePair = new BasicNameValuePair("p", "p");
        NameValuePair gidBasicNameValuePair = new BasicNameValuePair("gid", gid);
        NameValuePair padapiBasicNameValuePair = new BasicNameValuePair("padapi", "user-im-imGroupUserList.php");
        paramsList.add(pBasicNameValuePair);
        paramsList.add(gidBasicNameValuePair);
        paramsList.add(padapiBasicNameValuePair);

        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paramsList);

        /**
         * 发群用户列表网络请求
         */
        sendGroupUserListRequest(url,headersList);
    }

    /**
     * 群用户列表网络请求处理
     *
     * @param url
     * @param headersList
     */
    private void sendGroupUserListRequest(String url,List<NameValuePair> headersList) {
        // The Handler is created with no Looper argument, so it binds to the calling thread's
        // Looper; this method must therefore run on a thread that has one, such as the main
        // thread, and replies are handled there.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(
                new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        String result = msg.getData()
                                .getString("result");
                        LogUtils.i(TAG, "IMGroupUserListEngine==" + result);

                        // A literal "fail" result maps to error 1006; any other string is treated
                        // as a JSON reply, and malformed JSON or a missing field ends in error
                        // 1007.
                        if (!"fail".equals(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String   flag = jsonObject.getString("flag");
                                // Only flag "001" builds the bean; any other flag forwards the
                                // flag and the raw content string to handleErrorInfo.
                                if ("001".equals(flag)) {
                                    JSONObject contentjsObject = jsonObject.getJSONObject("content");
                                    //设置群用户列表Bean
                                    ImGroupUserListBean imGroupUserListBean = new ImGroupUserListBean();
                                    imGroupUserListBean.setGroupUserNum(contentjsObject.getString("groupUserNum"));
                                    //设置群用户列表Bean中群信息的bean
                                    ImGroupInfoBean imGroupInfoBean = (ImGroupInfoBean) JsonParseUtils.json2Obj(contentjsObject.getString("groupInfo"), ImGroupInfoBean.class);
                                    imGroupUserListBean.setImGroupInfoBean(imGroupInfoBean);
                                    //设置群用户列聊Bean中登录用户的角色bean
                                    ImUserTypeBean imUserTypeBean = (ImUserTypeBean) JsonParseUtils.json2Obj(contentjsObject.getString("userType"), ImUserTypeBean.class);
                                    imGroupUserListBean.setImUserTypeBean(imUserTypeBean);
                                    //设置群用户列聊Bean中房间信息列表
                                    JSONObject roomInfoJsonObject = contentjsObject.getJSONObject("roomInfoAry");
                                    List<ImGroupUserRoomInfoBean> imGroupUserRoomInfoBeanList =
                                            new ArrayList<ImGroupUserRoomInfoBean>();
                                    // Counts members whose online field is exactly "1", summed
                                    // across all room keys.
                                    int onLineNum = 0;
                                    // roomInfoAry is read as an object keyed "1", "2", "3", each
                                    // holding an array of member entries; keys are visited in that
                                    // order, absent or JSON-null keys are skipped, and other keys
                                    // are ignored. Example: {"1":[A online "1", B online "0"],
                                    // "3":[C online "1"]} yields the list A, B, C and an online
                                    // count of 2.
                                    for (int i = 1; i < 4; i++) {
                                        if (roomInfoJsonObject.isNull(Integer.toString(i)))
                                            continue;
                                        JSONArray jsonArray = roomInfoJsonObject.getJSONArray(Integer.toString(i));
                                        for (int j = 0; j < jsonArray.length(); j++) {
                                            JSONObject jsonObjectParse = jsonArray.getJSONObject(j);
                                            ImGroupUserRoomInfoBean imGroupUserRoomInfoBean = (ImGroupUserRoomInfoBean) JsonParseUtils.json2Obj(jsonObjectParse.toString(), ImGroupUserRoomInfoBean.class);
                                            if (imGroupUserRoomInfoBean.getOnline().equals("1"))
                                                onLineNum = onLineNum + 1;
                                            imGroupUserRoomInfoBeanList.add(imGroupUserRoomInfoBean);
                                        }
                                    }
                                    // The list is flattened across all keys, and the online count
                                    // is stored beside it as a decimal string, e.g. "2".
                                    imGroupUserListBean.setImRoomInfoBeans(imGroupUserRoomInfoBeanList);
                                    imGroupUserListBean.setOnlineNum(Integer
                                            .toString(onLineNum));
                                    callBack.groupUserListSucceed(imGroupUserListBean);
                                } else {
                                    String content = jsonObject
                                            .getString("content");
                                    callBack.handleErrorInfo(flag,content);
                                }
                            } catch (JSONException e) {
                                callBack.error(1007);
                            }
                        } else {
                            callBack
                                    .error(1006);
                        }
                    }

                }, url, headersList);
        // Runs right after the request is queued, before any reply arrives.
        LogUtils.i(TAG, "url=" + url);
    }

    /**
     * Each reply ends in one call: groupUserListSucceed with the filled bean, handleErrorInfo with
     * a non-"001" flag and its content, or error with 1006 or 1007.
     */
    public interface CallBack {
        void groupUserListSucceed(ImGroupUserListBean imGroupUserListBean);

        void handleErrorInfo(String flag,String content);

        void error(int code);
    }
}
