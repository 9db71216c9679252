package cn.valvavel.mlslight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;

import cn.valvavel.mlslight.ble.Ble_Manager;
import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.utils.RecordUtils;

import org.junit.Assert;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

/**
 * Test helper: one BLE light played through Robolectric's Bluetooth shadows (name YS_LED..., service
 * ffe0, notify ffe4, write ffe1, its key at scan-record bytes 13 to 18), and the reset of the app's
 * process-wide state between tests.
 */
public class Light {

    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    final String mac;
    final BluetoothDevice device;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic notifyCh;

    Light(String mac, String name) {
        this.mac = mac;
        device = adapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
    }

    static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** Clears the app's singletons and static flags, and switches Bluetooth on. */
    static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{Ble_Manager.class, DBHelper.class, RecordUtils.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        MainActivity.mContext = null;
        ProtocolUtils.isMusicPlay = false;
        ProtocolUtils.waveDatas = null;
        shadowOf(adapter()).setEnabled(true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] scanRecord(String key) {
        byte[] record = new byte[31];
        System.arraycopy(key.getBytes(), 0, record, 13, 6);
        return record;
    }

    /** The light is seen by every LE scan running now, advertising key. */
    void sight(String key) {
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter()).getLeScanCallbacks()) {
            callback.onLeScan(device, -50, scanRecord(key));
        }
        idle();
    }

    /** Answers the app's latest connect: offers the light's service and links up. */
    void answer() {
        idle();
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCh = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(notifyCh);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notifyCh);
        shadowOf(gatt).notifyConnection(mac);
        idle();
    }

    /** The light sends frame as a notification. */
    void tell(byte[] frame) {
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifyCh, frame);
        idle();
    }

    /** The last frame the app wrote to the light. */
    byte[] written() {
        idle();
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    /** Starts MainActivity and connects the lights through its Ble_Manager. */
    static MainActivity mainWith(Light... lights) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Light light : lights) {
            main.ble_manager.connect(light.mac);
            light.answer();
        }
        return main;
    }

    /** Taps tile on main's Function tab and builds the screen it starts, or null if none. */
    static <T extends Activity> T openFunction(MainActivity main, int tile, Class<T> screen) {
        main.functionTV.performClick();
        idle();
        main.findViewById(tile).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The light drops the link. */
    void drop() {
        shadowOf(gatt).notifyDisconnection(mac);
        idle();
    }
}
