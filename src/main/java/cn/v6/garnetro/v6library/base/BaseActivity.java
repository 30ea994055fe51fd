package cn.v6.garnetro.v6library.base;

import android.os.Bundle;

/**
 * An activity built in four steps, in this order: setContentView() sets the layout (and binds the
 * views), initUI() fills them, initData() loads what the screen shows, initListener() hooks up the
 * listeners.
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initUI();
        initData();
        initListener();
    }

    protected abstract void setContentView();

    protected abstract void initUI();

    protected abstract void initData();

    protected abstract void initListener();
}
