/*
 * A ConstraintLayout that forwards layout passes, visibility changes and data-loading calls to a
 * RoomViewVisitor built in its constructor. The one- and two-argument constructors pass
 * defStyleAttr -1 down to the three-argument constructor, so every path creates the visitor.
 * setVisibility notifies the visitor, while setSuperVisibility changes visibility without
 * notifying it.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.v6library.utils.LogUtils;

import com.v6.room.data.RoomViewSuperVisibility;
import com.v6.room.data.RoomViewVisitor;

import java.util.ArrayList;
import java.util.List;

//房间中间基座
public class UserAceView extends ConstraintLayout {

	private static final String TAG = UserAceView.class.getSimpleName();

	private RoomViewVisitor visitor;

	public UserAceView(Context context) {
		this(context, null);
	}


	public UserAceView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public UserAceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initVisitor();
	}

	private void initVisitor() {
		List<String> superVisibilityTypes = new ArrayList<>();
		superVisibilityTypes.add("key_center_region");
		// Registered under the name "UserAceView" with a single super-visibility type,
		// "key_center_region"; the other arguments are passed through as they are.
		visitor = new RoomViewVisitor("UserAceView", this, 6, superVisibilityTypes, true, new ArrayList<>());

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		LogUtils.d(TAG, "onLayout changed : " + changed);
		visitor.onViewLayout();
	}


	public void setLifecycleOwner(LifecycleOwner viewLifecycleOwner) {
		LogUtils.d(TAG, "setLifecycleOwner  " + viewLifecycleOwner);
		// The lifecycle owner is only logged; the visitor's loading is started whatever owner is
		// passed.
		visitor.loadingData();
	}


	/**
	 * Changes visibility directly on the ConstraintLayout, skipping this class's setVisibility, so
	 * the visitor is not told of the change.
	 */
	@RoomViewSuperVisibility
	public void setSuperVisibility(int visibility){
		super.setVisibility(visibility);
	}



	@Override
	public void setVisibility(int visibility) {
		LogUtils.d(TAG, "setVisibility " + visibility);
		super.setVisibility(visibility);
		// The visitor is notified after super has applied the change, so it sees the new state.
		visitor.onViewVisibility(visibility);
	}

}
