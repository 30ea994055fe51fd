/*
 * Mutable bus event holding a socket message type id and its raw JSON text.
 */
package cn.v6.garnetro.v6library.event;

import androidx.annotation.NonNull;

import com.common.bus.BaseEvent;

public class SocketDataEvent extends BaseEvent {

    private String mJsonData;
    private int typeId;

    public SocketDataEvent(int typeId, String jsonData) {
        this.typeId = typeId;
        this.mJsonData = jsonData;
    }

    public String getJsonData() {
        return mJsonData;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setJsonData(String jsonData) {
        this.mJsonData = jsonData;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the JSON data. typeId is left out of the string.
        return "SocketDataEvent{" +
                "mJsonData='" + mJsonData + '\'' +
                '}';
    }
}
