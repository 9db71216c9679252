/*
 * Backs an expandable list whose top-level rows are either groups of lights or single devices, and
 * lets the user choose devices one at a time or a whole group at once. The groups list holds both
 * kinds of XGBean, and maps gives each group's devices under the group's Id as a string; only
 * Group rows have children. Choices are kept in two places together: the isChoiced flag on each
 * Device and Group bean, and the choiceDevices list returned by getChoiceDevices. When isMain is
 * true, choosing also asks Ble_Manager to connect or disconnect the device, and checks show
 * connection state instead of the flags.
 */
package cn.valvavel.mlslight.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.Group;
import cn.valvavel.mlslight.bean.XGBean;
import cn.valvavel.mlslight.ble.Ble_Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupAdapter extends BaseExpandableListAdapter {

    /**
     * Mixed list of Group and Device beans, one per top-level row, in display order.
     */
    List<XGBean> groups = new ArrayList<>();
    /**
     * Devices of each group keyed by the group's Id as a string, so a group with Id 5 is looked up
     * under "5"; a missing key means the group has no devices.
     */
    HashMap<String, List<Device>> maps = new HashMap<>();

    Context context;

    /**
     * Devices the user has chosen; a group click adds a device only if it is not already listed.
     */
    List<Device> choiceDevices = new ArrayList<>();

    private Ble_Manager ble_manager;

    /**
     * True ties choosing to Bluetooth connect and disconnect and shows connection state; false
     * only tracks choices.
     */
    private boolean isMain;

    public GroupAdapter( Context context, List<XGBean> groups, HashMap<String, List<Device>> maps, boolean isMain ) {
        this.context = context;
        this.groups = groups;
        this.maps = maps;
        this.isMain = isMain;
        ble_manager = Ble_Manager.getInstance(context);
    }

    /**
     * Swaps in new data and empties choiceDevices; isChoiced flags already set on the beans are
     * not reset here.
     */
    public void setGroups( List<XGBean> groups, HashMap<String, List<Device>> maps ) {
        this.groups = groups;
        this.maps = maps;
        choiceDevices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount( int groupPosition ) {
        XGBean xgBean = groups.get(groupPosition);
        if ( xgBean instanceof Group ) {
            Group group = (Group) xgBean;
            return maps.get(group.Id + "") == null ? 0 : maps.get(group.Id + "").size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup( int groupPosition ) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild( int groupPosition, int childPosition ) {
        XGBean xgBean = groups.get(groupPosition);
        if ( xgBean instanceof Group ) {
            Group group = (Group) xgBean;
            // For a Device row the bean itself is returned, though getChildrenCount gives such
            // rows no children.
            return maps.get(group.Id + "") == null ? null : maps.get(group.Id + "").get(childPosition);
        } else {
            return xgBean;
        }
    }

    public List<Device> getChoiceDevices() {
        return choiceDevices;
    }

    @Override
    public long getGroupId( int groupPosition ) {
        return groupPosition;
    }

    @Override
    public long getChildId( int groupPosition, int childPosition ) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent ) {
        GroupViewHolder holder;
        if ( convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.groupNameTV);
            holder.deviceNum = convertView.findViewById(R.id.deviceNumTV);
            convertView.setTag(holder);
        } else { //获得上一次填充数据时保存的ViewHold对象
            holder = (GroupViewHolder) convertView.getTag();
        }

        XGBean xgBean = groups.get(groupPosition);
        // A device row reuses deviceNum as its check box: the count text is blanked and a check
        // background is set.
        if ( xgBean instanceof Device ) {
            Device device = (Device) xgBean;
            holder.tvTitle.setText(device.name);
            holder.deviceNum.setText("");
            holder.deviceNum.setBackgroundResource(R.drawable.device_choice_b);
            // In main mode the check shows whether Ble_Manager reports the device connected;
            // otherwise it shows the bean's isChoiced flag.
            if ( isMain ) {
                if ( ble_manager.isConnected(device.mac) ) {
                    holder.deviceNum.setSelected(true);
                } else {
                    holder.deviceNum.setSelected(false);
                }
            } else {
                holder.deviceNum.setSelected(device.isChoiced);
            }

            // Removes any folder icon and title click left on the view from an earlier group row.
            holder.tvTitle.setCompoundDrawables(null, null, null, null);
            holder.tvTitle.setOnClickListener(null);
            holder.tvTitle.setClickable(false);
            final GroupViewHolder holder1 = holder;
            holder.deviceNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    holder1.deviceNum.setSelected(!holder1.deviceNum.isSelected());
                    device.isChoiced = holder1.deviceNum.isSelected();
                    if ( holder1.deviceNum.isSelected() ) {
                        choiceDevices.add(device);
                        // The device stays chosen, but no connection is requested while
                        // onlineCount() reports six or more; unchoosing in main mode always
                        // disconnects.
                        if ( ble_manager.onlineCount() >= 6 ) {
                            return;
                        }
                        if ( isMain )
                            ble_manager.connect(device.mac);
                    } else {
                        choiceDevices.remove(device);
                        if ( isMain )
                            ble_manager.disConnect(device.mac);
                    }
                }
            });
        } else {
            Group group = (Group) xgBean;
            holder.tvTitle.setText(group.name);
            // The group's own flag sets the title's selected look first; in main mode it may be
            // raised below.
            holder.tvTitle.setSelected(group.isChoiced);
            Drawable dra = context.getResources().getDrawable(R.drawable.folder_choice_b);
            //调整图标大小
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            holder.tvTitle.setCompoundDrawables(dra, null, null, null);
            // Clears the checkbox background and click an earlier device row may have set on this
            // view.
            holder.deviceNum.setBackgroundResource(0);
            holder.deviceNum.setOnClickListener(null);
            holder.deviceNum.setClickable(false);
            // Counts the group's devices that Ble_Manager reports connected, for the
            // "total-online" label.
            int onLine = 0;//在线设备
            if ( maps.get(group.Id + "") != null ) { //这个分组有设备
                for ( Device device : maps.get(group.Id + "") ) {
                    if ( ble_manager.isConnected(device.mac) )
                        onLine++;
                }
                if ( isMain ) {
                    // In main mode a group whose devices are all connected is shown selected
                    // whatever its flag says; otherwise the look from its flag stays.
                    if ( onLine == maps.get(group.Id + "").size() ) {
                        holder.tvTitle.setSelected(true);
                    }
                }
                // For example, three devices with two connected gives "3-2".
                holder.deviceNum.setText(maps.get(group.Id + "").size() + "-" + onLine);
            } else { //这个分组没有设备
                // A group with no map entry always reads "0-0", since onLine stays zero.
                holder.deviceNum.setText("0-" + onLine);
            }
            final GroupViewHolder holder1 = holder;
            holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    // Toggling a group title applies the new state to every device in the group:
                    // each is flagged, added to or removed from choiceDevices, and in main mode
                    // connected or disconnected.
                    holder1.tvTitle.setSelected(!holder1.tvTitle.isSelected());
                    group.isChoiced = holder1.tvTitle.isSelected();
                    List<Device> deviceList = maps.get(group.Id + "");
                    if ( deviceList != null ) {
                        for ( Device device : deviceList ) {
                            device.isChoiced = holder1.tvTitle.isSelected();
                            if ( device.isChoiced ) {
                                // A device chosen on its own before is listed once.
                                if ( !choiceDevices.contains(device) )
                                    choiceDevices.add(device);
                                // Once six or more are online, the remaining devices are still
                                // marked chosen, but the loop skips their connection and moves on.
                                if ( ble_manager.onlineCount() >= 6 ) {
                                    continue;
                                }
                                if ( isMain )
                                    ble_manager.connect(device.mac);
                            } else {
                                choiceDevices.remove(device);
                                if ( isMain )
                                    ble_manager.disConnect(device.mac);
                            }
                        }
                    }

                    // Redraws all rows so child checks and the group's count match the new flags.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView( int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent ) {
        ChildViewHolder viewHolder;
        if ( convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.deviceNameTV);
            viewHolder.choiceIM = convertView.findViewById(R.id.deviceChoiceIM);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        XGBean xgBean = groups.get(groupPosition);
        if ( xgBean instanceof Group ) {
            Group group = (Group) xgBean;
            // No null check is made here because a group without a map entry has zero children, so
            // no child row is requested for it.
            final Device device = maps.get(group.Id + "").get(childPosition);
            viewHolder.tvTitle.setText(device.name);
            // Same rule as device rows: connection state in main mode, the isChoiced flag
            // otherwise.
            if ( isMain ) {
                if ( ble_manager.isConnected(device.mac) ) {
                    viewHolder.choiceIM.setSelected(true);
                } else {
                    viewHolder.choiceIM.setSelected(false);
                }
            } else {
                viewHolder.choiceIM.setSelected(device.isChoiced);
            }
            final ChildViewHolder holder = viewHolder;
            viewHolder.choiceIM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    holder.choiceIM.setSelected(!holder.choiceIM.isSelected());
                    device.isChoiced = holder.choiceIM.isSelected();
                    if ( holder.choiceIM.isSelected() ) {
                        choiceDevices.add(device);
                        List<Device> deviceList = maps.get(group.Id + "");
                        // The group counts as chosen only when every device in it is flagged; in a
                        // group of three with two flagged, choosing the third sets the group flag.
                        boolean isAllchoiced = true;
                        for ( Device device : deviceList ) {
                            if ( !device.isChoiced ) {
                                isAllchoiced = false;
                                break;
                            }
                        }
                        group.isChoiced = isAllchoiced;
                        // Connects only when fewer than six are online and in main mode; the
                        // device is chosen either way.
                        if ( ble_manager.onlineCount() < 6 && isMain )
                            ble_manager.connect(device.mac);
                    } else {
                        choiceDevices.remove(device);
                        // Unchoosing any one device clears the group's flag.
                        group.isChoiced = false;
                        if ( isMain )
                            ble_manager.disConnect(device.mac);
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable( int groupPosition, int childPosition ) {
        return true;
    }

    /**
     * Views of a top-level row; deviceNum is the count label on group rows and the check box on
     * device rows.
     */
    static class GroupViewHolder {
        TextView tvTitle;
        TextView deviceNum;
    }

    static class ChildViewHolder {
        TextView tvTitle;
        ImageView choiceIM;
    }
}
