/*
 * Searches IM users by a keyword, one page of up to 40 at a time, and returns two result groups
 * through CallBack. Both getUserList overloads end in the four-argument version. That version
 * builds the pair list, fires an asynchronous request to the coop-mobile-imSearch.php endpoint,
 * and parses the reply in an anonymous Handler. The reply's content holds an "alias" section and
 * an "rid" section; each becomes an IMSearchResultBean whose user list is filled by parseUserList,
 * and both reach callBack.result together. The search key is copied onto every parsed user.
 */
package cn.v6.garnetro.engine.IM;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.bean.im.IMSearchResultBean;
import cn.v6.garnetro.bean.im.IMSearchResultUserInfoBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSearchEngine {
    private static final String TAG = IMSearchEngine.class.getSimpleName();
    private String padapiName = "coop-mobile-imSearch.php";
    private CallBack callBack;

    public IMSearchEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 用户搜索
     */
    public void getUserList(String key, String p) {
        // With null credentials, the four-argument method leaves logiuid and encpass out of the
        // request entirely.
        getUserList(null, null, key, p);
    }

    /**
     * 用户搜索
     */
    public void getUserList(String logiuid, String encpass, String key,
            String p) {

        List<NameValuePair> params = new ArrayList<>();
        // TextUtils.isEmpty treats null and "" alike, so either value simply omits the pair.
        if (!TextUtils.isEmpty(encpass)) {
            NameValuePair encpassBNV = new BasicNameValuePair("encpass",
                    encpass);
            params.add(encpassBNV);
        }
        if (!TextUtils.isEmpty(logiuid)) {
            NameValuePair logiuidBNV = new BasicNameValuePair("logiuid",
                    logiuid);
            params.add(logiuidBNV);
        }
        NameValuePair keyBNV = new BasicNameValuePair("key", key);
        NameValuePair pageBNV = new BasicNameValuePair("p", p);
        // Page size is fixed at 40; p selects the page and is sent as given.
        NameValuePair sizeBNV = new BasicNameValuePair("size", "40");
        params.add(keyBNV);
        params.add(pageBNV);
        params.add(sizeBNV);

        // The url carries only the endpoint name; key, p, size and any credentials travel in
        // params.
        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_INDEX_INFO,
                padapiName);

        // The no-argument Handler binds to the caller's Looper, so call this from a thread that
        // has one; replies are handled on that thread.
        NetworkServiceSingleton.createInstance().
                sendAsyncRequest(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        String result = msg.getData().getString("result");
                        LogUtils.d(TAG, "result: " + result);
                        // "fail" maps to error 1006; a reply that is not valid JSON or lacks flag
                        // or content maps to error 1007.
                        if (result.equals("fail")) {
                            callBack.error(1006);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String flag = jsonObject.getString("flag");
                                if (flag.equals("001")) {
                                    String contentobject = jsonObject.getString("content");
                                    JSONObject contentObject = new JSONObject(
                                            contentobject);
                                    // Each section is taken out as a string and parsed twice: once
                                    // into the result bean's own fields and once by parseUserList
                                    // for its "list" member.
                                    String aliasStr = JsonParseUtils.getString(
                                            contentObject, "alias");
                                    String ridStr = JsonParseUtils.getString(
                                            contentObject, "rid");
                                    IMSearchResultBean aliasUser = JsonParseUtils.json2Obj(aliasStr, IMSearchResultBean.class);
                                    // key is captured by the handler from the method argument and
                                    // stamped onto every user in both sections.
                                    aliasUser.setList(parseUserList(aliasStr, key));
                                    IMSearchResultBean roomIdUser = JsonParseUtils.json2Obj(ridStr, IMSearchResultBean.class);
                                    roomIdUser.setList(parseUserList(ridStr, key));
                                    callBack.result(aliasUser, roomIdUser);
                                } else {
                                    String errorMsg = jsonObject.getString("content");
                                    callBack.handleErrorInfo(flag, errorMsg);
                                }
                            } catch (JSONException e) {
                                callBack.error(1007);
                                e.printStackTrace();
                            }
                        }
                        super.handleMessage(msg);
                    }

                }, url, params);
    }

    /**
     * 接口二级解析
     */
    private List<IMSearchResultUserInfoBean> parseUserList(String content,
            String key) {
        // Returns an empty list rather than throwing when content is not valid JSON, has no "list"
        // member, or isJson rejects the list; JSON errors are only printed.
        List<IMSearchResultUserInfoBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(content);
            String listStr = object.getString("list");
            if (JsonParseUtils.isJson(listStr)) {
                JSONObject childObject = JsonParseUtils.getJSONObject(object, "list");
                if (childObject != null) {
                    // "list" is an object keyed by ids, so its keys are walked and each value
                    // becomes one user in the object's key iteration order; e.g.
                    // {"list":{"7":{...},"9":{...}}} gives two users.
                    Iterator iterator = childObject.keys();
                    while (iterator.hasNext()) {
                        String itemStr = JsonParseUtils.getString(childObject, (String) iterator.next());
                        IMSearchResultUserInfoBean u = JsonParseUtils.json2Obj(itemStr, IMSearchResultUserInfoBean.class);
                        u.setKey(key);
                        list.add(u);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * result always carries both sections; handleErrorInfo gets a non-"001" flag with its content
     * string; error gets 1006 or 1007.
     */
    public interface CallBack {
        void result(IMSearchResultBean aliasUser, IMSearchResultBean roomIdUser);

        void handleErrorInfo(String flag, String errorMsg);

        void error(int code);
    }

}
