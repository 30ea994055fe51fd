/*
 * Holds one gift's data as plain fields: Strings, ints, longs, booleans, two PicMulti values, and
 * lists of the nested NumAnimation, NumAnimationNew and SendNum types. Most fields are private
 * with both a getter and a setter. Some have only a getter. Six (stockExtm, resId, giftUrl,
 * stockNum, index, sequence) are public and used without accessors. clone returns the inherited
 * copy already typed as Gift.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Extending MessageBean lets a Gift stand wherever a MessageBean is expected. Cloneable is what
 * allows the inherited clone called at the end to copy it.
 */
public class Gift extends MessageBean implements Cloneable {

    /**
     * frid, item, num, fid, tid, trid, groupnum and effect are ints, so they read 0 until set,
     * while the String fields read null.
     */
    private int frid;
    private int item;
    /**
     * spic and mpic are PicMulti values with getters only; nothing in this class sets them.
     */
    private PicMulti spic;
    private String title;
    private PicMulti mpic;
    private String gtype;
    /**
     * price is a String, so any arithmetic on it needs the caller to parse it, and a missing price
     * is null rather than zero.
     */
    private String price;
    private int num;
    private String id;
    /**
     * prop, continuous and the other booleans start false; userSignal is the only exception.
     */
    private boolean prop;
    private int dynamicPriority;
    private String lottieJsonPath;
    private String lottieImagesPath;
    private String showItem;
    private String anigift;
    private String anigiftmd5;
    /**
     * numanimationnew and donghua share the element type NumAnimationNew, while numanimation and
     * lottieList share NumAnimation. Each list is stored and returned as the same reference, so
     * editing a returned list changes this gift.
     */
    private List<NumAnimationNew> numanimationnew;
    private List<NumAnimation> numanimation;
    private List<NumAnimation> lottieList;
    private String mobilenewpath;
    private String mobilenewpathmd5;
    private int numGiftType;
    private String bgPic;
    private String propMsg;
    private String propType;
    private String toName;
    private String byName;
    private String lottieUrl;
    private String svgaPath;
    private List<NumAnimationNew> donghua;
    private String alphaMp4Path;
    /**
     * msgflag, msgnum, uids, cid, intro, introurl, eventTitle, sendNumList, sort, labelName and
     * labelType have getters but no setters, so nothing in this class writes them.
     */
    private String msgflag;
    private String msgnum;
    private String uids;
    private String cid;
    private String intro;
    /**
     * stockExtm is a public long with no accessors and is read and written directly. It reads 0
     * until assigned.
     */
    public long stockExtm;
    private String introurl;
    private String eventTitle;
    /**
     * sendNumList holds SendNum entries and is returned as it is stored, so it may be null.
     */
    private List<SendNum> sendNumList;
    private String sort;
    private String labelName;
    private String labelType;
    /**
     * resId and giftUrl are public fields without accessors. resId reads 0 and giftUrl reads null
     * until assigned.
     */
    public int resId;
    public String giftUrl;
    private String from;
    private String coin6Rank;
    private int fid;
    private String msg;
    private int groupnum;
    private int effect;
    private boolean continuous;
    /**
     * countinueId keeps this spelling in its getter and setter too, so callers must use
     * getCountinueId and setCountinueId.
     */
    private long countinueId;
    /**
     * isInventory is an int despite its is- prefix. getIsInventory returns the int as stored,
     * which is 0 when unset.
     */
    private int isInventory;
    private int tid;
    private String to;
    private int trid;
    private String toPic;
    private String byPic;
    private String giftCoin;
    private int priority;
    /**
     * userSignal alone starts true, so a new Gift reports isUserSignal() true until
     * setUserSignal(false) is called.
     */
    private boolean userSignal = true;
    private String link;
    private String linktuid;
    private String linktype;
    /**
     * stockNum, index and sequence are public like resId. They are read and written without
     * accessors and start at 0.
     */
    public int stockNum;
    public int index;
    public long sequence;
    /**
     * alphaMp4Url sits beside alphaMp4Path. They are separate fields with separate accessors, and
     * neither is derived from the other.
     */
    private String alphaMp4Url;

    /**
     * Each NumAnimation holds only Strings, min and max included, so a check such as whether a
     * count lies between min and max needs them parsed first. A null min or max is simply returned
     * as null.
     */
    public static class NumAnimation implements Serializable {
        private String num;
        private String type;
        private String url;
        private String md5;
        private String min;
        private String max;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }

    /**
     * Carries the same min, max, type, url and md5 as NumAnimation, plus srank, erank and a
     * rankList of RankBean entries. Each entry repeats type, url, md5, srank and erank.
     */
    public static class NumAnimationNew implements Serializable {

        /**
         * RankBean has getters only, so its values cannot be changed through this class.
         */
        public static class RankBean implements Serializable {
            private String type;
            private String url;
            private String md5;
            private String srank;
            private String erank;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getMd5() {
                return md5;
            }

            public String getSrank() {
                return srank;
            }

            public String getErank() {
                return erank;
            }
        }

        private String min;
        private String max;
        private String type;
        private String url;
        private String md5;
        private String srank;
        private String erank;
        /**
         * rankList is null until set, and setRankList keeps the given list rather than copying it.
         */
        private List<RankBean> rankList;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getSrank() {
            return srank;
        }

        public void setSrank(String srank) {
            this.srank = srank;
        }

        public String getErank() {
            return erank;
        }

        public void setErank(String erank) {
            this.erank = erank;
        }

        public List<RankBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankBean> rankList) {
            this.rankList = rankList;
        }
    }

    public int getFrid() {
        return frid;
    }

    public void setFrid(int frid) {
        this.frid = frid;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public PicMulti getSpic() {
        return spic;
    }

    /**
     * title, like price further down, has a getter but no setter in this class.
     */
    public String getTitle() {
        return title;
    }

    public PicMulti getMpic() {
        return mpic;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public String getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isProp() {
        return prop;
    }

    public void setProp(boolean prop) {
        this.prop = prop;
    }

    public int getDynamicPriority() {
        return dynamicPriority;
    }

    public void setDynamicPriority(int dynamicPriority) {
        this.dynamicPriority = dynamicPriority;
    }

    public String getLottieJsonPath() {
        return lottieJsonPath;
    }

    public void setLottieJsonPath(String lottieJsonPath) {
        this.lottieJsonPath = lottieJsonPath;
    }

    public String getLottieImagesPath() {
        return lottieImagesPath;
    }

    public void setLottieImagesPath(String lottieImagesPath) {
        this.lottieImagesPath = lottieImagesPath;
    }

    public String getShowItem() {
        return showItem;
    }

    public void setShowItem(String showItem) {
        this.showItem = showItem;
    }

    public String getAnigift() {
        return anigift;
    }

    public void setAnigift(String anigift) {
        this.anigift = anigift;
    }

    public String getAnigiftmd5() {
        return anigiftmd5;
    }

    public void setAnigiftmd5(String anigiftmd5) {
        this.anigiftmd5 = anigiftmd5;
    }

    public List<NumAnimationNew> getNumanimationnew() {
        return numanimationnew;
    }

    public void setNumanimationnew(List<NumAnimationNew> numanimationnew) {
        this.numanimationnew = numanimationnew;
    }

    public List<NumAnimation> getNumanimation() {
        return numanimation;
    }

    public void setNumanimation(List<NumAnimation> numanimation) {
        this.numanimation = numanimation;
    }

    public List<NumAnimation> getLottieList() {
        return lottieList;
    }

    public void setLottieList(List<NumAnimation> lottieList) {
        this.lottieList = lottieList;
    }

    public String getMobilenewpath() {
        return mobilenewpath;
    }

    public void setMobilenewpath(String mobilenewpath) {
        this.mobilenewpath = mobilenewpath;
    }

    public String getMobilenewpathmd5() {
        return mobilenewpathmd5;
    }

    public void setMobilenewpathmd5(String mobilenewpathmd5) {
        this.mobilenewpathmd5 = mobilenewpathmd5;
    }

    public int getNumGiftType() {
        return numGiftType;
    }

    public void setNumGiftType(int numGiftType) {
        this.numGiftType = numGiftType;
    }

    public String getBgPic() {
        return bgPic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public String getPropMsg() {
        return propMsg;
    }

    public void setPropMsg(String propMsg) {
        this.propMsg = propMsg;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getByName() {
        return byName;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public String getSvgaPath() {
        return svgaPath;
    }

    public void setSvgaPath(String svgaPath) {
        this.svgaPath = svgaPath;
    }

    public List<NumAnimationNew> getDonghua() {
        return donghua;
    }

    public void setDonghua(List<NumAnimationNew> donghua) {
        this.donghua = donghua;
    }

    public String getAlphaMp4Path() {
        return alphaMp4Path;
    }

    public void setAlphaMp4Path(String alphaMp4Path) {
        this.alphaMp4Path = alphaMp4Path;
    }

    public String getMsgflag() {
        return msgflag;
    }

    public String getMsgnum() {
        return msgnum;
    }

    public String getUids() {
        return uids;
    }

    public String getCid() {
        return cid;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntrourl() {
        return introurl;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public List<SendNum> getSendNumList() {
        return sendNumList;
    }

    public String getSort() {
        return sort;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelType() {
        return labelType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCoin6Rank() {
        return coin6Rank;
    }

    public void setCoin6Rank(String coin6Rank) {
        this.coin6Rank = coin6Rank;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getGroupnum() {
        return groupnum;
    }

    public void setGroupnum(int groupnum) {
        this.groupnum = groupnum;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public long getCountinueId() {
        return countinueId;
    }

    public void setCountinueId(long countinueId) {
        this.countinueId = countinueId;
    }

    public int getIsInventory() {
        return isInventory;
    }

    public void setIsInventory(int isInventory) {
        this.isInventory = isInventory;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getTrid() {
        return trid;
    }

    public void setTrid(int trid) {
        this.trid = trid;
    }

    public String getToPic() {
        return toPic;
    }

    public void setToPic(String toPic) {
        this.toPic = toPic;
    }

    public String getByPic() {
        return byPic;
    }

    public void setByPic(String byPic) {
        this.byPic = byPic;
    }

    public String getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(String giftCoin) {
        this.giftCoin = giftCoin;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isUserSignal() {
        return userSignal;
    }

    public void setUserSignal(boolean userSignal) {
        this.userSignal = userSignal;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinktuid() {
        return linktuid;
    }

    public void setLinktuid(String linktuid) {
        this.linktuid = linktuid;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getAlphaMp4Url() {
        return alphaMp4Url;
    }

    public void setAlphaMp4Url(String alphaMp4Url) {
        this.alphaMp4Url = alphaMp4Url;
    }

    /**
     * Casts the inherited clone's result to Gift so callers need no cast. The exception stays
     * declared, so callers must still catch or pass on CloneNotSupportedException even though Gift
     * implements Cloneable.
     */
    @Override
    public Gift clone() throws CloneNotSupportedException {
        return (Gift) super.clone();
    }
}
