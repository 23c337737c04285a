/*
 * Stores a four-level plan hierarchy in a local SQLite database. Year resolutions contain quarter
 * milestones, which contain month goals, which contain week objectives. Each child row carries the
 * IDs of all its ancestors in plain integer columns. Callers insert and update model objects, and
 * read rows back either as raw Cursors they must close or as CoreDatabaseResponse bundles built
 * here. They delete or restyle a node together with its descendants by matching those ancestor-ID
 * columns. Every method goes through getWritableDatabase, which on first use runs onCreate to
 * build all ten tables.
 */
package com.example.stepbystep;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.stepbystep.models.CoreDatabaseResponse;
import com.example.stepbystep.models.MonthGoal;
import com.example.stepbystep.models.QuarterMilestone;
import com.example.stepbystep.models.User;
import com.example.stepbystep.models.WeekObjective;
import com.example.stepbystep.models.YearResolution;

/**
 * Holds no fields of its own beyond the two constants. Booleans from the models are written as 1/0
 * integers, which is what every WHERE clause on achieved or active compares against.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in an existing database file. Raising
     * it makes the helper call onUpgrade instead of onCreate, so schema changes below do not reach
     * installs that already have the file.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "local_stepbystep_db.db";

    public DatabaseHelper(Context context) {
        // A null factory selects the default cursor factory. Nothing is opened here; the file is
        // created or opened on the first getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // logged_in defaults to 1, so a row inserted without that column counts as logged in and
        // is returned by getLoggedInUser.
        String SQL_CREATE_TABLE_USER = "CREATE TABLE user ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "username TEXT NOT NULL, "
                + "logged_in INTEGER DEFAULT 1, "
                + "profile_picture TEXT NOT NULL, "
                + "name TEXT NOT NULL, "
                + "surname TEXT NOT NULL "
                + ");";

        // The created_at DEFAULT is the clock reading taken while onCreate builds this string,
        // fixed into the schema as a literal. Every shown insert method puts its own created_at,
        // so the default applies only to rows inserted without one.
        String SQL_CREATE_TABLE_YEAR_RESOLUTIONS = "CREATE TABLE year_resolutions ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "username TEXT NOT NULL, "
                + "text TEXT NOT NULL, "
                + "achieved INTEGER DEFAULT 0, "
                + "color TEXT NOT NULL, "
                + "icon TEXT NOT NULL, "
                + "active INTEGER DEFAULT 0, "
                + "created_at LONG DEFAULT " + System.currentTimeMillis() + " "
                + ");";

        // Column order fixes the cursor indexes the readers hard-code: _id is 0, achieved is 4 and
        // created_at is 8. Adding a column before created_at shifts those indexes.
        String SQL_CREATE_TABLE_QUARTER_MILESTONES = "CREATE TABLE quarter_milestones ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "username TEXT NOT NULL, "
                + "year_resolution_id INTEGER NOT NULL, "
                + "text TEXT NOT NULL, "
                + "achieved INTEGER DEFAULT 0, "
                + "color TEXT NOT NULL, "
                + "icon TEXT NOT NULL, "
                + "active INTEGER DEFAULT 0, "
                + "created_at LONG DEFAULT " + System.currentTimeMillis() + " "
                + ");";

        // Cursor indexes used by the readers: _id is 0, achieved is 5 and created_at is 9.
        // quarter_milestone_id sits at 3 behind year_resolution_id.
        String SQL_CREATE_TABLE_MONTH_GOALS = "CREATE TABLE month_goals ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "username TEXT NOT NULL, "
                + "year_resolution_id INTEGER NOT NULL, "
                + "quarter_milestone_id INTEGER NOT NULL, "
                + "text TEXT NOT NULL, "
                + "achieved INTEGER DEFAULT 0, "
                + "color TEXT NOT NULL, "
                + "icon TEXT NOT NULL, "
                + "active INTEGER DEFAULT 0, "
                + "created_at LONG DEFAULT " + System.currentTimeMillis() + " "
                + ");";

        // Indexes read by getAchievedWeekObjectives and the analysis methods run 0 to 10: _id,
        // username, year_resolution_id, quarter_milestone_id, month_goal_id, text, achieved,
        // color, icon, active, created_at. Any reordering must be mirrored in those getLong and
        // getString calls.
        String SQL_CREATE_TABLE_WEEK_OBJECTIVES = "CREATE TABLE week_objectives ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "username TEXT NOT NULL, "
                + "year_resolution_id INTEGER NOT NULL, "
                + "quarter_milestone_id INTEGER NOT NULL, "
                + "month_goal_id INTEGER NOT NULL, "
                + "text TEXT NOT NULL, "
                + "achieved INTEGER DEFAULT 0, "
                + "color TEXT NOT NULL, "
                + "icon TEXT NOT NULL, "
                + "active INTEGER DEFAULT 0, "
                + "created_at LONG DEFAULT " + System.currentTimeMillis() + " "
                + ");";

        // The three statistics tables are only created here; no method in this class reads or
        // writes them.
        String SQL_CREATE_TABLE_QUARTER_OBJECTIVE_STATISTICS = "CREATE TABLE quarter_objective_statistics ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "quarter TEXT NOT NULL, "
                + "completed_objectives INTEGER DEFAULT 0, "
                + "created_at LONG DEFAULT " + System.currentTimeMillis() + " "
                + ");";

        String SQL_CREATE_TABLE_MONTH_OBJECTIVE_STATISTICS = "CREATE TABLE month_objective_statistics ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "month TEXT NOT NULL, "
                + "completed_objectives INTEGER DEFAULT 0, "
                + "created_at LONG DEFAULT " + System.currentTimeMillis() + " "
                + ");";

        String SQL_CREATE_TABLE_WEEK_OBJECTIVE_STATISTICS = "CREATE TABLE week_objective_statistics ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "week TEXT NOT NULL, "
                + "completed_objectives INTEGER DEFAULT 0, "
                + "created_at LONG DEFAULT " + System.currentTimeMillis() + " "
                + ");";

        // The table created is normal_badges, holding four per-level counters that start at 0.
        String SQL_CREATE_TABLE_GOAL_BADGES = "CREATE TABLE normal_badges ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "year_count INTEGER DEFAULT 0, "
                + "quarter_count INTEGER DEFAULT 0, "
                + "month_count INTEGER DEFAULT 0, "
                + "week_count INTEGER DEFAULT 0 "
                + ");";

        String SQL_CREATE_TABLE_RESOLUTION_BADGES = "CREATE TABLE resolution_badges ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "text TEXT NOT NULL, "
                + "color TEXT NOT NULL, "
                + "icon TEXT NOT NULL, "
                + "created_at LONG DEFAULT " + System.currentTimeMillis() + " "
                + ");";

        // No table declares a foreign key, so creation order is free. SQLiteOpenHelper runs
        // onCreate inside a transaction, so a failing statement leaves no half-built schema.
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_USER);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_YEAR_RESOLUTIONS);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUARTER_MILESTONES);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_MONTH_GOALS);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_WEEK_OBJECTIVES);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUARTER_OBJECTIVE_STATISTICS);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_MONTH_OBJECTIVE_STATISTICS);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_WEEK_OBJECTIVE_STATISTICS);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_GOAL_BADGES);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_RESOLUTION_BADGES);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /* INSERT SECTION */

    public boolean insertUser(User user){
        // getWritableDatabase returns the helper's cached connection after the first call, so
        // calling it in every method does not reopen the file.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("username", user.getUsername());
        contentValues.put("logged_in", user.getLogged_in());
        contentValues.put("profile_picture", user.getProfile_picture());
        contentValues.put("name", user.getName());
        contentValues.put("surname", user.getSurname());

        // insert returns the new row ID, or -1 on failure such as a null in a NOT NULL column.
        // Only the success flag survives, so the new user's _id is not reported.
        return sqLiteDatabase.insert("user", null, contentValues) != -1;

    }

    /**
     * Returns the new _id, or -1 on failure. Callers need this value to fill year_resolution_id on
     * the milestones, goals and objectives created under it.
     */
    public long insertYearResolution(YearResolution yearResolution) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("username", yearResolution.getUsername());
        contentValues.put("text", yearResolution.getText());
        // The boolean is bound as 1 or 0, which the active=1 and achieved=0 queries depend on.
        contentValues.put("achieved", yearResolution.isAchieved());
        contentValues.put("color", yearResolution.getColor());
        contentValues.put("icon", yearResolution.getIcon());
        contentValues.put("active", yearResolution.isActive());
        // The current time overrides the schema's fixed default, so each row records its own
        // insertion time in milliseconds.
        contentValues.put("created_at", System.currentTimeMillis());

        return sqLiteDatabase.insert("year_resolutions", null, contentValues);

    }

    public long insertQuarterMilestone(QuarterMilestone quarterMilestone){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("username", quarterMilestone.getUsername());
        // The parent ID is stored as given. With no foreign key, nothing checks that the year
        // resolution exists.
        contentValues.put("year_resolution_id", quarterMilestone.getYear_resolution_id());
        contentValues.put("text", quarterMilestone.getText());
        contentValues.put("achieved", quarterMilestone.isAchieved());
        contentValues.put("color", quarterMilestone.getColor());
        contentValues.put("icon", quarterMilestone.getIcon());
        contentValues.put("active", quarterMilestone.isActive());
        contentValues.put("created_at", System.currentTimeMillis());

        return sqLiteDatabase.insert("quarter_milestones", null, contentValues);
    }

    public long insertMonthGoal(MonthGoal monthGoal){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("username", monthGoal.getUsername());
        contentValues.put("year_resolution_id", monthGoal.getYear_resolution_id());
        // Both ancestor IDs must belong to the same branch, because removal and children updates
        // match each column on its own. A goal whose quarter milestone lies under another
        // resolution would be reached by both resolutions.
        contentValues.put("quarter_milestone_id", monthGoal.getQuarter_milestone_id());
        contentValues.put("text", monthGoal.getText());
        contentValues.put("achieved", monthGoal.isAchieved());
        contentValues.put("color", monthGoal.getColor());
        contentValues.put("icon", monthGoal.getIcon());
        contentValues.put("active", monthGoal.isActive());
        contentValues.put("created_at", System.currentTimeMillis());

        return sqLiteDatabase.insert("month_goals", null, contentValues);
    }

    public long insertWeekObjective(WeekObjective weekObjective){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("username", weekObjective.getUsername());
        contentValues.put("year_resolution_id", weekObjective.getYear_resolution_id());
        contentValues.put("quarter_milestone_id", weekObjective.getQuarter_milestone_id());
        // All three ancestor IDs are copied so that removing or restyling any ancestor can find
        // this row with a single-column match.
        contentValues.put("month_goal_id", weekObjective.getMonth_goal_id());
        contentValues.put("text", weekObjective.getText());
        contentValues.put("achieved", weekObjective.isAchieved());
        contentValues.put("color", weekObjective.getColor());
        contentValues.put("icon", weekObjective.getIcon());
        contentValues.put("active", weekObjective.isActive());
        contentValues.put("created_at", System.currentTimeMillis());

        return sqLiteDatabase.insert("week_objectives", null, contentValues);
    }

    /* SELECT SECTION */

    public Cursor getLoggedInUser(){
        // The caller owns the returned cursor and must close it. It can hold zero, one or several
        // rows, with all columns in table order.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM user WHERE logged_in = 1", null);
    }

    /**
     * Builds a fresh CoreDatabaseResponse whose week-objective list holds every achieved week
     * objective, fully populated including _ID and created_at. The other lists of the response are
     * left as the constructor made them.
     */
    public CoreDatabaseResponse getAchievedWeekObjectives(){
        CoreDatabaseResponse coreDatabaseResponse = new CoreDatabaseResponse();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor currentCursor;
        currentCursor = sqLiteDatabase.rawQuery("SELECT * FROM week_objectives WHERE achieved=1", null);
        // With no matching rows the response comes back with an empty week-objective list.
        if (currentCursor.getCount()!= 0) {
            while (currentCursor.moveToNext()) {
                long ID = currentCursor.getLong(0);
                String username = currentCursor.getString(1);
                long year_resolution_ID = currentCursor.getLong(2);
                long quarter_milestone_ID = currentCursor.getLong(3);
                long month_goal_ID = currentCursor.getLong(4);
                String text = currentCursor.getString(5);
                // Index 6 (achieved) is skipped: the WHERE clause already fixes it to 1, so true
                // is passed straight to the constructor.
                String color = currentCursor.getString(7);
                String icon = currentCursor.getString(8);
                boolean active = currentCursor.getInt(9) == 1;
                long created_at = currentCursor.getLong(10);
                WeekObjective weekObjective = new WeekObjective(username, text, true, icon, color,
                        year_resolution_ID,quarter_milestone_ID, month_goal_ID, active);
                // The row ID and timestamp are applied through setters after construction.
                weekObjective.set_ID(ID);
                weekObjective.setCreated_at(created_at);
                coreDatabaseResponse.getWeekObjectives().add(weekObjective);
            }

        }
        // Each object already holds copies of the column values, so closing the cursor here does
        // not affect the returned response.
        currentCursor.close();

        return coreDatabaseResponse;
    }

    /**
     * Like every Cursor-returning reader here, the cursor must be closed by the caller. Rows come
     * in whatever order SQLite yields, since no ORDER BY is given.
     */
    public Cursor getActiveYearResolutions(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM year_resolutions WHERE active=1", null);
    }

    /**
     * Rows with active=1 but achieved=1 are excluded, so this is the subset of
     * getActiveYearResolutions still in progress.
     */
    public Cursor getActiveAndNotAchievedYearResolutions(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM year_resolutions WHERE active=1 AND achieved=0", null);
    }

    public Cursor getActiveQuarterMilestones(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM quarter_milestones WHERE active=1", null);
    }

    public Cursor getActiveAndNotAchievedQuarterMilestones(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM quarter_milestones WHERE active=1 AND achieved=0", null);
    }

    public Cursor getActiveMonthGoals(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM month_goals WHERE active=1", null);
    }

    public Cursor getActiveAndNotAchievedMonthGoals(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM month_goals WHERE active=1 AND achieved=0", null);
    }

    public Cursor getActiveWeekObjectives(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM week_objectives WHERE active=1", null);
    }

    public Cursor getActiveAndNotAchievedWeekObjectives(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM week_objectives WHERE active=1 AND achieved=0", null);
    }

    /* UPDATE SECTION */

    public long updateYearResolution(YearResolution yearResolution){
        // Overwrites only text, color, icon, active and achieved; username and created_at are left
        // unchanged.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("text", yearResolution.getText());
        cv.put("color", yearResolution.getColor());
        cv.put("icon", yearResolution.getIcon());
        cv.put("active", yearResolution.isActive());
        cv.put("achieved", yearResolution.isAchieved());

        // SQLite column names are case-insensitive, so _ID matches the _id column. update returns
        // the number of rows changed, 0 for an unknown ID and 1 otherwise, widened to long.
        return sqLiteDatabase.update("year_resolutions", cv,"_ID=?",
                new String[]{yearResolution.get_ID()+""});
    }

    /**
     * Copies the resolution's color and icon onto every milestone, goal and objective whose
     * year_resolution_id matches. Restyling a resolution therefore restyles its whole subtree,
     * including achieved rows. Nothing is returned, so callers cannot tell how many rows changed.
     */
    public void updateYearResolutionChildren(YearResolution yearResolution){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("color", yearResolution.getColor());
        cv.put("icon", yearResolution.getIcon());

        sqLiteDatabase.update("quarter_milestones", cv,"year_resolution_id=?",
                new String[]{yearResolution.get_ID()+""});

        sqLiteDatabase.update("month_goals", cv,"year_resolution_id=?",
                new String[]{yearResolution.get_ID()+""});

        sqLiteDatabase.update("week_objectives", cv,"year_resolution_id=?",
                new String[]{yearResolution.get_ID()+""});
    }

    /**
     * year_resolution_id is included, so this call can move a milestone under another resolution.
     * updateQuarterMilestoneChildren carries its descendants along.
     */
    public long updateQuarterMilestone(QuarterMilestone quarterMilestone){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("year_resolution_id", quarterMilestone.getYear_resolution_id());
        cv.put("text", quarterMilestone.getText());
        cv.put("color", quarterMilestone.getColor());
        cv.put("icon", quarterMilestone.getIcon());
        cv.put("active", quarterMilestone.isActive());
        cv.put("achieved", quarterMilestone.isAchieved());

        return sqLiteDatabase.update("quarter_milestones", cv,"_ID=?",
                new String[]{quarterMilestone.get_ID()+""});
    }

    /**
     * Rewrites year_resolution_id, color and icon on every goal and objective matched by
     * quarter_milestone_id. Example: milestone 7 moved from resolution 2 to resolution 5 makes all
     * rows with quarter_milestone_id=7 carry year_resolution_id=5, so removing resolution 5 later
     * reaches them.
     */
    public void updateQuarterMilestoneChildren(QuarterMilestone quarterMilestone){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("year_resolution_id", quarterMilestone.getYear_resolution_id());
        cv.put("color", quarterMilestone.getColor());
        cv.put("icon", quarterMilestone.getIcon());

        sqLiteDatabase.update("month_goals", cv,"quarter_milestone_id=?",
                new String[]{quarterMilestone.get_ID()+""});

        sqLiteDatabase.update("week_objectives", cv,"quarter_milestone_id=?",
                new String[]{quarterMilestone.get_ID()+""});
    }

    /**
     * Both ancestor IDs are overwritten, so a goal can be moved to another milestone and
     * resolution in one call.
     */
    public long updateMonthGoal(MonthGoal monthGoal){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("year_resolution_id", monthGoal.getYear_resolution_id());
        cv.put("quarter_milestone_id", monthGoal.getQuarter_milestone_id());
        cv.put("text", monthGoal.getText());
        cv.put("color", monthGoal.getColor());
        cv.put("icon", monthGoal.getIcon());
        cv.put("active", monthGoal.isActive());
        cv.put("achieved", monthGoal.isAchieved());

        return sqLiteDatabase.update("month_goals", cv,"_ID=?",
                new String[]{monthGoal.get_ID()+""});
    }

    /**
     * Moves and restyles the goal's week objectives. Every row with this month_goal_id takes the
     * goal's two ancestor IDs, color and icon.
     */
    public void updateMonthGoalChildren(MonthGoal monthGoal){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("year_resolution_id", monthGoal.getYear_resolution_id());
        cv.put("quarter_milestone_id", monthGoal.getQuarter_milestone_id());
        cv.put("color", monthGoal.getColor());
        cv.put("icon", monthGoal.getIcon());

        sqLiteDatabase.update("week_objectives", cv,"month_goal_id=?",
                new String[]{monthGoal.get_ID()+""});
    }

    /**
     * Week objectives have no children, so this single-row update is the whole change for this
     * level.
     */
    public long updateWeekObjective(WeekObjective weekObjective){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("year_resolution_id", weekObjective.getYear_resolution_id());
        cv.put("quarter_milestone_id", weekObjective.getQuarter_milestone_id());
        cv.put("month_goal_id", weekObjective.getMonth_goal_id());
        cv.put("text", weekObjective.getText());
        cv.put("color", weekObjective.getColor());
        cv.put("icon", weekObjective.getIcon());
        cv.put("active", weekObjective.isActive());
        cv.put("achieved", weekObjective.isAchieved());

        return sqLiteDatabase.update("week_objectives", cv,"_ID=?",
                new String[]{weekObjective.get_ID()+""});
    }

    /* REMOVE SECTION */

    public void removeYearResolution(String ID){
        // Deletes only the unachieved descendants, then the resolution itself whatever its own
        // achieved value. Example: resolution "3" with two week objectives, one achieved, leaves
        // the achieved one in week_objectives still holding year_resolution_id 3.
        // getAchievedWeekObjectives keeps returning it. The ID arrives as a string and is bound as
        // a parameter.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("week_objectives", "year_resolution_id=? AND achieved=?", new String[]{ID, "0"});
        sqLiteDatabase.delete("month_goals", "year_resolution_id=? AND achieved=?", new String[]{ID, "0"});
        sqLiteDatabase.delete("quarter_milestones", "year_resolution_id=? AND achieved=?", new String[]{ID, "0"});
        sqLiteDatabase.delete("year_resolutions", "_id=?", new String[]{ID});
    }

    /**
     * Same pattern one level down: unachieved goals and objectives under the milestone go,
     * achieved ones stay with the old quarter_milestone_id, and the milestone row is deleted.
     */
    public void removeQuarterMilestone(String ID){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("week_objectives", "quarter_milestone_id=? AND achieved=?", new String[]{ID, "0"});
        sqLiteDatabase.delete("month_goals", "quarter_milestone_id=? AND achieved=?", new String[]{ID, "0"});
        sqLiteDatabase.delete("quarter_milestones", "_id=?", new String[]{ID});
    }

    /**
     * Unachieved week objectives under the goal are removed first; achieved ones survive and keep
     * month_goal_id pointing at the deleted goal.
     */
    public void removeMonthGoal(String ID){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete("week_objectives", "month_goal_id=? AND achieved=?", new String[]{ID, "0"});
        sqLiteDatabase.delete("month_goals", "_id=?", new String[]{ID});
    }

    public void removeWeekObjective(String ID){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Deletes only this row; a week objective has no descendants to clean up.
        sqLiteDatabase.delete("week_objectives", "_id=?", new String[]{ID});
    }

    /* ANALYSIS SECTION */

    public CoreDatabaseResponse getYearResolutionAndChildren(long year_resolution_ID){
        // Collects the subtree of one resolution for status analysis. The resolution itself
        // appears only in the ID list, with no object. Each descendant object carries just _ID,
        // achieved and created_at; the other fields are placeholders ("", -1, false). Each level's
        // objects and IDs are added in the same order, so list positions correspond.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor currentCursor;
        CoreDatabaseResponse coreDatabaseResponse = new CoreDatabaseResponse();
        coreDatabaseResponse.getYearResolutionsIDs().add(year_resolution_ID);

        // The long ID is concatenated into the SQL, e.g. 3 becomes "... WHERE year_resolution_id
        // =3". Milestones of all states are included, achieved or not, active or not.
        currentCursor = sqLiteDatabase.rawQuery("SELECT * FROM quarter_milestones WHERE year_resolution_id =" + year_resolution_ID, null);

        if (currentCursor.getCount()!= 0) {

            while (currentCursor.moveToNext()) {
                long quarter_milestone_ID = currentCursor.getLong(0);
                // Index 4 is achieved and index 8 is created_at in the quarter_milestones layout.
                boolean achieved = currentCursor.getInt(4) == 1;
                long created_at = currentCursor.getLong(8);
                QuarterMilestone quarterMilestone = new QuarterMilestone("", "", achieved,
                        "", "", -1, false);
                quarterMilestone.setCreated_at(created_at);
                quarterMilestone.set_ID(quarter_milestone_ID);
                coreDatabaseResponse.getQuarterMilestones().add(quarterMilestone);
                coreDatabaseResponse.getQuarterMilestonesIDs().add(quarter_milestone_ID);
            }
        }
        currentCursor.close();

        currentCursor = sqLiteDatabase.rawQuery("SELECT * FROM month_goals WHERE year_resolution_id =" + year_resolution_ID, null);

        if (currentCursor.getCount()!= 0) {

            while (currentCursor.moveToNext()) {
                long month_goal_ID = currentCursor.getLong(0);
                // In month_goals the same two fields sit one position later, at indexes 5 and 9,
                // because of the extra quarter_milestone_id column.
                boolean achieved = currentCursor.getInt(5) == 1;
                long created_at = currentCursor.getLong(9);
                MonthGoal monthGoal = new MonthGoal("", "", achieved, "",
                        "", -1, -1, false);
                monthGoal.setCreated_at(created_at);
                monthGoal.set_ID(month_goal_ID);
                coreDatabaseResponse.getMonthGoals().add(monthGoal);
                coreDatabaseResponse.getMonthGoalsIDs().add(month_goal_ID);
            }
        }
        currentCursor.close();

        currentCursor = sqLiteDatabase.rawQuery("SELECT * FROM week_objectives WHERE year_resolution_id =" + year_resolution_ID, null);

        if (currentCursor.getCount()!= 0) {

            while (currentCursor.moveToNext()) {
                long week_objective_ID = currentCursor.getLong(0);
                // week_objectives shifts them once more, to 6 and 10, because of month_goal_id.
                boolean achieved = currentCursor.getInt(6) == 1;
                long created_at = currentCursor.getLong(10);
                WeekObjective weekObjective = new WeekObjective("", "", achieved, "",
                        "", -1, -1, -1 , false);
                weekObjective.setCreated_at(created_at);
                weekObjective.set_ID(week_objective_ID);
                coreDatabaseResponse.getWeekObjectives().add(weekObjective);
                coreDatabaseResponse.getWeekObjectivesIDs().add(week_objective_ID);
            }
        }
        currentCursor.close();
        return coreDatabaseResponse;

    }

    /**
     * Unlike the year variant, the root milestone is also added as an object. That placeholder has
     * achieved false and no created_at set, since its own row is never queried; callers must not
     * read its real state from it.
     */
    public CoreDatabaseResponse getQuarterMilestoneAndChildren(long quarter_milestone_ID){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor currentCursor;
        CoreDatabaseResponse coreDatabaseResponse = new CoreDatabaseResponse();
        coreDatabaseResponse.getQuarterMilestonesIDs().add(quarter_milestone_ID);
        QuarterMilestone quarterMilestone = new QuarterMilestone("", "", false,
                "", "", -1, false);
        quarterMilestone.set_ID(quarter_milestone_ID);
        coreDatabaseResponse.getQuarterMilestones().add(quarterMilestone);

        // Goals are found by quarter_milestone_id alone, so a goal counts as a child whatever its
        // year_resolution_id says.
        currentCursor = sqLiteDatabase.rawQuery("SELECT * FROM month_goals WHERE quarter_milestone_id =" + quarter_milestone_ID, null);

        if (currentCursor.getCount()!= 0) {

            while (currentCursor.moveToNext()) {
                long month_goal_ID = currentCursor.getLong(0);
                boolean achieved = currentCursor.getInt(5) == 1;
                long created_at = currentCursor.getLong(9);
                MonthGoal monthGoal = new MonthGoal("", "", achieved, "",
                        "", -1, -1, false);
                monthGoal.setCreated_at(created_at);
                monthGoal.set_ID(month_goal_ID);
                coreDatabaseResponse.getMonthGoals().add(monthGoal);
                coreDatabaseResponse.getMonthGoalsIDs().add(month_goal_ID);
            }
        }
        currentCursor.close();

        currentCursor = sqLiteDatabase.rawQuery("SELECT * FROM week_objectives WHERE quarter_milestone_id =" + quarter_milestone_ID, null);

        if (currentCursor.getCount()!= 0) {

            while (currentCursor.moveToNext()) {
                long week_objective_ID = currentCursor.getLong(0);
                boolean achieved = currentCursor.getInt(6) == 1;
                long created_at = currentCursor.getLong(10);
                WeekObjective weekObjective = new WeekObjective("", "", achieved, "",
                        "", -1, -1, -1 , false);
                weekObjective.setCreated_at(created_at);
                weekObjective.set_ID(week_objective_ID);
                coreDatabaseResponse.getWeekObjectives().add(weekObjective);
                coreDatabaseResponse.getWeekObjectivesIDs().add(week_objective_ID);
            }
        }
        currentCursor.close();
        return coreDatabaseResponse;

    }

    /**
     * The root goal is a placeholder object with achieved false and only its ID set, followed by
     * all week objectives that reference it.
     */
    public CoreDatabaseResponse getMonthGoalAndChildren(long month_goal_ID){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor currentCursor;
        CoreDatabaseResponse coreDatabaseResponse = new CoreDatabaseResponse();
        coreDatabaseResponse.getMonthGoalsIDs().add(month_goal_ID);
        MonthGoal monthGoal = new MonthGoal("", "", false, "",
                "", -1, -1, false);
        monthGoal.set_ID(month_goal_ID);
        coreDatabaseResponse.getMonthGoals().add(monthGoal);

        currentCursor = sqLiteDatabase.rawQuery("SELECT * FROM week_objectives WHERE month_goal_id =" + month_goal_ID, null);

        if (currentCursor.getCount()!= 0) {

            while (currentCursor.moveToNext()) {
                long week_objective_ID = currentCursor.getLong(0);
                boolean achieved = currentCursor.getInt(6) == 1;
                long created_at = currentCursor.getLong(10);
                WeekObjective weekObjective = new WeekObjective("", "", achieved, "",
                        "", -1, -1, -1 , false);
                weekObjective.setCreated_at(created_at);
                weekObjective.set_ID(week_objective_ID);
                coreDatabaseResponse.getWeekObjectives().add(weekObjective);
                coreDatabaseResponse.getWeekObjectivesIDs().add(week_objective_ID);
            }
        }
        currentCursor.close();
        return coreDatabaseResponse;
    }

    /**
     * Writes the same active and achieved values to up to four rows, one per level. Each boolean
     * flag decides whether its table is touched, using the matching ID. Example: year_resolution
     * true and the rest false updates only the year_resolutions row year_resolution_ID; the other
     * IDs are ignored.
     */
    public void changeEntryStatus(long year_resolution_ID,
                                  long quarter_milestone_ID, long month_goal_ID,
                                  long week_objective_ID, boolean year_resolution, boolean quarter_milestone,
                                  boolean month_goal, boolean week_objective,
                                  boolean active, boolean achieved, long created_at) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("active", active);
        cv.put("achieved", achieved);
        // -1 is the sentinel for "keep the stored timestamp". Any other value, including 0,
        // overwrites created_at on every updated row.
        if(created_at != -1){
            cv.put("created_at", created_at);
        }

        // The flags are independent, so one call can change a whole chain, such as a goal and its
        // milestone, with identical values. No result is returned, so an unknown ID goes
        // unnoticed.
        if (year_resolution){
            sqLiteDatabase.update("year_resolutions", cv,"_ID=?",
                    new String[]{year_resolution_ID+""});
        }

        if (quarter_milestone){
            sqLiteDatabase.update("quarter_milestones", cv,"_ID=?",
                    new String[]{quarter_milestone_ID+""});
        }

        if (month_goal){
            sqLiteDatabase.update("month_goals", cv,"_ID=?",
                    new String[]{month_goal_ID+""});
        }

        if (week_objective){
            sqLiteDatabase.update("week_objectives", cv,"_ID=?",
                    new String[]{week_objective_ID+""});
        }
    }

}
