/*
 * Supplies the two pages of a preview dialog's pager, a beauty page and a veil page, each given
 * the same dialog interface. Page titles come from the titles array, which needs at least two
 * entries for both tabs to be labelled.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.v6.garnetro.view.interfaces.CallPreviewDialogInterface;
import cn.v6.garnetro.widgets.CallPreviewBeautyView;
import cn.v6.garnetro.widgets.CallPreviewVeilView;

/**
 * @Description:连麦预览dialog的页面适配器
 */
public class CallPreviewDailogAdapter extends PagerAdapter{
    private Context context;
    private String [] titles;
    private CallPreviewDialogInterface dialogInterface;
    public CallPreviewDailogAdapter(Context context,String [] titles, CallPreviewDialogInterface dialogInterface){
        this.context=context;
        this.titles=titles;
        this.dialogInterface=dialogInterface;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewGroup view;
        // Position 0 builds the beauty view and every other position builds the veil view. A fresh
        // view is created each time the pager asks for a page.
        if(position==0){
            view=new CallPreviewBeautyView(context);
            ((CallPreviewBeautyView)view).setCallPreviewDialogInterface(dialogInterface);
        }else {
            view=new CallPreviewVeilView(context);
            ((CallPreviewVeilView)view).setCallPreviewDialogInterface(dialogInterface);
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // The page count is fixed at two, however many titles were given.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The object returned by instantiateItem is the view itself, so an identity check is
        // enough to match them.
        return view==o;
    }
}
