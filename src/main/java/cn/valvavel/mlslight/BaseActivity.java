package cn.valvavel.mlslight;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.valvavel.mlslight.ble.Ble_Manager;
import cn.valvavel.mlslight.ble.OnBleEventListener;

import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. It gives subclasses context, the "msl" preferences and ble_manager, takes
 * Ble_Manager's single listener while in front, and runs runtime permission requests.
 */
public class BaseActivity extends FragmentActivity implements OnBleEventListener {

    private static final int PERMISSION_REQUEST_CODE = 100;

    protected Context context;
    protected SharedPreferences sharedPreferences;
    protected Ble_Manager ble_manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        sharedPreferences = getSharedPreferences("msl", MODE_PRIVATE);
        ble_manager = Ble_Manager.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ble_Manager keeps one listener, so the screen in front takes the events.
        ble_manager.setOnBleEventListener(this);
    }

    /**
     * Calls okPermissions at once when everything is already granted; otherwise asks Android for
     * the missing ones and answers in onRequestPermissionsResult.
     */
    public void requestPermission(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            okPermissions();
        } else {
            requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result means the request was cancelled, which counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            okPermissions();
        } else {
            notPermissions();
        }
    }

    public void okPermissions() {

    }

    public void notPermissions() {

    }

    @Override
    public void onBleStausChanged(String mac, boolean isConnected) {

    }

    @Override
    public void onBlePasRrror(String mac) {

    }

    @Override
    public void onBleRSSI(SearchResult device) {

    }

    @Override
    public void onReceiveData(byte[] bytes) {

    }

    @Override
    public void onScanResult(SearchResult device) {

    }
}
