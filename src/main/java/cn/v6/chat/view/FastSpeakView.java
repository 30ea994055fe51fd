/*
 * Holds a horizontal list of quick-speak entries and a settings button. The constructor inflates
 * the layout and sets up the list, so every other method works right after construction. setData
 * copies the given entries into a list the view owns and refreshes the adapter.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.chat.adapter.QuickSpeakAdapter;

import com.enjoy.bulletchat.R;
import com.v6.room.bean.QuickSpeakBean;

import java.util.ArrayList;
import java.util.List;

public class FastSpeakView extends FrameLayout {
	public static final String TAG = FastSpeakView.class.getSimpleName();

	/**
	 * The adapter is built over this same list instance, so it is cleared and refilled in place,
	 * never replaced.
	 */
	private List<QuickSpeakBean> beans = new ArrayList<>();

	private RecyclerView recyclerView;
	private QuickSpeakAdapter adapter;
    private View settingButton;


    public FastSpeakView(@NonNull Context context) {
        this(context, null);
    }

	public FastSpeakView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

    public FastSpeakView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

	private void initView(){
	    inflate(getContext(), R.layout.fast_speak_layout, this);
		recyclerView = findViewById(R.id.rl_fast_speak_view);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(mLayoutManager);
        settingButton = findViewById(R.id.fast_speak_setting);
	}

    public void hideSettingBtn(){
        settingButton.setVisibility(GONE);
    }

    public void showSettingBtn(){
        settingButton.setVisibility(VISIBLE);
    }

	public void setData(@NonNull List<QuickSpeakBean> data, boolean isTourist, @NonNull QuickSpeakAdapter.OnItemClickListener clickListener) {
		beans.clear();
		beans.addAll(data);
		// Created on the first call only; later calls reuse it with the refilled list.
		if (adapter == null) {
			adapter = new QuickSpeakAdapter(getContext(), beans);
			recyclerView.setAdapter(adapter);
		}

		// The tourist flag and click listener are reapplied on every call, replacing the earlier
		// ones.
		adapter.setmIsTourists(isTourist);
		adapter.setmOnItemClickListener(clickListener);
		adapter.notifyDataSetChanged();
	}


}
