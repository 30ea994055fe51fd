/*
 * Group info screen for a user who has not joined the group. It reports user type "0" and answers
 * false to isJoined. The base fragment's join action becomes a call on an IM6JoinGroupPresenter,
 * which is created once the activity exists.
 */
package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.v6.im6moudle.presenter.IM6JoinGroupPresenter;

/**
 * 未加入页面
 */

public class IMGroupInfoFragmentTypeUnJoined extends IMGroupInfoBaseFragment {

    private IM6JoinGroupPresenter joinPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getUtype() {
        return "0";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        joinPresenter = new IM6JoinGroupPresenter();
    }

    @Override
    protected boolean isJoined() {
        return false;
    }

    @Override
    protected void applyJoinGroupChat() {
        if (joinPresenter != null) {
            joinPresenter.applyJoinGroup(getActivity(),getGid());
        }
    }

}
