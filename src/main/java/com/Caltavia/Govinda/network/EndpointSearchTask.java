/*
 * Runs one search request against a caller-supplied URL off the UI thread and reports through the
 * nested ResultListener on the UI thread. The constructor stores the URL and builds five
 * parameters. doInBackground hands them, with AppConstants.httpMethod, to executeRequest, which
 * records the GET URL and status in requestLog, gathers exception text in errors and leaves the
 * decoded body in responseText. onPostExecute then calls onSuccess if responseText is non-empty
 * and onError otherwise, echoing the tag. The body is expected as a quoted string with escaped
 * quotes and backslashes, and executeRequest unwraps it.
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

/**
 * Same flow as MovieSearchTask, except the URL is supplied per task through the endpoint
 * argument instead of a fixed constant.
 */
public class EndpointSearchTask extends
        AsyncTask<Void, Void, String> {
    /**
     * Per task, so overlapping tasks keep their own responses.
     */
    InputStream responseStream = null;
    String responseText = "";
    /**
     * GET only: name receives the final URL and position the HTTP status.
     */
    private SelectedItem requestLog = new SelectedItem();
    public ResultListener listener = null;
    /**
     * Returned unchanged to the listener as requestCode so callers can match responses to
     * requests.
     */
    private int tag;
    String endpoint = "";
    List<NameValuePair> params;
    /**
     * Exception text in catch order; delivered only through onError.
     */
    StringBuilder errors = new StringBuilder();

    /**
     * endpoint is used as the request URL. For GET it must already contain a "?" because
     * parameters are appended with "&".
     */
    public EndpointSearchTask(String searchTerm, String endpoint, String limit, String offset, int tag) {
        // MovieType and Language come from AppConstants, so only searchTerm, limit and offset vary
        // per task.
        this.tag = tag;
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("searchTerm", searchTerm));
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit", limit));
        params.add(new BasicNameValuePair("Offset", offset));
        this.endpoint = endpoint;
    }

    /**
     * The endpoint parameter shadows the field; the GET branch extends this local copy, so the
     * field keeps the URL without parameters.
     */
    private String executeRequest(String endpoint, String method,
                                  List<NameValuePair> params) {
        // Cleared so a failed request reports its errors.
        responseText = "";
        try {
            // Only "POST" and "GET" issue a request; other methods leave responseStream null, and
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
                    // Both timeouts are 60000 ms; the POST client keeps library defaults.
                    HttpConnectionParams.setConnectionTimeout(connectionParams,
                            60000);
                    HttpConnectionParams.setSoTimeout(connectionParams, 60000);
                    HttpClient client = new DefaultHttpClient(
                            connectionParams);


                    // Example: "base?a=1" with searchTerm "x y" becomes
                    // "base?a=1&searchTerm=x+y&MovieType=…", each value UTF-8 form-encoded.
                    endpoint += "&" + URLEncodedUtils
                            .format(params, "utf-8");

                    // Set before execute, so the URL reaches onError even when the call throws.
                    requestLog.setName(endpoint);
                    HttpGet httpGet = new HttpGet(endpoint);
                    HttpResponse httpResponse = client.execute(httpGet);
                    // Recorded without being checked; an error page still goes on to be read and
                    // can be reported as success.
                    int status_code = httpResponse.getStatusLine().getStatusCode();

                    requestLog.setPosition(status_code);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    responseStream = httpEntity.getContent();
                } catch (Exception e) {
                    // Any GET exception is recorded with a "Connection error:" prefix and leaves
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
        // Runs after failures too; a null stream throws here, is appended to errors and keeps
        // responseText empty.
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
            // Worked trace: the single line "a\"b" is read as 7 characters with the added "\n";
            // substring(1, 5) drops the opening quote and the closing quote plus newline, leaving
            // a\"b, and this replace gives a"b.
            responseText = responseText.replace("\\\"", "\"");
            responseText = responseText.replace("\\\\", "\\");
        } catch (Exception e) {
            // If the substring throws because the read text has fewer than three characters,
            // responseText keeps the unstripped text assigned above, and it counts as success if
            // non-empty.
            e.printStackTrace();
            errors.append(e.toString());

        }

        return responseText;
    }

    @Override
    protected String doInBackground(Void... arg0) {

        // Uses the endpoint field set in the constructor.
        executeRequest(endpoint,
                AppConstants.httpMethod, params);

        // The AsyncTask result is unused; onPostExecute reads fields.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {

            // An empty decoded body also goes to onError, possibly with an empty error string.
            if (responseText.length() > 0) {
                listener.onSuccess(responseText, tag, requestLog);
            } else {
                listener.onError(errors.toString(), tag, requestLog);
            }
        } catch (Exception e) {
            // Exceptions from the listener, or a null listener, are only printed.
            e.printStackTrace();
        }
    }

    /**
     * requestCode is the constructor's tag; requestLog is the task's request record.
     */
    public interface ResultListener {

        public void onSuccess(String result, int requestCode, SelectedItem requestLog);

        public void onError(String result, int requestCode, SelectedItem requestLog);
    }
}
