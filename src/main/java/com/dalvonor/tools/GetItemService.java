/*
 * Loads a BaseTask class by its fully qualified name, creates it through its no-argument
 * constructor, gives it the caller's Context and Handler, and later starts it on demand through
 * execute.
 */
package com.dalvonor.tools;

import android.content.Context;
import android.os.Handler;

public class GetItemService {
	
	private BaseTask mAsyncTask = null;

	public GetItemService(String serviceName, Context context , Handler myHandler) {
		Class<BaseTask> clazz = null;
		try {
			clazz = (Class<BaseTask>) Class.forName(serviceName);
			mAsyncTask = clazz.newInstance();
			mAsyncTask.setContext(context);
			mAsyncTask.setHandler(myHandler);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}
	
	public void execute(Object... params){
		// If loading or construction failed, mAsyncTask stayed null and the call is skipped
		// without any error.
		if(mAsyncTask !=null)
			mAsyncTask.execute(params);
	}
}
