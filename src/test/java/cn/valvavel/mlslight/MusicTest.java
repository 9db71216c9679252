/*
 * Runs the music-to-light path under Robolectric. A media store provider with two songs, player
 * media info for both paths and a Visualizer shadow with set capture sizes feed PlayMusicActivity,
 * MusicsActivity and a MusicService bound by hand. The main test walks one order, and later steps
 * depend on earlier ones: add songs to the saved list, play and skip through them, remove and
 * empty the list, then play again. It then checks that each captured waveform reaches the light as
 * a ProtocolUtils.musicDevice frame. The second test denies audio recording and expects the play
 * screen to close.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.mlslight.bean.XGMusic;
import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Music to light, from the Function tab's music screen, its play list window and MusicsActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicTest.CaptureSizes.class)
public class MusicTest {

    /**
     * Both paths key the media store rows and ShadowMediaPlayer's media info, so a path handed to
     * the player must match one of them exactly.
     */
    static final String A = "/sdcard/Music/a.mp3";
    static final String B = "/sdcard/Music/b.mp3";

    /** The device's capture sizes, which Robolectric leaves unset. */
    @Implements(Visualizer.class)
    public static class CaptureSizes extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // The low end, 128, is the length capture() fills. Its getWaveForm copies to.length
            // bytes from a 128-byte array, so any larger buffer would throw.
            return new int[]{128, 1024};
        }
    }

    /** The device's media store with two songs. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns use the media store's names. The query ignores the URI, selection and
            // order, so every query returns both rows in this order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_id", "_display_name", "album", "artist", "_size", "duration"});
            // Durations are in ms: 200000 is 3:20 and 180000 is 3:00, the end time later shown for
            // b.mp3.
            cursor.addRow(new Object[]{A, 1, "a.mp3", "Best", "Ann", 4000, 200000});
            cursor.addRow(new Object[]{B, 2, "b.mp3", "Best", "Bob", 3000, 180000});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Light.reset();
        // Both audio permissions are granted for every test. The refusal test denies RECORD_AUDIO
        // again on its own.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // The provider is registered under the "media" authority, the media store's, so song
        // queries reach Media.
        Robolectric.setupContentProvider(Media.class, "media");
        // Gives the player the same durations as the store rows, so the shown times agree with
        // them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(A), new ShadowMediaPlayer.MediaInfo(200000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(B), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    private static void click(View view) {
        // Work that a click posts to the main looper runs within the 100 ms idled here, before any
        // assertion reads the result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int index) {
        // A RecyclerView has no child views until it is measured and laid out, so it is laid out
        // at 480 by 800 before a row's choice image is picked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(index).findViewById(R.id.musicChoiceIM);
    }

    private static List<String> saved() {
        List<String> names = new ArrayList<>();
        for (XGMusic music : DBHelper.getInstance(RuntimeEnvironment.getApplication()).getMusics()) {
            // Each saved song becomes "name-singer-path", e.g. "a.mp3-Ann-/sdcard/Music/a.mp3".
            names.add(music.songName + "-" + music.singer + "-" + music.path);
        }
        return names;
    }

    @Test
    public void addPlayRemoveAndLightTheWaveform() throws Exception {
        Light light = new Light("AA:BB:CC:DD:EE:01", "YS_LED_1");
        MainActivity main = Light.mainWith(light);
        click(main.functionTV);
        click(main.findViewById(R.id.musicTV));
        // The service is built by hand and its binder is handed to the shadow application. The
        // activity's bindService then connects to this instance, whose player and Visualizer the
        // test reads.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        // The play screen is built from the intent that the music entry started on the main
        // screen.
        ActivityController<PlayMusicActivity> controller =
                Robolectric.buildActivity(PlayMusicActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PlayMusicActivity play = controller.get();

        click(play.playIM);
        // With nothing saved yet, pressing play leaves the player stopped.
        assertFalse(service.mp.isPlaying());

        click(play.playListIM);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.addTV));
        // The add entry in the play list window started MusicsActivity, which is built from the
        // play screen's next started intent.
        MusicsActivity musics = Robolectric.buildActivity(MusicsActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        row(musics.musicLists, 0).performClick();
        // The chosen song's row reused for the other song shows that one unchosen.
        RecyclerView.ViewHolder reused = musics.musicLists.getChildViewHolder(musics.musicLists.getChildAt(0));
        // Row 1's data is bound into row 0's holder and then bound back, so row 0 is as before
        // when row 1 is chosen next.
        musics.musicLists.getAdapter().bindViewHolder(reused, 1);
        assertFalse(reused.itemView.findViewById(R.id.musicChoiceIM).isSelected());
        musics.musicLists.getAdapter().bindViewHolder(reused, 0);
        row(musics.musicLists, 1).performClick();
        click(musics.addTV);
        // Both songs are saved in store order, each with display name, artist and path.
        assertEquals(List.of("a.mp3-Ann-" + A, "b.mp3-Bob-" + B), saved());

        // The play screen is paused and resumed between saving and playing. Play then starts the
        // first saved song.
        controller.pause().resume();
        click(play.playIM);
        assertTrue(service.mp.isPlaying());
        // Song info is the display name and the artist joined by a dash.
        assertEquals("a.mp3-Ann", play.musicInfo.getText().toString());
        // mVisualizer is private, so it is read by reflection. The same Field is read again later
        // for whichever Visualizer is in use by then.
        Field field = MusicService.class.getDeclaredField("mVisualizer");
        field.setAccessible(true);
        Visualizer first = (Visualizer) field.get(service);
        click(play.nextPlayIM);
        // After next, the first Visualizer throws IllegalStateException on getEnabled, as a
        // released Visualizer does, so a track change does not keep using it.
        assertThrows(IllegalStateException.class, first::getEnabled);
        click(play.nextPlayIM);
        assertEquals("b.mp3-Bob", play.musicInfo.getText().toString());
        // The 180000 ms from b.mp3's media info shows as 03:00.
        assertEquals("03:00", play.endTimeTV.getText().toString());
        click(play.upPlayIM);
        assertEquals("a.mp3-Ann", play.musicInfo.getText().toString());
        // The user moves the seek bar one step: max / 20, 10 s.
        play.musicProcess.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        click(play.playIM);
        assertFalse(service.mp.isPlaying());
        assertFalse(play.playIM.isSelected());
        // After pause, progress stays at the one 10 s step: 10000 ms shows as 00:10.
        assertEquals("00:10", play.startTimeTV.getText().toString());

        click(play.playListIM);
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        // In the window, tapping row 1's choice image removes b.mp3 from the saved songs.
        row(window.getContentView().findViewById(R.id.musicList), 1).performClick();
        assertEquals(List.of("a.mp3-Ann-" + A), saved());
        click(window.getContentView().findViewById(R.id.addTV));
        musics = Robolectric.buildActivity(MusicsActivity.class, shadowOf(play).getNextStartedActivity()).setup().get();
        // With a.mp3 saved, the list shows one of the store's two songs.
        assertEquals(1, musics.musicLists.getAdapter().getItemCount());
        click(play.playListIM);
        window = shadowOf(app).getLatestPopupWindow();
        // The empty entry clears every saved song.
        click(window.getContentView().findViewById(R.id.emptyTV));
        assertEquals(List.of(), saved());

        click(play.playIM);
        // The field is read again rather than reusing first, because that Visualizer was no longer
        // usable after the track change.
        ShadowVisualizer visualizer = shadowOf((Visualizer) field.get(service));
        // Each sample of the captured wave is i * 3, and the light's GATT gets
        // ProtocolUtils.musicDevice of that wave.
        assertArrayEquals(capture(visualizer, 3), shadowOf(light.gatt).getLatestWrittenBytes());
        // Each written frame asks for the next until the voice tab is chosen or the screen is left.
        click(play.voiceTV);
        click(play.musicTV);
        // After switching to voice and back to music, a new capture of i * 5 is written again.
        assertArrayEquals(capture(visualizer, 5), shadowOf(light.gatt).getLatestWrittenBytes());
        controller.pause().stop().destroy();
    }

    @Test
    public void refusedAudioClosesTheScreenBeforeTheServiceConnects() {
        // Only RECORD_AUDIO is denied. MODIFY_AUDIO_SETTINGS stays granted from setUp.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        // Only create runs, so the permission answer comes before start and resume, and before the
        // service connects.
        ActivityController<PlayMusicActivity> controller = Robolectric.buildActivity(PlayMusicActivity.class).create();
        PlayMusicActivity play = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(play).getLastRequestedPermission();
        // The recorded request code and permissions come back with a denial, as after a user
        // refuses.
        play.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(play.isFinishing());
        controller.destroy();
    }

    /** The Visualizer captures the wave step * i; gives the frame the lights should get. */
    private static byte[] capture(ShadowVisualizer visualizer, int step) {
        // 128 bytes, the low end of the range that CaptureSizes reports.
        byte[] wave = new byte[128];
        for (int i = 0; i < wave.length; i++) {
            // The cast wraps: with step 3, sample 100 is 300 and becomes 44.
            wave[i] = (byte) (i * step);
        }
        // The source set here feeds the next triggerDataCapture, which passes the wave to the
        // Visualizer's capture listener.
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] to) {
                System.arraycopy(wave, 0, to, 0, to.length);
                return Visualizer.SUCCESS;
            }
        });
        visualizer.triggerDataCapture();
        // The expected frame comes from the same encoder applied to the same wave, so this checks
        // delivery to the light. ProtocolUtilsTest checks the encoding itself.
        return ProtocolUtils.musicDevice(wave);
    }
}
