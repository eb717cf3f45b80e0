/*
 * Fetches one page of items for a category on a background thread and delivers the unwrapped
 * response text to a CategoryCallback on the main thread. The constructor builds the query from
 * the category id, paging values and the default movie type and language in AppConstants.
 * doInBackground clears body and calls request, which stores the response in body and every
 * failure in errors. onPostExecute picks onSuccess when body is non-empty and onError otherwise,
 * passing back requestCode and model. listener has to be assigned before execute.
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

public class CategoryTask extends AsyncTask<Void,Void,String>{
    /**
     * stream and body belong to this task, so two tasks running at once keep their own response.
     */
    InputStream stream = null;
    String body = "";
    /**
     * Filled only on the GET branch, with the request URL as its name and the HTTP status code as
     * its position.
     */
    private SelectedItem model = new SelectedItem();
    public CategoryCallback listener = null;
    /**
     * requestCode is not read here; it is passed back to the callback so the caller can tell which
     * request a result belongs to.
     */
    int requestCode = -1;
    /**
     * Gathers the text of every exception caught in request; it is sent to onError only when body
     * is empty.
     */
    StringBuilder errors ;
    List<NameValuePair> params ;

    public CategoryTask(String cat_id,String limit,String offset,int requestCode ) {
        //cat,movie type, lang, limit,offset
        this.requestCode = requestCode;
        // Both lists are built here, so a CategoryTask is ready to run once constructed.
        errors = new StringBuilder();
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("Category",cat_id));
        // MovieType and Language are read from AppConstants when the task is built, so a later
        // change to those constants affects only tasks created afterwards.
        params.add(new BasicNameValuePair("MovieType",AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language",AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit",limit));
        // Names are sent exactly as written; URLEncodedUtils joins them as
        // Category=c&MovieType=...&limit=10&Offset=0 in this order.
        params.add(new BasicNameValuePair("Offset",offset));
    }
    /**
     * Returns the trimmed and unescaped response, or "" if reading fails.
     * Every failure is appended to errors rather than thrown.
     */
    private String request(String url, String method, List<NameValuePair> params){

        try {
            if(method.equals("POST")){
                // Built with default parameters, so POST requests get none of the 60-second
                // timeouts set for GET.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            }else if(method.equals("GET")) {
                // Catches every exception from the GET branch, so the three outer catches only see
                // failures of the POST branch.
                try{
                    // Timeouts are in milliseconds, giving 60 seconds to connect and 60 seconds of
                    // silence while reading.
                    int intTimeoutConnection=60000;
                    int intTimeoutSocket=60000;
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, intTimeoutConnection);
                    HttpConnectionParams.setSoTimeout(httpParameters, intTimeoutSocket);
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    url += "&" + paramString;
                    // Recorded before execute, so the callback still gets the URL if sending
                    // fails.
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
        try{
            // If the request failed, stream is null here; it throws and only adds to errors.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));

            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine strips line endings, so a newline is put back after each line and the text
            // ends with one.
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            stream.close();
            // body is set before trimming, so if the substring below throws, the raw text stays in
            // body and is still reported as success.
            body = sb.toString();
            // Drops the first character and the last two, a closing quote and the added newline:
            // "abc" read as "abc" plus newline has length 6, and substring(1, 4) gives abc. Empty
            // text makes the end index negative and throws, leaving body empty.
            body = body.substring(1, body.length() - 2);
            // Quotes are unescaped before doubled backslashes, so \"a\\b\" becomes "a\b".
            body = body.replace("\\\"", "\"");
            body = body.replace("\\\\", "\\");
        }catch(Exception e){
            e.printStackTrace();
            errors.append(e.toString());
            // A read that fails midway leaves the stream open; closing it releases the connection.
            try{
                if(stream!=null) stream.close();
            }catch(IOException ex){
                ex.printStackTrace();
            }
        }
        return body;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // body is reset so that a failed request reports its errors.
        body="";
        // The returned string is ignored; onPostExecute reads the body field set inside request.
        request(AppConstants.dialoguesByCategoryUrl,AppConstants.httpMethod,params);
        return null;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // Success is judged by body length alone; the status code is only passed along in
            // model.
            if(body.length()>0){
                listener.onSuccess(body,requestCode,model);
            }else{
                listener.onError(errors.toString(),requestCode,model);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Exactly one of these is called on the main thread after each run.
     */
    public interface CategoryCallback{
        public void onSuccess(String json, int requestCode, SelectedItem model);
        public void onError(String errors, int requestCode, SelectedItem model);
    }
}
