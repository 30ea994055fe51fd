/*
 * Builds an emoticon picker in code: a seven-column grid filled once from the parser's first
 * group, above a row of four equally weighted buttons. Taps on cells and buttons go to an optional
 * OnOperateListener whose methods all default to doing nothing. The finish button also tells a
 * separate OnFinishButtonClickListener first. With no listener set, taps do nothing.
 */
package com.selnoro;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘: a grid of the general emoticons of PhoneSmileyParser over a bar with the keyboard,
 * more-expressions, delete and finish buttons. Choices go to the OnOperateListener.
 */
public class ExpressionKeyboard extends LinearLayout {

	private static final int COLUMNS = 7;

	private OnOperateListener onOperateListener;
	private OnFinishButtonClickListener onFinishButtonClickListener;
	private Activity baseActivity;

	private final Button expressButton;
	private final Button finishButton;

	public ExpressionKeyboard(Context context) {
		this(context, null);
	}

	public ExpressionKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		// The list is copied once here, so emoticons the parser loads later appear only in a
		// keyboard created afterwards.
		final List<SmileyVo> smileys = new ArrayList<>();
		PhoneSmileyParser parser = PhoneSmileyParser.getInstance();
		// Only group 0 is used: its pages are flattened into one list and entries with an empty
		// face name are dropped, so grid positions index this filtered list.
		if (parser.getGroupCount() > 0) {
			for (List<SmileyVo> page : parser.getdivisData(0)) {
				for (SmileyVo vo : page) {
					if (!TextUtils.isEmpty(vo.getFaceName())) {
						smileys.add(vo);
					}
				}
			}
		}
		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return smileys.size();
			}

			@Override
			public Object getItem(int position) {
				return smileys.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				V6ImageView image = convertView instanceof V6ImageView ? (V6ImageView) convertView : new V6ImageView(parent.getContext());
				// Cells are square and one seventh of the grid width, e.g. 1080 px gives 154 px
				// cells; before layout the width is 0 and cells fall back to wrap content.
				int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : LayoutParams.WRAP_CONTENT;
				image.setLayoutParams(new GridView.LayoutParams(size, size));
				SmileyVo vo = smileys.get(position);
				// A non-zero drawable id means a bundled image; otherwise the image is loaded from
				// the emoticon's url.
				if (vo.getDrawableId() != 0) {
					image.setImageResource(vo.getDrawableId());
				} else {
					image.setImageURI(vo.getUrl());
				}
				return image;
			}
		});
		grid.setOnItemClickListener((parent, view, position, id) -> {
			if (onOperateListener != null) {
				onOperateListener.selectedSmileyVo(smileys.get(position));
			}
		});
		// Height 0 with weight 1 lets the grid take all the height the bar leaves.
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		Button keyboardButton = addBarButton(bar, "键盘");
		keyboardButton.setOnClickListener(v -> {
			if (onOperateListener != null) {
				onOperateListener.openKeyboard();
			}
		});
		expressButton = addBarButton(bar, "+");
		expressButton.setOnClickListener(v -> {
			if (onOperateListener != null) {
				onOperateListener.closeKeyboard();
			}
		});
		Button deleteButton = addBarButton(bar, "删除");
		deleteButton.setOnClickListener(v -> {
			if (onOperateListener != null) {
				onOperateListener.deleteSmileyVo(PhoneSmileyParser.getInstance());
			}
		});
		finishButton = addBarButton(bar, "完成");
		finishButton.setOnClickListener(v -> {
			if (onFinishButtonClickListener != null) {
				onFinishButtonClickListener.onFinishButtonClicked(v);
			}
			if (onOperateListener != null) {
				onOperateListener.sendChatInfo();
			}
		});
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private Button addBarButton(LinearLayout bar, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		// Width 0 with weight 1 splits the bar evenly, so when a button is set to GONE the others
		// widen to fill its space.
		bar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return button;
	}

	/**
	 * Hides the more-expressions (+) button.
	 */
	public void disableExpress() {
		expressButton.setVisibility(GONE);
	}

	public void disableFinishButton() {
		finishButton.setVisibility(GONE);
	}

	public void setBaseFragmentActivity(Activity activity) {
		baseActivity = activity;
	}

	public void setOnOperateListener(OnOperateListener onOperateListener) {
		this.onOperateListener = onOperateListener;
	}

	public void setOnFinishButtonClickLister(OnFinishButtonClickListener listener) {
		this.onFinishButtonClickListener = listener;
	}

	/**
	 * Every method has an empty default, so an implementation overrides only the actions it
	 * handles.
	 */
	public interface OnOperateListener {

		default void selectedSmileyVo(SmileyVo smileyVo) {
		}

		/**
		 * The delete key: the parser tells whether the text before the cursor ends in an emoticon.
		 */
		default void deleteSmileyVo(PhoneSmileyParser phoneSmileyParser) {
		}

		default void sendChatInfo() {
		}

		default void openKeyboard() {
		}

		default void closeKeyboard() {
		}
	}

	public interface OnFinishButtonClickListener {
		void onFinishButtonClicked(View v);
	}
}
