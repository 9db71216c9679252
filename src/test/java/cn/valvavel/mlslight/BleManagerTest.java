/*
 * Drives the Ble_Manager of a freshly built MainActivity through Robolectric's Bluetooth shadows,
 * using Light objects for the devices it sees. One test checks which sightings get listed, and
 * when a connect is refused with a popup, based on keys in the "msl" preferences. The other checks
 * that a light's answer is saved and that online state follows connects and drops.
 */
package cn.valvavel.mlslight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;
import android.widget.PopupWindow;

import cn.valvavel.mlslight.ble.Ble_Manager;

import com.inuker.bluetooth.library.search.SearchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Ble_Manager's key check, its answers and its connected state. */
@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Ble_Manager ble;

    @Before
    public void setUp() throws Exception {
        Light.reset();
        // Light.reset() runs before the activity is built, and the tests use the activity's own
        // ble_manager, the instance the UI holds.
        ble = Robolectric.buildActivity(MainActivity.class).setup().get().ble_manager;
    }

    @After
    public void tearDown() {
        Light.idle();
    }

    /**
     * True once connectGatt has been called on the device, whether or not the connection
     * completed.
     */
    private static boolean connecting(Light light) {
        return !shadowOf(light.device).getBluetoothGatts().isEmpty();
    }

    @Test
    public void scanRecordKeyCheck() {
        SharedPreferences prefs = app.getSharedPreferences("msl", 0);
        Light shortRecord = new Light("AA:BB:CC:DD:EE:01", "YS_LED_1");
        Light stored = new Light("AA:BB:CC:DD:EE:02", "YS_LED_2");
        Light stale = new Light("AA:BB:CC:DD:EE:03", "YS_LED_3");
        Light wrong = new Light("AA:BB:CC:DD:EE:04", "YS_LED_4");
        prefs.edit().putString(stored.mac + "key", "654321").commit();
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(Light.adapter()).getLeScanCallbacks()) {
            // Sent to every registered scan callback; this device is expected to stay off the
            // list.
            callback.onLeScan(shortRecord.device, -50, new byte[18]);
        }
        stored.sight("654321");
        stale.sight("123456");
        // stored, sighted with its saved key, and stale, sighted with no saved key, are both
        // listed in that order, with no popup.
        assertEquals(List.of(stored.mac, stale.mac), listed());
        assertNull(shadowOf(app).getLatestPopupWindow());

        ble.connect(stored.mac);
        Light.idle();
        assertTrue(connecting(stored));
        assertNull(shadowOf(app).getLatestPopupWindow());

        // Saving a key that differs from the one stale was sighted with makes the next connect
        // create no GATT and show a popup instead.
        prefs.edit().putString(stale.mac + "key", "654321").commit();
        ble.connect(stale.mac);
        Light.idle();
        assertFalse(connecting(stale));
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        prompt.dismiss();

        wrong.sight("654321");
        assertEquals(List.of(stored.mac, stale.mac), listed());
        // A showing popup after the dismiss means this unlisted sighting raised one again.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    private List<String> listed() {
        List<String> macs = new ArrayList<>();
        for (SearchResult result : ble.getBluetoothDevices()) {
            macs.add(result.getAddress());
        }
        return macs;
    }

    @Test
    public void favouriteAnswerAndOnlineCount() {
        Light one = new Light("AA:BB:CC:DD:EE:01", "YS_LED_1");
        Light two = new Light("AA:BB:CC:DD:EE:02", "YS_LED_2");
        ble.connect(one.mac);
        one.answer();
        ble.connect(two.mac);
        two.answer();
        assertEquals(2, ble.onlineCount());

        one.tell(new byte[]{'F', 'H', 'P', (byte) 0xA6, 0, 0, 0, 0, 7, 9});
        SharedPreferences prefs = app.getSharedPreferences("msl", 0);
        // Bytes 8 and 9 of the frame, 7 and 9, are expected under the MAC plus "1" and plus "2".
        assertEquals(7, prefs.getInt(one.mac + "1", 0));
        assertEquals(9, prefs.getInt(one.mac + "2", 0));

        // After two drops, one is still connected and is the only entry left.
        two.drop();
        assertFalse(ble.isConnected(two.mac));
        assertTrue(ble.isConnected(one.mac));
        assertEquals(1, ble.onlineCount());
        assertEquals(List.of(one.mac), ble.getConnectedBles());
    }
}
