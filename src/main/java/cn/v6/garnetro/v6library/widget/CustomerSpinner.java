/*
 * Shows InternationalBean items in a spinner, and renders both the closed spinner and each
 * drop-down row as "+" followed by the item's code. Each call to setData builds a new ArrayAdapter
 * around the given list and replaces the previous adapter.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

import cn.v6.garnetro.v6library.bean.InternationalBean;

/**
 * 手机号的国际区号下拉框：每项显示 "+区号"，选中项是 InternationalBean
 */
public class CustomerSpinner extends AppCompatSpinner {

    public CustomerSpinner(Context context) {
        super(context);
    }

    public CustomerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list goes to ArrayAdapter unchanged, so an item whose code is 86 shows as "+86". Every
     * item must be non-null, because bind calls getCode on it.
     */
    public void setData(List<InternationalBean> list) {
        setAdapter(new ArrayAdapter<InternationalBean>(getContext(), android.R.layout.simple_spinner_item, list) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                return bind(super.getView(position, convertView, parent), position);
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                return bind(super.getDropDownView(position, convertView, parent), position);
            }

            // The cast to TextView holds because this adapter uses simple_spinner_item for both
            // the closed view and the drop-down views. ArrayAdapter reuses convertView, so the
            // text has to be set again on every call.
            private View bind(View view, int position) {
                ((TextView) view).setText("+" + getItem(position).getCode());
                return view;
            }
        });
    }
}
