// Stand-in for RongCloud IMLib 2.x (io.rong.imlib, not served): messages travel through the stand-in IM server (stubs/stubserver/im).
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * A message body. Each subclass carries a MessageTag and a constructor taking the bytes its
 * encode() made.
 */
public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
