/*
 * Stores groups, devices, timers, music entries and string key-value properties in one SQLite
 * database through a process-wide singleton helper. Every query goes through getDatabase, which
 * opens a new writable database whenever the cached one is null or closed. Each list, save and
 * delete method except saveMusic, and both property methods, end with close() in finally. The
 * getMax*Id queries and saveMusic leave the database open, so they can run inside another
 * operation before its final close. Exceptions are caught and printed, so callers see an empty
 * list, null, 0 or an unchanged table instead of an error.
 */
package cn.valvavel.mlslight.fmdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.bean.Group;
import cn.valvavel.mlslight.bean.XGMusic;
import cn.valvavel.mlslight.bean.XGTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DBHelper extends SQLiteOpenHelper {

    private static DBHelper instance;
    private SQLiteDatabase database;
    /**
     * onUpgrade runs only when this number is raised above the version stored in an existing
     * database file.
     */
    private static final String databaseName = "MLS202103222131.db";
    private static final int version = 1;

    /**
     * Starts at 0; close() closes the cached handle directly only when decrementAndGet lands
     * exactly on 0.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private DBHelper(Context context) {
        super(context, databaseName, null, version);
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one helper; the Context from
     * the first call is the one kept, and later contexts are ignored.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    /**
     * Runs when the database file is first created; column order in each CREATE statement matters
     * because the readers use select * and read columns by position.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS GroupTable (id INTEGER PRIMARY KEY AUTOINCREMENT ,name varchar(255))";
        db.execSQL(sql);

        String sqlDevice = "CREATE TABLE IF NOT EXISTS DeviceTable (mac varchar(255) PRIMARY KEY,name varchar(255),groupId INTEGER)";
        db.execSQL(sqlDevice);

        String sqlTimer = "CREATE TABLE IF NOT EXISTS TimerTable (id INTEGER PRIMARY KEY AUTOINCREMENT,mac varchar(255),lightStatus INTEGER,hour INTEGER,minute INTEGER,mode INTEGER,repeat INTEGER,tStatus INTEGER,timerID INTEGER)";
        db.execSQL(sqlTimer);

        String sqlMusic = "CREATE TABLE IF NOT EXISTS MusicTable (id INTEGER PRIMARY KEY AUTOINCREMENT,name varchar(255),singer varchar(255),path varchar(255),duration INTEGER)";
        db.execSQL(sqlMusic);

        String sqlProperty = "CREATE TABLE IF NOT EXISTS SystemProperties (property varchar(255) PRIMARY KEY,value varchar(255))";
        db.execSQL(sqlProperty);
    }

    /**
     * SystemProperties is not dropped, and onCreate's IF NOT EXISTS leaves it in place, so stored
     * properties survive a version bump while group, device, timer and music rows are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String drop_Group_sqlStatement = "DROP TABLE IF EXISTS GroupTable";
        db.execSQL(drop_Group_sqlStatement);
        String drop_Device_sqlStatement = "DROP TABLE IF EXISTS DeviceTable";
        db.execSQL(drop_Device_sqlStatement);
        String drop_Timer_sqlStatement = "DROP TABLE IF EXISTS TimerTable";
        db.execSQL(drop_Timer_sqlStatement);
        String drop_Music_sqlStatement = "DROP TABLE IF EXISTS MusicTable";
        db.execSQL(drop_Music_sqlStatement);
        onCreate(db);
    }

    /**
     * Reuses the cached handle while it is open; once close() has closed it, the next call opens a
     * new writable database, which is why the methods can close in finally and still work on the
     * next call.
     */
    public SQLiteDatabase getDatabase() {
        if (null == database || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    @Override
    public synchronized void close() {
        super.close();
        if (mOpenCounter.decrementAndGet() == 0) {
            database.close();
        }
    }

    public synchronized void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * An aggregate MAX always returns one row, so moveToNext succeeds whenever the query runs;
     * groupId stays 0 if the query throws. There is no close() here, so saveGroup can call it and
     * keep using the open database.
     */
    public int getMaxGroupId() {
        int groupId = 0;
        try {
            SQLiteDatabase database = getDatabase();
            Cursor cusCursor = database.rawQuery("SELECT MAX(id) FROM GroupTable", null);
            if (cusCursor.moveToNext()) {
                if (cusCursor.getCount() > 0) {
                    groupId = cusCursor.getInt(0);
                }
            }
            closeCursor(cusCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupId;
    }

    public int getMaxDeviceId() {
        int deviceId = 0;
        try {
            SQLiteDatabase database = getDatabase();
            Cursor cusCursor = database.rawQuery("SELECT MAX(id) FROM DeviceTable", null);
            if (cusCursor.moveToNext()) {
                if (cusCursor.getCount() > 0) {
                    deviceId = cusCursor.getInt(0);
                }
            }
            closeCursor(cusCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Same single-row MAX lookup as getMaxGroupId, left open so saveTimer can insert right after
     * it.
     */
    public int getMaxTimerId() {
        int timerId = 0;
        try {
            SQLiteDatabase database = getDatabase();
            Cursor cusCursor = database.rawQuery("SELECT MAX(id) FROM TimerTable", null);
            if (cusCursor.moveToNext()) {
                if (cusCursor.getCount() > 0) {
                    timerId = cusCursor.getInt(0);
                }
            }
            closeCursor(cusCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timerId;
    }

    /**
     * Same single-row MAX lookup, left open so saveMusic can insert right after it.
     */
    public int getMaxMusicId() {
        int musicId = 0;
        try {
            SQLiteDatabase database = getDatabase();
            Cursor cusCursor = database.rawQuery("SELECT MAX(id) FROM MusicTable", null);
            if (cusCursor.moveToNext()) {
                if (cusCursor.getCount() > 0) {
                    musicId = cusCursor.getInt(0);
                }
            }
            closeCursor(cusCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicId;
    }

    /**
     * Id -1 marks a new group: it gets the max id + 1, written back into the object, so existing
     * ids 1 and 4 give 5. Any other Id overwrites the row with that id through INSERT OR REPLACE.
     */
    public void saveGroup(Group group) {
        try {
            if (group.Id == -1) {
                group.Id = getMaxGroupId() + 1;
            }
            String sql = "INSERT OR REPLACE INTO GroupTable (id,name) VALUES (?,?)";
            SQLiteDatabase database = getDatabase();
            database.execSQL(sql, new Object[]{group.Id, group.name});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * mac is the primary key, so saving a known mac replaces its name and groupId instead of
     * adding a row.
     */
    public void saveDevice(Device device) {
        try {
            String sql = "INSERT OR REPLACE INTO DeviceTable (mac,name,groupId) VALUES (?,?,?)";
            SQLiteDatabase database = getDatabase();
            database.execSQL(sql, new Object[]{device.mac, device.name, device.groupId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Unlike the other writers it does not call close(), so saveMusics can save many entries on
     * one open database and close once at the end.
     */
    public void saveMusic(XGMusic xgMusic) {
        try {
            if (xgMusic.ID == -1) {
                xgMusic.ID = getMaxMusicId() + 1;
            }
            String sql = "INSERT OR REPLACE INTO MusicTable (id,name,singer,path,duration) VALUES (?,?,?,?,?)";
            SQLiteDatabase database = getDatabase();
            database.execSQL(sql, new Object[]{xgMusic.ID, xgMusic.songName, xgMusic.singer,xgMusic.path,xgMusic.duration});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An exception inside one saveMusic is caught there, so the loop goes on to the next entry;
     * close() runs once after the whole list.
     */
    public void saveMusics(List<XGMusic> xgMusics) {
        try {

            for (XGMusic xgMusic : xgMusics) {
                saveMusic(xgMusic);
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * timer.ID is the row key, numbered like groups when it is -1; timer.timeID goes into the
     * separate timerID column and is not used as a key here.
     */
    public void saveTimer(XGTimer timer) {
        try {
            if (timer.ID == -1) {
                timer.ID = getMaxTimerId() + 1;
            }
            String sql = "INSERT OR REPLACE INTO TimerTable (id,mac,lightStatus,hour,minute,mode,repeat,tStatus,timerID) VALUES (?,?,?,?,?,?,?,?,?)";
            SQLiteDatabase database = getDatabase();
            database.execSQL(sql, new Object[]{timer.ID, timer.mac, timer.lightStatus, timer.hour, timer.minute, timer.mode, timer.repeat, timer.tStatus, timer.timeID});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public List<Group> getGroups() {
        List<Group> groups = new ArrayList<>();
        try {
            SQLiteDatabase database = getDatabase();
            // Values are read by position, with 0 as id and 1 as name, following the CREATE TABLE
            // column order.
            Cursor cursor = database.rawQuery("select * from GroupTable", new String[0]);
            while (cursor.moveToNext()) {
                Group g = new Group();
                g.Id = cursor.getInt(0);
                g.name = cursor.getString(1);
                groups.add(g);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return groups;
    }

    public List<Device> getDevices() {
        List<Device> devices = new ArrayList<>();
        try {
            SQLiteDatabase database = getDatabase();
            // Columns are mac, name and groupId in order; nothing is checked against GroupTable,
            // so a groupId is returned exactly as stored.
            Cursor cursor = database.rawQuery("select * from DeviceTable", new String[0]);
            while (cursor.moveToNext()) {
                Device g = new Device();
                g.mac = cursor.getString(0);
                g.name = cursor.getString(1);
                g.groupId = cursor.getInt(2);
                devices.add(g);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return devices;
    }

    public List<XGMusic> getMusics() {
        List<XGMusic> musics = new ArrayList<>();
        try {
            SQLiteDatabase database = getDatabase();
            Cursor cursor = database.rawQuery("select * from MusicTable", new String[0]);
            while (cursor.moveToNext()) {
                XGMusic g = new XGMusic();
                g.ID = cursor.getInt(0);
                g.songName = cursor.getString(1);
                g.singer = cursor.getString(2);
                g.path = cursor.getString(3);
                g.duration = cursor.getInt(4);
                musics.add(g);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return musics;
    }

    /**
     * Returns only timers whose mac matches exactly; positions 0..8 follow TimerTable's column
     * order, with column 8 (timerID) loaded into timeID.
     */
    public List<XGTimer> getTimers(String mac) {
        List<XGTimer> timers = new ArrayList<>();
        try {
            SQLiteDatabase database = getDatabase();
            Cursor cursor = database.rawQuery("select * from TimerTable where mac = ?", new String[]{mac});
            while (cursor.moveToNext()) {
                XGTimer g = new XGTimer();
                g.ID = cursor.getInt(0);
                g.mac = cursor.getString(1);
                g.lightStatus = cursor.getInt(2);
                g.hour = cursor.getInt(3);
                g.minute = cursor.getInt(4);
                g.mode = cursor.getInt(5);
                g.repeat = cursor.getInt(6);
                g.tStatus = cursor.getInt(7);
                g.timeID = cursor.getInt(8);
                timers.add(g);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return timers;
    }

    /**
     * Removes only the group row; DeviceTable rows keep their groupId. The int id is concatenated
     * straight into the SQL.
     */
    public void delGroup(int id) {
        try {
            SQLiteDatabase database = getDatabase();
            database.execSQL("DELETE FROM GroupTable WHERE id = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Uses SQLiteDatabase.delete with the mac as a bound argument; a mac with no row deletes
     * nothing.
     */
    public void delDevice(String mac) {
        try {
            SQLiteDatabase database = getDatabase();
            database.delete("DeviceTable", "mac=?",
                    new String[]{mac});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void delTimer(int id) {
        try {
            SQLiteDatabase database = getDatabase();
            database.execSQL("DELETE FROM TimerTable WHERE id = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    public void delMusic(int id) {
        try {
            SQLiteDatabase database = getDatabase();
            database.execSQL("DELETE FROM MusicTable WHERE id = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * property is the primary key, so saving an existing key replaces its value.
     */
    public void saveSystemProperty(String key, String value) {
        try {
            SQLiteDatabase database = getDatabase();
            String sql = "INSERT OR REPLACE INTO SystemProperties(property, value) VALUES (?,?)";
            database.execSQL(sql, new String[]{key, value});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
    }

    /**
     * Returns null when the key has no row or the query fails; because property is the primary key
     * there is at most one matching row.
     */
    public String getSystemProperty(String key) {
        String val = null;
        try {
            SQLiteDatabase database = getDatabase();
            Cursor cursor = database.query("SystemProperties", new String[]{"value"}, "property=?", new String[]{key}, null, null, null);
            if (cursor.moveToNext()) {
                val = cursor.getString(0);
            }
            closeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }
        return val;
    }
}
