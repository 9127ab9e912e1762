/*
 * Manages the app's SQLite database. onCreate defines the program, exercise, routine and calendar
 * tables, and the other methods read and write them, turning rows into Stopwatch_Pro,
 * Stopwatch_Exr, Stopwatch_Work and Stopwatch_EventDay objects. Each data method begins with
 * openDatabase, which opens one read-write handle on the file and keeps it in mDatabase for later
 * calls until closeDatabase. Exercises point to their program through progID, so a program's
 * exercises are looked up, expanded into workout steps or deleted by that id. Reads look up every
 * column index once, walk the cursor and close it before returning.
 */
package com.galdevik.a30secondtimer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_EventDay;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Exr;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Work;

import java.util.ArrayList;
import java.util.List;

public class Stopwatch_DB extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade the next time it opens the database.
     */
    private static final int VERSION = 1;
    /**
     * Static, so every instance shares it. Each constructor call overwrites it with the databases
     * folder path built from the package name.
     */
    public static String location;

    public static final String DATABASE_NAME = "stop_watchdb.db";

    /**
     * Shared handle opened lazily by openDatabase. closeDatabase closes it without clearing the
     * field.
     */
    private SQLiteDatabase mDatabase;
    private final Context mContext;

    public Stopwatch_DB(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        mContext = context;
        location = "/data/data/" + context.getPackageName() + "/databases/";
    }

    /**
     * Reuses mDatabase while it is open, and reopens it after closeDatabase because isOpen is then
     * false. OPEN_READWRITE without CREATE_IF_NECESSARY does not create the file, so the file must
     * already exist at getDatabasePath or openDatabase throws. onCreate runs only when
     * SQLiteOpenHelper itself opens the database, not through this method.
     */
    private void openDatabase() {
        String dbPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    /**
     * Leaves mDatabase set; a later data call reopens it through openDatabase.
     */
    public void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run again from onUpgrade without failing on a table that was
        // kept.
        db.execSQL("create table IF NOT EXISTS programTab(id integer primary key,namePro text,descPro text,date text,totalTime text,imageUrl integer,imageBackg integer)");
        // Column names in exerciceTab: sri is sets, rpt is reps, charg is weight, time is exTime,
        // ropo is rest and progID is the owning program's id.
        db.execSQL("create table IF NOT EXISTS exerciceTab(id integer primary key,nameExr text,descExr text,sri integer,rpt integer,charg float,time integer,ropo integer,progID integer,img1 integer,img2 integer)");
        // Within this class only getAllRoutines reads rotinTab, selecting rows by IDgroup.
        db.execSQL("create table IF NOT EXISTS rotinTab(id integer primary key,name text,desr text,IDgroup integer ,img1 integer,img2 integer)");
        // calendarTab keeps its own copy of the program's name, description, date, total time and
        // image, so events do not reference programTab by id.
        db.execSQL("create table IF NOT EXISTS calendarTab(id integer primary key,day integer,month integer ,year integer,namePro text,descPro text,date text,totalTime text,imageUrl integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping these tables loses every saved program, exercise and routine. calendarTab is
        // not dropped, so its rows survive and onCreate skips recreating it.
        db.execSQL("DROP TABLE IF EXISTS programTab");
        db.execSQL("DROP TABLE IF EXISTS exerciceTab");
        db.execSQL("DROP TABLE IF EXISTS rotinTab");
        onCreate(db);
    }

    /**
     * Returns null, not an empty array, when programTab has no rows, so callers must check for
     * null.
     */
    public Stopwatch_Pro[] getAllPrograms() {
        openDatabase();
        // There is no selection, so every program is read, in the order SQLite returns the rows.
        Cursor cursor = mDatabase.query("programTab", new String[]{"id", "namePro", "descPro", "date", "totalTime", "imageUrl", "imageBackg"}, null, null, null, null, null);
        int idIndex = cursor.getColumnIndex("id");
        int nameIndex = cursor.getColumnIndex("namePro");
        int descIndex = cursor.getColumnIndex("descPro");
        int dataIndex = cursor.getColumnIndex("date");
        int timeIndex = cursor.getColumnIndex("totalTime");
        int imgIndex = cursor.getColumnIndex("imageUrl");
        int imgBackIndex = cursor.getColumnIndex("imageBackg");
        List<Stopwatch_Pro> list = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                Stopwatch_Pro item = new Stopwatch_Pro(
                        cursor.getInt(idIndex)
                        , cursor.getString(nameIndex)
                        , cursor.getString(descIndex)
                        , cursor.getString(dataIndex)
                        , cursor.getString(timeIndex)
                        , cursor.getInt(imgIndex),
                        cursor.getInt(imgBackIndex));
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (list.size() != 0) {
            return list.toArray(new Stopwatch_Pro[0]);
        } else {
            return null;
        }
    }

    /**
     * Returns the program with this id, or null when no row matches.
     */
    public Stopwatch_Pro selectOneProgram(long id) {
        openDatabase();
        Cursor cursor = mDatabase.query("programTab", new String[]{"id", "namePro", "descPro", "date", "totalTime", "imageUrl", "imageBackg"}, "id = " + id, null, null, null, null);
        int idIndex = cursor.getColumnIndex("id");
        int nameIndex = cursor.getColumnIndex("namePro");
        int descIndex = cursor.getColumnIndex("descPro");
        int dataIndex = cursor.getColumnIndex("date");
        int timeIndex = cursor.getColumnIndex("totalTime");
        int imgIndex = cursor.getColumnIndex("imageUrl");
        int imgBackIndex = cursor.getColumnIndex("imageBackg");

        if (cursor != null && cursor.moveToFirst()) {
            Stopwatch_Pro item = new Stopwatch_Pro(

                    cursor.getInt(idIndex)
                    , cursor.getString(nameIndex)
                    , cursor.getString(descIndex)
                    , cursor.getString(dataIndex)
                    , cursor.getString(timeIndex)
                    , cursor.getInt(imgIndex),
                    cursor.getInt(imgBackIndex));
            cursor.close();
            return item;
        } else {
            cursor.close();
            return null;
        }

    }

    /**
     * Always stores "00:00" as the starting total time, ignoring the object's own value, and
     * returns the new row id. SQLiteDatabase.insert returns -1 on failure, and the caller then
     * gets -1.
     */
    public long insertProgram(Stopwatch_Pro stopwatch_pro) {
        openDatabase();
        long insertId = 0;

        ContentValues values_p = new ContentValues();
        values_p.put("namePro", stopwatch_pro.getNamePro());
        values_p.put("descPro", stopwatch_pro.getDescPro());
        values_p.put("date", stopwatch_pro.getDate());
        values_p.put("totalTime", "00:00");
        values_p.put("imageUrl", stopwatch_pro.getImageIndex());
        values_p.put("imageBackg", stopwatch_pro.getImageBack());
        insertId = mDatabase.insert("programTab", null, values_p);

        // Writes the assigned id into the row's id column by updating the row with the same values
        // plus the id. After a failed insert, id -1 matches no row.
        values_p.put("id", insertId);
        mDatabase.update("programTab", values_p, "id = " + insertId, null);
        return insertId;

    }

    /**
     * Overwrites every column of the row whose id equals pro.getId() and returns the number of
     * rows changed. The result is 1 when the id exists and 0 otherwise, including for a program
     * whose id was never set, since SQLite assigns ids from 1.
     */
    public long updateProgram(Stopwatch_Pro pro) {
        openDatabase();
        ContentValues values_p = new ContentValues();
        values_p.put("id", pro.getId());
        values_p.put("namePro", pro.getNamePro());
        values_p.put("descPro", pro.getDescPro());
        values_p.put("date", pro.getDate());
        values_p.put("totalTime", pro.getTotalTime());
        values_p.put("imageUrl", pro.getImageIndex());
        values_p.put("imageBackg", pro.getImageBack());
        return mDatabase.update("programTab", values_p, "id = " + pro.getId(), null);
    }

    /**
     * Deletes only the programTab row. Its exercises stay in exerciceTab until deleteAllExercises
     * is called with the same id.
     */
    public void deleteProgram(long id) {
        openDatabase();
        mDatabase.delete("programTab", "id = " + id, null);
    }

    /**
     * Writes every field except the exercise's own id, so SQLite assigns a new id. Returns that
     * id, or -1 if the insert fails.
     */
    public long insertExr(Stopwatch_Exr exr) {
        openDatabase();

        ContentValues values = new ContentValues();
        values.put("nameExr", exr.getNameExr());
        values.put("descExr", exr.getDescExr());
        values.put("sri", exr.getSets());
        values.put("rpt", exr.getReps());
        values.put("charg", exr.getWeight());
        values.put("time", exr.getExTime());
        values.put("ropo", exr.getRest());
        // getAllExercises, getWorkoutSteps and deleteAllExercises select on progID, so it must
        // hold the owning program's id.
        values.put("progID", exr.getProgramId());
        values.put("img1", exr.getImg1());
        values.put("img2", exr.getImg2());
        long id = mDatabase.insert("exerciceTab", null, values);

        return id;

    }

    /**
     * Returns an empty list, never null, when the program has no exercises. programId is copied from
     * the argument rather than read from the row.
     */
    public ArrayList<Stopwatch_Exr> getAllExercises(long programId) {
        openDatabase();
        ArrayList<Stopwatch_Exr> list = new ArrayList<>();

        Cursor cursor = mDatabase.rawQuery("SELECT * FROM exerciceTab WHERE progID = " + programId, null);

        int idIndex = cursor.getColumnIndex("id");
        int nameExrIndex = cursor.getColumnIndex("nameExr");
        int descExrIndex = cursor.getColumnIndex("descExr");
        int setsIndex = cursor.getColumnIndex("sri");
        int repsIndex = cursor.getColumnIndex("rpt");
        int changeIndex = cursor.getColumnIndex("charg");
        int exTimeIndex = cursor.getColumnIndex("time");
        int restIndex = cursor.getColumnIndex("ropo");
        int img1Index = cursor.getColumnIndex("img1");
        int img2Index = cursor.getColumnIndex("img2");

        if (cursor.moveToFirst()) {
            do {
                // The img columns are read with getString to match the String img fields of
                // Stopwatch_Exr.
                Stopwatch_Exr itemEx = new Stopwatch_Exr(
                        cursor.getInt(idIndex)
                        , cursor.getString(nameExrIndex)
                        , cursor.getString(descExrIndex)
                        , cursor.getInt(setsIndex)
                        , cursor.getInt(repsIndex)
                        , cursor.getFloat(changeIndex)
                        , cursor.getInt(exTimeIndex)
                        , cursor.getInt(restIndex)
                        , programId
                        , cursor.getString(img1Index)
                        , cursor.getString(img2Index));
                list.add(itemEx);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    // Builds the step sequence of a program: a start entry (id 0), one entry per set (id 1)
    // followed by a rest (id 2) when set, a finish entry (id 3) and a last entry holding the total number of sets.
    public Stopwatch_Exr[] getWorkoutSteps(long progID) {
        openDatabase();
        List<Stopwatch_Exr> exrList = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM exerciceTab WHERE progID = " + progID, null);
        int nameExrIndex = cursor.getColumnIndex("nameExr");
        int descExrIndex = cursor.getColumnIndex("descExr");
        int setsIndex = cursor.getColumnIndex("sri");
        int repsIndex = cursor.getColumnIndex("rpt");
        int changeIndex = cursor.getColumnIndex("charg");
        int exTimeIndex = cursor.getColumnIndex("time");
        int restIndex = cursor.getColumnIndex("ropo");
        int img1Index = cursor.getColumnIndex("img1");
        int img2Index = cursor.getColumnIndex("img2");
        // Sum of every exercise's set count, added up row by row.
        int totalLesson = 0;
        // With no exercises the array is empty, without start or finish entries. Example: exercise
        // A with 2 sets and rest 30, then B with 1 set and rest 0, gives start, A set 1, rest 30,
        // A set 2, rest 30, B set 1, finish, then the summary entry with rest 3.
        if (cursor.moveToFirst()) {
            exrList.add(new Stopwatch_Exr(0, ""));
            while (true) {
                totalLesson += cursor.getInt(setsIndex);
                // An exercise with 0 sets adds no entries and adds 0 to the total.
                for (int j = 0; j < cursor.getInt(setsIndex); j++) {
                    // the set number is stored in the program id field
                    exrList.add(new Stopwatch_Exr(1
                            , cursor.getString(nameExrIndex)
                            , cursor.getString(descExrIndex)
                            , cursor.getInt(setsIndex)
                            , cursor.getInt(repsIndex)
                            , cursor.getFloat(changeIndex)
                            , cursor.getInt(exTimeIndex)
                            , cursor.getInt(restIndex)
                            , j + 1
                            , cursor.getString(img1Index)
                            , cursor.getString(img2Index))
                    );


                    // A rest of 0 means no rest entry, so that exercise's sets follow each other
                    // directly. Otherwise a rest follows every set, including the exercise's last
                    // set.
                    if (cursor.getInt(restIndex) != 0) {
                        exrList.add(new Stopwatch_Exr(2, mContext.getString(R.string.rest), cursor.getInt(restIndex)));

                    }
                }
                // moveToNext fails after the last row, which ends the walk; moveToFirst already
                // reached the first row.
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            // a trailing rest becomes the finish entry
            if (exrList.get(exrList.size() - 1).getId() == 2) {
                // The converted entry keeps its rest value, so the finish entry then carries the
                // last exercise's rest time. A finish added by the else branch has rest 0.
                exrList.get(exrList.size() - 1).setId(3);
                exrList.get(exrList.size() - 1).setNameExr(mContext.getString(R.string.Finish));
            } else {
                exrList.add(new Stopwatch_Exr(3, mContext.getString(R.string.Finish)));
            }
            // Has id 0 like the start entry; only its position at the end and its rest value tell
            // the two apart.
            exrList.add(new Stopwatch_Exr(0, "", totalLesson));

        }
        cursor.close();
        return exrList.toArray(new Stopwatch_Exr[0]);
    }

    /**
     * Removes all exercises with this progID. Run it with the same id as deleteProgram to leave no
     * exercises behind.
     */
    public void deleteAllExercises(long progID) {
        openDatabase();
        mDatabase.delete("exerciceTab", "progID = " + progID, null);
    }

    /**
     * Returns an empty list when no routine has this group id; the id column is not read.
     */
    public ArrayList<Stopwatch_Work> getAllRoutines(int groupID) {
        openDatabase();
        ArrayList<Stopwatch_Work> list = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM rotinTab WHERE IDgroup = " + groupID, null);
        int nameIndex = cursor.getColumnIndex("name");
        int desrIndex = cursor.getColumnIndex("desr");
        int IDgroupIndex = cursor.getColumnIndex("IDgroup");
        int img1Index = cursor.getColumnIndex("img1");
        int img2Index = cursor.getColumnIndex("img2");

        if (cursor.moveToFirst()) {
            do {
                Stopwatch_Work item = new Stopwatch_Work(cursor.getString(nameIndex),
                        cursor.getString(desrIndex)
                        , cursor.getInt(IDgroupIndex)
                        , cursor.getString(img1Index), cursor.getString(img2Index));

                list.add(item);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * The event's own id is not written, so SQLite assigns one and this returns it, or -1 if the
     * insert fails. Call setId with that id before updateEvent.
     */
    public long insertEvent(Stopwatch_EventDay event) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("day", event.getDay());
        values.put("month", event.getMonth());
        values.put("year", event.getYear());
        values.put("namePro", event.getProgramName());
        values.put("descPro", event.getDescPro());
        values.put("date", event.getDate());
        values.put("totalTime", event.getTotalTime());
        values.put("imageUrl", event.getImageIndex());
        long id = mDatabase.insert("calendarTab", null, values);
        return id;
    }

    /**
     * Matches month and year as stored, so callers must pass the same month numbering used when
     * inserting. Returns an empty list when nothing matches.
     */
    public ArrayList<Stopwatch_EventDay> getAllEventsOfMonth(int month, int year) {
        openDatabase();
        ArrayList<Stopwatch_EventDay> listEvent = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM calendarTab WHERE month = " + month + " AND year = " + year, null);

        int idIndex = cursor.getColumnIndex("id");
        int dayIndex = cursor.getColumnIndex("day");
        int monthIndex = cursor.getColumnIndex("month");
        int yearIndex = cursor.getColumnIndex("year");
        int namePIndex = cursor.getColumnIndex("namePro");
        int descPIndex = cursor.getColumnIndex("descPro");
        int dataPIndex = cursor.getColumnIndex("date");
        int timePIndex = cursor.getColumnIndex("totalTime");
        int imgPIndex = cursor.getColumnIndex("imageUrl");

        if (cursor.moveToFirst()) {
            do {
                Stopwatch_EventDay event = new Stopwatch_EventDay(
                        cursor.getLong(idIndex)
                        , cursor.getInt(dayIndex)
                        , cursor.getInt(monthIndex)
                        , cursor.getInt(yearIndex)
                        , cursor.getString(namePIndex)
                        , cursor.getString(descPIndex)
                        , cursor.getString(dataPIndex)
                        , cursor.getString(timePIndex)
                        , cursor.getInt(imgPIndex)
                );
                listEvent.add(event);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return listEvent;
    }

    /**
     * Returns the event with this id, or null when no row matches.
     */
    public Stopwatch_EventDay selectOneEvent(long id) {
        openDatabase();
        Cursor cursor = mDatabase.query("calendarTab"
                , new String[]{"id", "day", "month", "year", "namePro", "descPro", "date", "totalTime", "imageUrl"}
                , "id = " + id, null, null, null, null);

        int idIndex = cursor.getColumnIndex("id");
        int dayIndex = cursor.getColumnIndex("day");
        int monthIndex = cursor.getColumnIndex("month");
        int yearIndex = cursor.getColumnIndex("year");
        int namePIndex = cursor.getColumnIndex("namePro");
        int descPIndex = cursor.getColumnIndex("descPro");
        int dataPIndex = cursor.getColumnIndex("date");
        int timePIndex = cursor.getColumnIndex("totalTime");
        int imgPIndex = cursor.getColumnIndex("imageUrl");

        if (cursor != null && cursor.moveToFirst()) {
            Stopwatch_EventDay event = new Stopwatch_EventDay(
                    cursor.getLong(idIndex)
                    , cursor.getInt(dayIndex)
                    , cursor.getInt(monthIndex)
                    , cursor.getInt(yearIndex)
                    , cursor.getString(namePIndex)
                    , cursor.getString(descPIndex)
                    , cursor.getString(dataPIndex)
                    , cursor.getString(timePIndex)
                    , cursor.getInt(imgPIndex)
            );
            cursor.close();
            return event;
        } else {
            cursor.close();
            return null;
        }

    }

    /**
     * Overwrites every column except id in the row matching event.getId(). An event built without
     * an id has id 0, which no row inserted by insertEvent gets because SQLite assigns ids from 1.
     */
    public void updateEvent(Stopwatch_EventDay event) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("day", event.getDay());
        values.put("month", event.getMonth());
        values.put("year", event.getYear());
        values.put("namePro", event.getProgramName());
        values.put("descPro", event.getDescPro());
        values.put("date", event.getDate());
        values.put("totalTime", event.getTotalTime());
        values.put("imageUrl", event.getImageIndex());

        mDatabase.update("calendarTab", values, "id = " + event.getId(), null);
    }
}
