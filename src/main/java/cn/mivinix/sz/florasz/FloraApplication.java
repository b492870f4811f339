/*
 * Holds process-wide state for the app. It creates one database helper and one image-loader
 * configuration when the process starts, and it records the screen size. It also keeps a shared
 * plant list and user id that activities reach through getApplication(). onCreate must finish
 * before any screen reads the helper or the size fields.
 */
package cn.mivinix.sz.florasz;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.mivinix.sz.florasz.bean.PlantInfo;
import cn.mivinix.sz.florasz.database.DbHelperXX;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class FloraApplication extends Application {

	/**
	 * 480*640 comes to 307,200 pixels.
	 */
	public final static int MAX_SHITUPIXELS =480*640;//图片压缩的最大像素
	/**
	 * 1920*1080 comes to 2,073,600 pixels, a larger cap than MAX_SHITUPIXELS.
	 */
	public final static int MAX_NUMOFPIXELS =1920*1080;//图片压缩的最大像素
	protected DbHelperXX mDbHelperXX;//操作数据库的类

	private ArrayList<PlantInfo> curPlantList;

	
	public static final boolean DEBUG = true;
	
	public int mScreenWidth = 0;//窗口宽度
	public int mScreenHeight = 0;//窗口高度
	/**
	 * Starts at -1 and keeps that value until some caller assigns an id.
	 */
	public long gCurUserId  = -1;//全局用户ID

	public ArrayList<PlantInfo> getCurPlantList() {
		return curPlantList;
	}

	public void setCurPlantList(ArrayList<PlantInfo> curPlantList) {
		this.curPlantList = curPlantList;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {
		super.onCreate();
		// The helper is created before any activity runs, so getXGuideDbHelperXX hands every
		// caller this one shared instance.
		mDbHelperXX =  new DbHelperXX(this);

		initImageLoader(getApplicationContext());


		DisplayMetrics dm = getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
	}
	
	public DbHelperXX getXGuideDbHelperXX() {
		return mDbHelperXX;
	}

	/**
	 * Thread priority is Thread.NORM_PRIORITY - 2, which is 3. LIFO order loads the most recently
	 * requested image first, and disc-cache file names are MD5 hashes of the image URIs. This must
	 * run before ImageLoader.getInstance() is used to display anything.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static String strkey="PLACEHOLDER_KEY";
}
