/*
 * Models one benefit lottery attached to a feed item, holding its state, end time, the sender's
 * profile, display text and image, and the list of winners. DynamicItemBean keeps a list of these
 * and reads only the first entry's etm to compute remaining time. DynamicApi.getAwardUsers returns
 * one of these wrapped in HttpContentBean.
 */
package cn.v6.dynamic.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class DynamicLottery implements Serializable {
    private String isEnd;//是否 0显示 1结束状态
    /**
     * Parsed by DynamicItemBean.getLotteryInfo as whole seconds: it is multiplied by 1000 and
     * compared with System.currentTimeMillis. It must hold digits only, or that method throws
     * NumberFormatException.
     */
    private String etm;
    private String from_uid;
    private String from_alias;
    private String from_picuser;
    private String from_rid;
    private String msg;
    private String title;
    private String picurl;
    /**
     * Winners, each a DynamicLotteryAwardUser; null unless filled in.
     */
    private List<DynamicLotteryAwardUser> awardUser;
    private String itemId;
    private boolean isStop;//0没有停止状态 1是停止状态
    /**
     * Kept as a string, so parse it before doing arithmetic.
     */
    private String nums;
    private String gameId;


    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public List<DynamicLotteryAwardUser> getAwardUser() {
        return awardUser;
    }

    public void setAwardUser(List<DynamicLotteryAwardUser> awardUser) {
        this.awardUser = awardUser;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getEtm() {
        return etm;
    }

    public void setEtm(String etm) {
        this.etm = etm;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public String getFrom_alias() {
        return from_alias;
    }

    public void setFrom_alias(String from_alias) {
        this.from_alias = from_alias;
    }

    public String getFrom_picuser() {
        return from_picuser;
    }

    public void setFrom_picuser(String from_picuser) {
        this.from_picuser = from_picuser;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    @NonNull
    public String toString() {
        // Leaves out awardUser, isStop and gameId, so log lines show neither winners nor stop
        // state.
        return "DynamicLottery{" +
                "isEnd='" + isEnd + '\'' +
                ", etm='" + etm + '\'' +
                ", from_uid='" + from_uid + '\'' +
                ", from_alias='" + from_alias + '\'' +
                ", from_picuser='" + from_picuser + '\'' +
                ", from_rid='" + from_rid + '\'' +
                ", msg='" + msg + '\'' +
                ", title='" + title + '\'' +
                ", picurl='" + picurl + '\'' +
                ", itemId='" + itemId + '\'' +
                ", nums='" + nums + '\'' +
                '}';
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
