/*
 * Fetches pages of the newest-dynamics feed for the logged-in user and checks the response
 * envelope. It parses the items with Gson, runs them through the base class's dealDynamicData and
 * merges them into the shared list bean. Page 1 replaces the list and sets empty or normal status,
 * while later pages append. After each merge, positions are renumbered over the full list and the
 * bean is published with postData.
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

public class MultiRecommendDynamicListViewModel extends DynamicListBaseViewModel {

    public void getMultiNewestList(int page) {
        // Without a bean nothing is requested at all; the success callback repeats the check
        // before writing.
        if (liveData.getValue() == null) {
            return;
        }
        // Login uid and encpass are read fresh on every call.
        mUseCase.getMultiNewestDynamicList(UserInfoUtils.getLoginUID(), Provider.readEncpass(), String.valueOf(page))
                .map(result -> {
                    // The use case's "fail" string becomes error 1006 carrying the localized
                    // network-error text.
                    if ("fail".equals(result)) {
                        throw new ServerException(String.valueOf(1006),
                                ContextHolder.getContext().getString(R.string.tip_network_error_title));
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        // Any other flag raises a ServerException coded with that flag, and its
                        // content text becomes the error message.
                        if (!"001".equals(flag)) {
                            //主要用于直接抛错，错误码为后台给到的错误码
                            ServerException exception = new ServerException(flag, jsonObject.optString("content"));
                            throw exception;
                        }
                        // The raw array and the Gson-parsed list come from the same content array
                        // and go together to dealDynamicData.
                        JSONArray jsonArray = jsonObject.optJSONObject("content").optJSONArray("content");
                        List<DynamicItemBean> dynamicItemBeans = JsonParseUtils.json2List(jsonObject.optJSONObject("content").optString("content"), new MultiRecommendDynamicTypeToken().getType());
                        dealDynamicData(dynamicItemBeans, jsonArray);
                        return dynamicItemBeans;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSONException is turned into error 1007 with the localized parse-error
                        // text.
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
                    // On page 1 the list is cleared, refilled and marked empty or normal by its
                    // new size.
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
                        // Later pages only append; viewStatus stays as it was.
                        mDynamicListResultBean.isLoadmore = false;
                        mDynamicListResultBean.dynamicItemBeans.addAll(dynamicItemBeans);
                    }
                    // Renumbering runs over every item, including those from earlier pages.
                    setDynamicPosition(mDynamicListResultBean.dynamicItemBeans);
                    postData();
                }, throwable -> {
                    // Passes true only when page 1 failed, so handleError knows which load broke.
                    handleError((1 == page), "", throwable.getMessage());
                });

    }

}
