/*
 * Group info screen variant for an ordinary member. It uses the base fragment's view as is and
 * differs only in the user type string "3" that it reports.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * 普通人页面
 */

public class IMGroupInfoFragmentTypeNormal extends IMGroupInfoBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getUtype() {
        return "3";
    }

}
