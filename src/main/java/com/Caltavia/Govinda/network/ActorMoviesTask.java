/*
 * Fetches a paged movie list for a search term on an AsyncTask worker thread and reports the
 * outcome on the main thread. The constructor builds the query parameters; doInBackground calls
 * fetch, whose executeRequest sends the request and leaves the body in the result field and any
 * exception text in errors. onPostExecute calls deliverResult, which reads those fields instead of
 * its argument and calls onSuccess when result is non-empty, otherwise onError. The caller sets
 * the public callback field before the task runs.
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

public class ActorMoviesTask extends AsyncTask<Void, Integer, String> {
    /**
     * Gets the full GET URL and the HTTP status code and goes to both callbacks; the POST branch
     * leaves it unset.
     */
    private SelectedItem requestInfo = new SelectedItem();
    InputStream stream = null;
    String result = "";
    public OnTaskFinishListener callback = null;
    int index = -1;
    /**
     * Collects the text of every caught exception and becomes the onError message.
     */
    StringBuilder errors = new StringBuilder();
    List<NameValuePair> params;

    public ActorMoviesTask(String actor, String limit,String offset, int index) {
        this.index = index;
        params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("searchTerm", actor));
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language",AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit", limit));
        params.add(new BasicNameValuePair("Offset", offset));
    }

    private String executeRequest(String url, String method, List<NameValuePair> params) {
        // Cleared so a failed request reports its errors.
        result = "";

        try {
            if (method.equals("POST")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            } else if (method.equals("GET")) {
                // request method is GET
                try {
                    // 60000 ms, that is 60 seconds, both to connect and to wait for data on the
                    // socket.
                    int timeoutConnection = 60000;
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

                    int timeoutSocket = 60000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

                    // Form-encodes the pairs joined by '&', e.g. a searchTerm of "a b" becomes
                    // searchTerm=a+b.
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // Joined with '&', so the base URL has to already contain a query string.
                    url += "&" + paramString;
                    requestInfo.setName(url);
                    HttpGet httpGet = new HttpGet(url);

                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // The status is only recorded, so the body of a non-2xx response is still read
                    // and can reach onSuccess.
                    requestInfo.setPosition(httpResponse.getStatusLine().getStatusCode());

                    HttpEntity httpEntity = httpResponse.getEntity();
                    stream = httpEntity.getContent();

                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        errors.append("Connection error:");
                        errors.append(ex.toString());
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
            }


        } catch (UnsupportedEncodingException e) {
            // Only the POST branch reaches these handlers, since the GET branch catches everything
            // itself.
            e.printStackTrace();

            errors.append(e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errors.append(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            errors.append(e.toString());
        }

        // With no stream the reader throws on null, this catch records it, and result stays empty
        // so onError is chosen.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    stream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            stream.close();
            // Set before trimming, so if substring throws on a one-character body the untrimmed
            // text stays in result, while an empty body leaves it empty.
            result = sb.toString();
            // Unwrap the quoted response and unescape it
            result = result.substring(1,result.length()-2);
            // E.g. a body "[{\"a\":1}]" plus the appended newline loses its first character and
            // last two, leaving [{\"a\":1}], which these replacements turn into [{"a":1}].
            result = result.replace("\\\"","\"");
            result = result.replace("\\\\","\\");
        } catch (Exception e) {
            e.printStackTrace();
            errors.append(e.toString());
        }
        return result;

    }

    /**
     * The return value is unused, so onPostExecute receives null and deliverResult reads the
     * result field.
     */
    protected String fetch(Void... arg0) {
        executeRequest(AppConstants.movieByActorUrl, AppConstants.httpMethod, params);
        return null;
    }

    protected void deliverResult(String res) {
        super.onPostExecute(res);
        try {
            if (result.length() > 0) {
                // index goes back through the requestCode parameter so the caller can match the
                // response to its request.
                callback.onSuccess(result, index, requestInfo);
            } else {
                callback.onError(errors.toString(), index, requestInfo);
            }

        } catch (Exception ex) {
            // Any exception from the callback, a null callback included, is printed and not
            // rethrown.
            ex.printStackTrace();
        }
    }

    public interface OnTaskFinishListener {
        public void onSuccess(String result, int requestCode, SelectedItem info);
        public void onError(String result, int requestCode, SelectedItem info);

    }

    @Override
    protected String doInBackground(Void... params) {
        return fetch(params);
    }

    @Override
    protected void onPostExecute(String res) {
        deliverResult(res);
    }
}
