/*
 * Message carrying heat progress data: description, heat_num, difftm, num, item_num and status
 * strings, plus a btnRoute holding a remote function bean. It adds these to the MessageBean fields
 * and offers only plain getters and setters, so every count and time value stays an unparsed
 * string.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;

public class HeatMessageBean extends MessageBean {

    private String desc;
    private String heat_num;
    private String difftm;
    private String num;
    private String item_num;
    private String status;
    /**
     * Null when no button route has been set, so readers must check it before use.
     */
    private RemoteCommanderBean.RemoteFunctionBean btnRoute;

    public RemoteCommanderBean.RemoteFunctionBean getBtnRoute() {
        return btnRoute;
    }

    public String getDesc() {
        return desc;
    }

    public String getDifftm() {
        return difftm;
    }

    public String getHeat_num() {
        return heat_num;
    }

    public String getItem_num() {
        return item_num;
    }

    public String getNum() {
        return num;
    }

    public String getStatus() {
        return status;
    }

    public void setBtnRoute(RemoteCommanderBean.RemoteFunctionBean btnRoute) {
        this.btnRoute = btnRoute;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDifftm(String difftm) {
        this.difftm = difftm;
    }

    public void setHeat_num(String heat_num) {
        this.heat_num = heat_num;
    }

    public void setItem_num(String item_num) {
        this.item_num = item_num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
