// Stand-in for RongCloud IMLib 2.x message types (io.rong.message, not served).
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** An image message; the image is named by its uri. */
@MessageTag(value = "RC:Image", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private String imageUri;
    private String extra;

    /**
     * Reads only imageUri and extra; the SDK's image message also carries a thumbnail and the
     * sender's user info, which this stub drops.
     */
    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            imageUri = json.optString("imageUri", null);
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
            json.put("imageUri", imageUri);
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
        dest.writeString(imageUri);
        dest.writeString(extra);
    }

    protected ImageMessage(Parcel in) {
        imageUri = in.readString();
        extra = in.readString();
    }

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
