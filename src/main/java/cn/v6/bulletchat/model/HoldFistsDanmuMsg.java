/*
 * Bus message with a type id and timestamp that wraps a FistDanmuBean, the type that
 * DraweeDanmuProxy's second constructor and convert overload take.
 */
package cn.v6.bulletchat.model;

import com.common.bus.BaseMsg;

public class HoldFistsDanmuMsg extends BaseMsg {

    private int typeID;

    private long tm;

    private FistDanmuBean content;

    public FistDanmuBean getContent() {

        return this.content;

    }

    public long getTm() {

        return this.tm;

    }

    public int getTypeID() {

        return this.typeID;

    }

    public void setContent(FistDanmuBean content) {

        this.content = content;

    }

    public void setTm(long tm) {

        this.tm = tm;

    }

    public void setTypeID(int typeID) {

        this.typeID = typeID;

    }

    @Override
    public String toString() {

        // The "MsgContent" label is also used by HoldFistsMsg, so log lines from the two look
        // alike.
        return "MsgContent{" +
                "typeID=" + typeID +
                ", tm=" + tm +
                ", content=" + content +
                '}';

    }

}
