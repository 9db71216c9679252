/*
 * Connects MusicsActivity's annotated fields to views in its layout and forwards taps on the two
 * labels to onViewClicked, and unbind reverses this. Lookups search the window's decor view, so
 * construction must follow setContentView, and a missing id throws.
 */
package cn.valvavel.mlslight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicsActivity_ViewBinding implements Unbinder {
  private MusicsActivity target;

  private View addMusicRtTVView;
  private View addTVView;

  public MusicsActivity_ViewBinding(MusicsActivity target) {
    // The single-argument form searches the whole window content, which is the form
    // ButterKnife.bind(activity) uses.
    this(target, target.getWindow().getDecorView());
  }

  public MusicsActivity_ViewBinding(final MusicsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addMusicRtTV, "field 'addMusicRtTV' and method 'onViewClicked'");
    target.addMusicRtTV = Utils.castView(view, R.id.addMusicRtTV, "field 'addMusicRtTV'", TextView.class);
    addMusicRtTVView = view;
    // The debounced listener drops a repeat tap that arrives before the main thread has finished
    // with the first, so a double tap does not run finish or the save twice in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTV, "field 'addTV' and method 'onViewClicked'");
    target.addTV = Utils.castView(view, R.id.addTV, "field 'addTV'", TextView.class);
    addTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.musicLists = Utils.findRequiredViewAsType(source, R.id.musicLists, "field 'musicLists'", RecyclerView.class);
    target.groupL = Utils.findRequiredViewAsType(source, R.id.groupL, "field 'groupL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MusicsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addMusicRtTV = null;
    target.addTV = null;
    target.musicLists = null;
    target.groupL = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // callbacks.
    addMusicRtTVView.setOnClickListener(null);
    addMusicRtTVView = null;
    addTVView.setOnClickListener(null);
    addTVView = null;
  }
}
