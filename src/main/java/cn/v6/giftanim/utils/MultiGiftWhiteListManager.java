/*
 * Keeps process-wide lists of gift ids and tags, filled from server responses and read to pick
 * multi-gifts and stick gifts. initMultiGiftData and initRadioGiftData each send a GET request. In
 * the success callback, each replaces its own white list and the shared tag list. Only the first
 * of them also fills the stick gift list. Every list is static, so the singleton from getInstance
 * holds no state of its own. Until a response is handled the lists are empty, so checkIsStickGift
 * returns false and getMultiGiftList returns an empty list.
 */
package cn.v6.giftanim.utils;

import android.text.TextUtils;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiGiftWhiteListManager {
    /**
     * Ids from both the "list" and "stock" arrays of the u9 response; getMultiGiftList filters
     * against this list only.
     */
    private static List<String> videoLoveWhiteList = new ArrayList<>();
    private static List<String> radioLoveWhiteList = new ArrayList<>();
    /**
     * Both init methods clear and refill this list, so it holds the tags of whichever response was
     * handled last.
     */
    private static List<String> multiTagList = new ArrayList<>();
    /**
     * Only ever appended to and never cleared, so ids from earlier successful responses stay in
     * it.
     */
    private static List<String> stickGiftList=new ArrayList<>();

    private static MultiGiftWhiteListManager instance;

    private MultiGiftWhiteListManager() {

    }

    /**
     * Linear scan for an exact, case-sensitive match; a null or empty id returns false without
     * scanning.
     */
    public static boolean checkIsStickGift(String id){
        if(TextUtils.isEmpty(id)){
            return false;
        }
        if(stickGiftList != null && stickGiftList.size()>0){
            for(String key:stickGiftList){
                if(id.equals(key)){
                    return true;
                }
            }
        }
        return false;
    }

    public static MultiGiftWhiteListManager getInstance() {
        if (instance == null) {
            synchronized (MultiGiftWhiteListManager.class) {
                if (instance == null) {
                    instance = new MultiGiftWhiteListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds new categories that keep only gifts whose id is in videoLoveWhiteList and copy the
     * source tag. Categories with no match are dropped and the input lists are left unmodified.
     * Example: categories X [a, b] and Y [c] with white list [b] give just X [b]. A gift is added
     * once per matching entry, so an id present in both list and stock appears twice. giftList
     * must not be null.
     */
    public static List<WrapGiftType> getMultiGiftList(List<WrapGiftType> giftList) {
        List<WrapGiftType> multiList = new ArrayList<>();
        for (WrapGiftType typeGift : giftList) {
            List<Gift> gifts = typeGift.getTypeGiftList();
            List<Gift> multiGifts = new ArrayList<>();
            for (Gift gift : gifts) {
                if (gift != null) {
                    for (String id : videoLoveWhiteList) {
                        if (id.equals(gift.getId())) {
                            multiGifts.add(gift);
                        }
                    }
                }
            }
            if (multiGifts.size() > 0) {
                WrapGiftType wrapGiftType = new WrapGiftType();
                wrapGiftType.setTypeGiftList(multiGifts);
                wrapGiftType.setTag(typeGift.getTag());
                multiList.add(wrapGiftType);
            }
        }
        return multiList;
    }

    /**
     * These getters return the live static lists, not copies, so callers see later refreshes and
     * any change a caller makes reaches every reader.
     */
    public static List<String> getMultiTagList() {
        return multiTagList;
    }

    public static List<String> getRadioLoveWhiteList() {
        return radioLoveWhiteList;
    }

    public static List<String> getVideoLoveWhiteList() {
        return videoLoveWhiteList;
    }

    /**
     * Requests the u9 config; on success it rebuilds videoLoveWhiteList and multiTagList and
     * appends to stickGiftList.
     */
    public void initMultiGiftData(){
        List<NameValuePair> list = new ArrayList<>();
        NameValuePair padapi = new BasicNameValuePair("padapi", "videoLove-config-giftList.php");
        NameValuePair rtype = new BasicNameValuePair("rtype", "u9");
        list.add(padapi);
        list.add(rtype);
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, list);

        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    JSONObject content = jsonObject.getJSONObject("content");
                    if("001".equals(flag) && content != null){
                        // The lists are cleared before any array is read. If a later getJSONArray
                        // throws because a key is missing, the lists stay partly filled and the
                        // remaining arrays are skipped.
                        videoLoveWhiteList.clear();
                        multiTagList.clear();
                        JSONArray whiteList = content.getJSONArray("list");
                        if(whiteList != null && whiteList.length()>0){
                            for(int i=0;i<whiteList.length();i++){
                                // Each element is cast to String, so a non-string element throws
                                // ClassCastException, which the JSONException catch does not
                                // handle; empty strings are skipped.
                                if(!TextUtils.isEmpty((String) whiteList.get(i))){
                                    videoLoveWhiteList.add((String) whiteList.get(i));
                                }
                            }
                        }
                        JSONArray whiteList2 = content.getJSONArray("stock");
                        if(whiteList2 != null && whiteList2.length()>0){
                            for(int i=0;i<whiteList2.length();i++){
                                if(!TextUtils.isEmpty((String) whiteList2.get(i))){
                                    // Stock ids go into the same list as list ids, with no removal
                                    // of duplicates.
                                    videoLoveWhiteList.add((String) whiteList2.get(i));
                                }
                            }
                        }
                        JSONArray showTags = content.getJSONArray("showTags");
                        if(showTags != null && showTags.length()>0){
                            for(int i=0;i<showTags.length();i++){
                                if(!TextUtils.isEmpty((String) showTags.get(i))){
                                    multiTagList.add((String) showTags.get(i));
                                }
                            }
                        }
                        JSONArray stickGifts = content.getJSONArray("stickGift");
                        if(stickGifts != null && stickGifts.length()>0){
                            for(int i=0;i<stickGifts.length();i++){
                                if(!TextUtils.isEmpty((String) stickGifts.get(i))){
                                    stickGiftList.add((String) stickGifts.get(i));
                                }
                            }
                        }
                    }else {
                        // For any flag other than 001, this shows the content value as a toast and
                        // leaves every list as it was.
                        ToastUtils.showToast(jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, with no toast shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Throwable e) {
                // A request failure shows a fixed toast and leaves all lists unchanged.
                ToastUtils.showToast("数据有问题~~");
            }
        }, url, null);
    }

    /**
     * Same request and parsing as initMultiGiftData, but with rtype u8, and it fills
     * radioLoveWhiteList instead. It never reads stickGift. It also clears multiTagList, so after
     * calling both methods the tags come from whichever response arrives last.
     */
    public void initRadioGiftData(){
        List<NameValuePair> list = new ArrayList<>();
        NameValuePair padapi = new BasicNameValuePair("padapi", "videoLove-config-giftList.php");
        NameValuePair rtype = new BasicNameValuePair("rtype", "u8");
        list.add(padapi);
        list.add(rtype);
        String url = UrlUtils.getUrl(UrlStrs.URL_INDEX_INFO, list);

        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.getString("flag");
                    JSONObject content = jsonObject.getJSONObject("content");
                    if("001".equals(flag) && content != null){
                        radioLoveWhiteList.clear();
                        multiTagList.clear();
                        JSONArray whiteList = content.getJSONArray("list");
                        if(whiteList != null && whiteList.length()>0){
                            for(int i=0;i<whiteList.length();i++){
                                if(!TextUtils.isEmpty((String) whiteList.get(i))){
                                    radioLoveWhiteList.add((String) whiteList.get(i));
                                }
                            }
                        }
                        JSONArray whiteList2 = content.getJSONArray("stock");
                        if(whiteList2 != null && whiteList2.length()>0){
                            for(int i=0;i<whiteList2.length();i++){
                                if(!TextUtils.isEmpty((String) whiteList2.get(i))){
                                    radioLoveWhiteList.add((String) whiteList2.get(i));
                                }
                            }
                        }
                        JSONArray showTags = content.getJSONArray("showTags");
                        if(showTags != null && showTags.length()>0){
                            for(int i=0;i<showTags.length();i++){
                                if(!TextUtils.isEmpty((String) showTags.get(i))){
                                    multiTagList.add((String) showTags.get(i));
                                }
                            }
                        }
                    }else {
                        ToastUtils.showToast(jsonObject.getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast("数据有问题~~");
            }
        }, url, null);
    }
}
