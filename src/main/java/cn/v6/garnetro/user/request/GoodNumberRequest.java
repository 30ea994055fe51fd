/*
 * Loads the user's good-number list with one GET request to the index-info URL, using padapi
 * user-listrid.php and isAll=1. On flag "001" the content object is split into up to three arrays.
 * Each element is converted to a GoodNumberInfoBean and tagged with a type code, and the combined
 * list is passed to onNext. Other flags go to onServerError, and JSON or transport errors go to
 * onSystemError.
 */
package cn.v6.garnetro.user.request;

import cn.v6.garnetro.user.bean.GoodNumberInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodNumberRequest {
    /**
     * Receives either the full parsed list or an error; a list is never delivered in parts.
     */
    private SimpleCancleableImpl<List<GoodNumberInfoBean>> callBack;

    public GoodNumberRequest(SimpleCancleableImpl<List<GoodNumberInfoBean>> callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取靓号数据
     */
    public void getGoodNumberData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "user-listrid.php");
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", UserInfoUtils.getLoginUID());
        // isAll is fixed at "1", and callers cannot change it.
        map.put("isAll", "1");
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {

            @Override
            public void error(Throwable throwable) {
                callBack.onSystemError(throwable);
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    if ("001".equals(flag)) {
                        // getJSONObject throws if content is not an object, such as a plain
                        // string, and that ends in onSystemError.
                        List<GoodNumberInfoBean> listGoodNumber = parseGoodNumbers(jsonObject.getJSONObject("content"));
                        callBack.onNext(listGoodNumber);
                    } else {
                        callBack.onServerError(flag, jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    callBack.onSystemError(e);
                    e.printStackTrace();
                }
            }
        }, UrlStrs.URL_INDEX_INFO, map);
    }

    /**
     * 解析靓号列表数据
     */
    private List<GoodNumberInfoBean> parseGoodNumbers(JSONObject content) throws JSONException {

        // Builds the list in a fixed order: loanRidList items tagged 2, then borrowRidList items
        // tagged 1, then ortherRidList items tagged 0. A missing key skips that group. An empty
        // content object yields an empty list, which is still delivered to onNext.
        List<GoodNumberInfoBean> list = new ArrayList<>();

        // The has check keeps a missing list from throwing, but a key that is present and not an
        // array still throws JSONException.
        if (content.has("loanRidList")) {
            // 转送靓号的人员信息（自己有，转给谁）
            JSONArray loanRidListArray = content.getJSONArray("loanRidList");
            for (int i = 0; i < loanRidListArray.length(); i++) {
                JSONObject ridobject = loanRidListArray.getJSONObject(i);
                // Each element is turned back into a string and parsed again by JsonParseUtils
                // into the bean. For example, two loan items and one other item give types [2, 2,
                // 0].
                GoodNumberInfoBean bean = JsonParseUtils.json2Obj(ridobject.toString(), GoodNumberInfoBean.class);
                bean.setType(2);
                list.add(bean);
            }
        }
        if (content.has("borrowRidList")) {
            // 别人送给你的靓号(自己没有，别人送了)
            JSONArray borrowRidListArray = content.getJSONArray("borrowRidList");

            for (int i = 0; i < borrowRidListArray.length(); i++) {
                JSONObject ridobject = borrowRidListArray.getJSONObject(i);
                GoodNumberInfoBean bean = JsonParseUtils.json2Obj(ridobject.toString(), GoodNumberInfoBean.class);
                bean.setType(1);
                list.add(bean);
            }
        }
        if (content.has("ortherRidList")) {
            JSONArray ortherRidListArray = content.getJSONArray("ortherRidList");
            for (int i = 0; i < ortherRidListArray.length(); i++) {
                JSONObject ridobject = ortherRidListArray.getJSONObject(i);
                GoodNumberInfoBean bean = JsonParseUtils.json2Obj(ridobject.toString(), GoodNumberInfoBean.class);
                // Type 0 marks entries that come from ortherRidList.
                bean.setType(0);
                list.add(bean);
            }
        }
        return list;
    }

}
