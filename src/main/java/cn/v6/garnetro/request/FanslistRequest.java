/*
 * Loads a room's fan rankings and delivers them as FanslistBean objects to one
 * SimpleCancleableImpl callback. getNowFansList fetches the current room fans and tags its bean 1.
 * getSupperSortFansList and its two shortcuts fetch the day, week, all-time and anchor week lists
 * with tag 2, and getVideoLoveWeekList builds a tag-2 week list from a separate ranking request.
 * Both JSON paths parse by hand: flag "001" leads to onNext, other flags lead to onServerError,
 * and JSONException or network errors lead to onSystemError.
 */
package cn.v6.garnetro.request;

import cn.v6.multivideo.bean.MultiAdoreWeekRankBean;
import cn.v6.multivideo.request.MultiAdoreRankRequest;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.FansBadgeBean;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanslistRequest {
    /**
     * Receives every result from this instance; the tag on each FanslistBean tells the caller
     * which request produced it.
     */
    private SimpleCancleableImpl<FanslistBean> callBack;

    public FanslistRequest(SimpleCancleableImpl<FanslistBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * isVoiceRoom chooses the endpoint script, and rid and logintoken are sent as "id" and "t".
     */
    public void getNowFansList(String rid, String logintoken, boolean isVoiceRoom) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("padapi", isVoiceRoom ? "videoLove-voice-getRoomFans.php" : "room-getRoomFans.php");
        paramsMap.put("id", rid);
        paramsMap.put("t", logintoken);

        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                callBack.onSystemError(e);
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object;
                    // A body that is not JSON throws here and is reported through onSystemError.
                    object = new JSONObject(result);
                    String flag = object.getString("flag");
                    List<FansBean> fansBeanList = new ArrayList<>();
                    List<FansBean> redFansBeanList = new ArrayList<>();
                    List<FanslistBean.VideoLoveGiftRankBean> videoLoveGiftMax = new ArrayList<>();
                    List<FansBadgeBean> roomUserBadges = new ArrayList<>();

                    FanslistBean fanslistBean = new FanslistBean();
                    // Tag 1 marks the current room fan list and tag 2 the ranking lists, so one
                    // shared callback can tell them apart.
                    fanslistBean.setTag(1);
                    if ("001".equals(flag)) {
                        JSONObject contentJSON = object.optJSONObject("content");
                        // optJSONObject returns null when "content" is missing or is not an
                        // object. In that case, or when it has no inner "content", all four lists
                        // stay empty and onNext still receives a bean.
                        if (null != contentJSON && contentJSON.has("content")) {
                            JSONObject interJSON = contentJSON.getJSONObject("content");
                            // getJSONArray throws when a key is missing, so "post", "get",
                            // "videoLoveRecvRank" and "roomUserBadge" must all be present. A
                            // single absent key sends the whole response to onSystemError rather
                            // than a partial bean.
                            JSONArray fansJSONArray = interJSON.getJSONArray("post");
                            for (int i = 0; i < fansJSONArray.length(); i++) {
                                JSONObject jsonfans = fansJSONArray.getJSONObject(i);
                                // Each element is serialised again and parsed by JsonParseUtils,
                                // and the list keeps server order; a "post" array of 3 objects
                                // gives fansBeanList 3 entries.
                                FansBean fans = JsonParseUtils.json2Obj(jsonfans.toString(), FansBean.class);
                                fansBeanList.add(fans);
                            }

                            // The "get" array fills the red fans list and is parsed the same way
                            // as "post".
                            JSONArray redFansJSONArray = interJSON.getJSONArray("get");
                            for (int i = 0; i < redFansJSONArray.length(); i++) {
                                JSONObject jsonfans = redFansJSONArray.getJSONObject(i);
                                FansBean fans = JsonParseUtils.json2Obj(jsonfans.toString(), FansBean.class);
                                redFansBeanList.add(fans);
                            }

                            JSONArray videoLoveRecvRankJSON = interJSON.getJSONArray("videoLoveRecvRank");
                            for (int i = 0; i < videoLoveRecvRankJSON.length(); i++) {
                                JSONObject jsonObject = videoLoveRecvRankJSON.getJSONObject(i);
                                FanslistBean.VideoLoveGiftRankBean videoLoveGiftRankBean = JsonParseUtils.json2Obj(jsonObject.toString(),
                                        FanslistBean.VideoLoveGiftRankBean.class);
                                videoLoveGiftMax.add(videoLoveGiftRankBean);
                            }

                            JSONArray roomUserBadgeJSON = interJSON.getJSONArray("roomUserBadge");
                            for (int i = 0; i < roomUserBadgeJSON.length(); i++) {
                                JSONObject jsonObject = roomUserBadgeJSON.getJSONObject(i);
                                FansBadgeBean badge = JsonParseUtils.json2Obj(jsonObject.toString(),
                                        FansBadgeBean.class);
                                roomUserBadges.add(badge);
                            }
                        }
                        // The setters always receive non-null lists, which may be empty.
                        fanslistBean.setFansList(fansBeanList);
                        fanslistBean.setRedFansList(redFansBeanList);
                        fanslistBean.setVideoLoveRankList(videoLoveGiftMax);
                        fanslistBean.setFansBadgeList(roomUserBadges);
                        callBack.onNext(fanslistBean);
                    } else {
                        // If "content" is missing, getString throws and the failure goes to
                        // onSystemError instead.
                        callBack.onServerError(flag, object.getString("content"));
                    }
                } catch (JSONException e) {
                    callBack.onSystemError(e);
                    e.printStackTrace();
                }
            }
        }, UrlStrs.URL_MOBILE + "index.php", paramsMap);

    }

    /**
     * Profile variant: uses room-getDataActive.php and adds act=profile.
     */
    public void getProfileSupperSortFansList(String focusid) {
        getSupperSortFansList(focusid, true, false);
    }

    /**
     * Room variant: same script, without the act parameter.
     */
    public void getSupperSortFansList(String focusid) {
        getSupperSortFansList(focusid, false, false);
    }

    /**
     * 获取周榜
     *
     * @param focusid 查看用户id
     */
    public void getVideoLoveWeekList(String focusid) {
        // focusid is passed as both arguments. The RetrofitCallBack wrapped in
        // ObserverCancelableImpl converts each rank entry into a FansBean.
        new MultiAdoreRankRequest().requestWeekData(focusid, focusid, new ObserverCancelableImpl<>(new RetrofitCallBack<MultiAdoreWeekRankBean>() {
            @Override
            public void onSucceed(MultiAdoreWeekRankBean multiAdoreWeekRankBean) {
                // A null result or a null rank list ends here silently, and callBack receives
                // neither onNext nor an error.
                if (multiAdoreWeekRankBean == null || multiAdoreWeekRankBean.getRankList() == null) {
                    return;
                }
                List<FansBean> fansBeans = new ArrayList<>();
                FanslistBean fanslistBean = new FanslistBean();
                fanslistBean.setTag(2);
                List<MultiAdoreWeekRankBean.RankListBean> rankBeans = multiAdoreWeekRankBean.getRankList();
                if (rankBeans.size() > 0) {
                    for (MultiAdoreWeekRankBean.RankListBean rankBean : rankBeans) {
                        // Null entries are skipped, so 5 rank entries with one null produce 4
                        // FansBeans.
                        if (rankBean != null) {
                            fansBeans.add(toFansBean(rankBean));
                        }
                    }
                }
                // Only the seven-day list is filled, and setranking is fixed at 0 because this
                // source supplies no such value.
                fanslistBean.setSevenSortList(fansBeans);
                fanslistBean.setSetranking(0);
                callBack.onNext(fanslistBean);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // not use
            }

            @Override
            public void error(Throwable e) {
                // Failures from the ranking request reach callBack.onSystemError, the same as on
                // the JSON paths.
                callBack.onSystemError(e);
            }
        }));
    }

    /**
     * 获取周、天、历史总榜排行榜
     *
     * @param focusid   查看用户id
     * @param isProfile 接口类型
     */
    public void getSupperSortFansList(String focusid, boolean isProfile, boolean isVLUser) {

        // isVLUser selects the voice rank script, and act=profile is added only when isProfile is
        // true. For example, isProfile true and isVLUser false give padapi=room-getDataActive.php,
        // act=profile and uid=focusid.
        List<BasicNameValuePair> reqData = new ArrayList<>();
        String padapi = isVLUser ? "videoLove-voice-rankList.php" : "room-getDataActive.php";
        reqData.add(new BasicNameValuePair("padapi", padapi));
        if (isProfile) {
            reqData.add(new BasicNameValuePair("act", "profile"));
        }
        reqData.add(new BasicNameValuePair("uid", focusid));

        // The parameters are built into the URL here, so the request below passes null for its
        // parameter map.
        String url = UrlUtils.getUrl(UrlStrs.URL_MOBILE + "index.php", reqData);
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {

            @Override
            public void error(Throwable e) {
                callBack.onSystemError(e);
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject object;
                    object = new JSONObject(result);
                    String flag = object.getString("flag");
                    List<FansBean> fansBeanDayList = new ArrayList<>();
                    List<FansBean> fansBeanList = new ArrayList<>();
                    List<FansBean> fansBeanSevenList = new ArrayList<>();
                    List<FansBean> anchorListWeekList = new ArrayList<>();

                    FanslistBean fanslistBean = new FanslistBean();
                    fanslistBean.setTag(2);
                    if ("001".equals(flag)) {
                        // Unlike getNowFansList, getJSONObject throws when "content" is missing.
                        // fansListDay, fansList, fansListWeek and anchorListWeek must all exist,
                        // or the response goes to onSystemError.
                        JSONObject contentJSON = object.getJSONObject("content");
                        // 3日贡献榜
                        JSONArray threeFansJSONArray = contentJSON.getJSONArray("fansListDay");
                        // 历史总榜
                        JSONArray fansJSONArray = contentJSON.getJSONArray("fansList");
                        // 周贡献榜
                        JSONArray sevenFandsArray = contentJSON.getJSONArray("fansListWeek");
                        // 主播周、贡献榜
                        JSONArray anchorlistWeekArray = contentJSON.getJSONArray("anchorListWeek");
                        // 三日榜
                        for (int i = 0; i < threeFansJSONArray.length(); i++) {
                            // Each ranking array is turned into FansBeans in server order, and
                            // each list is stored on the bean before the next array is read.
                            JSONObject jsonfans = threeFansJSONArray.getJSONObject(i);
                            FansBean fans = JsonParseUtils.json2Obj(jsonfans.toString(), FansBean.class);
                            fansBeanDayList.add(fans);
                        }
                        fanslistBean.setThreeSortList(fansBeanDayList);
                        // 超神榜
                        for (int i = 0; i < fansJSONArray.length(); i++) {
                            JSONObject jsonfans = fansJSONArray.getJSONObject(i);
                            FansBean fans = JsonParseUtils.json2Obj(jsonfans.toString(), FansBean.class);
                            fansBeanList.add(fans);
                        }
                        fanslistBean.setSupperSortList(fansBeanList);
                        // 七日榜
                        for (int i = 0; i < sevenFandsArray.length(); i++) {
                            JSONObject jsonfans = sevenFandsArray.getJSONObject(i);
                            FansBean fans = JsonParseUtils.json2Obj(jsonfans.toString(), FansBean.class);
                            fansBeanSevenList.add(fans);
                        }
                        fanslistBean.setSevenSortList(fansBeanSevenList);
                        // 主播周贡献榜
                        for (int i = 0; i < anchorlistWeekArray.length(); i++) {
                            JSONObject jsonfans = anchorlistWeekArray.getJSONObject(i);
                            FansBean fans = JsonParseUtils.json2Obj(jsonfans.toString(), FansBean.class);
                            anchorListWeekList.add(fans);
                        }
                        fanslistBean.setAnchorListWeek(anchorListWeekList);

                        // setranking falls back to 0 when the value is absent or not a number.
                        fanslistBean.setSetranking(contentJSON.optInt("setranking", 0));
                        callBack.onNext(fanslistBean);
                    } else {
                        callBack.onServerError(flag, object.getString("content"));
                    }
                } catch (JSONException e) {
                    callBack.onSystemError(e);
                    e.printStackTrace();
                }
            }
        }, url, null);
    }

    /**
     * Copies only uid, picuser and coin6rank, with alias stored as uname and num stored as money;
     * the other FansBean fields keep their defaults.
     */
    private FansBean toFansBean(MultiAdoreWeekRankBean.RankListBean rankBean) {
        FansBean bean = new FansBean();
        bean.setUid(rankBean.getUid());
        bean.setUname(rankBean.getAlias());
        bean.setPicuser(rankBean.getPicuser());
        bean.setMoney(rankBean.getNum());
        bean.setCoin6rank(rankBean.getCoin6rank());
        return bean;
    }

}
