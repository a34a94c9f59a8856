/*
 * Connects AddCodeTextActivity to its layout. The constructor finds three widgets by id under
 * source and stores them in the activity's fields, then routes taps on the close and select icons
 * to onViewClicked. unbind reverses this and may run only once.
 */
package com.zalretec.qrcodepocket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalretec.qrcodepocket.R;

public class AddCodeTextActivity_ViewBinding implements Unbinder {
  private AddCodeTextActivity target;

  private View view7f08011b;

  private View view7f080119;

  public AddCodeTextActivity_ViewBinding(AddCodeTextActivity target) {
    // With only the activity given, the window's decor view is the search root, so each id must
    // exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddCodeTextActivity_ViewBinding(final AddCodeTextActivity target, View source) {
    this.target = target;

    View view;
    target.rc_text_color = Utils.findRequiredViewAsType(source, R.id.rc_text_color, "field 'rc_text_color'", RecyclerView.class);
    target.et_add_text = Utils.findRequiredViewAsType(source, R.id.et_add_text, "field 'et_add_text'", EditText.class);
    target.tv_text_num = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tv_text_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_custom_select, "method 'onViewClicked'");
    view7f08011b = view;
    // Both listeners call the same onViewClicked, which tells the icons apart by id. The
    // debouncing listener drops a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    AddCodeTextActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_text_color = null;
    target.et_add_text = null;
    target.tv_text_num = null;

    // Removing the listeners drops their hold on target, so the views no longer keep the activity
    // reachable.
    view7f08011b.setOnClickListener(null);
    view7f08011b = null;
    view7f080119.setOnClickListener(null);
    view7f080119 = null;
  }
}
