/*
 * Shows a user's profile in a dialog implemented by MultiUserInfoDialogImp. Its content is a view
 * inflated here that holds a three-tab pager (SmallVideoFragment, PersonalPhotoFragment and a
 * routed dynamic page) with a MagicIndicator tab strip. show records the uid and opens the
 * fragment under a uid-specific tag. onCreateDialog builds the dialog, the view, the pages and the
 * data requests once, and onCreateView hands that view to DialogFragment. The mic list and the
 * other-room flag are cached and forwarded whenever the dialog exists, and onDestroyView releases
 * pages, dialog and observer, leaving dialogImpl null so the next creation rebuilds everything.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.giftbox.bean.RadioUser;
import cn.v6.multivideo.fragment.MultiBaseRoomFragment;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.interfaces.PlayRoomActivityBusiness;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.ui.fragment.PersonalPhotoFragment;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.viewmodel.PersonalInfoViewModel;

import com.common.base.autodispose.AutoDisposeDialogFragment;
import com.v6.room.bean.WrapRoomInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;

public class MultiUserInfoDialogFragment extends AutoDisposeDialogFragment {

    /**
     * Also serves as the prefix of the fragment tag in show, which appends the uid.
     */
    private final static String TAG  = MultiUserInfoDialogFragment.class.getSimpleName();
    /**
     * Bundle key that carries the uid across recreation.
     */
    private final static String KEY_UID = "uid";
    private MultiUserInfoDialogImp dialogImpl;
    private String                 uid;
    private View                   rootView;

    private RoomActivityBusinessable roomBusiness;
    private EventObserver            eventObserver;

    private ViewPager         viewPager;
    private MagicIndicator    indicator;
    private PersonalPhotoFragment photoFragment;


    private List<RadioUser> onlineMicList;
    private boolean         isOtherRoom;


    /**
     * Shared by reference with the pager adapter and the tab navigator, so clearing these lists in
     * destroy empties both of them too.
     */
    private List<Fragment> fragments = new ArrayList();
    private List<String> titles = new ArrayList<>();

    /**
     * Returns true when the room business is not a PlayRoomActivityBusiness, including when it is
     * null, or when its player state is anything other than 1.
     */
    private boolean isNotPlayingRoom() {
        if (roomBusiness instanceof PlayRoomActivityBusiness) {
            return 1 != ((PlayRoomActivityBusiness) roomBusiness).getCurPlayerState();
        }
        return true;
    }

    private void destroy() {
        // Each child page gets onDestroy directly, and then the lists are emptied so a rebuilt
        // dialog does not append a second set of tabs.
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                Log.d("UserInfoDialogFragment", "destroy>>" + fragment.getClass().getName());
                fragment.onDestroy();
            }
            fragments.clear();
        }
        if (titles.size() > 0) {
            titles.clear();
        }
        // The dialog's references to the mic list and the room business are cut before its own
        // teardown. The field is then nulled so onCreateDialog builds a new dialog next time.
        if (dialogImpl != null) {
            dialogImpl.setOnlineMIClist(null);
            dialogImpl.setRoomActivityBusinessable(null);
            dialogImpl.onDestroy();
            dialogImpl = null;
        }
        EventManager.getDefault().detach(eventObserver, FanslistEvent.class);
        eventObserver = null;
    }

    private void adjustSoftInputMode() {
        // The host activity keeps the keyboard hidden and does not resize its layout, and the
        // dialog window also does not resize.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private void initData() {
        WrapRoomInfo wrapRoomInfo = null;
        if (roomBusiness != null) {
            wrapRoomInfo = roomBusiness.getWrapRoomInfo();
        }

        // A non-playing room refreshes the current fan list with a fixed second argument, while a
        // playing room asks for the super-sort fan list. Without room info, including when
        // roomBusiness is null, no request is made.
        if (isNotPlayingRoom()) {
            if (wrapRoomInfo != null && wrapRoomInfo.getRoominfoBean() != null) {
                FansPresenter.getInstance().updateNowFans(wrapRoomInfo.getRoominfoBean().getId(), "0");
            }
        } else {
            if (wrapRoomInfo != null && wrapRoomInfo.getRoominfoBean() != null) {
                FansPresenter.getInstance().getSupperSortFansList(wrapRoomInfo.getRoominfoBean().getId());
            }
        }
    }

    public void changeByRoomType() {
        if (dialogImpl != null) {
            dialogImpl.changeByRoomType();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // On recreation the uid set by show is gone, so it is read back from the saved bundle.
        if (uid == null && savedInstanceState != null) {
            uid = savedInstanceState.getString(KEY_UID);
        }
        // Everything is built once per dialog lifetime; a later call with dialogImpl already set
        // only refreshes the mic list.
        if (dialogImpl == null) {
            dialogImpl = new MultiUserInfoDialogImp(requireActivity());
            dialogImpl.setUid(uid);

            Fragment fragment = getParentFragment();
            // A MultiBaseRoomFragment parent supplies the room business; otherwise any value
            // passed to setRoomActivityBusinessable is kept.
            if (fragment instanceof MultiBaseRoomFragment) {
                roomBusiness = (RoomActivityBusinessable) getParentFragment();
            }

            dialogImpl.setRoomActivityBusinessable(roomBusiness);
            dialogImpl.setOnFinishListener(this::finish);

            rootView = View.inflate(requireActivity(), R.layout.dialog_multi_user_info, null);
            // Views must be bound before setupPages fills the pager and the tab strip, and
            // roomBusiness must be resolved before initData reads room info.
            bindViews(rootView);
            initData();
            dialogImpl.setIsUseSixZuan(true);
            setupPages();
            dialogImpl.setIsOtherRoom(isOtherRoom);
        }
        // Applies a mic list that was set before the dialog existed.
        if (onlineMicList != null) {
            dialogImpl.setOnlineMIClist(onlineMicList);
        }
        return dialogImpl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateDialog has built both the dialog and rootView; DialogFragment then
        // uses the returned view as the dialog content.
        adjustSoftInputMode();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreateDialog can restore the uid after recreation.
        outState.putString(KEY_UID, uid);
    }

    @Override
    public void onDestroyView() {
        destroy();
        super.onDestroyView();
    }

    public void setIsOtherRoom(boolean isOtherRoom) {
        this.isOtherRoom = isOtherRoom;
        if (dialogImpl != null) {
            dialogImpl.setIsOtherRoom(isOtherRoom);
        }
    }

    /**
     * 设置上麦的主播列表
     *
     * @param micList
     */
    public void setOnlineMIClist(List<RadioUser> micList) {
        // Forwards the list at once if the dialog exists, and caches it so onCreateDialog can
        // apply it later.
        if (dialogImpl != null) {
            dialogImpl.setOnlineMIClist(micList);
        }
        this.onlineMicList = micList;
    }

    public void setRoomActivityBusinessable(@NotNull RoomActivityBusinessable roomBusinessable) {
        this.roomBusiness = roomBusinessable;
    }

    @Override
    public void show(@NotNull FragmentManager fm, String uim) {
        // Removes any earlier instance of this fragment from the manager, then shows under TAG
        // plus uid. Exceptions from either step are printed and swallowed, leaving the dialog
        // unshown.
        this.uid = uim;
        try {
            fm.beginTransaction().remove(this).commit();
            super.show(fm, TAG + uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void observeUserInfo() {
        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this fragment.
        PersonalInfoViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(PersonalInfoViewModel.class);
        viewModel.getUserBean().observe(this, it -> {
            // When user data arrives, the album page gets the id, the alias and the view model's
            // total, then loads its pictures. A null value or a missing album page is ignored.
            if (it != null && photoFragment != null) {
                photoFragment.setData(it.getId(), it.getAlias(), viewModel.getTotal());
                photoFragment.getBlogPic();
            }
        });
        // The load starts only after the observer is attached, so its result reaches the observer.
        viewModel.updatePersonalInfo(uid);
    }


    private void setupPages() {
        SmallVideoFragment personalVideoFragment = SmallVideoFragment.newPersonInstance(uid);
        Fragment dynamicFragment = (Fragment) V6Router.getInstance().build("/dynamic/personal")
                .withString("LOGIN_UID", uid)
                .withBoolean("HIDE_WELFARE", true)
                .navigation();
        photoFragment = PersonalPhotoFragment.newInstance();
        fragments.add(personalVideoFragment);
        fragments.add(photoFragment);
        fragments.add(dynamicFragment);

        titles.add(requireActivity().getString(R.string.person_video));
        titles.add(requireActivity().getString(R.string.album));
        titles.add(requireActivity().getString(R.string.person_dynamic));

        // A limit of 3 pages on each side keeps all three tabs alive once they are created.
        viewPager.setOffscreenPageLimit(3);
        // The pages are child fragments of this dialog fragment.
        viewPager.setAdapter(new PersonPagerAdapter(getChildFragmentManager(), fragments, titles));
        setupIndicator();

        // Runs after photoFragment is assigned, so the observer has an album page to fill.
        observeUserInfo();
    }

    /**
     * Serves the shared fragment and title lists by position, holding the same list instances it
     * is given.
     */
    public static class PersonPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public PersonPagerAdapter(
            FragmentManager fm, List<Fragment> fragments, List<String> titles
        ) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // The pager saves no adapter state.
            return null;
        }
    }

    private void bindViews(View rootView) {
        indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_content);
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.5 keeps the selected title centred when the strip scrolls.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Draws a fixed-size underline, 16 dp by 3 dp with 2 dp corners and a 3 dp
                // vertical offset.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(16));
                indicator.setLineHeight(DensityUtil.dip2px(3));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                indicator.setYOffset(DensityUtil.dip2px(3));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#B3444444"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF444444"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(15f);
                simplePagerTitleView.setPadding(DensityUtil.dip2px(21f), 0, DensityUtil.dip2px(21f), 0);
                // Tapping a title switches to its page; ViewPagerHelper.bind below keeps the strip
                // in step with swipes.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
