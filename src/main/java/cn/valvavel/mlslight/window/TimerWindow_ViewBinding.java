/*
 * Finds TimerWindow's views in a source view and stores them in the window's fields: the modeL
 * container, the time picker, okTV, and nineteen tappable views for on, off, edit, the seven days
 * from sunTV to satTV and nine mode entries. Each tappable view forwards taps to the window's
 * single onViewClicked with itself as the argument, so the window tells them apart by view. The
 * constructor binds everything at once. unbind nulls all twenty-two window fields, then detaches
 * each listener, and the instance is single use.
 */
package cn.valvavel.mlslight.window;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.R;

/**
 * Binds TimerWindow's views and hooks the mode, on/off, edit and weekday buttons to onViewClicked.
 */
public class TimerWindow_ViewBinding implements Unbinder {

    /**
     * Holds the window until unbind; null here marks the bindings as cleared.
     */
    private TimerWindow target;

    /**
     * One field per view that gets a listener, nineteen in all, kept so unbind can remove each
     * listener; modeL, timePicker and okTV have no field here.
     */
    private View onTVView;
    private View offTVView;
    private View editTVView;
    /**
     * The seven views from sunTV to satTV each route to the same onViewClicked as every other
     * tappable view.
     */
    private View sunTVView;
    private View monTVView;
    private View tueTVView;
    private View wedTVView;
    private View thuTVView;
    private View friTVView;
    private View satTVView;
    /**
     * The nine mode entries, combinationTV through keepTV, are bound after okTV in the
     * constructor.
     */
    private View combinationTVView;
    private View inWaveTVView;
    private View sequentialTVView;
    private View slogloTVView;
    private View chasingTVView;
    private View slowfadeTVView;
    private View twinkleTVView;
    private View steadyOnTVView;
    private View keepTVView;

    /**
     * target is final so the anonymous listeners can capture it; they hold this parameter, not the
     * field, which is why unbind must detach them as well as null the field.
     */
    public TimerWindow_ViewBinding(final TimerWindow target, View source) {
        this.target = target;

        // Reused for each tappable view in turn and copied into that view's own field before its
        // listener is set.
        View view;
        // modeL is required but gets no listener, so only the window field holds it.
        target.modeL = Utils.findRequiredViewAsType(source, R.id.modeL, "field 'modeL'",
                LinearLayout.class);
        // Each lookup throws if the layout lacks the id or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.onTV, "field 'onTV' and method 'onViewClicked'");
        target.onTV = Utils.castView(view, R.id.onTV, "field 'onTV'", TextView.class);
        onTVView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view itself, which is how onViewClicked can tell onTV from the
                // other eighteen tappable views.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.offTV, "field 'offTV' and method 'onViewClicked'");
        target.offTV = Utils.castView(view, R.id.offTV, "field 'offTV'", TextView.class);
        offTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The error text names both the field and the method, so a failed lookup reports which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.editTV, "field 'editTV' and method 'onViewClicked'");
        target.editTV = Utils.castView(view, R.id.editTV, "field 'editTV'", TextView.class);
        editTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // timePicker is stored with no listener, so there is no view field or detach step for it
        // in this class.
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'",
                TimePicker.class);
        // The days bind in order from sunTV to satTV; a missing view stops the constructor there,
        // leaving every view after it unbound.
        view = Utils.findRequiredView(source, R.id.sunTV, "field 'sunTV' and method 'onViewClicked'");
        target.sunTV = Utils.castView(view, R.id.sunTV, "field 'sunTV'", TextView.class);
        sunTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.monTV, "field 'monTV' and method 'onViewClicked'");
        target.monTV = Utils.castView(view, R.id.monTV, "field 'monTV'", TextView.class);
        monTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tueTV, "field 'tueTV' and method 'onViewClicked'");
        target.tueTV = Utils.castView(view, R.id.tueTV, "field 'tueTV'", TextView.class);
        tueTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wedTV, "field 'wedTV' and method 'onViewClicked'");
        target.wedTV = Utils.castView(view, R.id.wedTV, "field 'wedTV'", TextView.class);
        wedTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.thuTV, "field 'thuTV' and method 'onViewClicked'");
        target.thuTV = Utils.castView(view, R.id.thuTV, "field 'thuTV'", TextView.class);
        thuTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.friTV, "field 'friTV' and method 'onViewClicked'");
        target.friTV = Utils.castView(view, R.id.friTV, "field 'friTV'", TextView.class);
        friTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // satTV is the last day; after it okTV is bound without a listener, then the mode entries.
        view = Utils.findRequiredView(source, R.id.satTV, "field 'satTV' and method 'onViewClicked'");
        target.satTV = Utils.castView(view, R.id.satTV, "field 'satTV'", TextView.class);
        satTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Found and cast in one call, since no separate view reference is kept when there is no
        // listener to remove later.
        target.okTV = Utils.findRequiredViewAsType(source, R.id.okTV, "field 'okTV'",
                TextView.class);
        // The nine mode entries from combinationTV to keepTV follow the same lookup, field and
        // listener pattern and share the same handler.
        view = Utils.findRequiredView(source, R.id.combinationTV, "field 'combinationTV' and method 'onViewClicked'");
        target.combinationTV = Utils.castView(view, R.id.combinationTV, "field 'combinationTV'", TextView.class);
        combinationTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.inWaveTV, "field 'inWaveTV' and method 'onViewClicked'");
        target.inWaveTV = Utils.castView(view, R.id.inWaveTV, "field 'inWaveTV'", TextView.class);
        inWaveTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sequentialTV, "field 'sequentialTV' and method 'onViewClicked'");
        target.sequentialTV = Utils.castView(view, R.id.sequentialTV, "field 'sequentialTV'", TextView.class);
        sequentialTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.slogloTV, "field 'slogloTV' and method 'onViewClicked'");
        target.slogloTV = Utils.castView(view, R.id.slogloTV, "field 'slogloTV'", TextView.class);
        slogloTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chasingTV, "field 'chasingTV' and method 'onViewClicked'");
        target.chasingTV = Utils.castView(view, R.id.chasingTV, "field 'chasingTV'", TextView.class);
        chasingTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.slowfadeTV, "field 'slowfadeTV' and method 'onViewClicked'");
        target.slowfadeTV = Utils.castView(view, R.id.slowfadeTV, "field 'slowfadeTV'", TextView.class);
        slowfadeTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.twinkleTV, "field 'twinkleTV' and method 'onViewClicked'");
        target.twinkleTV = Utils.castView(view, R.id.twinkleTV, "field 'twinkleTV'", TextView.class);
        twinkleTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // steadyOnTV and keepTV are the last two views bound; if the constructor returns, all
        // twenty-two window fields are set.
        view = Utils.findRequiredView(source, R.id.steadyOnTV, "field 'steadyOnTV' and method 'onViewClicked'");
        target.steadyOnTV = Utils.castView(view, R.id.steadyOnTV, "field 'steadyOnTV'", TextView.class);
        steadyOnTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keepTV, "field 'keepTV' and method 'onViewClicked'");
        target.keepTV = Utils.castView(view, R.id.keepTV, "field 'keepTV'", TextView.class);
        keepTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // keepTV's listener, like every other, keeps the constructor's target reachable
                // until unbind clears it from the view.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the window's fields can still be cleared after this.target is
        // nulled.
        TimerWindow target = this.target;
        if (target == null) {
            // A second unbind is rejected rather than ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before anything else, so a repeated call throws at the guard.
        this.target = null;

        // All twenty-two window fields are nulled here, including modeL, timePicker and okTV,
        // which had no listener.
        target.modeL = null;
        target.onTV = null;
        target.offTV = null;
        target.editTV = null;
        target.timePicker = null;
        target.sunTV = null;
        target.monTV = null;
        target.tueTV = null;
        target.wedTV = null;
        target.thuTV = null;
        target.friTV = null;
        target.satTV = null;
        target.okTV = null;
        target.combinationTV = null;
        target.inWaveTV = null;
        target.sequentialTV = null;
        target.slogloTV = null;
        target.chasingTV = null;
        target.slowfadeTV = null;
        target.twinkleTV = null;
        target.steadyOnTV = null;
        // keepTV is the last window field; after this the window holds none of the bound views.
        target.keepTV = null;

        // Removing the listeners stops the views from keeping a reference to the target.
        onTVView.setOnClickListener(null);
        // Each stored view loses its listener and then its field is nulled; the nineteen pairs
        // touch only their own view, so their order does not matter.
        onTVView = null;
        offTVView.setOnClickListener(null);
        offTVView = null;
        editTVView.setOnClickListener(null);
        editTVView = null;
        sunTVView.setOnClickListener(null);
        sunTVView = null;
        monTVView.setOnClickListener(null);
        monTVView = null;
        tueTVView.setOnClickListener(null);
        tueTVView = null;
        wedTVView.setOnClickListener(null);
        wedTVView = null;
        thuTVView.setOnClickListener(null);
        thuTVView = null;
        friTVView.setOnClickListener(null);
        friTVView = null;
        satTVView.setOnClickListener(null);
        satTVView = null;
        // The mode entries are detached after the days, in the same order they were bound.
        combinationTVView.setOnClickListener(null);
        combinationTVView = null;
        inWaveTVView.setOnClickListener(null);
        inWaveTVView = null;
        sequentialTVView.setOnClickListener(null);
        sequentialTVView = null;
        slogloTVView.setOnClickListener(null);
        slogloTVView = null;
        chasingTVView.setOnClickListener(null);
        chasingTVView = null;
        slowfadeTVView.setOnClickListener(null);
        slowfadeTVView = null;
        twinkleTVView.setOnClickListener(null);
        twinkleTVView = null;
        steadyOnTVView.setOnClickListener(null);
        steadyOnTVView = null;
        keepTVView.setOnClickListener(null);
        // With keepTVView nulled, this object no longer references any view or the window.
        keepTVView = null;
    }
}
