/*
 * Runs one paged list request off the UI thread and reports the outcome to an ActorResultListener
 * on the UI thread. The constructor fixes the query parameters. doInBackground passes them, with
 * the caller's endpoint and AppConstants.httpMethod, to executeRequest. That method fills
 * responseText, errors and requestLog as side effects rather than returning them through the
 * AsyncTask result. onPostExecute then calls onSuccess when responseText is non-empty and onError
 * otherwise, passing back the constructor's tag so one listener can tell several tasks apart.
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

public class ActorListTask extends
        AsyncTask<Void, Void, String> {
    /**
     * Per task, so overlapping tasks keep their own responses.
     */
    private InputStream responseStream = null;
    /**
     * Stays empty unless the response body was read; onPostExecute treats an empty value as
     * failure.
     */
    private String responseText = "";
    private String endpoint = "";
    private int tag = 0;
    /**
     * Filled only on the GET path: name gets the full request URL and position the HTTP status
     * code, so a POST leaves it at its defaults.
     */
    private SelectedItem requestLog = new SelectedItem();
    public ActorResultListener listener = null;
    List<NameValuePair> params;
    /**
     * Collects the text of each exception caught in executeRequest, in order; the listener sees it
     * only through onError.
     */
    private StringBuilder errors = new StringBuilder();

    /**
     * offset pages the results, and the page size is always AppConstants.defaultPageSize. The listener
     * is set here rather than by assignment afterwards.
     */
    public ActorListTask(String endpoint, String offset, int tag, ActorResultListener listener) {

        // Parameters keep this order in the encoded query string or form body.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ActorType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("offset", offset));
        params.add(new BasicNameValuePair("limit", AppConstants.defaultPageSize));
        this.endpoint = endpoint;
        this.tag = tag;
        this.listener = listener;
    }

    /**
     * Its return value is ignored by doInBackground; the outcome is left in responseText, errors
     * and requestLog for onPostExecute to read.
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
                    // Connect and read timeouts are both 60000 ms, one minute each; the POST
                    // branch builds a client without these settings.
                    HttpConnectionParams.setConnectionTimeout(connectionParams,
                            60000);
                    HttpConnectionParams.setSoTimeout(connectionParams, 60000);
                    HttpClient client = new DefaultHttpClient(
                            connectionParams);


                    // Parameters are appended with "&", so endpoint must already contain a "?".
                    // Example: "base?x=1" with offset "20" becomes
                    // "base?x=1&ActorType=…&offset=20&limit=…", each value URL-encoded as UTF-8.
                    endpoint += "&" + URLEncodedUtils
                            .format(params, "utf-8");

                    // Set before execute, so onError still reports the URL if the request throws.
                    requestLog.setName(endpoint);
                    HttpGet httpGet = new HttpGet(endpoint);
                    HttpResponse httpResponse = client.execute(httpGet);
                    // The status is recorded but not checked, so a non-2xx response body still
                    // goes through the read below and can reach onSuccess.
                    int status_code = httpResponse.getStatusLine().getStatusCode();

                    requestLog.setPosition(status_code);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();

                } catch (Exception e) {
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
        // Runs even after a failed request: a null responseStream makes the reader throw, the
        // catch records it, and responseText stays empty.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    responseStream, "UTF-8"));
            StringBuilder sBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sBuilder.append(line + "\n");
            }
            responseStream.close();
            // Lines are rejoined with "\n" whatever terminator the server used, which is why the
            // wrapper pattern below matches on "\n".
            responseText = sBuilder.toString();

            // strip the XML string wrapper
            responseText = responseText.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<string xmlns=\"http://catalog.example/\">", "");
            responseText = responseText.replace("</string>", "");
        } catch (Exception e) {
            e.printStackTrace();
            errors.append(e.toString());

        }


        return responseText;
    }

    @Override
    protected String doInBackground(Void... arg0) {

        executeRequest(endpoint,
                AppConstants.httpMethod, params);

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {

            // A body that reads as empty text also goes to onError, possibly with an empty error
            // string.
            if (responseText.length() > 0) {
                listener.onSuccess(responseText, tag, requestLog);
            } else {
                listener.onError(errors.toString(), tag, requestLog);
            }
        } catch (Exception e) {
            // A listener that throws, or one left null, is only printed here and never propagates.
            e.printStackTrace();
        }
    }

    /**
     * tag echoes the constructor argument; selectedItem is the task's requestLog.
     */
    public interface ActorResultListener {
        public void onSuccess(String result, int tag, SelectedItem selectedItem);
        public void onError(String result,int tag, SelectedItem selectedItem);
    }
}
