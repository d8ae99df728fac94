package com.ixrero.util;

import android.os.Environment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class Name: LConstant
 */
public class LConstant {

	/** ixrero web url 
     * */
	public static final String IXRERO_URL = "http://www.movieportal.example/";
	
	/** ixrero_config file name
     * */
    public static final String CONFIG_FILENAME = "ixrero_config";
    
    /** login status
     * */
    public static final String LOGIN_STATUS = "login_status";
    
    /** login nick name
     * */
    public static final String LOGIN_NICKNAME = "login_nickname";
    
    /** login username
     * */
    public static final String LOGIN_USERNAME = "login_username";
    
    /** login userid
     * */
    public static final String LOGIN_USERID = "login_userid";
	
	/** handler message, pull to refresh source view
     * */
    public static final int MSG_PULL_TO_REFRESH = 0x0000;
	
	/** handler message, pull to load more source view
     * */
    public static final int MSG_PULL_TO_LOAD = 0x0001;
	
	/** handler message, version refresh info view
     * */
    public static final int MSG_VERSION_REFRESH = 0x0002;
    
    /** handler message, user login success
     * */
    public static final int MSG_USER_LOGIN = 0x0003;
    
    /** handler message, user register success
     * */
    public static final int MSG_USER_REGISTER = 0x0004;

    /** handler message, upload image success
     * */
    public static final int MSG_UPLOAD_IMAGE = 0x0005;

    /** handler message, post image info success
     * */
    public static final int MSG_POST_IMAGE_INFO = 0x0006;

    /** handler message, refresh ui
     * */
    public static final int  MSG_UI_REFRESH = 0x0007;

    /** handler message, movie favorite success
     * */
    public static final int  MSG_MOVIE_FAVORITE = 0x0008;

    /** handler message, movie frame like success
     * */
    public static final int  MSG_MOVIE_FRAME_LIKED = 0x0009;

    /** frame or movie like
     * */
    public static final int OPERATIONS_LIKED = 0x0000;

    /** frame or movie favorite
     * */
    public static final int OPERATIONS_FAVORITE = 0x0001;

    /** frame or movie report
     * */
    public static final int OPERATIONS_REPORT = 0x0002;
	
	/** default status code
     * */
    public static final int STATUS_CODE_DEFAULT = 0x0000;

	/** ok status code
     * */
    public static final int STATUS_CODE_OK = 0x0001;

	/** error status code
     * */
    public static final int STATUS_CODE_ERROR = 0x0002;
	
	/** default int value
     * */
    public static final int INVALID_VALUE = -999;
	
	/** default refresh interval time
     * */
    public static final int REFRESH_INTERVAL_TIME = 3000;
	
	/** table_homepage
     * */
    public static final String TABLE_NAME_HOMEPAGE = "table_homepage";
	
	/** main directory
     * */
	public static final String MAIN_DIR = Environment.getExternalStorageDirectory() + "/Android/data/com.ixrero/";
	
	/** image cache directory
     * */
	public static final String IMAGE_CACHE_DIR = MAIN_DIR + "cache/";

	/** standard image width
     * */
	public static final int IMAGE_STANDARD_WIDTH = 360;
	
	/** standard image height
     * */
	public static final int IMAGE_STANDARD_HEIGHT = 480;
    
    /** pull to view up scroll direction
     * */
    public static final int PULL_TO_UP = 0x0000;
    
    /** pull to view down scroll direction
     * */
    public static final int PULL_TO_DOWN = 0x0001;

    /** async thread pool
     * */
    public static ExecutorService exec = Executors.newFixedThreadPool(5);
}
