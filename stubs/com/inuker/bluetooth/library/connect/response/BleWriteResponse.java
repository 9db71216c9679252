// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: the answer to a write.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse extends BleResponse {
}
