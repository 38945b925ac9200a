/*
 * Declares an IntentService whose worker thread is named by TAG_STRING, with public action strings
 * for success, failure and exception outcomes; onBind returns null, so clients start it rather
 * than bind to it.
 */
package com.dalvonor.tools;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

public class BaseService extends IntentService {
	
	private static final String  TAG_STRING = "BaseService";
	public static final String  ACTION_SUCCESS = "com.my.ACTION_SUCCESS";
	public static final String  ACTION_FAIL = "com.my.ACTION_FAIL";
	public static final String  ACTION_EXCEPTION = "com.my.ACTION_EXCEPTION";	
	

	public BaseService() {
		super(TAG_STRING);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
	}

}
