// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: the answer to one request.
package com.inuker.bluetooth.library.connect.response;

/** Code 0 (Constants.REQUEST_SUCCESS) is success; anything else is a failure. */
public interface BleResponse {

    void onResponse(int code);
}
