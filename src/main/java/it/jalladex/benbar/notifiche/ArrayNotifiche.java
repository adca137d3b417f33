/*
 * Collects parsed notifications in one static list, so every instance shares the same entries.
 * JsonGetNotifiche clears it before each fetch, fills it while parsing and reads it afterwards.
 */
package it.jalladex.benbar.notifiche;

import java.util.ArrayList;

public class ArrayNotifiche {

    private static ArrayList<Notifica> arrayNotifica = new ArrayList<Notifica>();
    
    public void setArrayNotifica(String testo,String id_bar, String data, String id_cliente){
        Notifica notifica = new Notifica();
        notifica.setId_bar(id_bar);
        notifica.setData(data);
        notifica.setTesto(testo);
        notifica.setId_cliente(id_cliente);
        this.arrayNotifica.add(notifica);
    }
    
    public ArrayList<Notifica> getArrayNotifica(){
        return this.arrayNotifica;
    }
    
    public void clearArrayNotifica(){
        this.arrayNotifica.clear();
    }
}
