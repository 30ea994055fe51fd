/*
 * Shows a three-column grid of the device's local images, lets the user pick up to a set number of
 * them, and returns the picks to the launching activity as a serialized list. Loading always
 * starts from the full bucket map that MediaImageHelper supplies. A mapping function either
 * flattens every bucket or keeps only the one chosen in MobileGalleryDirActivity (request 100).
 * The images list and the selectedItems positions are shared by the adapter, the button state and
 * the result builder. Any reload clears the selection. A preview screen (request 200) can send
 * back ids of removed images, and those are dropped from the selection.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LocalImageInfo;
import cn.v6.garnetro.photo.GalleryDataInstance;
import cn.v6.garnetro.photo.MediaImageHelper;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.SerializableSparseArray;

import com.common.base.image.V6ImageView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MobileGalleryActivity extends BaseFragmentActivity {


    /**
     * Serves both as the fallback and as the floor: readIntentExtras replaces any requested count
     * of 1 or less with this value.
     */
    public static final int DEFAULT_SELECT_COUNT = 1;
    /**
     * Extra key under which setResultData stores the ArrayList of chosen LocalImageInfo objects as
     * a Serializable.
     */
    public static final String RESULT_DATA = "RESULT_DATA";
    public static final String FINISH_PARENT = "FINISH_PARENT";
    private List<LocalImageInfo> images = new ArrayList<>();
    /**
     * Keys are positions in images. Values are always true, because deselecting deletes the key
     * rather than storing false. The keys are only meaningful for the current contents of images.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private TextView previewButton;
    private RecyclerView recyclerView;
    private SimpleItemTypeAdapter adapter;
    private TextView okButton;
    private int maxSelectCount;
    private int itemSize;
    /**
     * Holds the bucket id returned by the folder screen, or -1 when that screen returned none.
     */
    private int bucketIndex;
    private boolean finishParent;
    /**
     * Stays null until setResultData runs; finish and onBackPressed test it to avoid overwriting a
     * result that carries data.
     */
    private Intent resultIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();
        readIntentExtras();
        setContentView(R.layout.activity_mobile_gallery);
        initViews();
        initListener();
        // The IO task only builds the mapping function; loadImages then runs the mapping on the
        // computation scheduler and delivers it on the main thread.
        RxSchedulersUtil.doOnIOThread(new RxSchedulersUtil.IOTask<Void>() {

            @Override
            public void doOnIOThread() {
                Function<SerializableSparseArray<List<LocalImageInfo>>, List<LocalImageInfo>> loadFunction = new Function<SerializableSparseArray<List<LocalImageInfo>>, List<LocalImageInfo>>() {
                    @Override
                    public List<LocalImageInfo> apply(SerializableSparseArray<List<LocalImageInfo>> galleryDatas) throws Exception {
                        List<LocalImageInfo> images = new ArrayList<>();
                        if (galleryDatas != null && galleryDatas.size() > 0) {
                            GalleryDataInstance.getInstance().setmListSparseArray(galleryDatas);
                            for (int i = 0, length = galleryDatas.size(); i < length; i++) {
                                images.addAll(galleryDatas.valueAt(i));
                            }
                        }
                        return images;
                    }
                };
                loadImages(loadFunction);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared bucket map that this screen published during loading.
        GalleryDataInstance.getInstance().clearListSparseArray();
    }

    @SuppressLint({"CheckResult", "AutoDispose"})
    @SuppressWarnings("unchecked")
    private void loadImages(Function<SerializableSparseArray<List<LocalImageInfo>>, List<LocalImageInfo>> function) {
        // Observable.just evaluates getOriginalImages on the calling thread; only the map step and
        // later run on the computation scheduler. Every load, filtered or not, starts from this
        // full map.
        Observable.just(MediaImageHelper.getInstance().getOriginalImages())
                .subscribeOn(Schedulers.computation())
                .map(function)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalImageInfo>>() {
                    @Override
                    public void accept(List<LocalImageInfo> localImageInfos) {
                        // The list is refilled in place because the adapter holds this same list
                        // instance. The selection is cleared because its positions would otherwise
                        // point at different images.
                        images.clear();
                        images.addAll(localImageInfos);
                        selectedItems.clear();
                        if (adapter != null && recyclerView != null) {
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(0);
                        }
                        updateButtonState();
                        if (images.size() == 0 && adapter != null && recyclerView != null) {
                            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(1);
                            TextView emptyTv = new TextView(MobileGalleryActivity.this);
                            emptyTv.setText("没有搜素到图片资源");
                            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // For example, a screen 2000 px tall gives an 800 px view with its
                            // message aligned to the bottom.
                            lp.height = (int) (DensityUtil.getScreenHeight() / 2.5F);
                            emptyTv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            emptyTv.setLayoutParams(lp);
                            adapter.setEmptyView(emptyTv);
                        }
                    }
                });
    }

    private void initListener() {
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedItems == null && selectedItems.size() == 0) {
                    return;
                }
                // SparseBooleanArray keeps its keys sorted, so the images are collected in
                // ascending grid position. Positions past the end of images are skipped.
                List<LocalImageInfo> selectedItemsPaths = new ArrayList<LocalImageInfo>();
                for (int i = 0, sz = selectedItems.size(); i < sz; i++) {
                    int ind = selectedItems.keyAt(i);
                    if (images != null && images.size() > ind) {
                        selectedItemsPaths.add(images.get(ind));
                    }
                }
                // Request code 200 is matched in onActivityResult, where the preview screen's list
                // of removed image ids is handled.
                MobileGalleryPreviewActivity.startActivity(MobileGalleryActivity.this, 200, selectedItemsPaths);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResultData();
            }
        });
    }

    /**
     * Builds the result from the selected positions and finishes. For example, a selection of {2,
     * 7} on a 10-image list returns images 2 and 7; a position of 12 would be skipped.
     */
    private void setResultData() {
        ArrayList<LocalImageInfo> result = new ArrayList<>();
        for (int i = 0, sz = selectedItems.size(); i < sz; i++) {
            int ind = selectedItems.keyAt(i);
            if (images != null && images.size() > ind) {
                result.add(images.get(ind));
            }
        }
        // resultIntent is assigned before finish() so the overridden finish does not replace this
        // result with a data-less RESULT_OK.
        resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_DATA, result);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public static void startActivity(Activity activity, int requestCode, int maxSelectCount, boolean finishParent) {
        Intent intent = new Intent(activity, MobileGalleryActivity.class);
        // The key must match the one read in readIntentExtras.
        intent.putExtra("request_return_count", maxSelectCount);
        intent.putExtra(FINISH_PARENT, finishParent);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        // When finishParent is set and no selection was returned, the caller still receives
        // RESULT_OK, but with no data.
        if (finishParent && resultIntent == null) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 100 is the folder picker. The returned value is a bucket id, which is used below
        // as the key into the bucket map.
        if (requestCode == 100 && data != null) {
            bucketIndex = data.getIntExtra(MobileGalleryDirActivity.RESULT_DATA_KEY, -1);
            setTitleText(data.getStringExtra(MobileGalleryDirActivity.RESULT_DATA_NAME));
            // The buttons are refreshed before the reload; the reload's subscriber later clears
            // the selection and refreshes them again.
            updateButtonState();
            if (bucketIndex != -1) {
                Function<SerializableSparseArray<List<LocalImageInfo>>, List<LocalImageInfo>> loadFunction = new Function<SerializableSparseArray<List<LocalImageInfo>>, List<LocalImageInfo>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public List<LocalImageInfo> apply(SerializableSparseArray<List<LocalImageInfo>> galleryDatas) throws Exception {
                        List<LocalImageInfo> images = new ArrayList<>();
                        // Keeps only the chosen bucket's images instead of flattening all of them.
                        if (galleryDatas != null && bucketIndex != -1) {
                            images.addAll(galleryDatas.get(bucketIndex));
                        }
                        return images;
                    }
                };
                loadImages(loadFunction);
            }
        }
        if (requestCode == 200 && data != null) {
            // The preview screen returns image ids, not positions; removeDeletedImages matches
            // them against LocalImageInfo ids.
            removeDeletedImages(data.getIntegerArrayListExtra("request_data"));
        }
    }

    @SuppressLint({"CheckResult", "AutoDispose"})
    private void removeDeletedImages(ArrayList<Integer> deletedImageIDs) {
        // Nothing is scheduled when the id list is null or empty.
        if (deletedImageIDs != null && deletedImageIDs.size() > 0 && selectedItems != null) {
            Observable.just(deletedImageIDs).subscribeOn(Schedulers.computation()).doOnNext(new Consumer<ArrayList<Integer>>() {
                @Override
                public void accept(ArrayList<Integer> imageIDs) throws Exception {
                    // Iterates from the last index down because deleting a key shifts the index of
                    // every later entry in the sparse array.
                    for (int i = selectedItems.size() - 1; i >= 0; i--) {
                        int ind = selectedItems.keyAt(i);
                        if (images != null && images.size() > ind) {
                            LocalImageInfo item = images.get(ind);
                            if (item != null && imageIDs.contains(item.get_id())) {
                                selectedItems.delete(ind);
                            }
                        }
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<Integer>>() {
                @Override
                public void accept(ArrayList<Integer> imageIDs) throws Exception {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    updateButtonState();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (finishParent && resultIntent == null) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    private void initViews() {
        // Three columns share the screen width minus four 5dp gaps, rounded to the nearest pixel.
        // For example, with a 1080 px screen and 5dp = 15 px: (1080 - 60) / 3 = 340 px.
        itemSize = (int) ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(5) * 4) / 3F + 0.5f);
        previewButton = (TextView) findViewById(R.id.preview);
        okButton = (TextView) findViewById(R.id.ok_button);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Each cell gets spacing on its right and bottom edges only.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int spacing = DensityUtil.dip2px(5);
                outRect.set(0, 0, spacing, spacing);
            }
        });
        adapter = new SimpleItemTypeAdapter<LocalImageInfo>(this, R.layout.item_mobile_gallery, images) {
            @Override
            protected void convert(ViewHolder holder, final LocalImageInfo item, final int position) {
                // Forces each cell to a square of the precomputed size, whatever the item layout
                // declares.
                holder.itemView.getLayoutParams().height = itemSize;
                holder.itemView.getLayoutParams().width = itemSize;
                // The bound position is stored on the view so the click handler reads the position
                // current at bind time.
                holder.itemView.setTag(R.id.button, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedItems == null) {
                            return;
                        }
                        ImageView imageView = (ImageView) view.findViewById(R.id.button);
                        // The toggle target is the opposite of the check view's current selected
                        // state.
                        Boolean newStatus = !(imageView.isSelected());
                        // The limit is checked only when selecting; deselecting is always allowed.
                        // With maxSelectCount 1, a second pick shows a toast and keeps the first.
                        if (newStatus && selectedItems.size() >= maxSelectCount) {
                            ToastUtils.showToast("最多选择" + maxSelectCount + "张图片");
                            return;
                        }
                        imageView.setSelected(newStatus);
                        int ind = (int) view.getTag(R.id.button);
                        if (!imageView.isSelected()) {
                            selectedItems.delete(ind);
                        } else {
                            selectedItems.put(ind, true);
                        }
                        updateButtonState();
                    }
                });
                String path = item.getPath();
                if (!TextUtils.isEmpty(path)) {
                    ImageView selected = (ImageView) holder.getView(R.id.button);
                    if (selectedItems != null) {
                        // Restores each cell's check state from selectedItems, because recycled
                        // views keep the state of their previous item.
                        Boolean selectedRes = selectedItems.get(position);
                        selected.setSelected(selectedRes == null ? false : selectedRes);
                    }
                    V6ImageView imageView = holder.getView(R.id.image_view);
                    imageView.setImageURI(Uri.parse("file://" + path));
                }
            }
        };
        recyclerView.setAdapter(adapter);
        initDefaultTitleBar(
                null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                getResources().getString(R.string.album),
                null,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The folder picker is opened only after loading has published the bucket
                        // map that it reads.
                        if (GalleryDataInstance.getInstance().getmListSparseArray() != null) {
                            MobileGalleryDirActivity.startActivity(MobileGalleryActivity.this, 100);
                        }
                    }
                });
        updateButtonState();
        setTitleText("所有相片");
    }

    /**
     * Because selectedItems only ever stores true, this returns true exactly when at least one
     * item is selected.
     */
    private boolean isAllSelected() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return false;
        }
        for (int i = 0, length = selectedItems.size(); i < length; i++) {
            if (!selectedItems.valueAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both buttons are enabled only while at least one image is selected.
     */
    private void updateButtonState() {
        if (selectedItems == null || selectedItems.size() <= 0 || !isAllSelected()) {
            previewButton.setEnabled(false);
            okButton.setEnabled(false);
            return;
        }
        previewButton.setEnabled(true);
        okButton.setEnabled(true);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Example: an absent extra, 0 or 1 all become 1, while 9 stays 9.
        maxSelectCount = intent.getIntExtra("request_return_count", DEFAULT_SELECT_COUNT);
        maxSelectCount = maxSelectCount <= 1 ? DEFAULT_SELECT_COUNT : maxSelectCount;
        // Defaults to true when the extra is absent; the three-argument launcher below passes
        // false explicitly.
        finishParent = intent.getBooleanExtra(FINISH_PARENT, true);
    }

    public static void startActivity(Activity activity, int requestCode, int maxSelectCount) {
        startActivity(activity, requestCode, maxSelectCount, false);
    }

}
