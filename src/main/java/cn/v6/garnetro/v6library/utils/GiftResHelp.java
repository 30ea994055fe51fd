/*
 * Checks whether a gift's animation resources are already cached on disk and, when a file is
 * missing or an archive entry still has to be handled, queues a download through the
 * GiftJsonParser singleton's downZipFile. Cached files are found by hashing the resource URL with
 * MD5Utils and adding ".svga" or ".mp4" under directories from SaveFileUtils. GiftUtil builds the
 * DownInfo for each download. Several checks change the passed Gift, setting its svga, alpha-mp4
 * or lottie path and its numGiftType, so callers read those fields after a true result. A false
 * result generally means the resource is not ready yet and a download may already be queued.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GiftResHelp {
    /**
     * 判断文件是否存在
     */
    public boolean checkRangeGiftRes(Gift giftId) {
        // Only gifts whose numGiftType is 2 are examined here; a null gift or any other type falls
        // through to the final return true, which tells the caller there is nothing to wait for.
        if (giftId != null && giftId.getNumGiftType() == 2) {
            if (giftId.getNumGiftType() == 0 || giftId.getNumanimationnew() == null || giftId.getNumanimationnew().isEmpty()) {
                return false;
            }
            String gId = giftId.getId();
            for (Gift.NumAnimationNew numAnimation : giftId.getNumanimationnew()) {
                // The send count must lie inside the inclusive min–max range of an entry, and the
                // first matching entry decides the result; for example, count 66 with entries 1–9
                // and 10–99 selects the second.
                if (giftId.getNum() >= CharacterUtils.convertToInt(numAnimation.getMin())
                        && giftId.getNum() <= CharacterUtils.convertToInt(numAnimation.getMax())) {
                    // The cache path is the MD5 of the entry URL plus ".svga" in the svga
                    // directory, so the same URL always maps to the same file.
                    File file = new File(SaveFileUtils.getGiftResSvgaPath() + File.separator + MD5Utils.getMD5Str(numAnimation.getUrl()) + ".svga");
                    if (file.exists()) {
                        // Type "2" entries are used directly as SVGA. Any other type hands the
                        // entry to the download pipeline even though the file exists, and the
                        // method still returns true.
                        if ("2".equals(numAnimation.getType())) {//svga
                            giftId.setSvgaPath(file.getAbsolutePath());
                            giftId.setNumGiftType(2);
                        } else {
                            DownInfo downInfo = GiftUtil.conversionRangeGiftDownInfo(gId, numAnimation);
                            downInfo.setGiftId(gId);
                            GiftJsonParser.getInstance().downZipFile(downInfo);
                        }
                        return true;
                    } else {
                        // The file is missing, so a download named after the range is queued and
                        // false tells the caller the resource is not ready yet.
                        DownInfo downInfo = GiftUtil.conversionRangeGiftDownInfo(gId, numAnimation);
                        downInfo.setGiftId(gId);
                        GiftJsonParser.getInstance().downZipFile(downInfo);
                        return false;
                    }
                }
            }
            // No entry's range contains the count, so there is no resource for this count.
            return false;
        }
        return true;
    }

    /**
     * 范围动画礼物
     */
    public boolean checkRangeDongHuaRes(Gift giftId) {
        // Works like checkRangeGiftRes but reads the getDonghua list and uses guard clauses: a
        // null gift or a type other than 2 returns true at once.
        if (giftId == null || giftId.getNumGiftType() != 2) {
            return true;
        }
        if (giftId.getNumGiftType() == 0 || giftId.getDonghua() == null || giftId.getDonghua().isEmpty()) {
            return false;
        }
        String gId = giftId.getId();
        for (Gift.NumAnimationNew numAnimation : giftId.getDonghua()) {
            // Entries whose inclusive range excludes the count are skipped. The first entry that
            // contains it ends the loop through one of the returns below.
            if (giftId.getNum() < CharacterUtils.convertToInt(numAnimation.getMin())
                    || giftId.getNum() > CharacterUtils.convertToInt(numAnimation.getMax())) {
                continue;
            }
            File file = new File(SaveFileUtils.getGiftResSvgaPath() + File.separator + MD5Utils.getMD5Str(numAnimation.getUrl()) + ".svga");
            // A missing file queues the range download and reports not ready.
            if (!file.exists()) {
                DownInfo downInfo = GiftUtil.conversionRangeGiftDownInfo(gId, numAnimation);
                downInfo.setGiftId(gId);
                GiftJsonParser.getInstance().downZipFile(downInfo);
                return false;
            }
            // An existing type "2" file becomes the gift's SVGA path. Other types are passed on
            // for download or unpacking, yet the method still returns true.
            if ("2".equals(numAnimation.getType())) {
                //svga
                giftId.setSvgaPath(file.getAbsolutePath());
                giftId.setNumGiftType(2);
            } else {
                DownInfo downInfo = GiftUtil.conversionRangeGiftDownInfo(gId, numAnimation);
                downInfo.setGiftId(gId);
                GiftJsonParser.getInstance().downZipFile(downInfo);
            }
            return true;
        }
        return false;
    }

    /**
     * 判断文件是否存在
     */
    public boolean checkNumGiftRes(Gift giftId) {
        // Type 1 counts as ready without checking any file. Any other type needs a non-empty
        // numanimation list.
        if (giftId != null && giftId.getNumGiftType() == 1) {
            return true;
        }
        if (giftId == null || giftId.getNumGiftType() == 0 || giftId.getNumanimation() == null || giftId.getNumanimation().size() == 0) {
            return false;
        }
        String gId = giftId.getId();
        for (Gift.NumAnimation numAnimation : giftId.getNumanimation()) {
            // Unlike the range checks, this needs an exact count match; for example, a count of
            // 520 only matches an entry whose num converts to 520.
            if (giftId.getNum() == CharacterUtils.convertToInt(numAnimation.getNum())) {
                File file = new File(SaveFileUtils.getGiftResSvgaPath() + File.separator + MD5Utils.getMD5Str(numAnimation.getUrl()) + ".svga");
                if (file.exists()) {
                    if ("2".equals(numAnimation.getType())) {
                        //svga
                        giftId.setSvgaPath(file.getAbsolutePath());
                        giftId.setNumGiftType(2);
                    } else {
                        DownInfo downInfo = GiftUtil.conversionNumGiftDownInfo(giftId.getId(), numAnimation);
                        downInfo.setGiftId(gId);
                        GiftJsonParser.getInstance().downZipFile(downInfo);
                    }
                    return true;
                } else {
                    DownInfo downInfo = GiftUtil.conversionNumGiftDownInfo(giftId.getId(), numAnimation);
                    downInfo.setGiftId(gId);
                    GiftJsonParser.getInstance().downZipFile(downInfo);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断文件是否存在
     */
    public List<String> checkRandomGift(Gift giftId) {
        // Returns the absolute paths of the random-gift directories that already exist. Each
        // missing index is queued for download and left out of the result.
        List<String> images = new ArrayList<>();
        if (giftId == null || giftId.getNumGiftType() == 0) {
            return images;
        }
        List<Gift.NumAnimation> lottieList = giftId.getLottieList();
        if (lottieList == null || lottieList.size() <= 0)
            return images;

        for (int i = 0; i < lottieList.size(); i++) {
            // The name without ".zip" (needTail false) is the directory looked up here.
            // conversionRandomGiftDownInfo uses the same index and id with ".zip" for the archive.
            String randomGiftName = GiftUtil.getRandomGiftName(false, i, giftId.getId());
            File file = new File(SaveFileUtils.getGiftResPath() + File.separator + randomGiftName);
            if (file.exists()) {
                images.add(file.getAbsolutePath());
            } else {
                DownInfo downInfo = GiftUtil.conversionRandomGiftDownInfo(i, giftId.getId(), lottieList.get(i));
                downInfo.setGiftId(giftId.getId());
                GiftJsonParser.getInstance().downZipFile(downInfo);
            }
        }
        // The list keeps index order but leaves gaps for missing entries, so a position in it need
        // not equal its lottie index; it is empty for a null gift, type 0 or no lottie list.
        return images;
    }

    /**
     * The parameter is named like its type, so each `Gift.` call below is an instance call on the
     * argument.
     */
    public boolean checkSvgaRes(Gift Gift) {
        if (Gift == null || TextUtils.isEmpty(Gift.getId())) {
            return false;
        }
        // The file name comes from hashing mobilenewpath, the same URL that
        // conversionGiftRarDownInfo downloads.
        File file = new File(SaveFileUtils.getGiftResSvgaPath() + File.separator + MD5Utils.getMD5Str(Gift.getMobilenewpath()) + ".svga");
        if (file.exists()) {
            Gift.setSvgaPath(file.getAbsolutePath());
            return true;
        } else {
            // Only gtype "8" starts a download on a miss, with extraInfo set to 2 on the DownInfo.
            // Other gtypes just return false.
            if ("8".equals(Gift.getGtype())) {
                DownInfo downInfo = GiftUtil.conversionGiftRarDownInfo(Gift);
                downInfo.setExtraInfo(2);
                GiftJsonParser.getInstance().downZipFile(downInfo);
            }
        }
        return false;
    }

    /**
     * Both URL and md5 must be non-empty. The gift itself is dereferenced without a null check, so
     * it must not be null.
     */
    public boolean checkAlphaMp4Res(Gift gift, String mUrl, String mMd5) {
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mMd5)) {
            return false;
        }
        File file = new File(SaveFileUtils.getGiftResAlphaPath() + File.separator + MD5Utils.getMD5Str(mUrl) + ".mp4");
        // On a hit the gift gets the alpha MP4 path and numGiftType 3.
        if (file.exists()) {
            gift.setAlphaMp4Path(file.getAbsolutePath());
            gift.setNumGiftType(3);
            return true;
        } else {
            // The DownInfo from conversionMp4Alpha names the file with the same URL hash and
            // ".mp4" in the alpha directory, so a finished download is found on the next call.
            DownInfo downInfo = GiftUtil.conversionMp4Alpha(gift, mUrl, mMd5);
            downInfo.setGiftId(gift.getId());
            GiftJsonParser.getInstance().downZipFile(downInfo);
            DownInfo downInfo2 = GiftUtil.conversionMp4Alpha(gift, mUrl, mMd5);
            downInfo2.setGiftId(gift.getId());
            GiftJsonParser.getInstance().downZipFile(downInfo2);
        }

        return false;
    }

    public boolean checkLottieRes(Gift gift) {
        // Any non-null gift takes mobilenewpath as its lottie URL and is reported ready, and a
        // null gift returns false at the next check.
        if (gift != null) {
            gift.setLottieUrl(gift.getMobilenewpath());
            return true;
        }

        if (gift == null || TextUtils.isEmpty(gift.getId())) {
            return false;
        }

        File file = new File(SaveFileUtils.getGiftResPath() + File.separator + gift.getId());
        if (file.exists()) {
            gift.setLottieImagesPath(file.getAbsolutePath() + File.separator + "images");
            gift.setLottieJsonPath(file.getAbsolutePath() + File.separator + "data.json");
            return true;
        } else {
            if ("7".equals(gift.getGtype())) {
                //结婚手动去下载
                DownInfo downInfo = GiftUtil.conversionGiftRarDownInfo(gift);
                GiftJsonParser.getInstance().downZipFile(downInfo);
            }
        }
        return false;
    }

    /**
     * init chooses the first fixed id, otherwise the second. The bean's gtype is forced to "7" so
     * the gtype "7" download branches in this class apply to it. Null is returned when the parser
     * has no bean for the id.
     */
    public Gift getMarryGift(boolean init) {
        String marryReadyGiftId = "599000001";
        String marryStartGiftId = "599000002";
        Gift gift = GiftJsonParser.getInstance().getGiftBeanById(init ? marryReadyGiftId : marryStartGiftId);
        if (gift == null) {
            return null;
        }
        gift.setGtype("7");
        return gift;
    }

    /**
     * Returns true only when both fixed-id directories exist under the gift resource path.
     * Otherwise it returns false, and it queues downloads only if both beans are found, one for
     * each bean whose gtype is "7".
     */
    public boolean checkMarryGiftRes() {
        String marryReadyGiftId = "599000001";
        String marryStartGiftId = "599000002";
        File voiceGiftPath = new File(SaveFileUtils.getGiftResPath() + File.separator + marryReadyGiftId);
        File voiceGiftPath2 = new File(SaveFileUtils.getGiftResPath() + File.separator + marryStartGiftId);
        if (voiceGiftPath.exists() && voiceGiftPath2.exists()) {
            return true;
        } else {
            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(marryReadyGiftId);
            Gift giftBeanById2 = GiftJsonParser.getInstance().getGiftBeanById(marryStartGiftId);

            if (giftBeanById != null && giftBeanById2 != null) {
                if ("7".equals(giftBeanById.getGtype())) {
                    //结婚手动去下载
                    DownInfo downInfo = GiftUtil.conversionGiftRarDownInfo(giftBeanById);
                    GiftJsonParser.getInstance().downZipFile(downInfo);
                }

                if ("7".equals(giftBeanById2.getGtype())) {
                    //结婚手动去下载
                    DownInfo downInfo = GiftUtil.conversionGiftRarDownInfo(giftBeanById2);
                    GiftJsonParser.getInstance().downZipFile(downInfo);
                }
            }
        }

        return false;
    }
}
