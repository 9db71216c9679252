/*
 * Controls the light's dimming level over Bluetooth through the inherited ble_manager, with a
 * slider and four preset buttons, and remembers the slider position under "dim". While the slider
 * is dragged a Timer resends the current level every 100 ms; on release the timer is cancelled and
 * the final level is sent and saved. onResume paints the background chosen in BackgroundActivity,
 * and the timerRtTV button closes the screen.
 */
package cn.valvavel.mlslight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.ble.ProtocolUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DimActivity extends BaseActivity {

    @BindView(R.id.timerRtTV)
    TextView timerRtTV;
    @BindView(R.id.groupL)
    LinearLayout groupL;
    @BindView(R.id.dimOneTV)
    ImageView dimOneTV;
    @BindView(R.id.dimTwoTV)
    ImageView dimTwoTV;
    @BindView(R.id.dimThreeTV)
    ImageView dimThreeTV;
    @BindView(R.id.dimFourTV)
    ImageView dimFourTV;

    /**
     * The level sent to the device is always the progress plus 10, so a bar at 20 sends 30.
     */
    @BindView(R.id.dimProcess)
    SeekBar dimProcess;

    /**
     * Set only while a drag is in progress; null otherwise.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dim);
        ButterKnife.bind(this);
        // Restores the saved bar position, or 0 when none was stored.
        dimProcess.setProgress(sharedPreferences.getInt("dim",0));
        dimProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startTimer100();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                cancelTimer();
                // Sending once more after cancelling makes sure the release position reaches the
                // device even when the drag ended before the first 100 ms tick.
                ble_manager.sendData(ProtocolUtils.dimDevice(dimProcess.getProgress()+10));
                // Stores the raw progress, not the sent level, so onCreate can restore the bar as
                // it was.
                sharedPreferences.edit().putInt("dim",dimProcess.getProgress()).commit();
            }
        });
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling allows startTimer100 to build a fresh Timer, since a cancelled Timer cannot
            // schedule again.
            timer = null;
        }
    }

    private void startTimer100() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the main thread.
                ble_manager.sendData(ProtocolUtils.dimDevice(dimProcess.getProgress()+10));
            }
        };
        timer.schedule(timerTask, 100, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to 1; any stored value other than 1, 2 or 3 falls through to back_four.
        int backId = sharedPreferences.getInt("backID",1);
        if(backId == 1){
            groupL.setBackgroundResource(R.mipmap.back_one);
        }else if(backId ==2){
            groupL.setBackgroundResource(R.mipmap.back_two);
        }else if(backId ==3){
            groupL.setBackgroundResource(R.mipmap.back_three);
        }else{
            groupL.setBackgroundResource(R.mipmap.back_four);
        }
    }

    @OnClick({R.id.dimFourTV, R.id.dimThreeTV, R.id.dimTwoTV, R.id.dimOneTV,R.id.timerRtTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dimOneTV:
                // Each preset's sent level is ten above its bar position (30/20, 50/40, 70/60,
                // 90/80), the same offset the slider path adds.
                ble_manager.sendData(ProtocolUtils.dimDevice(30));
                dimProcess.setProgress(20);
                sharedPreferences.edit().putInt("dim",dimProcess.getProgress()).commit();
                break;
            case R.id.dimTwoTV:
                ble_manager.sendData(ProtocolUtils.dimDevice(50));
                dimProcess.setProgress(40);
                sharedPreferences.edit().putInt("dim",dimProcess.getProgress()).commit();
                break;
            case R.id.dimThreeTV:
                ble_manager.sendData(ProtocolUtils.dimDevice(70));
                dimProcess.setProgress(60);
                sharedPreferences.edit().putInt("dim",dimProcess.getProgress()).commit();
                break;
            case R.id.dimFourTV:
                ble_manager.sendData(ProtocolUtils.dimDevice(90));
                dimProcess.setProgress(80);
                sharedPreferences.edit().putInt("dim",dimProcess.getProgress()).commit();
                break;

            case R.id.timerRtTV:
                finish();
                break;
        }
    }

}
