/*
 * Fetches pages of the followed-users dynamic feed for the logged-in user and checks the response
 * envelope. It parses the items with Gson, post-processes them with the base class and merges them
 * into the shared list bean. Page 1 replaces the list and sets empty or normal status, while later
 * pages append. After each merge, positions are renumbered over the whole list before postData
 * publishes it.
 */
package cn.v6.dynamic.viewmodel;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiAttentionDynamicListViewModel extends DynamicListBaseViewModel {

    public void getMultiAttentionList(int page) {
        // Checked before the request, so no network call is made when there is no bean to fill;
        // the success callback checks again.
        if (liveData.getValue() == null) {
            return;
        }
        // The uid comes from the logged-in user and the encpass from Provider, both read at call
        // time.
        mUseCase.getMultiAttentionList(UserInfoUtils.getLoginUID(), Provider.readEncpass(), String.valueOf(page))
                .map(result -> {
                    // "fail" from the use case maps to error 1006 with the localized network-error
                    // text.
                    if ("fail".equals(result)) {
                        throw new ServerException(String.valueOf(1006),
                                ContextHolder.getContext().getString(R.string.tip_network_error_title));
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        // Non-"001" flags raise a ServerException whose code is the server's flag
                        // and whose message is the content text.
                        if (!"001".equals(flag)) {
                            //主要用于直接抛错，错误码为后台给到的错误码
                            ServerException exception = new ServerException(flag, jsonObject.optString("content"));
                            throw exception;
                        }
                        // The raw array and the Gson list are read from the same content array, so
                        // dealDynamicData receives both forms of each entry.
                        JSONArray jsonArray = jsonObject.optJSONObject("content").optJSONArray("content");
                        List<DynamicItemBean> dynamicItemBeans = JsonParseUtils.json2List(jsonObject.optJSONObject("content").optString("content"), new MultiAttentionDynamicTypeToken().getType());
                        dealDynamicData(dynamicItemBeans, jsonArray);
                        return dynamicItemBeans;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON becomes error 1007 with the localized parse-error text.
                        throw new ServerException(String.valueOf(1007),
                                ContextHolder.getContext().getString(R.string.tip_json_parse_error_title));
                    }
                })
                .as(bindLifecycle())
                .subscribe(dynamicItemBeans -> {
                    DynamicListResultBean mDynamicListResultBean = liveData.getValue();
                    if (mDynamicListResultBean == null) {
                        return;
                    }
                    // Page 1 clears before adding, so a refresh never keeps items from an earlier
                    // load.
                    if(1 == page){
                        mDynamicListResultBean.isRefresh = false;
                        mDynamicListResultBean.dynamicItemBeans.clear();
                        mDynamicListResultBean.dynamicItemBeans.addAll(dynamicItemBeans);
                        if (mDynamicListResultBean.dynamicItemBeans.size() == 0) {
                            mDynamicListResultBean.viewStatus = getVIEW_STATUS_EMPTY();
                        } else {
                            mDynamicListResultBean.viewStatus = getVIEW_STATUS_NOMAL();
                        }
                    }else{
                        // Later pages append without touching viewStatus, so an empty later page
                        // leaves the status as it was.
                        mDynamicListResultBean.isLoadmore = false;
                        mDynamicListResultBean.dynamicItemBeans.addAll(dynamicItemBeans);
                    }
                    // Positions are recomputed over the whole list after each merge, not only over
                    // the new items.
                    setDynamicPosition(mDynamicListResultBean.dynamicItemBeans);
                    postData();
                }, throwable -> {
                    // The first argument tells handleError whether the failed request was page 1.
                    handleError((1 == page), "", throwable.getMessage());
                });

    }

}
