/*
 * Lists the photo folders and reports the user's choice as a position: 0 stands for all photos and
 * n for the n-th entry of AlbumActivity.contentList. With the go_back extra it returns the
 * position and the folder title to its caller as RESULT_OK; otherwise it starts AlbumActivity for
 * that folder. It finishes itself in both cases. The title bar's back action also opens
 * SendMBlogActivity unless go_back is set.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.FolderAdapter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

public class AlbumCategoryActivity extends BaseFragmentActivity {
    public static final String GO_BACK = "go_back";
    private FolderAdapter folderAdapter;
    private boolean goBack;
    private Context context;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.activity_photo_category_album);
        goBack = getIntent().getBooleanExtra(GO_BACK, false);
        getWindow().setBackgroundDrawableResource(R.color.white);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "相册", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                if (goBack) {
                    return;
                }
                startActivity(new Intent(context, SendMBlogActivity.class));
            }
        }, null);
        // Assigned after the title bar is built, but the back listener reads context only when it
        // is clicked, and by then it is set.
        context = this;
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setEmptyView(findViewById(R.id.tv_no_photo));
        folderAdapter = new FolderAdapter(this);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {
                String title = null;
                // Bucket names come from the static list that AlbumActivity filled; a position
                // outside 1..size leaves title null.
                if (position > 0 && position <= AlbumActivity.contentList.size()) {
                    title = AlbumActivity.contentList.get(position - 1).bucketName;
                }
                if (goBack) {
                    Intent intent = new Intent();
                    // Position 0 sends no title, so AlbumActivity falls back to its default
                    // heading.
                    if (position != 0) {
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                } else {
                    Intent intent = new Intent(context, AlbumActivity.class);
                    if (position != 0) {
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
                finish();

            }
        });
    }

}
