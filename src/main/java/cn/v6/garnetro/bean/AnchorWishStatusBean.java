/*
 * Models a wish-status reply as a tree of nested static classes. The root holds an isGetProp flag
 * string, an h5Url string, a WishInfoBean and a TypeConfigBean. WishInfoBean carries per-record
 * strings plus a MemoBean, which holds up to three MemoItemBean slots named one, two and three.
 * TypeConfigBean maps numeric JSON keys to strings through Gson's @SerializedName. Every leaf
 * value is a String, so numbers arrive as text and any missing branch is null.
 * AnchorWishWrapBean.parse walks root, wishInfo, memo and then one chosen slot of this tree.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.MessageBean;

import com.google.gson.annotations.SerializedName;

/**
 * The root extends nothing; only the nested WishInfoBean extends MessageBean.
 */
public class AnchorWishStatusBean {

    /**
     * isGetProp is a String, not a boolean, so callers must compare its text, and a missing key
     * leaves it null.
     */
    private String isGetProp;
    /**
     * This stays null when the source has no wish-info object. AnchorWishWrapBean.parse calls
     * getWishInfo().getMemo() directly, so it expects this field to be set.
     */
    private WishInfoBean wishInfo;
    /**
     * Like wishInfo, this is null when its object is absent from the source.
     */
    private TypeConfigBean typeConfig;
    private String h5Url;

    public String getIsGetProp() {
        return isGetProp;
    }

    public WishInfoBean getWishInfo() {
        return wishInfo;
    }

    public TypeConfigBean getTypeConfig() {
        return typeConfig;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setIsGetProp(String isGetProp) {
        this.isGetProp = isGetProp;
    }

    public void setWishInfo(WishInfoBean wishInfo) {
        this.wishInfo = wishInfo;
    }

    public void setTypeConfig(TypeConfigBean typeConfig) {
        this.typeConfig = typeConfig;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * Only typeConfig and wishInfo appear in the output; isGetProp and h5Url are left out.
     * TypeConfigBean has no toString override, so it prints in Object's default
     * class-name-and-hash form.
     */
    @NonNull
    @Override
    public String toString() {
        return "AnchorWishStatusBean{" +
                "typeConfig=" + typeConfig +
                ", wishInfo=" + wishInfo +
                '}';
    }

    /**
     * One wish record: eleven strings plus a MemoBean, built as a MessageBean. Counters such as
     * num and finishNum are kept as text, so any arithmetic needs the caller to parse them and to
     * handle null or non-numeric values.
     */
    public static class WishInfoBean extends MessageBean{
        private String uid;
        private String day;
        /**
         * Holds the three item slots; AnchorWishWrapBean.parse picks one of them by index 0, 1 or
         * 2.
         */
        private MemoBean memo;
        private String state;
        private String num;
        private String finishNum;
        private String updateTm;
        private String logid;
        private String addtm;
        private String dayTm;
        private String isOpen;

        public String getUid() {
            return uid;
        }

        public String getDay() {
            return day;
        }

        public MemoBean getMemo() {
            return memo;
        }

        public String getState() {
            return state;
        }

        public String getNum() {
            return num;
        }

        public String getFinishNum() {
            return finishNum;
        }

        public String getUpdateTm() {
            return updateTm;
        }

        public String getLogid() {
            return logid;
        }

        public String getAddtm() {
            return addtm;
        }

        public String getDayTm() {
            return dayTm;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setMemo(MemoBean memo) {
            this.memo = memo;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setFinishNum(String finishNum) {
            this.finishNum = finishNum;
        }

        public void setUpdateTm(String updateTm) {
            this.updateTm = updateTm;
        }

        public void setLogid(String logid) {
            this.logid = logid;
        }

        public void setAddtm(String addtm) {
            this.addtm = addtm;
        }

        public void setDayTm(String dayTm) {
            this.dayTm = dayTm;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        /**
         * Every string field is quoted, but memo is printed through MemoBean.toString unquoted, so
         * the output nests the full dump of each item slot.
         */
        @Override
        public String toString() {
            return "WishInfoBean{" +
                    "uid='" + uid + '\'' +
                    ", day='" + day + '\'' +
                    ", memo=" + memo +
                    ", state='" + state + '\'' +
                    ", num='" + num + '\'' +
                    ", finishNum='" + finishNum + '\'' +
                    ", updateTm='" + updateTm + '\'' +
                    ", logid='" + logid + '\'' +
                    ", addtm='" + addtm + '\'' +
                    ", dayTm='" + dayTm + '\'' +
                    ", isOpen='" + isOpen + '\'' +
                    '}';
        }

        /**
         * The three items are fixed fields rather than a list. Under Gson's field mapping, any key
         * other than one, two or three is skipped, and the order of the slots comes only from the
         * field names.
         */
        public static class MemoBean {
            /**
             * Any slot is null when its key is absent; AnchorWishWrapBean.parse checks the slot it
             * picks for null before reading it.
             */
            private MemoItemBean one;
            private MemoItemBean two;
            private MemoItemBean three;

            public MemoItemBean getOne() {
                return one;
            }

            public MemoItemBean getTwo() {
                return two;
            }

            public MemoItemBean getThree() {
                return three;
            }

            public void setOne(MemoItemBean one) {
                this.one = one;
            }

            public void setTwo(MemoItemBean two) {
                this.two = two;
            }

            public void setThree(MemoItemBean three) {
                this.three = three;
            }

            /**
             * Each slot is formatted by MemoItemBean.toString, and a null slot prints as the word
             * null.
             */
            @Override
            public String toString() {
                return "MemoBean{" +
                        "one=" + one +
                        ", two=" + two +
                        ", three=" + three +
                        '}';
            }

            /**
             * A single wish slot with fourteen string fields. AnchorWishWrapBean.parse reads five
             * of them. It always reads type, num and desc. It reads title as the wish name, or,
             * when type is "7", as the gift name alongside item.
             */
            public static class MemoItemBean{
                /**
                 * AnchorWishWrapBean compares this text against "0", "5", "7" and "8"; any other
                 * non-empty value takes the default branch there.
                 */
                private String type;
                private String num;
                private String item;  //礼物ID
                private String finishNum;
                private String state;
                private String winUid;
                private String pic;
                private String rid;
                private String alias;
                private String desc;
                private String btm;
                private String title;
                private String time;
                private String wishContent;

                public String getType() {
                    return type;
                }

                public String getNum() {
                    return num;
                }

                public String getItem() {
                    return item;
                }

                public String getFinishNum() {
                    return finishNum;
                }

                public String getState() {
                    return state;
                }

                public String getWinUid() {
                    return winUid;
                }

                public String getPic() {
                    return pic;
                }

                public String getRid() {
                    return rid;
                }

                public String getAlias() {
                    return alias;
                }

                public String getDesc() {
                    return desc;
                }

                public String getBtm() {
                    return btm;
                }

                public String getTitle() {
                    return title;
                }

                public String getTime() {
                    return time;
                }

                public String getWishContent() {
                    return wishContent;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public void setItem(String item) {
                    this.item = item;
                }

                public void setFinishNum(String finishNum) {
                    this.finishNum = finishNum;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public void setWinUid(String winUid) {
                    this.winUid = winUid;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setAlias(String alias) {
                    this.alias = alias;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setBtm(String btm) {
                    this.btm = btm;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setWishContent(String wishContent) {
                    this.wishContent = wishContent;
                }

                /**
                 * Only pic, alias, desc and title are wrapped in quotes; the other ten fields
                 * print bare.
                 */
                @Override
                public String toString() {
                    return "MemoItemBean{" +
                            "type=" + type +
                            ", num=" + num +
                            ", item=" + item +
                            ", finishNum=" + finishNum +
                            ", state=" + state +
                            ", winUid=" + winUid +
                            ", pic='" + pic + '\'' +
                            ", rid=" + rid +
                            ", alias='" + alias + '\'' +
                            ", desc='" + desc + '\'' +
                            ", btm=" + btm +
                            ", title='" + title + '\'' +
                            ", time=" + time +
                            ", wishContent=" + wishContent +
                            '}';
                }
            }
        }
    }

    public static class TypeConfigBean {
        /**
         * Gson reads and writes the name given in the annotation, so renaming the field keeps the
         * JSON key the same, while changing the annotation value breaks the mapping.
         */
        @SerializedName("1")
        private String type1;
        @SerializedName("2")
        private String type2;
        @SerializedName("3")
        private String type3;
        @SerializedName("5")
        private String type5;
        @SerializedName("6")
        private String type6;
        @SerializedName("7")
        private String type7;
        @SerializedName("8")
        private String type8;
        @SerializedName("9")
        private String type9;
        @SerializedName("10")
        private String type10;
        /**
         * Maps JSON key "11"; like the others, this field and getter names match the key number.
         */
        @SerializedName("11")
        private String type11;

        /**
         * Each getter returns null when its key was absent. There is no lookup by number, so a
         * caller that needs the string for a given type must call the matching getter itself.
         */
        public String getType1() {
            return type1;
        }

        public String getType2() {
            return type2;
        }

        public String getType3() {
            return type3;
        }

        public String getType5() {
            return type5;
        }

        public String getType6() {
            return type6;
        }

        public String getType7() {
            return type7;
        }

        public String getType8() {
            return type8;
        }

        public String getType9() {
            return type9;
        }

        public String getType10() {
            return type10;
        }

        public String getType11() {
            return type11;
        }

        public void setType1(String type1) {
            this.type1 = type1;
        }

        public void setType2(String type2) {
            this.type2 = type2;
        }

        public void setType3(String type3) {
            this.type3 = type3;
        }

        public void setType5(String type5) {
            this.type5 = type5;
        }

        public void setType6(String type6) {
            this.type6 = type6;
        }

        public void setType7(String type7) {
            this.type7 = type7;
        }

        public void setType8(String type8) {
            this.type8 = type8;
        }

        public void setType9(String type9) {
            this.type9 = type9;
        }

        public void setType10(String type10) {
            this.type10 = type10;
        }

        public void setType11(String type11) {
            this.type11 = type11;
        }
    }

}
