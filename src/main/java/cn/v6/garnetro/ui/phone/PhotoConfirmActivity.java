/*
 * Full-screen pager for reviewing a list of picked images, where the user can delete the image on
 * screen. onCreate takes the list from router injection, then from the "picPath" extra, then from
 * the shared Bimp.tempSelectBitmap, and marks each item selected. isGoBack chooses the exit path.
 * When it is false, leaving writes the remaining list back to Bimp.tempSelectBitmap, and deleting
 * the last image opens SendMBlogActivity. When it is true, deleting the last image returns a
 * result with that image's path. When the fallback is used, the list is Bimp.tempSelectBitmap
 * itself, so deletions change that shared list directly.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.photo.Bimp;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ImageItem;

import com.common.base.image.V6ImageLoader;
import com.photodraweeview.PhotoDraweeView;
import com.photoview.ImageViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/garnetro/pre_photo_activity")
public class PhotoConfirmActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    private ViewPagerAdapter adapter;
    private ImageViewPager viewPager;
    private FrameLayout finishLayout;
    private ImageView deleteButton;
    private ImageView backButton;
    /**
     * Index the pager opens at, taken from the "picIndex" extra; refreshPager reuses this index,
     * not the page being viewed.
     */
    private int currentIndex = 0;
    /**
     * Page on screen, kept current by onPageSelected; the delete action removes this position.
     */
    private int currentPage = 0;
    public static final String DATA_KEY = "picPath";
    public static final String FROM_KEY = "from";
    public static final String GO_BACK = "go_back";
    public static final int FROM_V_ALBUM_ACTIVITY = 1;

    @Autowired(name = DATA_KEY)
    protected ArrayList<ImageItem> mImageInfoList;
    @Autowired(name = GO_BACK)
    protected boolean isGoBack;

    private void initData() {
        Intent it = getIntent();

        if (it != null) {
            Bundle extras = it.getExtras();
            if (extras != null && extras.get("picIndex") != null) {
                // The extra is cast to Integer, so it must be stored as an int.
                currentIndex = (Integer) extras.get("picIndex");
            } else {
                currentIndex = 0;
            }
        }
        // This jump runs before any adapter is set; refreshPager repeats it once the adapter
        // exists.
        viewPager.setCurrentItem(currentIndex);
        currentPage = currentIndex;
        for (ImageItem item : mImageInfoList) {
            item.isSelected();
        }
        refreshPager();
    }

    private void initView() {
        viewPager = ((ImageViewPager) findViewById(R.id.viewpager));
        viewPager.setOnPageChangeListener(this);
        finishLayout = (FrameLayout) findViewById(R.id.fl_finish);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(toolbarClickListener);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(toolbarClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_photo);
        V6Router.getInstance().inject(this);
        getIntent().getStringExtra("picPath");
        // Reads the same key the injector fills, defaulting to false, so this value is the one
        // that takes effect.
        isGoBack = getIntent().getBooleanExtra("go_back", false);

        // A null or empty injected list falls back to the raw extra, then to the shared selection
        // list.
        if (mImageInfoList == null || mImageInfoList.isEmpty()) {
            mImageInfoList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("picPath");

            if (mImageInfoList == null) {
                mImageInfoList = Bimp.tempSelectBitmap;
            }
        }

        // Every item starts selected, so removeUnselected drops only items whose flag is cleared
        // after this point.
        for (ImageItem item : mImageInfoList)
            item.setSelected(true);

        getIntent().getIntExtra(FROM_KEY, 0);

        // initView must run first because initData uses viewPager.
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The shared list is updated only when isGoBack is false; in both cases the back key
            // finishes the screen.
            if (!isGoBack) {
                removeUnselected();
            }
            finish();
        }
        return false;
    }

    public class ViewPagerAdapter extends PagerAdapter {

        /**
         * The adapter holds the caller's list object itself, so getCount follows later removals.
         */
        private List<ImageItem> items;

        public ViewPagerAdapter(List<ImageItem> items) {
            this.items = items;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with no parent and added to the container by hand; the returned view is
            // also the page key, which is why isViewFromObject compares by identity.
            FrameLayout view = (FrameLayout) LayoutInflater.from(PhotoConfirmActivity.this).inflate(R.layout.list_item_photo_pager, null);
            PhotoDraweeView photoDraweeView = (PhotoDraweeView) view.findViewById(R.id.imageView);
            ImageView spicImageView = (ImageView) view.findViewById(R.id.iv_spic);
            ImageItem imageItem = items.get(position);
            V6ImageLoader.getInstance().displayFromLocalPath(photoDraweeView, imageItem.getImagePath());

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        currentPage = arg0;
    }

    private final View.OnClickListener toolbarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_delete) {
                // Removes the item at currentPage; while items remain, refreshPager rebuilds the
                // adapter.
                ImageItem remove = mImageInfoList.remove(currentPage);
                if (mImageInfoList.size() <= 0) {
                    if (!isGoBack) {
                        removeUnselected();
                        // With isGoBack false and the list now empty, the empty list goes to
                        // SendMBlogActivity under "data_photo_result".
                        Intent it = new Intent(PhotoConfirmActivity.this, SendMBlogActivity.class);
                        it.putExtra("data_photo_result", mImageInfoList);
                        startActivity(it);
                    } else {
                        Intent intent = new Intent();
                        if (remove != null && !TextUtils.isEmpty(remove.getImagePath())) {
                            intent.putExtra("picPath", remove.getImagePath());
                        }
                        // -1 equals RESULT_OK; the deleted image's path is included only when it
                        // is non-empty.
                        setResult(-1, intent);
                    }
                    finish();
                } else {
                    // The pager is rebuilt and jumps to currentIndex. Example: opened at index 1
                    // of 5 and viewing index 3, a delete leaves 4 items and shows index 1; opened
                    // at index 4, a delete leaves 4 items, and since 4 is not below 4 it shows
                    // index 0.
                    refreshPager();
                }

            } else if (id == R.id.iv_back) {
                if (!isGoBack) {
                    removeUnselected();
                }
                finish();
            }
        }
    };

    /**
     * 删除未被选中的图片
     */
    private void removeUnselected() {
        // Iterator removal drops items whose selected flag is false without skipping any entries.
        for (Iterator<ImageItem> iter = mImageInfoList.iterator(); iter.hasNext(); ) {
            if (!iter.next().isSelected()) {
                iter.remove();
            }
        }
        // Publishes this same list object as the shared selection.
        Bimp.tempSelectBitmap = mImageInfoList;
    }

    /**
     * 刷新Pager
     */
    private void refreshPager() {
        // A null or empty list leaves the previous adapter in place.
        if (null != mImageInfoList && mImageInfoList.size() != 0) {
            adapter = new ViewPagerAdapter(mImageInfoList);
            viewPager.setAdapter(adapter);
            // An index past the end resets to 0. Example: picIndex 7 with 5 images opens at 0.
            currentIndex = currentIndex < adapter.getCount() ? currentIndex : 0;
            viewPager.setCurrentItem(currentIndex);
            currentPage = currentIndex;
        }
    }
}
