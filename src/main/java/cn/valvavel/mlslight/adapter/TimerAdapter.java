/*
 * Backs an expandable list where each group is a Device and its children are the XGTimer entries
 * stored in the map under that device's mac. Child rows show the time, on or off text, mode name
 * and repeat days, plus a switch and a delete icon that appears only in edit mode. Toggling the
 * switch saves the timer's tStatus to DBHelper and then sends ProtocolUtils.timerDevice for it
 * through Ble_Manager. Deleting removes the timer from the database and from the map list, clears
 * bit 7 of repeat and sends the same kind of frame. setDeviceList and setEdit change state and
 * rebind all rows through notifyDataSetChanged.
 */
package cn.valvavel.mlslight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.XGTimer;
import cn.valvavel.mlslight.ble.Ble_Manager;
import cn.valvavel.mlslight.ble.ProtocolUtils;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimerAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<Device> deviceList = new ArrayList<>();
    /**
     * Keyed by Device.mac; a device with no entry has no children, and the delete handler changes
     * these lists in place.
     */
    private HashMap<String, List<XGTimer>> map = new HashMap<>();
    /**
     * True shows every child's delete icon; it only changes through setEdit.
     */
    private boolean isEdit;

    public TimerAdapter(Context context, List<Device> deviceList, HashMap<String, List<XGTimer>> map) {
        this.deviceList = deviceList;
        this.context = context;
        this.map = map;
    }

    @Override
    public int getGroupCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Device device = deviceList.get(groupPosition);
        // A mac with no map entry gives 0, so that group expands to nothing.
        List<XGTimer> timerList = map.get(device.mac);
        return timerList == null ? 0 : timerList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deviceList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Device device = deviceList.get(groupPosition);
        List<XGTimer> timerList = map.get(device.mac);
        return timerList == null ? null : timerList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a child id is only unique within its own group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A recycled row keeps its holder in the tag, so the views are looked up only once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_timer_item, parent, false);
            holder = new GroupViewHolder();
            holder.nameTV = convertView.findViewById(R.id.nameTV);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        Device device = deviceList.get(groupPosition);
        holder.nameTV.setText(device.name);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.timer_item, parent, false);
            holder = new ChildViewHolder();
            holder.timeTV = convertView.findViewById(R.id.timeTV);
            holder.modeTV = convertView.findViewById(R.id.timeModeTV);
            holder.onTV = convertView.findViewById(R.id.timeOnTV);
            holder.weekTV = convertView.findViewById(R.id.weekTV);
            holder.tSwitch = convertView.findViewById(R.id.timeSwith);
            holder.deleteIM = convertView.findViewById(R.id.timerDeleteIM);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        Device device = deviceList.get(groupPosition);
        List<XGTimer> timers = map.get(device.mac);
        XGTimer timer = timers.get(childPosition);

        holder.timeTV.setText(Utils.getTimeBy(timer.hour, timer.minute));
        holder.onTV.setText(timer.lightStatus == 1 ? context.getResources().getString(R.string.on) : context.getResources().getString(R.string.off));

        if (isEdit) {
            holder.deleteIM.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIM.setVisibility(View.GONE);
        }

        // Modes 1 to 8 pick their own effect string, and 8 gives the same text as the default.
        // Mode 0 or any unmatched value stays steadyon; for example, mode 5 gives the chasing
        // text.
        String modeS = context.getResources().getString(R.string.steadyon);
        if (timer.mode == 1) {
            modeS = context.getResources().getString(R.string.combination);
        } else if (timer.mode == 2) {
            modeS = context.getResources().getString(R.string.inwave);
        } else if (timer.mode == 3) {
            modeS = context.getResources().getString(R.string.Sequential);
        } else if (timer.mode == 4) {
            modeS = context.getResources().getString(R.string.sloglo);
        } else if (timer.mode == 5) {
            modeS = context.getResources().getString(R.string.chasing);
        } else if (timer.mode == 6) {
            modeS = context.getResources().getString(R.string.slowfade);
        } else if (timer.mode == 7) {
            modeS = context.getResources().getString(R.string.Twinkle);
        } else if (timer.mode == 8) {
            modeS = context.getResources().getString(R.string.steadyon);
        }
        // The mode text shows only when lightStatus is 1; for example, lightStatus 0 with mode 3
        // shows "--" rather than the Sequential text.
        if (timer.lightStatus == 1) {
            holder.modeTV.setText(modeS);
        } else {
            holder.modeTV.setText("--");
        }

        // 127 in bits 0 to 6 is every day Sunday to Saturday; bit 7 is not a day. Otherwise each
        // set bit adds its day name, e.g. 0b0100010 (34) gives "mon fri ".
        if ((timer.repeat & 127) == 127) {
            holder.weekTV.setText(context.getResources().getString(R.string.everyday));
        } else {
            // Day names are added Sunday first, each followed by a space, so no set day bits give
            // an empty label.
            String s = "";
            if (Utils.getbit(timer.repeat, 0) == 1) {
                s += context.getResources().getString(R.string.sun) + " ";
            }
            if (Utils.getbit(timer.repeat, 1) == 1) {
                s += context.getResources().getString(R.string.mon) + " ";
            }
            if (Utils.getbit(timer.repeat, 2) == 1) {
                s += context.getResources().getString(R.string.tue) + " ";
            }
            if (Utils.getbit(timer.repeat, 3) == 1) {
                s += context.getResources().getString(R.string.wed) + " ";
            }
            if (Utils.getbit(timer.repeat, 4) == 1) {
                s += context.getResources().getString(R.string.thu) + " ";
            }
            if (Utils.getbit(timer.repeat, 5) == 1) {
                s += context.getResources().getString(R.string.fri) + " ";
            }
            if (Utils.getbit(timer.repeat, 6) == 1) {
                s += context.getResources().getString(R.string.sat) + " ";
            }
            holder.weekTV.setText(s);
        }
        // Only tStatus 1 shows as checked; any other value shows as off.
        holder.tSwitch.setChecked(timer.tStatus == 1);
        // The listeners are set again on every bind and capture this row's timer, so a recycled
        // view acts on the timer it now shows.
        final XGTimer xgTimer = timer;
        final ChildViewHolder holder1 = holder;
        holder.tSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Switch has already toggled when onClick runs, so isChecked is the new state;
                // it is saved before the frame is sent.
                xgTimer.tStatus = holder1.tSwitch.isChecked() ? 1 : 0;
                DBHelper.getInstance(context).saveTimer(xgTimer);
                // Only the timer's own device gets the frame.
                Ble_Manager.getInstance(context).sendData(xgTimer.mac, ProtocolUtils.timerDevice(xgTimer));
            }
        });
        holder.deleteIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The database row is removed by ID before the in-memory list changes.
                DBHelper.getInstance(context).delTimer(xgTimer.ID);

                Device device = deviceList.get(groupPosition);
                List<XGTimer> timers = map.get(device.mac);
                // XGTimer does not override equals, so removal matches this exact instance; the
                // put stores the same list again under the same key.
                timers.remove(xgTimer);
                map.put(device.mac, timers);

                // The bit is cleared on the in-memory timer before the frame is built, so the
                // device receives this timer with bit 7 at 0 and the day bits 0 to 6 unchanged.
                xgTimer.repeat = Utils.clrbit(xgTimer.repeat, 7);
                Ble_Manager.getInstance(context).sendData(xgTimer.mac, ProtocolUtils.timerDevice(xgTimer));
                // Rebinding drops the row and lowers the group's child count.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Both collections are replaced together; children only show for devices whose mac is a key in
     * the new map.
     */
    public void setDeviceList(List<Device> deviceList, HashMap<String, List<XGTimer>> map) {
        this.deviceList = deviceList;
        this.map = map;
        this.notifyDataSetChanged();
    }

    static class ChildViewHolder {
        TextView timeTV;
        TextView modeTV;
        TextView onTV;
        TextView weekTV;
        Switch tSwitch;

        ImageView deleteIM;
    }

    static class GroupViewHolder {
        TextView nameTV;
    }

    /**
     * Rebinds every row so each visible delete icon follows the new flag.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }
}
