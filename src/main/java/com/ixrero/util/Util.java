/*
 * Gathers static helpers used across the app, most of them stateless wrappers around preferences,
 * package info, screen metrics, URLs, file sizes, MD5 and text filtering. The image loader and its
 * display options are lazily created, synchronized singletons, and the loader writes its disk
 * cache under LConstant.IMAGE_CACHE_DIR. An in-memory list records which frame or movie operations
 * were performed, keyed by operation and type prefixes. That list lasts only as long as the
 * process.
 */
package com.ixrero.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.ixrero.R;
import com.nostra13.universalimageloader.cache.disc.impl.FileCountLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Name: Util
 * 整个工程的公共方法均封装于此
 */
public class Util {

    /**
     * Indexed directly by getIxreRoTag, so valid tag codes run from 0 through 13.
     */
    private static final String[] movieTags = {"爱情", "喜剧", "动画", "科幻", "动作", "青春", "文艺","励志",
                                                "战争", "魔幻", "暴力", "犯罪", "悬疑", "恐怖"};
    private static DisplayImageOptions imageOptions = null;
    /**
     * Indexed by optId in the same order as LConstant.OPERATIONS_LIKED, OPERATIONS_FAVORITE and
     * OPERATIONS_REPORT (0, 1, 2).
     */
    private static String[] optPrefix = {"liked_", "_favorite", "report_"};
    /**
     * Indexed by typeId: 0 for frame, 1 for movie.
     */
    private static String[] typePrefix = {"frame_", "movie_"};
    /**
     * Process-wide list of operation keys; it only grows, may hold duplicates, and is searched
     * linearly.
     */
    private static List<String> operationsCache = new ArrayList<String>();
	
	/** membership attribute check login status
     * */
	public static boolean isUserLogin(Context context) {
		SharedPreferences settings = context.getSharedPreferences(LConstant.CONFIG_FILENAME, Context.MODE_PRIVATE);
		// Defaults to false when the key has never been written.
		return settings.getBoolean(LConstant.LOGIN_STATUS, false);
	}
	
	/** Util attribute get ixrero version name
     * */
	public static String getVersionName(Context context) {
		// Stays empty when the package lookup throws, so callers get an empty string rather than
		// an exception.
		String version = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = packInfo.versionName;
		} catch (Exception e) {

		}
		return version;
	}
	
	/** Util attribute get screen width
     * */
	public static int getScreenWidth(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	/** Util attribute get screen height
     * */
	public static int getScreenHeight(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
		return dm.heightPixels;
	}
	
	/** Util attribute create image url(get thumbnail)
     * */
	public static String createImageUrl(String imageUrl, int width)
	{
		// For example, "img.jpg" with width 360 gives "img.jpg?imageView2/2/w/360"; the suffix is
		// appended unconditionally.
		return imageUrl + "?imageView2/2/w/" + width;
	}
	
	/** Util attribute get movie tag
     * */
	public static String getIxreRoTag(int tagCode)
	{
		// A code outside 0..13 throws ArrayIndexOutOfBoundsException.
		return movieTags[tagCode];
	}
	
	/** Util attribute get directory size, use for cache size
     * */
	public static long getDirSize(File dir) throws Exception { 
        // Null or a plain file counts as size 0.
        if (dir == null) { 
            return 0; 
        } 
        if (!dir.isDirectory()) { 
            return 0; 
        } 
        long dirSize = 0; 
        File[] files = dir.listFiles(); 
        // Sums file lengths and recurses into subdirectories, so nested cache folders are
        // included.
        for (File file : files) { 
            if (file.isFile()) { 
                dirSize += file.length(); 
            } else if (file.isDirectory()) { 
                dirSize += getDirSize(file); // 递归调用继续统计 
            } 
        } 
        return dirSize; 
    } 
	
	/** Util attribute get format file size, use for cache size
     * */
	public static String formatFileSize(long fileS) {
		// "#.00" always prints two decimals, so 1536 bytes becomes 1536 / 1024 = 1.5 and prints
		// "1.50KB", while 500 prints "500.00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Zero or negative sizes print as "0KB" without going through the formatter.
		if (fileS < 1) {
			fileSizeString = "0KB";
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
	
	/** Util attribute get image options instance
     * */
	public synchronized static DisplayImageOptions getImageOptionsInstance(){
		// Built once and shared; synchronized so two threads cannot each build a separate copy.
		if (imageOptions == null) {
			// Loading, empty-URI and failure states all show the same default background drawable.
			imageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_bg_img) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(R.drawable.default_bg_img) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.default_bg_img) // 设置图片加载或解码过程中发生错误显示的图片
					.cacheInMemory(true) // Allows to cache image in memory
											// 设置下载的图片是否缓存在内存中
					.cacheOnDisc(true) // Allows to cache image on disc 设置下载的图片是否缓存在SD卡中
					.imageScaleType(ImageScaleType.EXACTLY) // 设置图片的缩放方式
					.bitmapConfig(Bitmap.Config.ARGB_8888) // default 设置图片的解码类型
					.resetViewBeforeLoading(false) // default 恢复view
					.considerExifParams(true) // 根据图片的EXIF信息调整方向
					.build();
		}
		return imageOptions;
	}
	
	/** Util attribute get image loader instance
     * */
	public synchronized static ImageLoader getImageLoaderInstance(Context context){
		// 获取到图片加载实例
				ImageLoader imageLoader = ImageLoader.getInstance();
				// 初始化配置（使用缓存类型，图片的下载路径，以及一些网络设置等）
				if (!imageLoader.isInited()) {
					// 初始化图片缓存路径
					File cacheDir = new File(LConstant.IMAGE_CACHE_DIR);
					// The disk cache needs the directory before the loader is configured, and
					// mkdirs also creates any missing parent folders under MAIN_DIR.
					if (!cacheDir.exists() || !cacheDir.isDirectory()) {
						cacheDir.mkdirs();
					}
					// 配置ImageLoader
					ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
							context)
							.threadPriority(Thread.NORM_PRIORITY - 2)
							.discCacheExtraOptions(
									context.getResources().getDisplayMetrics().widthPixels,
                                    context.getResources().getDisplayMetrics().heightPixels,
									Bitmap.CompressFormat.JPEG, 100, null)
							.threadPoolSize(3)
					        .discCache(new FileCountLimitedDiscCache(cacheDir, 300))
							.denyCacheImageMultipleSizesInMemory()
							.discCacheFileNameGenerator(new Md5FileNameGenerator())
							.tasksProcessingOrder(QueueProcessingType.LIFO)
							.memoryCache(new UsingFreqLimitedMemoryCache(4*1024*1024))
							.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
							.imageDownloader(new BaseImageDownloader(context))
							.build();
					// init runs only while the shared loader is uninitialized, so the first call's
					// configuration stays in force and later contexts are ignored. The disk cache
					// holds at most 300 files and the memory cache 4*1024*1024 bytes, with three
					// download threads serving the newest request first (LIFO).
					imageLoader.init(configuration);
				}
		return imageLoader;
	}
	
	/**Util attribute get Md5 hex string
     * */
	public static String getMD5(String info){
		String ret = "";
        try
        {
	        // Digests the UTF-8 bytes of info; each of the 16 digest bytes becomes two hex digits,
	        // giving a 32-character string.
	        MessageDigest md5 = MessageDigest.getInstance("MD5");  
	        md5.update(info.getBytes("UTF-8"));
	        byte[] encryption = md5.digest();
	       
	        StringBuffer strBuf = new StringBuffer();
	        for (int i = 0; i < encryption.length; i++) {
	            // toHexString drops leading zeros, so a byte of 0x0a yields "a" and gets a "0"
	            // prefix to stay two characters.
	            if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
	                strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
	            } else {
	                strBuf.append(Integer.toHexString(0xff & encryption[i]));
	            }
	        }
	        ret = strBuf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
        }catch (UnsupportedEncodingException e1)
        {
        }
		// Returns an empty string if MD5 or UTF-8 is unavailable.
		return ret;
	}
	
	/**Util attribute extract image file name from image url
     * */
	public static String extractImageFileName(String imageUrl){
		// Keeps everything from index 24 on; a string shorter than 24 characters throws
		// StringIndexOutOfBoundsException.
		return imageUrl.substring(24);
	}
	
	/** utf-8 filter emoji and others 特殊符号
     * */
	private static boolean isNotEmojiCharacter(char codePoint) {
		// Accepts 0, tab, line feed, carriage return and the ranges 0x20-0xD7FF and 0xE000-0xFFFD.
		// Surrogate halves (0xD800-0xDFFF), other control characters, and 0xFFFE and 0xFFFF are
		// rejected.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}
	
	/** utf-8 filter emoji and others 特殊符号
     * */	
	public static String filterEmoji(String source) {
		int len = source.length();
		StringBuilder buf = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			// Works on UTF-16 units, so a character outside the Basic Multilingual Plane arrives
			// as a surrogate pair and fails the check.
			char codePoint = source.charAt(i);
			if (isNotEmojiCharacter(codePoint)) {
				buf.append(codePoint);
			} else {
				// Skipping the low surrogate after a high one turns the whole pair into a single
				// U+263A. A lone surrogate or a rejected control character is also replaced by one
				// U+263A.
				if (Character.isHighSurrogate(codePoint)) {
					i++;
				}
				buf.append("\u263a");
			}
		}

		return buf.toString();
	}

    /** add cache to list(frame or movie operations: liked favorites report)
     * */
    public static void addCacheIdList(Long cacheId, int optId, int typeId) {
        // The key joins the operation prefix, type prefix and id: optId 0, typeId 0 and id 42 give
        // "liked_frame_42", while optId 1, typeId 1 and id 7 give "_favoritemovie_7". Out-of-range
        // indices throw.
        operationsCache.add(optPrefix[optId] + typePrefix[typeId] + cacheId);
    }

    /** check whether a frame or movie operation is cached
     * */
    public static boolean IsOperations(Long cacheId, int optId, int typeId) {
        // Builds the same key as addCacheIdList, so a lookup matches only when optId, typeId and
        // id are all identical to an earlier add.
        return operationsCache.contains(optPrefix[optId] + typePrefix[typeId] + cacheId);
    }
}
