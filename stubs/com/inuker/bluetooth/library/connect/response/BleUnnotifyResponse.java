// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: the answer to an unnotify.
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse extends BleResponse {
}
