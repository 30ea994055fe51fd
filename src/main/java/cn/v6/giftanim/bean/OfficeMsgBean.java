/*
 * Wraps an int type id and one OfficeContentBean; toString prints both, nesting the content's own
 * toString, or null when no content is set.
 */
package cn.v6.giftanim.bean;

import com.common.bus.BaseMsg;

public class OfficeMsgBean extends BaseMsg {

    private int typeID;
    private OfficeContentBean content;

    public OfficeContentBean getContent() {
        return content;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setContent(OfficeContentBean content) {
        this.content = content;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    @Override
    public String toString() {
        return "OfficeMsgBean{" +
                "typeID=" + typeID +
                ", content=" + content +
                '}';
    }
}
