/*
 * Lists audio files found on the device that are not yet saved in the database, lets the user pick
 * some, and stores the picks. onCreate filters the scanned files against the saved ones by path
 * and hands what is left to a MusicAdapter. The add label passes the adapter's choices to DBHelper
 * and closes the screen. onResume repaints the root layout from the stored background setting.
 */
package cn.valvavel.mlslight;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valvavel.mlslight.adapter.MusicAdapter;
import cn.valvavel.mlslight.bean.XGMusic;
import cn.valvavel.mlslight.fmdb.DBHelper;
import cn.valvavel.mlslight.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicsActivity extends BaseActivity {

    @BindView(R.id.addMusicRtTV)
    TextView addMusicRtTV;
    @BindView(R.id.addTV)
    TextView addTV;
    @BindView(R.id.musicLists)
    RecyclerView musicLists;
    @BindView(R.id.groupL)
    LinearLayout groupL;
    private MusicAdapter musicAdapter;
    /**
     * Holds only scanned files whose path matches no saved entry, and the adapter is given this
     * same list.
     */
    private List<XGMusic> xgMusics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musics);
        ButterKnife.bind(this);
        List<XGMusic> musics = MusicUtils.getAllMusicFile(this);
        List<XGMusic> choiceMusics = DBHelper.getInstance(this).getMusics();
        // Each scanned file is compared with every saved one, so the cost grows with the product
        // of both counts. A scanned path listed twice is kept twice, and an empty database keeps
        // every scanned file.
        for (int j = 0; j < musics.size(); j++) {
            XGMusic music1 = musics.get(j);
            boolean isIN = false;
            for (int i = 0; i < choiceMusics.size(); i ++) {
                XGMusic music2 = choiceMusics.get(i);
                // A match is by exact path string, not by title or singer.
                if (music1.path.equals(music2.path)) {
                    isIN = true;
                    break;
                }
            }
            if (!isIN) {
               xgMusics.add(music1);
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        musicLists.setLayoutManager(layoutManager);
        DividerItemDecoration devider = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        devider.setDrawable(ContextCompat.getDrawable(this,R.drawable.devider));
        musicLists.addItemDecoration(devider);
        musicAdapter = new MusicAdapter(xgMusics,true);
        musicLists.setAdapter(musicAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The background choice is 1 when it was never stored. Values 1 to 3 pick their own image,
        // and any other value, such as 0 or 7, falls to the fourth.
        int backID = sharedPreferences.getInt("backID", 1);
        if (backID == 1) {
            groupL.setBackgroundResource(R.mipmap.back_one);
        } else if (backID == 2) {
            groupL.setBackgroundResource(R.mipmap.back_two);
        } else if (backID == 3) {
            groupL.setBackgroundResource(R.mipmap.back_three);
        } else {
            groupL.setBackgroundResource(R.mipmap.back_four);
        }
    }

    /**
     * The back arrow closes without saving, while the add label saves and then closes.
     */
    @OnClick({R.id.addMusicRtTV, R.id.addTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addMusicRtTV:
                finish();
                break;
            case R.id.addTV:
                addMusic();
                break;
        }
    }

    private void addMusic() {
        // Choices are read from the adapter at tap time. PlayMusicActivity.onResume reloads the
        // list from the database, so it shows the new entries when this screen closes.
        DBHelper.getInstance(context).saveMusics(musicAdapter.getChoices());
        finish();
    }
}
