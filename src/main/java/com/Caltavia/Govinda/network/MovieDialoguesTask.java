/*
 * Loads the dialogues of one movie on a background thread and passes the unwrapped response text
 * to a MovieDialoguesCallback on the main thread. The constructor sets a single id pair,
 * doInBackground clears body and calls request against the dialogues-by-movie URL, and request
 * stores the response in body and any failures in errors. onPostExecute reports body through the
 * loaded callback when it has text and errors through the error callback otherwise, always with -1
 * as the request code.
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
 * Fetches the dialogues of one movie id and reports them through MovieDialoguesCallback;
 * listener must be set before execute.
 */
public class MovieDialoguesTask extends AsyncTask<Void,Void,String>{
    /**
     * stream and body belong to this task, so tasks running at the same time keep their own
     * responses.
     */
    InputStream stream = null;
    String body = "";
    /**
     * The GET branch sets its name to the sent URL and its position to the HTTP status code; POST
     * leaves it unchanged.
     */
    private SelectedItem model = new SelectedItem();
    public MovieDialoguesCallback listener = null;
    /**
     * Receives the text of each caught exception and is delivered only when body stays empty.
     */
    StringBuilder errors = new StringBuilder();
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    public MovieDialoguesTask(String id) {
        // The only parameter, sent as id=<value> after URL encoding.
        params.add(new BasicNameValuePair("id",id));
    }

    /**
     * Sends params as a POST form or a GET query and reads the full response into body. Each
     * exception is caught and added to errors; the caller detects failure solely by body being
     * empty.
     */
    private String request(String url, String method, List<NameValuePair> params){

        try {
            if(method.equals("POST")){
                // A default client, so the 60-second GET timeouts do not apply to POST.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            }else if(method.equals("GET")) {
                // Catches every exception from the GET branch, so the outer catches handle only
                // POST failures.
                try{
                    // Milliseconds: 60 seconds to connect and 60 seconds of silence while reading.
                    int intTimeoutConnection=60000;
                    int intTimeoutSocket=60000;
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, intTimeoutConnection);
                    HttpConnectionParams.setSoTimeout(httpParameters, intTimeoutSocket);
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // Parameters are joined with "&", so dialoguesByMovieUrl must already contain a query
                    // string.
                    url += "&" + paramString;
                    // Stored before execute, so the URL is available to the callback even if the
                    // request throws.
                    model.setName(url);
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    model.setPosition(httpResponse.getStatusLine().getStatusCode());
                    HttpEntity httpEntity = httpResponse.getEntity();
                    stream = httpEntity.getContent();
                }catch(Exception e){
                    e.printStackTrace();
                    try {
                        errors.append("Connection error:");
                        errors.append(e.toString());
                    }catch(Exception ex){
                        ex.printStackTrace();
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
        // A failed request leaves stream null, so this block throws into errors.
        try{
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));

            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets a newline back and the text ends
                // with one.
                sb.append(line + "\n");
            }
            stream.close();
            // body is assigned before trimming, so if the substring throws the raw text is still
            // reported as loaded.
            body = sb.toString();
            // Removes one leading and two trailing characters: a response of "d" becomes "d" plus
            // newline, length 4, and substring(1, 2) is d. Empty text gives a negative end index,
            // throws, and leaves body empty.
            body = body.substring(1, body.length() - 2);
            // Quotes are unescaped before doubled backslashes, so \"a\\b\" ends as "a\b".
            body = body.replace("\\\"", "\"");
            body = body.replace("\\\\", "\\");
        }catch(Exception e){
            e.printStackTrace();
            errors.append(e.toString());
        }
        return body;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // body is cleared first, so a failed request reports its errors.
        body="";
        // The returned string is not used; onPostExecute reads body directly.
        request(AppConstants.dialoguesByMovieUrl,AppConstants.httpMethod,params);
        return null;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // Body length alone decides the branch; the HTTP status stays in model for the caller.
            if(body.length()>0){
                // The request code is always -1 here, since a dialogues request is not paged.
                listener.onMovieDialoguesLoaded(body,-1,model);
            }else{
                listener.onMovieDialoguesError(errors.toString(),-1,model);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * One of these is called on the main thread after each run.
     */
    public interface MovieDialoguesCallback{
        public void onMovieDialoguesLoaded(String json, int requestCode, SelectedItem model);
        public void onMovieDialoguesError(String errors, int requestCode, SelectedItem model);
    }
}
