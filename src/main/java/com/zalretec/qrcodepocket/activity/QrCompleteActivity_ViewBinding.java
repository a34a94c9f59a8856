/*
 * Connects a QrCompleteActivity to the views under a root view. Four display views are written
 * into the activity's fields with no listeners. The five clickable views get listeners that call
 * onViewClicked and are kept in this object, because unbind needs them to remove those listeners.
 * A constructor must run before unbind, and unbind works once: a second call throws
 * IllegalStateException.
 */
package com.zalretec.qrcodepocket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalretec.qrcodepocket.R;

/**
 * Binds QrCompleteActivity's views and routes five clicks to onViewClicked. unbind releases them
 * again.
 */
public class QrCompleteActivity_ViewBinding implements Unbinder {
  private QrCompleteActivity target;

  private View ivCompleteBackView;

  private View btnCompleteColorView;

  private View btnCompleteLogoView;

  private View btnCompleteCaptionView;

  private View btnCompleteSaveView;

  public QrCompleteActivity_ViewBinding(QrCompleteActivity target) {
    // Uses the window's decor view as the root, so the ids are only found once the activity's
    // layout is in the window.
    this(target, target.getWindow().getDecorView());
  }

  public QrCompleteActivity_ViewBinding(final QrCompleteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string is what that error reports.
    target.csl_qr_code = Utils.findRequiredViewAsType(source, R.id.csl_qr_code, "field 'csl_qr_code'", ConstraintLayout.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.iv_complete_logo = Utils.findRequiredViewAsType(source, R.id.iv_complete_logo, "field 'iv_complete_logo'", ImageView.class);
    target.tv_complete_text = Utils.findRequiredViewAsType(source, R.id.tv_complete_text, "field 'tv_complete_text'", TextView.class);
    // The five clickable views are not written into the activity; they exist here only as click
    // targets.
    view = Utils.findRequiredView(source, R.id.iv_complete_back, "method 'onViewClicked'");
    ivCompleteBackView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_color, "method 'onViewClicked'");
    btnCompleteColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_logo, "method 'onViewClicked'");
    btnCompleteLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_caption, "method 'onViewClicked'");
    btnCompleteCaptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_save, "method 'onViewClicked'");
    btnCompleteSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrCompleteActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csl_qr_code = null;
    target.iv_qr_code = null;
    target.iv_complete_logo = null;
    target.tv_complete_text = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that point at the activity.
    ivCompleteBackView.setOnClickListener(null);
    ivCompleteBackView = null;
    btnCompleteColorView.setOnClickListener(null);
    btnCompleteColorView = null;
    btnCompleteLogoView.setOnClickListener(null);
    btnCompleteLogoView = null;
    btnCompleteCaptionView.setOnClickListener(null);
    btnCompleteCaptionView = null;
    btnCompleteSaveView.setOnClickListener(null);
    btnCompleteSaveView = null;
  }
}
