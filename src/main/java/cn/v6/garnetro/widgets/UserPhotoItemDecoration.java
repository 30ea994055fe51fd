/*
 * Sets left and right insets for grid items so every column gets the same width and the spacing is
 * split between neighbours. For spanCount 3 and spacing 30 without reverse, columns get left/right
 * of 0/20, 10/10 and 20/0, so each inner gap is 30; reverse mirrors this, giving column 0 30/10.
 */
package cn.v6.garnetro.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UserPhotoItemDecoration extends RecyclerView.ItemDecoration {

	private int spanCount;
	private int spacing;
	private boolean reverse;

	public UserPhotoItemDecoration(int spanCount, int spacing, boolean reverse) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.reverse = reverse;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int childAdapterPosition = parent.getChildAdapterPosition(view);
		// The column comes from the adapter position, treating every item as one span; top and
		// bottom insets are left unchanged.
		int column = childAdapterPosition % spanCount;
		if (reverse) {
			outRect.left = spacing - column * spacing / spanCount;
			outRect.right = (column + 1) * spacing / spanCount;
		} else {
			outRect.left = column * spacing / spanCount;
			outRect.right = spacing - (column + 1) * spacing / spanCount;
		}
	}
}
