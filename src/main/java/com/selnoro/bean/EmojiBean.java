/*
 * Holds a version string and a RES value that groups EmojiType lists under the keys general, angel
 * and vip. Every accessor stores or returns the reference as is, with no checks or copies.
 */
package com.selnoro.bean;

import java.util.List;

public class EmojiBean {

    private String ver;
    private RES res;

    public RES getRes() {
        return res;
    }

    public String getVer() {
        return ver;
    }

    public void setRes(RES res) {
        this.res = res;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "EmojiBean{" +
                "ver='" + ver + '\'' +
                ", res=" + res +
                '}';
    }

    /**
     * RES is an inner, non-static class, so each instance is tied to an enclosing EmojiBean and
     * has to be created as outerBean.new RES().
     */
    public class RES {
        private List<EmojiType> general;
        private List<EmojiType> angel;
        private List<EmojiType> vip;

        public List<EmojiType> getAngel() {
            return angel;
        }

        public List<EmojiType> getGeneral() {
            return general;
        }

        public List<EmojiType> getVip() {
            return vip;
        }

        public void setAngel(List<EmojiType> angel) {
            this.angel = angel;
        }

        public void setGeneral(List<EmojiType> general) {
            this.general = general;
        }

        public void setVip(List<EmojiType> vip) {
            this.vip = vip;
        }

        @Override
        public String toString() {
            // Each list prints through its elements' EmojiType.toString, and a list left unset
            // prints as null.
            return "RES{" +
                    "general=" + general +
                    ", angel=" + angel +
                    ", vip=" + vip +
                    '}';
        }
    }
}
