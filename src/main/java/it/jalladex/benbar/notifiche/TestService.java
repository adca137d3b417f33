/*
 * Background service started by the alarm that AutoStart sets. On each start it checks
 * connectivity and, when online, launches JsonGetNotifiche with the session's client id; that task
 * calls sendSimpleNotification to show the result. The service cannot be bound, only started.
 */
package it.jalladex.benbar.notifiche;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import it.jalladex.benbar.R;
import it.jalladex.benbar.SplashScreen;
import it.jalladex.benbar.collection.SessionManager;

public class TestService extends Service {
    
    /**
     * All notifications use this one id, so a new one replaces the previous one in the status bar
     * instead of stacking.
     */
    private static final int SIMPLE_NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public void onDestroy() {
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        Log.i("push", "Start Service ok");
        // When offline, a start just skips the check until the next alarm. START_STICKY asks the
        // system to recreate the service if it is killed.
        if (this.isOnline()){
            /* Scarico le notifiche ancora da leggere*/
            SessionManager session = new SessionManager(this);
            JsonGetNotifiche serv = new JsonGetNotifiche(this, session.sessionId());
            serv.execute();
        }
        return START_STICKY;
    }
    
    public void sendSimpleNotification(String testo,String titolo) {
                
        // create notification object
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // testo mostrato nella barra di stato
        notificationBuilder.setTicker("BenBar");

        // set when to show notification
        notificationBuilder.setWhen(System.currentTimeMillis());

        // text of notification
        notificationBuilder.setContentTitle(titolo);
        notificationBuilder.setContentText(testo);
        
        /*Ecco le modifiche che andremo a fare sulle notifiche*/
        notificationBuilder.setLights(Color.RED, 500, 500);
        notificationBuilder.setAutoCancel(true); /* Si elimina scorrendo via*/
        // The defaults set further down add only vibration, so no default sound is played.
        notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        
        /* icona da visualizzare in notifiche */
        notificationBuilder.setSmallIcon(R.drawable.logonotifica);
        
        // intent when we click on notification
        Intent notificationIntent = new Intent(this, SplashScreen.class);
        
        // Tapping opens SplashScreen; FLAG_UPDATE_CURRENT with request code 0 reuses one
        // PendingIntent across notifications.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);
        
        /*impostazioni di default della notifica: luci e cancellazione sono impostate sopra*/
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        
        // send notification using notification manager
        mNotificationManager.notify(SIMPLE_NOTIFICATION_ID, notificationBuilder.build());

    }
    
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as online; with no active network, netInfo is
        // null and the result is false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
