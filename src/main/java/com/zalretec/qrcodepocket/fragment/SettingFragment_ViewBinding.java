/*
 * Wires a SettingFragment's views to its fields and click handler once its layout exists, and
 * undoes that wiring later. The constructor looks up each view in source, stores three of them on
 * the target, and sends clicks on five rows to target.onViewClicked. It keeps its own references
 * to those rows so unbind can detach their listeners, and unbind may run only once.
 */
package com.zalretec.qrcodepocket.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalretec.qrcodepocket.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View rlSettingProView;

  private View rlSettingFeedbackView;

  private View rlSettingScoreView;

  private View rlSettingShareView;

  private View rlSettingAboutView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // RelativeLayout; the quoted text only describes this binding in that error.
    target.rl_setting_more = Utils.findRequiredViewAsType(source, R.id.rl_setting_more, "field 'rl_setting_more'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_setting_pro, "field 'rl_setting_pro' and method 'onViewClicked'");
    target.rl_setting_pro = Utils.castView(view, R.id.rl_setting_pro, "field 'rl_setting_pro'", RelativeLayout.class);
    // Kept so unbind can remove this listener after the target's field is nulled.
    rlSettingProView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    // These four rows have no field on the target, so this class holds the only reference kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.rl_setting_feedback, "method 'onViewClicked'");
    rlSettingFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
    rlSettingScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_share, "method 'onViewClicked'");
    rlSettingShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_about, "method 'onViewClicked'");
    rlSettingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails at the check above.
    this.target = null;

    target.rl_setting_more = null;
    target.rl_setting_pro = null;
    target.viewTag = null;

    // Detaching listeners stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through the views.
    rlSettingProView.setOnClickListener(null);
    rlSettingProView = null;
    rlSettingFeedbackView.setOnClickListener(null);
    rlSettingFeedbackView = null;
    rlSettingScoreView.setOnClickListener(null);
    rlSettingScoreView = null;
    rlSettingShareView.setOnClickListener(null);
    rlSettingShareView = null;
    rlSettingAboutView.setOnClickListener(null);
    rlSettingAboutView = null;
  }
}
