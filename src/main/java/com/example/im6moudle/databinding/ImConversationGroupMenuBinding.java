/*
 * Holds non-null typed references to the nine views of the conversation group menu, assigned once
 * by the constructor for the concrete subclass.
 */
package com.example.im6moudle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.common.base.image.V6ImageView;

/**
 * Typed references to the views in im_conversation_group_menu.
 */
public abstract class ImConversationGroupMenuBinding extends ViewDataBinding {
  /**
   * Five of the fields are typed only as View, so callers get View methods alone without a cast.
   */
  @NonNull
  public final View announcementRedDot;

  @NonNull
  public final View announcementWrap;

  /**
   * Typed as V6ImageView, the class the layout must declare at this id, so its own methods need no
   * cast.
   */
  @NonNull
  public final V6ImageView game;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final View gameWrap;

  @NonNull
  public final ImageView signIn;

  @NonNull
  public final TextView signInTitle;

  @NonNull
  public final View signInWrap;

  @NonNull
  public final View welfareWrap;

  /**
   * Nine views arrive in the field order, which the subclass must follow when it passes its array
   * slots.
   */
  protected ImConversationGroupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, View announcementRedDot, View announcementWrap, V6ImageView game, TextView gameTitle, View gameWrap, ImageView signIn, TextView signInTitle, View signInWrap, View welfareWrap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementRedDot = announcementRedDot;
    this.announcementWrap = announcementWrap;
    this.game = game;
    this.gameTitle = gameTitle;
    this.gameWrap = gameWrap;
    this.signIn = signIn;
    this.signInTitle = signInTitle;
    this.signInWrap = signInWrap;
    this.welfareWrap = welfareWrap;
  }
}
