/*
 * Posts the four account fields of a CommonReqItem and parses the reply as a FriendListRetItem.
 * mHandler gets a SERVICE_BAGIN message from the pre-execute hook. It later gets one result
 * message with the status in arg1 and, only for RESULT_SUCCESS, the parsed item in obj.
 */
package com.dalvonor.service;

import android.os.Message;
import android.util.Log;

import com.dalvonor.entity.require.CommonReqItem;
import com.dalvonor.entity.result.FriendListRetItem;
import com.dalvonor.tools.BaseTask;
import com.dalvonor.tools.ConstantValues;
import com.dalvonor.tools.HttpUtil;
import com.dalvonor.tools.InternetException;
import com.dalvonor.tools.JsonParseException;
import com.dalvonor.tools.JsonUtil;

import java.util.HashMap;

public class GetFriendListService extends BaseTask {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mHandler.sendEmptyMessage(ConstantValues.SERVICE_BAGIN);
	}
	
	@Override
    protected void onPostExecute(Integer ret) {
		super.onPostExecute(ret);
		Message msg = Message.obtain();
		msg.arg1=ret;
		if(ret== ConstantValues.RESULT_SUCCESS){
			msg.obj=items;
		}
		mHandler.sendMessage(msg);
    }
	
	@Override
	protected Integer doInBackground(Object... req) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The cast requires req[0] to be a CommonReqItem; anything else throws outside the try and
		// yields no status code.
		CommonReqItem item = (CommonReqItem)req[0];
		map.put("AppKey", item.getAppKey());
		map.put("AppSecret", item.getAppScret());
		map.put("Email", item.getEmail());
		map.put("channel", item.getChannel());
		// 1 on success, 3 when the request or parsing fails
		int resultcode = ConstantValues.RESULT_SUCCESS;
		String rspStr = null;
		try {
			rspStr = HttpUtil.httpPost("https://m.service.example?method=MyFriendsList",
					null, map);
			// The reply string is logged in full before it is parsed into the inherited items
			// field that onPostExecute reads.
			if (rspStr != null) {
				Log.d("response", "Service response:" + rspStr);
				items = JsonUtil.getItem(rspStr, FriendListRetItem.class);
			} else {
				resultcode = ConstantValues.RESULT_EXCEPTION;
			}
		} catch (InternetException e) {
			e.printStackTrace();
			resultcode = ConstantValues.RESULT_EXCEPTION;
		} catch (JsonParseException e) {
			e.printStackTrace();
			resultcode = ConstantValues.RESULT_EXCEPTION;
		}
		return resultcode;
	}

}
