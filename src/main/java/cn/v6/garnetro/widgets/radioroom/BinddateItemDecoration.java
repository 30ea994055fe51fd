/*
 * Supplies horizontal offsets for a four-column grid of 50 dp items whose third item spans two
 * columns. The constructor splits the screen width, less 5 dp on each side, into four columns and
 * computes itemInset, the free space on each side of an item within its column. getItemOffsets
 * then pulls the outer columns toward the 25 dp edge margin and the inner columns toward a gap of
 * pairSpacing/2 around the centre.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class BinddateItemDecoration extends RecyclerView.ItemDecoration {
	
	int topPadding = 30;
	int sideMargin = 25;
	int screenPaddingDp = 5;
	
	public int interalCoulumSpace = DensityUtil.dip2px(5);
	int itemSize = DensityUtil.dip2px(50);
	
	int edgeMargin = DensityUtil.dip2px(sideMargin);
	int pairSpacing = interalCoulumSpace+edgeMargin*2;
	
	int columnWidth;
	int itemInset;
	public BinddateItemDecoration() {
		DensityUtil.dip2px(topPadding);
		
		LogUtils.e("--",pairSpacing+"-------");
		//屏幕宽度减去两边的边距，四等分
		columnWidth = DensityUtil.getScreenWidth()-DensityUtil.dip2px(screenPaddingDp*2);
		columnWidth = columnWidth/4;
		
		// Example: on a 1080 px screen at density 3, columnWidth = (1080 - 30) / 4 = 262 and
		// itemInset = (262 - 150) / 2 = 56.
		itemInset = (columnWidth - itemSize)/2;
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		
		int position = parent.getChildAdapterPosition(view);
		// Switching to a one-based index lets division by 4 put positions 0 to 2 in row 0 and
		// position 3 onward in later rows, e.g. position 6 gives index 7, row 1, column 3.
		int index = position + 1;
		int spanCount = 4;
		
		int row = index/spanCount;
		
		// 第一行中间的条目占两列，前三个条目直接按位置取列
		int colunm = position>=3?index%spanCount:position;
		
		if (row == 0) {//第一行
			//左右边距+中间
			switch (colunm) {
			case 0:
				outRect.left = edgeMargin-itemInset;
				break;
			case 1:
				outRect.right = pairSpacing/2 - itemInset;
				break;
			case 2:
				outRect.set(0, DensityUtil.dip2px(0), 0, 0);
				
			default:
				break;
			}
		} else {
			switch (colunm) {
			case 0:
				outRect.left = edgeMargin - itemInset;
				break;
			case 1:
				outRect.right = pairSpacing/2 - itemInset;
				break;
			case 2:
				outRect.left = pairSpacing/2 - itemInset;
				break;
			case 3:
				outRect.right = edgeMargin - itemInset;
			default:
				break;
			}
		}
		
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(c, parent, state);
	}

}
