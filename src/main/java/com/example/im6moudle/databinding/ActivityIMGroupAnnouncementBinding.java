/*
 * Holds non-null typed references to the six views of the group announcement screen, set once by
 * the constructor for the concrete subclass.
 */
package com.example.im6moudle.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references to the views in activity_i_m_group_announcement.
 */
public abstract class ActivityIMGroupAnnouncementBinding extends ViewDataBinding {
  @NonNull
  public final EditText edit;

  /**
   * Declared as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View editContainer;

  @NonNull
  public final TextView editTips;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView roomId;

  @NonNull
  public final TextView time;

  /**
   * Parameters follow the field order; the subclass passes its array slots 1 to 6 in this same
   * order.
   */
  protected ActivityIMGroupAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText edit, View editContainer, TextView editTips, TextView name, TextView roomId, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.editContainer = editContainer;
    this.editTips = editTips;
    this.name = name;
    this.roomId = roomId;
    this.time = time;
  }
}
