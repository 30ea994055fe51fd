/*
 * Parses one hall-page response on a worker thread and builds the row list the UI shows. A "001"
 * flag leads to parsing the room list and adding extra rows: recommended tags, and the tag, voice
 * and short-video strips. Earlier pages are then merged, the result is stored in the engine's
 * allDatas, and success is posted. Any other flag posts the flag and content, and any exception
 * that reaches the outer catch posts failed(1007). The statistics event and these outcomes are
 * posted to the engine's handler, while both setViewAtLast calls run directly on the worker
 * thread.
 */
package cn.v6.garnetro.engine;

import android.text.TextUtils;

import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.v6library.bean.HallVideo;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.VoiceBean;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AllLiveLoadTask implements Runnable {
    final AllLiveEngine engine;
    final String result;
    final String tag;
    final String page;
    final AllLiveEngine.OnLiveInfoCallBack callBack;
    final String id;

    AllLiveLoadTask(AllLiveEngine engine, String result, String tag, String page, AllLiveEngine.OnLiveInfoCallBack callBack, String id) {
        super();
        this.engine = engine;
        this.result = result;
        this.tag = tag;
        this.page = page;
        this.callBack = callBack;
        this.id = id;
    }

    public void run() {
        try {
            JSONObject allInfoObject = new JSONObject(this.result);
            String flag = allInfoObject.getString("flag");
            // content is read as a string before the flag check so it can be passed back when the
            // flag is not "001". A missing flag or content key throws and ends in failed(1007).
            String content_string = allInfoObject.getString("content");
            String type = this.tag;

            // An empty tag means the default list, so the lookup key becomes "roomList". allDatas
            // is still keyed by the raw tag.
            if ("".equals(type)) {
                type = "roomList";
            }

            //获取不同tab的统计对应module
            String moduleName = StatisticValue.getInstance().parseHomeModule(type);

            if ("001".equals(flag)) {//数据返回正常
                JSONObject content = allInfoObject.getJSONObject("content");
                JSONArray tagInfoJsonArray = null;
                JSONArray ylInfoJsonArray = null;
                JSONArray guildInfoJsonArray = null;
                JSONArray shortVideoInfoJsonArray = null;

                // All four reads share one try. If tagInfo is absent or not an array, the throw
                // also skips the ylInfo, ylGuildList and shortViedeo reads, leaving all four null.
                try {
                    tagInfoJsonArray = content.getJSONArray("tagInfo");

                    if (content.has("ylInfo")) {
                        ylInfoJsonArray = content.getJSONArray("ylInfo");
                    }

                    if (content.has("ylGuildList")) {
                        guildInfoJsonArray = content.getJSONArray("ylGuildList");
                    }

                    if (content.has("shortViedeo")) {
                        shortVideoInfoJsonArray = content.getJSONArray("shortViedeo");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (content.has("pagename")) {
                    String pagename = content.getString("pagename");
                    if (!TextUtils.isEmpty(pagename)) {
                        StatisticValue.getInstance().setPagecode(pagename);
                        LogUtils.e(AllLiveEngine.TAG, "AllLiveCallBack ----  type -> " + type + "  position  -> " + this.page + " + pagename -> " + pagename);
                    }
                }

                if (content.has("requesttagid")) {
                    // A requesttagid in the response replaces the module derived from the list
                    // type.
                    moduleName = StatisticValue.getInstance().getTagModuleName(content.getString("requesttagid"));
                }

                String recidStr = "";

                if (content.has("recid")) {
                    recidStr = content.getString("recid");
                }

                // The statistic is posted for every "001" response before any return below,
                // including the empty-page return.
                engine.handler.post(new StatisticsRunnable(this, moduleName, recidStr));

                // An empty default list ends paging. Later pages return here without a success
                // callback, while page "1" continues so the header strips still appear.
                if ("roomList".equals(type) && "[]".equals(content.optString(type))) {
                    callBack.setViewAtLast();

                    if (!"1".equals(page)) {
                        return;
                    }
                }

                int rate;
                try {
                    // rate is 40, the page size sent with the request, so fewer than 40 rooms in
                    // one response marks the last page.
                    rate = Integer.parseInt("40");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    rate = 20;
                }

                // 给模块data赋值，房间列表
                List<WrapperBean> roomList = engine.parseRoomList(content, type, page, recidStr, moduleName);
                int size = 0;
                JSONArray roomListJsonArray = content.optJSONArray(type);

                if (roomListJsonArray != null) {
                    size = roomListJsonArray.length();
                }

                // Worked example: 25 rooms give 13 rows and a size of 25, which is under 40. For
                // the default list, a type-4 row and the recTagList rows are appended, then
                // setViewAtLast(false) is called.
                if (size < rate) {

                    // Errors in the recTagList step are caught here, so a bad recTagList does not
                    // fail the whole page.
                    try {
                        if ("roomList".equals(type)) {
                            if (content.has("recTagList") && JsonParseUtils.isJsonArray(content.getString("recTagList"))) {
                                List<WrapperBean> recTagList = engine.parseRoomList(content, "recTagList", page, recidStr, "recTagList");

                                if (recTagList != null && recTagList.size() > 0) {

                                    WrapperBean wrapperBean = new WrapperBean(4);

                                    roomList.add(wrapperBean);

                                    roomList.addAll(recTagList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 设置界面滑动到最后
                    callBack.setViewAtLast(false);
                }

                //保存roomListCount
                engine.saveRoomCounts(content);
                LogUtils.d("AllLivePresenter", "size: " + size);
                // recFollow rows are parsed on every page; an absent key gives an empty list.
                List<WrapperBean> recFollowList = engine.parseRoomList(content, "recFollow", page, recidStr, "wonderful_anchor_rec");

                // For any page other than "1", the rows stored under the same tag are put in
                // front, including page one's tag, voice and video strips. If nothing is stored
                // yet, addAll gets null and throws, ending in failed(1007). An empty page string
                // counts as the first page.
                if (!TextUtils.isEmpty(this.page) && !"1".equals(page)) {// 分页时，进行重新赋值
                    roomList.addAll(0, engine.allDatas.get(this.tag));
                } else {// 首页
                    Gson gson = new Gson();

                    if (tagInfoJsonArray != null) {
                        java.lang.reflect.Type listType = new TypeToken<List<HotTag>>() {
                        }.getType();
                        List<HotTag> tagInfoList = gson.fromJson(tagInfoJsonArray.toString(), listType);

                        WrapperBean wrapperBean = new WrapperBean();
                        //标签列表
                        wrapperBean.setType(11);
                        wrapperBean.setTagList(tagInfoList);
                        // The tag strip goes in first, so the index-based insertions below count
                        // it as a row.
                        roomList.add(0, wrapperBean);
                    }

                    List<VoiceBean> guildInfoList = null;
                    //娱聊语音厅引导-联盟
                    if (guildInfoJsonArray != null) {
                        java.lang.reflect.Type listType = new TypeToken<List<VoiceBean>>() {
                        }.getType();
                        guildInfoList = gson.fromJson(guildInfoJsonArray.toString(), listType);
                    }

                    List<VoiceBean> ylInfoList = null;
                    //娱聊语音厅
                    if (ylInfoJsonArray != null) {
                        java.lang.reflect.Type listType = new TypeToken<List<VoiceBean>>() {
                        }.getType();
                        ylInfoList = gson.fromJson(ylInfoJsonArray.toString(), listType);
                        //语音厅列表（合并联盟）
                        if (guildInfoList != null && guildInfoList.size() > 0) {
                            // Guild entries go before the ylInfo entries in the single voice
                            // strip.
                            ylInfoList.addAll(0, guildInfoList);
                        }

                        // The voice strip is built only when ylInfo exists; guild entries alone
                        // produce nothing. Worked example: a tag strip plus 5 room rows make 6
                        // rows, so the strip lands at index 3. With 3 or fewer rows, it is
                        // dropped.
                        WrapperBean wrapperBean = new WrapperBean();
                        wrapperBean.setType(12);
                        wrapperBean.setVoiceList(ylInfoList);
                        //插入到第 4 个位置
                        if (roomList.size() > 3) {
                            roomList.add(3, wrapperBean);
                        }
                    }

                    if (shortVideoInfoJsonArray != null) {
                        java.lang.reflect.Type listType = new TypeToken<List<HallVideo>>() {
                        }.getType();

                        List<HallVideo> videoList = gson.fromJson(shortVideoInfoJsonArray.toString(), listType);

                        // An empty video list adds nothing. Otherwise the strip goes at index 7,
                        // but only if more than 7 rows exist after the earlier insertions.
                        if (videoList != null && videoList.size() > 0) {
                            WrapperBean wrapperBean = new WrapperBean();
                            wrapperBean.setType(13);
                            wrapperBean.setVideoList(videoList);
                            //插入到第 8 个位置
                            if (roomList.size() > 7) {
                                roomList.add(7, wrapperBean);
                            }
                        }
                    }
                }

                //设置数据
                engine.allDatas.put(tag, roomList);
                //回调成功
                engine.handler.post(new SuccessNotifier(this, roomList, recFollowList));
            } else {
                //请求失败，回调handlerResultInfo进行处理
                engine.handler.post(new ResultInfoNotifier(this, flag, content_string));
            }
        } catch (Exception e) {
            // Reached by any exception not caught above, including JSON errors and a missing
            // earlier page.
            e.printStackTrace();
            //解析有出现异常，统一回调failed
            engine.handler.post(new FailedNotifier(this));
        }
    }
}
