/*
 * Holds what a touch on a rendered item resolves to: an integer code, a screen rectangle, and a
 * nested bundle of linkUrl, rid, uid and rtype strings. It is a plain data holder with no logic of
 * its own.
 */
package cn.v6.garnetro.surfaceanim.flybanner.utils.touch;

import android.graphics.Rect;

/**
 * TouchEntity 渲染触摸事件的对象
 */

public class TouchEntity {

    /**
     * Integer code that stays 0 until setWhat is called.
     */
    private int what;
    private TouchParameter touchParameter;
    /**
     * Holds the caller's Rect reference without copying it, so later changes to that Rect show
     * through here.
     */
    private Rect rect;

    public TouchEntity() {
    }

    /**
     * setRid and setUid return this and can be chained, as in setRid(r).setUid(u); setLinkUrl and
     * setRtype return void, so they must come last or stand alone.
     */
    public static class TouchParameter {
        /**
         * linkUrl, rid and uid are package-private, so code in this package can bypass the
         * setters; rtype is reachable only through its accessors.
         */
        String linkUrl;
        String rid;
        String uid;
        private String rtype;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getRid() {
            return rid;
        }

        public String getRtype() {
            return rtype;
        }

        public String getUid() {
            return uid;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public TouchParameter setRid(String rid) {
            this.rid = rid;
            return this;
        }

        public void setRtype(String rtype) {
            this.rtype = rtype;
        }

        public TouchParameter setUid(String uid) {
            this.uid = uid;
            return this;
        }
    }

    public Rect getRect() {
        return rect;
    }

    public TouchParameter getTouchParameter() {
        return touchParameter;
    }

    public int getWhat() {
        return what;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setTouchParameter(TouchParameter touchParameter) {
        this.touchParameter = touchParameter;
    }

    public void setWhat(int what) {
        this.what = what;
    }

}
