package cn.v6.multivideo.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.multivideo.viewmodel.MultiUserCenterViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

/**
 * <p>Description:  婚恋房用户信息界面 </p>
 */
public class MultiDataInfoFragment extends BaseFragment {

    private TextView statureText;
    private TextView incomeText;
    private TextView professionText;
    private TextView marriageText;
    private TextView educationText;
    private TextView manifestoText;
    private MultiUserCenterViewModel userCenterViewModel;


    private void observeUserBean() {

        userCenterViewModel = new ViewModelProvider(requireActivity()).get(MultiUserCenterViewModel.class);

        // The activity is the owner, so updates keep arriving as long as the activity is started,
        // independent of this fragment's view.
        userCenterViewModel.getUserBean().observe(requireActivity(), new Observer<MultiUserBean>() {
            @Override
            public void onChanged(MultiUserBean userBean) {
                bindUserInfo(userBean);
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.multi_fragment_data_info, container, false);

        statureText = view.findViewById(R.id.tv_stature);
        incomeText = view.findViewById(R.id.tv_income);
        professionText = view.findViewById(R.id.tv_profession);
        marriageText = view.findViewById(R.id.tv_marriage);
        educationText = view.findViewById(R.id.tv_education);
        manifestoText = view.findViewById(R.id.tv_user_manifesto);
        observeUserBean();
        return view;
    }

    /**
     * dataUser must be non-null.
     */
    private void bindUserInfo(MultiUserBean dataUser) {
        // An empty declaration falls back to the default manifesto text.
        if (TextUtils.isEmpty(dataUser.getDeclaration())) {
            manifestoText.setText(getAppResources().getString(R.string.multi_user_center_friend_manifesto_default));
        } else {
            manifestoText.setText(dataUser.getDeclaration());
        }
        // An empty value or "0" counts as not filled in. Height is formatted through
        // multi_stature_num, and the other fields are shown as given.
        if (TextUtils.isEmpty(dataUser.getHeight()) || "0".equals(dataUser.getHeight())) {
            statureText.setText(getAppResources().getString(R.string.multi_uncomplete));
        } else {
            statureText.setText(getAppResources().getString(R.string.multi_stature_num, dataUser.getHeight()));
        }

        if (TextUtils.isEmpty(dataUser.getIncomeName()) || "0".equals(dataUser.getIncomeName())) {
            incomeText.setText(getAppResources().getString(R.string.multi_uncomplete));
        } else {
            incomeText.setText(dataUser.getIncomeName());
        }

        if (TextUtils.isEmpty(dataUser.getWorkName()) || "0".equals(dataUser.getWorkName())) {
            professionText.setText(getAppResources().getString(R.string.multi_uncomplete));
        } else {
            professionText.setText(dataUser.getWorkName());
        }

        if (TextUtils.isEmpty(dataUser.getMarriageName()) || "0".equals(dataUser.getMarriageName())) {
            marriageText.setText(getAppResources().getString(R.string.multi_uncomplete));
        } else {
            marriageText.setText(dataUser.getMarriageName());
        }

        if (TextUtils.isEmpty(dataUser.getEducationName()) || "0".equals(dataUser.getEducationName())) {
            educationText.setText(getAppResources().getString(R.string.multi_uncomplete));
        } else {
            educationText.setText(dataUser.getEducationName());
        }
    }

    /**
     * Strings are read through ContextHolder's context rather than the fragment's own.
     */
    private Resources getAppResources() {
        return ContextHolder.getContext().getResources();
    }


}
