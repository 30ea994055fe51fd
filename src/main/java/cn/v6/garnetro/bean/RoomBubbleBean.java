/*
 * Serializable settings for one chat bubble. The type defaults to TYPE_FIRST_RECHARGE and showTime
 * defaults to 15000 ms, while the other fields stay null until they are set.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 房间聊天飞泡数据实体类
 *
 */
public class RoomBubbleBean implements Serializable{

    public static final String TYPE_FIRST_RECHARGE = "type_first_recharge";//首充飞泡
    /**
     * The two type constants differ in letter case, and String.equals is case-sensitive. A check
     * against type should therefore use the constant itself rather than retyped text.
     */
    public static final String TYPE_NEWCOMER_REGIST = "TYPE_NEWCOMER_REGIST" ;
    /**
     * 飞泡类型
     */
    private String type = TYPE_FIRST_RECHARGE;
    /**
     * 展示时间，毫秒
     */
    private long showTime = 15 * 1000;
    /**
     * 飞泡文字内容
     */
    private String msg;
    
    /**
     * Has no default and no link to type in this class, so it stays null unless setRegistUid is
     * called.
     */
    private String registUid ;
    
    private String  statisicName ; 

    public String getMsg() {
        return msg;
    }
    
    public  String  getRegistUid(){
        return  registUid;
    }

    public long getShowTime() {
        return showTime;
    }
    
    public String getStatisicName() {
        return statisicName;
    }

    public String getType() {
        return type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public void setRegistUid(String registUid) {
        this.registUid = registUid;
    }

    /**
     * Accepts any long without checking it. The default of 15 * 1000 gives 15000, so the value is
     * in milliseconds; for example, pass 5000 for five seconds.
     */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
    
    public void setStatisicName(String statisicName) {
        this.statisicName = statisicName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
