// Stand-in for the app's Matisse fork (com.matisse.filter): decides whether a picked item is accepted.
package com.matisse.filter;

import android.content.Context;

import com.matisse.entity.SelectItem;

public abstract class Filter {
    public abstract boolean accept(Context context, SelectItem item);
}
