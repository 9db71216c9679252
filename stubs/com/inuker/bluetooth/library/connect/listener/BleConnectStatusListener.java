// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: link up/down events of one mac.
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {

    /** status is Constants.STATUS_CONNECTED (16) or Constants.STATUS_DISCONNECTED (32). */
    void onConnectStatusChanged(String mac, int status);
}
