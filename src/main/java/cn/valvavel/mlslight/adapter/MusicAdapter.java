/*
 * Shows songs in a RecyclerView in one of two modes fixed at construction. With isAdd true, each
 * row's icon toggles the song in or out of the choices list returned by getChoices. With isAdd
 * false, rows are drawn in black with the duration hidden and a close icon, and tapping the icon
 * removes the song from the shown list and deletes it from the database by its ID.
 */
package cn.valvavel.mlslight.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.bean.XGMusic;
import cn.valvavel.mlslight.fmdb.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {
    private View cView;

    private List<XGMusic> musics = new ArrayList<>();
    private List<XGMusic> choices = new ArrayList<>();
    /**
     * Mode flag, set only by the constructor.
     */
    boolean isAdd;

    public MusicAdapter( List<XGMusic> musics, boolean isAdd ) {
        this.musics = musics;
        this.isAdd = isAdd;
    }

    public List<XGMusic> getChoices() {
        return choices;
    }

    /**
     * Replaces the shown songs; choices keeps songs picked from an earlier list.
     */
    public void setMusics( List<XGMusic> musics ) {
        this.musics = musics;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType ) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.music_item, viewGroup, false);
        cView = view;
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( final ViewHolder viewHolder, int position ) {
        viewHolder.itemView.setTag(position);
        final XGMusic xgMusic = musics.get(position);
        viewHolder.musicNameTV.setText(xgMusic.songName);
        viewHolder.singerNameTV.setText(xgMusic.singer);
        // duration is in milliseconds: 185000 gives 185000/1000/60 = 3 minutes and
        // 185000%60000/1000 = 5 seconds, shown as "03:05"; %02d pads but does not cut, so 100
        // minutes or more shows three digits.
        viewHolder.durationTV.setText(String.format("%02d:%02d", xgMusic.duration / 1000 / 60, xgMusic.duration % 60000 / 1000));
        // Because isAdd never changes, every row gets the same styling. The choice icon is reset
        // on recycled views, since it follows the song.
        viewHolder.musicChoiceIM.setSelected(choices.contains(xgMusic));
        if ( !isAdd ) {
            viewHolder.musicNameTV.setTextColor(Color.parseColor("#000000"));
            viewHolder.singerNameTV.setTextColor(Color.parseColor("#000000"));
            viewHolder.durationTV.setVisibility(View.INVISIBLE);
            viewHolder.musicChoiceIM.setImageResource(R.drawable.music_close_b);
        }
        viewHolder.musicChoiceIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if ( isAdd ) {
                    viewHolder.musicChoiceIM.setSelected(!viewHolder.musicChoiceIM.isSelected());
                    if ( viewHolder.musicChoiceIM.isSelected() ) {
                        choices.add(xgMusic);
                    } else {
                        choices.remove(xgMusic);
                    }
                } else {
                    // Removes the song from the list the adapter holds, which is the list the
                    // caller passed in, then deletes the stored row and redraws.
                    musics.remove(xgMusic);
                    DBHelper.getInstance(null).delMusic(xgMusic.ID);
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return musics == null ? 0 : musics.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView musicNameTV;
        TextView singerNameTV;
        TextView durationTV;
        ImageView musicChoiceIM;

        public ViewHolder( View itemView ) {
            super(itemView);
            musicNameTV = itemView.findViewById(R.id.musicNameTV);
            singerNameTV = itemView.findViewById(R.id.singerNameTV);
            durationTV = itemView.findViewById(R.id.musicDurationTV);
            musicChoiceIM = itemView.findViewById(R.id.musicChoiceIM);
        }
    }
}
