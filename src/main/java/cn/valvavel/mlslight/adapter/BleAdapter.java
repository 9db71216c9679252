/*
 * Shows Bluetooth search results in a RecyclerView, one row per result with the device name and a
 * toggle icon, and collects the results the user toggles on. The adapter reads the list passed in
 * or set through setBles, while chosen results live in its own choices list, which getChoices
 * hands out directly. Each bind reads the row's selected state back from choices, and each click
 * adds to or removes from that list.
 */
package cn.valvavel.mlslight.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.mlslight.R;

import com.inuker.bluetooth.library.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BleAdapter extends RecyclerView.Adapter<BleAdapter.ViewHolder> {
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder overwrites it.
     */
    private View cView;

    private List<SearchResult> bles = new ArrayList<>();
    private List<SearchResult> choices = new ArrayList<>();

    public BleAdapter( List<SearchResult> bles ) {
        this.bles = bles;
    }

    public List<SearchResult> getChoices() {
        return choices;
    }

    /**
     * Replaces the shown results and redraws every row; choices is left as it was, so results no
     * longer shown stay chosen.
     */
    public void setBles( List<SearchResult> bles ) {
        this.bles = bles;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType ) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.device_item, viewGroup, false);
        cView = view;
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( final ViewHolder viewHolder, int position ) {
        viewHolder.itemView.setTag(position);
        final SearchResult bluetoothDevice = bles.get(position);
        viewHolder.nameTV.setText(bluetoothDevice.device.getName());
        // A recycled row shows this result's own choice, not the last one's.
        viewHolder.choiceIM.setSelected(choices.contains(bluetoothDevice));
        viewHolder.choiceIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The icon's selected state is the toggle: it is flipped first, and the new state
                // then decides whether the result joins or leaves choices.
                viewHolder.choiceIM.setSelected(!viewHolder.choiceIM.isSelected());
                if ( viewHolder.choiceIM.isSelected() ) {
                    choices.add(bluetoothDevice);
                } else {
                    choices.remove(bluetoothDevice);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return bles == null ? 0 : bles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV;
        ImageView choiceIM;

        public ViewHolder( View itemView ) {
            super(itemView);
            nameTV = itemView.findViewById(R.id.deviceNameTV);
            choiceIM = itemView.findViewById(R.id.deviceChoiceIM);
        }
    }
}
