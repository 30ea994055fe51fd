/*
 * Shows a swipeable preview of local images passed in by a caller, lets the user toggle a check
 * mark on each image, and returns image ids to the caller as the activity result. startActivity
 * serializes the list into the intent. onCreate reads the list back and sets every position to
 * true in selectedMap before the views are built. The check view, the page-change listener and
 * setResultData all read and write the shared currentPosition and selectedMap, keyed by pager
 * position.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LocalImageInfo;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import com.common.base.image.V6ImageLoader;
import com.photodraweeview.PhotoDraweeView;
import com.photoview.ImageViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileGalleryPreviewActivity extends BaseFragmentActivity {

    /**
     * Extra key used both for the incoming serialized image list and for the outgoing integer id
     * list in the result intent.
     */
    public static final String REQUEST_DATA = "request_data";

    private List<LocalImageInfo> imageList;

    private ImageView checkView;

    private ImageViewPager viewPager;
    private int currentPosition;
    private  androidx.viewpager.widget.PagerAdapter adapter;

    /**
     * Check state per pager index 0..n-1; SparseBooleanArray.get returns false for any key never
     * put.
     */
    private SparseBooleanArray selectedMap = new SparseBooleanArray();

    public static void startActivity(Activity activity, int requestCode, List<LocalImageInfo> activityMobileGalleryPreviewList) {
        Intent intent = new Intent(activity, MobileGalleryPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires the passed list to be a Serializable implementation such as ArrayList,
        // otherwise a ClassCastException is thrown here.
        bundle.putSerializable(REQUEST_DATA, (Serializable) activityMobileGalleryPreviewList);
        intent.putExtras(bundle);
        // The outcome arrives in the caller's onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initViews because the adapter and the initial check state depend on
        // imageList and on the flags filled here.
        readRequestData();
        setContentView(R.layout.activity_mobile_gallery_preview);
        initViews();
    }

    private void initViews() {

        checkView = (ImageView) findViewById(R.id.iv_checked);
        // Page 0 is shown first, so the check view starts from its flag, which readRequestData set
        // to true.
        checkView.setSelected(selectedMap.get(0));
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag of the visible page; e.g. on page 2 with true stored, the view
                // deselects and 2 -> false is stored.
                Boolean selected = !selectedMap.get(currentPosition);
                checkView.setSelected(selected);
                selectedMap.put(currentPosition, selected);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultData();
            }
        });

        adapter = new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return imageList.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a new zoomable view loaded from that image's local path;
                // destroyItem removes it when the pager drops the page.
                PhotoDraweeView imageView = new PhotoDraweeView(MobileGalleryPreviewActivity.this);
                V6ImageLoader.getInstance().displayFromLocalPath(imageView, imageList.get(position).getPath());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so identity comparison
                // is enough.
                return view == object;
            }
        };

        viewPager = (ImageViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the pager so the check toggle always acts on
                // the visible image.
                currentPosition = position;
                Boolean selected = selectedMap.get(currentPosition);
                checkView.setSelected(selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The loop walks indexes 0..size-1, which match the pager positions filled in readRequestData,
     * and collects the _id of each image whose flag is false. E.g. with three images and only
     * position 1 toggled, the result holds just imageList.get(1)'s id. If no id is collected, the
     * activity finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    private void setResultData() {
        ArrayList<Integer> checkedIds = new ArrayList<>();
        for (int i = 0; i < selectedMap.size(); i++) {
            boolean selected = selectedMap.get(i);
            if (!selected) {
                checkedIds.add(imageList.get(i).get_id());
            }
        }
        if (checkedIds.size() == 0) {
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra(REQUEST_DATA, checkedIds);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @SuppressWarnings("unchecked")
    private void readRequestData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        imageList = (List<LocalImageInfo>) bundle.getSerializable(REQUEST_DATA);
        if (imageList == null || imageList.size() == 0) {
            finish();
            return;
        }

        // Sets every position to true, so all images start checked; only the running index j is
        // used, not the element.
        int j = 0;
        for (LocalImageInfo imageInfos : imageList) {
            selectedMap.put(j, true);
            j++;
        }

    }
}
