/*
 * Builds H5 page URLs by adding query parameters through H5UrlBuilder, either statistics
 * parameters (page, pageid, module, position) or recharge parameters. The recharge shortcuts fix
 * the title, type, uid "0" and a coin-type base URL, then call getRechargeUrl. That method adds
 * package, amount, channel, reseller and user parameters, then passes the result through
 * generateH5Url to add position and module. Page values are read from the StatisticValue singleton
 * at call time, so the result depends on which page is current.
 */
package cn.v6.garnetro.v6library.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.widget.H5UrlBuilder;

public class H5UrlUtil {


    /**
     * Adds the current statistics page, plus the pageid and module given by the caller.
     */
    public static String generateStaticParamsUrl(@NonNull String url, @Nullable String pageid, @Nullable String module) {
        return buildStaticParamsUrl(url, pageid, module);
    }

    /**
     * 根据已有url路径生成新url，带page pageid module参数
     *
     * @param url      已有url路径
     * @param position 可选，不需要直接传null，h5埋点时需要
     * @param module   可选，不需要直接传null，h5埋点时需要
     * @return url
     */
    @Deprecated
    public static String generateUrl(@NonNull String url, @Nullable String position, @Nullable String module) {
        // Makes two builder passes: position is added first, then the room page, room pageid and
        // module.
        String readyUrl = buildPositionUrl(url, position);
        String newUrl = buildRoomParamsUrl(readyUrl, module);
        return newUrl;
    }

    /**
     * 根据已有url路径，生成新的url路径
     *
     * @param url 已有url路径
     * @return 新url路径
     */
    @Deprecated
    public static String generateUrl(@NonNull String url) {
        return generateUrl(url, null, null);
    }

    public static String generateH5Url(@NonNull String url) {
        return new H5UrlBuilder(url).build();
    }

    /**
     * moduleIndex is sent as the "position" parameter.
     */
    public static String generateH5Url(@NonNull String url, @Nullable String moduleIndex) {
        H5UrlBuilder builder = new H5UrlBuilder(url);
        builder.append("position", moduleIndex);
        return builder.build();
    }

    public static String generateH5Url(@NonNull String url, @Nullable String moduleIndex, @Nullable String moduleName) {
        H5UrlBuilder builder = new H5UrlBuilder(url);
        builder.append("position", moduleIndex);
        builder.append("module", moduleName);
        return builder.build();
    }

    /**
     * 充值乐币H5地址
     *
     * @return url
     */
    public static String getRechargeSixCoinUrl() {
        // Uses title and type "charge", uid "0", amount 0, and no reseller or module index, on a
        // base URL with coinType=0.
        String mTitle = "充值";
        String uid = "0";
        String rechargeType = "charge";
        String rechargeUrl = "https://m.payhost.example/appmate/apppay?coinType=0";
        return getRechargeUrl(rechargeUrl, rechargeType, null, null, 0, uid, mTitle);
    }

    /**
     * 充值乐币（礼物栏内）
     *
     * @return url
     */
    public static String getRechargeSixCoinInRoomUrl() {
        String mTitle = "充值";
        String uid = "0";
        String rechargeType = "charge";
        String rechargeUrl = "https://m.payhost.example/appmate/apppay?coinType=0";
        // Same as the plain coin recharge, but "bottom" becomes the position parameter.
        return getRechargeUrl(rechargeUrl, rechargeType, null, "bottom", 0, uid, mTitle);
    }

    /**
     * 充值乐币（IM页）
     *
     * @return url
     */
    public static String getRechargeSixCoinInIMUrl(@NonNull String toUid) {
        String mTitle = "充值";
        String uid = "0";
        String rechargeType = "charge";
        String rechargeUrl = "https://m.payhost.example/appmate/apppay?coinType=0";
        // The IM target uid is passed as resellerUid, so it is sent as the reselleruid parameter.
        return getRechargeUrl(rechargeUrl, rechargeType, toUid, "bottom", 0, uid, mTitle);
    }

    /**
     * 充值仙豆H5地址
     *
     * @return url
     */
    public static String getRechargeSixDiamondUrl() {
        String mTitle = "充值";
        String uid = "0";
        String rechargeType = "charge";
        // Same parameters as getRechargeSixCoinUrl, but the base URL carries coinType=1.
        String rechargeUrl = "https://m.payhost.example/appmate/apppay?coinType=1";
        return getRechargeUrl(rechargeUrl, rechargeType, null, null, 0, uid, mTitle);
    }

    public static String getRechargeSixDiamondInRoomUrl() {
        String mTitle = "充值";
        String uid = "0";
        String rechargeType = "charge";
        String rechargeUrl = "https://m.payhost.example/appmate/apppay?coinType=1";
        return getRechargeUrl(rechargeUrl, rechargeType, null, "bottom", 0, uid, mTitle);
    }

    /**
     * 充值的公用url路径
     *
     * @param rechargeUrl    H5地址
     * @param rechargeType   充值类型，作为module参数
     * @param resellerUid    reselleruid参数
     * @param moduleIndex    充值的icon位置
     * @param defaultMoney   默认传递的金额
     * @param otherUid       用户uid
     * @param rechargeSource 充值来源，作为title参数
     * @return url
     */
    public static String getRechargeUrl(@NonNull String rechargeUrl, @NonNull String rechargeType,
                                        @Nullable String resellerUid, @Nullable String moduleIndex,
                                        int defaultMoney,
                                        @Nullable String otherUid, @NonNull String rechargeSource) {
        // Parameters go onto the recharge base URL in order: optional pkgID, amount, channelCode,
        // reselleruid, optional noCustomAmount, otheruid and title.
        H5UrlBuilder builder = new H5UrlBuilder(rechargeUrl);

        //联运包时传递的参数为pkgID = 包名
        if (AppInfoUtils.isLianyunPackageName()) {
            //包名
            String packageName = AppInfoUtils.getPackageName();
            // pkgID is sent only when AppInfoUtils.isLianyunPackageName() holds.
            builder.append("pkgID", packageName);
        }
        //默认充值
        builder.append("amount", defaultMoney + "");
        // The channel number is both sent as channelCode and compared below, and channel "20050"
        // also gets noCustomAmount=1.
        String channelNum = ChannelUtil.getChannelNum();
        //渠道号
        builder.append("channelCode", channelNum);
        builder.append("reselleruid", resellerUid);
        if (channelNum.equals("20050")) {
            builder.append("noCustomAmount", "1");
        }
        //点充值的用户id
        builder.append("otheruid", otherUid);


        //传入到H5的地址用于统计
        builder.append("title", rechargeSource);

        // moduleIndex为统计需要参数
        String url = generateH5Url(builder.build(), moduleIndex, rechargeType);
        // The logged URL has already passed through generateH5Url, so rechargeType appears as
        // module and moduleIndex as position on top of the recharge parameters.
        LogUtils.d("H5UrlUtil", "getRechargeUrl==" + url);
        return url;
    }

    private static String buildStaticParamsUrl(String baseUrl, String pageid, String module) {

        H5UrlBuilder builder = new H5UrlBuilder(baseUrl);
        // The page is read at call time, while pageid and module come from the caller.
        builder.append("page", StatisticValue.getInstance().getCurrentPage());
        builder.append("pageid", pageid);
        builder.append("module", module);
        return builder.build();
    }

    private static String buildPositionUrl(String baseUrl, String position) {
        H5UrlBuilder builder = new H5UrlBuilder(baseUrl);
        builder.append("position", position);
        return builder.build();
    }

    /**
     * 构建房间内H5，带page pageid module参数
     */
    private static String buildRoomParamsUrl(@NonNull String url, String module) {
        /*增加page和pageid参数*/
        String page = StatisticValue.getInstance().getCurrentPage();
        // Unlike buildStaticParamsUrl, the pageid here is the room page id from StatisticValue,
        // not a value passed by the caller.
        String pageid = StatisticValue.getInstance().getRoomPageId();

        H5UrlBuilder builder = new H5UrlBuilder(url);
        builder.append("page", page);
        builder.append("pageid", pageid);
        builder.append("module", module);
        return builder.build();
    }


}
