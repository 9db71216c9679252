/*
 * Shows and edits the timers stored on every connected saved light, grouped by device. initData
 * keeps only connected devices, sends each one a timer query and starts with an empty map from mac
 * to timers; each reply arriving in onReceiveData is parsed into one XGTimer and appended to that
 * map. Tapping a timer or add opens TimerWindow, whose confirm button either updates that timer or
 * creates one in the lowest free slot on each connected device, sends it over BLE and redraws.
 * devices and map are shared by the adapter, the click handlers and the reply parser.
 */
package cn.valvavel.mlslight;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.adapter.TimerAdapter;
import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.XGTimer;
import cn.valvavel.mlslight.ble.Ble_Manager;
import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.utils.Utils;
import cn.valvavel.mlslight.window.TimerWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimerActivity extends BaseActivity {


    @BindView(R.id.editTV)
    TextView editTV;
    @BindView(R.id.addTV)
    TextView addTV;
    @BindView(R.id.timerLists)
    ExpandableListView timerLists;
    @BindView(R.id.timerRtTV)
    TextView timerRtTV;
    @BindView(R.id.groupL)
    LinearLayout groupL;
    private TimerWindow timerWindow;

    /**
     * Draws devices as groups and each device's list in map as children; setDeviceList is called
     * after every change to redraw.
     */
    private TimerAdapter timerAdapter;
    List<Device> deviceList =new ArrayList<>();
    private List<Device> devices =new ArrayList<>();
    /**
     * Keyed by device mac; a device with no timers yet has no entry.
     */
    private HashMap<String,List<XGTimer>> map =new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        ButterKnife.bind(this);

        // Must run before the adapter is built, because initData replaces devices and map with new
        // instances and the adapter is handed those references.
        initData();


        timerAdapter=new TimerAdapter(context,devices,map);
        timerLists.setAdapter(timerAdapter);
        timerLists.setGroupIndicator(null);
        timerLists.setDivider(null);
        // 2、设置默认展开
        for (int i = 0; i < devices.size(); i++) {
            timerLists.expandGroup(i);
        }
        timerLists.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            // 3、取消点击事件
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id)
            {
                // Returning true consumes the tap, so the groups expanded above cannot be
                // collapsed.
                return true;
            }
        });
        timerLists.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Positions index straight into devices and into the list under that device's mac,
                // the same lists the adapter draws.
                Device device=devices.get(groupPosition);
                List<XGTimer> xgTimers=map.get(device.mac);
                XGTimer xgTimer=xgTimers.get(childPosition);
                showTimerWindow(xgTimer);
                return false;
            }
        });

    }


    /**
     * Only devices connected right now are listed; their timers arrive later, one reply at a time,
     * through onReceiveData.
     */
    private void initData(){
        devices =new ArrayList<>();
        map =new HashMap<>();
        deviceList = DBHelper.getInstance(context).getDevices();
        for (Device device: deviceList){
            if (ble_manager.isConnected(device.mac)){
                ble_manager.sendData(device.mac, ProtocolUtils.queryTimer());
                devices.add(device);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Same mapping as elsewhere: 1, 2 and 3 pick their own image, any other value the fourth,
        // and unset counts as 1.
        int backID=sharedPreferences.getInt("backID", 1);
        if (backID==1){
            groupL.setBackgroundResource(R.mipmap.back_one);
        }else if (backID==2){
            groupL.setBackgroundResource(R.mipmap.back_two);
        }else if (backID==3){
            groupL.setBackgroundResource(R.mipmap.back_three);
        }else {
            groupL.setBackgroundResource(R.mipmap.back_four);
        }
    }

    /**
     * Passing null opens the window for a new timer; otherwise the given timer is edited. The
     * confirm handler tells the two cases apart by whether timerWindow.xgTimer is null.
     */
    private void showTimerWindow(XGTimer timer) {
        timerWindow = new TimerWindow(context, timer,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timerWindow.xgTimer==null){
                    // New timer: add it to every connected device that still has a free slot
                    for (Device device: devices){

                        if (!ble_manager.isConnected(device.mac)){
                            continue;
                        }
                        // A fresh timer for each device, held in timerWindow.xgTimer so the steps
                        // below fill it.
                        timerWindow.xgTimer=new XGTimer();
                        timerWindow.xgTimer.mac=device.mac;

                        List<Integer> ids=new ArrayList<>();
                        List<XGTimer> xgTimers=map.get(device.mac);

                        if (xgTimers!=null){
                            // Eight timers is the limit per device, so a full device is skipped
                            // and gets none.
                            if (xgTimers.size()==8){
                                continue;
                            }
                            for (int i=0;i<xgTimers.size();i++){
                                XGTimer timer=xgTimers.get(i);
                                ids.add(timer.timeID);
                            }
                        }

                        // pick the lowest unused timer id (1..8)
                        for (int i = 1; i <= 8; i++){
                            // With ids 1, 2 and 4 taken, the loop stops at 3; with none taken it
                            // picks 1.
                            if (!ids.contains(i)){
                                timerWindow.xgTimer.timeID=i;
                                break;
                            }
                        }


                        // A new timer starts with status 1 and takes mode, on/off state, repeat
                        // days and time from the window.
                        timerWindow.xgTimer.tStatus= 1;
                        // Bit 7 of the repeat value is set through Utils.setBit before the value
                        // is stored.
                        timerWindow.week= Utils.setBit(timerWindow.week,7);
                        timerWindow.xgTimer.mode=timerWindow.mode;
                        timerWindow.xgTimer.lightStatus=timerWindow.on;
                        timerWindow.xgTimer.repeat=timerWindow.week;
                        timerWindow.xgTimer.hour=timerWindow.timePicker.getHour();
                        timerWindow.xgTimer.minute=timerWindow.timePicker.getMinute();

                        if (xgTimers==null){
                            xgTimers=new ArrayList<>();
                        }

                        // The local list changes at once, before any reply arrives, so the adapter
                        // shows the new timer right away.
                        xgTimers.add(timerWindow.xgTimer);
                        map.put(device.mac,xgTimers);
                        Ble_Manager.getInstance(null).sendData(device.mac, ProtocolUtils.timerDevice(timerWindow.xgTimer));
                    }
                }else {
                    // An edit changes the chosen timer object in place, the same object held in
                    // map, and resends it only to its own device.
                    timerWindow.week=Utils.setBit(timerWindow.week,7);
                    timerWindow.xgTimer.mode=timerWindow.mode;
                    timerWindow.xgTimer.lightStatus=timerWindow.on;
                    timerWindow.xgTimer.repeat=timerWindow.week;
                    timerWindow.xgTimer.hour=timerWindow.timePicker.getHour();
                    timerWindow.xgTimer.minute=timerWindow.timePicker.getMinute();
                    Ble_Manager.getInstance(null).sendData(timerWindow.xgTimer.mac, ProtocolUtils.timerDevice(timerWindow.xgTimer));
                }
                timerWindow.dismiss();
                timerAdapter.setDeviceList(devices,map);
            }
        });
        timerWindow.showAtLocation(timerRtTV,Gravity.CENTER,0,0);
    }

    @OnClick({R.id.editTV, R.id.addTV, R.id.timerRtTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editTV:
                // The button's selected state is the edit flag: each tap flips it and passes the
                // new value to the adapter.
                editTV.setSelected(!editTV.isSelected());
                timerAdapter.setEdit(editTV.isSelected());
                break;
            case R.id.addTV:
                showTimerWindow(null);
                break;
            case R.id.timerRtTV:
                finish();
                break;
        }
    }

    @Override
    public void onReceiveData(byte[] data) {
        super.onReceiveData(data);
        // Replies shorter than 12 bytes are ignored, since the timer fields read below reach index
        // 11.
        if (data.length<12){
            return;
        }
        // Byte 3 holds the command; only 0xA7 is handled here.
        int instructions = data[3] & 0xff;
        if(instructions == 0xA7) {
            // Bytes 4 and 5 are matched against the last two octets of a device address: 0x0A,
            // 0xFF gives 0a:ff, which matches a mac ending in 0A:FF in either case.
            String mac=bytesToHexString(new byte[]{data[4],data[5]});
            for (Device device: devices){
                if (device.mac.toUpperCase().endsWith(mac.toUpperCase())){
                    List<XGTimer> xgTimers=map.get(device.mac);
                    if (xgTimers==null){
                        xgTimers=new ArrayList<>();
                    }

                    // Byte 6 is the repeat value, bits 7 and 6 of byte 7 are status and on/off,
                    // and bytes 8 to 11 are id, hour, minute and mode.
                    XGTimer xgTimer=new XGTimer();
                    xgTimer.mac=device.mac;
                    xgTimer.repeat=data[6] & 0xff;
                    xgTimer.tStatus= Utils.getbit(data[7] & 0xff,7);
                    xgTimer.lightStatus=Utils.getbit(data[7] & 0xff,6);
                    xgTimer.timeID=data[8];
                    xgTimer.hour=data[9] & 0xff;
                    xgTimer.minute=data[10] & 0xff;
                    xgTimer.mode=data[11] & 0xff;

                    // Each reply appends one timer, so a second reply for the same id adds a
                    // second entry.
                    xgTimers.add(xgTimer);

                    map.put(device.mac,xgTimers);

                    timerAdapter.setDeviceList(devices,map);

                    // Only the first device whose mac ends with those two octets takes the timer.
                    break;
                }
            }


        }
    }

    // 字节转十六进制字符串
    public String bytesToHexString(byte[] src) {
        // Returns null for null or empty input; otherwise each byte becomes two lowercase hex
        // digits, zero-padded and joined by colons, so {0x05, 0xAB} gives 05:ab.
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            if (i < src.length - 1) {
                stringBuilder.append(hv + ":");
            } else {
                stringBuilder.append(hv);
            }
        }
        return stringBuilder.toString();
    }
}
