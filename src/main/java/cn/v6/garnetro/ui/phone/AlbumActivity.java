/*
 * Lets the user pick photos from the device's image buckets and passes the selection on to
 * SendMBlogActivity. loadIntentData fills the static contentList through AlbumHelper and picks the
 * grid's imageList, either one bucket or all buckets merged. setupAdapter binds that list and the
 * shared Bimp.tempSelectBitmap to the grid. Each toggle is checked, then applied to
 * Bimp.tempSelectBitmap, and isShowOkBt then syncs the finish and preview buttons. The selection
 * lives in that static list rather than in the activity, so onCreate must load the intent data
 * before building the adapter.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.AlbumGridViewAdapter;
import cn.v6.garnetro.photo.AlbumHelper;
import cn.v6.garnetro.photo.Bimp;
import cn.v6.garnetro.photo.ImageBucket;
import cn.v6.garnetro.photo.PublicWay;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ImageItem;
import cn.v6.garnetro.v6library.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumActivity extends BaseFragmentActivity {
    private int position;
    private String title;
    private GridView gridView;
    private Button okButton, previewButton;
    private AlbumGridViewAdapter adapter;
    private TextView emptyView;
    /**
     * Shared with AlbumCategoryActivity, which reads bucket names from it using the same 1-based
     * position; loadIntentData rebuilds it each time.
     */
    public static List<ImageBucket> contentList = new ArrayList<>();
    private List<ImageItem> imageList;
    private Context context;
    private AlbumHelper albumHelper;

    /**
     * Both bottom buttons start selected, which isShowOkBt treats as the inactive look until
     * something is picked.
     */
    private void initView() {

        previewButton = (Button) findViewById(R.id.preview);
        previewButton.setSelected(true);
        previewButton.setOnClickListener(new PreviewClickListener());
        gridView = (GridView) findViewById(R.id.myGrid);
        emptyView = (TextView) findViewById(R.id.tv_no_photo);
        gridView.setEmptyView(emptyView);
        okButton = (Button) findViewById(R.id.ok_button);
        okButton.setSelected(true);
        okButton.setOnClickListener(new OkClickListener());
    }

    /**
     * Description: 完成按钮监听
     *
     */
    private class OkClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Passes the current selection list under data_photo_result and finishes, so this
            // picker does not stay on the back stack beneath the compose screen.
            Intent intent = new Intent(AlbumActivity.this,
                    SendMBlogActivity.class);
            intent.putExtra("data_photo_result",
                    Bimp.tempSelectBitmap);
            startActivity(intent);
            AlbumActivity.this.finish();
        }

    }

    /**
     * Description: 预览按钮监听
     *
     */
    private class PreviewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Preview opens only with at least one selected photo; isShowOkBt also makes the
            // button unclickable while the list is empty.
            if (Bimp.tempSelectBitmap.size() > 0) {
                Intent intent = new Intent(AlbumActivity.this,
                        PhotoPreviewActivity.class);
                intent.putExtra("go_back", true);
                startActivity(intent);
            }
        }

    }

    /**
     * The selected state is inverted here: selected means inactive. With a non-empty selection
     * both buttons become clickable and take the checked colours; with none they get their default
     * texts back, become unclickable and are selected again.
     */
    public void isShowOkBt() {
        if (Bimp.tempSelectBitmap.size() > 0) {
            previewButton.setSelected(false);
            okButton.setSelected(false);
            previewButton.setClickable(true);
            okButton.setClickable(true);
            okButton.setTextColor(getResources().getColor(R.color.album_btn_confirm_color_checked));
            previewButton.setTextColor(getResources().getColor(R.color.album_btn_preview_color_checked));
        } else {
            okButton.setText(getResources().getString(R.string.finish));
            previewButton.setText(getResources().getString(R.string.preview));
            previewButton.setClickable(false);
            okButton.setClickable(false);
            previewButton.setSelected(true);
            okButton.setSelected(true);
            okButton.setTextColor(getResources().getColor(R.color.album_btn_confirm_color_unchecked));
            previewButton.setTextColor(getResources().getColor(R.color.album_btn_preview_color_unchecked));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.activity_photo_album);
        // Must run before setupAdapter, because it sets imageList and may replace
        // Bimp.tempSelectBitmap, and the adapter is built with both.
        loadIntentData(getIntent());
        getWindow().setBackgroundDrawableResource(R.color.white);
        context = this;
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                getResources().getString(R.string.album),
                null, TextUtils.isEmpty(title) ? "所有照片" : title,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling drops the whole selection, including any list that came in
                        // through data_photo_request.
                        Bimp.tempSelectBitmap.clear();
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switching folders finishes this screen; AlbumCategoryActivity, started
                        // without go_back, then opens a new AlbumActivity for the chosen position.
                        Intent intent = new Intent(context, AlbumCategoryActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        initView();
        setupAdapter();
        isShowOkBt();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onRestart() {
        // Bimp.tempSelectBitmap is static, so the buttons are re-synced with it each time the
        // activity comes back from the stopped state.
        isShowOkBt();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid so its check marks match the shared selection; the null check covers
        // the case where setupAdapter has not run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        adapter = new AlbumGridViewAdapter(this, imageList,
                Bimp.tempSelectBitmap);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(ToggleButton toggleButton, int position,
                                    boolean isChecked, Button chooseBt) {

                if (isChecked) {
                    // At the PublicWay.num limit a new check is undone. If the tapped item was
                    // already in the list it is removed quietly; otherwise the only_choose_num
                    // toast appears. Example: with num 9 and 9 picked, checking a tenth photo
                    // unchecks it and shows the toast.
                    if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
                        toggleButton.setChecked(false);
                        chooseBt.setSelected(false);
                        if (deselectItem(imageList.get(position))) {
                            return;
                        } else {
                            showToast(getResources().getString(
                                    R.string.only_choose_num));
                        }
                        return;
                    }
                    ImageItem item = imageList.get(position);

                    // Rejects items whose getBitmapSize exceeds 20 * 1024 * 1024 = 20,971,520.
                    if (item.getBitmapSize() > 20 * 1024 * 1024) {
                        showToast("选择图片过大");
                        return;
                    }

                    String imagePath = item.getImagePath();
                    // The suffix test ignores case, so a path ending in ".JPG" is accepted
                    // here.
                    String lowerPath = imagePath.toLowerCase(Locale.ROOT);
                    if (!lowerPath.endsWith(".jpg") && !lowerPath.endsWith(".jpeg") && !lowerPath.endsWith(".png")) {
                        showToast("不支持的图片格式" + FileUtils.getFileType(imagePath) + "(只支持png、jpg、jpeg)");
                        return;
                    }

                    // After the suffix test the file must exist and FileUtils.isPic must accept
                    // it; each failure shows a toast and returns before the selection is touched.
                    if (!new File(imagePath).exists()) {
                        showToast("选择的图片不存在");
                        return;
                    }
                    if(!FileUtils.isPic(imagePath)){
                        showToast("选择的图片不可用");
                        return;
                    }
                    chooseBt.setSelected(true);

                    // Removing before adding keeps the item in the list once and moves it to the
                    // end, so the list order follows the order of picks; contains and remove go
                    // through ImageItem.equals.
                    if (Bimp.tempSelectBitmap.contains(item)) {
                        Bimp.tempSelectBitmap.remove(item);
                    }
                    Bimp.tempSelectBitmap.add(item);
                } else {
                    // Unchecking removes the item with no checks, because removing an item that is
                    // not present changes nothing.
                    Bimp.tempSelectBitmap.remove(imageList.get(position));
                    chooseBt.setSelected(false);
                }
                // Reached only after the selection changed, since every rejection above returns
                // early.
                isShowOkBt();
            }
        });
    }

    /**
     * 如果该图片已被选中，则将其从已选列表中移除
     *
     * @param image 要移除的图片
     * @return true为移除成功，false为失败
     */
    private boolean deselectItem(ImageItem image) {
        if (Bimp.tempSelectBitmap.contains(image)) {
            Bimp.tempSelectBitmap.remove(image);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Description: 加载意图数据
     */
    private void loadIntentData(Intent intent) {
        // Starts from an empty selection, then takes the caller's list when data_photo_request
        // carries one, so earlier picks come back checked.
        Bimp.tempSelectBitmap.clear();
        title = intent.getStringExtra("title");
        position = intent.getIntExtra("position", 0);
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> list = (ArrayList<ImageItem>) intent
                .getSerializableExtra("data_photo_request");
        if (list != null) {
            // The list object from the intent becomes the shared selection itself, not a copy made
            // here.
            Bimp.tempSelectBitmap = list;
        }
        albumHelper = new AlbumHelper();
        albumHelper.init(getApplicationContext());
        contentList = albumHelper.getImagesBucketList(true);
        // position is 1-based: 3 selects contentList.get(2). A value of 0, a negative value, or
        // one past the size merges every bucket's images into a new list in bucket order.
        if (position > 0 && position <= contentList.size()) {
            imageList = contentList.get(position - 1).imageList;
        } else {
            imageList=new ArrayList<>();
            for (int i = 0; i < contentList.size(); i++) {
                imageList.addAll(contentList.get(i).imageList);
            }
        }
    }

}
