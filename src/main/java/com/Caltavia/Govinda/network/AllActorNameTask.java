/*
 * Runs one HTTP request on an AsyncTask worker thread and hands the unwrapped response text, or
 * the collected error messages, to a listener on the UI thread. doInBackground goes through
 * fetchInBackground to sendRequest, which fills the responseText, errors and log fields.
 * onPostExecute then goes through deliverResult, which reads those same fields rather than the
 * null result value. The listener must be set before the task finishes, and the callback chosen
 * depends only on whether responseText ended up non-empty.
 */
package com.Caltavia.Govinda.network;

import android.os.AsyncTask;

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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.UtilClass.AppConstants;

/**
 * Same request flow as CategoryListTask, but the caller supplies the URL, the parameters and an id
 * that is passed back in each callback.
 */
public class AllActorNameTask extends AsyncTask<Void, Integer, String>
{
    private String tag = "_AllActorNameServiceTask_";
    int requestId;
    String url;
    /**
     * Sent as a form-encoded body for POST, or appended to the query string for GET.
     */
    ArrayList<NameValuePair> params;
    /**
     * Per task, so overlapping requests keep their own responses.
     */
    InputStream inputStream = null;
    String responseText = "";
    /**
     * Filled only on the GET path: setName gets the full request URL and setPosition gets the HTTP
     * status code, then the object goes to whichever callback runs.
     */
    private SelectedItem log = new SelectedItem();
    /**
     * Must be assigned before the task completes; if it is still null, the callback call throws
     * and deliverResult's catch only prints the stack trace.
     */
    public ActorNameCallback listener = null;

    /**
     * Accumulates the text of every exception caught while requesting and reading; it becomes the
     * payload of onActorNamesError.
     */
    StringBuilder errors;

    public AllActorNameTask(String url, ArrayList<NameValuePair> params, int requestId)
    {
        errors = new StringBuilder();
        this.url = url;
        this.params = params;
        this.requestId = requestId;
    }

    /**
     * A method string other than exactly "POST" or "GET" sends nothing, leaves inputStream null,
     * and ends in the error callback.
     */
    private String sendRequest(String url, String method, List<NameValuePair> params)
    {
        // Cleared so a failed request reports its errors.
        responseText = "";
        try
        {
            if (method.equals("POST"))
            {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            }
            else if (method.equals("GET"))
            {
                // GET failures are caught here with a "Connection error:" prefix, so the outer
                // catch blocks below see only POST failures.
                try
                {
                    HttpParams httpParameters = new BasicHttpParams();
                    // The connect and read timeouts are both 60000 ms, that is 60 seconds; the
                    // POST client above is built without these parameters.
                    int timeoutConnection = 60000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    int timeoutSocket = 60000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                    // The url must already carry a query string, since params follow "&"; for
                    // example [("limit","1000")] yields url + "&limit=1000", with spaces encoded
                    // as "+".
                    url = url + "&" + URLEncodedUtils.format(params, "utf-8");
                    log.setName(url);
                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse response = httpClient.execute(httpGet);
                    log.setPosition(response.getStatusLine().getStatusCode());
                    HttpEntity entity = response.getEntity();
                    // Progress rises 10, 65, 88, 97 across the run, each value reaching
                    // onProgressUpdate on the UI thread.
                    publishProgress(65);
                    inputStream = entity.getContent();
                }catch (Exception e){
                    e.printStackTrace();
                    try
                    {
                        errors.append("Connection error:");
                        errors.append(e.toString());
                    }catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                }
            }

        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            errors.append(e.toString());
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            errors.append(e.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            errors.append(e.toString());
        }
        try
        {
            publishProgress(88);
            // A null inputStream after a failed request throws here, so reading is skipped and the
            // exception text joins errors.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                // Each line gets a trailing "\n", so a body holding abc in quotes reads as six
                // characters: quote, abc, quote, newline.
                sb.append(line + "\n");
            }
            inputStream.close();
            // Example: those six characters become abc after substring(1, 4), which drops the
            // opening quote and the closing quote plus newline. An empty body throws at that
            // substring while responseText is still empty, so the error callback runs.
            responseText = sb.toString();
            // The body is a quoted, escaped string: drop the quotes and unescape it
            responseText = responseText.substring(1, responseText.length()-2);
            // Escaped quotes are restored before backslashes are halved; for example a\"b becomes
            // a"b and a\\b becomes a\b.
            responseText = responseText.replace("\\\"", "\"");
            responseText = responseText.replace("\\\\", "\\");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errors.append(e.toString());
        }
        publishProgress(97);
        return responseText;
    }

    /**
     * Both methods get the caller's requestId and the log object; onActorNamesLoaded receives the
     * unwrapped body, onActorNamesError the accumulated error text.
     */
    public interface ActorNameCallback
    {
        public void onActorNamesLoaded(String responseData, int request_id, SelectedItem responseLog);
        public void onActorNamesError(String responseData, int request_id, SelectedItem responseLog);
    }

    /**
     * Called from doInBackground on the worker thread; returns null.
     */
    protected String fetchInBackground(Void... voids)
    {
        publishProgress(10);
        // The result goes through responseText, not through the return value.
        sendRequest(url, AppConstants.httpMethod, params);
        return null;
    }

    /**
     * Runs on the UI thread via onPostExecute, after fetchInBackground has finished writing the
     * fields it reads.
     */
    protected void deliverResult(String result)
    {
        // AsyncTask's own onPostExecute is empty, so this call adds no behaviour.
        super.onPostExecute(result);
        try
        {
            // An empty response decides the outcome; errors holds only this run's messages.
            if(responseText.length()>0)
            {
                listener.onActorNamesLoaded(responseText, requestId, log);
            }
            else
            {
                listener.onActorNamesError(errors.toString(), requestId, log);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void[] params) {
        return this.fetchInBackground(params);
    }

    /**
     * Runs on the UI thread, so both listener callbacks do too.
     */
    @Override
    protected void onPostExecute(String s) {
        this.deliverResult(s);
    }
}
