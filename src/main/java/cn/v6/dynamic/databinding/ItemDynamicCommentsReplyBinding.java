/*
 * Exposes the five views of item_dynamic_comments_reply that have ids as public final fields:
 * commentRl, the RichTextView commentTv, divider, a V6ImageView named imageView, and nickName.
 * Compared with ItemDynamicCommentsBinding it has no rankIv or attentionTv. An instance comes from
 * inflate, which makes a new copy of the layout, or from bind, which wraps an inflated one. The
 * non-deprecated overloads insert DataBindingUtil's default component and call the deprecated
 * ones, which pass R.layout.item_dynamic_comments_reply to ViewDataBinding.
 */
package cn.v6.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for item_dynamic_comments_reply, one reply under a comment.
 */
public abstract class ItemDynamicCommentsReplyBinding extends ViewDataBinding {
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

  /**
   * Parameters follow the fields' alphabetical order, and ItemDynamicCommentsReplyBindingImpl
   * fills them from slots 1, 4, 5, 2 and 3.
   */
  protected ItemDynamicCommentsReplyBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout commentRl, RichTextView commentTv, View divider, V6ImageView imageView, TextView nickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentRl = commentRl;
    this.commentTv = commentTv;
    this.divider = divider;
    this.imageView = imageView;
    this.nickName = nickName;
  }

  @NonNull
  public static ItemDynamicCommentsReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicCommentsReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDynamicCommentsReplyBinding>inflateInternal(inflater, R.layout.item_dynamic_comments_reply, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDynamicCommentsReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDynamicCommentsReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so nothing is attached and the root's layout_ attributes are not
    // applied yet.
    return ViewDataBinding.<ItemDynamicCommentsReplyBinding>inflateInternal(inflater, R.layout.item_dynamic_comments_reply, null, false, component);
  }

  public static ItemDynamicCommentsReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDynamicCommentsReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_dynamic_comments_reply layout.
    return (ItemDynamicCommentsReplyBinding)bind(component, view, R.layout.item_dynamic_comments_reply);
  }
}
