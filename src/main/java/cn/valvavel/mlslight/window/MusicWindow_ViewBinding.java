/*
 * Connects MusicWindow's fields and click handlers to views found in a given layout, and is the
 * object ButterKnife.bind creates for that window. Five views are looked up by id and assigned
 * straight into the window's package-visible fields. The three clickable ones also get listeners
 * that forward to onViewClicked, and unbind reverses all of this exactly once.
 */
package cn.valvavel.mlslight.window;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.R;

public class MusicWindow_ViewBinding implements Unbinder {
  private MusicWindow target;

  private View addTVView;

  private View emptyTVView;

  private View musicLView;

  /**
   * Each required lookup fails with an error naming the field if the layout has no view with that
   * id, so a renamed or missing id shows up as soon as the window is built.
   */
  public MusicWindow_ViewBinding(final MusicWindow target, View source) {
    this.target = target;

    target.localListTV = Utils.findRequiredViewAsType(source, R.id.localListTV, "field 'localListTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.addTV, "field 'addTV' and method 'onViewClicked'");
    target.addTV = Utils.castView(view, R.id.addTV, "field 'addTV'", TextView.class);
    addTVView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so one tap cannot run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.emptyTV, "field 'emptyTV' and method 'onViewClicked'");
    target.emptyTV = Utils.castView(view, R.id.emptyTV, "field 'emptyTV'", TextView.class);
    emptyTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.musicList = Utils.findRequiredViewAsType(source, R.id.musicList, "field 'musicList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.musicL, "field 'musicL' and method 'onViewClicked'");
    target.musicL = Utils.castView(view, R.id.musicL, "field 'musicL'", LinearLayout.class);
    musicLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of reaching the views below, which
    // have already been set to null.
    this.target = null;

    target.localListTV = null;
    target.addTV = null;
    target.emptyTV = null;
    target.musicList = null;
    target.musicL = null;

    addTVView.setOnClickListener(null);
    addTVView = null;
    emptyTVView.setOnClickListener(null);
    emptyTVView = null;
    musicLView.setOnClickListener(null);
    musicLView = null;
  }
}
