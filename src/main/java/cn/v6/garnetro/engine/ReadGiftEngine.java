/*
 * Builds the gift-panel data: lists of WrapGiftType tabs holding Gift objects taken from the
 * GiftJsonParser singleton. getDisplayGiftTypeList copies every parser type except tags "12" and
 * "13". getVideoLoveGiftWraps instead picks gifts by id into a general tab, plus optional tag "11"
 * and "10" tabs. Both builders run decorateGifts, which sets each gift's corner-badge drawable and
 * the image url that matches the screen density. The result is kept in wrapGiftTypes and
 * stockGiftList is refilled on the way, while callCount makes a further call to either builder
 * throw IllegalStateException once a build has finished.
 */
package cn.v6.garnetro.engine;

import android.text.TextUtils;

import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class ReadGiftEngine {

    /**
     * Refilled by whichever builder runs. The same list object is handed out by getStockGiftList
     * and, in getVideoLoveGiftWraps, set as the tag "11" tab's list, so later changes show through
     * in all of them.
     */
    private List<Gift> stockGiftList = new ArrayList<>();

    /**
     * Result of the last build, null until one runs; both builders check it before throwing or
     * returning early.
     */
    private List<WrapGiftType> wrapGiftTypes;

    /**
     * Incremented at the end of each build; any value above zero makes further builds throw.
     */
    int callCount = 0;

    public ReadGiftEngine() {

        GiftJsonParser.getInstance();//提前初始化礼物数据解析

    }


    public List<WrapGiftType> getDisplayGiftTypeList(boolean isFromRoomAlbum, String fromwhere) {
        // A finished earlier build leaves callCount at 1 and wrapGiftTypes non-null, so calling
        // again throws rather than returning the cached list.
        if (callCount > 0 && wrapGiftTypes != null) {
            throw new IllegalStateException("\u65b9\u6cd5\u591a\u6b21\u8c03\u7528");
        }
        if (wrapGiftTypes != null && !wrapGiftTypes.isEmpty()) {
            LogUtils.e("ReadGiftEngine", "wrapGiftTypes size =" + wrapGiftTypes.size() + "wrapGiftTypes.  ");
            return wrapGiftTypes;
        }
        // Assigned before parsing, so if the try block fails part-way, the types added so far are
        // still returned and the call still counts as a build.
        wrapGiftTypes = new ArrayList<>();

        List<WrapGiftType> giftTypeList = null;
        try {
            GiftJsonParser giftJsonParser = GiftJsonParser.getInstance();
            giftTypeList = giftJsonParser.getWrapGiftList();
            for (int i = 0; i < giftTypeList.size(); i++) {
                WrapGiftType giftType = giftTypeList.get(i);
                if (!"12".equals(giftType.getTag()) && !"13".equals(giftType.getTag())) {
                    // Cloned before use so the tab kept here is a separate WrapGiftType from the
                    // one the parser holds.
                    giftType = giftType.clone();
                    boolean isNeedFilterGifts = false;
                    decorateGifts(fromwhere, giftType.getTypeGiftList(), isNeedFilterGifts);
                    if ("11".equals(giftType.getTag())) {
                        // Tag "11" gifts replace whatever stockGiftList held, so getStockGiftList
                        // reflects this build.
                        stockGiftList.clear();
                        stockGiftList.addAll(giftType.getTypeGiftList());

                    }
                    // A tag "11" tab is kept even when empty; any other tab is kept only if it has
                    // at least one gift, so a type with a null or empty list is dropped.
                    if ("11".equals(giftType.getTag()) || (giftType.getTypeGiftList() != null && !giftType.getTypeGiftList().isEmpty())) {
                        wrapGiftTypes.add(giftType);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Counted even when the try block threw, so a failed build still blocks later calls.
        callCount++;
        LogUtils.e("ReadGiftEngine", "wrapGiftTypes size =" + wrapGiftTypes.size());
        return wrapGiftTypes;
    }


    /**
     * 返回库存礼物列表
     */
    public List<Gift> getStockGiftList() {
        return stockGiftList;
    }


    /**
     * 为视频直播间
     * 获取送礼列表
     * 按调用顺序设置，调用一次后缓存结果
     */

    public List<WrapGiftType> getVideoLoveGiftWraps(final List<String> idList, final String fromWhere, final boolean isRoomAlbum) {
        // Throws on any call after a finished build by either method, so the cached branch at the
        // end is reached only while callCount is still zero.
        if (callCount > 0) {
            throw new IllegalStateException("\u65b9\u6cd5\u591a\u6b21\u8c03\u7528");
        }
        List<WrapGiftType> giftTypeList;
        if (wrapGiftTypes == null || wrapGiftTypes.isEmpty()) {
            // Emptied first because the tag "11" matches below are appended to it.
            stockGiftList.clear();
            giftTypeList = GiftJsonParser.getInstance().getWrapGiftList();

            LogUtils.e("ReadGiftEngine", "giftTypes size = " + giftTypeList.size());
            List<WrapGiftType> giftWraps = new ArrayList<>();//为了统一数据结构，即使最后只有一个普通礼物类型集合也封装到该list中
            List<Gift> resultGiftList = new ArrayList<>();
            List<Gift> newGiftList = new ArrayList<>();
            List<Gift> guardGiftList = new ArrayList<>();
            // Each id yields at most one gift. Types are scanned in parser order, skipping tag
            // "16", and the first gift whose id matches is cloned into the list for its tag, after
            // which both loops stop. An empty id matches nothing, and an id listed twice yields
            // two clones.
            for (String id : idList) {
                boolean isFindeIt = false;
                for (WrapGiftType type : giftTypeList) {
                    List<Gift> typeGiftList = type.getTypeGiftList();
                    String tag = type.getTag();
                    if ("16".equals(tag)){
                        continue;
                    }
                    if (typeGiftList != null && typeGiftList.size() > 0) {
                        for (Gift gift : typeGiftList) {
                            if (gift != null && !TextUtils.isEmpty(id)) {
                                if (!id.equals(gift.getId())) {
                                    continue;
                                }
                                try {
                                    if ("14".equals(tag)) {
                                        gift = (Gift) gift.clone();
                                        newGiftList.add(gift);
                                    } else if ("11".equals(tag)) {//库存礼物
                                        gift = (Gift) gift.clone();
                                        stockGiftList.add(gift);
                                    } else if ("10".equals(tag)) {//守护礼物
                                        gift = (Gift) gift.clone();
                                        guardGiftList.add(gift);
                                    } else {
                                        gift = (Gift) gift.clone();
                                        resultGiftList.add(gift);
                                    }
                                    isFindeIt = true;
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                    if (isFindeIt) {
                        break;
                    }
                }
            }

            if (newGiftList.size() > 0) {
                // Tag "14" gifts go in front before sorting; Collections.sort is stable, so they
                // stay ahead of other gifts with the same sort value.
                resultGiftList.addAll(0, newGiftList);
            }
            WrapGiftType typeL = new WrapGiftType();

            LogUtils.e("ReadGiftEngine", "before filter  newGiftList size =" + newGiftList.size());
            LogUtils.e("ReadGiftEngine", "before filter  resultGiftList size =" + resultGiftList.size());

            boolean isNeedFilterGifts = true;
            decorateGifts(fromWhere, resultGiftList, isNeedFilterGifts);


            LogUtils.e("ReadGiftEngine", "after filter  resultGiftList size =" + resultGiftList.size());

            // Sorts descending by numeric sort value, and a missing or non-numeric value counts as
            // 0. For example, sorts "12", "5" and "x" end up in that order.
            Collections.sort(resultGiftList, new Comparator<Gift>() {
                @Override
                public int compare(Gift o1, Gift o2) {
                    if (o2 != null && o1 != null) {
                        return parseIntSafely(o2.getSort())
                                - parseIntSafely(o1.getSort());
                    } else {
                        return 0;
                    }
                }
            });
            // This general tab with an empty tag is always the first entry, even when no id
            // matched.
            typeL.setTypeGiftList(resultGiftList);
            typeL.setTag("");
            typeL.setTagName("\u793c\u7269");
            giftWraps.add(typeL);



            if (stockGiftList != null && stockGiftList.size() > 0) {
                //计算是否包含多手势礼物并设置对应角标图
                decorateGifts(fromWhere, stockGiftList, isNeedFilterGifts);
                Collections.sort(stockGiftList, new Comparator<Gift>() {
                    @Override
                    public int compare(Gift o1, Gift o2) {
                        if (o2 != null && o1 != null) {
                            return parseIntSafely(o2.getSort()) - parseIntSafely(o1.getSort());
                        } else {
                            return 0;
                        }
                    }
                });
                WrapGiftType typeInRepo = new WrapGiftType();
                typeInRepo.setTag("11");
                typeInRepo.setTypeGiftList(stockGiftList);
                typeInRepo.setTagName("\u5e93\u5b58");
                giftWraps.add(typeInRepo);
            }

            // The tag "10" tab appears only for room album requests and only when some id matched
            // a tag "10" gift.
            if (isRoomAlbum && guardGiftList.size() > 0) {
                //计算是否包含多手势礼物并设置对应角标图
                decorateGifts(fromWhere, guardGiftList, isNeedFilterGifts);
                Collections.sort(guardGiftList, new Comparator<Gift>() {
                    @Override
                    public int compare(Gift o1, Gift o2) {
                        if (o2 != null && o1 != null) {
                            return parseIntSafely(o2.getSort())
                                    - parseIntSafely(o1.getSort());
                        } else {
                            return 0;
                        }
                    }
                });
                WrapGiftType typeInGuard = new WrapGiftType();
                typeInGuard.setTag("10");
                typeInGuard.setTypeGiftList(guardGiftList);
                typeInGuard.setTagName("\u5b88\u62a4");
                giftWraps.add(typeInGuard);
            }

            callCount++;
            wrapGiftTypes = giftWraps;
            return giftWraps;
        }
        LogUtils.e("ReadGiftEngine", "wrapGiftTypes size =" + wrapGiftTypes.size() + "wrapGiftTypes.  ");
        return wrapGiftTypes;
    }


    /**
     * Falls back to 0 for null, empty or non-numeric text, so such gifts rank as 0 in the
     * descending sorts.
     */
    private static int parseIntSafely(String src) {
        try {
            return Integer.parseInt(src);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Walks the list and sets resId and giftUrl on each gift in place; no gift is added or
     * removed.
     */
    private void decorateGifts(String fromWhere, List<Gift> resultGiftList, boolean isRoomAlbum) {
        ListIterator<Gift> iterator = resultGiftList.listIterator();
        // Read once per call because it picks which image size every gift in the list gets.
        int dpi = (int) DensityUtil.getScreenDensityDpi();
        int resId;
        while (iterator.hasNext()) {
            Gift gift = iterator.next();
            String labelName = gift.getLabelName();
            String labelType = gift.getLabelType();
            //多手势礼物按标签类型设置角标图
            if (!TextUtils.isEmpty(labelName) && isMultiTag(gift.getId()) && !TextUtils.isEmpty(labelType)) {
                resId = -1;
                // A one-character label takes the drawable ending in 1 and longer labels the one
                // ending in 2. labelType "1" to "4" pick green, red, purple or orange, and any
                // other value leaves resId at -1. For example, a one-character label with type "3"
                // gets gift_box_tag_bg_purple1.
                if (labelName.length() == 1) {
                    switch (labelType) {
                        case "1":
                            resId = R.drawable.gift_box_tag_bg_green1;
                            break;
                        case "2":
                            resId = R.drawable.gift_box_tag_bg_red1;
                            break;
                        case "3":
                            resId = R.drawable.gift_box_tag_bg_purple1;
                            break;
                        case "4":
                            resId = R.drawable.gift_box_tag_bg_orange1;
                            break;
                    }
                } else {
                    switch (labelType) {
                        case "1":
                            resId = R.drawable.gift_box_tag_bg_green2;
                            break;
                        case "2":
                            resId = R.drawable.gift_box_tag_bg_red2;
                            break;
                        case "3":
                            resId = R.drawable.gift_box_tag_bg_purple2;
                            break;
                        case "4":
                            resId = R.drawable.gift_box_tag_bg_orange2;
                            break;
                    }
                }
                gift.resId = resId;
            }
            if (gift.getMpic() != null) {//设置礼物图片对应的三种清晰度的url
                String url;
                // Up to 240 dpi uses img, up to 320 uses img2x, and anything above uses img3x, so
                // a 480 dpi screen gets the img3x url.
                if (dpi <= 240) {
                    url = gift.getMpic().getImg();
                } else if (dpi <= 320) {
                    url = gift.getMpic().getImg2x();
                } else {
                    url = gift.getMpic().getImg3x();
                }
                gift.giftUrl = url;
            }
        }
    }


    /**
     * True only when the id appears in the whitelist from MultiGiftWhiteListManager; empty ids are
     * rejected before the list is fetched.
     */
    private boolean isMultiTag(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }


        List<String> multiTagList = MultiGiftWhiteListManager.getMultiTagList();
        for (String s : multiTagList) {
            if (id.equals(s)) {
                return true;
            }
        }
        return false;
    }
}
