/*
 * Posts a game-list request in the background and reports the outcome through the inherited
 * mHandler. onPreExecute sends a start signal. doInBackground turns an ExtraReqItem into form
 * fields, posts them with HttpUtil and parses the reply into a GameListRetItem held in the
 * inherited items field. onPostExecute sends the result code and attaches items only on success.
 */
package com.dalvonor.service;

import android.os.Message;
import android.util.Log;

import com.dalvonor.entity.require.ExtraReqItem;
import com.dalvonor.entity.result.GameListRetItem;
import com.dalvonor.tools.BaseTask;
import com.dalvonor.tools.ConstantValues;
import com.dalvonor.tools.HttpUtil;
import com.dalvonor.tools.InternetException;
import com.dalvonor.tools.JsonParseException;
import com.dalvonor.tools.JsonUtil;

import java.util.HashMap;

public class GetGameListService extends BaseTask {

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
        // On failure obj stays null, so a handler has to check arg1 before reading obj.
        if (result == ConstantValues.RESULT_SUCCESS)
            msg.obj = items;
        mHandler.sendMessage(msg);
    }

    @Override
    protected Integer doInBackground(Object... params) {

        HashMap<String, String> postData = new HashMap<String, String>();
        // params[0] must be an ExtraReqItem; a missing or wrong-typed argument throws an exception
        // that neither catch below handles.
        ExtraReqItem requestInfo = (ExtraReqItem) params[0];
        postData.put("AppKey", requestInfo.getAppKey());
        postData.put("AppSecret", requestInfo.getAppScret());
        postData.put("Email", requestInfo.getEmail());
        postData.put("channel", requestInfo.getChannel());
        postData.put("Date", requestInfo.getExtraParam());

        String retString = null;
        int resultcode = ConstantValues.RESULT_SUCCESS;
        try {
            retString = HttpUtil.httpPost("https://m.api.example?method=GetGameList", null, postData);

            if (retString != null) {
                Log.d("response", "Service response:" + retString);
                items = JsonUtil.getItem(retString, GameListRetItem.class);
            } else {
                // A null body is treated like a network or parse error, so the success code
                // survives only when a body arrives and parses.
                resultcode = ConstantValues.RESULT_EXCEPTION;
            }
        } catch (InternetException e) {
            e.printStackTrace();
            resultcode = ConstantValues.RESULT_EXCEPTION;

        } catch (JsonParseException e1) {
            e1.printStackTrace();
            resultcode = ConstantValues.RESULT_EXCEPTION;
        }
        return resultcode;
    }
}
