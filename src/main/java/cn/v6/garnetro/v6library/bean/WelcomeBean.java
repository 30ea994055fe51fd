/*
 * Welcome message for a user entering a room. It extends MessageBean with the entrant's name, room
 * and identity fields, mount and car images, certification and guard codes, and an entrance-effect
 * code with its local animation path, plus a nested EffectInfo describing the effect. Values are
 * set through setters and read through getters with no validation, and unset fields stay null or
 * 0. The listGod flag is transient and lives only in memory. toString lists every field, including
 * the nested EffectInfo through its own toString.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * description：";"话欢迎消息message的实例
 */
public class WelcomeBean extends MessageBean {

    /**
     * A shared static String, one value for every instance; comparing it with another String field
     * needs equals, not ==.
     */
    public static String EFFECT_ID_CHARGE = "1";

    /**
     * Java serialization uses this stamp to match stored data to this class; changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String msg;
    private String prop;
    private String alias;
    private String rid;
    private int driver; // 坐骑
    private String priv; // 管理员
    private String pngcar; // 车
    private String rn;
    private String sf;
    private String rich;
    private String uid;
    private int cardType; //  是否认证 则添加认证图标（0->不认证 1->个人认证 2->企业认证）只用以显示
    private int guardType; // 0代表普通用户：1代表守护用户 2代表守护团体用户
    private int enterType; //入场特效类型（0->无 1->MVP 2->SVIP 3->SVGA)
    private String enterMsg;
    private String svgaLocalPath; //svga动画本地路径 不需要传给服务器
    private String effect_id;
    /**
     * Because the field is transient, Java serialization skips it, so a deserialized copy reads
     * false until setListGod is called again.
     */
    private transient boolean listGod;
    /**
     * EffectInfo is an inner (non-static) class, so a value for this field must be created through
     * an enclosing WelcomeBean instance, for example outer.new EffectInfo().
     */
    private EffectInfo effect_info;
    private String eventDesc;//站内信事件，瓶子

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProp() {
        return prop;
    }

    public String getAlias() {
        return alias;
    }

    public String getRid() {
        return rid;
    }

    public int getDriver() {
        return driver;
    }

    public void setDriver(int driver) {
        this.driver = driver;
    }

    public String getPriv() {
        return priv;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }

    public String getPngcar() {
        return pngcar;
    }


    public String getRn() {
        return rn;
    }


    public String getUid() {
        return uid;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setPngcar(String pngcar) {
        this.pngcar = pngcar;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public String getRich() {
        return rich;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getGuardType() {
        return guardType;
    }

    public String getEnterMsg() {
        return enterMsg;
    }

    public void setEnterMsg(String enterMsg) {
        this.enterMsg = enterMsg;
    }

    public String getEffect_id() {
        return effect_id;
    }

    public void setEffect_id(String effect_id) {
        this.effect_id = effect_id;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public boolean isListGod() {
        return listGod;
    }

    public void setListGod(boolean listGod) {
        this.listGod = listGod;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getSvgaLocalPath() {
        return svgaLocalPath;
    }

    public void setSvgaLocalPath(String svgaLocalPath) {
        this.svgaLocalPath = svgaLocalPath;
    }

    public EffectInfo getEffect_info() {
        return effect_info;
    }

    public void setEffect_info(EffectInfo effect_info) {
        this.effect_info = effect_info;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    /**
     * Details of one entrance effect, with every attribute kept as a String, including weight,
     * isTopShow and ver, so callers parse or compare the text themselves. Because the class is
     * non-static, each instance holds a reference to the WelcomeBean that created it.
     */
    public class EffectInfo {
        private String effectid;
        private String name;
        private String weight;
        private String isTopShow;
        private String wordColour;
        private String ver;

        public String getEffectid() {
            return effectid;
        }

        public void setEffectid(String effectid) {
            this.effectid = effectid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getIsTopShow() {
            return isTopShow;
        }

        public void setIsTopShow(String isTopShow) {
            this.isTopShow = isTopShow;
        }

        public String getWordColour() {
            return wordColour;
        }

        public void setWordColour(String wordColour) {
            this.wordColour = wordColour;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        /**
         * Produces quoted text of all six fields; WelcomeBean.toString embeds this text after
         * effect_info=.
         */
        @Override
        public String toString() {
            return "EffectInfo{" +
                    "effectid='" + effectid + '\'' +
                    ", name='" + name + '\'' +
                    ", weight='" + weight + '\'' +
                    ", isTopShow='" + isTopShow + '\'' +
                    ", wordColour='" + wordColour + '\'' +
                    ", ver='" + ver + '\'' +
                    '}';
        }
    }

    /**
     * Debug text of every field, with primitives unquoted; a null effect_info prints as null,
     * otherwise it prints the nested EffectInfo text.
     */
    @Override
    public String toString() {
        return "WelcomeBean{" +
                "msg='" + msg + '\'' +
                ", prop='" + prop + '\'' +
                ", alias='" + alias + '\'' +
                ", rid='" + rid + '\'' +
                ", driver=" + driver +
                ", priv='" + priv + '\'' +
                ", pngcar='" + pngcar + '\'' +
                ", rn='" + rn + '\'' +
                ", sf='" + sf + '\'' +
                ", rich='" + rich + '\'' +
                ", uid='" + uid + '\'' +
                ", cardType=" + cardType +
                ", guardType=" + guardType +
                ", enterType=" + enterType +
                ", enterMsg='" + enterMsg + '\'' +
                ", svgaLocalPath='" + svgaLocalPath + '\'' +
                ", effect_id='" + effect_id + '\'' +
                ", listGod=" + listGod +
                ", effect_info=" + effect_info +
                ", eventDesc='" + eventDesc + '\'' +
                '}';
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    /**
     * Static accessor for the serialization constant, so it always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
