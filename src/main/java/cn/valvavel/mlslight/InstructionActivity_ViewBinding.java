/*
 * Binds InstructionActivity's versionTV, timerRtTV and groupL fields to views of its layout and
 * sends clicks on timerRtTV to its no-argument onViewClicked. Only timerRtTV is clickable, so it
 * alone is kept here for unbind to detach its listener. unbind nulls all three fields and throws
 * IllegalStateException if called twice.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstructionActivity_ViewBinding implements Unbinder {
  private InstructionActivity target;

  private View timerRtTVView;

  public InstructionActivity_ViewBinding(InstructionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InstructionActivity_ViewBinding(final InstructionActivity target, View source) {
    this.target = target;

    View view;
    target.versionTV = Utils.findRequiredViewAsType(source, R.id.versionTV, "field 'versionTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timerRtTV, "field 'timerRtTV' and method 'onViewClicked'");
    target.timerRtTV = Utils.castView(view, R.id.timerRtTV, "field 'timerRtTV'", TextView.class);
    timerRtTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.groupL = Utils.findRequiredViewAsType(source, R.id.groupL, "field 'groupL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InstructionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTV = null;
    target.timerRtTV = null;
    target.groupL = null;

    timerRtTVView.setOnClickListener(null);
    timerRtTVView = null;
  }
}
