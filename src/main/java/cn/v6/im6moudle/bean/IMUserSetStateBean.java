/*
 * Holds a user's message settings: three on/off switches as strings, per-group reminder states,
 * and lists of pinned fan groups and pinned uids. Reminder and Topping are inner, non-static
 * classes. Each instance of them keeps a hidden reference to an IMUserSetStateBean and can only be
 * created through one.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息设置状态bean
 */
public class IMUserSetStateBean implements Serializable {
    /**
     * Each switch stays a string; nothing here converts "1" or "0" to a boolean.
     */
    private String privChat; //陌生人1开启 0关闭
    private String friend;   // 好友1开启 0关闭
    private String stranger; //关注1开启 0关闭
    /**
     * May be null or empty; toString then prints null or [].
     */
    private List<Reminder> reminder; //群消息设置
    private Topping topping; //置顶用户设置


    public String getPrivChat() {
        return privChat;
    }

    public void setPrivChat(String privChat) {
        this.privChat = privChat;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getStranger() {
        return stranger;
    }

    public void setStranger(String stranger) {
        this.stranger = stranger;
    }

    public List<Reminder> getReminder() {
        return reminder;
    }

    public void setReminder(List<Reminder> reminder) {
        this.reminder = reminder;
    }

    public Topping getTopping() {
        return topping;
    }

    public void setTopping(Topping topping) {
        this.topping = topping;
    }

    /**
     * Package-private, so code outside cn.v6.im6moudle.bean receives Reminder objects through
     * getReminder but cannot name the type.
     */
    class Reminder implements Serializable {
        private String gid; //群板块id
        private String state; //状态 0关闭，1开启

        @Override
        public String toString() {
            return "Reminder{" +
                    "gid='" + gid + '\'' +
                    ", state='" + state + '\'' +
                    '}';
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

   /**
    * Because this is an inner class, serializing a Topping also serializes its enclosing
    * IMUserSetStateBean.
    */
   public class Topping implements Serializable {
        List<String> fansGroup;    //置顶的粉丝群id（列表）
        List<String> topUidAry;    //置顶的uid（列表）

        public List<String> getFansGroup() {
            return fansGroup;
        }

        public void setFansGroup(List<String> fansGroup) {
            this.fansGroup = fansGroup;
        }

        public List<String> getTopUidAry() {
            return topUidAry;
        }

        public void setTopUidAry(List<String> topUidAry) {
            this.topUidAry = topUidAry;
        }

        @Override
        public String toString() {
            return "Topping{" +
                    "fansGroup=" + fansGroup +
                    ", topUidAry=" + topUidAry +
                    '}';
        }
    }

    /**
     * Builds its text from each Reminder's and the Topping's own toString, so nested values print
     * in full; a null topping prints as null.
     */
    @Override
    public String toString() {
        return "IMUserSetStateBean{" +
                "privChat='" + privChat + '\'' +
                ", friend='" + friend + '\'' +
                ", stranger='" + stranger + '\'' +
                ", reminder=" + reminder +
                ", topping=" + topping +
                '}';
    }
}
