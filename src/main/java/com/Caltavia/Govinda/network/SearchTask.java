/*
 * Sends a paged search query to AppConstants.dialoguesByActorUrl on an AsyncTask worker thread and
 * passes the unwrapped response or the collected errors to a listener on the UI thread. The
 * constructor fixes the query parameters and the caller's request id. fetchInBackground runs
 * sendRequest, which fills responseText, errors and log, and deliverResult later reads those
 * fields to choose onSuccess or onError. No progress values are published, and the listener must
 * be set before the task finishes.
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

public class SearchTask extends AsyncTask<Void, Integer, String>
{

    /**
     * Gets the final GET URL through setName and the HTTP status code through setPosition; on POST
     * it reaches the callback as first built.
     */
    private SelectedItem log = new SelectedItem();
    /**
     * Must be assigned before completion; if null, the callback call throws and the exception is
     * only printed.
     */
    public SearchCallback listener = null;
    StringBuilder errors;
    /**
     * The -1 is replaced in the constructor, so callbacks see the caller's request_id.
     */
    int requestId = -1;
    List<NameValuePair> params;

    /**
     * Per task, so a newer search cannot replace the stream or text an older one is still using.
     */
    InputStream inputStream = null;
    String responseText = "";


    /**
     * All values are sent as given; on the GET path a searchString of two words goes out as
     * searchTerm=two+words.
     */
    public SearchTask(String searchString, String requestLimit, String requestOffset,int request_id)
    {
        requestId  = request_id;
        errors = new StringBuilder();

        params = new ArrayList<NameValuePair>();
        // Parameter order sets the query order: searchTerm, MovieType, Language, limit, Offset.
        params.add(new BasicNameValuePair("searchTerm", searchString));
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language", AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit", requestLimit));
        params.add(new BasicNameValuePair("Offset", requestOffset));
    }

    private String sendRequest(String url, String method, List<NameValuePair> params)
    {
        // Cleared so a failed request reports its errors.
        responseText = "";
        try
        {
            // The method comes from AppConstants.httpMethod; anything other than exactly "POST" or
            // "GET" leaves inputStream null and ends in onError.
            if (method.equals("POST"))
            {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // Form-encodes the same five parameters into the request body instead of the URL.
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
                    // Connect and read timeouts are 60000 ms, 60 seconds each, and apply only on
                    // this GET path.
                    int timeoutConnection = 60000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    int timeoutSocket = 60000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                    // Appended after "&", so AppConstants.dialoguesByActorUrl must already carry a query
                    // string.
                    url = url + "&" + URLEncodedUtils.format(params, "utf-8");
                    log.setName(url);
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse response = httpClient.execute(httpGet);
                    log.setPosition(response.getStatusLine().getStatusCode());
                    HttpEntity entity = response.getEntity();
                    inputStream = entity.getContent();
                }catch (Exception e){
                    // GET failures are caught here and prefixed "Connection error:", so the outer
                    // catches handle only POST failures.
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
            // With a null stream after a failed request this throws at once, the read is skipped,
            // and the exception text joins errors.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null)
                    {
                        sb.append(line + "\n");
                    }
            inputStream.close();
            // Example: a one-line body ok in quotes reads as five characters with the added "\n",
            // and substring(1, 3) keeps ok. An empty body throws at that substring while
            // responseText is still empty.
            responseText = sb.toString();
            // The body is a quoted, escaped string: drop the quotes and unescape it
            responseText = responseText.substring(1, responseText.length()-2);
            responseText = responseText.replace("\\\"", "\"");
            // Runs after escaped quotes become plain quotes; each doubled backslash then collapses
            // to one.
            responseText = responseText.replace("\\\\", "\\");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            errors.append(e.toString());
        }

        return responseText;
    }

    /**
     * onSuccess gets the unwrapped body and onError the error text; both also get request_id and
     * the log object.
     */
    public interface SearchCallback
    {
        public void onSuccess(String responseData, int request_id, SelectedItem responseLog);
        public void onError(String responseData, int request_id, SelectedItem responseLog);
    }

    /**
     * Runs on the worker thread and returns null.
     */
    protected String fetchInBackground(Void... voids)
    {
        // Only responseText carries the result to deliverResult.
        sendRequest(AppConstants.dialoguesByActorUrl, AppConstants.httpMethod, params);
        return null;
    }
    /**
     * Runs on the UI thread after the worker finishes, so responseText and errors are final when
     * read.
     */
    protected void deliverResult(String result)
    {
        // AsyncTask's default onPostExecute is empty, so this adds no behaviour.
        super.onPostExecute(result);
        try
        {
            // Non-empty text counts as success; a failed search leaves it empty.
            if(responseText.length()>0)
            {
                listener.onSuccess(responseText, requestId, log);
            }
            else
            {
                listener.onError(errors.toString(), requestId, log);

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
     * Runs on the UI thread, so onSuccess and onError do too.
     */
    @Override
    protected void onPostExecute(String s) {
        this.deliverResult(s);
    }
}
