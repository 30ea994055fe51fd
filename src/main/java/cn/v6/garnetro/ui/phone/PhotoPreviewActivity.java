/*
 * Shows the picked photos in a swipeable, zoomable pager and lets the user untick some before
 * leaving. Every item is ticked on entry. The check icon flips the flag of the page at
 * currentPosition, which onPageSelected keeps in step with the pager. On leaving, removeUnselected
 * prunes the list in place and stores it in Bimp.tempSelectBitmap, and the finish button may also
 * pass the list on to SendMBlogActivity. The adapter and the activity share one list object, and
 * every call that prunes it is followed by finish().
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

/**
 * 可放大缩小预览图片
 */
public class PhotoPreviewActivity  extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

	private ArrayList<ImageItem> imageItems;

	private ImageViewPager viewPager;
	private int picIndex = 0;
	private ViewPagerAdapter adapter;
	/**
	 * When true, the finish button and back icon close the screen without pruning the list or
	 * opening SendMBlogActivity; the hardware back key prunes regardless.
	 */
	private boolean goBack;
	private int currentPosition = 0;

	private ImageView checkIcon;
	private FrameLayout finishLayout;
	private TextView finishText;
	private ImageView backIcon;
	public static final String FROM_KEY = "from";
	public static final String DATA_KEY = "picPath";
	public static final String GO_BACK = "go_back";
	public static final int FROM_V_ALBUM_ACTIVITY = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_photo);
		Intent intent = getIntent();

		String path = intent.getStringExtra(DATA_KEY);
		goBack =  intent.getBooleanExtra(GO_BACK, false);
		// The list arrives as a serializable extra under the same key as the string read above.
		// Without it, imageItems is the Bimp.tempSelectBitmap list itself, not a copy, so later
		// toggles and removals change that shared list.
		imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(DATA_KEY);
		if(imageItems == null){
			imageItems = Bimp.tempSelectBitmap;
		}
		// 是否处于选中状态
		for(ImageItem imageItem :imageItems){
			imageItem.setSelected(true);
		}
		getIntent().getIntExtra(FROM_KEY,0);
		
		initView();
		initData();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key prunes unticked photos before finishing even when goBack is set, unlike the
		// back icon.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			removeUnselected();
			finish();
		}
		return false;
	}


	/**
	 * 初始化VIEW
	 */
	private void initView() {
		viewPager = (ImageViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		finishLayout = (FrameLayout) findViewById(R.id.fl_finish);
		finishText = (TextView) findViewById(R.id.tv_finish);
		finishText.setOnClickListener(clickListener);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backIcon.setOnClickListener(clickListener);
		checkIcon = (ImageView) findViewById(R.id.iv_checked);
		checkIcon.setOnClickListener(clickListener);
		
	}
	private void initData() {
		Intent intent = getIntent();
		// 检测bundle是否存在.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// picIndex is read from the extras as a boxed Integer; a missing key or no extras
			// leaves page 0.
			if (bundle != null && bundle.get("picIndex") != null) {
				picIndex = (Integer) (bundle.get("picIndex"));
			} else {
				picIndex = 0;
			}
		}
		viewPager.setCurrentItem(picIndex);
		currentPosition = picIndex;
		for(ImageItem imageItem:imageItems){
			boolean selectedPhoto =  imageItem.isSelected();
		}
		// With an empty list no adapter is attached, so the pager stays blank.
		if (imageItems != null && imageItems.size() != 0) {
			adapter = new ViewPagerAdapter(imageItems);
			viewPager.setAdapter(adapter);
			// An index past the end falls back to the first page: with 3 photos, picIndex 5
			// becomes 0 while 2 is kept.
			picIndex = picIndex < adapter.getCount() ? picIndex : 0;
			viewPager.setCurrentItem(picIndex);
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
		// Keeps currentPosition in step with the pager and redraws the check icon from the new
		// page's flag.
		currentPosition = arg0;
		if(imageItems.get(arg0).isSelected()){
			checkIcon.setImageResource(R.drawable.rs_photoview_pic_checked);
		}else{
			checkIcon.setImageResource(R.drawable.rs_photoview_pic_unchecked);
		}
	}


	/**
	 * 去掉未选中的图片
	 */
	private void removeUnselected() {
		// The iterator's own remove is used because removing from the list inside a for-each loop
		// would throw ConcurrentModificationException.
		Iterator<ImageItem> iterator = imageItems.iterator();
		while (iterator.hasNext()) {
			ImageItem imageItem =iterator.next();
			if(!imageItem.isSelected()){
				iterator.remove();
			}

		}
		// The pruned list becomes the shared selection, so later readers of Bimp.tempSelectBitmap
		// get only ticked photos.
		Bimp.tempSelectBitmap = imageItems;
	}

	/**
	 * Builds one zoomable page per list item on demand; the inflated frame doubles as the page
	 * key, which isViewFromObject matches by identity and destroyItem removes.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<ImageItem> pageItems;

		public ViewPagerAdapter(List<ImageItem> items) {
			pageItems = items;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return pageItems.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(PhotoPreviewActivity.this).inflate(R.layout.list_item_photo_pager, null);
			PhotoDraweeView mImageView = (PhotoDraweeView) frameLayout.findViewById(R.id.imageView);
			ImageView spic = (ImageView) frameLayout.findViewById(R.id.iv_spic);
			V6ImageLoader.getInstance().displayFromLocalPath(mImageView, pageItems.get(position).getImagePath());
			container.addView(frameLayout);

			return frameLayout;
		}

		@Override
		public boolean isViewFromObject(View container, Object obj) {
			return container == obj;
		}
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.iv_checked){
				// The icon is redrawn here at once because onPageSelected fires only when the page
				// changes, not when the flag flips.
				ImageItem imageItem = imageItems.get(currentPosition);
				if (imageItem.isSelected()) {
	                imageItem.setSelected(false);
	              checkIcon.setImageResource(R.drawable.rs_photoview_pic_unchecked);
	            } else {
	            	
	              imageItem.setSelected(true);
	              checkIcon.setImageResource(R.drawable.rs_photoview_pic_checked);
	            }
				for(ImageItem imageItems:imageItems){
					boolean selectedPhoto = imageItems.isSelected();
				}
			}else if(id == R.id.tv_finish){
				// Unless goBack is set, the pruned list is sent to SendMBlogActivity under
				// "data_photo_result"; in both cases this screen then closes.
				if(!goBack){
					removeUnselected();
					Intent intent = new Intent(PhotoPreviewActivity.this,SendMBlogActivity.class);
					intent.putExtra("data_photo_result",imageItems);
					startActivity(intent);
				}
				finish();
			}else if(id == R.id.iv_back){
				if(!goBack){
					removeUnselected();
				}
				finish();
			}
			
		}
	};

	
	
	
}
