/*
 * Holds petenList, a list of User entries that each have five String fields with getters and
 * setters. The list itself has a getter only.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class AnchorMinVoiceListBean implements Serializable {

    private List<User> petenList;

    /**
     * User is an inner class, not a static one. Creating one in Java code needs an enclosing
     * AnchorMinVoiceListBean instance, and each User keeps a reference to that instance.
     */
    public class User implements Serializable {
        private String uid;
        private String alias;
        private String picuser;
        private String behavior;
        private String nowBehavior;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public String getBehavior() {
            return behavior;
        }

        public void setBehavior(String behavior) {
            this.behavior = behavior;
        }

        public String getNowBehavior() {
            return nowBehavior;
        }

        public void setNowBehavior(String nowBehavior) {
            this.nowBehavior = nowBehavior;
        }
    }

    /**
     * Returns the stored list itself, or null when no list was filled in.
     */
    public List<User> getPetenList() {
        return petenList;
    }
}
