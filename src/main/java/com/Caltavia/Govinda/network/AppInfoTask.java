/*
 * Sends one request carrying an app package name to AppConstants.insertUserDetailUrl off the UI
 * thread and hands the unwrapped response text to a ResultListener. doInBackground calls
 * executeRequest, which leaves its outcome in responseText and records exception text in errors.
 * onPostExecute passes responseText to onText whether or not it is empty, so a failed request
 * reaches the listener as an empty string. The listener field must be assigned before the task
 * executes.
 */
package com.Caltavia.Govinda.network;

import android.os.AsyncTask;

import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.listener.ResultListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Fetches info for one package and hands the cleaned text to listener.onText.
 */
public class AppInfoTask extends
        AsyncTask<Void, Void, String> {
    /**
     * Per task, so overlapping tasks keep their own responses.
     */
    InputStream responseStream = null;
    String responseText = "";
    /**
     * Not set by the constructor; callers assign it before execute.
     */
    public ResultListener listener = null;
    List<NameValuePair> params;
    StringBuilder errors = new StringBuilder();

    /**
     * Only the App_Package parameter is sent; there is no paging and no tag.
     */
    public AppInfoTask(String appPackage) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("App_Package", appPackage));
    }

    /**
     * Its return value is ignored; onPostExecute reads responseText directly.
     */
    private String executeRequest(String endpoint, String method,
                                  List<NameValuePair> params) {
        // Cleared so a failed request reports its errors.
        responseText = "";
        try {
            if (method.equals("POST")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(endpoint);
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
                httpPost.setEntity(entity);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                responseStream = httpEntity.getContent();
            } else if (method.equals("GET")) {
                try {


                    HttpParams connectionParams = new BasicHttpParams();
                    // Connect and read timeouts are both 60000 ms; the POST branch has no such
                    // settings.
                    HttpConnectionParams.setConnectionTimeout(connectionParams,
                            60000);
                    HttpConnectionParams.setSoTimeout(connectionParams, 60000);
                    HttpClient client = new DefaultHttpClient(
                            connectionParams);


                    // For GET, insertUserDetailUrl must already contain a "?".
                    endpoint += "&" + URLEncodedUtils
                            .format(params, "utf-8");

                    // Unlike the catalog search tasks, no request URL or status code is recorded
                    // here.
                    HttpGet httpGet = new HttpGet(endpoint);
                    HttpResponse httpResponse = client.execute(httpGet);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();

                } catch (Exception e) {
                    // Any GET failure, checked or not, is caught here; responseStream stays null,
                    // so the read below also fails.
                    e.printStackTrace();
                    try {
                        errors.append("Connection error:");
                        errors.append(e.toString());
                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }

                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errors.append(e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errors.append(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            errors.append(e.toString());
        }
        // Always attempted; with a null stream the reader throws, the catch appends it, and
        // responseText stays empty.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    responseStream, "UTF-8"));
            StringBuilder sBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sBuilder.append(line + "\n");
            }
            responseStream.close();
            // Lines are rejoined with "\n", matching the newline inside the wrapper pattern below.
            responseText = sBuilder.toString();
            // strip the XML string wrapper and unescape quotes and backslashes
            responseText = responseText.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<string xmlns=\"http://console.example/\">", "");
            responseText = responseText.replace("</string>", "");
            // The quote pass runs before the backslash pass. Example: after unwrapping, say \"hi\"
            // becomes say "hi", and a\\b then becomes a\b.
            responseText = responseText.replace("\\\"", "\"");
            responseText = responseText.replace("\\\\", "\\");
        } catch (Exception e) {
            e.printStackTrace();
            errors.append(e.toString());

        }

        return responseText;
    }

    @Override
    protected String doInBackground(Void... arg0) {

        executeRequest(AppConstants.insertUserDetailUrl,
                AppConstants.httpMethod, params);

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Called even for an empty responseText, so the listener gets no separate failure
            // signal.
            listener.onText(responseText);
        } catch (Exception e) {

            // If onText throws, it is called a second time with that exception's text.
            listener.onText(e.toString());
        }

    }


}
