/*
 * Requests one page of the video-dating index list, picking the tab through an act field derived
 * from type, and the GSON converter parses each response into ListBean. After the observer
 * receives each bean, the page name from its content is written into the shared statistics
 * singleton. As a result, the analytics page code follows whichever list was loaded last.
 */
package cn.v6.multivideo.request;

import android.text.TextUtils;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.request.api.VideoListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频交友列表请求类
 */
public class VideoListRequest {

    public static final String PADAPI = "videoLove-indexList.php";

    /**
     * p is the page and timestamp is forwarded as given, while len is fixed at 20 items per page.
     */
    public void sendRequest(String p,int type,String timestamp, ObserverCancelableImpl<ListBean> observer) {
        VideoListApi api = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE)
                .create(VideoListApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("encpass", Provider.readEncpass());
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("p",p);
        map.put("len","20");
        map.put("timestamp",timestamp);

        // type: 3 约会, 2 关注, 5 新主播, 4 收藏
        if (3 ==  type){
            map.put("act","about");

        }else if (2 == type){
            map.put("act","friends");
        }else if (5 == type){
            map.put("act","newAnchor");
        }else if (4 == type){
            map.put("act","favorite");
        }

        // Uses rxSchedulerToMain, which is a different transformer from the rxSchedulerHelperMain
        // used by the sibling classes.
        api.getData(PADAPI,map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .doAfterNext(bean -> {
                    if (bean != null && bean.getContent() != null){
                        String pagename = bean.getContent().getPagename();
                        if (!TextUtils.isEmpty(pagename)){
                            StatisticValue.getInstance().setPagecode(pagename);
                        }
                    }
                })
                .subscribe(observer);
    }

}
