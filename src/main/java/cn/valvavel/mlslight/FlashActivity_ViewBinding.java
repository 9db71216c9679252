/*
 * Binds FlashActivity's view fields to its layout and sends clicks on seven views, the four
 * presets, the back button and both mode buttons, to one onViewClicked, which tells them apart by
 * id. flashProcess and groupL are bound as fields only, with no listener. unbind nulls the
 * target's fields and then detaches each listener through a separate saved reference, so it works
 * only once per binding.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FlashActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the binding is already
   * released.
   */
  private FlashActivity target;

  /**
   * Each clickable view is kept here because unbind clears the matching target field before it
   * removes the listener.
   */
  private View alternateTVView;

  private View synchronousTVView;

  private View flashOneTVView;

  private View flashTwoTVView;

  private View flashThreeTVView;

  private View flashFourTVView;

  private View timerRtTVView;

  public FlashActivity_ViewBinding(FlashActivity target) {
    // Searching from the decor view covers all content the activity inflated, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public FlashActivity_ViewBinding(final FlashActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws, naming the field and the click method in the
    // message.
    view = Utils.findRequiredView(source, R.id.flashOneTV, "field 'flashOneTV' and method 'onViewClicked'");
    target.flashOneTV = Utils.castView(view, R.id.flashOneTV, "field 'flashOneTV'", ImageView.class);
    flashOneTVView = view;
    // Debouncing ignores a repeat click that lands before the main thread re-enables clicks, so a
    // fast double tap sends one preset command, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flashTwoTV, "field 'flashTwoTV' and method 'onViewClicked'");
    target.flashTwoTV = Utils.castView(view, R.id.flashTwoTV, "field 'flashTwoTV'", ImageView.class);
    flashTwoTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flashThreeTV, "field 'flashThreeTV' and method 'onViewClicked'");
    target.flashThreeTV = Utils.castView(view, R.id.flashThreeTV, "field 'flashThreeTV'", ImageView.class);
    flashThreeTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flashFourTV, "field 'flashFourTV' and method 'onViewClicked'");
    target.flashFourTV = Utils.castView(view, R.id.flashFourTV, "field 'flashFourTV'", ImageView.class);
    flashFourTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The slider needs no click listener; FlashActivity attaches its own seek listener in
    // onCreate.
    target.flashProcess = Utils.findRequiredViewAsType(source, R.id.flashProcess, "field 'flashProcess'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.timerRtTV, "field 'timerRtTV' and method 'onViewClicked'");
    target.timerRtTV = Utils.castView(view, R.id.timerRtTV, "field 'timerRtTV'", TextView.class);
    timerRtTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // groupL is only a field target so onResume can set its background.
    target.groupL = Utils.findRequiredViewAsType(source, R.id.groupL, "field 'groupL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.alternateTV, "field 'alternateTV' and method 'onViewClicked'");
    target.alternateTV = Utils.castView(view, R.id.alternateTV, "field 'alternateTV'", TextView.class);
    alternateTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.synchronousTV, "field 'synchronousTV' and method 'onViewClicked'");
    target.synchronousTV = Utils.castView(view, R.id.synchronousTV, "field 'synchronousTV'", TextView.class);
    synchronousTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FlashActivity target = this.target;
    // Calling unbind twice throws here rather than failing later on a null saved view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same set the constructor filled, nine in all.
    target.flashOneTV = null;
    target.flashTwoTV = null;
    target.flashThreeTV = null;
    target.flashFourTV = null;
    target.flashProcess = null;
    target.timerRtTV = null;
    target.groupL = null;
    target.alternateTV = null;
    target.synchronousTV = null;

    // Removing the listeners drops the anonymous listener objects, which each hold target, from
    // the views.
    flashOneTVView.setOnClickListener(null);
    flashOneTVView = null;
    flashTwoTVView.setOnClickListener(null);
    flashTwoTVView = null;
    flashThreeTVView.setOnClickListener(null);
    flashThreeTVView = null;
    flashFourTVView.setOnClickListener(null);
    flashFourTVView = null;
    timerRtTVView.setOnClickListener(null);
    timerRtTVView = null;
    alternateTVView.setOnClickListener(null);
    alternateTVView = null;
    synchronousTVView.setOnClickListener(null);
    synchronousTVView = null;
  }
}
