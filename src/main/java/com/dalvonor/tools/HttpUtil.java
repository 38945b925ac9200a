/*
 * Provides blocking HTTP helpers for GET, multipart POST, file download and multipart upload, plus
 * a network check. Each request builds a fresh DefaultHttpClient from setHttpParams, adds optional
 * headers and body parts through the private helpers, and shuts the client down in finally. A 200
 * response yields the body, and any other status yields null. Any thrown failure is rethrown
 * wrapped in InternetException, so callers must handle both null and the exception. Because the
 * calls block, they must run off the main thread, as MyTask does in doInBackground.
 */
package com.dalvonor.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    private final static String TAG = "HttpUtil";

    public static String httpGet(String url) throws InternetException {
        return httpGet(url, null);
    }

    /**
     * With a null headers map, no extra headers are added. The body is read as text, and carriage
     * returns are stripped, so "a\r\nb" comes back as "a\nb".
     */
    public static String httpGet(String url, Map<String, String> headers) throws InternetException {
        String result = null;
        HttpParams params = setHttpParams();
        DefaultHttpClient client = new DefaultHttpClient(params);
        HttpGet httpGet = new HttpGet(url);
        if (headers != null) {
            addHeaders(headers, httpGet);
        }
        try {
            HttpResponse httpResponse = client.execute(httpGet);
            int retCode = httpResponse.getStatusLine().getStatusCode();
            Log.d(TAG, "the response code is [" + retCode + "] for [" + url + "]");
            if (HttpStatus.SC_OK == retCode) {
                result = EntityUtils.toString(httpResponse.getEntity());
                result = result.replaceAll("\r", "");
            } else {
                result = null;
            }
        } catch (Exception e) {
            throw new InternetException(e);
        } finally {
            // Runs on success, on non-200 responses and on exceptions alike. The entity has
            // already been read into a String, so closing the connection here loses nothing.
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    public static String httpPost(String url) throws InternetException {
        return httpPost(url, null, null);
    }

    /**
     * The form fields go as multipart text parts, not as URL-encoded pairs. With a null datas map,
     * the request has no body at all.
     */
    public static String httpPost(String url, Map<String, String> headers, Map<String, String> datas) throws InternetException {
        String result = null;
        HttpParams params = setHttpParams();
        DefaultHttpClient client = new DefaultHttpClient(params);
        HttpPost httpPost = new HttpPost(url);
        if (headers != null) {
            addHeaders(headers, httpPost);
        }
        if (datas != null) {
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            addStringPart(datas, multipartEntityBuilder);
            HttpEntity entity = multipartEntityBuilder.build();
            httpPost.setEntity(entity);
        }

        try {
            HttpResponse httpResponse = client.execute(httpPost);
            int retCode = httpResponse.getStatusLine().getStatusCode();
            Log.d(TAG, "the response code is [" + retCode + "] for [" + url + "]");
            if (HttpStatus.SC_OK == retCode) {
                result = EntityUtils.toString(httpResponse.getEntity());
                result = result.replaceAll("\r", "");
            } else {
                result = null;
            }
        } catch (Exception e) {
            throw new InternetException(e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    public static InputStream httpGetFile(String url) throws InternetException {
        return httpGetFile(url, null);
    }

    /**
     * The method returns null for any non-200 status. The stream it returns is in memory, so the
     * caller may read it after the connection has been closed.
     */
    public static InputStream httpGetFile(String url, Map<String, String> headers) throws InternetException {
        InputStream in = null;
        HttpParams params = setHttpParams();
        DefaultHttpClient client = new DefaultHttpClient(params);
        HttpGet httpGet = new HttpGet(url);
        if (headers != null) {
            addHeaders(headers, httpGet);
        }
        try {
            HttpResponse httpResponse = client.execute(httpGet);
            int retCode = httpResponse.getStatusLine().getStatusCode();
            Log.d(TAG, "the response code is [" + retCode + "] for [" + url + "]");
            if (HttpStatus.SC_OK == retCode) {
                // buffer the body, the connection is shut down before the caller reads it
                in = new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
            }
        } catch (Exception e) {
            throw new InternetException(e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return in;
    }

    /**
     * The map is passed as the files argument, so each key is a part name and each value is a file
     * path. No headers or text fields are sent.
     */
    public static String httpPostWithImageFile(String url, Map<String, String> imageFileName) throws InternetException {
        return httpPostWithImageFile(url, null, null, imageFileName);
    }

    public static String httpPostWithImageFile(String url, Map<String, String> headers, Map<String, String> datas,
                                               Map<String, String> files) throws InternetException {
        String result = null;
        HttpParams params = setHttpParams();
        DefaultHttpClient client = new DefaultHttpClient(params);
        HttpPost httpPost = new HttpPost(url);
        if (headers != null) {
            addHeaders(headers, httpPost);
        }
        // A body is attached only when at least one map is non-null. Text parts are added before
        // file parts in the multipart entity.
        if (datas != null || files != null) {
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            if (datas != null) {
                addStringPart(datas, multipartEntityBuilder);
            }
            if (files != null) {
                addFilesPart(files, multipartEntityBuilder);
            }
            HttpEntity mpEntity = multipartEntityBuilder.build();
            httpPost.setEntity(mpEntity);
        }
        try {
            HttpResponse httpResponse = client.execute(httpPost);
            int retCode = httpResponse.getStatusLine().getStatusCode();
            Log.d(TAG, "the response code is [" + retCode + "] for [" + url + "]");
            if (HttpStatus.SC_OK == retCode) {
                result = EntityUtils.toString(httpResponse.getEntity());
                result = result.replaceAll("\r", "");
            } else {
                result = null;
            }
        } catch (Exception e) {
            throw new InternetException(e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Returns false while the device is roaming, even if the network is connected. It also returns
     * false when there is no active network.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (null != networkInfo && !networkInfo.isRoaming()) {
            return networkInfo.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Sets a 20000 ms (20 s) connect timeout and the same read timeout, an 8192-byte socket buffer
     * and a UTF-8 content charset, and it allows redirects. Every request method uses these
     * settings.
     */
    private static HttpParams setHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, true);
        return params;
    }

    private static void addHeaders(Map<String, String> headers, HttpRequestBase httpRequestBase) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            httpRequestBase.addHeader(entry.getKey(), entry.getValue());
            // Logs header values in full.
            Log.d(TAG, "Header Key:[" + entry.getKey() + "] Value:[" + entry.getValue() + "]");
        }
    }

    private static void addStringPart(Map<String, String> datas, MultipartEntityBuilder multipartEntityBuilder) {
        for (Map.Entry<String, String> entry : datas.entrySet()) {
            multipartEntityBuilder.addTextBody(entry.getKey(), entry.getValue());
            // Logs only the field names, not their values.
            Log.d(TAG, "data Key:[" + entry.getKey() + "]");
        }
    }

    private static void addFilesPart(Map<String, String> files, MultipartEntityBuilder multipartEntityBuilder) {
        for (Map.Entry<String, String> entry : files.entrySet()) {
            // The value is treated as a path on the device. The file's bytes are read only when
            // the request body is sent, not when this part is added.
            File fileContent = new File(entry.getValue());
            multipartEntityBuilder.addBinaryBody(entry.getKey(), fileContent);
        }
    }
}
