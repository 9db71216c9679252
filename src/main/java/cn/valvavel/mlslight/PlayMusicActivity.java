/*
 * Runs a screen with two modes, music playback driven by a bound MusicService and voice recording
 * through RecordUtils, switched by the musicTV and voiceTV tabs. onCreate starts and binds the
 * service, and once connected the service receives the saved music list. onResume reloads that
 * list and starts a Handler loop that copies title, times and progress from the service's player
 * every 100 ms. In voice mode the same loop shows elapsed recording time built from startMills,
 * endMills and totalMills. Static ProtocolUtils flags mirror the active mode, and onDestroy stops
 * the service, the recording and the loop.
 */
package cn.valvavel.mlslight;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.service.MusicService;
import cn.valvavel.mlslight.utils.RecordUtils;
import cn.valvavel.mlslight.window.MusicWindow;

public class PlayMusicActivity extends BaseActivity {
    @BindView(R.id.musicTV)
    TextView musicTV;
    @BindView(R.id.voiceTV)
    TextView voiceTV;
    @BindView(R.id.startTimeTV)
    TextView startTimeTV;
    @BindView(R.id.musicProcess)
    SeekBar musicProcess;
    @BindView(R.id.endTimeTV)
    TextView endTimeTV;
    @BindView(R.id.playModeIM)
    ImageView playModeIM;
    @BindView(R.id.upPlayIM)
    ImageView upPlayIM;
    @BindView(R.id.playIM)
    ImageView playIM;
    @BindView(R.id.nextPlayIM)
    ImageView nextPlayIM;
    @BindView(R.id.playListIM)
    ImageView playListIM;
    @BindView(R.id.groupRtTV)
    TextView groupRtTV;
    @BindView(R.id.musicsL)
    LinearLayout musicsL;
    @BindView(R.id.musicInfo)
    TextView musicInfo;
    @BindView(R.id.recordTimeTV)
    TextView recordTimeTV;
    @BindView(R.id.startRecordIM)
    ImageView startRecordIM;
    @BindView(R.id.recordL)
    LinearLayout recordL;
    @BindView(R.id.playMusicL)
    LinearLayout playMusicL;

    /**
     * musicService stays null until this callback runs, so until then onResume skips its refresh
     * block.
     */
    private ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = ((MusicService.MyBinder) service).getService();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    musicService.setMusics(DBHelper.getInstance(context).getMusics());
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };
    MusicWindow musicWindow;
    private MusicService musicService;
    Intent intent;
    /**
     * totalMills sums finished recording segments, and startMills is when the open segment began,
     * 0 when none is open. endMills is the last stop or tick time.
     */
    private long totalMills;
    private long startMills, endMills;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        ButterKnife.bind(this);
        // Recording needs both permissions. A refusal reaches notPermissions, which closes the
        // screen.
        requestPermission(new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.MODIFY_AUDIO_SETTINGS});
        bindServiceConnection();
        // Music mode is the starting mode, and the runnable branches on this selected state.
        musicTV.setSelected(true);
        ProtocolUtils.isMusicPlay = true;
        musicProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The loop's own setProgress calls also reach this
                // listener and are ignored. Progress is in player milliseconds, because the max is
                // set to the duration.
                if (fromUser) {
                    musicService.mp.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void bindServiceConnection() {
        intent = new Intent(this, MusicService.class);
        // The service is started as well as bound, so it keeps running apart from the binding
        // until stopService in onDestroy.
        startService(intent);
        bindService(intent, sc, Context.BIND_AUTO_CREATE);
    }


    @Override
    protected void onResume() {
        int backID = sharedPreferences.getInt("backID", 1);
        if (backID == 1) {
            musicsL.setBackgroundResource(R.mipmap.back_one);
        } else if (backID == 2) {
            musicsL.setBackgroundResource(R.mipmap.back_two);
        } else if (backID == 3) {
            musicsL.setBackgroundResource(R.mipmap.back_three);
        } else {
            musicsL.setBackgroundResource(R.mipmap.back_four);
        }
        // On the first resume the connection may not exist yet, so the refresh and the loop start
        // only when the service is present. Later resumes reload the list, which MusicsActivity
        // may have changed.
        if (musicService != null) {
            musicService.setMusics(DBHelper.getInstance(context).getMusics());
            musicProcess.setProgress(musicService.mp.getCurrentPosition());
            musicProcess.setMax(musicService.mp.getDuration());
            handler.post(runnable);
        }
        super.onResume();
        Log.d("hint", "handler post runnable");
    }

    public Handler handler = new Handler();

    /**
     * Each tick copies player state to the views in music mode, or shows elapsed recording time in
     * voice mode. It reposts itself after 100 ms, except when no track is current or recording is
     * paused, which ends the loop.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (musicTV.isSelected()) {
                if (musicService.getCurrentMusic() == null) {
                    return;
                }
                if (musicService.mp.isPlaying()) {
                    playIM.setSelected(true);
                } else {
                    playIM.setSelected(false);
                }
                musicInfo.setText(musicService.getCurrentMusic().songName + "-" + musicService.getCurrentMusic().singer);
                // Converts milliseconds to mm:ss. For example, 125000 gives 125000/1000/60 = 2 and
                // 125000 % 60000 / 1000 = 5, so "02:05".
                startTimeTV.setText(String.format("%02d:%02d", musicService.mp.getCurrentPosition() / 1000 / 60, musicService.mp.getCurrentPosition() % (1000 * 60) / 1000));
                endTimeTV.setText(String.format("%02d:%02d", musicService.mp.getDuration() / 1000 / 60, musicService.mp.getDuration() % (1000 * 60) / 1000));
                musicProcess.setProgress(musicService.mp.getCurrentPosition());
                musicProcess.setMax(musicService.mp.getDuration());
            } else {
                if (startRecordIM.isSelected()) {
                    endMills = System.currentTimeMillis();
                    long mills = endMills - startMills;
                    // The shown time is the finished segments plus the open one. For example,
                    // 30000 stored plus 4500 running shows "00:00:34".
                    recordTimeTV.setText(timeParse(totalMills + mills));
                } else {
                    // A started segment is added once; startMills 0 marks it counted.
                    if (startMills != 0) {
                        endMills = System.currentTimeMillis();
                        totalMills = totalMills + endMills - startMills;
                        startMills = 0;
                    }
                    recordTimeTV.setText(timeParse(totalMills));
                    return;
                }
            }
            handler.postDelayed(runnable, 100);
        }
    };

    /**
     * Formats milliseconds as hh:mm:ss by subtracting each larger unit. Days are split off and not
     * printed, so hours run 0 to 23. For example, 3725000 gives hour 1, minute 62 - 60 = 2 and
     * second 3725 - 3600 - 120 = 5, so "01:02:05".
     */
    private String timeParse(long duration) {
        String time = "" ;
        long day = duration / 86400000 ;
        long hour = duration / 3600000 - day * 24 ;
        long minute = duration / 60000 - day * 24 * 60 - hour * 60 ;
        long second = duration / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - minute * 60 ;
        if( hour < 10 ){
            time += "0" ;
        }
        time += hour+":" ;
        if( minute < 10 ){
            time += "0" ;
        }
        time += minute+":" ;
        if( second < 10 ){
            time += "0" ;
        }
        time += second ;
        return time ;
    }


    /**
     * Every listed id routes here, but playModeIM has no case, so its taps do nothing.
     */
    @OnClick({R.id.musicTV, R.id.voiceTV, R.id.playModeIM, R.id.upPlayIM, R.id.playIM, R.id.nextPlayIM, R.id.playListIM, R.id.groupRtTV, R.id.startRecordIM})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.musicTV:
                // Switching to music shows the player panel, hides the record panel and sets the
                // flag ProtocolUtils reads.
                musicTV.setSelected(true);
                voiceTV.setSelected(false);
                ProtocolUtils.isMusicPlay = true;
                // The next capture starts the write chain again.
                ProtocolUtils.waveDatas = null;
                playMusicL.setVisibility(View.VISIBLE);
                recordL.setVisibility(View.GONE);
                break;
            case R.id.voiceTV:
                musicTV.setSelected(false);
                voiceTV.setSelected(true);
                ProtocolUtils.isMusicPlay = false;
                playMusicL.setVisibility(View.GONE);
                recordL.setVisibility(View.VISIBLE);
                break;
            case R.id.playIM:
                // With no current track nothing is toggled and no loop starts.
                if (musicService.getCurrentMusic() == null) {
                    return;
                }
                musicService.playOrPause();
                // Posting here restarts the loop if it had ended. The lines after it redraw at
                // once instead of waiting for the first tick.
                handler.post(runnable);
                musicInfo.setText(musicService.getCurrentMusic().songName + "-" + musicService.getCurrentMusic().singer);
                startTimeTV.setText(String.format("%02d:%02d", musicService.mp.getCurrentPosition() / 1000 / 60, musicService.mp.getCurrentPosition() % (1000 * 60) / 1000));
                endTimeTV.setText(String.format("%02d:%02d", musicService.mp.getDuration() / 1000 / 60, musicService.mp.getDuration() % (1000 * 60) / 1000));
                musicProcess.setProgress(musicService.mp.getCurrentPosition());
                musicProcess.setMax(musicService.mp.getDuration());

                break;
            case R.id.nextPlayIM:
                // Next and previous redraw nothing themselves, so the views change on the loop's
                // next tick.
                musicService.nextMusic();
                break;
            case R.id.upPlayIM:
                musicService.preMusic();
                break;
            case R.id.playListIM:
                showMusicWindow();
                break;
            case R.id.groupRtTV:
                finish();
                break;
            case R.id.startRecordIM:
                // The selected state means recording. Starting stamps a new startMills and runs
                // one refresh loop in place of any pending one. Pausing leaves the accumulation to
                // the next pending tick.
                startRecordIM.setSelected(!startRecordIM.isSelected());
                if (startRecordIM.isSelected()) {
                    //开始录音
                    startMills = System.currentTimeMillis();
                    RecordUtils.getInstance().startRecord();
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                } else {
                    //暂停录音
                    endMills = System.currentTimeMillis();
                    RecordUtils.getInstance().pauseRecord();
                }
                break;
        }
    }

    private void showMusicWindow() {
        // The popup is built from a fresh database read each time it opens.
        musicWindow = new MusicWindow(context,DBHelper.getInstance(context).getMusics());
        musicWindow.showAtLocation(groupRtTV, Gravity.CENTER,0,0);

    }

    @Override
    public void onDestroy() {
        // Playback and the started service are stopped before unbinding. The service is null
        // when it never connected or has disconnected.
        if (musicService != null) {
            musicService.stop();
        }
        if (intent != null) {
            stopService(intent);
        }
        unbindService(sc);
        // These static values outlive the activity, so they are reset here.
        ProtocolUtils.isMusicPlay = false;
        ProtocolUtils.waveDatas = null;
        // Only a recording still running when the screen closes is stopped here.
        if (startRecordIM.isSelected()) {
            RecordUtils.getInstance().stopRecord();
        }
        // Removing the pending tick keeps the loop from touching views after destruction.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    @Override
    public void okPermissions() {
        super.okPermissions();
    }

    /**
     * Denied permissions close the screen.
     */
    @Override
    public void notPermissions() {
        super.notPermissions();
        finish();
    }
}
