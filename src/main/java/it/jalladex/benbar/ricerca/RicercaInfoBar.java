/*
 * Shows the details of one bar picked by its index in a ListaBar: name, address, distance, phone,
 * logo, per-day values, a favourite toggle and a map marker. onCreate reads the index from the
 * launching intent, wires the back button and favourite icon, places the map marker, then fills
 * the text views. Toggling the favourite updates the icon and the bar's flag at once and starts a
 * JsonAggiungoBarPreferiti or JsonRimuovoBarPreferiti request built from the user id and the bar's
 * id. The public startDialog, quitDialog and alertError methods show progress and error dialogs,
 * and startDialog must run before quitDialog.
 */
package it.jalladex.benbar.ricerca;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import it.jalladex.benbar.R;
import it.jalladex.benbar.collection.ListaBar;
import it.jalladex.benbar.collection.Utente;
import it.jalladex.benbar.connection.JsonAggiungoBarPreferiti;
import it.jalladex.benbar.connection.JsonRimuovoBarPreferiti;

public class RicercaInfoBar extends Activity
{
    ListaBar lbr = new ListaBar();
    /**
     * Position of the bar in lbr.getbars(), not the bar's own id; getId() gives that id when
     * talking to the server.
     */
    int idBar;

    /**
     * Assigned only in startDialog, so it is null until that method has run.
     */
    ProgressDialog pd;

    Utente utente = new Utente();

    AlertDialog alert;

    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dettagliobar);
        // the selected bar must be known before the favourite icon and the map are set up
        idBar = getIntent().getIntExtra("bar",-1);
        settoBottoni();
        aggiungoPreferito();
        setMappa();

        TextView nome = (TextView)findViewById(R.id.nome);

        nome.setText(lbr.getbars().get(idBar).getRagionesociale());

        TextView via = (TextView)findViewById(R.id.via);

        via.setText(lbr.getbars().get(idBar).getInd() + ", " + lbr.getbars().get(idBar).getCitta());

        TextView dist = (TextView)findViewById(R.id.dist);

        dist.setText("distanza: " + lbr.getbars().get(idBar).getDist() + " m");

        TextView tell = (TextView)findViewById(R.id.tell);

        tell.setText("Tel: " + lbr.getbars().get(idBar).getTell());

        ImageView logo = (ImageView)findViewById(R.id.logo);

        logo.setImageBitmap(lbr.getbars().get(idBar).getLogo());

        TextView lunedi = (TextView)findViewById(R.id.lunedi);

        // Each day line joins the bar's two values for that day with a dash, for example "LUNEDI:
        // x - y".
        lunedi.setText("LUNEDI: " + lbr.getbars().get(idBar).getAlunedi() + " - " + lbr.getbars().get(idBar).getClunedi());

        TextView martedi = (TextView)findViewById(R.id.martedi);

        martedi.setText("MARTEDI: " + lbr.getbars().get(idBar).getAmartedi() + " - " + lbr.getbars().get(idBar).getCmartedi());

        TextView mercoledi = (TextView)findViewById(R.id.mercoledi);

        mercoledi.setText("MERCOLEDI: " + lbr.getbars().get(idBar).getAmercoledi() + " - " + lbr.getbars().get(idBar).getCmercoledi());

        TextView giovedi = (TextView)findViewById(R.id.giovedi);

        giovedi.setText("GIOVEDI: " + lbr.getbars().get(idBar).getAgiovedi() + " - " + lbr.getbars().get(idBar).getCgiovedi());

        TextView venerdi = (TextView)findViewById(R.id.venerdi);

        venerdi.setText("VENERDI: " + lbr.getbars().get(idBar).getAvenerdi() + " - " + lbr.getbars().get(idBar).getCvenerdi());

        TextView sabato = (TextView)findViewById(R.id.sabato);

        sabato.setText("SABATO: " + lbr.getbars().get(idBar).getAsabato() + " - " + lbr.getbars().get(idBar).getCsabato());

        TextView domenica = (TextView)findViewById(R.id.domenica);

        domenica.setText("DOMENICA: " + lbr.getbars().get(idBar).getAdomenica() + " - " + lbr.getbars().get(idBar).getCdomenica());
    }

    /**
     * The back button is the only way out of this screen, since onBackPressed is overridden to do
     * nothing.
     */
    private void settoBottoni()
    {
        ImageButton indietro = (ImageButton)findViewById(R.id.indietro);

        indietro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RicercaInfoBar.this,ListinoRicercaBar.class);
                // The same index is passed back so ListinoRicercaBar receives the bar that was
                // being viewed.
                intent.putExtra("bar",idBar);
                startActivity(intent);
                // Finishing keeps this detail screen from staying on the back stack under the
                // list.
                finish();
            }
        });

    }

    private  void aggiungoPreferito()
    {
        ImageView preferiti = (ImageView)findViewById(R.id.preferito);

        // The icon's starting state comes from the bar's stored flag, not from the server.
        if(lbr.getbars().get(idBar).isPreferito())
        {
            preferiti.setBackgroundResource(R.drawable.preferitiacceso);
        }
        else
            preferiti.setBackgroundResource(R.drawable.preferitispento);

        preferiti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the flag change before the request runs, so the screen shows the
                // new state whether or not the request succeeds.
                if(!lbr.getbars().get(idBar).isPreferito())
                {
                    v.setBackgroundResource(R.drawable.preferitiacceso);

                    lbr.getbars().get(idBar).setPreferito(true);

                    JsonAggiungoBarPreferiti jabp = new JsonAggiungoBarPreferiti(RicercaInfoBar.this,utente.getId(),lbr.getbars().get(idBar).getId());

                    jabp.execute();
                }
                else
                {
                    v.setBackgroundResource(R.drawable.preferitispento);

                    // The request takes only the user id and the bar's id, so clearing the flag
                    // after building it does not change what is sent.
                    JsonRimuovoBarPreferiti jrbp = new JsonRimuovoBarPreferiti(RicercaInfoBar.this,utente.getId(),lbr.getbars().get(idBar).getId());
                    jrbp.execute();

                    lbr.getbars().get(idBar).setPreferito(false);
                }

            }
        });

    }



    public void quitDialog()
    {


        // Dismisses only when the dialog is still visible, so a second call does nothing.
        if (pd.isShowing())
            pd.dismiss();
    }

    public void startDialog()
    {
        // Indeterminate and not cancelable, so the user cannot dismiss it; only quitDialog closes
        // it.
        pd= ProgressDialog.show(RicercaInfoBar.this, "Bar Preferito", "Attendi...", true, false);

    }

    public void alertError(String errore)
    {
        alert = new AlertDialog.Builder(RicercaInfoBar.this)
                .setTitle(Html.fromHtml("<font color='#00A2DA'><b>Preferito</b></font>"))
                .setMessage(Html.fromHtml("<font color='#00A2DA'>"+errore+"</font>"))
                .setPositiveButton(Html.fromHtml("<font color='#00A2DA'><b>OK</b></font>"), new DialogInterface.OnClickListener() {
                    // Empty handler: the button only closes the dialog through the builder's
                    // default behaviour.
                    public void onClick(DialogInterface dialog, int which) { }
                }).show();
    }

    public void setMappa()
    {
        GoogleMap mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(lbr.getbars().get(idBar).getLat(),lbr.getbars().get(idBar).getLng()))
                .title(lbr.getbars().get(idBar).getRagionesociale())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.logonotifica))
        );

        CameraUpdate center=
                CameraUpdateFactory.newLatLng(new LatLng(lbr.getbars().get(idBar).getLat(),
                        lbr.getbars().get(idBar).getLng()));
        // Zoom level 15 is applied as an animation after the camera has jumped to the bar's
        // position.
        CameraUpdate zoom=CameraUpdateFactory.zoomTo(15);

        // Centring is instant and must come first, so the animated zoom happens around the marker.
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
    }

    /**
     * Leaves the system back key with no effect on this screen.
     */
    @Override
    public void onBackPressed()
    {

    }

}
