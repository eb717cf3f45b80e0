/*
 * Looks up a singer by name at AppConstants.singerDetailUrl off the UI thread and reports to the
 * nested ResultListener on the UI thread. The constructor fixes the parameters, doInBackground
 * hands them to executeRequest with AppConstants.httpMethod, and executeRequest leaves the
 * unwrapped body in responseText, exception text in errors and the GET URL and status in
 * requestLog. onPostExecute calls onSuccess for a non-empty responseText and onError otherwise.
 * The task takes no tag.
 */
package com.Caltavia.Govinda.network;

import android.os.AsyncTask;

import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.UtilClass.AppConstants;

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

public class SingerSearchTask extends
        AsyncTask<Void, Void, String> {
    /**
     * Per task, so overlapping tasks keep their own responses.
     */
    InputStream responseStream = null;
    String responseText = "";
    private SelectedItem requestLog = new SelectedItem();
    /**
     * Must be assigned before execute; the constructor does not set it.
     */
    public ResultListener listener = null;
    List<NameValuePair> params;
    /**
     * Each caught exception's text, in order; the listener sees it only through onError.
     */
    StringBuilder errors = new StringBuilder();

    /**
     * offset is fixed at "0" and limit comes from AppConstants.defaultLimit, so only the first
     * page is requested.
     */
    public SingerSearchTask(String searchTerm) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("singername", searchTerm));
        params.add(new BasicNameValuePair("offset", "0"));
        params.add(new BasicNameValuePair("limit", AppConstants.defaultLimit));
    }

    /**
     * The outcome is left in fields; doInBackground discards the return value.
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
                    // Both timeouts are 60000 ms; the POST client is built without them.
                    HttpConnectionParams.setConnectionTimeout(connectionParams,
                            60000);
                    HttpConnectionParams.setSoTimeout(connectionParams, 60000);
                    HttpClient client = new DefaultHttpClient(
                            connectionParams);


                    // singerDetailUrl must already contain a "?" for the GET form.
                    endpoint += "&" + URLEncodedUtils
                            .format(params, "utf-8");

                    // Set before execute so the URL is available to onError even if the request
                    // throws.
                    requestLog.setName(endpoint);
                    HttpGet httpGet = new HttpGet(endpoint);
                    HttpResponse httpResponse = client.execute(httpGet);
                    // Logged but not checked; a non-2xx body is still read and may be reported as
                    // success.
                    int status_code = httpResponse.getStatusLine().getStatusCode();

                    requestLog.setPosition(status_code);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();

                } catch (Exception e) {
                    // Any GET failure is recorded with a "Connection error:" prefix and leaves
                    // responseStream null.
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
        // Runs after a failure too: a null stream throws here, the catch records it, and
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
            // Lines are rejoined with "\n", which the wrapper pattern below relies on.
            responseText = sBuilder.toString();

            // strip the XML string wrapper
            responseText = responseText.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<string xmlns=\"http://catalog.example/\">", "");
            // If the wrapper differs in any character, its replace leaves it in place and the
            // listener receives it with the text.
            responseText = responseText.replace("</string>", "");
        } catch (Exception e) {
            e.printStackTrace();
            errors.append(e.toString());

        }

        return responseText;
    }

    @Override
    protected String doInBackground(Void... arg0) {

        executeRequest(AppConstants.singerDetailUrl,
                AppConstants.httpMethod, params);

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {

            if (responseText.length() > 0) {
                // requestCode is always 0 here since this task has no tag.
                listener.onSuccess(responseText, 0, requestLog);
            } else {
                listener.onError(errors.toString(), 0, requestLog);
            }
        } catch (Exception e) {
            // Listener exceptions, or a null listener, are only printed.
            e.printStackTrace();
        }
    }

    /**
     * requestCode is 0 for every callback from this task; requestLog carries the URL and status.
     */
    public interface ResultListener {

        public void onSuccess(String result, int requestCode, SelectedItem requestLog);

        public void onError(String result, int requestCode, SelectedItem requestLog);
    }
}
