// Stand-in for RongCloud's parcel helpers (io.rong.common, not served).
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    /** Writes a string that may be null; readFromParcel reads it back. */
    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value != null ? 1 : 0);
        if (value != null) {
            out.writeString(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }
}
