/*
 * Builds request URLs and static-resource URLs by joining strings. getUrl turns name/value pairs
 * into a query string. generateUrl and getRechargeUrl add extra query parameters to a URL:
 * position, page, pageid, module, pkgID, amount, channelCode and reselleruid. Each one is joined
 * with "&" when the URL already holds a "?", or with "?" otherwise, and is skipped when its name
 * already appears anywhere in the URL. The statistic values are read from the StatisticValue
 * singleton at call time. The getStatic* builders produce fixed paths under one resource base, and
 * checkUrlForDev turns https into http in development builds.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

import java.util.List;

public class UrlUtils {

    /**
     * Appends each pair as name=value followed by "&", then deletes the final "&". Names and
     * values go in as given, with no encoding. A null or empty list returns the url unchanged,
     * with no "?". Example: "u" with (a,1),(b,2) gives "u?a=1&b=2".
     */
    public static String getUrl(String url, List<? extends NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (params == null || params.size() == 0)
            return sb.toString();
        sb.append("?");
        for (NameValuePair pair : params) {
            String name = pair.getName();
            String value = pair.getValue();
            sb.append(name).append("=").append(value).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 为url追加position参数
     *
     * @param pos
     * @return
     */
    private static String appendPosition(String url, String pos) {
        // A null or empty pos returns the url untouched; getRechargeUrl relies on this by passing
        // "".
        if (TextUtils.isEmpty(pos)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // The duplicate test is a plain substring check on the whole url. Any occurrence of
        // "position", in a path or inside another parameter name, stops the append.
        if (url.contains("?")) {//包含参数
            if (!url.contains("position")) {
                sb.append("&").append("position=").append(pos);
            }
        } else {
            if (!url.contains("position")) {
                sb.append("?").append("position=").append(pos);
            }
        }
        return sb.toString();
    }

    /**
     * 为url 追加位置
     *
     * @param pos
     * @return
     */
    public static String generateUrl(String url, String pos) {
        // Position is appended before the statistic parameters. For "u" and pos "3", the result
        // begins "u?position=3&page=".
        String appendPos = appendPosition(url, pos);//追加pos
        String newUrl = getStaticParamsUrl(appendPos);//追加公参
        return newUrl;
    }

    /**
     * Same as the two-argument form, but also appends module=roomType through the two-argument
     * getStaticParamsUrl.
     */
    public static String generateUrl(String url, String pos, String roomType) {
        String appendPos = appendPosition(url, pos);//追加pos
        String newUrl = getStaticParamsUrl(appendPos, roomType);//追加公参
        return newUrl;
    }

    /**
     * 获取统计参数公参
     * @return
     */
    public static String getStaticParamsUrl(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        //page
        if (url.contains("?")) {//包含参数
            // Because "pageid" contains "page", a url that already carries pageid also skips the
            // page parameter.
            if (!url.contains("page")) {
                sb.append("&").append("page=").append(StatisticValue.getInstance().getCurrentPage());
            }
        } else {
            if (!url.contains("page")) {
                sb.append("?").append("page=").append(StatisticValue.getInstance().getCurrentPage());
            }
        }
        //pageid
        String pageUrl = sb.toString();
        if (pageUrl.contains("?")) {
            if (!pageUrl.contains("pageid")) {
                String pageId = StatisticValue.getInstance().getRoomPageId();
                LogUtils.e("setRoomPageId","getStaticParamsUrl==setRoomPageId=="+pageId);
                sb.append("&").append("pageid=").append(pageId);
            }
        } else {
            if (!pageUrl.contains("pageid")) {
                String pageId = StatisticValue.getInstance().getRoomPageId();
                sb.append("?").append("pageid=").append(pageId);
            }
        }
        return sb.toString();
    }
    /**
     * Runs the same page and pageid steps as the one-argument overload, then adds module. Each
     * step re-reads the builder, so the separator reflects what the previous step added. A null
     * module is appended as the text "null" by StringBuilder.
     */
    public static String getStaticParamsUrl(String url,String module) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        //page
        if (url.contains("?")) {//包含参数
            if (!url.contains("page")) {
                sb.append("&").append("page=").append(StatisticValue.getInstance().getCurrentPage());
            }
        } else {
            if (!url.contains("page")) {
                sb.append("?").append("page=").append(StatisticValue.getInstance().getCurrentPage());
            }
        }
        //pageid
        String pageUrl = sb.toString();
        if (pageUrl.contains("?")) {
            if (!pageUrl.contains("pageid")) {
                String pageId = StatisticValue.getInstance().getRoomPageId();
                sb.append("&").append("pageid=").append(pageId);
            }
        } else {
            if (!pageUrl.contains("pageid")) {
                String pageId = StatisticValue.getInstance().getRoomPageId();
                sb.append("?").append("pageid=").append(pageId);
            }
        }
        //module
        String pageUrl1 = sb.toString();
        if (pageUrl1.contains("?")) {
            // "module" is also a substring test, so a url that contains it anywhere keeps its
            // existing value.
            if (!pageUrl1.contains("module")) {
                sb.append("&").append("module=").append(module);
            }
        } else {
            if (!pageUrl1.contains("module")) {
                sb.append("?").append("module=").append(module);
            }
        }
        return sb.toString();
    }
    /**
     * 为url追加padapi参数
     *
     * @param url
     * @return
     */
    public static String getPadapiUrl(String url, String padapi) {
        // Always joins with "?", whether or not url already has a query string.
        return url + "?padapi=" + padapi;
    }

    /**
     * 充值链接
     * @param rechargeUrl
     * @return
     */
    public static String getRechargeUrl(String rechargeUrl,int amount,String module){
        // A single builder collects every step. rechargeUrl is reassigned after the pkgID and
        // amount steps, so the next step's "?" test and duplicate test see the parameters already
        // added.
        StringBuilder sb = new StringBuilder(rechargeUrl);
        //调用连云接口链接里面带上包名
        if(AppInfoUtils.isLianyunPackageName()){
            if (rechargeUrl.contains("?")) {//包含参数
                if (!rechargeUrl.contains("pkgID")) {
                    sb.append("&").append("pkgID=").append(AppInfoUtils.getPackageName());
                }
            } else {
                if (!rechargeUrl.contains("pkgID")) {
                    sb.append("?").append("pkgID=").append(AppInfoUtils.getPackageName());
                }
            }
            rechargeUrl = sb.toString();
        }
        // An amount of 0 adds nothing. For example, amount 50 on "r" gives "r?amount=50".
        if(amount != 0){
            if (rechargeUrl.contains("?")) {//包含参数
                if (!rechargeUrl.contains("amount")) {
                    sb.append("&").append("amount=").append(amount);
                }
            } else {
                if (!rechargeUrl.contains("amount")) {
                    sb.append("?").append("amount=").append(amount);
                }
            }
            rechargeUrl = sb.toString();
        }

        // The channel step appends only to sb, and sb is read directly on the next step. It is
        // skipped when ChannelUtil returns an empty code.
        String channelCode = ChannelUtil.getChannelNum();
        if(!TextUtils.isEmpty(channelCode)){
            if (rechargeUrl.contains("?")) {//包含参数
                if (!rechargeUrl.contains("channelCode")) {
                    sb.append("&").append("channelCode=").append(channelCode);
                }
            } else {
                if (!rechargeUrl.contains("channelCode")) {
                    sb.append("?").append("channelCode=").append(channelCode);
                }
            }
        }
        // Passing "" as pos skips the position step, so generateUrl adds only page, pageid and
        // module.
        rechargeUrl = generateUrl(sb.toString(), "",module);
        LogUtils.e("UrlUtils", "getRechargeUrl==" + rechargeUrl);
        return rechargeUrl;
    }
    /**
     * 充值链接
     * @param rechargeUrl
     * @return
     */
    public static String getRechargeUrl(String rechargeUrl,int amount,String module , String resellerUid){
        // Builds the full recharge url first, then adds reselleruid only when resellerUid is
        // non-empty. The separator and duplicate test are checked against that finished url.
        String url = getRechargeUrl(rechargeUrl,amount,module);
        StringBuilder sb = new StringBuilder();
        sb.append(url);

        if(!TextUtils.isEmpty(resellerUid)){
            if (url.contains("?")) {//包含参数
                if (!url.contains("reselleruid")) {
                    sb.append("&").append("reselleruid=").append(resellerUid);
                }
            } else {
                if (!url.contains("reselleruid")) {
                    sb.append("?").append("reselleruid=").append(resellerUid);
                }
            }
        }
        LogUtils.e("UrlUtils", "getRechargeUrl==" + sb.toString());

        return sb.toString();
    }
    /**
     * 开发环境下将https替换为http
     */
    public static String checkUrlForDev(String url) {
        // A null or empty url is returned as is, without logging.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        // String.replace swaps every occurrence of "https" in the url, not only the scheme.
        // Outside development builds the url is returned unchanged and only logged.
        if (AppDeveloperUtils.isAppDev()) {
            if (url.startsWith("https")) {
                url = url.replace("https", "http");
            }
            sb.append(url);
            url = sb.toString();
            LogUtils.d("UrlUtils", "checkUrlForDev====true===" + url);
        } else {
            LogUtils.d("UrlUtils", "checkUrlForDev===false==" + url);
        }
        return url;
    }

    /**
     * Folder names under the shared resource base, used as path segments by the getStatic*
     * builders below.
     */
    public static final String DRAWABLE = "drawable";
    public static final String ANIMATION = "animation";
    public static final String CONFIG = "config";
    public static final String VIDEO = "video";
    public static final String GIF = "gif";



    /**
     * 获取动画效果连接 animation/shine_star/*
     *
     * @param fileName
     * @return
     */
    public static String getStaticUserInfoGif(String fileName) {
        StringBuilder sb = new StringBuilder();
        // The "shine_star" segment is fixed under the animation folder, and fileName is appended
        // last exactly as given.
        sb.append("http://res.example/images/app/androidres/animation").append("/").append("shine_star").append("/").append(fileName);
        return sb.toString();
    }

    /**
     * 获取静态资源config/*链接地址
     *
     * @param fileName
     * @return
     */
    public static String getStaticConfigUrl(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://res.example/images/app/androidres").append("/").append(CONFIG).append("/").append(fileName);
        return sb.toString();
    }

    /**
     * 获取静态资源drawable/*路径
     *
     * @param fileName
     * @return
     */
    public static String getStaticDrawablePath(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://res.example/images/app/androidres").append("/").append(DRAWABLE).append("/").append(fileName);
        return sb.toString();
    }

    /**
     * 获取静态资源video/*路径
     *
     * @param fileName
     * @return
     */
    public static String getStaticVideoUrl(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://res.example/images/app/androidres").append("/").append(VIDEO).append("/").append(fileName);
        return sb.toString();
    }

    /**
     * 获取静态资源animation/gift_love/*路径
     *
     * @param fileName
     * @return
     */
    public static String getStaticAmGiftLovePath(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://res.example/images/app/androidres").append("/").append(ANIMATION).append("/").append("gift_love").append("/").append(fileName);
        return sb.toString();
    }
    /**
     * 获取静态资源animation/lottie/*路径
     *
     * @param fileName
     * @return
     */
    public static String getStaticLottie(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://res.example/images/app/androidres").append("/").append(ANIMATION).append("/").append("lottie").append("/").append(fileName);
        return sb.toString();
    }
    /**
     * 获取静态资源drawable/sweep/*路径
     *
     * @param fileName
     * @return
     */
    public static String getStaticSweepAnimPath(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://res.example/images/app/androidres").append("/").append(DRAWABLE).append("/").append("sweep").append("/").append(fileName);
        return sb.toString();
    }


    /**
     * 获取关注的lottie动画路径
     */
    public static String getAttentionLottiePath() {
        // Resolves a fixed zip file name through the lottie folder of getStaticLottie.
        return getStaticLottie("click2attention.zip");
    }
    /**
     * 获取普通用户信息的入场动画
     *
     * @return
     */
    public static String getStaticUserInfoLottie(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://res.example/images/app/androidres").append("/").append(ANIMATION).append("/").append("userinfo").append("/").append(fileName);
        return sb.toString();
    }

    /**
     * 根据寸数和等级给出对应的勋章gif动画地址
     * eg: gif/starbadge/70/starBadge38.gif
     *
     * @param inch       寸数
     * @param starLevel  星级
     */
    public static String getStarBadgeGif(@NonNull StarBadgeInch inch, final int starLevel) {
        StringBuilder sb = new StringBuilder();
        String inchCm = null;
        // INCH_29 maps to "29" and INCH_70 maps to "70". Any other value, INCH_44 included, falls
        // to "44". Example: INCH_70 with level 38 ends in "gif/starbadge/70/starBadge38.gif".
        if (StarBadgeInch.INCH_29.equals(inch)) {
            inchCm = "29";
        } else if (StarBadgeInch.INCH_70.equals(inch)) {
            inchCm = "70";
        } else {
            inchCm = "44";
        }
        sb.append("http://res.example/images/app/androidres").append("/").append(GIF).append("/")
                .append("starbadge").append("/")
                .append(inchCm).append("/")
                .append("starBadge")
                .append(starLevel)
                .append(".gif");
        return sb.toString();
    }


    /**
     * Badge sizes chosen in getStarBadgeGif, each mapped to the matching size folder.
     */
    public enum StarBadgeInch {
        INCH_29, INCH_44, INCH_70
    }
}
