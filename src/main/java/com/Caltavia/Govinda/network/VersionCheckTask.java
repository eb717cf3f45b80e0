/*
 * Asks the server for the latest version of the package named in the constructor, off the UI
 * thread. doInBackground calls request with AppConstants' URL and method, and request leaves its
 * result in the fields body, errors and model rather than returning it through the AsyncTask.
 * request removes the XML wrapper around the answer. onPostExecute then passes a non-empty body to
 * onVersionResult and an empty one to onErrorThrow.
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
 * Asks for the latest version of a package and reports it through VersionCallback; listener must
 * be set before execute.
 */
public class VersionCheckTask extends AsyncTask<Void,Void,String>{
    InputStream stream = null;
    /**
     * An empty body after the request is what routes onPostExecute to onErrorThrow.
     */
    String body = "";
    /**
     * Receives the full GET URL and the HTTP status. A POST request leaves it as constructed.
     */
    private SelectedItem model = new SelectedItem();
    public VersionCallback listener = null;
    StringBuilder errors = new StringBuilder();
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    public VersionCheckTask(String appPackage) {
        // The server reads the package name from the App_Package parameter.
        params.add(new BasicNameValuePair("App_Package",appPackage));
    }

    /**
     * Errors are collected in errors instead of being thrown; body stays "" on failure.
     */
    private String request(String url, String method, List<NameValuePair> params){
        try {
            // Only the exact strings POST and GET are handled. Any other value leaves stream null,
            // and the reader below throws into errors.
            if(method.equals("POST")){
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                // The POST client sets no timeouts, while the GET client waits up to 60 s to
                // connect and 60 s between reads.
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            }else if(method.equals("GET")) {
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                // versionCodeUrl already ends in "?", so the parameters follow an "&".
                url += "&" + URLEncodedUtils.format(params, "utf-8");
                model.setName(url);
                HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
                // The status is recorded but not checked, so any reply that has a body counts as a
                // result.
                model.setPosition(httpResponse.getStatusLine().getStatusCode());
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are re-joined with \n whatever line ending the server sent. This lets the
                // \n inside the wrapper text removed below match a reply that uses \r\n.
                sb.append(line + "\n");
            }
            stream.close();
            body = sb.toString();
            // The reply is wrapped in an XML string element. The trailing newline is trimmed, so
            // an answer with no update reads exactly "[]".
            body = body.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<string xmlns=\"http://webservice.example/\">", "");
            // A wrapper that differs from the removed text in any character stays in body. A reply
            // of only whitespace trims to "", which goes to onErrorThrow with errors empty if
            // nothing threw.
            body = body.replace("</string>", "").trim();
        } catch(Exception e){
            e.printStackTrace();
            errors.append("Connection error:");
            errors.append(e.toString());
        }
        return body;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The return value is dropped because onPostExecute reads the body field.
        request(AppConstants.versionCodeUrl,AppConstants.httpMethod,params);
        return null;
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
            // The argument s is always null, so only body matters here.
            if(body.length()>0){
                listener.onVersionResult(body,model);
            }else{
                // Not a paged request, so the request code is always -1.
                listener.onErrorThrow(errors.toString(),-1,model);
            }
        } catch (Exception e){
            // Exceptions thrown by the listener, and a NullPointerException when it was never set,
            // are printed and swallowed.
            e.printStackTrace();
        }
    }
    /**
     * Both methods are called from onPostExecute, so they run on the UI thread.
     */
    public interface VersionCallback{
        public void onVersionResult(String json, SelectedItem model);
        public void onErrorThrow(String errors, int reqCode, SelectedItem model);
    }
}
