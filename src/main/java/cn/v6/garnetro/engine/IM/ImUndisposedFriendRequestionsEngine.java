/*
 * Loads three per-user IM lists, selected by act "b", "r" and "rq", stores each in a manager
 * singleton, then notifies CallBack. getAllData fires all three requests. The three public
 * four-argument wrappers fix act and funnel into the five-argument getFriendRequestionInfo, which
 * issues one asynchronous request. Each successful reply is routed by the act the server returns
 * inside content, not by the act that was requested. Replies may arrive in any order, and a
 * success with empty content ends silently with no callback.
 */
package cn.v6.garnetro.engine.IM;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.im.IMFriendManageBean;
import cn.v6.garnetro.manager.IM.IMBlackListManager;
import cn.v6.garnetro.manager.IM.IMRequestManager;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImUndisposedFriendRequestionsEngine {
    private static final String TAG = ImUndisposedFriendRequestionsEngine.class
            .getSimpleName();
    private String padapiName = "user-im-list.php";
    private CallBack callBack;

    public ImUndisposedFriendRequestionsEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 并发查询好友信息
     */
    public void getAllData(String logiuid, String encpass) {
        // The three requests are independent and not sequenced; each asks for page 1 with up to
        // 200 entries, and the managers are updated in whatever order replies land.
        getBlackListInfo(logiuid, encpass, 200, 1);
        getFriendRequestionInfo(logiuid, encpass, 200, 1);
        getGroupRequestionInfo(logiuid, encpass, 200, 1);
    }

    /**
     * 获取黑名单数据
     */
    public void getBlackListInfo(final String logiuid, String encpass,
            int size, int p) {
        // Blacklist data comes from the same endpoint as the request lists, differing only by act
        // "b".
        getFriendRequestionInfo(logiuid, encpass, size, p, "b");
    }

    /**
     * 获取好友请求接口数据
     */
    public void getFriendRequestionInfo(final String logiuid, String encpass,
            int size, int p) {
        getFriendRequestionInfo(logiuid, encpass, size, p, "r");
    }

    /**
     * 获取群申请请求
     */
    public void getGroupRequestionInfo(final String logiuid, String encpass,
            int size, int p) {
        getFriendRequestionInfo(logiuid, encpass, size, p, "rq");
    }

    /**
     * 发出请求
     */
    @SuppressLint("HandlerLeak")
    public void getFriendRequestionInfo(final String logiuid, String encpass,
                                        int size, int p, final String act
    ) {
        // Credentials and act go in this pair list, which is sent alongside the url; act is
        // repeated in the url pairs below.
        List<NameValuePair> params = new ArrayList<>();
        NameValuePair logiuidBasicNameValuePair = new BasicNameValuePair(
                "logiuid", logiuid
        );
        NameValuePair encpasslBasicNameValuePair = new BasicNameValuePair(
                "encpass", encpass
        );
        NameValuePair actBasicNameValuePair = new BasicNameValuePair("act",
                act
        );
        params.add(logiuidBasicNameValuePair);
        params.add(encpasslBasicNameValuePair);
        params.add(actBasicNameValuePair);

        // act, size, p and the padapi endpoint name are passed to UrlUtils.getUrl to form the url;
        // e.g. size 200 and p 1 become "200" and "1".
        ArrayList<NameValuePair> paramsList = new ArrayList<>();
        NameValuePair actNameValuePair = new BasicNameValuePair("act", act);
        NameValuePair sizeNameValuePair = new BasicNameValuePair("size", String
                .valueOf(size)
        );
        NameValuePair pNameValuePair = new BasicNameValuePair("p", String
                .valueOf(p)
        );
        NameValuePair padapiNameValuePair = new BasicNameValuePair("padapi",
                String.valueOf(padapiName)
        );
        paramsList.add(actNameValuePair);
        paramsList.add(sizeNameValuePair);
        paramsList.add(pNameValuePair);
        paramsList.add(padapiNameValuePair);

        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, paramsList);
        // The no-argument Handler binds to the calling thread's Looper, so getAllData and the
        // wrappers must run on a thread that has one.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData().getString("result");
                LogUtils.i(TAG, result);
                if (!"fail".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String content = jsonObject.getString("content");
                        String flag = jsonObject.getString("flag");
                        if ("001".equals(flag)) {
                            // A successful reply with empty content returns here with no callback
                            // and no manager update.
                            if (TextUtils.isEmpty(content)) {
                                return;
                            }
                            // content is parsed into IMFriendManageBean and dispatched by its own
                            // act: "r" replaces the friend request list, "rq" the group request
                            // list, and "b" stores only the size of the returned list; any other
                            // act updates nothing but still reaches callBack.result.
                            IMFriendManageBean bean = JsonParseUtils.json2Obj(
                                    content,
                                    IMFriendManageBean.class
                            );
                            // 更新列表信息
                            if (bean.getAct().equals("r")) { // 好友请求列表
                                // 更新数据
                                IMRequestManager.getInstance().setFriendList(
                                        bean.getRequestList()
                                );

                            } else if (bean.getAct().equals("rq")) {// 群请求列表
                                // 更新数据
                                IMRequestManager.getInstance().setGroupList(
                                        bean.getRequestList()
                                );

                            } else if (bean.getAct().equals("b")) {
                                // A returned list of 12 entries sets the blacklist number to 12;
                                // the entries themselves are not kept here.
                                IMBlackListManager.getInstance().setBlackListNum(
                                        bean.getRequestList().size()
                                );
                            }
                            // callBack may be null, since every branch checks it; then only the
                            // manager singletons receive the data.
                            if (callBack!=null){
                                callBack.result(
                                        bean
                                );
                            }

                        } else {
                            // Error callbacks carry the request's own act, captured as final, so a
                            // failure is tied to the list it asked for.
                            if (callBack!=null){
                                callBack.handleErrorInfo(
                                        flag,
                                        content,
                                        act
                                );
                            }
                        }

                    } catch (JSONException e) {
                        // Malformed JSON, or a reply missing content or flag, reports 1007 with
                        // the requested act.
                        if (callBack!=null){
                            callBack.error(
                                    1007,act
                            );
                        }
                        e.printStackTrace();
                    }
                } else {
                    // A "fail" result reports 1006 with the requested act.
                    if (callBack!=null){
                        callBack.error(
                                1006,act
                        );
                    }
                }
            }

        }, url, params);

    }

    /**
     * error and handleErrorInfo identify the list by the requested act; result gives the bean,
     * whose act comes from the server.
     */
    public interface CallBack {
        void result(IMFriendManageBean mangerBean);

        void handleErrorInfo(String flag, String content, final String act);

        void error(int code, String act);
    }

}
