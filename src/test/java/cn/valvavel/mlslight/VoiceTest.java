/*
 * Tests the voice tab of the music screen. Each test grants the microphone permissions, binds a
 * MusicService built in the test, and launches PlayMusicActivity. One test refuses the permission
 * and expects the screen to finish. The other feeds the shadow AudioRecord a fixed waveform, waits
 * for the 0xA3 frame on a light, and checks the elapsed-time label through a pause. tearDown stops
 * the RecordUtils singleton, whose recording can outlive the activity.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.valvavel.mlslight.bean.XGMusic;
import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.service.MusicService;
import cn.valvavel.mlslight.utils.RecordUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Voice to light from the voice tab of PlayMusicActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicTest.CaptureSizes.class)
public class VoiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Light.reset();
        // Both permissions are granted for every test. The refusal test revokes RECORD_AUDIO
        // afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    @After
    public void tearDown() {
        RecordUtils.getInstance().stopRecord();
        Light.idle();
    }

    private static void tick() {
        // Advances the main looper by 200 ms of simulated time, running the tasks that fall due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private ActivityController<PlayMusicActivity> launch() {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Binding to MusicService from the activity receives this instance's binder, so the screen
        // talks to the service built above. setup() then runs the activity through create, start
        // and resume.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        return Robolectric.buildActivity(PlayMusicActivity.class).setup();
    }

    @Test
    public void refusedMicrophoneClosesTheScreen() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        PlayMusicActivity play = launch().get();
        // The refusal is delivered by hand with the request code of the last permission request.
        play.onRequestPermissionsResult(shadowOf(play).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(play.isFinishing());
    }

    @Test
    public void recordingWritesLevelsAndCountsTime() throws Exception {
        // First half of each read loud negative, second half loud positive.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // With size 8, indices 0 to 3 get -0x2000 and 4 to 7 get 0x3000.
                    buffer[offset + i] = (short) (i < size / 2 ? -0x2000 : 0x3000);
                }
                // Reports every requested sample as read.
                return size;
            }
        });
        Light light = new Light("AA:BB:CC:DD:EE:01", "YS_LED_1");
        Light.mainWith(light);
        // Lets ShadowMediaPlayer prepare this path: 200000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MusicTest.A), new ShadowMediaPlayer.MediaInfo(200000, 0));
        XGMusic song = new XGMusic();
        song.songName = "a.mp3";
        song.path = MusicTest.A;
        // The saved song gives the screen one track to play.
        DBHelper.getInstance(app).saveMusic(song);
        ActivityController<PlayMusicActivity> controller = launch();
        PlayMusicActivity play = controller.get();
        play.playIM.performClick();
        tick();

        play.voiceTV.performClick();
        tick();
        // The label starts at zero before any recording.
        assertEquals("00:00:00", play.recordTimeTV.getText().toString());
        long start = System.currentTimeMillis();
        play.startRecordIM.performClick();
        // The frame comes from another thread, so this polls up to 100 times 20 ms, two seconds of
        // real time, until byte 3 is 0xA3.
        byte[] frame = light.written();
        for (int i = 0; i < 100 && frame[3] != (byte) 0xA3; i++) {
            Thread.sleep(20);
            frame = light.written();
        }
        // Expected levels: 96 for the first eight bands and 176 for the last eight.
        byte[] levels = new byte[16];
        for (int i = 0; i < 16; i++) {
            levels[i] = (byte) (i < 8 ? 96 : 176);
        }
        assertArrayEquals(ProtocolUtils.recordDevice(levels), frame);

        // The elapsed time is wall-clock time: one second recorded, one paused while the screen is
        // left and shown again, then resumed.
        Thread.sleep(Math.max(0, start + 1200 - System.currentTimeMillis()));
        tick();
        // At least 1.2 s of wall-clock time has passed since the press, so the label shows one
        // whole second.
        assertEquals("00:00:01", play.recordTimeTV.getText().toString());
        // This press pauses. After the screen is paused and resumed and one second passes, the
        // next press resumes. The label would read 00:00:02 if the paused second counted.
        play.startRecordIM.performClick();
        tick();
        controller.pause().resume();
        tick();
        Thread.sleep(1000);
        play.startRecordIM.performClick();
        tick();
        assertEquals("00:00:01", play.recordTimeTV.getText().toString());
    }
}
