/*
 * Lists the audio in external storage through the MediaStore content provider, ordered by the
 * title sort key, as XGMusic objects holding path, display name, artist and duration.
 */
package cn.valvavel.mlslight.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.valvavel.mlslight.bean.XGMusic;

import java.util.ArrayList;
import java.util.List;

public class MusicUtils {

    //获取本地全部音乐
    public static List<XGMusic> getAllMusicFile(Context context){
        // Filled row by row, so an exception part way through still returns the tracks read before
        // it.
        List<XGMusic> musics=new ArrayList<>();
        ContentResolver mContentResolver = context.getContentResolver();
        // Declared outside the try so the finally block can close it however the query ends.
        Cursor mCursor=null;
        try {
            // A null projection returns every column; if the query returns a null cursor,
            // moveToNext throws and the catch leaves the list empty.
            mCursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.AudioColumns.TITLE_KEY);
            // getColumnIndexOrThrow throws when a column is missing, which ends the loop through
            // the catch.
            while (mCursor.moveToNext()) {

        /*** 把遍游标放置数组下面 **/
                // 路径
                String strPath = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // id
                int nId = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                // 歌曲的名称
                String strTitle = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                // 专辑名
                String strAlbum = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                // 歌手名
                String strArtist = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                // 文件大小 这里的单位是byte
                long lSize = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // 运行时间
                int nLengthTime = mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                // Only artist, display name, duration in milliseconds and path are copied into the
                // result.
                XGMusic xgMusic=new XGMusic();
                xgMusic.singer=strArtist;
                xgMusic.songName=strTitle;
                xgMusic.duration=nLengthTime;
                xgMusic.path=strPath;
                musics.add(xgMusic);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // Closing in finally frees the cursor even when reading a row fails.
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return musics;
    }
}
