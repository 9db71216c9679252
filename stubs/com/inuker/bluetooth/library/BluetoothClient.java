// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: scan, connect, notify and write over Android's Bluetooth API.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All state lives on the main thread: calls from other threads and GATT callbacks are moved there,
 * and every answer to the app is posted to the main looper, never delivered inside the caller's
 * stack. GATT operations (writes and descriptor writes) run one at a time per device, in order.
 */
public class BluetoothClient {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long OPERATION_TIMEOUT = 10000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private Search search;

    public BluetoothClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    @SuppressWarnings("deprecation")
    public boolean openBluetooth() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.enable();
    }

    /** Scans for request duration x times ms; a search already running is canceled first. */
    public void search(final SearchRequest request, final SearchResponse response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                startSearch(request, response);
            }
        });
    }

    public void stopSearch() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (search != null) {
                    finishSearch(true);
                }
            }
        });
    }

    /**
     * Answers 0 with the services once connected and discovered. A connect to a mac already
     * connected answers at once; one to a mac still connecting waits for that attempt.
     */
    public void connect(final String mac, final BleConnectOptions options, final BleConnectResponse response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                startConnect(mac, options, response);
            }
        });
    }

    /** Drops the link; registered listeners get STATUS_DISCONNECTED if they had STATUS_CONNECTED. */
    public void disconnect(final String mac) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = connections.get(mac);
                if (connection != null) {
                    connection.close(Constants.REQUEST_FAILED);
                }
            }
        });
    }

    public void registerConnectStatusListener(final String mac, final BleConnectStatusListener listener) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                List<BleConnectStatusListener> listeners = statusListeners.get(mac);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    statusListeners.put(mac, listeners);
                }
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        });
    }

    public void notify(final String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = connections.get(mac);
                BluetoothGattCharacteristic ch = connection != null ? connection.characteristic(service, character) : null;
                if (ch == null || !connection.gatt.setCharacteristicNotification(ch, true)) {
                    respond(response, Constants.REQUEST_FAILED);
                    return;
                }
                connection.notifyResponses.put(key(service, character), response);
                BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
                if (descriptor == null) {
                    respond(response, Constants.REQUEST_SUCCESS);
                    return;
                }
                boolean indicateOnly = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                        && (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                connection.enqueue(connection.new DescriptorWrite(descriptor, indicateOnly
                        ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, response));
            }
        });
    }

    public void unnotify(final String mac, final UUID service, final UUID character, final BleUnnotifyResponse response) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = connections.get(mac);
                BluetoothGattCharacteristic ch = connection != null ? connection.characteristic(service, character) : null;
                if (ch == null) {
                    respond(response, Constants.REQUEST_FAILED);
                    return;
                }
                connection.notifyResponses.remove(key(service, character));
                if (!connection.gatt.setCharacteristicNotification(ch, false)) {
                    respond(response, Constants.REQUEST_FAILED);
                    return;
                }
                BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
                if (descriptor == null) {
                    respond(response, Constants.REQUEST_SUCCESS);
                    return;
                }
                connection.enqueue(connection.new DescriptorWrite(descriptor,
                        BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, response));
            }
        });
    }

    /** Writes are queued per device; each response is answered by its own write's callback. */
    public void write(final String mac, final UUID service, final UUID character, byte[] value,
                      final BleWriteResponse response) {
        final byte[] bytes = value != null ? value.clone() : null;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Connection connection = connections.get(mac);
                BluetoothGattCharacteristic ch = connection != null ? connection.characteristic(service, character) : null;
                if (ch == null || bytes == null) {
                    respond(response, Constants.REQUEST_FAILED);
                    return;
                }
                connection.enqueue(connection.new CharacteristicWrite(ch, bytes, response));
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("deprecation")
    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private void respond(final BleResponse response, final int code) {
        if (response == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(code);
            }
        });
    }

    private void reportStatus(final String mac, final int status) {
        List<BleConnectStatusListener> listeners = statusListeners.get(mac);
        if (listeners == null) {
            return;
        }
        for (final BleConnectStatusListener listener : new ArrayList<>(listeners)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectStatusChanged(mac, status);
                }
            });
        }
    }

    private static String key(UUID service, UUID character) {
        return service + "/" + character;
    }

    // ---------------------------------------------------------------- search

    @SuppressWarnings("deprecation")
    private void startSearch(SearchRequest request, final SearchResponse response) {
        if (search != null) {
            finishSearch(true);
        }
        BluetoothAdapter adapter = adapter();
        final Search s = new Search(adapter, response);
        search = s;
        handler.post(new Runnable() {
            @Override
            public void run() {
                response.onSearchStarted();
            }
        });
        // Only an LE scan is started here. In the library, a SearchRequest can also ask for
        // classic Bluetooth discovery, which this stub never runs.
        if (adapter == null || !adapter.startLeScan(s)) {
            finishSearch(true);
            return;
        }
        handler.postDelayed(s, (long) request.getDuration() * request.getTimes());
    }

    @SuppressWarnings("deprecation")
    private void finishSearch(boolean canceled) {
        final Search s = search;
        search = null;
        s.active = false;
        handler.removeCallbacks(s);
        if (s.adapter != null) {
            s.adapter.stopLeScan(s);
        }
        final SearchResponse response = s.response;
        if (canceled) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    response.onSearchCanceled();
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    response.onSearchStopped();
                }
            });
        }
    }

    /** One running scan: the LE callback, and (as a Runnable) the end of its duration. */
    private class Search implements BluetoothAdapter.LeScanCallback, Runnable {

        final BluetoothAdapter adapter;
        final SearchResponse response;
        volatile boolean active = true;

        Search(BluetoothAdapter adapter, SearchResponse response) {
            this.adapter = adapter;
            this.response = response;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (!active) {
                return;
            }
            final SearchResult result = new SearchResult(device, rssi, scanRecord);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    response.onDeviceFounded(result);
                }
            });
        }

        @Override
        public void run() {
            if (search == this) {
                finishSearch(false);
            }
        }
    }

    // ---------------------------------------------------------------- connection

    private void startConnect(String mac, BleConnectOptions options, final BleConnectResponse response) {
        Connection connection = connections.get(mac);
        if (connection != null) {
            if (connection.profile != null) {
                final BleGattProfile profile = connection.profile;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.onResponse(Constants.REQUEST_SUCCESS, profile);
                    }
                });
            } else {
                connection.connectResponses.add(response);
            }
            return;
        }
        BluetoothAdapter adapter = adapter();
        BluetoothDevice device = null;
        if (adapter != null && adapter.isEnabled()) {
            try {
                device = adapter.getRemoteDevice(mac);
            } catch (IllegalArgumentException e) {
                device = null;
            }
        }
        if (device == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(Constants.REQUEST_FAILED, null);
                }
            });
            return;
        }
        connection = new Connection(mac, device,
                options != null ? options : new BleConnectOptions.Builder().build());
        connection.connectResponses.add(response);
        connections.put(mac, connection);
        connection.openGatt();
    }

    /**
     * One device: connect attempts (close and connectGatt again on retry), then service
     * discovery, then the queue of GATT operations. A gatt other than the current one, or a
     * connection no longer in the map, has its callbacks ignored.
     */
    private class Connection extends BluetoothGattCallback {

        final String mac;
        final BluetoothDevice device;
        final BleConnectOptions options;
        final List<BleConnectResponse> connectResponses = new ArrayList<>();
        final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
        final ArrayDeque<Operation> operations = new ArrayDeque<>();
        BluetoothGatt gatt;
        BleGattProfile profile;
        Operation current;
        boolean linkUp;
        int connectTries;
        int discoverTries;

        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(gatt)) {
                    return;
                }
                if (linkUp) {
                    discoverFailed(Constants.REQUEST_TIMEDOUT);
                } else {
                    connectFailed(Constants.REQUEST_TIMEDOUT);
                }
            }
        };

        Connection(String mac, BluetoothDevice device, BleConnectOptions options) {
            this.mac = mac;
            this.device = device;
            this.options = options;
        }

        boolean isCurrent(BluetoothGatt g) {
            return g != null && g == gatt && connections.get(mac) == this;
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            if (profile == null || gatt == null) {
                return null;
            }
            BluetoothGattService s = gatt.getService(service);
            return s != null ? s.getCharacteristic(character) : null;
        }

        void openGatt() {
            connectTries++;
            BluetoothGatt g = device.connectGatt(context, false, this);
            if (g == null) {
                connectFailed(Constants.REQUEST_FAILED);
                return;
            }
            gatt = g;
            schedule(options.getConnectTimeout());
        }

        void connectFailed(int code) {
            handler.removeCallbacks(timeout);
            releaseGatt();
            if (connectTries <= options.getConnectRetry()) {
                openGatt();
            } else {
                close(code);
            }
        }

        void discover() {
            discoverTries++;
            schedule(options.getServiceDiscoverTimeout());
            if (!gatt.discoverServices() && isCurrent(gatt) && profile == null) {
                discoverFailed(Constants.REQUEST_FAILED);
            }
        }

        void discoverFailed(int code) {
            handler.removeCallbacks(timeout);
            if (discoverTries <= options.getServiceDiscoverRetry()) {
                discover();
            } else {
                close(code);
            }
        }

        void schedule(long delay) {
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, delay);
        }

        /** Disconnects and closes the gatt; STATUS_DISCONNECTED follows a reported STATUS_CONNECTED. */
        void releaseGatt() {
            BluetoothGatt g = gatt;
            gatt = null;
            if (g != null) {
                g.disconnect();
                g.close();
            }
            if (linkUp) {
                linkUp = false;
                reportStatus(mac, Constants.STATUS_DISCONNECTED);
            }
        }

        /** Ends this connection: pending requests get the code (or a failure). */
        void close(int code) {
            if (connections.get(mac) == this) {
                connections.remove(mac);
            }
            handler.removeCallbacks(timeout);
            releaseGatt();
            profile = null;
            notifyResponses.clear();
            if (current != null) {
                handler.removeCallbacks(current);
                respond(current.response, Constants.REQUEST_FAILED);
                current = null;
            }
            while (!operations.isEmpty()) {
                respond(operations.poll().response, Constants.REQUEST_FAILED);
            }
            final int failure = code != Constants.REQUEST_SUCCESS ? code : Constants.REQUEST_FAILED;
            for (final BleConnectResponse response : connectResponses) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.onResponse(failure, null);
                    }
                });
            }
            connectResponses.clear();
        }

        void enqueue(Operation operation) {
            operations.add(operation);
            nextOperation();
        }

        void nextOperation() {
            while (current == null && !operations.isEmpty() && gatt != null) {
                Operation operation = operations.poll();
                current = operation;
                handler.postDelayed(operation, OPERATION_TIMEOUT);
                // The platform may answer inside start() (Robolectric does), finishing it at once.
                if (!operation.start(gatt) && current == operation) {
                    finishOperation(operation, Constants.REQUEST_FAILED);
                }
            }
        }

        void finishOperation(Operation operation, int code) {
            if (current != operation) {
                return;
            }
            current = null;
            handler.removeCallbacks(operation);
            respond(operation.response, code);
            nextOperation();
        }

        // ------------------------------------------------------------ gatt callbacks

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (!isCurrent(g)) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (linkUp) {
                            return;
                        }
                        handler.removeCallbacks(timeout);
                        linkUp = true;
                        reportStatus(mac, Constants.STATUS_CONNECTED);
                        discoverTries = 0;
                        discover();
                    } else if (profile != null) {
                        close(Constants.REQUEST_FAILED);
                    } else {
                        connectFailed(Constants.REQUEST_FAILED);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (!isCurrent(g) || !linkUp || profile != null) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        discoverFailed(Constants.REQUEST_FAILED);
                        return;
                    }
                    handler.removeCallbacks(timeout);
                    final BleGattProfile p = new BleGattProfile(g.getServices());
                    profile = p;
                    for (final BleConnectResponse response : connectResponses) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                response.onResponse(Constants.REQUEST_SUCCESS, p);
                            }
                        });
                    }
                    connectResponses.clear();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic ch, final int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (isCurrent(g) && current instanceof CharacteristicWrite
                            && ((CharacteristicWrite) current).ch.getUuid().equals(ch.getUuid())) {
                        finishOperation(current, status == BluetoothGatt.GATT_SUCCESS
                                ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (isCurrent(g) && current instanceof DescriptorWrite
                            && ((DescriptorWrite) current).descriptor == descriptor) {
                        finishOperation(current, status == BluetoothGatt.GATT_SUCCESS
                                ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
                    }
                }
            });
        }

        // API 33+ calls this one, whose default calls the older one; earlier APIs call only the older one.
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            deliver(g, ch, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            deliver(g, ch, ch.getValue());
        }

        void deliver(final BluetoothGatt g, final BluetoothGattCharacteristic ch, byte[] value) {
            final byte[] bytes = value != null ? value.clone() : new byte[0];
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (!isCurrent(g) || ch.getService() == null) {
                        return;
                    }
                    final UUID service = ch.getService().getUuid();
                    final UUID character = ch.getUuid();
                    final BleNotifyResponse response = notifyResponses.get(key(service, character));
                    if (response == null) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            response.onNotify(service, character, bytes);
                        }
                    });
                }
            });
        }

        // ------------------------------------------------------------ operations

        /** A queued GATT request; as a Runnable it is its own timeout. */
        abstract class Operation implements Runnable {

            final BleResponse response;

            Operation(BleResponse response) {
                this.response = response;
            }

            abstract boolean start(BluetoothGatt g);

            @Override
            public void run() {
                finishOperation(this, Constants.REQUEST_TIMEDOUT);
            }
        }

        class CharacteristicWrite extends Operation {

            final BluetoothGattCharacteristic ch;
            final byte[] value;

            CharacteristicWrite(BluetoothGattCharacteristic ch, byte[] value, BleResponse response) {
                super(response);
                this.ch = ch;
                this.value = value;
            }

            @Override
            @SuppressWarnings("deprecation")
            boolean start(BluetoothGatt g) {
                ch.setValue(value);
                return g.writeCharacteristic(ch);
            }
        }

        class DescriptorWrite extends Operation {

            final BluetoothGattDescriptor descriptor;
            final byte[] value;

            DescriptorWrite(BluetoothGattDescriptor descriptor, byte[] value, BleResponse response) {
                super(response);
                this.descriptor = descriptor;
                this.value = value;
            }

            @Override
            @SuppressWarnings("deprecation")
            boolean start(BluetoothGatt g) {
                descriptor.setValue(value);
                return g.writeDescriptor(descriptor);
            }
        }
    }
}
