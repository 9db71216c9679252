// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: the services found on a device.
package com.inuker.bluetooth.library.model;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleGattProfile {

    private final List<BluetoothGattService> services;

    public BleGattProfile(List<BluetoothGattService> services) {
        this.services = Collections.unmodifiableList(new ArrayList<>(services));
    }

    public List<BluetoothGattService> getServices() {
        return services;
    }
}
