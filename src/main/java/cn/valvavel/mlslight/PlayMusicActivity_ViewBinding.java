/*
 * Wires PlayMusicActivity's seventeen view fields to its layout and routes taps on nine of them to
 * onViewClicked through debouncing listeners. The other eight are lookups only. Each clickable
 * view is also kept in a private field so unbind can detach its listener. unbind nulls every
 * activity field and may run only once.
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

public class PlayMusicActivity_ViewBinding implements Unbinder {
  /**
   * target becomes null after unbind, and that null is the marker checked on a second call.
   */
  private PlayMusicActivity target;

  /**
   * These references exist only so unbind can detach listeners. They point to the same views
   * stored in the activity fields, which unbind clears first.
   */
  private View musicTVView;
  private View voiceTVView;
  private View playModeIMView;
  private View upPlayIMView;
  private View playIMView;
  private View nextPlayIMView;
  private View playListIMView;
  private View groupRtTVView;
  private View startRecordIMView;

  public PlayMusicActivity_ViewBinding(PlayMusicActivity target) {
    // Lookups search the decor view, so binding must come after setContentView. Each lookup throws
    // if its id is absent or the view is of another type.
    this(target, target.getWindow().getDecorView());
  }

  public PlayMusicActivity_ViewBinding(final PlayMusicActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the exception text
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.musicTV, "field 'musicTV' and method 'onViewClicked'");
    target.musicTV = Utils.castView(view, R.id.musicTV, "field 'musicTV'", TextView.class);
    musicTVView = view;
    // A tap goes to onViewClicked, which switches on the view id. The debounce drops a repeat tap
    // made before the main thread has handled the first, so one quick double tap on a toggle such
    // as startRecordIM acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceTV, "field 'voiceTV' and method 'onViewClicked'");
    target.voiceTV = Utils.castView(view, R.id.voiceTV, "field 'voiceTV'", TextView.class);
    voiceTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step, with no listener attached.
    target.startTimeTV = Utils.findRequiredViewAsType(source, R.id.startTimeTV, "field 'startTimeTV'", TextView.class);
    target.musicProcess = Utils.findRequiredViewAsType(source, R.id.musicProcess, "field 'musicProcess'", SeekBar.class);
    target.endTimeTV = Utils.findRequiredViewAsType(source, R.id.endTimeTV, "field 'endTimeTV'", TextView.class);
    // The lookups are independent of each other, so their order has no effect on the result.
    view = Utils.findRequiredView(source, R.id.playModeIM, "field 'playModeIM' and method 'onViewClicked'");
    target.playModeIM = Utils.castView(view, R.id.playModeIM, "field 'playModeIM'", ImageView.class);
    playModeIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upPlayIM, "field 'upPlayIM' and method 'onViewClicked'");
    target.upPlayIM = Utils.castView(view, R.id.upPlayIM, "field 'upPlayIM'", ImageView.class);
    upPlayIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playIM, "field 'playIM' and method 'onViewClicked'");
    target.playIM = Utils.castView(view, R.id.playIM, "field 'playIM'", ImageView.class);
    playIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextPlayIM, "field 'nextPlayIM' and method 'onViewClicked'");
    target.nextPlayIM = Utils.castView(view, R.id.nextPlayIM, "field 'nextPlayIM'", ImageView.class);
    nextPlayIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playListIM, "field 'playListIM' and method 'onViewClicked'");
    target.playListIM = Utils.castView(view, R.id.playListIM, "field 'playListIM'", ImageView.class);
    playListIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupRtTV, "field 'groupRtTV' and method 'onViewClicked'");
    target.groupRtTV = Utils.castView(view, R.id.groupRtTV, "field 'groupRtTV'", TextView.class);
    groupRtTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.musicsL = Utils.findRequiredViewAsType(source, R.id.musicsL, "field 'musicsL'", LinearLayout.class);
    target.musicInfo = Utils.findRequiredViewAsType(source, R.id.musicInfo, "field 'musicInfo'", TextView.class);
    target.recordTimeTV = Utils.findRequiredViewAsType(source, R.id.recordTimeTV, "field 'recordTimeTV'", TextView.class);
    // This listener drives the record toggle, whose selected state both the runnable and onDestroy
    // read.
    view = Utils.findRequiredView(source, R.id.startRecordIM, "field 'startRecordIM' and method 'onViewClicked'");
    target.startRecordIM = Utils.castView(view, R.id.startRecordIM, "field 'startRecordIM'", ImageView.class);
    startRecordIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recordL = Utils.findRequiredViewAsType(source, R.id.recordL, "field 'recordL'", LinearLayout.class);
    target.playMusicL = Utils.findRequiredViewAsType(source, R.id.playMusicL, "field 'playMusicL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayMusicActivity target = this.target;
    // A repeated call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field in the activity reads null.
    target.musicTV = null;
    target.voiceTV = null;
    target.startTimeTV = null;
    target.musicProcess = null;
    target.endTimeTV = null;
    target.playModeIM = null;
    target.upPlayIM = null;
    target.playIM = null;
    target.nextPlayIM = null;
    target.playListIM = null;
    target.groupRtTV = null;
    target.musicsL = null;
    target.musicInfo = null;
    target.recordTimeTV = null;
    target.startRecordIM = null;
    target.recordL = null;
    target.playMusicL = null;

    // Each listener is removed before its reference is dropped, which breaks the path from the
    // view back to the activity through the anonymous callback.
    musicTVView.setOnClickListener(null);
    musicTVView = null;
    voiceTVView.setOnClickListener(null);
    voiceTVView = null;
    playModeIMView.setOnClickListener(null);
    playModeIMView = null;
    upPlayIMView.setOnClickListener(null);
    upPlayIMView = null;
    playIMView.setOnClickListener(null);
    playIMView = null;
    nextPlayIMView.setOnClickListener(null);
    nextPlayIMView = null;
    playListIMView.setOnClickListener(null);
    playListIMView = null;
    groupRtTVView.setOnClickListener(null);
    groupRtTVView = null;
    startRecordIMView.setOnClickListener(null);
    startRecordIMView = null;
  }
}
