/*
 * Loads another user's dynamics page by page and checks the response envelope before parsing the
 * items with Gson. The items go through the base class's post-processing, and each one is then
 * tagged with its calendar date and whether it shows a year header. Results go into the base
 * class's shared list bean, where page 1 replaces the contents and later pages append, and
 * postData publishes it. A failure at any step reaches handleError.
 */
package cn.v6.dynamic.viewmodel;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicPersonalViewModel extends DynamicListBaseViewModel {

    public void getOtherDynamicList(String uid, int page, String encpass) {
        mUseCase.getOthersDynamicList(uid, String.valueOf(page), encpass)
                .map(result -> {
                    // The use case's "fail" string becomes error 1006 with the localized
                    // network-error text.
                    if ("fail".equals(result)) {
                        throw new ServerException(String.valueOf(1006),
                                ContextHolder.getContext().getString(R.string.tip_network_error_title));
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        if (!"001".equals(flag)) {
                            //主要用于直接抛错，错误码为后台给到的错误码
                            throw new ServerException(flag, jsonObject.optString("content"));
                        }
                        // An empty result arrives as the array "[]" instead of an object; that
                        // case skips parsing and yields an empty list, which on page 1 sets the
                        // empty status.
                        if (!"[]".equals(jsonObject.optString("content"))) {
                            int pageCount = jsonObject.optJSONObject("content").optInt("pageTotal");
                            // pageTotal is written straight onto the bean in liveData before the
                            // items are delivered.
                            if (liveData.getValue() != null) {
                                liveData.getValue().pageTotal = pageCount;
                            }
                            // The raw array and the Gson list come from the same content array and
                            // are passed together to dealDynamicData.
                            JSONArray jsonArray = jsonObject.optJSONObject("content").optJSONArray("content");
                            List<DynamicItemBean> dynamicItemBeans = JsonParseUtils.json2List(jsonObject.optJSONObject("content").optString("content"), new PersonalDynamicTypeToken().getType());
                            dealDynamicData(dynamicItemBeans, jsonArray);
                            // Runs inside the try, but a missing or non-numeric tm makes
                            // Long.parseLong throw NumberFormatException, which the JSONException
                            // catch does not handle, so it goes to the error callback.
                            markShowYear(dynamicItemBeans);
                            return dynamicItemBeans;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON becomes error 1007 with the localized parse-error text.
                        throw new ServerException(String.valueOf(1007),
                                ContextHolder.getContext().getString(R.string.tip_json_parse_error_title));
                    }
                    return new ArrayList<DynamicItemBean>();
                })
                .as(bindLifecycle())
                .subscribe(dynamicItemBeans -> {
                    DynamicListResultBean mDynamicListResultBean = liveData.getValue();
                    if (mDynamicListResultBean == null) {
                        return;
                    }
                    mDynamicListResultBean.viewStatus = getVIEW_STATUS_NOMAL();
                    // Any non-empty page counts as more data; only an empty page clears
                    // hasMoreData.
                    mDynamicListResultBean.hasMoreData = dynamicItemBeans.size() > 0;
                    if (page == 1) {
                        mDynamicListResultBean.isRefresh = false;
                        mDynamicListResultBean.dynamicItemBeans.clear();
                        if (dynamicItemBeans.size() == 0) {
                            mDynamicListResultBean.viewStatus = getVIEW_STATUS_EMPTY();
                        }
                    } else {
                        mDynamicListResultBean.isLoadmore = false;
                    }
                    // Appending happens after the page-1 clear, so page 1 ends up holding exactly
                    // the new items.
                    mDynamicListResultBean.dynamicItemBeans.addAll(dynamicItemBeans);
                    setDynamicPosition(mDynamicListResultBean.dynamicItemBeans);
                    postData();

                }, throwable -> {
                    // Always passes false as the first argument, whatever the page.
                    handleError(false, "", throwable.getMessage());
                });
    }

    /**
     * Walks items in list order and sets showYear on an item whenever its year differs from the
     * last year shown, skipping current-year items. For example, with the current year Y and items
     * from Y, Y-1, Y-1, Y-2, the first Y-1 item and the Y-2 item show their year. Because
     * lastShownYear starts empty, the first non-current-year item always shows.
     */
    private List<DynamicItemBean> markShowYear(List<DynamicItemBean> itemBeans) {
        String lastShownYear = "";
        for(DynamicItemBean bean : itemBeans){
            Calendar calendar = Calendar.getInstance();
            // tm is read as seconds, hence the factor 1000; Calendar.getInstance uses the default
            // zone, so the year, month and day follow the device's local time.
            calendar.setTimeInMillis(Long.parseLong(bean.getTm()) * 1000);
            bean.setYear(String.valueOf(calendar.get(Calendar.YEAR)));
            // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
            bean.setMonth(String.valueOf(calendar.get(Calendar.MONTH) + 1));
            bean.setDay(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            if(!bean.getYear().equals(lastShownYear)) {
                // Current-year items never show the year and do not update lastShownYear.
                if (bean.getYear().equals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))){
                    continue;
                }
                lastShownYear=bean.getYear();
                bean.setShowYear(true);
            }
        }
        return itemBeans;
    }

}
