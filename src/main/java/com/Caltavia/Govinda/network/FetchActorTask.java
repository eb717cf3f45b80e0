/*
 * Performs its HTTP request on an AsyncTask worker thread and reports back on the main thread.
 * doInBackground calls fetch, whose executeRequest sends actorname, offset and limit to
 * AppConstants.actorDetailUrl, strips the XML wrapper from the body and keeps it in the result
 * field, with any exception text in errors. onPostExecute hands off to deliverResult, which picks
 * onSuccess for a non-empty result and onError otherwise. callback is a public field the caller
 * sets before execution.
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
 * Looks up an actor by name, always asking for the first 10 results (offset 0). Reports through
 * callback with request code 0.
 */
public class FetchActorTask extends AsyncTask<Void, Integer, String> {
    /**
     * Gets the full GET URL and the HTTP status code and goes to both callbacks; the POST branch
     * leaves it unset.
     */
    private SelectedItem requestInfo = new SelectedItem();
    InputStream stream = null;
    String result = "";
    public ActorSearchCallback callback = null;
    /**
     * Collects the text of every caught exception and becomes the onError message.
     */
    StringBuilder errors = new StringBuilder();
    List<NameValuePair> params;

    public FetchActorTask(String actor) {

        params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("actorname", actor));
        params.add(new BasicNameValuePair("offset", "0"));
        // The limit comes from AppConstants.defaultLimit, so changing that constant changes the
        // page size here.
        params.add(new BasicNameValuePair("limit", AppConstants.defaultLimit));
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

                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // Joined with '&', so the base URL has to already contain a query string; e.g.
                    // an actor "a b" is sent as actorname=a+b.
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
            result = sb.toString();
            // Strip the XML wrapper around the response
            result = result.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<string xmlns=\"http://api.example/\">","");
            // readLine drops line endings and each line gets "\n", so the prolog line matches the
            // "\n" in the pattern whatever ending the server sent; e.g. prolog, opening tag, [..]
            // and closing tag leave [..] followed by a newline.
            result = result.replace("</string>","");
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
        executeRequest(AppConstants.actorDetailUrl, AppConstants.httpMethod, params);
        return null;
    }

    protected void deliverResult(String res) {
        super.onPostExecute(res);
        try {
            if (result.length() > 0) {
                callback.onSuccess(result, 0, requestInfo);
            } else {
                callback.onError(errors.toString(), 0, requestInfo);
            }

        } catch (Exception ex) {
            // Any exception from the callback, a null callback included, is printed and not
            // rethrown.
            ex.printStackTrace();
        }
    }

    public interface ActorSearchCallback {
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
