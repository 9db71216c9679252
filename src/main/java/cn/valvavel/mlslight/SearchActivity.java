/*
 * Lets the user pick nearby BLE devices that are not saved yet and store them in the local
 * database. onCreate loads the saved devices into list, sets the background from the stored
 * backID, starts a scan and hooks up pull-to-refresh. Each scan result rebuilds the adapter's rows
 * from the manager's found devices, leaving out any whose address is already in list. Tapping add
 * writes every chosen result as a Device in group 0 and closes the screen.
 */
package cn.valvavel.mlslight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.adapter.BleAdapter;
import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.fmdb.DBHelper;

import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity{
    @BindView(R.id.searchL)
    LinearLayout searchL;
    @BindView(R.id.addDefaultTV)
    TextView addDefaultTV;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.searchLists)
    RecyclerView searchLists;
    @BindView(R.id.searchRtTV)
    TextView searchRtTV;
    /**
     * Built in onCreate over the manager's full found list; after the first scan result,
     * onScanResult replaces its rows with the filtered list.
     */
    private BleAdapter bleAdapter;
    /**
     * Saved devices, loaded once in onCreate; scan results whose address equals a mac here are
     * hidden. Devices saved from this screen are not added back to it.
     */
    List<Device> list=new ArrayList<>();
    /**
     * True while a 4-second stop is pending, so repeated pulls restart the scan without stacking
     * more stop timers.
     */
    boolean isRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        list= DBHelper.getInstance(context).getDevices();

        // Stored background choice: 1, 2 and 3 each have their own image, and any other value,
        // such as 7, gets the fourth. An unset value counts as 1.
        int backID=sharedPreferences.getInt("backID", 1);
        if (backID==1){
            searchL.setBackgroundResource(R.mipmap.back_one);
        }else if (backID==2){
            searchL.setBackgroundResource(R.mipmap.back_two);
        }else if (backID==3){
            searchL.setBackgroundResource(R.mipmap.back_three);
        }else {
            searchL.setBackgroundResource(R.mipmap.back_four);
        }

        ble_manager.startScan();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ble_manager.startScan();
                // A pull at 0 s posts the stop; a second pull at 2 s only restarts the scan, and
                // the spinner and scan still end at 4 s.
                if (!isRefresh){
                    isRefresh=true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(false);
                            isRefresh=false;
                            ble_manager.stopSearch();
                        }
                    },4000);
                }
            }
        });


        bleAdapter =new BleAdapter(ble_manager.getBluetoothDevices());
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        searchLists.setLayoutManager(layoutManager);
        searchLists.setAdapter(bleAdapter);
    }


    @OnClick({R.id.addDefaultTV,R.id.searchRtTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addDefaultTV:
                // Each checked result becomes a Device keyed by its address, with its advertised
                // name and group 0. With nothing chosen nothing is saved, but the screen still
                // closes.
                for (SearchResult searResult: bleAdapter.getChoices()){
                    Device device=new Device();
                    device.mac=searResult.device.getAddress();
                    device.name=searResult.device.getName();
                    device.groupId=0;
                    DBHelper.getInstance(context).saveDevice(device);
                }
                finish();

                break;
            case R.id.searchRtTV:
                finish();
                break;
        }
    }

    @Override
    public void onScanResult(SearchResult device) {
        super.onScanResult(device);
        // Rebuilt from the manager's whole found list on every result, not just the new one, so
        // the rows match that list minus saved devices.
        List<SearchResult> searchs=new ArrayList<>();
        for (int i=0;i<ble_manager.getBluetoothDevices().size();i++){
            SearchResult searchResult=ble_manager.getBluetoothDevices().get(i);

            boolean isIN=false;
            for (int j=0;j<list.size();j++){
                Device device1=list.get(j);
                // An exact, case-sensitive string match between the found address and the stored
                // mac.
                if (searchResult.device.getAddress().equals(device1.mac)){
                    isIN=true;
                    break;
                }
            }

            if (!isIN){
                searchs.add(searchResult);
            }



        }

        bleAdapter.setBles(searchs);
    }
}
