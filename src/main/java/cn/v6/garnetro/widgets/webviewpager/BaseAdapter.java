package cn.v6.garnetro.widgets.webviewpager;

import android.content.Intent;
import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于{@link WebViewPager}的适配器基类定义
 */
public abstract class BaseAdapter extends DataSetObservable {

	/**
	 * 获取数据集中的数据总数量
	 * 
	 * @return 数据总量
	 */
	public abstract int getCount();

	/**
	 * 为目标页返回一个视图
	 * 
	 * @param container 视图容器对象，所有页面当前都位于该容器中
	 * @param position  相对于数据集的目标页索引，注意：该index与实际位于{@link WebViewPager}容器中的索引有区别
	 * @return 返回一个目标视图，可以为复用Convert View
	 */
	public abstract View getView(final ViewGroup container, final int position);
	

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDestroy();
    
    /**
     * Package-private; WebViewPager calls it on the outgoing adapter in setAdapter, before
     * unregistering its observer.
     */
    abstract void releaseCommonWebView();
    
    
}
