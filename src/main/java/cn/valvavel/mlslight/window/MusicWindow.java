/*
 * Shows a full-screen pop-up that lists the given songs in a vertical RecyclerView with dividers,
 * and handles three taps: opening MusicsActivity, emptying the list, and closing. The constructor
 * inflates the layout and binds its views before anything uses them, then sets up the list and the
 * window. The song list is shared by the adapter and by deleteAllMusic, which removes each song
 * from the database and then empties the list and the adapter.
 */
package cn.valvavel.mlslight.window;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.MusicsActivity;
import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.adapter.MusicAdapter;
import cn.valvavel.mlslight.bean.XGMusic;
import cn.valvavel.mlslight.fmdb.DBHelper;

import java.util.List;

public class MusicWindow extends PopupWindow {

    private View view;
    private Context mContext;
    private MusicAdapter musicAdapter;

    public MusicWindow(Context context, List<XGMusic> musics) {
        super();
        view = LayoutInflater.from(context).inflate(R.layout.window_music, null);
        // Fills the @BindView fields and click handlers from the inflated layout; musicList is
        // used right after this, so the bind must come first or musicList would still be null.
        ButterKnife.bind(this, view);
        this.list = musics;
        mContext = context;
        //设置LayoutManager为LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        musicList.setLayoutManager(layoutManager);
        //设置分隔线
        DividerItemDecoration divider=new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        // 设置分割线的 drawable
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.devider));
        musicList.addItemDecoration(divider);
        //音乐适配器
        musicAdapter = new MusicAdapter(musics,false);
        musicList.setAdapter(musicAdapter);

        this.setOutsideTouchable(true);
        this.setContentView(view);

        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setWidth(LayoutParams.MATCH_PARENT);
        // Focusable, so the pop-up takes key input such as Back, which dismisses it.
        this.setFocusable(true);
        // Semi-transparent black, alpha 0xB0 out of 0xFF, that dims the screen behind the list.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.windiw_pop_anim);
    }

    @BindView(R.id.musicL)
    LinearLayout musicL;
    @BindView(R.id.localListTV)
    TextView localListTV;
    @BindView(R.id.addTV)
    TextView addTV;
    @BindView(R.id.emptyTV)
    TextView emptyTV;
    @BindView(R.id.musicList)
    RecyclerView musicList;

    List<XGMusic> list;

    @OnClick({R.id.addTV, R.id.emptyTV, R.id.musicL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addTV:
                mContext.startActivity(new Intent(mContext, MusicsActivity.class));
                dismiss();
                break;
            case R.id.emptyTV:
                deleteAllMusic();
                break;
            case R.id.musicL:
                dismiss();
                break;
        }
    }

    //清空音乐
    private void deleteAllMusic() {
        // Deletes the database rows by each song's ID before clearing, because clearing the list
        // first would leave nothing to iterate; an empty list deletes nothing and only resets the
        // list and adapter.
        for (XGMusic xgMusic : list
        ) {
            DBHelper.getInstance(null).delMusic(xgMusic.ID);
        }
        list.clear();
        musicAdapter.setMusics(null);
    }
}
