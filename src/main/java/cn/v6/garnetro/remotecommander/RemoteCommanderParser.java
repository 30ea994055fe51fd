package cn.v6.garnetro.remotecommander;

import android.net.Uri;
import android.text.TextUtils;

import cn.v6.garnetro.bean.QueryParamBean;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 *
 *         远程操作指令解析类(app间通信协议统一使用http)
 */
public class RemoteCommanderParser {

    /**
     * May be null; in that case parsed routes are discarded.
     */
    private OpenRoomRouterCallback callback;

    public RemoteCommanderParser(OpenRoomRouterCallback callback) {
        this.callback = callback;
    }

    /**
     * 解析路由地址--内部路由地址
     *
     * @param tRouter 地址字符串
     */
    private void parseHttpRouter(String tRouter) {
        Uri uri = Uri
                .parse(tRouter);
        String tPath = uri
                .getPath();
        LogUtils.d("RemoteCommanderParser", "parserRouterOfHttp---tPath==" + tPath);
        // The segments are only logged; routing uses the full path string.
        List<String> tPathList = uri
                .getPathSegments();
        Set<String> uriQueryParameterNames;
        List<QueryParamBean> queryParamBeanList;
        String tQuery;
        if (!CollectionUtils.isEmpty(tPathList)) {
            LogUtils.d("RemoteCommanderParser", "parserRouterOfHttp---tPathList==" + tPathList.toString());
        }
        tQuery = uri.getQuery();
        uriQueryParameterNames = uri
                .getQueryParameterNames();
        queryParamBeanList = new ArrayList<>();
        // getQueryParameterNames lists each name once and getQueryParameter returns its first
        // decoded value, so a repeated key keeps only its first value.
        for (String queryKey : uriQueryParameterNames) {
            QueryParamBean queryParamBean = new QueryParamBean(queryKey, uri.getQueryParameter(queryKey));
            queryParamBeanList.add(queryParamBean);
        }
        LogUtils.d("RemoteCommanderParser", "parserRouterOfHttp---tQuery==" + tQuery);
        if (tPath != null) {
            if (tPath.startsWith("/acivity/module")) {
                openModuleRouter(tPath, queryParamBeanList);
            } else if (tPath.startsWith("/acivity/page")) {
                openPageRouter(tPath, queryParamBeanList);
            }
        }
    }

    /**
     * 打开分包类
     */
    private void openModuleRouter(String tRouterPath, List<QueryParamBean> queryParamBeanList) {
        // Example: /acivity/module/x becomes /garnetro/x. replace() rewrites every occurrence, not
        // only the prefix.
        String newTRouterPath = tRouterPath.replace("/acivity/module", "/garnetro");
        dispatchRouter(newTRouterPath, queryParamBeanList);
    }

    /**
     * 打开ACTIVITY
     */
    private void openPageRouter(String tRouterPath, List<QueryParamBean> queryParamBeanList) {
        // As in openModuleRouter, every occurrence is rewritten; /acivity/page/room becomes
        // /garnetro/room.
        String newTRouterPath = tRouterPath.replace("/acivity/page", "/garnetro");
        dispatchRouter(newTRouterPath, queryParamBeanList);
    }

    /**
     * 解析路由地址--统一接口
     *
     * @param tRouter 地址字符串
     */
    public void parserRemoteCommander(String tRouter) {
        if (TextUtils.isEmpty(tRouter)) {
            return;
        }
        LogUtils.d("RemoteCommanderParser", "parserRemoteCommander---tRouter==" + tRouter);
        // Input not starting with router: is ignored. replace() swaps every router: occurrence,
        // including any in the query. A form without //, such as router:x, gives an opaque URI,
        // and getQueryParameterNames throws UnsupportedOperationException for it.
        if (tRouter.startsWith("router:")) {
            String tHttpRouter = tRouter.replace("router:", "http:");
            LogUtils.d("RemoteCommanderParser", "parserRemoteCommander---tRouter.startsWith==" + tHttpRouter);
            parseHttpRouter(tHttpRouter);
        }
    }

    /**
     * 路由分发到各个模块
     *
     * @param routerPath         路径
     * @param queryParamBeanList 参数
     */
    private void dispatchRouter(String routerPath, List<QueryParamBean> queryParamBeanList) {
        // No callback means the rewritten route is silently dropped.
        if (this.callback != null) {
            this.callback.openRoomRouter(routerPath, queryParamBeanList);
        }
    }

    /**
     * 路由回调接口
     */
    public interface OpenRoomRouterCallback {
        /**
         * Receives the rewritten /garnetro path and the query pairs, one per distinct name.
         */
        void openRoomRouter(String routerPath, List<QueryParamBean> queryParamBeanList);
    }

}
