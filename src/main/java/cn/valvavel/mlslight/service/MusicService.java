/*
 * Plays a list of local audio tracks with one MediaPlayer and feeds the waveform of the playing
 * audio to the light protocol. Clients bind to reach the service through MyBinder, then call
 * setMusics to load the list and prepare the track at the current index, and use playOrPause,
 * nextMusic and preMusic to control playback. Each start creates a new Visualizer on the player's
 * audio session; its captures are written into the static ProtocolUtils.waveDatas buffer, and the
 * first capture while that buffer is null also sends a music frame through Ble_Manager. stop
 * releases both the visualizer and the player.
 */
package cn.valvavel.mlslight.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.valvavel.mlslight.bean.XGMusic;
import cn.valvavel.mlslight.ble.Ble_Manager;
import cn.valvavel.mlslight.ble.ProtocolUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service {
    /**
     * Returned to each binding client; being a local Binder it hands out the service object itself
     * to clients in the same process.
     */
    public final IBinder binder = new MyBinder();
    private List<XGMusic> musics = new ArrayList<>();
    /**
     * Position in musics of the track loaded into mp; kept when setMusics replaces the list and
     * moved only by nextMusic and preMusic.
     */
    private int musicIndex = 0;
    Visualizer mVisualizer;
    /**
     * Set to null by stop; setMusics, nextMusic and preMusic skip player work when it is null.
     */
    public MediaPlayer mp = new MediaPlayer();
    /**
     * Null when the list is empty or the track at musicIndex failed to load in setMusics.
     */
    XGMusic currentMusic = null;

    public MusicService() {
        // Runs with the empty list from the field initializer, so the first track is prepared by
        // setMusics.
        try {
            musicIndex = 0;
            if (musics.size() >= 1) {
                XGMusic xgMusic = musics.get(musicIndex);
                currentMusic = xgMusic;
                mp.setDataSource(xgMusic.path);
                mp.prepare();
            }
        } catch (Exception e) {
            Log.d("hint", "can't get to the song");
            e.printStackTrace();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setMusics(List<XGMusic> musics) {
        this.musics = musics;
        // The index is kept across list changes: with musicIndex 2, a new list of five prepares
        // its third entry, while a list of two leaves the player and currentMusic as they were.
        if (musics.size() >= 1) {
            if (musicIndex < musics.size()) {
                XGMusic xgMusic = musics.get(musicIndex);
                currentMusic = xgMusic;
                if (mp != null) {
                    // A playing track is not interrupted; only currentMusic moves to the entry in
                    // the new list.
                    if (!mp.isPlaying()) {
                        try {
                            mp.reset();// 重置音乐播放器
                            // reset puts the player back in the idle state that setDataSource
                            // requires, and the stream type is set before prepare.
                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mp.setDataSource(xgMusic.path);
                            mp.prepare();
                        } catch (IOException e) {
                            // An unreadable track leaves the player unprepared, so it is not current.
                            currentMusic = null;
                            e.printStackTrace();
                        }
                    }

                }
            }

        } else {
            if (mp != null) {
                // With an empty list the player is left idle with no source.
                mp.reset();// 重置音乐播放器
            }
            currentMusic = null;

        }
    }

    private void getWaveData() {

        // Releasing the previous visualizer first frees its native audio effect, so only one is
        // attached at a time.
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
        }

        // Tied to the player's current audio session id, which is why a new one is built after
        // each start.
        mVisualizer = new Visualizer(mp.getAudioSessionId());
        // Index 0 of getCaptureSizeRange is the smallest capture size the device supports.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
        // The rate 10000 is in milliHertz, so a waveform capture arrives about ten times a second;
        // waveform capture is on and FFT capture off.
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer,
                                                      byte[] bytes, int samplingRate) {
                        // stop and onDestroy set the field to null, so captures arriving after
                        // release are dropped.
                        if (mVisualizer == null) return;
                        // A null buffer marks the first capture: it flags playback and sends one
                        // musicDevice frame, while later captures only replace the buffer.
                        if (ProtocolUtils.waveDatas == null) {
                            ProtocolUtils.waveDatas = bytes;
                            ProtocolUtils.isMusicPlay = true;
                            Ble_Manager.getInstance(null).sendData(ProtocolUtils.musicDevice(bytes));
                        } else {
                            ProtocolUtils.waveDatas = bytes;
                        }
                    }

                    public void onFftDataCapture(Visualizer visualizer,
                                                 byte[] bytes, int samplingRate) {

                    }
                }, 10000, true, false);
        mVisualizer.setEnabled(true);

    }

    public void playOrPause() {
        if (mp.isPlaying()) {
            mp.pause();
        } else {
            mp.start();
            // Resuming after a pause also goes through getWaveData, which replaces any earlier
            // visualizer.
            getWaveData();
        }
    }

    public void stop() {
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }
        if (mp != null) {
            mp.stop();
            mp.release();
            // A released player cannot be reused, so the field is cleared.
            mp = null;
        }
    }

    public XGMusic getCurrentMusic() {
        return currentMusic;
    }

    public void nextMusic() {
        if (mp != null) {
            // Does not wrap: with three tracks and musicIndex 2 the call does nothing.
            if (musicIndex + 1 < musics.size()) {
                mp.stop();
                try {
                    mp.reset();// 把各项参数恢复到初始状态
                    XGMusic xgMusic = musics.get(musicIndex + 1);
                    currentMusic = xgMusic;
                    mp.setDataSource(xgMusic.path);
                    // The index moves only after setDataSource returns, so a path that fails there
                    // leaves musicIndex on the old position.
                    musicIndex++;
                    mp.prepare(); // 进行缓冲
                    mp.seekTo(0);
                    mp.start();
                    getWaveData();
                } catch (Exception e) {
                    Log.d("hint", "can't jump next music");
                    e.printStackTrace();
                }
            }
        }
    }

    public void preMusic() {
        if (mp != null) {
            // Does not wrap: at index 0 the call does nothing.
            if (musicIndex > 0) {
                mp.stop();
                try {
                    mp.reset();// 把各项参数恢复到初始状态
                    XGMusic xgMusic = musics.get(musicIndex - 1);
                    currentMusic = xgMusic;
                    mp.setDataSource(xgMusic.path);
                    musicIndex--;
                    mp.prepare(); // 进行缓冲
                    mp.seekTo(0);
                    mp.start();
                    getWaveData();
                } catch (Exception e) {
                    Log.d("hint", "can't jump pre music");
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the visualizer is released here; the player is released by stop.
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }
    }

    public class MyBinder extends Binder {
        /**
         * Gives a client bound in this process direct access to the public playback methods.
         */
        public MusicService getService() {
            return MusicService.this;
        }
    }
}
