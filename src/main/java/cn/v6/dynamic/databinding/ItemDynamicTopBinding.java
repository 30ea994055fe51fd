/*
 * Gives typed access to the nine views of a feed item's header and the standard ways to inflate or
 * bind the item_dynamic_top layout. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal, and every bind overload into ViewDataBinding.bind, filling in
 * the default binding component when none is supplied. The concrete subclass the data binding
 * library builds looks the views up by id and passes them to the constructor.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;

import com.common.base.image.V6ImageView;

/**
 * Binding for item_dynamic_top, the header of a feed item: author, badges, follow, top mark, more, time and hot-rank tags.
 */
public abstract class ItemDynamicTopBinding extends ViewDataBinding {
  @NonNull
  public final TextView attentionTv;

  @NonNull
  public final ImageView livingIv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView nickName;

  /**
   * The avatar uses the app's own image view class rather than a plain ImageView.
   */
  @NonNull
  public final V6ImageView portrait;

  @NonNull
  public final ImageView rankIv;

  @NonNull
  public final LinearLayout tagsLl;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView topIv;

  /**
   * The view arguments come in alphabetical order of field name, not in layout order. The subclass
   * picks each one from its slot, so adding a view shifts its position in this list.
   */
  protected ItemDynamicTopBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView attentionTv, ImageView livingIv, ImageView moreIv, TextView nickName, V6ImageView portrait, ImageView rankIv, LinearLayout tagsLl, TextView timeTv, ImageView topIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attentionTv = attentionTv;
    this.livingIv = livingIv;
    this.moreIv = moreIv;
    this.nickName = nickName;
    this.portrait = portrait;
    this.rankIv = rankIv;
    this.tagsLl = tagsLl;
    this.timeTv = timeTv;
    this.topIv = topIv;
  }

  @NonNull
  public static ItemDynamicTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot false only borrows root's layout parameters, while true also adds the header to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicTopBinding>inflateInternal(inflater, R.layout.item_dynamic_top, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the view itself.
    return ViewDataBinding.<ItemDynamicTopBinding>inflateInternal(inflater, R.layout.item_dynamic_top, null, false, component);
  }

  public static ItemDynamicTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view, and the cast narrows
    // the result.
    return (ItemDynamicTopBinding)bind(component, view, R.layout.item_dynamic_top);
  }
}
