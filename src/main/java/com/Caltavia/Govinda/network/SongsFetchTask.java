/*
 * Fetches one movie's songs off the UI thread. The constructor stores the id as the only request
 * parameter. doInBackground runs request with the URL and method from AppConstants. request leaves
 * its outcome in the fields body, errors and model rather than in the AsyncTask result, which is
 * null. onPostExecute runs on the UI thread and reads those fields: a non-empty body goes to
 * onSongsLoaded and an empty one to onSongsError.
 */
package com.Caltavia.Govinda.network;

import android.os.AsyncTask;

import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.UtilClass.AppConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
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
 * Fetches the songs of one movie id and reports them through SongsCallback; listener must be set
 * before execute.
 */
public class SongsFetchTask extends AsyncTask<Void,Void,String>{
    InputStream stream = null;
    /**
     * The empty string is the failure signal checked in onPostExecute.
     */
    String body = "";
    /**
     * Carries the request URL and HTTP status to the callback. Only the GET branch fills them.
     */
    private SelectedItem model = new SelectedItem();
    public SongsCallback listener = null;
    StringBuilder errors = new StringBuilder();
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    public SongsFetchTask(String id) {
        params.add(new BasicNameValuePair("id",id));
    }

    /**
     * Errors are collected in errors instead of being thrown; body stays "" on failure.
     */
    private String request(String url, String method, List<NameValuePair> params){
        try {
            // The method is matched exactly. Any other value leaves stream null, so the reader
            // below throws and the failure is recorded in errors.
            if(method.equals("POST")){
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // The parameters go in a form-encoded body. No timeouts are set on this client,
                // unlike the GET branch.
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            }else if(method.equals("GET")) {
                HttpParams httpParameters = new BasicHttpParams();
                // 60 000 ms, that is 60 s, to connect and 60 s between reads.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                // songByMovieIdUrl already ends in "?", so the parameters follow an "&".
                url += "&" + URLEncodedUtils.format(params, "utf-8");
                // For id 42 the stored URL ends in &id=42.
                model.setName(url);
                HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
                // The status is only recorded. A reply of any status that has a body still reaches
                // onSongsLoaded.
                model.setPosition(httpResponse.getStatusLine().getStatusCode());
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line is re-joined with \n and a non-empty
                // reply always ends in \n.
                sb.append(line + "\n");
            }
            stream.close();
            // For the reply "abc" with its quotes, sb holds 6 chars and the substring keeps
            // indexes 1 to 3, giving abc. An empty reply makes the substring throw, so body stays
            // "" and the error path runs.
            body = sb.toString();
            // The reply is one quoted JSON string: drop the quotes and the added newline, then
            // unescape \" before \\.
            body = body.substring(1, body.length() - 2);
            // For example {\"a\":1} becomes {"a":1}.
            body = body.replace("\\\"", "\"");
            body = body.replace("\\\\", "\\");
        } catch(Exception e){
            e.printStackTrace();
            // Any failure lands here, from the connection as well as from parsing the reply.
            errors.append("Connection error:");
            errors.append(e.toString());
        }
        return body;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The returned string is ignored because onPostExecute reads the body field.
        request(AppConstants.songByMovieIdUrl,AppConstants.httpMethod,params);
        return null;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // Only the length of body decides the branch. The argument s is always null.
            if(body.length()>0){
                listener.onSongsLoaded(body,model);
            }else{
                listener.onSongsError(errors.toString(),model);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public interface SongsCallback{
        public void onSongsLoaded(String json, SelectedItem model);
        public void onSongsError(String errors, SelectedItem model);
    }
}
