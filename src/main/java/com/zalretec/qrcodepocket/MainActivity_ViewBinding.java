/*
 * Connects a MainActivity to the views under a root view. A constructor looks up each id, stores
 * views in the activity's fields and attaches listeners that all call onViewClicked. unbind then
 * undoes both. The six clickable views are also kept here, including the three rows that have no
 * activity field, because unbind needs them to detach their listeners. unbind may run only once; a
 * second call throws.
 */
package com.zalretec.qrcodepocket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's six view fields and routes clicks on the three tabs, the about and
 * feedback rows and the scan button to onViewClicked. unbind releases them again.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rbt_main_log_view;

  private View rbt_main_cycle_view;

  private View rbt_main_care_view;

  private View rl_setting_about_view;

  private View rl_setting_feedback_view;

  private View iv_home_scan_view;

  /**
   * Uses the window's decor view as the root, so the ids can only be found once the activity's
   * layout is already in the window.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing under source, and the description string is
    // what that error reports. castView also throws if the view is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.rbt_main_log, "field 'rbt_main_log' and method 'onViewClicked'");
    target.rbt_main_log = Utils.castView(view, R.id.rbt_main_log, "field 'rbt_main_log'", RadioButton.class);
    rbt_main_log_view = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_main_cycle, "field 'rbt_main_cycle' and method 'onViewClicked'");
    target.rbt_main_cycle = Utils.castView(view, R.id.rbt_main_cycle, "field 'rbt_main_cycle'", RadioButton.class);
    rbt_main_cycle_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_main_care, "field 'rbt_main_care' and method 'onViewClicked'");
    target.rbt_main_care = Utils.castView(view, R.id.rbt_main_care, "field 'rbt_main_care'", RadioButton.class);
    rbt_main_care_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only stored on the activity and get no listener, so unbind just nulls
    // their fields.
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // The about row, feedback row and scan button are click targets only: nothing is written into
    // the activity, and the view is kept here for unbind alone.
    view = Utils.findRequiredView(source, R.id.rl_setting_about, "method 'onViewClicked'");
    rl_setting_about_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onViewClicked'");
    rl_setting_feedback_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_scan, "method 'onViewClicked'");
    iv_home_scan_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once, instead of calling
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_log = null;
    target.rbt_main_cycle = null;
    target.rbt_main_care = null;
    target.tv_home_title = null;
    target.viewTag = null;
    target.iv_new_update = null;

    rbt_main_log_view.setOnClickListener(null);
    rbt_main_log_view = null;
    rbt_main_cycle_view.setOnClickListener(null);
    rbt_main_cycle_view = null;
    rbt_main_care_view.setOnClickListener(null);
    rbt_main_care_view = null;
    rl_setting_about_view.setOnClickListener(null);
    rl_setting_about_view = null;
    rl_setting_feedback_view.setOnClickListener(null);
    rl_setting_feedback_view = null;
    iv_home_scan_view.setOnClickListener(null);
    iv_home_scan_view = null;
  }
}
