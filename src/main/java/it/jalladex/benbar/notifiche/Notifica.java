/*
 * Holds one notification as plain strings: its text, the bar and customer identifiers and a date,
 * kept exactly as given with no parsing or checks.
 */
package it.jalladex.benbar.notifiche;

public class Notifica {

    private String testo;
    private String id_bar;
    /**
     * Date as text; no format is enforced here.
     */
    private String data;
    private String id_cliente;

    public String getTesto() {
        return testo;
    }

    public void setTesto(String testo) {
        this.testo = testo;
    }

    public String getId_bar() {
        return id_bar;
    }

    public void setId_bar(String id_bar) {
        this.id_bar = id_bar;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getId_cliente() {
        return id_cliente;
    }

    public void setId_cliente(String id_cliente) {
        this.id_cliente = id_cliente;
    }
}
