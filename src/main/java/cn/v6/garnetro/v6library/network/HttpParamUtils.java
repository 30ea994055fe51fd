package cn.v6.garnetro.v6library.network;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The parameters every API request carries; callers add their own after them.
 */
public class HttpParamUtils {

    /**
     * Typed by the caller's list: List&lt;NameValuePair&gt; or List&lt;BasicNameValuePair&gt;.
     */
    @SuppressWarnings("unchecked")
    public static <T extends NameValuePair> List<T> getBaseParamList() {
        List<T> params = new ArrayList<>();
        params.add((T) new BasicNameValuePair("logiuid", UserInfoUtils.getLoginUID()));
        return params;
    }

    public static HashMap<String, String> getBaseParamMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        return params;
    }
}
