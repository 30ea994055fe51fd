/*
 * Requests the list of patch entries for a set of tags and delivers it to the observer given at
 * construction. getPatchConfig joins the tags with commas and posts them with the
 * "coop-mobile-androidPatchList.php" padapi on an IO thread. Failed attempts are retried through
 * RetryWhenHandler, and results are delivered on the main thread.
 */
package cn.v6.garnetro.v6library.request;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.PatchConfigBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.request.api.PatchConfigApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class PatchConfigRequest {
    static final String TAG = "PatchConfigRequest";
    private final ObserverCancelableImpl<List<PatchConfigBean>> observer;

    public PatchConfigRequest(@NonNull ObserverCancelableImpl<List<PatchConfigBean>> observer) {
        this.observer = observer;
    }

    /**
     * 获取补丁列表
     *
     * @param tags 补丁标签，以逗号拼接后上传
     */
    public void getPatchConfig(@NonNull String... tags) {
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "coop-mobile-androidPatchList.php");
        StringBuilder builder = new StringBuilder();
        // Commas go only between tags: ("a","b","c") gives "a,b,c", one tag gives "a", and no tags
        // gives "".
        for (int i = 0; i < tags.length; i++) {
            builder.append(tags[i]);
            if (i < tags.length - 1) builder.append(",");
        }
        map.put("tags", builder.toString());

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(PatchConfigApi.class)
                .getPatchConfig(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWhenHandler(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
