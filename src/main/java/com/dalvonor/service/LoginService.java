/*
 * Logs a member in as a background task and reports the outcome through the inherited mHandler.
 * onPreExecute posts a start signal. doInBackground sends credentials, email, password, channel
 * and push fields from a RegisterReqItem to the LoginMember API method with HttpUtil and parses
 * the reply into a ResultItem held in the inherited items field. onPostExecute forwards the result
 * code, with items attached only on success.
 */
package com.dalvonor.service;

import android.os.Message;
import android.util.Log;

import com.dalvonor.entity.require.RegisterReqItem;
import com.dalvonor.entity.result.ResultItem;
import com.dalvonor.tools.BaseTask;
import com.dalvonor.tools.ConstantValues;
import com.dalvonor.tools.HttpUtil;
import com.dalvonor.tools.InternetException;
import com.dalvonor.tools.JsonParseException;
import com.dalvonor.tools.JsonUtil;

import java.util.HashMap;

public class LoginService extends BaseTask {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mHandler.sendEmptyMessage(ConstantValues.SERVICE_BAGIN);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        Message msg = Message.obtain();
        msg.arg1 = result;
        if (result == ConstantValues.RESULT_SUCCESS)
            msg.obj = items;
        mHandler.sendMessage(msg);
    }

    @Override
    protected Integer doInBackground(Object... params) {
        HashMap<String, String> postData = new HashMap<String, String>();
        // The login request reuses the RegisterReqItem type; params[0] must be one, or the cast
        // throws outside the try block.
        RegisterReqItem loginUser = (RegisterReqItem) params[0];
        postData.put("AppKey", loginUser.getAppKey());
        postData.put("AppSecret", loginUser.getAppScret());
        postData.put("Email", loginUser.getEmail());
        postData.put("Password", loginUser.getPassword());
        postData.put("channel", loginUser.getChannel());
        // Push id and push channel are sent with each login request.
        postData.put("Pushid", loginUser.getPushId());
        postData.put("Pushchannel", loginUser.getPushChannel());
        String retString = null; //返回结果
        int resultcode = ConstantValues.RESULT_SUCCESS;
        try {
            retString = HttpUtil.httpPost("https://m.api.example?method=LoginMember", null, postData);
            if (retString != null) {
                Log.d("response", "Service response:" + retString);
                items = JsonUtil.getItem(retString, ResultItem.class);
            } else {
                resultcode = ConstantValues.RESULT_EXCEPTION;
            }
        } catch (InternetException e) {
            e.printStackTrace();
            // Both caught exceptions map to one code, so arg1 does not say which one failed.
            resultcode = ConstantValues.RESULT_EXCEPTION;

        } catch (JsonParseException e1) {
            e1.printStackTrace();
            resultcode = ConstantValues.RESULT_EXCEPTION;
        }
        return resultcode;
    }
}
