/*
 * Drives the mode screen under Robolectric. A main screen holding one light opens ModeActivity
 * from the Function tab. The test then reads the wheel's labels and taps two of them, checking the
 * frame last written to the light each time. Light.reset runs before each test and Light.idle
 * after it.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.valvavel.mlslight.widget.CircleMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pick a mode from the wheel. */
@RunWith(RobolectricTestRunner.class)
public class ModeTest {

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    @Test
    public void wheelShowsEightModesAndTapWritesItsNumber() {
        Light light = new Light("AA:BB:CC:DD:EE:01", "YS_LED_1");
        ModeActivity mode = Light.openFunction(Light.mainWith(light), R.id.modeTV, ModeActivity.class);
        int[] names = {R.string.combination, R.string.inwave, R.string.Sequential, R.string.sloglo,
                R.string.chasing, R.string.slowfade, R.string.Twinkle, R.string.steadyon};
        CircleMenuLayout wheel = mode.findViewById(R.id.id_menulayout);
        // The names are compared with children 1 to 8, so the wheel holds one child before the
        // mode entries and the count is one more than the number of names.
        assertEquals(1 + names.length, wheel.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(mode.getString(names[i]), ((TextView) wheel.getChildAt(i + 1)).getText().toString());
        }

        // Taps call performClick straight away, with no looper idling, and the light's written
        // frame is read at once.
        wheel.getChildAt(1).performClick();
        // Child 1 writes 1 at byte 5, after the fixed 'F','H','P' header and two more bytes, and
        // child 8 writes 8, so a child's index is the number sent.
        assertArrayEquals(new byte[]{'F', 'H', 'P', (byte) 0xA1, (byte) 0x81, 1, 0, 0}, light.written());
        wheel.getChildAt(8).performClick();
        assertArrayEquals(new byte[]{'F', 'H', 'P', (byte) 0xA1, (byte) 0x81, 8, 0, 0}, light.written());
    }
}
