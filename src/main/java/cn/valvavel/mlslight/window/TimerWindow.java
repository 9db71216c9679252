/*
 * Shows a full-screen pop-up for editing a light timer: time of day, light on or off, a lighting
 * mode, and the weekdays it repeats on. The constructor seeds the public fields mode, on and week
 * from the given timer, or uses defaults when it is null, and makes the views match them. Each tap
 * in onViewClicked then updates a field and its views together. The OK button runs the caller's
 * listener, which reads the edited values from these fields and from timePicker; the window does
 * not dismiss itself on OK.
 */
package cn.valvavel.mlslight.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.bean.XGTimer;
import cn.valvavel.mlslight.utils.Utils;

public class TimerWindow extends PopupWindow {

	/**
	 * mode is 0 for keepTV or 1 to 8 for the other mode views in modeSelect; on is 1 for light on
	 * and 0 for off; week holds one bit per day, bit 0 for sunTV through bit 6 for satTV.
	 */
	public int mode = 0;
	public int on = 1;
	public int week = 0;

	private View view;
	private Context mContext;

	public TimerWindow(Context context, XGTimer timer, View.OnClickListener clickListener) {
		super();
		view = LayoutInflater.from(context).inflate(R.layout.window_timer, null);
		ButterKnife.bind(this, view);
		xgTimer = timer;
		// An existing timer's hour, minute, mode, light state and day bits are copied in and
		// shown; the day views follow the bits exactly, so a timer with only bit 1 set has only
		// monTV selected.
		if (timer != null) {
			mode = xgTimer.mode;
			on = xgTimer.lightStatus;
			week = xgTimer.repeat;
			timePicker.setHour(xgTimer.hour);
			timePicker.setMinute(xgTimer.minute);
			modeSelect();
			sunTV.setSelected(Utils.getbit(week, 0) == 1);
			monTV.setSelected(Utils.getbit(week, 1) == 1);
			tueTV.setSelected(Utils.getbit(week, 2) == 1);
			wedTV.setSelected(Utils.getbit(week, 3) == 1);
			thuTV.setSelected(Utils.getbit(week, 4) == 1);
			friTV.setSelected(Utils.getbit(week, 5) == 1);
			satTV.setSelected(Utils.getbit(week, 6) == 1);
		} else {
			sunTV.setSelected(true);
			monTV.setSelected(true);
			tueTV.setSelected(true);
			wedTV.setSelected(true);
			thuTV.setSelected(true);
			friTV.setSelected(true);
			satTV.setSelected(true);
			week = Utils.setBit(Utils.setBit(Utils.setBit(Utils.setBit(Utils.setBit(Utils.setBit(Utils.setBit(week,0),1),2),3),4),5),6);
			modeSelect();
		}
		// As the on and off buttons do: off selected and the mode row hidden for a timer that
		// turns the light off.
		onTV.setSelected(on == 1);
		offTV.setSelected(on == 0);
		// A stored light status other than 0 or 1 selects neither button but leaves the mode row
		// visible, because only 0 hides it.
		modeL.setVisibility(on == 0 ? View.GONE : View.VISIBLE);
		timePicker.setIs24HourView(false);
		okTV.setOnClickListener(clickListener);
		// The later call wins, so the picker shows 24-hour time.
		timePicker.setIs24HourView(true);
		this.setOutsideTouchable(true);
		this.setContentView(view);

		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		this.setAnimationStyle(R.style.windiw_pop_anim);
	}

	@BindView(R.id.modeL)
	LinearLayout modeL;
	/**
	 * editTV closes without touching the fields, and okTV is absent here because its click goes to
	 * the caller's listener.
	 */
	@OnClick({R.id.combinationTV, R.id.inWaveTV, R.id.sequentialTV, R.id.slogloTV, R.id.chasingTV, R.id.slowfadeTV, R.id.twinkleTV, R.id.steadyOnTV, R.id.keepTV, R.id.onTV, R.id.offTV, R.id.editTV, R.id.sunTV, R.id.monTV, R.id.tueTV, R.id.wedTV, R.id.thuTV, R.id.friTV, R.id.satTV})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.combinationTV:
				mode = 1;
				modeSelect();
				break;
			case R.id.inWaveTV:
				mode = 2;
				modeSelect();
				break;
			case R.id.sequentialTV:
				mode = 3;
				modeSelect();
				break;
			case R.id.slogloTV:
				mode = 4;
				modeSelect();
				break;
			case R.id.chasingTV:
				mode = 5;
				modeSelect();
				break;
			case R.id.slowfadeTV:
				mode = 6;
				modeSelect();
				break;
			case R.id.twinkleTV:
				mode = 7;
				modeSelect();
				break;
			case R.id.steadyOnTV:
				mode = 8;
				modeSelect();
				break;
			case R.id.keepTV:
				mode = 0;
				modeSelect();
				break;
			case R.id.onTV:
				onTV.setSelected(true);
				offTV.setSelected(false);
				modeL.setVisibility(View.VISIBLE);
				on = 1;
				break;
			// Hiding the row leaves mode unchanged, so turning the light back on shows the earlier
			// mode still selected.
			case R.id.offTV:
				onTV.setSelected(false);
				offTV.setSelected(true);
				modeL.setVisibility(View.GONE);
				on = 0;
				break;
			case R.id.editTV:
				dismiss();
				break;
			case R.id.sunTV:
				// The view is flipped first and the bit then follows its new state, so view and
				// bit stay in step; for example, a selected Monday becomes unselected and bit 1 is
				// cleared.
				sunTV.setSelected(!sunTV.isSelected());
				if (sunTV.isSelected())
					week = Utils.setBit(week, 0);
				else
					week = Utils.clrbit(week, 0);
				break;
			case R.id.monTV:
				monTV.setSelected(!monTV.isSelected());
				if (monTV.isSelected())
					week = Utils.setBit(week, 1);
				else
					week = Utils.clrbit(week, 1);
				break;
			case R.id.tueTV:
				tueTV.setSelected(!tueTV.isSelected());
				if (tueTV.isSelected())
					week = Utils.setBit(week, 2);
				else
					week = Utils.clrbit(week, 2);
				break;
			case R.id.wedTV:
				wedTV.setSelected(!wedTV.isSelected());
				if (wedTV.isSelected())
					week = Utils.setBit(week, 3);
				else
					week = Utils.clrbit(week, 3);
				break;
			case R.id.thuTV:
				thuTV.setSelected(!thuTV.isSelected());
				if (thuTV.isSelected())
					week = Utils.setBit(week, 4);
				else
					week = Utils.clrbit(week, 4);
				break;
			case R.id.friTV:
				friTV.setSelected(!friTV.isSelected());
				if (friTV.isSelected())
					week = Utils.setBit(week, 5);
				else
					week = Utils.clrbit(week, 5);
				break;
			case R.id.satTV:
				satTV.setSelected(!satTV.isSelected());
				if (satTV.isSelected())
					week = Utils.setBit(week, 6);
				else
					week = Utils.clrbit(week, 6);
				break;
		}
	}



	/**
	 * Selects exactly the view whose number equals mode; a stored mode outside 0 to 8 leaves every
	 * mode view unselected.
	 */
	private void modeSelect() {
		combinationTV.setSelected(mode == 1);
		inWaveTV.setSelected(mode == 2);
		sequentialTV.setSelected(mode == 3);
		slogloTV.setSelected(mode == 4);
		chasingTV.setSelected(mode == 5);
		slowfadeTV.setSelected(mode == 6);
		twinkleTV.setSelected(mode == 7);
		steadyOnTV.setSelected(mode == 8);
		keepTV.setSelected(mode == 0);
	}



	@BindView(R.id.onTV)
	TextView onTV;
	@BindView(R.id.offTV)
	TextView offTV;
	@BindView(R.id.editTV)
	TextView editTV;
	@BindView(R.id.timePicker)
    public TimePicker timePicker;
	@BindView(R.id.sunTV)
	TextView sunTV;
	@BindView(R.id.monTV)
	TextView monTV;
	@BindView(R.id.tueTV)
	TextView tueTV;
	@BindView(R.id.wedTV)
	TextView wedTV;
	@BindView(R.id.thuTV)
	TextView thuTV;
	@BindView(R.id.friTV)
	TextView friTV;
	@BindView(R.id.satTV)
	TextView satTV;
	@BindView(R.id.okTV)
	TextView okTV;
	@BindView(R.id.combinationTV)
	TextView combinationTV;
	@BindView(R.id.inWaveTV)
	TextView inWaveTV;
	@BindView(R.id.sequentialTV)
	TextView sequentialTV;
	@BindView(R.id.slogloTV)
	TextView slogloTV;
	@BindView(R.id.chasingTV)
	TextView chasingTV;
	@BindView(R.id.slowfadeTV)
	TextView slowfadeTV;
	@BindView(R.id.twinkleTV)
	TextView twinkleTV;
	@BindView(R.id.steadyOnTV)
	TextView steadyOnTV;
	@BindView(R.id.keepTV)
	TextView keepTV;

	/**
	 * The timer passed in, or null for a new one; this class reads it only in the constructor and
	 * keeps it for the caller.
	 */
	public XGTimer xgTimer;


}
