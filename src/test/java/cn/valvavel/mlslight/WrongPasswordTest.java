/*
 * Tests the key prompt for a saved device. A scan record with a key the app does not hold opens a
 * prompt instead of a GATT connection. Keys of 5 or 7 characters are refused with a toast and
 * nothing is stored. A 6-character key closes the prompt, is stored in the "msl" preferences under
 * the MAC plus "key", and appears at bytes 9 to 14 of the frame sent after connecting. A later
 * 0xF1 answer drops the link and shows a new prompt.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.fmdb.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A wrong key (scan record or 0xF1 answer) prompts for the key and reconnects with it. */
@RunWith(RobolectricTestRunner.class)
public class WrongPasswordTest {

    @Before
    public void setUp() throws Exception {
        Light.reset();
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    /**
     * Checks that the latest popup is showing with its text field visible, types the key, taps OK,
     * and returns the window so that callers can check whether it closed.
     */
    private static PopupWindow enter(String key) {
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText field = prompt.getContentView().findViewById(R.id.contentET);
        assertEquals(View.VISIBLE, field.getVisibility());
        assertTrue(prompt.isShowing());
        field.setText(key);
        prompt.getContentView().findViewById(R.id.okTV).performClick();
        return prompt;
    }

    @Test
    public void wrongKeyPromptsAndReconnectsWithTheEnteredKey() {
        Device saved = new Device();
        saved.mac = "AA:BB:CC:DD:EE:01";
        saved.name = "Desk";
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).saveDevice(saved);
        Light light = new Light(saved.mac, "YS_LED_1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = main.getSharedPreferences("msl", 0);
        light.sight("654321");
        // No GATT was opened for the device: the prompt comes first.
        assertTrue(shadowOf(light.device).getBluetoothGatts().isEmpty());

        enter("12345");
        // Five characters are refused with this toast.
        assertEquals("Password's length must be 6", ShadowToast.getTextOfLatestToast());
        PopupWindow prompt = enter("1234567");
        // Seven characters give a second toast, leave the prompt open and store nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(prompt.isShowing());
        assertNull(prefs.getString(light.mac + "key", null));

        enter("654321");
        assertFalse(prompt.isShowing());
        assertEquals("654321", prefs.getString(light.mac + "key", null));
        light.answer();
        assertTrue(main.ble_manager.isConnected(light.mac));
        // copyOfRange stops before index 15, so these are the six bytes 9 to 14, the ASCII of the
        // key.
        assertArrayEquals("654321".getBytes(), Arrays.copyOfRange(light.written(), 9, 15));

        // A four-byte 0xF1 answer is expected to disconnect the light, leave no light online and
        // open a prompt that is a different window from the first.
        light.tell(new byte[]{'F', 'H', 'P', (byte) 0xF1});
        assertFalse(main.ble_manager.isConnected(light.mac));
        assertEquals(0, main.ble_manager.onlineCount());
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(prompt, again);
        assertTrue(again.isShowing());
    }
}
