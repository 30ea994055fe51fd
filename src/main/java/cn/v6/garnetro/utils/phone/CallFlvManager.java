/*
 * Holds one fixed stream title for a call and answers stream-switching queries against it: it
 * offers no other stream, matches a title only against the stored one, and reports status -1 while
 * that title is empty.
 */
package cn.v6.garnetro.utils.phone;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class CallFlvManager implements FlvInterface {
    private String currentFlv = "";
    @Override
    public boolean isChangeable() {
        return false;
    }

    @Override
    public String getNextFlv() {
        return "";
    }

    @Override
    public String getCurrentFlv() {
        return currentFlv;
    }

    public void init(String currentFlvTitle) {
        this.currentFlv = currentFlvTitle;
    }

    @Override
    public boolean checkFlvTitle(@NonNull String title, @NonNull String addr) {
        // The addr argument is ignored; only the title must equal the one passed to init.
        return title.equals(currentFlv);
    }

    @Override
    public int getFlvStatus() {
        if (TextUtils.isEmpty(currentFlv)){
            return -1;
        }
        return 0;
    }
}
