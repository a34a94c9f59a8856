/*
 * Connects CustomQrActivity to its layout. The constructor finds eleven widgets by id under
 * source, stores them in the activity's fields, and routes taps on the two tab rows and on the
 * close and select icons to onViewClicked. The four clickable views are also kept here so that
 * unbind can detach their listeners after clearing the fields; unbind may run only once.
 */
package com.zalretec.qrcodepocket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalretec.qrcodepocket.R;

public class CustomQrActivity_ViewBinding implements Unbinder {
  private CustomQrActivity target;

  /**
   * These four references exist only so unbind can remove the listeners. The close and select
   * icons have no field in the activity, so this is the only place they are held.
   */
  private View view7f080156;

  private View view7f080154;

  private View view7f08011b;

  private View view7f080119;

  public CustomQrActivity_ViewBinding(CustomQrActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CustomQrActivity_ViewBinding(final CustomQrActivity target, View source) {
    this.target = target;

    View view;
    target.rc_scene = Utils.findRequiredViewAsType(source, R.id.rc_scene, "field 'rc_scene'", RecyclerView.class);
    target.iv_custom_code = Utils.findRequiredViewAsType(source, R.id.iv_custom_code, "field 'iv_custom_code'", ImageView.class);
    target.rc_bg = Utils.findRequiredViewAsType(source, R.id.rc_bg, "field 'rc_bg'", RecyclerView.class);
    // Each tab row is both a field and a click target, so the view is found once, cast to
    // LinearLayout for the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_custom_scene, "field 'll_custom_scene' and method 'onViewClicked'");
    target.ll_custom_scene = Utils.castView(view, R.id.ll_custom_scene, "field 'll_custom_scene'", LinearLayout.class);
    view7f080156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom_bg, "field 'll_custom_bg' and method 'onViewClicked'");
    target.ll_custom_bg = Utils.castView(view, R.id.ll_custom_bg, "field 'll_custom_bg'", LinearLayout.class);
    view7f080154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_scene_color = Utils.findRequiredViewAsType(source, R.id.tv_scene_color, "field 'tv_scene_color'", TextView.class);
    // The underline views are declared as plain View, so they need no type check or cast.
    target.view_scene_color = Utils.findRequiredView(source, R.id.view_scene_color, "field 'view_scene_color'");
    target.tv_bg_color = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tv_bg_color'", TextView.class);
    target.view_bg_color = Utils.findRequiredView(source, R.id.view_bg_color, "field 'view_bg_color'");
    target.iv_complete_logo = Utils.findRequiredViewAsType(source, R.id.iv_complete_logo, "field 'iv_complete_logo'", ImageView.class);
    target.tv_complete_text = Utils.findRequiredViewAsType(source, R.id.tv_complete_text, "field 'tv_complete_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_custom_select, "method 'onViewClicked'");
    view7f08011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // All four listeners call the same onViewClicked, which branches on the view id. The
      // debouncing listener drops a tap that arrives before the previous one has been handled.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom_close, "method 'onViewClicked'");
    view7f080119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomQrActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_scene = null;
    target.iv_custom_code = null;
    target.rc_bg = null;
    target.ll_custom_scene = null;
    target.ll_custom_bg = null;
    target.tv_scene_color = null;
    target.view_scene_color = null;
    target.tv_bg_color = null;
    target.view_bg_color = null;
    target.iv_complete_logo = null;
    target.tv_complete_text = null;

    // Removing the listeners drops their hold on target, so the views no longer keep the activity
    // reachable.
    view7f080156.setOnClickListener(null);
    view7f080156 = null;
    view7f080154.setOnClickListener(null);
    view7f080154 = null;
    view7f08011b.setOnClickListener(null);
    view7f08011b = null;
    view7f080119.setOnClickListener(null);
    view7f080119 = null;
  }
}
