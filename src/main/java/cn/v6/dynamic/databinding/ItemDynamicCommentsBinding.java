/*
 * Exposes the seven views of item_dynamic_comments that have ids as public final fields: the
 * commentRl RelativeLayout, a V6ImageView named imageView, nickName, rankIv, attentionTv, the
 * RichTextView commentTv, and a divider View. inflate creates a new copy of the layout, and bind
 * wraps one that is already inflated. Both short forms add DataBindingUtil's default component and
 * hand off to the deprecated forms. Those give R.layout.item_dynamic_comments to ViewDataBinding
 * so the matching concrete subclass is built.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.dynamic.R;
import cn.v6.dynamic.richtext.RichTextView;

import com.common.base.image.V6ImageView;

/**
 * Binding for item_dynamic_comments, one top-level comment.
 */
public abstract class ItemDynamicCommentsBinding extends ViewDataBinding {
  @NonNull
  public final TextView attentionTv;

  @NonNull
  public final RelativeLayout commentRl;

  @NonNull
  public final RichTextView commentTv;

  @NonNull
  public final View divider;

  @NonNull
  public final V6ImageView imageView;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView rankIv;

  /**
   * Parameters come in the fields' alphabetical order. ItemDynamicCommentsBindingImpl passes slots
   * 5, 1, 6, 7, 2, 3 and 4 into them, in that sequence, so a reordered or added view must be
   * changed in both places.
   */
  protected ItemDynamicCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView attentionTv, RelativeLayout commentRl, RichTextView commentTv, View divider, V6ImageView imageView, TextView nickName, ImageView rankIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attentionTv = attentionTv;
    this.commentRl = commentRl;
    this.commentTv = commentTv;
    this.divider = divider;
    this.imageView = imageView;
    this.nickName = nickName;
    this.rankIv = rankIv;
  }

  @NonNull
  public static ItemDynamicCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicCommentsBinding>inflateInternal(inflater, R.layout.item_dynamic_comments, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the layout's root is not attached anywhere and gets no parent
    // LayoutParams.
    return ViewDataBinding.<ItemDynamicCommentsBinding>inflateInternal(inflater, R.layout.item_dynamic_comments, null, false, component);
  }

  public static ItemDynamicCommentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_dynamic_comments layout.
    return (ItemDynamicCommentsBinding)bind(component, view, R.layout.item_dynamic_comments);
  }
}
