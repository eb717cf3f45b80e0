/*
 * Fetches one movie record by id on a background thread and delivers the unwrapped response text
 * to an ItemCallback on the main thread. The constructor builds a single id parameter,
 * doInBackground clears body and calls request with the movie-by-id URL, and request leaves the
 * response in body and any failures in errors. onPostExecute calls onSuccess when body has text
 * and onError otherwise. listener must be set before execute.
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

public class ItemTask extends AsyncTask<Void,Void,String> {

    /**
     * stream and body belong to this task, so overlapping tasks keep their own results.
     */
    InputStream stream = null;
    String body = "";

    /**
     * Never updated in this class, so callbacks receive a SelectedItem in its newly constructed
     * state.
     */
    private SelectedItem model = new SelectedItem();
    public ItemCallback listener = null;
    /**
     * Passed to both callbacks; nothing in this class changes it from -1.
     */
    int page = -1;
    /**
     * Collects each caught exception's text; it is reported only if body ends up empty.
     */
    StringBuilder errors ;
    List<NameValuePair> params ;

    public ItemTask(String movie_id) {
        this.page = page;
        errors = new StringBuilder();
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", movie_id));
    }
    /**
     * Sends params by POST as a form body or by GET in the query and reads the whole response into
     * body. Every exception is caught and appended to errors, so nothing propagates and the caller
     * learns of failure only through an empty body.
     */
    private String request(String url, String method, List<NameValuePair> params){

        try {

            if(method.equals("POST")){

                // Uses default parameters, so the 60-second timeouts below do not apply to POST.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            }else if(method.equals("GET")){
                // Catches all exceptions of the GET branch, so the outer catches only see POST
                // failures.
                try{
                    // In milliseconds: 60 seconds to connect and 60 seconds of silence while
                    // reading.
                    int intTimeoutConnection=60000;
                    int intTimeoutSocket=60000;
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, intTimeoutConnection);
                    HttpConnectionParams.setSoTimeout(httpParameters, intTimeoutSocket);
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // The query is added after "&", so movieByIdUrl must already contain a "?" query.
                    url += "&" + paramString;
                    // Unlike the other request paths, neither the URL nor the status code is
                    // stored here.
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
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

        try{

            // If the request failed, stream is null; any exception here is only added to errors.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));

            StringBuilder sb = new StringBuilder();

            String line = null;

            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so one newline is appended per line and the text
                // ends with one.
                sb.append(line + "\n");
            }
            stream.close();
            // Set before trimming, so if substring throws the untrimmed text stays in body and
            // still counts as success.
            body = sb.toString();
            // Drops the first character and the last two: "m1" read as "m1" plus newline has
            // length 5, and substring(1, 3) is m1. Empty text throws here and leaves body empty.
            body = body.substring(1, body.length() - 2);
            // Quotes are unescaped before backslashes, so \"a\\b\" becomes "a\b".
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
        // body is reset so a failed request reports its errors.
        body="";
        // The return value is ignored; the body field carries the result.
        request(AppConstants.movieByIdUrl,AppConstants.httpMethod,params);
        return null;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // The branch depends only on body length, not on any HTTP status.
            if(body.length()>0){
                listener.onSuccess(body,page,model);
            }else{
                listener.onError(errors.toString(),page,model);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * One of these runs on the main thread per request; the int argument is the page field.
     */
    public interface ItemCallback{
        public void onSuccess(String json, int page, SelectedItem model);
        public void onError(String errors, int page, SelectedItem model);
    }
}
