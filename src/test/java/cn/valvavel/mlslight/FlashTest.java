/*
 * Checks FlashActivity, opened from the Function tab with one connected light. The slider starts
 * at the speed stored under flash in the msl preferences. Each preset, and each finished slider
 * drag, writes a flash frame and stores the speed. The alternate and synchronous buttons write a
 * mode frame and show which mode is selected. Unlike brightness, the speed byte equals the slider
 * value with no offset.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Flash presets, slider and alternate/synchronous modes. */
@RunWith(RobolectricTestRunner.class)
public class FlashTest {

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    /**
     * Expected flash frame: the header FHP, the command 0xA1 0x21, and the speed at index 7.
     */
    private static byte[] flash(int speed) {
        return new byte[]{'F', 'H', 'P', (byte) 0xA1, 0x21, 0, 0, (byte) speed};
    }

    @Test
    public void presetsAndSliderWriteAndRememberFlash() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("msl", 0);
        prefs.edit().putInt("flash", 40).commit();
        Light light = new Light("AA:BB:CC:DD:EE:01", "YS_LED_1");
        FlashActivity flash = Light.openFunction(Light.mainWith(light), R.id.flashTV, FlashActivity.class);
        SeekBar slider = flash.findViewById(R.id.flashProcess);
        assertEquals(40, slider.getProgress());

        // flashOne gives 30 and flashFour gives 97. The same value goes into the frame, into the
        // preference and, for flashFour, into the slider.
        flash.findViewById(R.id.flashOneTV).performClick();
        assertArrayEquals(flash(30), light.written());
        assertEquals(30, prefs.getInt("flash", 0));
        flash.findViewById(R.id.flashFourTV).performClick();
        assertArrayEquals(flash(97), light.written());
        assertEquals(97, slider.getProgress());
        assertEquals(97, prefs.getInt("flash", 0));

        // The frame is sent through the listener's onStopTrackingTouch, and 64 goes out unchanged.
        slider.setProgress(64);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertArrayEquals(flash(64), light.written());
        assertEquals(64, prefs.getInt("flash", 0));

        // Modes use the command 0xA1 0x81 with the mode at index 5: 9 for alternate and 10 for
        // synchronous. Choosing one mode clears the other's selected state.
        flash.findViewById(R.id.alternateTV).performClick();
        assertArrayEquals(new byte[]{'F', 'H', 'P', (byte) 0xA1, (byte) 0x81, 9, 0, 0}, light.written());
        flash.findViewById(R.id.synchronousTV).performClick();
        assertArrayEquals(new byte[]{'F', 'H', 'P', (byte) 0xA1, (byte) 0x81, 10, 0, 0}, light.written());
        assertTrue(flash.findViewById(R.id.synchronousTV).isSelected());
        assertFalse(flash.findViewById(R.id.alternateTV).isSelected());
    }
}
