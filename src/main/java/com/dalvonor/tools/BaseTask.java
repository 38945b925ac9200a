/*
 * Base AsyncTask that GetItemService creates by reflection and then wires with a Context and a
 * Handler through these setters before it calls execute.
 */
package com.dalvonor.tools;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

public class BaseTask extends AsyncTask<Object, Integer, Integer> {
	
	protected Handler mHandler;
	protected Context mContext;
	protected Object items = null;

	public void setContext(Context context){
		mContext = context;
	}
	public void setHandler(Handler myHandler){
		mHandler = myHandler;
	}
	@Override
	protected Integer doInBackground(Object... params) {
		return null;
	}
	
	

}
