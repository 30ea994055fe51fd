/*
 * Models room notices parsed with Gson: a typeID plus a list of notice records. Each record holds
 * an id, a rid value, a publish time and an inner content object with fields such as from, to,
 * item, num and giftCoin. @SerializedName maps the JSON key content onto contentX at the outer
 * level and onto contentY one level down, and maps rid onto a field named uid. The Java names
 * therefore differ from the wire names. All four classes implement Serializable, so a parsed
 * notice can travel through Java serialization as one object graph.
 */
package cn.v6.garnetro.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RoomNoticeBean implements Serializable {

    /**
     * 进房、送礼、欢迎语
     */
    private static final long serialVersionUID = 7854288461062491263L;
    /**
     * Kept as a plain string; this class never checks it against the content it carries.
     */
    private String typeID;
    /**
     * Gson fills this field from the JSON key content, so the Java field can be renamed freely,
     * but changing the annotation value breaks parsing.
     */
    @SerializedName("content")
    private List<RoomNoticeOutBean> contentX;


    public List<RoomNoticeOutBean> getContentX() {
        return contentX;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setContentX(List<RoomNoticeOutBean> contentX) {
        this.contentX = contentX;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    @Override
    public String toString() {
        // Prints typeID quoted and the notice list through List.toString, which calls each
        // RoomNoticeOutBean's toString and so nests down to the inner content.
        return "RoomNoticeBean{" +
                "typeID='" + typeID + '\'' +
                ", contentX=" + contentX +
                '}';
    }

    public static class RoomNoticeOutBean implements Serializable {

        private String id;
        /**
         * The JSON key rid is read into a field named uid, so getUid returns whatever arrived
         * under rid. Renaming this field does not change which key is read.
         */
        @SerializedName("rid")
        private String uid;
        private String pubtime;
        /**
         * The key content appears at two levels. Here it holds an object mapped to
         * RoomNoticeInnerBean; at the outer level it holds an array mapped to a list.
         */
        @SerializedName("content")
        private RoomNoticeInnerBean contentY;

        public RoomNoticeInnerBean getContentY() {
            return contentY;
        }

        public String getId() {
            return id;
        }

        public String getPubtime() {
            return pubtime;
        }

        public String getUid() {
            return uid;
        }

        public void setContentY(RoomNoticeInnerBean contentY) {
            this.contentY = contentY;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "RoomNoticeOutBean{" +
                    "id='" + id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", pubtime='" + pubtime + '\'' +
                    ", contentY=" + contentY +
                    '}';
        }

        /**
         * This class, RoomNoticeOutBean and SuperRoad have no explicit serialVersionUID, so the
         * JVM derives one from each class's shape. Adding or removing fields makes previously
         * serialized instances unreadable.
         */
        public static class RoomNoticeInnerBean implements Serializable {

            private String msg;
            private String anonym; // 是否是匿名送礼 0否1是
            private String giftCoin; // 礼物的币价
            private String isShape;  //isShape=1 为纯图礼物
            private String url;
            private String h5url;
            private String show;
            /**
             * A nested object that stays null unless the data carries it. It is not printed by
             * toString, so it never shows in logs.
             */
            private SuperRoad superRoad;

            public String getAnonym() {
                return anonym;
            }

            public String getFrid() {
                return frid;
            }

            /**
             * These fields sit after some accessors, but declaration order changes nothing: Gson
             * and the accessors both bind them by name. Every one, including num, is a String that
             * the caller must parse.
             */
            private String type      ;
            private String from      ;
            private String frid      ;
            private String to        ;
            private String trid      ;
            private String item      ;
            private String num       ; // 数量
            private String tm        ;



            public String getFrom() {
                return from;
            }

            public String getGiftCoin() {
                return giftCoin;
            }

            public String getH5url() {
                return h5url;
            }

            public String getIsShape() {
                return isShape;
            }

            public String getItem() {
                return item;
            }

            public String getMsg() {
                return msg;
            }

            public String getNum() {
                return num;
            }

            public String getShow() {
                return show;
            }

            public SuperRoad getSuperRoad() {
                return superRoad;
            }

            public String getTm() {
                return tm;
            }

            public String getTo() {
                return to;
            }

            public String getTrid() {
                return trid;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setAnonym(String anonym) {
                this.anonym = anonym;
            }

            public void setFrid(String frid) {
                this.frid = frid;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public void setGiftCoin(String giftCoin) {
                this.giftCoin = giftCoin;
            }

            public void setH5url(String h5url) {
                this.h5url = h5url;
            }

            public void setIsShape(String isShape) {
                this.isShape = isShape;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setShow(String show) {
                this.show = show;
            }

            public void setSuperRoad(SuperRoad superRoad) {
                this.superRoad = superRoad;
            }

            public void setTm(String tm) {
                this.tm = tm;
            }

            public void setTo(String to) {
                this.to = to;
            }

            public void setTrid(String trid) {
                this.trid = trid;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                // type, frid, trid, item, num, tm, anonym, isShape and giftCoin are printed
                // without quotes, while the rest are quoted; superRoad is left out.
                return "RoomNoticeInnerBean{" +
                        "type=" + type +
                        ", from='" + from + '\'' +
                        ", frid=" + frid +
                        ", to='" + to + '\'' +
                        ", trid=" + trid +
                        ", item=" + item +
                        ", num=" + num +
                        ", tm=" + tm +
                        ", anonym=" + anonym +
                        ", isShape=" + isShape +
                        ", giftCoin=" + giftCoin +
                        ", url='" + url + '\'' +
                        ", h5url='" + h5url + '\'' +
                        ", msg='" + msg + '\'' +
                        ", show='" + show + '\'' +
                        '}';
            }
        }
    }


    /**
     * A static nested class of RoomNoticeBean rather than of the inner bean that references it.
     * Its two int fields default to 0 when the data omits them, so a real 0 cannot be told apart
     * from a missing value.
     */
    public static class SuperRoad implements Serializable {


        public int getSec() {
            return sec;
        }

        public int getStyle() {
            return style;
        }

        public void setSec(int sec) {
            this.sec = sec;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        private int style;
        private int sec;
    }


}
