/*
 * Keeps one shared BluetoothClient for scanning, connecting to and writing to the lights. A scan
 * keeps devices named with SENSOR_NAME whose six-byte key in the scan record matches the key saved
 * for that mac. connect repeats the key check, shows a loading dialog and enables notifications.
 * Only when that succeeds is the mac marked connected, sent a time sync and sent any frame queued
 * while it was offline. sendData writes to a connected mac and otherwise queues the frame and
 * calls connect, and the status listener clears the connected state on disconnect. Events go to
 * the single OnBleEventListener.
 */
package cn.valvavel.mlslight.ble;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.valvavel.mlslight.MainActivity;
import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.utils.DialogUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Ble_Manager {

    /**
     * Scan results whose advertised name is null or lacks this prefix are ignored.
     */
    public static final String SENSOR_NAME = "YS_LED";

    private static Ble_Manager instance;
    private BluetoothClient mClient;

    /**
     * Notifications are read from characterUUID and writes go to writeUUID, both under
     * serviceUUID.
     */
    private static final UUID serviceUUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID characterUUID = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    private static final UUID writeUUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    private OnBleEventListener onBleEventListener;
    /**
     * Holds the current scan's results; pasIsCorrected reads the scan records from here.
     */
    private List<SearchResult> bluetoothDevices = new ArrayList<>();

    /**
     * A mac is added when notifications start successfully and removed when the link drops.
     */
    private List<String> connectedBles = new ArrayList<>();

    /**
     * One dialog is shared by all connects; a new one is created only when none is showing, so
     * overlapping connects share it.
     */
    private DialogUtils loading;
    private Handler connectHander;
    private Runnable connectRunnable;

    /**
     * Holds each mac's key under mac+"key", and the two bytes taken from 0xA6 frames under mac+"1"
     * and mac+"2".
     */
    SharedPreferences sharedPreferences;

    private Ble_Manager(Context context) {
        mClient = new BluetoothClient(context);
        sharedPreferences = context.getSharedPreferences("msl", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call; later calls ignore their context argument.
     */
    public static synchronized Ble_Manager getInstance(Context context) {
        if (instance == null) {
            instance = new Ble_Manager(context);
        }
        return instance;
    }

    public void setOnBleEventListener(OnBleEventListener onBleEventListener) {
        this.onBleEventListener = onBleEventListener;
    }

    public List<SearchResult> getBluetoothDevices() {
        return bluetoothDevices;
    }

    public List<String> getConnectedBles() {
        return connectedBles;
    }

    public boolean bleIsOpen() {
        return mClient.isBluetoothOpened();
    }

    public void openBle() {
        mClient.openBluetooth();
    }

    public void startScan() {
        // Each scan starts from an empty list, so devices from an earlier scan are reported again
        // as new.
        bluetoothDevices = new ArrayList<>();
        // A BLE-only search lasting 10000 ms, run 3 times.
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(10000, 3).build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(final SearchResult device) {
                // Unnamed or differently named devices are dropped before any list work.
                if (device.device.getName() == null || !device.device.getName().startsWith(SENSOR_NAME)) {
                    return;
                }
                // The address is matched only against this scan's list.
                boolean isIN = false;
                SearchResult bluetoothDevice = null;
                for (int i = 0; i < bluetoothDevices.size(); i++) {
                    bluetoothDevice = bluetoothDevices.get(i);
                    if (bluetoothDevice.getAddress().equals(device.device.getAddress())) {
                        isIN = true;
                        break;
                    }
                }
                if (!isIN) {//不存在
                    //验证密码是否正确
                    // The check reads the record from the list, so the device joins it first and
                    // leaves it again when its key is wrong.
                    bluetoothDevices.add(device);
                    if (!pasIsCorrected(device.device.getAddress())) {
                        bluetoothDevices.remove(device);
                        return;
                    }

                    if (onBleEventListener != null) {
                        onBleEventListener.onScanResult(device);
                    }
                    return;
                }
                // For a known device only the stored rssi is refreshed and reported; its key is
                // not checked again.
                bluetoothDevice.rssi = device.rssi;
                if (onBleEventListener != null) {
                    onBleEventListener.onBleRSSI(device);
                }
            }

            @Override
            public void onSearchStopped() {

            }

            @Override
            public void onSearchCanceled() {

            }
        });
    }

    public void stopSearch() {
        mClient.stopSearch();
    }


    /**
     * Finds the scan entry for mac and reads bytes 13 to 18 of its scan record as a UTF-8 key.
     * That key is compared with the string saved under mac+"key", or with a fixed default when
     * none is saved. A record shorter than 19 bytes fails, since index 18 is the last byte read. A
     * mismatch reports onBlePasRrror and fails. A mac with no entry in bluetoothDevices passes,
     * because the loop ends and returns true.
     */
    private boolean pasIsCorrected(String mac) {
        for (int i = 0; i < bluetoothDevices.size(); i++) {
            SearchResult bluetoothDevice = bluetoothDevices.get(i);
            if (bluetoothDevice.getAddress().equals(mac)) {
                //验证密码
                if (bluetoothDevice.scanRecord == null || bluetoothDevice.scanRecord.length < 19) {
                    return false;
                }
                byte[] passwords = new byte[]{bluetoothDevice.scanRecord[13], bluetoothDevice.scanRecord[14],
                        bluetoothDevice.scanRecord[15], bluetoothDevice.scanRecord[16],
                        bluetoothDevice.scanRecord[17], bluetoothDevice.scanRecord[18]};

                try {

                    String pas = new String(passwords, "utf-8");
                    if (!pas.equals(sharedPreferences.getString(mac + "key", "123456"))) {
                        if (onBleEventListener != null) {
                            onBleEventListener.onBlePasRrror(mac);
                        }
                        return false;
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }
        return true;
    }

    /*************************************会话相关**********************************/
    public Map<String, Boolean> deviceISConnected = new HashMap<>();

    /**
     * Does nothing when the key check fails. Otherwise it shows the shared dialog, starts the
     * connect, arms a 10 second dialog timeout and registers the shared status listener for this
     * mac. Success continues in notify; failure closes the dialog and reports the mac as
     * disconnected.
     */
    public void connect(final String mac) {
        if (!pasIsCorrected(mac)) {
            return;
        }
        // The dialog is created on the main looper because connect can be reached from library
        // callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loading == null) {
                    loading = new DialogUtils(MainActivity.mContext, R.style.CustomDialog);
                    loading.show();
                }
            }
        });

        // The connect and service discovery timeouts, 30000 ms and 20000 ms with 3 retries, are
        // longer than the 10 second dialog timer, so the library may still be working after the
        // dialog closes.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(30000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(20000)
                .build();
        mClient.connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // Any connect result cancels the pending dialog timeout, because each result path
                // closes the dialog itself.
                if (connectHander != null) {
                    connectHander.removeCallbacks(connectRunnable);
                }
                // Notifications must be enabled before the device counts as connected.
                if (code == Constants.REQUEST_SUCCESS) {
                    Ble_Manager.this.notify(mac);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != null) {
                                loading.dismiss();
                                loading = null;
                            }
                        }
                    });
                    if (onBleEventListener != null) {
                        onBleEventListener.onBleStausChanged(mac, false);
                    }
                }
            }
        });

        // After 10 seconds this closes the dialog even if no result has arrived; it does not
        // cancel the connect.
        connectHander = new Handler();
        connectRunnable = new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
            }
        };
        connectHander.postDelayed(connectRunnable, 10 * 1000);
        // The same listener object serves every mac; it is what clears the state when a link
        // drops.
        mClient.registerConnectStatusListener(mac, mBleConnectStatusListener);
    }

    private void unNotify(String mac) {
        mClient.unnotify(mac, serviceUUID, characterUUID, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
            }
        });
    }


    private void notify(final String mac) {

        mClient.notify(mac, serviceUUID, characterUUID, new BleNotifyResponse() {

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {

                // Frames shorter than 2 bytes, or without the expected two header bytes, drop the
                // link instead of being passed on.
                if (value == null || value.length < 2) {
                    disConnect(mac);
                    return;
                }
                if (value[0] != 0x46 || value[1] != 0x48) {
                    disConnect(mac);
                    return;
                }
                // A trailing 0xF1 both drops the link and reports the key error; that frame never
                // reaches onReceiveData.
                if ((value[value.length - 1] & 0xFF) == 0xF1) {
                    disConnect(mac);
                    //密码错误
                    if (onBleEventListener != null) {
                        onBleEventListener.onBlePasRrror(mac);
                    }
                } else {
                    //收藏设备返回,也寄存
                    if (value.length > 9 && value[3] == (byte) 0xA6) {
                        // Applies to frames of 10 bytes or more with 0xA6 at index 3. value[8] and
                        // value[9] are signed bytes widened to int, so a byte 0xFF is stored as
                        // -1.
                        sharedPreferences.edit().putInt(mac + "1", value[8]).commit();
                        sharedPreferences.edit().putInt(mac + "2", value[9]).commit();
                    }
                    // Every frame that passes the checks, including the 0xA6 ones, reaches
                    // onReceiveData.
                    if (onBleEventListener != null) {
                        onBleEventListener.onReceiveData(value);
                    }
                }
            }

            @Override
            public void onResponse(int code) {
                // Only success changes state; any other code leaves the mac unmarked.
                if (code == Constants.REQUEST_SUCCESS) {
                    // The mac is marked connected first because sendData checks isConnected;
                    // otherwise the sync frame would be queued and another connect started.
                    connectedBles.add(mac);
                    deviceISConnected.put(mac, true);
                    sendData(mac, ProtocolUtils.synTime(sharedPreferences.getString(mac + "key", "123456")));
                    // A frame stored while the mac was offline follows the time sync.
                    byte[] pending = sendMap.remove("senddata" + mac);
                    if (pending != null) {
                        sendData(mac, pending);
                    }
                    if (onBleEventListener != null) {
                        onBleEventListener.onBleStausChanged(mac, true);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != null) {
                                loading.dismiss();
                                loading = null;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by every mac passed to connect; the mac argument says which link changed.
     */
    private final BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // Connected needs no action here; disconnected clears the state and unsubscribes.
            if (status == Constants.STATUS_CONNECTED) {//已连接

            } else if (status == Constants.STATUS_DISCONNECTED) {//断开连接
                connectedBles.remove(mac);
                // The mac stays in the map as false instead of being removed, so isConnected and
                // onlineCount read it as offline.
                deviceISConnected.put(mac, false);
                unNotify(mac);
                if (onBleEventListener != null) {
                    onBleEventListener.onBleStausChanged(mac, false);
                }
            }
        }
    };

    /**
     * Counts true entries; for example, {A: true, B: false, C: true} gives 2.
     */
    public int onlineCount() {
        int count = 0;
        for (Boolean b : deviceISConnected.values()) {
            if (b) {
                count += 1;
            }
        }
        return count;
    }

    private String asciiToString(String value) {
        StringBuilder sbu = new StringBuilder();

        for (int i = 0; i < value.length() - 1; i += 2) {
            int code = Integer.parseInt(value.substring(i, (i + 2)), 16);
            sbu.append((char) code);
        }
        return sbu.toString();
    }


    public void disConnect(String mac) {
        mClient.disconnect(mac);
    }


    /**
     * A mac that never reached notify's success or a disconnect has no entry and reads as false.
     */
    public boolean isConnected(String mac) {
        return deviceISConnected.get(mac) == null ? false : deviceISConnected.get(mac);
    }


    /**
     * Writes the frame to each mac currently marked true; offline macs are skipped, not queued.
     */
    public void sendData(byte[] data) {
        for (Map.Entry<String, Boolean> entry : deviceISConnected.entrySet()) {
            if (entry.getValue()) {
                sendData(entry.getKey(), data);
            }
        }
    }

    /**
     * A successful write while music is playing with wave data set triggers another music frame,
     * so writes chain until isMusicPlay or waveDatas stops it. If the mac is not connected, the
     * frame is stored under "senddata"+mac, replacing any earlier one for that mac, and a connect
     * is started; the stored frame is written once notifications are on.
     */
    public void sendData(final String mac, byte[] data) {
        if (isConnected(mac)) {
            mClient.write(mac, serviceUUID, writeUUID, data, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                    if (code == Constants.REQUEST_SUCCESS) {
                        if (ProtocolUtils.isMusicPlay && ProtocolUtils.waveDatas != null) {
                            sendData(mac, ProtocolUtils.musicDevice(ProtocolUtils.waveDatas));
                        }
                    }
                }
            });

        } else {
            sendMap.put("senddata" + mac, data);
            connect(mac);
        }
    }

    /**
     * Holds at most one pending frame per mac; notify's success path removes it and writes it.
     */
    private Map<String, byte[]> sendMap = new HashMap<>();
}
