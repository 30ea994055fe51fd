/*
 * Serializable profile of one user in a multi-user room, covering identity, looks, personal
 * details, room, level, guard list, album and seat. Most fields are strings, including flags and
 * numbers. Many have only getters, so they keep their defaults unless the object is filled from
 * outside this class. Nested static classes model the sub-objects: album covers, guard list,
 * current room, knight, lover, level, extension and new-user guide. compareTo and the private
 * seatOrder make a list of these beans sortable by seat.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The ordering comes only from seat, and equals and hashCode are not overridden here, so two
 * different users on the same seat compare as 0. A stable sort such as Collections.sort keeps
 * their earlier relative order, but a TreeSet or TreeMap built on this ordering would keep only
 * one of them.
 */
public class MultiUserBean implements Serializable, Comparable<MultiUserBean> {

    /**
     * isShowEdit, isFriend, isFav, isAnchor, showPerfect and similar flags are strings, not
     * booleans, so callers must compare their text.
     */
    private String isShowEdit;
    private String popupText;
    private String picuser;
    private String sex;
    private String area;
    private String city;
    private String cityName;
    private String birthday;
    private String alias;
    private String declaration;
    private String education;
    private String height;
    private String income;
    private String marriage;
    private String work;
    private String msgflag;
    // The blank bean MultiDataUtils puts on an empty seat reads uid "0", which the seat adapters take for nobody.
    private String uid = "0";
    private String isFriend;
    private String rid;
    private String anchorType;
    private String userType;
    private String isFav;
    private String isAnchor;
    private Safe safe;
    private String headPicUrl;
    private Lover lover;
    private LevelInfo level_info;
    private String coin6rank;
    private Knight knight;
    /**
     * age is stored as text beside birthday; nothing in this class derives one from the other.
     */
    private String age;
    private String userMood;
    private int[] prop;
    private String isRealName;
    private List<Covers> album_list;
    /**
     * workName, incomeName, marriageName and educationName sit beside work, income, marriage and
     * education, but this class does not map one set to the other.
     */
    private String workName;
    private String incomeName;
    private String marriageName;
    private String educationName;
    private OnRoom onRoom;
    private String showPerfect;
    private String isHello;
    private String channel;
    private String sound;
    private boolean secretType;
    private String video_template;
    private NewRegGuideInfoBean newRegGuideInfo;
    private String videoReg7day;
    private String flag;
    /**
     * seat is kept as text; compareTo reads it through seatOrder, which succeeds only on a plain
     * decimal integer.
     */
    private String seat;
    private ExtensionBean extension;
    private String wealthrank;
    private List<MyMinGamesBean> minigames;
    private String six_coin;
    private String six_wealth;
    private String showManagerMenu;
    /**
     * isHaveHost is an Integer rather than an int, so it can be null, and unboxing a null result
     * of getIsHaveHost into an int throws NullPointerException.
     */
    private Integer isHaveHost;
    private String is_certificate;
    private String onStudio;
    private String location;
    private String integral;
    private boolean official;
    private boolean selectLoveLight;

    /**
     * One album picture with a settable id and url; it is the element type of album_list.
     */
    public static class Covers implements Serializable {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds a single stick string; the outer bean can replace the whole object through
     * setExtension.
     */
    public static class ExtensionBean implements Serializable {
        private String stick;

        public String getStick() {
            return stick;
        }

        public void setStick(String stick) {
            this.stick = stick;
        }
    }

    /**
     * Groups propId, num and msg for newRegGuideInfo; num stays text, so any counting needs a
     * parse by the caller.
     */
    public static class NewRegGuideInfoBean implements Serializable {
        private String propId;
        private String num;
        private String msg;

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * safeNum and safeArr are set separately, and nothing here keeps safeNum equal to
     * safeArr.size(), so the two can disagree.
     */
    public static class Safe implements Serializable {
        private String safeNum;
        private List<SafePersonInfo> safeArr;

        public String getSafeNum() {
            return safeNum;
        }

        public void setSafeNum(String safeNum) {
            this.safeNum = safeNum;
        }

        public List<SafePersonInfo> getSafeArr() {
            return safeArr;
        }

        public void setSafeArr(List<SafePersonInfo> safeArr) {
            this.safeArr = safeArr;
        }
    }

    /**
     * One entry of Safe.safeArr, holding only a picuser string.
     */
    public static class SafePersonInfo implements Serializable {
        private String picuser;

        public String getPicuser() {
            return picuser;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }
    }

    /**
     * Its uid and rid are separate from the outer bean's fields and have no default, so they read
     * null until set, even when the outer uid reads "0".
     */
    public static class OnRoom implements Serializable {
        private String uid;
        private String rid;
        private String template;
        private String templateAlias;
        private String videoTemplate;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getTemplateAlias() {
            return templateAlias;
        }

        public void setTemplateAlias(String templateAlias) {
            this.templateAlias = templateAlias;
        }

        public String getVideoTemplate() {
            return videoTemplate;
        }

        public void setVideoTemplate(String videoTemplate) {
            this.videoTemplate = videoTemplate;
        }
    }

    /**
     * Read-only here: knight, uid and picuser have getters but no setters.
     */
    public static class Knight implements Serializable {
        private String knight;
        private String uid;
        private String picuser;

        public String getKnight() {
            return knight;
        }

        public String getUid() {
            return uid;
        }

        public String getPicuser() {
            return picuser;
        }
    }

    /**
     * Read-only pair of uid and picuser with no setters.
     */
    public static class Lover implements Serializable {
        private String uid;
        private String picuser;

        public String getUid() {
            return uid;
        }

        public String getPicuser() {
            return picuser;
        }
    }

    /**
     * Only level has a setter; level_intro and name can be filled only from outside this class.
     */
    public static class LevelInfo implements Serializable {
        private String level;
        private String level_intro;
        private String name;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevel_intro() {
            return level_intro;
        }

        public String getName() {
            return name;
        }
    }

    public String getIsShowEdit() {
        return isShowEdit;
    }

    public String getPopupText() {
        return popupText;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAlias() {
        return alias;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getEducation() {
        return education;
    }

    public String getHeight() {
        return height;
    }

    public String getIncome() {
        return income;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getWork() {
        return work;
    }

    public String getMsgflag() {
        return msgflag;
    }

    public String getUid() {
        return uid;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getRid() {
        return rid;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public String getUserType() {
        return userType;
    }

    public String getIsFav() {
        return isFav;
    }

    /**
     * Only the stored string changes; no other field of the bean is updated with it.
     */
    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public Safe getSafe() {
        return safe;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public Lover getLover() {
        return lover;
    }

    public LevelInfo getLevel_info() {
        return level_info;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public Knight getKnight() {
        return knight;
    }

    public String getAge() {
        return age;
    }

    public String getUserMood() {
        return userMood;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this bean; it is null
     * when prop was never filled.
     */
    public int[] getProp() {
        return prop;
    }

    public String getIsRealName() {
        return isRealName;
    }

    /**
     * Returns the stored list itself, or null; there is no setter, so only an outside fill gives
     * it content.
     */
    public List<Covers> getAlbum_list() {
        return album_list;
    }

    public String getWorkName() {
        return workName;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public String getMarriageName() {
        return marriageName;
    }

    public String getEducationName() {
        return educationName;
    }

    public OnRoom getOnRoom() {
        return onRoom;
    }

    public String getShowPerfect() {
        return showPerfect;
    }

    public String getIsHello() {
        return isHello;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSound() {
        return sound;
    }

    /**
     * secretType and official are primitive booleans, so each reads false both when it is really
     * false and when it was never filled.
     */
    public boolean isSecretType() {
        return secretType;
    }

    public String getVideo_template() {
        return video_template;
    }

    public NewRegGuideInfoBean getNewRegGuideInfo() {
        return newRegGuideInfo;
    }

    public String getVideoReg7day() {
        return videoReg7day;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Returns the raw text, which may be null or non-numeric; only compareTo, through seatOrder,
     * interprets it.
     */
    public String getSeat() {
        return seat;
    }

    public ExtensionBean getExtension() {
        return extension;
    }

    /**
     * Replaces the whole ExtensionBean; passing null clears it, and later getExtension calls
     * return null.
     */
    public void setExtension(ExtensionBean extension) {
        this.extension = extension;
    }

    /**
     * 按麦位 seat 从小到大排，没有麦位的排在后面
     */
    @Override
    public int compareTo(MultiUserBean o) {
        // Integer.compare is used rather than subtracting the two orders, because seatOrder can
        // return Integer.MAX_VALUE, and MAX_VALUE minus a negative seat would overflow and flip
        // the sign.
        return Integer.compare(seatOrder(), o.seatOrder());
    }

    /**
     * Turns seat into a sort key. "3" gives 3, and "-1" gives -1, which sorts ahead of "0". A
     * null, an empty string, " 3" with a space, "abc" or a number beyond int range makes
     * Integer.parseInt throw NumberFormatException. So seats "2", null and "1" sort as "1", "2",
     * null, and every non-numeric seat ties at the end.
     */
    private int seatOrder() {
        try {
            return Integer.parseInt(seat);
        } catch (NumberFormatException e) {
            // A seat string of "2147483647" parses to this same value, so it ties with the beans
            // that have no numeric seat.
            return Integer.MAX_VALUE;
        }
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public List<MyMinGamesBean> getMinigames() {
        return minigames;
    }

    public String getSix_coin() {
        return six_coin;
    }

    public String getSix_wealth() {
        return six_wealth;
    }

    public String getShowManagerMenu() {
        return showManagerMenu;
    }

    public Integer getIsHaveHost() {
        return isHaveHost;
    }

    public String getIs_certificate() {
        return is_certificate;
    }

    public String getOnStudio() {
        return onStudio;
    }

    public String getLocation() {
        return location;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setSelectLoveLight(boolean selectLoveLight) {
        this.selectLoveLight = selectLoveLight;
    }
}
