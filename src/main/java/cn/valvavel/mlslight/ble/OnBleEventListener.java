/*
 * Callbacks that Ble_Manager fires for scan hits, signal updates, key rejections, connection
 * changes and incoming notify frames.
 */
package cn.valvavel.mlslight.ble;

import com.inuker.bluetooth.library.search.SearchResult;

public interface OnBleEventListener {

    //状态返回
    void onBleStausChanged(String mac, boolean isConnected);

    //密码错误
    void onBlePasRrror(String mac);

    //蓝牙信号强弱
    void onBleRSSI(SearchResult device);

    //设备返回的数据
    void onReceiveData(byte[] bytes);

    //扫描到的所有设备
    void onScanResult(SearchResult device);

}
