/*
 * Stores and reads per-video playback break points in one table, with one row per unique id
 * holding a play mode and a break time. Each method takes the shared UserDbHelper database, does
 * its work and closes it. save decides between insert and update by calling findById first.
 */
package com.talnelin.heartstoneyp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnelin.heartstoneyp.db.model.VideoBreakPointInfo;

public class VideoBreakPointDao {

   /**
    * Public and non-final; createTableSql and every query read its value at call time.
    */
   public static String tableName="VideoBreakPiont";

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        // The id column is UNIQUE, so each video id maps to at most one row, separate from the
        // autoincrement _id key.
        sb.append("CREATE TABLE IF NOT EXISTS ")
                .append("'").append(tableName).append("'")
                .append(" ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  UNIQUE ,")
                .append(" 'id' VARCHAR NOT NULL UNIQUE,")
                .append(" 'play_mode' INTEGER,")
                .append(" 'break_time' INTEGER )");
        return sb.toString();
    }

    public static void save(VideoBreakPointInfo info) {

        // findById runs before the write handle is taken here, because it opens and closes the
        // database itself.
        VideoBreakPointInfo infos =findById(info.getId());
        SQLiteDatabase db = UserDbHelper.getInstance().getWritableDatabase();
        if(infos==null)
        {
            ContentValues values = new ContentValues();
            values.put("id", info.getId());
            values.put("play_mode", info.getPlayMode());
            values.put("break_time", info.getBreakTime());
            // CONFLICT_IGNORE drops the insert, instead of failing, if a row with this id already
            // exists.
            db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        else
        {
            // update opens and closes its own database handle.
            update(info.getId(),info.getPlayMode(),info.getBreakTime());
        }
        db.close();
    }

    public static void delete(String id) {
        SQLiteDatabase db = UserDbHelper.getInstance().getWritableDatabase();
        db.delete(tableName, "id=?", new String[]{id});
        db.close();
    }

    public static void update(String id, int playmode, int breaktime) {
        SQLiteDatabase db = UserDbHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("break_time",breaktime);
        values.put("play_mode",playmode);

        // If no row has this id, nothing changes and no row is inserted.
        db.update(tableName, values, "id=?", new String[]{id});
        db.close();
    }

    /**
     * Returns null when id is null or no row matches; otherwise returns the first matching row's
     * id, break_time and play_mode.
     */
    public static VideoBreakPointInfo findById(String id) {
        VideoBreakPointInfo info = null;
        if(id!= null) {
            SQLiteDatabase db = UserDbHelper.getInstance().getWritableDatabase();
            Cursor cursor = db.query(tableName, null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
            if (cursor!= null && cursor.moveToFirst()) {
                info = new VideoBreakPointInfo();
                String mId = cursor.getString(cursor.getColumnIndex("id"));
                int break_time = cursor.getInt(cursor.getColumnIndex("break_time"));
                int play_mode = cursor.getInt(cursor.getColumnIndex("play_mode"));
                info.setId(mId);
                info.setBreakTime(break_time);
                info.setPlayMode(play_mode);
            }
            if(cursor!=null)
            {
                cursor.close();
            }
            db.close();
        }
        return info;
    }
}
