/*
 * Bus message with a type id and timestamp that wraps a HoldFistsBean. It has the same shape as
 * HoldFistsDanmuMsg but a different content type.
 */
package cn.v6.bulletchat.model;

import com.common.bus.BaseMsg;
import com.v6.room.bean.HoldFistsBean;

public class HoldFistsMsg extends BaseMsg {

    private int typeID;

    private long tm;

    private HoldFistsBean content;

    public HoldFistsBean getContent() {

        return this.content;

    }

    public long getTm() {

        return this.tm;

    }

    public int getTypeID() {

        return this.typeID;

    }

    public void setContent(HoldFistsBean content) {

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

        // The label matches HoldFistsDanmuMsg's, so the printed content is the main way to tell
        // these messages apart in logs.
        return "MsgContent{" +
                "typeID=" + typeID +
                ", tm=" + tm +
                ", content=" + content +
                '}';

    }

}
