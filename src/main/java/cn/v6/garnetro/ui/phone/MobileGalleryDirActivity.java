/*
 * Lists the image buckets from the map that MobileGalleryActivity published in
 * GalleryDataInstance, one row per non-empty bucket. Each row shows the bucket's first image as
 * its cover, along with the bucket's name and image count. Tapping a row returns that bucket's id
 * and name with RESULT_OK. The caller uses the id as the key into the same map.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LocalImageInfo;
import cn.v6.garnetro.photo.GalleryDataInstance;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MobileGalleryDirActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String RESULT_DATA_KEY = "RESULT_DATA_KEY";
    public static final String RESULT_DATA_NAME = "RESULT_DATA_NAME";
    private RecyclerView recyclerView;
    private SimpleItemTypeAdapter adapter;
    /**
     * The shared map, keyed by bucket id, read from GalleryDataInstance in loadGalleryData.
     */
    private SparseArray<List<LocalImageInfo>> bucketMap;
    /**
     * Holds one cover image per non-empty bucket; the adapter is bound to this list instance, so
     * it is refilled in place.
     */
    private List<LocalImageInfo> buckets = new ArrayList<>();


    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MobileGalleryDirActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        // The tag holds the adapter position set in convert.
        int position = (int) view.getTag(R.id.tv_name);
        if (buckets != null && buckets.size() > position) {
            LocalImageInfo bucket = buckets.get(position);
            // The result carries the bucket id, not the row position, because positions in buckets
            // differ from map indices once empty buckets are skipped.
            returnBucketResult(bucket.getBucketId(), bucket.getBucketName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();
        // finish() only schedules closing, so onCreate still continues when no data was found.
        // loadBucketCovers guards against a null map.
        loadGalleryData();
        setContentView(R.layout.activity_mobile_gallery_dir);
        initViews();
        loadBucketCovers();
    }

    private void loadGalleryData() {
        getIntent().getExtras();
        bucketMap = GalleryDataInstance.getInstance().getmListSparseArray();
        if (bucketMap == null || bucketMap.size() == 0) {
            ToastUtils.showToast("未搜索到图片资源!");
            finish();
        }
    }

    private void initViews() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "相册",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SimpleItemTypeAdapter<LocalImageInfo>(this, R.layout.album_category_item, buckets) {
            @Override
            protected void convert(ViewHolder holder, LocalImageInfo item, int position) {
                // The row position is stored for onClick, which maps it back to a cover entry.
                holder.itemView.setTag(R.id.tv_name, position);
                holder.itemView.setOnClickListener(MobileGalleryDirActivity.this);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_num = holder.getView(R.id.tv_num);
                tv_name.setText(item.getBucketName());
                int bucketId = item.getBucketId();
                // The count is looked up by bucket id in the shared map; a missing id shows zero.
                List<LocalImageInfo> photos = bucketMap.get(bucketId);
                if (photos != null) {
                    tv_num.setText("(" + photos.size() + ")");
                } else {
                    tv_num.setText("(" + 0 + ")");
                }
                SimpleDraweeView v6ImageView = (V6ImageView) holder.getView(R.id.img);
                String path = item.getPath();
                if (!TextUtils.isEmpty(path)) {
                    // A thumbnail path is preferred when present; otherwise the full image path is
                    // used.
                    String thumbnailPath = item.getThumbnailPath();
                    v6ImageView.setImageURI(Uri.parse("file://" + (!TextUtils.isEmpty(thumbnailPath) ? thumbnailPath : path)));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    @SuppressLint({"CheckResult", "AutoDispose"})
    private void loadBucketCovers() {
        if (bucketMap == null) {
            return;
        }
        Observable.just(bucketMap)
                .subscribeOn(Schedulers.computation())
                .map(new Function<SparseArray<List<LocalImageInfo>>, List<LocalImageInfo>>() {

                    @Override
                    public List<LocalImageInfo> apply(SparseArray<List<LocalImageInfo>> stringListSparseArray) throws Exception {
                        List<LocalImageInfo> buckets = new ArrayList<>();
                        for (int i = 0; i < stringListSparseArray.size(); i++) {
                            List<LocalImageInfo> bucket = stringListSparseArray.valueAt(i);
                            if (bucket.size() > 0) {
                                buckets.add(bucket.get(0));
                            }
                        }
                        return buckets;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalImageInfo>>() {
                    @Override
                    public void accept(List<LocalImageInfo> localImageInfos) throws Exception {
                        // Replaces the contents in place and refreshes the adapter on the main
                        // thread.
                        buckets.clear();
                        buckets.addAll(localImageInfos);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Returns the chosen bucket to the caller under RESULT_DATA_KEY and RESULT_DATA_NAME, then
     * closes.
     */
    private void returnBucketResult(int id, String name) {
        Intent data = new Intent();
        data.putExtra(RESULT_DATA_KEY, id);
        data.putExtra(RESULT_DATA_NAME, name);
        setResult(RESULT_OK, data);
        finish();
    }
}
