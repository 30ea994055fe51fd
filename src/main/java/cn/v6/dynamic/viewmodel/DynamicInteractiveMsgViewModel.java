/*
 * Loads one page of interaction messages and turns each raw JSON entry into an item. The nested
 * dynamic inside each entry is re-parsed by its type, and for forwards the forwarded dynamic is
 * re-parsed the same way. The constructor seeds the event with one result bean, and every page
 * request mutates and re-posts that same instance. Page 1 replaces the bean's list, and later
 * pages append to it. removeAllDate empties that same list in place, so all callers share one list
 * object.
 */
package cn.v6.dynamic.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.dynamic.bean.DynamicBaseMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicRewardInfoBean;
import cn.v6.dynamic.bean.InteractiveMsgBean;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.garnetro.v6library.event.DynamicListRefreshEvent;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.JsonObjectDeserializer2;

import com.common.base.event.V6SingleLiveEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicInteractiveMsgViewModel extends DynamicListBaseViewModel {
    /**
     * Holds a value from construction on; getInteractiveMsgList and removeAllDate both stop early
     * if it is ever null.
     */
    public V6SingleLiveEvent<DynamicInteractiveMsgResultBean> mInteractiveMsgLiveData;

    public DynamicInteractiveMsgViewModel() {
        mInteractiveMsgLiveData = new V6SingleLiveEvent<>();
        // Seeding with an empty bean gives every later request an object to mutate; without it
        // each call would return at the null check and no page would load.
        mInteractiveMsgLiveData.setValue(new DynamicInteractiveMsgResultBean());
    }

    /**
     * Exposed through getDealInteractiveMsgLiveData; nothing in this class sets its value.
     */
    private MutableLiveData<DynamicListRefreshEvent>  dealInteractiveMsgLiveData = new MutableLiveData<>();

    public MutableLiveData<DynamicListRefreshEvent> getDealInteractiveMsgLiveData() {
        return dealInteractiveMsgLiveData;
    }

    public void getInteractiveMsgList(int page) {
        // Captured once per call, so the map step and both callbacks below mutate and post this
        // same instance.
        DynamicInteractiveMsgResultBean mDynamicInteractiveMsgResultBean = mInteractiveMsgLiveData.getValue();
        if (mDynamicInteractiveMsgResultBean==null) {
            return;
        }

        mUseCase.getInteractiveMessageList(page)
                .map(result -> {
                    InteractiveMsgBean interactiveMsgBean = null;
                    List<InteractiveMsgBean.InteractiveMsgItem> list = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String flag = jsonObject.optString("flag");
                        // The flag is stored on the shared bean before it is checked, so after a
                        // failure observers can still read which code the server sent.
                        mDynamicInteractiveMsgResultBean.flag = flag;
                        ServerException exception;
                        // Any flag other than "001" ends parsing with a ServerException whose
                        // message is the response's content text; the error callback copies that
                        // message into errorMsg.
                        if (!"001".equals(flag)) {
                            //主要用于直接抛错
                            exception = new ServerException(flag, jsonObject.optString("content"));
                            throw exception;
                        } else {
                            interactiveMsgBean = new InteractiveMsgBean();
                            interactiveMsgBean.setP(jsonObject.optJSONObject("content").optString("p"));
                            interactiveMsgBean.setPageCount(jsonObject.optJSONObject("content").optString("pageCount"));
                            // A missing or empty list array yields an empty result, which on page
                            // 1 sets the empty view status.
                            JSONArray jsonArray = jsonObject.optJSONObject("content").optJSONArray("list");
                            if (jsonArray != null && jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // A fresh Gson per entry, with JsonObjectDeserializer2
                                    // registered for DynamicItemBean, so msgInfo and any nested
                                    // DynamicItemBean fields are read through that adapter.
                                    Gson gson = new GsonBuilder()
                                            .registerTypeAdapter(DynamicItemBean.class, new JsonObjectDeserializer2(new DynamicItemBean()))
                                            .create();
                                    InteractiveMsgBean.InteractiveMsgItem interactiveMsgItem = gson.fromJson(((JSONObject)jsonArray.get(i)).toString(), InteractiveMsgBean.InteractiveMsgItem.class);
                                    // An entry without msgInfo is still added to the list, just
                                    // without the type-specific processing below.
                                    DynamicItemBean dynamicItemBean = interactiveMsgItem.getMsgInfo();
                                    if(dynamicItemBean!=null) {
                                        String type = dynamicItemBean.getType();
                                        DynamicBaseMsg dynamicBaseMsg = dynamicItemBean.getContent();
                                        // The item's type is copied onto its content first, so the
                                        // "11"/"12" check below can read it from the content.
                                        dynamicBaseMsg.setType(type);
                                        // dealWithDynamicMsg re-parses the raw msgInfo.content
                                        // string for this type. When it returns a message, that
                                        // message replaces the content and, if its type differs,
                                        // becomes the item's type. For example, an item of type A
                                        // re-parsed into a message typed B ends up as a type B
                                        // item.
                                        DynamicBaseMsg dynamicBaseMsgNew = dealWithDynamicMsg(((JSONObject) jsonArray.get(i)).optJSONObject("msgInfo").optString("content"), type);
                                        if (dynamicBaseMsgNew != null) {
                                            if (!type.equals(dynamicBaseMsgNew.getType())) {
                                                dynamicItemBean.setType(dynamicBaseMsgNew.getType());
                                            }
                                            dynamicItemBean.setContent(dynamicBaseMsgNew);
                                        } else if ("11".equals(dynamicBaseMsg.getType()) || "12".equals(dynamicBaseMsg.getType())) {
                                            dynamicItemBean.setContent(DynamicAnalysisUtils.dealRankMsg(dynamicBaseMsg));
                                        }

                                        // Tested against the type read before re-parsing, so an
                                        // entry that arrived as "18" gets its forward processed
                                        // even if its own type was replaced above.
                                        if ("18".equals(type)) {
                                            DynamicItemBean forward = dynamicItemBean.getForward();
                                            // The forward goes through the same steps as the outer
                                            // message, using msgInfo.forward.content as the raw
                                            // text; a forward with no content is left as Gson
                                            // built it.
                                            if (forward != null && forward.getContent()!=null) {
                                                DynamicBaseMsg forward_dynamicBaseMsg = forward.getContent();
                                                String forward_type = forward.getType();
                                                forward_dynamicBaseMsg.setType(forward_type);
                                                DynamicBaseMsg forwardMsg = dealWithDynamicMsg(((JSONObject) jsonArray.get(i)).optJSONObject("msgInfo").optJSONObject("forward").optString("content"), forward_type);
                                                if (forwardMsg != null) {
                                                    if (!forward_type.equals(forwardMsg.getType())) {
                                                        forward.setType(forwardMsg.getType());
                                                    }
                                                    forward.setContent(forwardMsg);
                                                } else if ("11".equals(forward_dynamicBaseMsg.getType()) || "12".equals(forward_dynamicBaseMsg.getType())) {
                                                    forward.setContent(DynamicAnalysisUtils.dealRankMsg(forward_dynamicBaseMsg));
                                                }
                                            }
                                        }
                                        // Copies the item's id into its reward info so that object
                                        // carries the id of the dynamic it belongs to.
                                        DynamicRewardInfoBean info = dynamicItemBean.getRewardInfo();
                                        if(info!=null){
                                            info.setDynamicId(dynamicItemBean.getId());
                                        }
                                    }
                                    list.add(interactiveMsgItem);
                                }
                                interactiveMsgBean.setList(list);
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException is only logged. Entries parsed before it are still
                        // returned and delivered to the success callback as a normal page.
                        e.printStackTrace();
                    }
                    return list;
                })
                .as(bindLifecycle())
                .subscribe(interactiveMsgItems -> {
                    // Page 1 replaces the list and picks empty or normal status from the new size.
                    // Later pages only append and leave viewStatus unchanged, so an empty later
                    // page changes nothing visible.
                    if(1 == page){
                        mDynamicInteractiveMsgResultBean.isRefresh = false;
                        mDynamicInteractiveMsgResultBean.interactiveMsgItems.clear();
                        mDynamicInteractiveMsgResultBean.interactiveMsgItems.addAll(interactiveMsgItems);
                        if (mDynamicInteractiveMsgResultBean.interactiveMsgItems.size() == 0) {
                            mDynamicInteractiveMsgResultBean.viewStatus = getVIEW_STATUS_EMPTY();
                        } else {
                            mDynamicInteractiveMsgResultBean.viewStatus = getVIEW_STATUS_NOMAL();
                        }
                    }else{
                        mDynamicInteractiveMsgResultBean.isLoadmore = false;
                        mDynamicInteractiveMsgResultBean.interactiveMsgItems.addAll(interactiveMsgItems);
                    }
                    // getValue() returns the bean captured above, so this posts the same mutated
                    // instance; postValue allows the callback to run off the main thread.
                    mInteractiveMsgLiveData.postValue(mInteractiveMsgLiveData.getValue());
                }, throwable -> {
                    // On failure the list keeps its items, so earlier pages stay in place beside
                    // the error status.
                    mDynamicInteractiveMsgResultBean.errorMsg = throwable.getMessage();
                    mDynamicInteractiveMsgResultBean.viewStatus = getVIEW_STATUS_ERROR();
                    mInteractiveMsgLiveData.postValue(mDynamicInteractiveMsgResultBean);
                });
    }

    /**
     * Empties the shared list in place and returns that same instance, so anything holding
     * interactiveMsgItems sees it empty. Returns null only when the event holds no bean.
     */
    public List<InteractiveMsgBean.InteractiveMsgItem> removeAllDate() {
        DynamicInteractiveMsgResultBean mInteractiveNotifyResultBean = mInteractiveMsgLiveData.getValue();
        if(mInteractiveNotifyResultBean == null){
            return null;
        }
        List<InteractiveMsgBean.InteractiveMsgItem> list = mInteractiveNotifyResultBean.interactiveMsgItems;
        if (list != null && list.size() != 0) {
            list.clear();
        }
        return list;
    }

    /**
     * Mutable state shared between requests and observers; each post sends this object itself.
     */
    public static class DynamicInteractiveMsgResultBean implements Serializable {
        /**
         * Last flag string read from a response, set even when that flag caused an error.
         */
        public String flag;
        /**
         * One of the base class's view-status values; stays 0 until a page or an error sets it.
         */
        public int viewStatus = 0;
        public String errorMsg;
        public List<InteractiveMsgBean.InteractiveMsgItem> interactiveMsgItems = new ArrayList<>();
        /**
         * Set false when page 1 arrives; isLoadmore is likewise set false when a later page
         * arrives.
         */
        public boolean isRefresh = false;
        public boolean isLoadmore = false;

    }
}
