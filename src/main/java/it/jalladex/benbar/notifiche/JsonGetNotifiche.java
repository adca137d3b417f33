/*
 * Fetches the client's unread notifications in the background, shows them as one system
 * notification and then marks each one as read. onPreExecute clears the shared ArrayNotifiche
 * list, and doInBackground downloads and parses the response into it. Back on the UI thread,
 * onPostExecute reads the list, calls TestService to notify and starts one JsonUpdateNotifiche
 * task per entry. Network and JSON errors are only printed, which leaves the list with whatever
 * was parsed before the failure.
 */
package it.jalladex.benbar.notifiche;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonGetNotifiche extends AsyncTask<String, String, String>{

    private TestService service;
    private String url;
    
    /**
     * Its backing list is static and shared with every other ArrayNotifiche instance.
     */
    private ArrayNotifiche arraynot = new ArrayNotifiche();
    
    public JsonGetNotifiche(TestService service, String id) {
        super();
        this.url = "http://www.bar-orders.example/main/gestione/app/action.php?act=notificadaleggere&cliente="+id;
        this.service = service;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
            Log.i("notifica get", url);
        // Runs on the UI thread before doInBackground, so entries from an earlier run are gone
        // before new ones are added.
        this.arraynot.clearArrayNotifica();
    }

    @Override
    protected String doInBackground(String... params) {
        try{
            connect();
        }catch(JSONException je){
            je.printStackTrace();
        }
        // The returned string is not used; results travel through arraynot.
        return "Json Working";
    }
    
    @Override
    protected void onPostExecute(String res) {
        // Two or more entries give a count, for example 3 gives "3 ordini aggiornati."; exactly
        // one entry gives its own text; no entries send nothing.
        super.onPostExecute(res);
        
        /*mando un riepilogo se ci sono piu notifiche, altrimenti il testo dell'unica notifica*/
        
        if (arraynot.getArrayNotifica().size() > 1){
            service.sendSimpleNotification(arraynot.getArrayNotifica().size()+" ordini aggiornati.", "Benbar");
        }
        
        if (arraynot.getArrayNotifica().size() == 1){
            service.sendSimpleNotification(arraynot.getArrayNotifica().get(0).getTesto(), "BenBar");
        }
        
        /*metto tutti i messaggi letti*/
        for (int i = 0; i < arraynot.getArrayNotifica().size(); i++){
            // Each entry is marked read by its own request, started after the notification is
            // shown.
            JsonUpdateNotifiche updateNotifica = new JsonUpdateNotifiche(
                    arraynot.getArrayNotifica().get(i).getId_bar(), 
                    arraynot.getArrayNotifica().get(i).getData(), 
                    arraynot.getArrayNotifica().get(i).getId_cliente());
            updateNotifica.execute();
        }
    }
    
    private void connect()throws JSONException{
        try {
            
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(this.url);
            HttpResponse response = httpclient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            this.read(entity);
            httpclient.getConnectionManager().shutdown();
            
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Funzione interna che legge la risposta e la passa al parser 
     */
    
    private void read(HttpEntity entity)throws IOException,JSONException{
       
        StringBuilder str = new StringBuilder();
        InputStream inputStream = entity.getContent();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try {
            while((line = reader.readLine()) != null) {
                str.append(line);
            }
        } finally {
            inputStream.close();
        }
        String jsonString = str.toString();
        // Wrapping the body in brackets turns the single response object into element 0 of an
        // array. An empty body becomes "[]", so getJSONObject(0) throws and nothing is added.
        String jsonAll = "["+jsonString+"]";    


        this.jsonNoti(jsonAll);
        
    }

   /* PARSER JSON DELLE NOTIFICHE */
    
    private void jsonNoti(String json)throws IOException,JSONException{
        /*Indice di arrayJson*/
        JSONArray jsonInit = new JSONArray(json);

        JSONObject jsonData = jsonInit.getJSONObject(0);
        
        // getString returns the JSON text of the notifica array, which is parsed again below; a
        // missing key throws and ends the parse.
        String notifica = jsonData.getString("notifica"); 

        JSONArray jsonArrayNotifica = new JSONArray(notifica);
        
        for (int i = 0; i < jsonArrayNotifica.length(); i++){
            JSONObject jsonObject = jsonArrayNotifica.getJSONObject(i);
            
            String id_bar = jsonObject.getString("id_bar");
            String data = jsonObject.getString("data"); 
            String testo = jsonObject.getString("testo");
            String id_cliente = jsonObject.getString("id_cliente");
            
            // Note the argument order: testo comes first, then id_bar, data and id_cliente.
            this.arraynot.setArrayNotifica(testo, id_bar, data, id_cliente);
            
            Log.i("notifica get parse", testo);
            
        }
    }
}
