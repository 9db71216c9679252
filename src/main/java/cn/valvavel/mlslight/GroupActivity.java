/*
 * Shows light groups and their devices in an expandable list, and lets the user create a group,
 * move chosen devices into a group, or delete chosen groups and devices. setGroupDevice loads list
 * and maps from DBHelper, and GroupAdapter renders them and records which items are chosen. Each
 * edit writes through DBHelper, reloads both collections and passes the new objects to the adapter
 * with setGroups.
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

import cn.valvavel.mlslight.adapter.GroupAdapter;
import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.Group;
import cn.valvavel.mlslight.bean.XGBean;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.window.AlertWindow;
import cn.valvavel.mlslight.window.DeviceMoveWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupActivity extends BaseActivity {

    @BindView(R.id.ngroupTV)
    TextView ngroupTV;
    @BindView(R.id.deleteTV)
    TextView deleteTV;
    @BindView(R.id.moveTV)
    TextView moveTV;
    @BindView(R.id.grouphLists)
    ExpandableListView grouphLists;
    @BindView(R.id.groupRtTV)
    TextView groupRtTV;
    @BindView(R.id.groupL)
    LinearLayout groupL;

    /**
     * Top-level rows: every Group first, then every Device whose groupId is 0. setGroupDevice
     * swaps in a new object, so the adapter must be given it again.
     */
    List<XGBean> list = new ArrayList<>();
    /**
     * Devices per group, keyed by the group Id as a string. Every loaded group gets an entry,
     * possibly empty, so a lookup for any group in list returns a list.
     */
    HashMap<String, List<Device>> maps = new HashMap<String, List<Device>>();
    GroupAdapter groupAdapter;
    List<Group> groups;
    DeviceMoveWindow deviceMoveWindow;
    private AlertWindow alertWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ButterKnife.bind(this);
        // Must run before the adapter is built, since it creates the list and map objects that the
        // adapter receives.
        setGroupDevice();
        groupAdapter = new GroupAdapter(context, list,maps,false);
        grouphLists.setAdapter(groupAdapter);
        grouphLists.setGroupIndicator(null);
        grouphLists.setDivider(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An unset backID reads as 1, and any value other than 1, 2 or 3 gets the fourth
        // background.
        int id = sharedPreferences.getInt("backID", 1);
        if (id == 1) {
            groupL.setBackgroundResource(R.mipmap.back_one);
        } else if (id == 2) {
            groupL.setBackgroundResource(R.mipmap.back_two);
        } else if (id == 3) {
            groupL.setBackgroundResource(R.mipmap.back_three);
        } else {
            groupL.setBackgroundResource(R.mipmap.back_four);
        }
    }

    /**
     * Rebuilds both collections from the database, so a device whose groupId is neither 0 nor a
     * loaded group's Id lands in neither. Example: groups 3 and 5 with devices of groupId 3, 0 and
     * 7 give list [group 3, group 5, device(0)] and maps {"3": [device(3)], "5": []}.
     */
    private void setGroupDevice() {
        list = new ArrayList<>();
        maps = new HashMap<String, List<Device>>();
        groups = DBHelper.getInstance(context).getGroups();
        List<Device> devices = DBHelper.getInstance(context).getDevices();
        for (Group group : groups) {
            list.add(group);
            List<Device> groupDevces = new ArrayList<>();
            for (Device device : devices) {
                if (device.groupId == group.Id) {
                    groupDevces.add(device);
                }
            }
            maps.put(group.Id + "", groupDevces);
        }
        for (Device device : devices) {
            if (device.groupId == 0) {
                list.add(device);
            }
        }
    }

    /**
     * Opens the dialog in create mode (isNew true, no groups passed) or in move mode (loaded
     * groups passed). On confirm with createSetTV selected, a group named from nameEdit is saved,
     * and in move mode only the chosen devices join it. Otherwise the chosen devices go to the
     * group picked in the dialog. Either way the data is reloaded and the adapter refreshed before
     * dismissing.
     */
    private void showMoveDeviceWindow(boolean isNew) {
        deviceMoveWindow = new DeviceMoveWindow(context, isNew ? null : groups, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceMoveWindow.createSetTV.isSelected()) {
                    Group group = new Group();
                    group.name = deviceMoveWindow.nameEdit.getText().toString();
                    // The chosen devices take group.Id as it stands after saveGroup returns, so
                    // the save comes first.
                    DBHelper.getInstance(context).saveGroup(group);
                    if (!isNew) {
                        for (Device device : groupAdapter.getChoiceDevices()) {
                            device.groupId = group.Id;
                            DBHelper.getInstance(context).saveDevice(device);
                        }
                    }
                    setGroupDevice();
                    groupAdapter.setGroups(list, maps);
                } else {
                    for (Device device : groupAdapter.getChoiceDevices()) {
                        device.groupId = deviceMoveWindow.getCurrentGroup().Id;
                        DBHelper.getInstance(context).saveDevice(device);
                    }
                    setGroupDevice();
                    groupAdapter.setGroups(list, maps);
                }
                deviceMoveWindow.dismiss();
            }
        }, isNew);
        deviceMoveWindow.showAtLocation(groupRtTV, Gravity.CENTER, 0, 0);
    }

    /**
     * Delete opens the confirmation only if some group, some device inside a group or some
     * ungrouped device is chosen, stopping at the first one found; with nothing chosen the click
     * does nothing. Move needs at least one chosen device, and the back button closes the screen.
     */
    @OnClick({R.id.ngroupTV, R.id.deleteTV, R.id.moveTV, R.id.groupRtTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ngroupTV:
                showMoveDeviceWindow(true);
                break;
            case R.id.deleteTV:
                for (XGBean xgBean : list) {
                    if (xgBean instanceof Group) {
                        Group group = (Group) xgBean;
                        List<Device> devices = maps.get(group.Id + "");
                        if (group.isChoiced) {
                            showDeleteAlert();
                            return;
                        } else {
                            for (Device device : devices) {
                                if (device.isChoiced) {
                                    showDeleteAlert();
                                    return;
                                }
                            }
                        }
                    } else {
                        Device device = (Device) xgBean;
                        if (device.isChoiced) {
                            showDeleteAlert();
                            return;
                        }
                    }
                }
                break;
            case R.id.moveTV:
                if (groupAdapter.getChoiceDevices().size() >= 1) {
                    showMoveDeviceWindow(false);
                }
                break;
            case R.id.groupRtTV:
                finish();
                break;
        }
    }

    /**
     * After confirmation, a chosen group is deleted together with all its devices, chosen or not.
     * Inside an unchosen group only the chosen devices go, and chosen ungrouped devices go too.
     * Devices are deleted by mac and groups by Id, then the data is reloaded into the adapter.
     */
    private void showDeleteAlert() {
        alertWindow = new AlertWindow(context, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertWindow.dismiss();
                for (XGBean xgBean : list) {
                    if (xgBean instanceof Group) {
                        Group group = (Group) xgBean;
                        List<Device> devices = maps.get(group.Id + "");
                        if (group.isChoiced) {
                            for (Device device : devices) {
                                DBHelper.getInstance(context).delDevice(device.mac);
                            }
                            DBHelper.getInstance(context).delGroup(group.Id);
                        } else {
                            for (Device device : devices) {
                                if (device.isChoiced) {
                                    DBHelper.getInstance(context).delDevice(device.mac);
                                }
                            }
                        }
                    } else {
                        Device device = (Device) xgBean;
                        if (device.isChoiced) {
                            DBHelper.getInstance(context).delDevice(device.mac);
                        }
                    }
                }
                setGroupDevice();
                groupAdapter.setGroups(list, maps);
            }
        });
        alertWindow.showAtLocation(groupRtTV, Gravity.CENTER, 0, 0);
    }
}
