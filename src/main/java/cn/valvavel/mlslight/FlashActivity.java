/*
 * Controls the light's flash speed over Bluetooth with a slider, four preset buttons and two mode
 * buttons, remembering the slider position under "flash". As in DimActivity, dragging starts a
 * Timer that resends the current value every 100 ms, and release cancels it, sends the final value
 * and saves it; here the value goes to flashDevice unchanged, with no offset. The alternate and
 * synchronous buttons send modeDevice codes and mark which one is selected, but that choice is not
 * saved. onResume applies the stored background and timerRtTV closes the screen.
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

public class FlashActivity extends BaseActivity {

    @BindView(R.id.timerRtTV)
    TextView timerRtTV;

    @BindView(R.id.groupL)
    LinearLayout groupL;
    @BindView(R.id.flashOneTV)
    ImageView flashOneTV;
    @BindView(R.id.flashTwoTV)
    ImageView flashTwoTV;
    @BindView(R.id.flashThreeTV)
    ImageView flashThreeTV;
    @BindView(R.id.flashFourTV)
    ImageView flashFourTV;

    /**
     * Its progress is sent to the device as is, so a bar at 50 sends 50.
     */
    @BindView(R.id.flashProcess)
    SeekBar flashProcess;
    @BindView(R.id.alternateTV)
    TextView alternateTV;
    @BindView(R.id.synchronousTV)
    TextView synchronousTV;

    /**
     * Non-null only between the start and the end of a drag.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        ButterKnife.bind(this);
        // Falls back to 1 when no flash value has been saved.
        flashProcess.setProgress(sharedPreferences.getInt("flash",1));
        flashProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
                // A last send after cancelling makes sure the release position reaches the device
                // even if no 100 ms tick ran.
                ble_manager.sendData(ProtocolUtils.flashDevice(flashProcess.getProgress()));
                sharedPreferences.edit().putInt("flash",flashProcess.getProgress()).commit();

            }
        });
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Cleared so the next drag creates a new Timer; a cancelled Timer cannot be scheduled
            // again.
            timer = null;
        }
    }

    private void startTimer100() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                ble_manager.sendData(ProtocolUtils.flashDevice(flashProcess.getProgress()));
            }
        };
        // First send after 100 ms, then every 100 ms on the Timer's thread until cancelTimer.
        timer.schedule(timerTask, 100, 100);
    }


    @Override
    protected void onResume() {
        super.onResume();
        int backId = sharedPreferences.getInt("backID",1);
        // Stored background 1, 2 or 3 picks that image; anything else shows back_four.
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

    @OnClick({R.id.flashOneTV, R.id.flashTwoTV, R.id.flashThreeTV, R.id.flashFourTV, R.id.timerRtTV, R.id.alternateTV, R.id.synchronousTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flashOneTV:
                // Presets set the bar to exactly the value they send (30, 50, 70, 97), so the bar
                // and the saved "flash" match the device.
                ble_manager.sendData(ProtocolUtils.flashDevice(30));
                flashProcess.setProgress(30);
                sharedPreferences.edit().putInt("flash",flashProcess.getProgress()).commit();
                break;
            case R.id.flashTwoTV:
                ble_manager.sendData(ProtocolUtils.flashDevice(50));
                flashProcess.setProgress(50);
                sharedPreferences.edit().putInt("flash",flashProcess.getProgress()).commit();
                break;
            case R.id.flashThreeTV:
                ble_manager.sendData(ProtocolUtils.flashDevice(70));
                flashProcess.setProgress(70);
                sharedPreferences.edit().putInt("flash",flashProcess.getProgress()).commit();
                break;
            case R.id.flashFourTV:
                ble_manager.sendData(ProtocolUtils.flashDevice(97));
                flashProcess.setProgress(97);
                sharedPreferences.edit().putInt("flash",flashProcess.getProgress()).commit();
                break;
            case R.id.timerRtTV:
                finish();
                break;
            case R.id.alternateTV:
                // Toggling selected on both views keeps exactly one mode button highlighted after
                // either is tapped.
                alternateTV.setSelected(true);
                synchronousTV.setSelected(false);
                ble_manager.sendData(ProtocolUtils.modeDevice(9));
                break;
            case R.id.synchronousTV:
                alternateTV.setSelected(false);
                synchronousTV.setSelected(true);
                ble_manager.sendData(ProtocolUtils.modeDevice(10));
                break;
        }
    }

}
