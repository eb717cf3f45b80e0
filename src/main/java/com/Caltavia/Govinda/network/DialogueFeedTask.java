/*
 * Runs a text search on a background thread and returns the response, stripped of its outer
 * quoting and unescaped, to a FeedCallback on the main thread. The constructor builds a five-pair
 * query that includes the app name and default filters from AppConstants. doInBackground clears
 * body and calls request against the actor-dialogue URL, and request leaves its results in the
 * body, errors and model fields. onPostExecute then calls onFeedLoaded when body has text and
 * onFeedError with the gathered error text otherwise.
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
 * Runs a search using AppConstants.appName, read when the task is built, and delivers the
 * result to FeedCallback on the main thread.
 */
public class DialogueFeedTask extends AsyncTask<Void,Void,String>{
    /**
     * Per task, so searches that overlap keep their own stream and body.
     */
    InputStream stream = null;
    String body = "";
    /**
     * On a GET it receives the sent URL as its name and the HTTP status code as its position; on a
     * POST it is left untouched.
     */
    private SelectedItem model = new SelectedItem();
    private int requestCode = -1;
    public FeedCallback listener = null;
    /**
     * Appended to by each catch in request and passed to onFeedError when no body was read.
     */
    StringBuilder errors = new StringBuilder();
    List<NameValuePair> params ;

    /**
     * The parameter order is searchTerm, MovieType, Language, limit, Offset. requestCode is only
     * handed back to the callback so results can be matched to their request.
     */
    public DialogueFeedTask(String limit,String offset,int requestCode) {
        this.requestCode = requestCode;
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("searchTerm",AppConstants.appName));
        params.add(new BasicNameValuePair("MovieType",AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("Language",AppConstants.defaultLanguage));
        params.add(new BasicNameValuePair("limit",limit));
        params.add(new BasicNameValuePair("Offset",offset));
    }

    /**
     * Sends params as a POST form or as a GET query and reads the full response into body; a
     * method that is neither leaves stream null. Every exception is caught and added to errors,
     * and body keeps whatever it held at that point.
     */
    private String request(String url, String method, List<NameValuePair> params){

        try {

            if(method.equals("POST")){

                // A default client, so the 60-second timeouts of the GET branch are not applied to
                // POST.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();

            }else if(method.equals("GET")){
                // This catch takes all exceptions from the GET branch, so the outer catches are
                // only reached from POST.
                try{
                    // Milliseconds: 60 seconds to connect and 60 seconds without data while
                    // reading.
                    int intTimeoutConnection=60000;
                    int intTimeoutSocket=60000;
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, intTimeoutConnection);
                    HttpConnectionParams.setSoTimeout(httpParameters, intTimeoutSocket);
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                    // Encodes the pairs in order, e.g.
                    // searchTerm=x&MovieType=...&Language=...&limit=10&Offset=0.
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // The query is appended with "&", so dialoguesByActorUrl is expected to already end in a
                    // query string.
                    url += "&" + paramString;
                    // Set before execute, so the URL reaches the callback even when the request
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

            // A failed or skipped request leaves stream null here, so this block throws and only
            // adds to errors.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));

            StringBuilder sb = new StringBuilder();

            String line = null;

            while ((line = reader.readLine()) != null) {
                // readLine removes line endings, so each line gets a newline back and the text
                // ends with one.
                sb.append(line + "\n");
            }
            stream.close();
            body = sb.toString();
            // Removes one leading and two trailing characters: a response of "ab" becomes "ab"
            // plus newline, length 5, and substring(1, 3) is ab. body already holds the untrimmed
            // text, so if this throws that text is still reported as loaded.
            body = body.substring(1, body.length() - 2);
            // Quotes first, then doubled backslashes, so \"a\\b\" ends as "a\b".
            body = body.replace("\\\"", "\"");
            body = body.replace("\\\\", "\\");
        }catch(Exception e){
            e.printStackTrace();
            errors.append(e.toString());
        }

        return  body;
    }

    @Override
    protected String doInBackground(Void... params) {
        body="";
        // this.params is needed because the varargs argument named params hides the field.
        request(AppConstants.dialoguesByActorUrl,AppConstants.httpMethod,this.params);
        return  null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // Only body length decides the branch; the HTTP status is left for the caller to read
            // from model.
            if(body.length()>0){
                listener.onFeedLoaded(body,requestCode,model);
            }else{
                listener.onFeedError(errors.toString(),requestCode,model);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * One of these runs on the main thread after each search, with requestCode as given to the
     * constructor.
     */
    public interface FeedCallback{
        public void onFeedLoaded(String json,int requestCode, SelectedItem model);
        public void onFeedError(String errors,int requestCode, SelectedItem model);
    }
}
