// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: result and status codes.
package com.inuker.bluetooth.library;

public final class Constants {

    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;
    public static final int REQUEST_TIMEDOUT = -2;

    /** Status given to BleConnectStatusListener when the link comes up. */
    public static final int STATUS_CONNECTED = 0x10;
    /** Status given to BleConnectStatusListener when the link goes down. */
    public static final int STATUS_DISCONNECTED = 0x20;

    private Constants() {
    }
}
