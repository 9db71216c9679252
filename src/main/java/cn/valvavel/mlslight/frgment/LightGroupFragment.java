/*
 * Lists saved lamp groups and ungrouped lamps from the local database in an expandable list. Popup
 * windows let the user rename, delete, move or re-password them. initData rebuilds the top-level
 * rows and the group-to-devices map, and each edit callback writes through DBHelper, calls
 * initData and passes the new data to GroupAdapter. A long press opens a group or device window,
 * whose shared onClickListener opens the matching follow-up popup. The on/off switch sends a
 * Bluetooth command and stores its state in SharedPreferences.
 */
package cn.valvavel.mlslight.frgment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.valvavel.mlslight.GroupActivity;
import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.SearchActivity;
import cn.valvavel.mlslight.adapter.GroupAdapter;
import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.Group;
import cn.valvavel.mlslight.bean.XGBean;
import cn.valvavel.mlslight.ble.Ble_Manager;
import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.window.AlertWindow;
import cn.valvavel.mlslight.window.ChangePasWindow;
import cn.valvavel.mlslight.window.DeviceMoveWindow;
import cn.valvavel.mlslight.window.DeviceWindow;
import cn.valvavel.mlslight.window.GroupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LightGroupFragment extends Fragment {
    /**
     * Top-level adapter rows: every Group first, then each Device whose groupId is 0; initData
     * replaces this list rather than clearing it.
     */
    List<XGBean> list = new ArrayList<>();
    @BindView(R.id.groupList)
    ExpandableListView groupList;
    GroupAdapter groupAdapter;
    Unbinder unbinder;
    @BindView(R.id.searchIM)
    ImageView searchIM;
    @BindView(R.id.groupTV)
    TextView groupTV;
    @BindView(R.id.lightSwith)
    Switch lightSwith;
    GroupWindow groupWin;
    /**
     * Keys are the group id as a string, and a group with no devices gets no key, so lookups can
     * return null.
     */
    HashMap<String, List<Device>> maps;
    DeviceWindow deviceWin;
    /**
     * The "msl" preferences hold the switch state, per-device passwords under mac+"key", and two
     * integers per device under mac+"1" and mac+"2".
     */
    SharedPreferences sharedPreferences;
    DeviceMoveWindow deviceMoveWindow;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lightgroup, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("msl", Context.MODE_PRIVATE);
        // Restored from the stored value only (1 means on; any other or missing value means off);
        // nothing is read back from the lamps.
        lightSwith.setChecked(sharedPreferences.getInt("switch", 0) == 1);
        lightSwith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Switch has already toggled when onClick runs, so isChecked is the new state;
                // it is sent first, then stored.
                Ble_Manager.getInstance(getActivity()).sendData(ProtocolUtils.swithDevice(lightSwith.isChecked() ? 1 : 0));
                sharedPreferences.edit().putInt("switch", lightSwith.isChecked() ? 1 : 0).commit();
            }
        });
        // Must run before the adapter is built, because maps stays null until initData creates it.
        initData();
        groupAdapter = new GroupAdapter(getActivity(), list, maps, true);
        groupList.setAdapter(groupAdapter);
        groupList.setGroupIndicator(null);
        groupList.setDivider(null);


        groupList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ExpandableListView listView = (ExpandableListView) parent;
                long pos = listView.getExpandableListPosition(position); // 取得 ExpandableListView 选中的 pos 值
                // 分别取得 组列表的位置groupPosition 及 组列表下子列表的位置 childPosition
                int childPosition = ExpandableListView.getPackedPositionChild(pos);
                int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                // A child position of -1 means a header row was pressed, and a header can be
                // either a Group or an ungrouped Device, since list mixes both.
                if(childPosition==-1){
                    XGBean bean = (XGBean)groupAdapter.getGroup(groupPosition);
                    if(bean instanceof Device){
                        Device dev = (Device)bean;
                        showDeviceWindow(dev);
                    }else{
                        Group group = (Group)bean;
                        showGroupWindow(group);
                    }

                }else{
                    XGBean tbean = (Device)groupAdapter.getChild(groupPosition,childPosition);
                    if(tbean  instanceof  Device){
                        Device dev = (Device) tbean;
                        showDeviceWindow(dev);
                    }
                }
                return true;
            }
        });
        return view;
    }

    /**
     * Rereads the database, passes the new list and map to the adapter and redraws it.
     */
    public void refreshList() {
        initData();
        groupAdapter.setGroups(list, maps);
        groupAdapter.notifyDataSetChanged();
    }

    public void refreshLanguage() {
        groupTV.setText(R.string.lightgroup);
    }

    /**
     * Rebuilds list and maps from scratch. Example: group A (Id 1), group B (Id 2), device d1 in
     * group 1, and d2, d3 with groupId 0 give list [A, B, d2, d3] and maps {"1": [d1]}, with no
     * key for B. A device whose nonzero groupId matches no stored group appears nowhere.
     */
    private void initData() {
        list = new ArrayList<>();
        List<Group> listGroup = DBHelper.getInstance(getActivity()).getGroups();
        List<Device> listDevice = DBHelper.getInstance(getActivity()).getDevices();

        maps = new HashMap<>();
        // 将组中的灯添加进map
        for (Group group : listGroup) {
            list.add(group);
            List<Device> deviceList = new ArrayList<>();
            for (Device device : listDevice) {
                if (device.groupId == group.Id) {
                    deviceList.add(device);
                    // Runs once per matching device with the same list object, so only the first
                    // put adds the key and later ones store the same list again.
                    maps.put("" + group.Id, deviceList);
                }
            }
        }
        // 将GroupId为0的组下的灯添加进list
        for (Device device : listDevice) {
            if (device.groupId == 0) {
                list.add(device);
            }
        }
    }

    @OnClick({R.id.searchIM, R.id.groupTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchIM:
                startActivity(new Intent(getActivity(), SearchActivity.class));

                break;
            case R.id.groupTV:
                startActivity(new Intent(getActivity(), GroupActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both windows are centered on screen, with lightSwith serving only as the anchor view. The
     * window is kept in a field so onClickListener can read its group or device back.
     */
    public void showGroupWindow(Group group){
        groupWin = new GroupWindow(getActivity(),group,onClickListener);
        groupWin.showAtLocation(lightSwith, Gravity.CENTER,0,0);
    }

    public void showDeviceWindow(Device device){
        deviceWin = new DeviceWindow(getActivity(),device,onClickListener);
        deviceWin.showAtLocation(lightSwith,Gravity.CENTER,0,0);
    }

    /**
     * Shared by every device and group window. Device actions read deviceWin and group actions
     * read groupWin, so each uses the most recently created window of its kind. Each action opens
     * its follow-up popup before dismissing the current one.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
                switch (view.getId()){
                    case R.id.updateGroupTV:
                        // 移动设备到别的分组
                        showMoveDeviceWindow(deviceWin.getDevice());
                        deviceWin.dismiss();
                        break;
                    case R.id.upDeviceNameTV:
                        // 修改设备名称
                        showMoidfyAlert(deviceWin.getDevice());
                        deviceWin.dismiss();
                        break;
                    case R.id.upDevicePassTV:
                        // 修改密码
                        showChangePassAlert(deviceWin.getDevice());
                        deviceWin.dismiss();
                        break;
                    case R.id.deletedeviceTV:
                        // 删除设备
                        showDeleteAlert(deviceWin.getDevice());
                        deviceWin.dismiss();
                        break;
                    case R.id.upGroupNameTV:
                        // 修改分组名称
                        showMoidfyAlert(groupWin.getGroup());
                        groupWin.dismiss();
                        break;
                    case R.id.deleteGroupTV:
                        // 删除分组
                        showDeleteAlert(groupWin.getGroup());
                        groupWin.dismiss();
                        break;
                }
        }
    };

    /**
     * The device whose password is being changed; savePas reads it later.
     */
    private Device changeDevice;

    private void showChangePassAlert(Device device) {
        changeDevice = device;
        // The confirm handler checks, in order, that the old password matches the stored one (or a
        // fixed default when none is stored), that the trimmed new password is exactly 6
        // characters, and that the confirmation matches. The first failed check shows a toast and
        // leaves the window open.
        changePasWindow = new ChangePasWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1.验证老密码
                if(!changePasWindow.getOldPasET().getText().toString().trim().equals(sharedPreferences.getString(device.mac+"key","123456"))){
                    Toast.makeText(getActivity(),"Password is wrong",Toast.LENGTH_SHORT).show();
                    return ;
                }
                // 2.验证新密码
                if(changePasWindow.getnPasET().getText().toString().trim().length()!=6){
                    Toast.makeText(getActivity(),"Password's length must be 6",Toast.LENGTH_SHORT).show();
                    return ;
                }
                // 3.验证确认新密码
                if(!changePasWindow.getnPasET().getText().toString().trim().equals(changePasWindow.getConfirmPasET().getText().toString().trim())){
                    Toast.makeText(getActivity(),"Password is wrong",Toast.LENGTH_SHORT).show();
                    return ;
                }


                // Both integers default to 1 when not stored; together with the new password they
                // are encoded by ProtocolUtils.setPass and sent through Ble_Manager. The new
                // password is not stored here.
                int macOne = sharedPreferences.getInt(device.mac+"1",1);
                int macTwo = sharedPreferences.getInt(device.mac+"2",1);
                byte[] bys = ProtocolUtils.setPass(macOne,macTwo,changePasWindow.getnPasET().getText().toString().trim());
                Ble_Manager.getInstance(getActivity()).sendData(bys);

                changePasWindow.dismiss();

            }
        });
        changePasWindow.showAtLocation(lightSwith,Gravity.CENTER,0,0);
    }

    private ChangePasWindow changePasWindow;

    /**
     * Stores the current new-password field text under changeDevice.mac+"key". It does nothing
     * until a password window has been created, and it still works after that window is dismissed.
     */
    public void savePas() {
        if(changePasWindow!=null){
            sharedPreferences.edit().putString(changeDevice.mac+"key", changePasWindow.getnPasET().getText().toString().trim()).commit();
        }
    }

    private AlertWindow modifyWindow;

    /**
     * One rename dialog serves both types: the entered text replaces name on the Group or Device,
     * that record is saved, and the list data is rebuilt.
     */
    private void showMoidfyAlert(XGBean xgBean) {
        modifyWindow = new AlertWindow(getActivity(), true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyWindow.dismiss();
                if (xgBean instanceof Group) {
                    Group group = (Group) xgBean;
                    group.name = modifyWindow.getETText();
                    DBHelper.getInstance(getActivity()).saveGroup(group);
                } else {
                    Device device = (Device) xgBean;
                    device.name = modifyWindow.getETText();
                    DBHelper.getInstance(getActivity()).saveDevice(device);
                }
                initData();
                groupAdapter.setGroups(list, maps);
            }
        });
        modifyWindow.showAtLocation(lightSwith, Gravity.CENTER, 0, 0);
    }

    private AlertWindow alertWindow;


    /**
     * For a group, the dialog's isDeleteAllLights choice decides whether each device shown under
     * it is deleted by mac or moved to groupId 0 and saved, and the group is deleted afterwards. A
     * group without a maps entry only has its own row removed. A single device is deleted by mac
     * with no further choice.
     */
    private void showDeleteAlert(XGBean xgBean) {
        if (xgBean instanceof Group) {
            alertWindow = new AlertWindow(getActivity(), false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertWindow.dismiss();
                    Group group = (Group) xgBean;
                    List<Device> devices = maps.get("" + group.Id);
                    if (devices != null) {
                        // 设置删除分组同时删除灯
                        for (Device device : devices) {
                            if (alertWindow.isDeleteAllLights()) {
                                DBHelper.getInstance(getActivity()).delDevice(device.mac);
                            } else {
                                // 不删除灯，将灯的分组置为0
                                device.groupId = 0;
                                DBHelper.getInstance(getActivity()).saveDevice(device);
                            }
                        }
                    }
                    DBHelper.getInstance(getActivity()).delGroup(group.Id);
                    initData();
                    groupAdapter.setGroups(list, maps);
                }
            });
            alertWindow.showAtLocation(lightSwith, Gravity.CENTER, 0, 0);

        } else {
            alertWindow = new AlertWindow(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertWindow.dismiss();
                    Device device = (Device) xgBean;
                    DBHelper.getInstance(getActivity()).delDevice(device.mac);
                    // 刷新列表
                    initData();
                    groupAdapter.setGroups(list, maps);
                }
            });
            alertWindow.showAtLocation(lightSwith, Gravity.CENTER, 0, 0);

        }
    }


    // 把单个设备移动到不同的分组中，在DeviceWindow中触发
    private void showMoveDeviceWindow(Device device) {
        // The window lists stored groups. With its create option selected, a new Group is saved
        // under the typed name and the device takes whatever Id it holds after saveGroup;
        // otherwise the device takes the Id of the group chosen in the window.
        deviceMoveWindow = new DeviceMoveWindow(getActivity(), DBHelper.getInstance(getActivity()).getGroups(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deviceMoveWindow.createSetTV.isSelected()) {
                            // 创建分组名称、并移动设备到分组
                            Group group = new Group();
                            group.name = deviceMoveWindow.nameEdit.getText().toString();
                            DBHelper.getInstance(getActivity()).saveGroup(group);
                            device.groupId = group.Id;
                            DBHelper.getInstance(getActivity()).saveDevice(device);

                            initData();
                            groupAdapter.setGroups(list, maps);
                        } else {
                            // 移动到已有分组
                            device.groupId = deviceMoveWindow.getCurrentGroup().Id;
                            DBHelper.getInstance(getActivity()).saveDevice(device);

                            initData();
                            groupAdapter.setGroups(list, maps);
                        }
                        deviceMoveWindow.dismiss();
                    }
                }, false);
        deviceMoveWindow.showAtLocation(lightSwith, Gravity.CENTER, 0, 0);
    }


}
