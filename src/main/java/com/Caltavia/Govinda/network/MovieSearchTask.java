/*
 * Searches by name at the fixed AppConstants.movieByNameUrl off the UI thread and reports to the
 * nested ResultListener on the UI thread. The constructor builds the five request parameters, and
 * doInBackground passes them to executeRequest with AppConstants.httpMethod. executeRequest sends
 * the request, records the GET URL and status in requestLog, appends exception text to errors and
 * leaves the unquoted, unescaped body in responseText. onPostExecute picks onSuccess or onError by
 * whether responseText is empty, passing the tag back.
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

public class MovieSearchTask extends
        AsyncTask<Void, Void, String> {
    /**
     * Per task, so overlapping tasks keep their own stream and text.
     */
    InputStream responseStream = null;
    String responseText = "";
    /**
     * Filled on the GET path only: the full URL as name and the HTTP status as position.
     */
    private SelectedItem requestLog = new SelectedItem();
    public ResultListener listener = null;
    /**
     * The -1 initializer is always replaced, since the only constructor assigns tag.
     */
    int tag = -1;
    List<NameValuePair> params;
    /**
     * Receives each caught exception's text; passed to onError when responseText is empty.
     */
    StringBuilder errors = new StringBuilder();

    /**
     * limit and offset are passed through as strings; MovieType and Language come from
     * AppConstants.
     */
    public MovieSearchTask(String searchTerm, String limit, String offset, int tag) {
        this.tag = tag;
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("searchTerm", searchTerm));
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit",limit));
        params.add(new BasicNameValuePair("Offset",offset));
    }

    /**
     * The result is left in fields; doInBackground ignores the return value.
     */
    private String executeRequest(String endpoint, String method,
                                  List<NameValuePair> params) {
        // Cleared first so a failed request reports its errors.
        responseText = "";
        try {
            // Only "POST" and "GET" send anything. Any other method leaves responseStream null, and
            // the read below fails into errors.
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
                    // 60000 ms for both connecting and reading; the POST branch uses client
                    // defaults.
                    HttpConnectionParams.setConnectionTimeout(connectionParams,
                            60000);
                    HttpConnectionParams.setSoTimeout(connectionParams, 60000);
                    HttpClient client = new DefaultHttpClient(
                            connectionParams);


                    // URL must already include "?"; for example "base?k=v" becomes
                    // "base?k=v&searchTerm=…&MovieType=…&Language=…&limit=…&Offset=…".
                    endpoint += "&" + URLEncodedUtils
                            .format(params, "utf-8");

                    // Recorded before execute, so a failing request still reports its URL.
                    requestLog.setName(endpoint);
                    HttpGet httpGet = new HttpGet(endpoint);
                    HttpResponse httpResponse = client.execute(httpGet);
                    // The status is logged but not tested, so any body the server returns is read
                    // and decoded.
                    int status_code = httpResponse.getStatusLine().getStatusCode();

                    requestLog.setPosition(status_code);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();
                } catch (Exception e) {
                    // Catches everything from the GET path with a "Connection error:" prefix;
                    // responseStream is left null.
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
        // Attempted even after a failure; a null stream throws here, the catch records it, and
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
            responseText = sBuilder.toString();
            // strip the enclosing quotes and unescape quotes and backslashes
            responseText = responseText.substring(1, responseText.length() - 2);
            // Example: the line "x\"y" plus its added "\n" is cut by substring(1, length − 2) to
            // x\"y, then this replace gives x"y. If that substring throws on text under three
            // characters, responseText keeps the raw text.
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

        // The result is read from responseText in onPostExecute, not from this return value.
        executeRequest(AppConstants.movieByNameUrl,
                AppConstants.httpMethod, params);

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {

            // An empty decoded body is treated as failure too, possibly with an empty error
            // string.
            if (responseText.length() > 0) {
                listener.onSuccess(responseText, tag, requestLog);
            } else {
                listener.onError(errors.toString(), tag, requestLog);
            }
        } catch (Exception e) {
            // Listener exceptions, or a null listener, are printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * tag is the constructor's value; requestLog is the task's request record.
     */
    public interface ResultListener {

        public void onSuccess(String result, int tag, SelectedItem requestLog);

        public void onError(String result, int tag, SelectedItem requestLog);
    }
}
