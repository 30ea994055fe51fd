package cn.v6.im6moudle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.v6.im6moudle.dialog.IM6FansGroup200RemindDialog;

/**
 * Fans group owner page. It reports isFansCreator as true and utype as "1".
 */
public class IMGroupInfoFragmentTypeFansOwner extends IMGroupInfoFragmentTypeOwner {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the 200-member reminder shows each time the page returns while
        // isUserCount200 holds.
        openAdminMemberList();
    }

    private void openAdminMemberList() {
        if (isUserCount200()) {
            new IM6FansGroup200RemindDialog.Builder()
                    .activity(getActivity())
                    .lifecycleOwner(this)
                    .owner(this)
                    .gid(getGid())
                    .build()
                    .show();
        }
    }

    @Override
    protected boolean isFansCreator() {
        return true;
    }

    @Override
    protected String getUtype() {
        return "1";
    }


}
