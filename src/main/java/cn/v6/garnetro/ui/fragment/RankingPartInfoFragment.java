/*
 * Shows the ranking of one live section in a sticky-header list driven by PartRankAdapter; the
 * section's PartBean arrives through the "data" argument. A radio group picks the time period,
 * mapped to periodType 0 to 3, and each change asks the adapter to update for that period. The
 * list starts at period 0. Tapping an entry opens the live room if the host is live and the
 * personal page otherwise.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.PartRankAdapter;
import cn.v6.garnetro.bean.PartBean;
import cn.v6.garnetro.bean.PartRankingBean;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

public class RankingPartInfoFragment extends BaseFragment {

	private StickyListHeadersListView listView;

	private PartRankAdapter adapter;

	private PartBean partBean;

	private int periodType = 0; //时间周期

	public static RankingPartInfoFragment newInstance(PartBean data) {
		RankingPartInfoFragment fragment = new RankingPartInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data",data);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getArguments() must not be null, so the fragment has to be created through newInstance.
		partBean = (PartBean) getArguments().getParcelable("data");

		initViews(getView());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_fragment_ranking_part, container,false);
	}

	private void initViews(View rootView) {
		listView = rootView.findViewById(R.id.lv_sticky_rank);

		RadioGroup tab = rootView.findViewById(R.id.tab);

		tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The day, week and month buttons and rb_super map to 0, 1, 2 and 3. An unknown id
				// keeps the previous periodType but still triggers an update.
				if (checkedId==R.id.rb_date){
					periodType = 0;
				}else if (checkedId==R.id.rb_week){
					periodType = 1;
				}else if (checkedId==R.id.rb_month){
					periodType = 2;
				}else if (checkedId==R.id.rb_super){
					periodType = 3;
				}
				adapter.update(periodType);
			}
		});

		adapter = new PartRankAdapter(getContext(), new PartRankAdapter.CallBack() {
			@Override
			public void onItemClick(PartRankingBean bean) {
				// An islive value of 1 opens the live room for uid and rid; otherwise the personal
				// page for uid opens.
				if (bean.getIslive() == 1) {
					IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(bean.getUid(), bean.getRid()));
				} else {
					IntentUtils.gotoPersonalActivity(getActivity(), -1, bean.getUid(),
							null, false, "dis_rank");
				}
			}
		},partBean);

		listView.setAdapter(adapter);

		// Loads the first period, matching periodType's initial value of 0.
		adapter.update(0);
	}

}
