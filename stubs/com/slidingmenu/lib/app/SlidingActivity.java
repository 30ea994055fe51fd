// Stand-in for SlidingMenu's SlidingActivity (com.slidingmenu.lib.app), as the app's fork bases it on the app's
// BaseFragmentActivity: the content set by setContentView goes into a SlidingMenu above the behind view.
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.slidingmenu.lib.SlidingMenu;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

public class SlidingActivity extends BaseFragmentActivity {
    private SlidingMenu mSlidingMenu;
    private boolean mMenuAttached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mSlidingMenu.setContent(view);
        if (!mMenuAttached) {
            mMenuAttached = true;
            super.setContentView(mSlidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Optional here: without it the behind view stays empty, unlike SlidingMenu's SlidingActivity,
     * which throws IllegalStateException in onPostCreate.
     */
    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
    }
}
