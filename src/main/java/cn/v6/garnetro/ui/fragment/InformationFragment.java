/*
 * Shows a static information screen by inflating its layout; it holds no state or logic beyond
 * keeping the root view.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragment;

public class InformationFragment extends BaseFragment {

    private View rootView;

    /**
     * Takes no arguments and sets none.
     */
    public static InformationFragment newInstance() {
        InformationFragment fragment = new InformationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_information, container, false);
        return rootView;
    }

}
