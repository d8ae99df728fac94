/*
 * Manages the on-device SQLite database that caches homepage entries, each row holding a left and
 * a right image with its text, URL and nickname, plus like and dislike counts. Callers share one
 * helper through getInstance and close it with releaseInstance. The platform helper calls onCreate
 * the first time the database is opened and onUpgrade when DATABASE_VERSION is higher than the
 * stored version. The table name comes from LConstant.TABLE_NAME_HOMEPAGE, so onCreate and
 * onUpgrade must keep using that same constant.
 */
package com.ixrero.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Class Name: IxreRoDB
 */
public class IxreRoDB extends SQLiteOpenHelper {

	/** database name
     * */
	private static final String DATABASE_NAME = "ixrero_db";
	
	/** database version
     * */
	public static final int DATABASE_VERSION = 1;
	
	/** table_homepage:imageId
     * */
    private static final String TAB_FIELD_IMAGE_ID = "imageId"; 
	
	/** table_homepage:createTime
     * */
	private static final String TAB_FIELD_CREATETIME = "createTime";
	
	/** table_homepage:createrId
     * */
	private static final String TAB_FIELD_CREATERID = "createrId";
	
	/** table_homepage:imageText
     * */
	private static final String TAB_FIELD_IMAGE_TEXT = "imageText";

	/** table_homepage:imageUrl
     * */
	private static final String TAB_FIELD_IMAGE_URL = "imageUrl";

    /** table_homepage:imageText_right
     * */
    private static final String TAB_FIELD_IMAGE_TEXT_RIGHT = "imageText_right";

    /** table_homepage:imageUrl_right
     * */
    private static final String TAB_FIELD_IMAGE_URL_RIGHT = "imageUrl_right";

	/** table_homepage:nickName
     * */
	private static final String TAB_FIELD_NICKNAME = "nickName";

    /** table_homepage:nickName_right
     * */
    private static final String TAB_FIELD_NICKNAME_RIGHT = "nickName_right";

	/** table_homepage:likedCount
     * */
	private static final String TAB_FIELD_LIKED_COUNT = "likedCount";
	
	/** table_homepage:dislikedCount
     * */
	private static final String TAB_FIELD_DISLIKED_COUNT = "dislikedCount";
	
	/** table_homepage:responseCount
     * */
	private static final String TAB_FIELD_RESPONSE_COUNT = "responseCount";

	/** singleton instance
     * */
	private static IxreRoDB mInstance = null;
	
	/** Constructor
	* @param	ctx	context
    */
	public IxreRoDB(Context ctx) {
		// A null cursor factory selects the default cursors, and the version passed here decides
		// whether onUpgrade runs on open.
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/** multi-thread single object using lock, get single instance
	* @param	context	context
    */
	public synchronized static IxreRoDB getInstance(Context context){
        // Only the first caller's context is used; later calls return the existing helper and
        // ignore their argument until releaseInstance clears it.
        if(mInstance == null)
           mInstance = new IxreRoDB(context);
        return mInstance;
    }

	/** multi-thread release instance, release db connection
    */
	public synchronized static void releaseInstance(){
        if(mInstance != null)
        	mInstance.close();
        	// This assignment runs whether or not an instance existed, so the next getInstance
        	// call always builds a fresh helper.
        	mInstance = null;
    }
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		/** create table ixrero homepage, this is a cache table for refresh data
		* id: primary key. it isn't memory database table
		*/
		String sql = "create table " + LConstant.TABLE_NAME_HOMEPAGE + " (id integer primary key autoincrement, "
				+ TAB_FIELD_IMAGE_ID  + " long, " + TAB_FIELD_IMAGE_TEXT  + " VARCHAR(52), " 
				+ TAB_FIELD_IMAGE_URL + " VARCHAR(500), " + TAB_FIELD_NICKNAME
                + " VARCHAR(12), " + TAB_FIELD_IMAGE_TEXT_RIGHT  + " VARCHAR(52), "
                + TAB_FIELD_IMAGE_URL_RIGHT + " VARCHAR(500), " + TAB_FIELD_NICKNAME_RIGHT
                + " VARCHAR(12), " + TAB_FIELD_LIKED_COUNT + " integer, "+ TAB_FIELD_DISLIKED_COUNT
                + " integer)";
		// SQLite types columns by affinity, so the VARCHAR lengths are declared but not enforced
		// as limits.
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 // Upgrading drops every cached row rather than migrating it, and onCreate then rebuilds
		 // the table with the current columns, so a schema change takes effect by raising
		 // DATABASE_VERSION.
		 String sql = "drop table if exists " + LConstant.TABLE_NAME_HOMEPAGE;
         db.execSQL(sql);
         onCreate(db);
	}
}
