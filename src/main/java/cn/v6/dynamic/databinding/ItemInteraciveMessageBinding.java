/*
 * Holds typed references to the views of the interactive message item layout and offers static
 * helpers that inflate that layout or attach a binding to a view already inflated from it. Each
 * field is set once in the constructor. The inflate and bind overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads, which do the work through
 * ViewDataBinding.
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
 * Binding for item_interacive_message, one like or comment on the user's dynamics.
 */
public abstract class ItemInteraciveMessageBinding extends ViewDataBinding {
  @NonNull
  public final RichTextView descrTv;

  @NonNull
  public final V6ImageView imageView;

  @NonNull
  public final RelativeLayout interacionRl;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final V6ImageView portrait;

  @NonNull
  public final TextView timeTv;

  /**
   * The concrete subclass calls this with views already cast from its mapped array, and the base
   * constructor runs before any field is assigned.
   */
  protected ItemInteraciveMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, RichTextView descrTv, V6ImageView imageView, RelativeLayout interacionRl, TextView nickName, V6ImageView portrait, TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descrTv = descrTv;
    this.imageView = imageView;
    this.interacionRl = interacionRl;
    this.nickName = nickName;
    this.portrait = portrait;
    this.timeTv = timeTv;
  }

  @NonNull
  public static ItemInteraciveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInteraciveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<ItemInteraciveMessageBinding>inflateInternal(inflater, R.layout.item_interacive_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInteraciveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInteraciveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ItemInteraciveMessageBinding>inflateInternal(inflater, R.layout.item_interacive_message, null, false, component);
  }

  public static ItemInteraciveMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInteraciveMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is chosen by the layout id passed here, so the view must be the root
    // inflated from this layout.
    return (ItemInteraciveMessageBinding)bind(component, view, R.layout.item_interacive_message);
  }
}
