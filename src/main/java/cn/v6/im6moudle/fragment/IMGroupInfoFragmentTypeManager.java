/*
 * Group info screen variant for a group administrator. It reuses the base fragment's view
 * unchanged, reports user type "2" to the base fragment, and answers true when the base fragment
 * asks whether the viewer is a manager.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * 群管理员 页面
 */

public class IMGroupInfoFragmentTypeManager extends IMGroupInfoBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getUtype() {
        return "2";
    }

    @Override
    protected boolean isManager() {
        return true;
    }


}
