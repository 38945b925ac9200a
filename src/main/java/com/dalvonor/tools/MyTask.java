/*
 * Posts one form map to a fixed URL off the main thread, parses the JSON reply into clazz with
 * JsonUtil, and reports to a Handler. Before the work it sends an empty SERVICE_BAGIN message, and
 * afterwards it sends one message whose arg1 holds the result code and whose obj holds the parsed
 * item on success. The handler must be set before execute, because onPreExecute uses it at once.
 */
package com.dalvonor.tools;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Map;

public class MyTask<T> extends AsyncTask<Map<String, String>, Integer, Integer> {

    private Handler mHandler;
    private Class<T> clazz;
    private Object items = null;
    private String urlString;

    public MyTask(Handler mHandler, Class<T> clazz, String urlString) {
        this.mHandler = mHandler;
        this.clazz = clazz;
        this.urlString = urlString;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mHandler.sendEmptyMessage(ConstantValues.SERVICE_BAGIN);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The message has no target or what value set, so it goes to mHandler with what equal to
        // 0. That is how it differs from the SERVICE_BAGIN start message.
        Message msg = Message.obtain();
        msg.arg1 = result;
        // Written on the worker thread in doInBackground, items is read here only after that
        // method has returned. This lets it be passed on without extra locking.
        if (result == ConstantValues.RESULT_SUCCESS) {
            msg.obj = items;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    protected Integer doInBackground(Map<String, String>... params) {
        String retString = null;
        int resultCode = ConstantValues.RESULT_SUCCESS;
        try {
            // Only the first map is sent, and any further maps are ignored.
            retString = HttpUtil.httpPost(urlString, null, params[0]);
            if (retString != null) {
                Log.d("response", "Service response:" + retString);
                items = JsonUtil.getItem(retString, clazz);
            }else{
                // A non-200 reply makes httpPost return null, so it is reported the same way as a
                // network or parse failure.
                resultCode = ConstantValues.RESULT_EXCEPTION;
            }
        } catch (InternetException e) {
            e.printStackTrace();
            resultCode = ConstantValues.RESULT_EXCEPTION;
        } catch (JsonParseException e) {
            e.printStackTrace();
            resultCode = ConstantValues.RESULT_EXCEPTION;
        }

        return resultCode;
    }

    /**
     * Replacing the handler after execute changes which handler receives the final result message.
     */
    public void setHandler(Handler myHandler) {
        this.mHandler = myHandler;
    }
}
