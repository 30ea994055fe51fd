/*
 * Opens a screen that hosts one SubjectFragment for a topic, using the extras that start() puts on
 * the launching Intent. onCreate sets the layout, then initContentFragment reads the topic id, tag
 * list and title, builds a title bar whose back button finishes the activity, and adds the
 * fragment into the content container.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.SubjectFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HotTag;

import java.io.Serializable;
import java.util.List;

public class SubjectActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio_list);
		initContentFragment();
	}

	private void initContentFragment() {
		Intent intent = getIntent();
		// These extra keys must match the ones start() writes: "key", "tag" and "title".
		String topicId = intent.getStringExtra("key");
		@SuppressWarnings("unchecked")
		List<HotTag> tagList = (List<HotTag>) intent.getSerializableExtra("tag");
		String title = intent.getStringExtra("title");
		// A null or empty title falls back to a fixed default, so the bar never shows a blank
		// title.
		if (TextUtils.isEmpty(title)) {
			title = "专题";
		}
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, null);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, SubjectFragment.newInstance(topicId, tagList), "SubjectFragment")
				.commit();
	}

	/**
	 * A null context returns without launching. The tag list is cast to Serializable, so a
	 * non-serializable List type throws ClassCastException here; a null list passes the cast.
	 */
	public static void start(Context context, String topicId, String title, List<HotTag> tagList) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, SubjectActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("key", topicId);
		intent.putExtra("tag", (Serializable) tagList);
		context.startActivity(intent);
	}

}
