// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: the answer to a connect.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {

    /** Code 0 with the discovered services on success; a non-zero code and null data on failure. */
    void onResponse(int code, BleGattProfile data);
}
