// Stand-in for RongCloud IMLib 2.x (io.rong.imlib, not served): messages travel through the stand-in IM server (stubs/stubserver/im).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names a message type on the wire (value) and whether it is stored and counted as unread (flag). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Delivered only, never stored. */
    int STATUS = 0;
    /** Stored in the conversation. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread. */
    int ISCOUNTED = 3;

    String value();

    int flag() default ISCOUNTED;
}
