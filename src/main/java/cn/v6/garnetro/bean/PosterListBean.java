/*
 * A getter-only list of nested PosterBean entries, each with id, poster and status strings.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可选的个人主页封面
 */
public class PosterListBean implements Serializable {
    private List<PosterBean> list;

    public List<PosterBean> getList() {
        return list;
    }

    public static class PosterBean implements Serializable {
        private String id;
        private String poster;
        private String status;

        public String getId() {
            return id;
        }

        public String getPoster() {
            return poster;
        }

        public String getStatus() {
            return status;
        }

        /**
         * status is the only PosterBean field with a setter, so it is the only one other code can
         * change through a method.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
