// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit.mention;

import android.widget.EditText;

import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;

/** Puts "@name " into the input box of the conversation on screen. */
public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private WeakReference<EditText> input = new WeakReference<>(null);

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /** The input bar of the conversation on screen registers its box here. */
    public void setInput(EditText editText) {
        input = new WeakReference<>(editText);
    }

    public void mentionMember(UserInfo userInfo) {
        EditText editText = input.get();
        if (editText == null || userInfo == null) {
            return;
        }
        editText.getText().insert(editText.getSelectionStart() < 0 ? editText.length() : editText.getSelectionStart(),
                "@" + userInfo.getName() + " ");
    }
}
