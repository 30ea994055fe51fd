/*
 * Immutable bus event that pairs a numeric type id with a content string, both set once through
 * the constructor.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 说明：6间聊天->云信聊天
 */
public class IM6ToIMSocketEvent extends BaseEvent {

    private int typeId;
    private String content;

    public IM6ToIMSocketEvent(int typeId, String content) {
        this.typeId = typeId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the typeId field, although the getter's name capitalizes it as ID.
     */
    public int getTypeID() {
        return typeId;
    }

    @Override
    public String toString() {
        return "IM6ToIMSocketEvent{" +
                "typeID=" + typeId +
                ", content='" + content + '\'' +
                '}';
    }
}
