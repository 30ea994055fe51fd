package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 特别感谢的一组
 */
public class SpecialThanksBean implements Serializable {
    private String title;
    private List<Userlist> userlist;

    public String getTitle() {
        return title;
    }

    public List<Userlist> getUserlist() {
        return userlist;
    }

    public static class Userlist implements Serializable {
        private String alias;

        public String getAlias() {
            return alias;
        }
    }
}
