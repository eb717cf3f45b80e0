/*
 * Sends a fixed query to AppConstants.allDialogueCategoryUrl on an AsyncTask worker thread and
 * passes the unwrapped text, or the accumulated errors, to a listener on the UI thread. The
 * constructor builds the parameter list, fetchInBackground sends it with AppConstants.httpMethod
 * through sendRequest, and deliverResult picks the callback by whether responseText is non-empty.
 * These steps share the inputStream, responseText, errors and log fields, and the listener must be
 * assigned before the task completes. Both callbacks receive request id 0.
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
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.UtilClass.AppConstants;

/**
 * Fetches the dialogue category list on a worker thread and reports to listener on the UI thread;
 * the query always asks for up to 1000 rows from offset 0.
 */
public class CategoryListTask extends AsyncTask<Void, Integer, String>
{
    /**
     * Per task, so two overlapping runs keep their own responses.
     */
    InputStream inputStream = null;
    String responseText = "";
    /**
     * Receives the full GET URL through setName and the HTTP status code through setPosition; a
     * POST request leaves it as constructed.
     */
    private SelectedItem log = new SelectedItem();
    /**
     * Null until the caller assigns it; a missing listener makes deliverResult throw inside its
     * try, so nothing is reported.
     */
    public CategoryListCallback listener = null;

    /**
     * Collects exception text from every failing step, so one run can add several messages, e.g. a
     * connection error followed by the NullPointerException from reading a null stream.
     */
    StringBuilder errors;
    List<NameValuePair> params;

    /**
     * Parameter order is fixed, so a GET url ends with
     * "&MovieType=...&Language=...&limit=1000&Offset=0".
     */
    public CategoryListTask()
    {
        errors = new StringBuilder();
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit", "1000"));
        params.add(new BasicNameValuePair("Offset", "0"));
    }

    private String sendRequest(String url, String method, List<NameValuePair> params)
    {
        // Cleared so a failed request reports its errors.
        responseText = "";
        try
        {
            // The method comes from AppConstants.httpMethod and is compared case-sensitively; any
            // other value skips both branches and leaves inputStream null.
            if (method.equals("POST"))
            {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // UrlEncodedFormEntity can throw UnsupportedEncodingException, which the first
                // outer catch records.
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                inputStream = httpEntity.getContent();
            }
            else if (method.equals("GET"))
            {
                try
                {
                    HttpParams httpParameters = new BasicHttpParams();
                    // Connect and socket read timeouts are both 60000 ms, 60 seconds, and apply
                    // only to this GET client.
                    int timeoutConnection = 60000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    int timeoutSocket = 60000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                    // Reassigning the parameter leaves AppConstants.allDialogueCategoryUrl
                    // unchanged; that constant must already contain a query string for the "&"
                    // join to form a valid URL.
                    url = url + "&" + URLEncodedUtils.format(params, "utf-8");
                    log.setName(url);
                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse response = httpClient.execute(httpGet);
                    log.setPosition(response.getStatusLine().getStatusCode());
                    HttpEntity entity = response.getEntity();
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
            // If the request failed, inputStream is null; it throws here and only appends to
            // errors.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                // The added newline means a one-line body x in quotes reads as four characters;
                // the substring(1, 2) below keeps just x, dropping both quotes and the newline.
                sb.append(line + "\n");
            }
            inputStream.close();
            responseText = sb.toString();
            // The body is a quoted, escaped string: drop the quotes and unescape it
            responseText = responseText.substring(1, responseText.length()-2);
            responseText = responseText.replace("\\\"", "\"");
            // After quotes are restored, each doubled backslash collapses to one, so C:\\dir
            // becomes C:\dir.
            responseText = responseText.replace("\\\\", "\\");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errors.append(e.toString());
        }
        // Final progress step; the values across the run are 10, 65, 88, 97.
        publishProgress(97);
        return responseText;
    }

    /**
     * Implementations get the unwrapped body or the error text, plus request_id 0 and the log
     * object.
     */
    public interface CategoryListCallback
    {
        public void onCategoryListLoaded(String responseData, int request_id, SelectedItem responseLog);
        public void onCategoryListError(String responseData, int request_id, SelectedItem responseLog);
    }

    /**
     * Runs on the worker thread with the list built in the constructor; returns null.
     */
    protected String fetchInBackground(Void... voids)
    {
        publishProgress(10);
        // The return value is ignored; deliverResult reads responseText instead.
        sendRequest(AppConstants.allDialogueCategoryUrl, AppConstants.httpMethod, params);
        return null;
    }

    /**
     * Runs on the UI thread after fetchInBackground, so the fields it reads are complete by then.
     */
    protected void deliverResult(String result)
    {
        super.onPostExecute(result);
        try
        {
            // An empty body counts as failure even when the server answered with status 200.
            if(responseText.length()>0)
            {
                listener.onCategoryListLoaded(responseText, 0, log);
            }
            else
            {
                listener.onCategoryListError(errors.toString(), 0, log);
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

    @Override
    protected void onPostExecute(String s) {
        this.deliverResult(s);
    }
}
