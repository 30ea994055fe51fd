/*
 * Builds DownInfo download descriptors for each kind of gift resource, and turns a JSON stock map
 * into RepertoryBean objects. Each converter sets the target directory, a file name, md5 checking,
 * the URL and the expected md5, and GiftResHelp passes the result to downZipFile. File names carry
 * the gift id plus a count, index or range, so variants of one gift do not clash. Archives go to
 * the rar path, while voice MP3s and alpha MP4s have their own directories.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftStockBean;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class GiftUtil {


    /**
     * A plain url/md5 holder. As a non-static inner class it needs an enclosing GiftUtil instance
     * to be created.
     */
    public class AniGiftInfo {
        private String url;
        private String md5;

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * 礼物库存
     */
    public static ArrayList<RepertoryBean> conversionRepertoryGiftList(String json) {
        ArrayList<RepertoryBean> giftlist = new ArrayList<>();
        // The JSON is parsed as a map from key to GiftStockBean. Each non-null value becomes
        // RepertoryBean(key, num, extm) and null values are skipped, so the list order follows the
        // map's key iteration.
        Map<String, GiftStockBean> stockMap = JsonParseUtils.json2Obj(json,
                new TypeToken<Map<String, GiftStockBean>>() {
                }.getType());
        Iterator<String> iterator = stockMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            GiftStockBean value = stockMap.get(key);
            if (value != null) {
                RepertoryBean repertoryBean = new RepertoryBean(key, value.num, value.extm);
                giftlist.add(repertoryBean);
            }

        }
        return giftlist;
    }

    /**
     * 动画礼物
     */
    public static DownInfo conversionGiftRarDownInfo(Gift gift) {
        if (gift == null) {
            return null;
        }
        DownInfo downInfo = new DownInfo();
        downInfo.setFilePath(SaveFileUtils.getGiftRarPath());
        // The archive is named "{giftId}.zip" and checked against mobilenewpathmd5.
        downInfo.setFileName(gift.getId() + ".zip");
        downInfo.setCheck(true);
        downInfo.setDownUrl(gift.getMobilenewpath());
        downInfo.setMd5(gift.getMobilenewpathmd5());
        return downInfo;
    }

    /**
     * 音效动画礼物
     */
    public static DownInfo conversionGiftMp3DownInfo(Gift gift) {
        if (gift == null) {
            return null;
        }
        DownInfo downInfo = new DownInfo();
        downInfo.setFilePath(SaveFileUtils.getVoiceGiftPath());
        downInfo.setFileName(gift.getId() + ".mp3");
        downInfo.setCheck(true);
        downInfo.setMd5(gift.getAnigiftmd5());
        downInfo.setDownUrl(gift.getAnigift());
        // The voice download also carries the gift's send count.
        downInfo.setCount(gift.getNum());

        return downInfo;
    }

    /**
     * 数字礼物
     */
    public static DownInfo conversionNumGiftDownInfo(String giftId, Gift.NumAnimation gift) {
        if (gift == null) {
            return null;
        }
        DownInfo downInfo = new DownInfo();
        downInfo.setFilePath(SaveFileUtils.getGiftRarPath());
        // The name is "{num}_{giftId}.zip"; for example, num "520" and id "123" give
        // "520_123.zip", and the count is the num converted to an int.
        downInfo.setFileName(gift.getNum() + "_" + giftId + ".zip");
        downInfo.setCheck(true);

        downInfo.setMd5(gift.getMd5());
        downInfo.setDownUrl(gift.getUrl());
        downInfo.setCount(CharacterUtils.convertToInt(gift.getNum()));

        return downInfo;
    }

    /**
     * 范围随机闪烁礼物
     */
    public static DownInfo conversionRandomGiftDownInfo(int index, String giftId, Gift.NumAnimation numAnimation) {
        if (numAnimation == null) {
            return null;
        }
        DownInfo downInfo = new DownInfo();
        downInfo.setFilePath(SaveFileUtils.getGiftRarPath());
        // The archive name comes from getRandomGiftName with the tail, and unlike the number-gift
        // download no count is set.
        downInfo.setFileName(getRandomGiftName(true, index, giftId));
        downInfo.setCheck(true);
        downInfo.setMd5(numAnimation.getMd5());
        downInfo.setDownUrl(numAnimation.getUrl());
        return downInfo;
    }

    public static String getRandomGiftName(boolean needTail, int index, String giftId) {
        // For example, (true, 2, "88") gives "random_2_88.zip", and false drops ".zip", which is
        // the directory name checkRandomGift looks for.
        return needTail ? "random_" + index + "_" + giftId + ".zip" : "random_" + index + "_" + giftId;
    }

    /**
     * 范围数字礼物
     */
    public static DownInfo conversionRangeGiftDownInfo(String giftId, Gift.NumAnimationNew gift) {
        if (gift == null) {
            return null;
        }
        DownInfo downInfo = new DownInfo();
        downInfo.setFilePath(SaveFileUtils.getGiftRarPath());
        //R范围1_范围2_礼物id.zip
        downInfo.setFileName(buildRangeGiftName(true, giftId, gift.getMin(), gift.getMax(), gift.getSrank(), gift.getErank()));
        downInfo.setCheck(true);
        downInfo.setMd5(gift.getMd5());
        // The entry type is stored as extraInfo. Integer.parseInt throws NumberFormatException
        // when the type is not an integer string.
        downInfo.setExtraInfo(Integer.parseInt(gift.getType()));
        downInfo.setDownUrl(gift.getUrl());

        return downInfo;
    }

    /**
     * 构建Range Gift的文件名 rank not empty:  R{min}_{max}_{giftId}_{srank}_{erank} . zip
     * rank is empty:  R{min}_{max}_{giftId} . zip
     */
    private static String buildRangeGiftName(boolean needTail, String giftId, String min, String max, String srank, String erank) {
        StringBuilder name = new StringBuilder();
        if (needTail) {
            // The rank suffix is added only when srank and max are both non-empty, and erank is
            // added as is. Example: min 10, max 99, id 5, srank 1, erank 3 gives
            // "R10_99_5_1_3.zip", and without srank it gives "R10_99_5.zip".
            if (!TextUtils.isEmpty(srank) && !TextUtils.isEmpty(max)) {
                name.append("R").append(min).append("_").append(max).append("_").append(giftId).append("_")
                        .append(srank).append("_").append(erank).append(".zip");
            } else {
                name.append("R").append(min).append("_").append(max).append("_").append(giftId).append(".zip");
            }
        } else {
            if (!TextUtils.isEmpty(srank) && !TextUtils.isEmpty(max)) {
                name.append("R").append(min).append("_").append(max).append("_").append(giftId).append("_")
                        .append(srank).append("_").append(erank);
            } else {
                name.append("R").append(min).append("_").append(max).append("_").append(giftId);
            }
        }
        return name.toString();
    }


    /**
     * Puts the file under the alpha directory as MD5(url) + ".mp4", the same path that
     * checkAlphaMp4Res checks for a hit.
     */
    public static DownInfo conversionMp4Alpha(Gift gift, String mUrl, String mMd5) {
        DownInfo downInfo = new DownInfo();
        downInfo.setFilePath(SaveFileUtils.getGiftResAlphaPath());
        downInfo.setFileName(MD5Utils.getMD5Str(mUrl) + ".mp4");
        downInfo.setCheck(true);
        downInfo.setDownUrl(mUrl);
        downInfo.setMd5(mMd5);
        return downInfo;
    }
}
