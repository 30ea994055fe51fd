// Stand-in for the app's Matisse fork (com.matisse.utils): view helpers.
package com.matisse.utils;

import android.view.View;

public class UIUtils {
    public static void setViewVisible(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
