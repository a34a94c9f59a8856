/*
 * Binds CreateCodeFragment's rc_home_create to the view with that id under the given root, failing
 * if the view is missing or is not a RecyclerView. unbind clears the field and throws
 * IllegalStateException on a second call.
 */
package com.zalretec.qrcodepocket.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalretec.qrcodepocket.R;

public class CreateCodeFragment_ViewBinding implements Unbinder {
  private CreateCodeFragment target;

  public CreateCodeFragment_ViewBinding(CreateCodeFragment target, View source) {
    this.target = target;

    target.rc_home_create = Utils.findRequiredViewAsType(source, R.id.rc_home_create, "field 'rc_home_create'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_home_create = null;
  }
}
