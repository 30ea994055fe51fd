/*
 * Typed binding for the activity_privacy_settings layout. It exposes six RelativeLayout rows, the
 * nearby SwitchButton and six status TextViews. The inflate overloads create the view tree and
 * bind wraps a view that already exists. Every path goes through ViewDataBinding with
 * R.layout.activity_privacy_settings and uses DataBindingUtil's default component when none is
 * passed. The protected constructor takes the views in alphabetical field order rather than in
 * their id-slot order, so the subclass must pass them in exactly that sequence.
 */
package cn.v6.garnetro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.user.R;

/**
 * 隐私设置页的绑定
 */
public abstract class ActivityPrivacySettingsBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is final and set only by the constructor, so the reference
   * stays fixed for the life of the binding.
   */
  @NonNull
  public final android.widget.RelativeLayout layoutCamera;

  @NonNull
  public final android.widget.RelativeLayout layoutFile;

  @NonNull
  public final android.widget.RelativeLayout layoutLocation;

  @NonNull
  public final android.widget.RelativeLayout layoutMicrophone;

  @NonNull
  public final android.widget.RelativeLayout layoutNearbyPrivacy;

  @NonNull
  public final android.widget.RelativeLayout layoutPhone;

  /**
   * Typed as the library SwitchButton, so callers can use its own API without casting.
   */
  @NonNull
  public final cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton switchNearby;

  @NonNull
  public final android.widget.TextView tvCameraStatus;

  @NonNull
  public final android.widget.TextView tvFileStatus;

  @NonNull
  public final android.widget.TextView tvLocationStatus;

  @NonNull
  public final android.widget.TextView tvMicrophoneStatus;

  /**
   * Unlike the other tv fields, which are status labels per permission row, this one sits beside
   * the nearby-privacy row in the field list.
   */
  @NonNull
  public final android.widget.TextView tvNearbyPrivacy;

  @NonNull
  public final android.widget.TextView tvPhoneStatus;

  protected ActivityPrivacySettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.RelativeLayout layoutCamera,
      android.widget.RelativeLayout layoutFile,
      android.widget.RelativeLayout layoutLocation,
      android.widget.RelativeLayout layoutMicrophone,
      android.widget.RelativeLayout layoutNearbyPrivacy,
      android.widget.RelativeLayout layoutPhone,
      cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton switchNearby,
      android.widget.TextView tvCameraStatus,
      android.widget.TextView tvFileStatus,
      android.widget.TextView tvLocationStatus,
      android.widget.TextView tvMicrophoneStatus,
      android.widget.TextView tvNearbyPrivacy,
      android.widget.TextView tvPhoneStatus) {
    // The base class must be initialised before the views are assigned; the subclass passes 0 for
    // _localFieldCount because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCamera = layoutCamera;
    this.layoutFile = layoutFile;
    this.layoutLocation = layoutLocation;
    this.layoutMicrophone = layoutMicrophone;
    this.layoutNearbyPrivacy = layoutNearbyPrivacy;
    this.layoutPhone = layoutPhone;
    this.switchNearby = switchNearby;
    this.tvCameraStatus = tvCameraStatus;
    this.tvFileStatus = tvFileStatus;
    this.tvLocationStatus = tvLocationStatus;
    this.tvMicrophoneStatus = tvMicrophoneStatus;
    this.tvNearbyPrivacy = tvNearbyPrivacy;
    this.tvPhoneStatus = tvPhoneStatus;
  }

  /**
   * Standard LayoutInflater semantics apply: the parent supplies layout params, and attachToRoot
   * decides whether the root is added to it.
   */
  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is an Object here and goes unchanged into inflateInternal with this layout id.
    return ViewDataBinding.<ActivityPrivacySettingsBinding>inflateInternal(inflater, R.layout.activity_privacy_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<ActivityPrivacySettingsBinding>inflateInternal(inflater, R.layout.activity_privacy_settings, null, false, component);
  }

  /**
   * Wraps a view tree that was inflated elsewhere, for example by setContentView, instead of
   * inflating a new one.
   */
  public static ActivityPrivacySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacySettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the layout id resolves to this binding type.
    return (ActivityPrivacySettingsBinding)bind(component, view, R.layout.activity_privacy_settings);
  }
}
