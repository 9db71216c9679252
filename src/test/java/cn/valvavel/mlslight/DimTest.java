/*
 * Checks DimActivity, opened from the Function tab with one connected light. The slider starts at
 * the level stored under dim in the msl preferences. Each preset, and each finished slider drag,
 * writes a brightness frame and stores the new progress. The level byte in the frame is the
 * progress plus ten, so the stored value and the written value always differ by ten.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Brightness presets and slider. */
@RunWith(RobolectricTestRunner.class)
public class DimTest {

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    /**
     * Expected brightness frame: the header FHP, the command 0xA1 0x41, and the level at index 6.
     */
    private static byte[] dim(int level) {
        return new byte[]{'F', 'H', 'P', (byte) 0xA1, 0x41, 0, (byte) level, 0};
    }

    @Test
    public void presetsAndSliderWriteProgressPlusTenAndRememberIt() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("msl", 0);
        prefs.edit().putInt("dim", 50).commit();
        Light light = new Light("AA:BB:CC:DD:EE:01", "YS_LED_1");
        DimActivity dim = Light.openFunction(Light.mainWith(light), R.id.brightnessTV, DimActivity.class);
        SeekBar slider = dim.findViewById(R.id.dimProcess);
        assertEquals(50, slider.getProgress());

        // dimOne sets progress 20, so its frame carries 20 + 10 = 30. dimFour stores 80 and writes
        // 90.
        dim.findViewById(R.id.dimOneTV).performClick();
        assertArrayEquals(dim(30), light.written());
        assertEquals(20, slider.getProgress());
        assertEquals(20, prefs.getInt("dim", 0));
        dim.findViewById(R.id.dimFourTV).performClick();
        assertArrayEquals(dim(90), light.written());
        assertEquals(80, prefs.getInt("dim", 0));

        // The write is triggered by calling the listener's onStopTrackingTouch, as a finished drag
        // would, and it sends 35 + 10 = 45.
        slider.setProgress(35);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertArrayEquals(dim(45), light.written());
        assertEquals(35, prefs.getInt("dim", 0));
    }
}
