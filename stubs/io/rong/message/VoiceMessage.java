// Stand-in for RongCloud IMLib 2.x message types (io.rong.message, not served).
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** A voice message; the recording is named by its uri. */
@MessageTag(value = "RC:Voice", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private String uri;
    private String extra;

    /**
     * Reads only uri and extra; the SDK's voice message also carries the recording's duration,
     * which this stub drops.
     */
    public VoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            uri = json.optString("uri", null);
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            // An unreadable body leaves both fields empty.
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("uri", uri);
            json.put("extra", extra);
        } catch (JSONException e) {
            // Only strings are put, which cannot fail.
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(extra);
    }

    protected VoiceMessage(Parcel in) {
        uri = in.readString();
        extra = in.readString();
    }

    public static final Parcelable.Creator<VoiceMessage> CREATOR = new Parcelable.Creator<VoiceMessage>() {
        @Override
        public VoiceMessage createFromParcel(Parcel source) {
            return new VoiceMessage(source);
        }

        @Override
        public VoiceMessage[] newArray(int size) {
            return new VoiceMessage[size];
        }
    };
}
