// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: the answer to a notify, then its notifications.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse extends BleResponse {

    void onNotify(UUID service, UUID character, byte[] value);
}
