/*
 * Tells the server that one notification, identified by bar id, date and client id, has been read.
 * The URL is built in the constructor from the raw values and cleaned in connect; the response is
 * only logged, not read.
 */
package it.jalladex.benbar.notifiche;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;

public class JsonUpdateNotifiche extends AsyncTask<String, String, String>{

    
    private String url;
    
    public JsonUpdateNotifiche(String id_bar, String data, String id_cliente) {
        super();
        this.url = "http://www.bar-orders.example/main/gestione/app/action.php?act=notificaupdate&id_cliente="+id_cliente+"&data="+data+"&id_bar="+id_bar;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {
        try{
            connect();
        }catch(JSONException je){
            je.printStackTrace();
        }
        // The return value is unused; onPostExecute does nothing with it.
        return "Json Working";
    }
    
    @Override
    protected void onPostExecute(String res) {
        super.onPostExecute(res);
    }
    
    private void connect()throws JSONException{
        try {
            
            DefaultHttpClient httpclient = new DefaultHttpClient();
            // Apostrophes are removed, spaces become %20 and the whole URL, values included, is
            // lower-cased; other characters are sent as they are.
            url    = url.replaceAll("'", "");
            url = url.replaceAll(" ", "%20");
            url = url.toLowerCase();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpclient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            Log.i("update url", url);
            // entity.toString logs the entity object, not the response body.
            Log.i("respose update", entity.toString());
            httpclient.getConnectionManager().shutdown();
            
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
