/*
 * Abstract base for the contact item delegates. It keeps the Context given at construction and
 * gives convert an empty default body for subclasses to override.
 */
package cn.v6.im6moudle.delegate;

import android.content.Context;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * <p> 功能：给所有的Item处理类设置一个基类 </p>
 */
public abstract class ContactBaseDelegate<T> implements ItemViewDelegate<T> {

    protected Context context;

    /**
     * Package-private, so only delegates in this package can extend it.
     */
    ContactBaseDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, T t, int position) {

    }

}
