// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that turns web addresses, e-mail addresses and phone numbers into links. */
public class AutoLinkTextView extends TextView {
    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }
}
