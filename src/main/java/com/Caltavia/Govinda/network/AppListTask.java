/*
 * Requests one page of records for an app package on a background thread and hands the response
 * text to an AppListCallback on the main thread. The constructor fixes the query parameters.
 * doInBackground clears body and calls request with the URL and HTTP method from AppConstants, and
 * request fills stream, body, errors and model as it runs. onPostExecute then reads those fields
 * rather than its argument: a non-empty body goes to onSuccess, otherwise the collected error text
 * goes to onError. listener must be assigned before execute, and as an AsyncTask each instance can
 * run only once.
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

public class AppListTask extends AsyncTask<Void,Void,String>{
    /**
     * Per task, so concurrent AppListTask instances keep their own stream and body.
     */
    InputStream stream = null;
    String body = "";
    /**
     * In the GET branch model records the final URL as its name and the HTTP status code as its
     * position; the POST branch leaves it as constructed. The same object is handed to whichever
     * callback runs.
     */
    private SelectedItem model = new SelectedItem();
    public AppListCallback listener = null;
    /**
     * Not read by the task itself; it is echoed to the callback so the caller can match a result
     * to its request.
     */
    int requestCode = -1;
    /**
     * Collects the text of each exception caught in request, in the order they happen; it is
     * delivered only when body ends up empty.
     */
    StringBuilder errors = new StringBuilder();
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    public AppListTask(String appPackage,String limit,String offset,int requestCode ) {

        // The pairs keep this order, so a GET query reads for example
        // App_Package=p&offset=0&limit=20 once URL-encoded.
        params.add(new BasicNameValuePair("App_Package",appPackage));
        params.add(new BasicNameValuePair("offset",offset));
        params.add(new BasicNameValuePair("limit",limit));
        this.requestCode = requestCode;
    }
    /**
     * Sends params as a form body for POST or appended to url for GET, then reads the whole
     * response into body; any other method value sends nothing and leaves stream null. No
     * exception escapes: each one is added to errors and body keeps what it held, which is why
     * callers read the field instead of the return value.
     */
    private String request(String url, String method, List<NameValuePair> params){

        try {
            if(method.equals("POST")){
                // This client uses default parameters, so the 60-second timeouts of the GET branch
                // do not apply here.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            }else if(method.equals("GET")) {
                // This catch takes every exception from the GET branch, so the outer catches below
                // are only reached from the POST branch.
                try{
                    // Both values are milliseconds: 60 seconds to connect and 60 seconds of
                    // silence allowed while reading.
                    int intTimeoutConnection=60000;
                    int intTimeoutSocket=60000;
                    HttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout(httpParameters, intTimeoutConnection);
                    HttpConnectionParams.setSoTimeout(httpParameters, intTimeoutSocket);
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // The parameters are appended after "&", so assignAppRecordsUrl must already carry a
                    // query string.
                    url += "&" + paramString;
                    // The URL is stored before sending, so the callback can still see it when
                    // execute throws.
                    model.setName(url);
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // The status is only recorded; a non-2xx response with a body is still read
                    // and later reported as success.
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
            // If the request failed, stream is null; the exception raised here only goes to
            // errors.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));

            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line endings, so each line gets a newline back and non-empty text
            // always ends with one.
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            stream.close();
            body = sb.toString();
            // Removes the XML declaration and opening string element that wrap the payload; the
            // match is exact, including the single newline between them, so a response spaced
            // differently keeps its wrapper.
            body = body.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<string xmlns=\"http://webservice.example/\">", "");
            body = body.replace("</string>", "");
            // Quotes are unescaped before backslashes, so {\"k\":\"a\\b\"} ends as {"k":"a\b"}.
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
        // body is cleared so that a failed request reports its errors.
        body="";
        // The return value is ignored; the result reaches onPostExecute through the body field.
        request(AppConstants.assignAppRecordsUrl,AppConstants.httpMethod,params);
        return null;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // Success depends only on body length, not on the HTTP status code kept in model.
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
     * Exactly one of these methods is called per run, on the main thread, with the same
     * requestCode and model.
     */
    public interface AppListCallback{
        public void onSuccess(String json, int requestCode, SelectedItem model);
        public void onError(String errors, int requestCode, SelectedItem model);
    }
}
