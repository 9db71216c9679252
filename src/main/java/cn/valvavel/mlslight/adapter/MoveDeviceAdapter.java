/*
 * Lists groups as single-choice targets for moving a device, marking the current group as
 * selected. Tapping a group's name makes it current, redraws all rows so only that group is
 * selected, and then tells the optional OnMoveDeviceListener, which can read the choice with
 * getCurrentGroup. Groups are matched by Id, not by object.
 */
package cn.valvavel.mlslight.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.bean.Group;

import java.util.ArrayList;
import java.util.List;

public class MoveDeviceAdapter extends RecyclerView.Adapter<MoveDeviceAdapter.ViewHolder> {
    private View cView;

    private List<Group> groups = new ArrayList<>();
    /**
     * The chosen group; set from outside through setCurrentGroup or by a tap, and null until one
     * of them happens.
     */
    Group currentGroup;

    public void setOnMoveDeviceListener( OnMoveDeviceListener onMoveDeviceListener ) {
        this.onMoveDeviceListener = onMoveDeviceListener;
    }

    OnMoveDeviceListener onMoveDeviceListener;

    public MoveDeviceAdapter( List<Group> groups ) {
        this.groups = groups;
    }

    public void setCurrentGroup( Group currentGroup ) {
        this.currentGroup = currentGroup;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType ) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_move_item, viewGroup, false);
        cView = view;
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public Group getCurrentGroup() {
        return currentGroup;
    }

    @Override
    public void onBindViewHolder( final ViewHolder viewHolder, int position ) {
        viewHolder.itemView.setTag(position);
        final Group group = groups.get(position);
        viewHolder.groupNameTV.setText(group.name);
        viewHolder.groupNameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The choice is stored before notifying, so a listener calling getCurrentGroup
                // sees the tapped group.
                currentGroup = group;
                notifyDataSetChanged();
                if ( onMoveDeviceListener != null )
                    onMoveDeviceListener.moveDeviceListener();
            }
        });
        // With no current group the row's selected state is left unchanged.
        if ( currentGroup != null )
            viewHolder.groupNameTV.setSelected(currentGroup.Id == group.Id);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView groupNameTV;
        EditText nameET;

        public ViewHolder( View itemView ) {
            super(itemView);
            groupNameTV = itemView.findViewById(R.id.groupNameTV);
            nameET = itemView.findViewById(R.id.nameET);
        }
    }

    /**
     * Callback with no arguments; the chosen group comes from getCurrentGroup.
     */
    public interface OnMoveDeviceListener {
        void moveDeviceListener();
    }
}
