/*
 * Turns the server's feed JSON into a list of typed feed items and exposes that list, plus the
 * results of delete, like, report and reward actions, through one LiveData per concern. A load
 * goes through the use case, then dealJsonData checks the response flag, then dealDynamicData
 * drops items whose type is not listed and re-parses each kept item's content, and a forwarded
 * item's content, through dealWithDynamicMsg, which may rewrite the item's type. The list inside
 * liveData's DynamicListResultBean is the shared state: page 1 replaces it, later pages append,
 * and the action methods edit it in place. Loads, deletes and rewards rerun setDynamicPosition so
 * that each item's stored position equals its index, which delete and updateItem depend on. Every
 * LiveData is seeded with an empty bean in the constructor, and the same bean instance is mutated
 * and re-posted for each result.
 */
package cn.v6.dynamic.viewmodel;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.lifecycle.MutableLiveData;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicAttentionMsg;
import cn.v6.dynamic.bean.DynamicBaseMsg;
import cn.v6.dynamic.bean.DynamicCommonMsg;
import cn.v6.dynamic.bean.DynamicDelFriendMsg;
import cn.v6.dynamic.bean.DynamicDeletedEvent;
import cn.v6.dynamic.bean.DynamicFamilyMsg;
import cn.v6.dynamic.bean.DynamicForwardMsg;
import cn.v6.dynamic.bean.DynamicGameMsg;
import cn.v6.dynamic.bean.DynamicImgBean;
import cn.v6.dynamic.bean.DynamicImgMsg;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.DynamicMultiPicsMsg;
import cn.v6.dynamic.bean.DynamicMusicBean;
import cn.v6.dynamic.bean.DynamicMusicMsg;
import cn.v6.dynamic.bean.DynamicNewSmallVideoMsg;
import cn.v6.dynamic.bean.DynamicReceivedGiftMsg;
import cn.v6.dynamic.bean.DynamicRewardResultBean;
import cn.v6.dynamic.bean.DynamicSendGiftMsg;
import cn.v6.dynamic.bean.DynamicShareMsg;
import cn.v6.dynamic.bean.DynamicUploadVideoMsg;
import cn.v6.dynamic.bean.DynamicVideoMsg;
import cn.v6.dynamic.bean.GroupCommentsBean;
import cn.v6.dynamic.usecase.DynamicListUseCase;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.JsonObjectDeserializer2;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;
import com.common.bus.V6RxBus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for feed-list view models; its protected members checkDynamicType, dealWithDynamicMsg,
 * handleError and dealRewardCommentDatas can be overridden by subclasses.
 */
public class DynamicListBaseViewModel extends BaseViewModel {

    /**
     * State of the feed list held in liveData: flag and msg carry the last error, viewStatus holds
     * one of the base class view-status values, and isRefresh and isLoadmore are cleared when a
     * page load finishes or fails.
     */
    public static class DynamicListResultBean implements Serializable{
        public String flag;
        public String msg;
        public List<DynamicItemBean> dynamicItemBeans;
        public int viewStatus = 0;
        public boolean isRefresh = false;
        public boolean isLoadmore = false;
        /**
         * Recomputed after every successful page load from whether that page returned any items.
         */
        public boolean hasMoreData = true;
        public int pageTotal;

        public DynamicListResultBean(){
            // Created here so the load callbacks and getDynamicList can clear and add without null
            // checks.
            dynamicItemBeans = new ArrayList<>();
        }
    }

    /**
     * Result of one action on a single item, posted through that action's own LiveData; position
     * names the affected row, and isDelete is set to true by a successful server delete.
     */
    public static class DynamicOperatingResultBean implements Serializable{
        public String flag;
        public String errorMsg;
        public List<DynamicItemBean> dynamicItemBeans;
        public int viewStatus;
        public int position;
        public boolean isDelete;

        public DynamicOperatingResultBean(){
            // Created up front because delete callbacks clear and refill this list rather than
            // assigning a new one.
            dynamicItemBeans = new ArrayList<>();
        }
    }

    /**
     * 通过livedata通知界面改变状态
     */
    public MutableLiveData<DynamicListResultBean> liveData = new MutableLiveData<>();
    /**
     * 获取动态列表数据逻辑处理实体类
     */
    protected DynamicListUseCase mUseCase;
    /**
     * 通过livedata通知点赞结果
     */
    public MutableLiveData<DynamicOperatingResultBean> likeLiveData = new MutableLiveData<>();
    /**
     * 通过livedata通知举报结果
     */
    public V6SingleLiveEvent<DynamicOperatingResultBean> reportLiveData = new V6SingleLiveEvent<>();

    /**
     * 通过livedata通知删除结果
     */
    public V6SingleLiveEvent<DynamicOperatingResultBean> delLiveData = new V6SingleLiveEvent<>();

    /**
     * 通过livedata通知打赏结果
     */
    public V6SingleLiveEvent<DynamicOperatingResultBean> rewardLiveData = new V6SingleLiveEvent<>();
    /**
     * Type codes an item may carry; during parsing any item whose type is not in this list is
     * removed.
     */
    private final List<String> supportedTypes;

    /**
     * LiveData.setValue must run on the main thread, so the view model has to be built there;
     * seeding every LiveData with an empty bean lets the methods below rely on getValue being
     * non-null.
     */
    public DynamicListBaseViewModel(){
        mUseCase = obtainUseCase(DynamicListUseCase.class);
        liveData.setValue(new DynamicListResultBean());
        likeLiveData.setValue(new DynamicOperatingResultBean());
        reportLiveData.setValue(new DynamicOperatingResultBean());
        delLiveData.setValue(new DynamicOperatingResultBean());
        rewardLiveData.setValue(new DynamicOperatingResultBean());
        // Includes "1111", the type given to the reward comment built in reward(), so such entries
        // pass the same check; "5" is absent, so items of that type are always dropped.
        supportedTypes = new ArrayList<>();
        supportedTypes.add("1");
        supportedTypes.add("2");
        supportedTypes.add("3");
        supportedTypes.add("4");
        supportedTypes.add("6");
        supportedTypes.add("7");
        supportedTypes.add("8");
        supportedTypes.add("9");
        supportedTypes.add("10");
        supportedTypes.add("11");
        supportedTypes.add("12");
        supportedTypes.add("13");
        supportedTypes.add("14");
        supportedTypes.add("15");
        supportedTypes.add("16");
        supportedTypes.add("17");
        supportedTypes.add("18");
        supportedTypes.add("19");
        supportedTypes.add("20");
        supportedTypes.add("21");
        supportedTypes.add("22");
        supportedTypes.add("1111");
    }

    /**
     * 根据服务器给的数据中的type判断不能正确解析的类型
     */
    protected boolean checkDynamicType(String type) {
        // Returns true for a type to discard, that is one not in supportedTypes; a null type is
        // not contained, so it also returns true.
        return !supportedTypes.contains(type);
    }

    /**
     * 处理动态数据
     */
    protected void dealDynamicData(List<DynamicItemBean> datas, JSONArray contentObjArray)throws JSONException {
        // A null list is left as it is, and dealJsonData then returns null.
        if (datas == null){
            return;
        }
        // An explicit iterator is used so unsupported items can be removed during the walk without
        // a ConcurrentModificationException.
        Iterator<DynamicItemBean> itemBeanIterator = datas.iterator();
        // i is the item's original index in contentObjArray and is also incremented for removed
        // items, so if item 0 is dropped, item 1 still reads contentObjArray[1]; this works
        // because both come from the same JSON array.
        int i=0;
        while (itemBeanIterator.hasNext()) {
            DynamicItemBean dynamicItemBean = itemBeanIterator.next();
            String itemType = dynamicItemBean.getType();
            if (checkDynamicType(itemType)) {
                itemBeanIterator.remove();
            }else {
                // The raw JSON object of the same item is needed because its nested "forward" and
                // "content" values are parsed again separately.
                JSONObject contentObj = (JSONObject) contentObjArray.get(i);
                // 获取需要解析成json的转发数据对象
                String json_forward = contentObj.optString("forward");
                // A new Gson with JsonObjectDeserializer2 registered for DynamicItemBean is built
                // for every kept item.
                Gson jsonParseTool = new GsonBuilder().registerTypeAdapter(
                        DynamicItemBean.class,
                        new JsonObjectDeserializer2(new DynamicItemBean())).create();
                // optString yields an empty string when "forward" is missing, and Gson returns
                // null for empty input, so such items end up with a null forward.
                dynamicItemBean.setForward(jsonParseTool.fromJson(json_forward, DynamicItemBean.class));
                // A type "18" item without a forward body is removed; items of other types simply
                // keep a null forward.
                if ("18".equals(itemType) && dynamicItemBean.getForward() == null) {
                    //转发动态数据为null，删除该数据
                    itemBeanIterator.remove();
                }else {
                    DynamicBaseMsg baseMsg = dynamicItemBean.getContent();
                    // The outer type is stamped onto the generically parsed content so the rank
                    // fallback below can test it.
                    baseMsg.setType(itemType);
                    String content = contentObj.optString("content");
                    DynamicBaseMsg contentBaseMsg = dealWithDynamicMsg(content, itemType);
                    if (contentBaseMsg != null) {
                        // 不以外部列表进行区分，直接以内部自己的type为准
                        if (!itemType.equals(contentBaseMsg.getType())) {
                            dynamicItemBean.setType(contentBaseMsg.getType());
                        }
                        dynamicItemBean.setContent(contentBaseMsg);
                    }else if ("11".equals(baseMsg.getType())
                            || "12".equals(baseMsg.getType())){
                        dynamicItemBean.setContent(DynamicAnalysisUtils.dealRankMsg(baseMsg));
                    }
                    // The forwarded item is normalised the same way, but using its own type rather
                    // than the outer one.
                    if ("18".equals(itemType)){
                        DynamicItemBean forwardItemBean = dynamicItemBean.getForward();
                        if (forwardItemBean!=null && forwardItemBean.getContent() != null){
                            DynamicBaseMsg childDynamicBaseMsg = forwardItemBean.getContent();
                            String childDynamicType = forwardItemBean.getType();
                            childDynamicBaseMsg.setType(childDynamicType);
                            // This is the same JSON object as contentObj; "forward" is read here
                            // as a JSON object so its own "content" string can be taken.
                            JSONObject childObj = (JSONObject) contentObjArray.get(i);
                            JSONObject childObj_forward = childObj.optJSONObject("forward");
                            String childDynamic_content = childObj_forward.optString("content");
                            contentBaseMsg = dealWithDynamicMsg(childDynamic_content, childDynamicType);
                            if (contentBaseMsg != null) {
                                // 不以外部列表进行区分，直接以内部自己的type为准
                                if (!childDynamicType.equals(contentBaseMsg.getType())) {
                                    forwardItemBean.setType(contentBaseMsg.getType());
                                }
                                forwardItemBean.setContent(contentBaseMsg);
                            }else if ("11".equals(childDynamicBaseMsg.getType())
                                    || "12".equals(childDynamicBaseMsg.getType())){
                                forwardItemBean.setContent(DynamicAnalysisUtils.dealRankMsg(childDynamicBaseMsg));
                            }
                        }
                    }
                }
            }
            i++;
        }
    }

    /**
     * Runs inside the Rx map of getDynamicList, so each ServerException thrown here skips the
     * success callback and reaches handleError with its message.
     */
    protected List<DynamicItemBean> dealJsonData(String response) {
        List<DynamicItemBean> dynamicItemBeans = null;
        // The literal response "fail" becomes a ServerException with code 1006 and the
        // network-error text.
        if ("fail".equals(response)) {
            //网络异常
            throw new ServerException(String.valueOf(1006),
                    ContextHolder.getContext().getString(R.string.tip_network_error_title));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String flag = jsonObject.optString("flag");
                // Only flag "001" is parsed; any other flag becomes a ServerException carrying
                // that flag and the response's "content" text.
                if ("001".equals(flag)) {
                    JSONObject contentObj = jsonObject.optJSONObject("content");
                    // The same "content.content" array is read twice: as a JSONArray for the raw
                    // per-item objects, and as a string that Gson turns into beans, so both index
                    // the same items.
                    JSONArray contentObjArray = contentObj.optJSONArray("content");
                    String content = contentObj.optString("content");
                    dynamicItemBeans = (List<DynamicItemBean>) JsonParseUtils.json2List(content,
                            new TypeToken<List<DynamicItemBean>>() {
                            }.getType());
                    dealDynamicData(dynamicItemBeans,contentObjArray);
                }else{
                    throw new ServerException(flag, jsonObject.optString("content"));
                }
            } catch (JSONException e) {
                // json解析异常
                e.printStackTrace();
                // JSON syntax errors are reported under code 1007 with the parse-error text.
                throw new ServerException(String.valueOf(1007), ContextHolder.getContext().getString(R.string.tip_json_parse_error_title));
            }
        }
        return dynamicItemBeans;
    }

    /**
     * 处理具体类型的动态
     */
    protected DynamicBaseMsg dealWithDynamicMsg(String content, String type) {
        DynamicBaseMsg dynamicBaseMsg = null;
        switch (type) {
            // 文字动态
            case "1":{
                // Adapters are registered so the nested pic and mp3 objects are parsed through
                // JsonObjectDeserializer2.
                DynamicCommonMsg commonMsg = new GsonBuilder()
                        .registerTypeAdapter(DynamicImgBean.class, new JsonObjectDeserializer2(new DynamicImgBean()))
                        .registerTypeAdapter(DynamicMusicBean.class, new JsonObjectDeserializer2(new DynamicMusicBean()))
                        .create()
                        .fromJson(content, DynamicCommonMsg.class);
                DynamicMusicBean mp3Bean = commonMsg.getMp3();
                // The presence of mp3 decides the result: with it, a music message of type "3"
                // carrying the post text; without it, a multi-picture message of type "21".
                if (mp3Bean != null) {
                    DynamicMusicMsg musicMsg = new DynamicMusicMsg();
                    musicMsg.setAid(mp3Bean.getAid());
                    musicMsg.setAudname(mp3Bean.getAudname());
                    musicMsg.setLink(mp3Bean.getLink());
                    musicMsg.setType("3");
                    musicMsg.setMsg(commonMsg.getMsg());
                    musicMsg.setUalias(mp3Bean.getUalias());
                    musicMsg.setUid(mp3Bean.getUid());
                    return musicMsg;
                } else {
                    DynamicMultiPicsMsg multiPicsMsg = new DynamicMultiPicsMsg();
                    multiPicsMsg.setType("21");
                    multiPicsMsg.setMsg(commonMsg.getMsg());
                    // The single picture is wrapped in a one-element list; with no picture the
                    // list is left unset.
                    if (commonMsg.getPic() != null) {
                        ArrayList<DynamicImgBean> picList = new ArrayList<>();
                        picList.add(commonMsg.getPic());
                        multiPicsMsg.setPicList(picList);
                    }
                    multiPicsMsg.setFrom(commonMsg.getFrom());
                    multiPicsMsg.setLocation(commonMsg.getLocation());
                    return multiPicsMsg;
                }
            }
            // 图片动态
            case "2":{
                // A single image is turned into a one-element multi-picture message; only link and
                // url are carried over.
                DynamicImgMsg imgMsg = (DynamicImgMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicImgMsg>() {
                }.getType());
                DynamicMultiPicsMsg multiMsg = new DynamicMultiPicsMsg();
                DynamicImgBean imgBean = new DynamicImgBean();
                imgBean.setLink(imgMsg.getLink());
                imgBean.setUrl(imgMsg.getUrl());
                List<DynamicImgBean> list = new ArrayList<>();
                list.add(imgBean);
                multiMsg.setPicList(list);
                multiMsg.setType("21");
                // Ends with break instead of return, but the method still returns this same
                // message.
                dynamicBaseMsg = multiMsg;
                break;
            }
            // 音频动态
            case "3":{
                DynamicMusicMsg musicMsg = (DynamicMusicMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicMusicMsg>() {
                }.getType());
                musicMsg.setType(type);
                dynamicBaseMsg = musicMsg;
                break;
            }
            // 赠送礼物动态
            case "6":{
                DynamicSendGiftMsg sendGiftMsg = (DynamicSendGiftMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicSendGiftMsg>() {
                }.getType());
                sendGiftMsg.setType(type);
                // The parsed gift message is passed through DynamicAnalysisUtils, and that
                // helper's result is returned.
                dynamicBaseMsg = DynamicAnalysisUtils.dealSendGiftMsg(sendGiftMsg);
                break;
            }
            // 收到礼物动态
            case "7":{
                DynamicReceivedGiftMsg reveivedGiftMsg = (DynamicReceivedGiftMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicReceivedGiftMsg>() {
                }.getType());
                reveivedGiftMsg.setType(type);
                return DynamicAnalysisUtils.dealReceiveGiftMsg(reveivedGiftMsg);
            }
            // 删除关注关系动态
            case "8":{
                DynamicDelFriendMsg delFriendMsg = (DynamicDelFriendMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicDelFriendMsg>() {
                }.getType());
                delFriendMsg.setType(type);
                return DynamicAnalysisUtils.dealDelFriendMsg(delFriendMsg);
            }
            // 家族动态
            case "13":
            // Types "13" and "14" share the same parsing and helper, and each keeps its own type
            // code.
            case "14": {
                DynamicFamilyMsg familyMsg = (DynamicFamilyMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicFamilyMsg>() {
                }.getType());
                familyMsg.setType(type);
                return DynamicAnalysisUtils.dealFamilyMsg(familyMsg);
            }
            // 关注动态
            case "15":{
                DynamicAttentionMsg attentionMsg = (DynamicAttentionMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicAttentionMsg>() {
                }.getType());
                attentionMsg.setType(type);
                return attentionMsg;
            }
            // 新增关注关系动态
            case "16": {
                // Parsed into the same class as "15", but unlike "15" it is passed through
                // dealAddFriendMsg.
                DynamicAttentionMsg attentionMsg = (DynamicAttentionMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicAttentionMsg>() {
                }.getType());
                attentionMsg.setType(type);
                return DynamicAnalysisUtils.dealAddFriendMsg(attentionMsg);
            }
            // 游戏动态
            case "17":{
                DynamicGameMsg gameMsg = (DynamicGameMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicGameMsg>() {
                }.getType());
                gameMsg.setType(type);
                return DynamicAnalysisUtils.dealGameMsg(gameMsg);
            }
            // 转发动态
            case "18": {
                // Built by hand with org.json; a JSONException stops filling at the failing field,
                // the earlier fields stay set, and the type is still assigned below.
                DynamicForwardMsg forwardMsg = new DynamicForwardMsg();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    forwardMsg.setFrom(jsonObject.optString("from"));
                    forwardMsg.setMid(jsonObject.optString("mid"));
                    forwardMsg.setRootid(jsonObject.optString("rootid"));
                    forwardMsg.setMsg(jsonObject.optString("msg"));
                    String pic = jsonObject.optString("pic");
                    // 转发动态只取一张图片
                    if (!TextUtils.isEmpty(pic) && !"[]".equals(pic)) {
                        List<DynamicImgBean>list = new ArrayList<DynamicImgBean>();
                        DynamicImgBean imgBean = (DynamicImgBean) JsonParseUtils.json2Obj(pic,new TypeToken<DynamicImgBean>(){}.getType());
                        list.add(imgBean);
                        forwardMsg.setPic(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                forwardMsg.setType(type);
                return forwardMsg;
            }
            // 分享
            case "19": {
                DynamicShareMsg shareMsg = (DynamicShareMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicShareMsg>() {
                }.getType());
                DynamicMultiPicsMsg multiPicsMsg = new DynamicMultiPicsMsg();
                multiPicsMsg.setPicList(shareMsg.getPics());
                // Only the share's pictures and text are carried into the multi-picture message.
                multiPicsMsg.setType("21");//分享就按多图的布局来吧
                multiPicsMsg.setMsg(shareMsg.getMsg());
                return multiPicsMsg;
            }
            // 视频上传动态
            case "20":{
                DynamicUploadVideoMsg uploadVideoMsg = (DynamicUploadVideoMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicUploadVideoMsg>() {
                }.getType());
                uploadVideoMsg.setType(type);
                return uploadVideoMsg;
            }
            // 多图上传
            case "21": {
                DynamicBaseMsg multiPicMsg = (DynamicMultiPicsMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicMultiPicsMsg>() {
                }.getType());
                multiPicMsg.setType(type);
                return multiPicMsg;
            }
            // 小视频
            case "22": {
                DynamicBaseMsg newSmallVideoMsg = (DynamicNewSmallVideoMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicNewSmallVideoMsg>() {
                }.getType());
                newSmallVideoMsg.setType(type);
                return newSmallVideoMsg;
            }
            //视频
            case "4":{
                DynamicBaseMsg videoMsg = (DynamicVideoMsg) JsonParseUtils.json2Obj(content, new TypeToken<DynamicVideoMsg>() {
                }.getType());
                videoMsg.setType(type);
                return videoMsg;
            }
            // Unlisted types fall through to return dynamicBaseMsg, which is still null.
            default:
        }
        return dynamicBaseMsg;
    }

    /**
     * 删除动态
     *
     * @param position 删除数据的索引
     */
    public void delDynamic(int position) {
        List<DynamicItemBean> itemBeans = getDynamicList();
        if (itemBeans == null || itemBeans.size() == 0) {
            return;
        }
        // The same result bean is reused for every delete; position is set before the request so
        // each outcome refers to the requested row.
        DynamicOperatingResultBean dynamicOperatingResultBean = delLiveData.getValue();
        if (dynamicOperatingResultBean == null){
            return;
        }
        dynamicOperatingResultBean.position = position;
        // position must be a valid index into the current list, otherwise get throws
        // IndexOutOfBoundsException.
        String dynamicId = itemBeans.get(position).getId();
        mUseCase.delDynamic(dynamicId)
                .as(bindLifecycle())
                .subscribe(v6DynamicDeleteBean -> {
                    if ("001".equals(v6DynamicDeleteBean.getFlag())) {
                        // 删除动态成功之后，删除相应的动态项，更新界面
                        dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_NOMAL();
                        Iterator<DynamicItemBean> itemBeanIterator = itemBeans.iterator();
                        while (itemBeanIterator.hasNext()) {
                            DynamicItemBean dynamicItemBean = itemBeanIterator.next();
                            // Matches on the stored position, which setDynamicPosition keeps equal
                            // to the item's index.
                            if (dynamicItemBean.getPosition() == position) {
                                itemBeanIterator.remove();
                                break;
                            }
                        }
                        setDynamicPosition(itemBeans);
                        // The result bean keeps its own list, refilled with references to the same
                        // items as the live list.
                        dynamicOperatingResultBean.dynamicItemBeans.clear();
                        dynamicOperatingResultBean.dynamicItemBeans.addAll(itemBeans);
                        dynamicOperatingResultBean.errorMsg = "删除成功";
                        dynamicOperatingResultBean.isDelete = true;
                        // 通知 界面
                        DynamicDeletedEvent dynamicDeletedEvent = new DynamicDeletedEvent();
                        // Announces the deletion on the app-wide bus to any subscriber.
                        V6RxBus.INSTANCE.postEvent(dynamicDeletedEvent);
                    } else {
                        dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_ERROR();
                        //删除失败
                        dynamicOperatingResultBean.errorMsg = v6DynamicDeleteBean.getContent();
                    }
                    delLiveData.postValue(dynamicOperatingResultBean);
                }, throwable -> {
                    if (throwable instanceof ServerException) {
                        // The error code is kept only for ServerException; other throwables leave
                        // the previous flag.
                        dynamicOperatingResultBean.flag = ((ServerException) throwable).getErrorCode();
                    }
                    dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_ERROR();
                    dynamicOperatingResultBean.errorMsg = throwable.getMessage();
                    delLiveData.postValue(dynamicOperatingResultBean);
                });
    }

    /**
     * Removes the item at position locally without any server request, renumbers, and posts a
     * normal-status result; position must be in range.
     */
    public void delDynamicForDetail(int position) {
        List<DynamicItemBean> itemBeans = getDynamicList();
        if (itemBeans == null || itemBeans.size() == 0) {
            return;
        }
        itemBeans.remove(position);
        DynamicOperatingResultBean dynamicOperatingResultBean = delLiveData.getValue();
        if (dynamicOperatingResultBean == null){
            return;
        }
        setDynamicPosition(itemBeans);
        dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_NOMAL();
        dynamicOperatingResultBean.position = position;
        dynamicOperatingResultBean.dynamicItemBeans.clear();
        dynamicOperatingResultBean.dynamicItemBeans.addAll(itemBeans);
        dynamicOperatingResultBean.errorMsg = "删除成功";
        delLiveData.postValue(dynamicOperatingResultBean);
    }

    /**
     * Replaces the entry at the bean's own stored position; positions at or past the list size are
     * ignored.
     */
    public void updateItem(DynamicItemBean itemBean){
        if (itemBean == null ){
            return;
        }
        List<DynamicItemBean>dynamicItemBeans = getDynamicList();
        if (dynamicItemBeans == null || itemBean.getPosition()>=dynamicItemBeans.size()){
            return;
        }
        dynamicItemBeans.set(itemBean.getPosition(),itemBean);
    }

    /**
     * Returns the live list itself, not a copy, so changes made by callers change the shared
     * state.
     */
    public List<DynamicItemBean> getDynamicList() {
       return (liveData.getValue()!=null) ? liveData.getValue().dynamicItemBeans : null;
    }

    public void getDynamicList(int page) {
        getDynamicList(page, "");
    }

    /**
     * Loads one page; page 1 replaces the list, and any other page appends to it.
     */
    public void getDynamicList(int page, String extraParams) {
        if (liveData.getValue() == null){
            return;
        }
        // Sends the logged-in user's UID, the stored encpass and the page number as a string.
        mUseCase.getDynamicList(UserInfoUtils.getLoginUID(),
                Provider.readEncpass(),
                String.valueOf(page),
                extraParams).map(this::dealJsonData).as(bindLifecycle()).subscribe(dynamicItemBeans -> {
            DynamicListResultBean dynamicItemBean = liveData.getValue();
            if (dynamicItemBean == null){
                return;
            }
            // Example: if page 3 returns 0 items, hasMoreData becomes false and the list is left
            // unchanged.
            dynamicItemBean.hasMoreData = (dynamicItemBeans.size() > 0);
            if (1 == page) {
                dynamicItemBean.isRefresh = false;
                dynamicItemBean.dynamicItemBeans.clear();
                dynamicItemBean.dynamicItemBeans.addAll(dynamicItemBeans);
                // Only a first page can set EMPTY status; appended pages leave viewStatus as it
                // was.
                if (dynamicItemBean.dynamicItemBeans.size() == 0) {
                    dynamicItemBean.viewStatus = getVIEW_STATUS_EMPTY();
                } else {
                    dynamicItemBean.viewStatus = getVIEW_STATUS_NOMAL();
                }
            } else {
                dynamicItemBean.isLoadmore = false;
                dynamicItemBean.dynamicItemBeans.addAll(dynamicItemBeans);
            }
            // Renumbering after an append continues the sequence: 20 existing items plus 10 new
            // ones get positions 20 to 29.
            setDynamicPosition(dynamicItemBean.dynamicItemBeans);
            postData();
        }, throwable -> handleError(1 == page, "", throwable.getMessage()));
    }

    /**
     * 结果转换后的操作
     *
     * @param isRefresh     是否是刷新动作
     * @param error_type    错误类型
     * @param error_content 错误内容
     */
    protected void handleError(boolean isRefresh, String error_type, String error_content) {
        DynamicListResultBean dynamicItemBean = liveData.getValue();
        if (dynamicItemBean == null){
            return;
        }
        if (isRefresh) {
            dynamicItemBean.isRefresh = false;
        } else {
            dynamicItemBean.isLoadmore = false;
        }
        dynamicItemBean.msg = error_content;
        dynamicItemBean.flag = error_type;
        dynamicItemBean.viewStatus = getVIEW_STATUS_ERROR();
        postData();
    }

    /**
     * 点赞动态
     *
     * @param dynamicId 动态id
     */
    public void likeDynamic(String dynamicId, String type, int position) {
        DynamicOperatingResultBean dynamicOperatingResultBean = likeLiveData.getValue();
        if (dynamicOperatingResultBean == null){
            return;
        }
        // Stored before the request so the posted result names the row even if the call fails.
        dynamicOperatingResultBean.position = position;
        mUseCase.likeDynamic(UserInfoUtils.getLoginUID(),
                Provider.readEncpass(),
                dynamicId,
                type)
                .as(bindLifecycle())
                .subscribe(v6NetBaseBean -> {
                    if ("001".equals(v6NetBaseBean.getFlag())) {
                        dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_NOMAL();
                        dynamicOperatingResultBean.errorMsg = v6NetBaseBean.getContent();
                        //成功的时候，这里相当于更赞是手动处理的。
                        DynamicItemBean dynamicItemBean = getDynamicList().get(position);
                        DynamicItemBean dynamicItemBeanResult = null;
                        try {
                              // A modified clone replaces the list entry, so the original object
                              // is not changed; if cloning fails, the entry and its count stay as
                              // they were.
                              dynamicItemBeanResult = (DynamicItemBean) dynamicItemBean.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        if (dynamicItemBeanResult != null){
                            // isLike becomes "1" only when the content equals the like-success
                            // text; any other content sets "0".
                            dynamicItemBeanResult.setIsLike("点赞成功".equals(v6NetBaseBean.getContent())?"1":"0");
                            if (!TextUtils.isEmpty(dynamicItemBean.getLikeNum())){
                                // Example: likeNum "5" with the success text gives "6", with any
                                // other text it gives "4"; the count is parsed with
                                // Integer.parseInt.
                                int likeNumInt = Integer.parseInt(dynamicItemBean.getLikeNum());
                                if ("点赞成功".equals(v6NetBaseBean.getContent())){
                                    likeNumInt ++;
                                }else {
                                    likeNumInt --;
                                }
                                dynamicItemBeanResult.setLikeNum(String.valueOf(likeNumInt));
                            }else {
                                // An empty count becomes "1" whatever the response text.
                                dynamicItemBeanResult.setLikeNum(String.valueOf(1));
                            }
                            getDynamicList().set(position,dynamicItemBeanResult);
                        }
                        // Unlike delete, the result bean here points at the live list itself.
                        dynamicOperatingResultBean.dynamicItemBeans = getDynamicList();
                    } else {
                        dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_ERROR();
                    }
                    likeLiveData.postValue(dynamicOperatingResultBean);
                }, throwable -> {
                    if (throwable instanceof ServerException) {
                        dynamicOperatingResultBean.flag = ((ServerException) throwable).getErrorCode();
                    }
                    dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_ERROR();
                    dynamicOperatingResultBean.errorMsg = throwable.getMessage();
                    likeLiveData.postValue(dynamicOperatingResultBean);
                });
    }

    /**
     * 举报动态
     *
     * @param position 动态列表的索引
     */
    public void reportDynamic(int position) {
        List<DynamicItemBean> itemBeans = getDynamicList();
        if (itemBeans == null || itemBeans.size() == 0) {
            return;
        }
        // position must be a valid index, as get throws otherwise.
        DynamicItemBean dynamicItemBean = itemBeans.get(position);
        DynamicOperatingResultBean dynamicOperatingResultBean = reportLiveData.getValue();
        if (dynamicOperatingResultBean == null){
            return;
        }
        dynamicOperatingResultBean.position = position;
        mUseCase.reportDynamic(dynamicItemBean.getId())
                .as(bindLifecycle())
                .subscribe(v6NetBaseBean -> {
                    dynamicOperatingResultBean.viewStatus = "001".equals(v6NetBaseBean.getFlag()) ? getVIEW_STATUS_NOMAL(): getVIEW_STATUS_ERROR();
                    dynamicOperatingResultBean.errorMsg = v6NetBaseBean.getContent();
                    reportLiveData.postValue(dynamicOperatingResultBean);
                }, throwable -> {
                    if (throwable instanceof ServerException) {
                        dynamicOperatingResultBean.flag = ((ServerException) throwable).getErrorCode();
                    }
                    dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_ERROR();
                    dynamicOperatingResultBean.errorMsg = throwable.getMessage();
                    reportLiveData.postValue(dynamicOperatingResultBean);
                });
    }

    /**
     * 打赏
     *
     * @param dynamicId  动态id
     */
    public void reward(String dynamicId, String type,boolean addComment) {
        DynamicOperatingResultBean dynamicOperatingResultBean = rewardLiveData.getValue();
        if (dynamicOperatingResultBean == null){
            return;
        }
        mUseCase.reward(dynamicId, type)
                .map(result->{
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.optString("flag");
                    DynamicRewardResultBean dynamicRewardResultBean = new DynamicRewardResultBean();
                    if ("001".equals(flag)) {
                        Gson jsonParseTool = new GsonBuilder().registerTypeAdapter(
                                DynamicItemBean.class,
                                new JsonObjectDeserializer2(new DynamicItemBean())).create();
                        JSONObject contentObj = jsonObject.optJSONObject("content");
                        // "msgInfo" is read twice, as with list loading: as a string for Gson, and
                        // as a raw object for its content string.
                        DynamicItemBean dynamicItemBean = jsonParseTool.fromJson(contentObj.optString("msgInfo"), DynamicItemBean.class);
                        String itemType = dynamicItemBean.getType();
                        DynamicBaseMsg baseMsg = dynamicItemBean.getContent();
                        // Same type normalisation as dealDynamicData, but forwarded content is not
                        // processed here.
                        baseMsg.setType(itemType);
                        String content = contentObj.optJSONObject("msgInfo").optString("content");
                        DynamicBaseMsg contentBaseMsg = dealWithDynamicMsg(content, itemType);
                        if (contentBaseMsg != null) {
                            // 不以外部列表进行区分，直接以内部自己的type为准
                            if (!itemType.equals(contentBaseMsg.getType())) {
                                dynamicItemBean.setType(contentBaseMsg.getType());
                            }
                            dynamicItemBean.setContent(contentBaseMsg);
                        }else if ("11".equals(baseMsg.getType())
                                || "12".equals(baseMsg.getType())){
                            dynamicItemBean.setContent(DynamicAnalysisUtils.dealRankMsg(baseMsg));
                        }
                        dynamicRewardResultBean.setMsgInfo(dynamicItemBean);
                        dynamicRewardResultBean.setMsg(contentObj.optString("msg"));
                        GroupCommentsBean groupCommentsBean = jsonParseTool.fromJson(contentObj.optString("comment"), GroupCommentsBean.class);
                        // Type "1111" is in supportedTypes, so this comment entry passes the
                        // list's type check.
                        groupCommentsBean.setType("1111");
                        // The display text is the comment message, a space, then the formatted
                        // comment time.
                        String content2 = groupCommentsBean.getMsg() + " " + DynamicDateUtils.dateToStr(groupCommentsBean.getTm());
                        // 去掉换行标签，时间部分以灰色小字显示
                        SpannableString spannableString = new SpannableString(content2.replace("<br/>", ""));
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                        // The spans start after the stripped message and its space: for the
                        // message "a<br/>b" the stripped text "ab" has length 2, so both spans
                        // cover index 3 to the end, which is only the time.
                        spannableString.setSpan(colorSpan, groupCommentsBean.getMsg().replace("<br/>", "").length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.84f);
                        // RelativeSizeSpan 0.84 draws the time at 84 percent size; this span is
                        // inclusive at its start, while the colour span is exclusive.
                        spannableString.setSpan(relativeSizeSpan, groupCommentsBean.getMsg().replace("<br/>", "").length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        groupCommentsBean.setDesc(spannableString);
                        groupCommentsBean.setLast(true);
                        dynamicRewardResultBean.setComment(groupCommentsBean);
                    } else {
                        throw new ServerException(flag, jsonObject.optString("content"));
                    }
                    return dynamicRewardResultBean;
                }).as(bindLifecycle())
                .subscribe(result -> {
                    // On success the flag is forced to "001", overwriting any code left from an
                    // earlier error.
                    dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_NOMAL();
                    dynamicOperatingResultBean.flag = "001";
                    List<DynamicItemBean> dynamicItemBeans = getDynamicList();
                    if (dynamicItemBeans != null && dynamicItemBeans.size()>0){
                        DynamicItemBean dynamicItemBean = result.getMsgInfo();
                        int index = 0;
                        // The rewarded item is found by id; year, month, day and exposeComment are
                        // copied from the old entry so these values survive the replacement.
                        for (DynamicItemBean dynamicItemBeanFromList : dynamicItemBeans) {
                            if (dynamicItemBean.getId().equals(dynamicItemBeanFromList.getId())) {
                                dynamicItemBean.setYear(dynamicItemBeanFromList.getYear());
                                dynamicItemBean.setMonth(dynamicItemBeanFromList.getMonth());
                                dynamicItemBean.setDay(dynamicItemBeanFromList.getDay());
                                dynamicItemBean.setExposeComment(dynamicItemBeanFromList.getExposeComment());
                                dynamicItemBeans.set(index, dynamicItemBean);
                                // 记录被打赏动态的位置
                                dynamicOperatingResultBean.position = index;
                                break;
                            }
                            index++;
                        }
                        // The comment is inserted at index 1, and the subclass hook can then
                        // reorganise the comment entries.
                        if (addComment){
                            dynamicItemBeans.add(1,result.getComment());
                            dealRewardCommentDatas(dynamicItemBeans);
                        }
                        // Renumbering is needed because the insertion shifts every later item down
                        // by one.
                        setDynamicPosition(dynamicItemBeans);
                        dynamicOperatingResultBean.dynamicItemBeans = dynamicItemBeans;
                        dynamicOperatingResultBean.errorMsg = result.getMsg();
                        // The result is posted only inside this check, so with an empty or null
                        // list nothing is posted.
                        rewardLiveData.postValue(dynamicOperatingResultBean);
                    }

                }, throwable -> {
                    if (throwable instanceof ServerException) {
                        dynamicOperatingResultBean.flag = ((ServerException) throwable).getErrorCode();
                    }
                    dynamicOperatingResultBean.errorMsg = throwable.getMessage();
                    dynamicOperatingResultBean.viewStatus = getVIEW_STATUS_ERROR();
                    rewardLiveData.postValue(dynamicOperatingResultBean);
                });
    }

    /**
     * 打赏后对评论数据的处理，由子类实现
     */
    protected void dealRewardCommentDatas(List<DynamicItemBean> dynamicItemBeans){}

    /**
     * 重新设置动态在列表中的位置
     */
    protected void setDynamicPosition(List<DynamicItemBean> dynamicItemBeans){
        int index = 0;
        for (DynamicItemBean dynamicItemBean : dynamicItemBeans) {
            if (dynamicItemBean.getRewardInfo()!=null){
                dynamicItemBean.getRewardInfo().setDynamicId(dynamicItemBean.getId());
            }
            dynamicItemBean.setPosition(index);
            index++;
        }
    }

    /**
     * 刷新动态关注状态
     */
    public List<DynamicItemBean> refreshDynamicDatasAttentionStatus(String uid) {
        List<DynamicItemBean> dynamicItemBeans = getDynamicList();
        // An empty uid or a missing list returns the list unchanged, which may be null.
        if (TextUtils.isEmpty(uid) || getDynamicList() == null) {
            return dynamicItemBeans;
        }
        int index = 0;
        for (DynamicItemBean dynamicItemBean : dynamicItemBeans) {
            if (dynamicItemBean.getUid().equals(uid)) {
                DynamicItemBean dynamicItemBean1 = null;
                try {
                    dynamicItemBean1 = (DynamicItemBean)dynamicItemBean.clone();
                    dynamicItemBean1.setIsfollow("1");
                    dynamicItemBeans.set(index,dynamicItemBean1);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            index++;
        }
        return dynamicItemBeans;
    }

    /**
     * 刷新动态打招呼状态
     */
    public List<DynamicItemBean> refreshIsHelloStatus(String uid) {
        List<DynamicItemBean> dynamicItemBeans = getDynamicList();
        if (TextUtils.isEmpty(uid) || getDynamicList() == null) {
            return dynamicItemBeans;
        }
        int index = 0;
        for (DynamicItemBean dynamicItemBean : dynamicItemBeans) {
            if (dynamicItemBean.getUid().equals(uid)) {
                DynamicItemBean dynamicItemBean1 = null;
                try {
                    dynamicItemBean1 = (DynamicItemBean)dynamicItemBean.clone();
                    dynamicItemBean1.setIsHello("1");
                    dynamicItemBeans.set(index,dynamicItemBean1);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            index++;
        }
        return dynamicItemBeans;
    }


    /**
     * Reposts the same instance so observers are told about in-place changes; postValue may be
     * called from any thread.
     */
    protected void postData(){
        liveData.postValue(liveData.getValue());
    }

    /**
     * Clears the live list in place without posting, and returns that same list, which is null
     * when liveData holds no value.
     */
    public List<DynamicItemBean> removeAllDatas() {
        List<DynamicItemBean> dynamicItemBeans = getDynamicList();
        if (dynamicItemBeans != null && dynamicItemBeans.size()!=0){
            dynamicItemBeans.clear();
        }
        return dynamicItemBeans;
    }
}
