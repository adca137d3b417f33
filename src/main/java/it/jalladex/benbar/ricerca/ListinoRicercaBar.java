/*
 * An Android screen that shows one bar's price list in four category tabs and lets the user pick a
 * quantity for each product before ordering. onCreate reads the bar's position from the intent,
 * wires the tabs and buttons, and fills the header from lbr. It then starts JsonListinoRicercaBar
 * with this activity and the bar's id. The creoLista* methods build each tab's ListView from lb,
 * so they show products only once lb holds data. Row buttons store quantities directly on the
 * Prodotti objects. inseriscoOrdine then turns every nonzero quantity into order lines in ldo and
 * opens DettagliOrdineRicerca.
 */
package it.jalladex.benbar.ricerca;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import it.jalladex.benbar.Main;
import it.jalladex.benbar.R;
import it.jalladex.benbar.collection.Bar;
import it.jalladex.benbar.collection.DettaglioOrdine;
import it.jalladex.benbar.collection.ListaBar;
import it.jalladex.benbar.collection.ListaDettaglioOrdini;
import it.jalladex.benbar.collection.Listino;
import it.jalladex.benbar.collection.Prodotti;
import it.jalladex.benbar.connection.JsonListinoRicercaBar;

import java.util.ArrayList;
import java.util.HashMap;

public class ListinoRicercaBar extends Activity{
	/**
	 * Set only by startDialog; quitDialog dereferences it without a null check, so startDialog
	 * must have run before quitDialog is called.
	 */
	ProgressDialog pd;
	/**
	 * Category tabs; the one showing its "acceso" image marks the selected category, and the other
	 * three show "spento".
	 */
	ImageView caffetteria,rosticceria,pasticceria,bevande;
	/**
	 * Holds the four category product lists; the row adapters and inseriscoOrdine both read these
	 * same Prodotti objects, so quantities set in the rows are exactly what gets ordered.
	 */
	Listino lb = new Listino();
	/**
	 * Assigned only inside the matching creoLista* method; a tab click before that method has run
	 * would find the field still null.
	 */
	ListView lc,lr,lp,lbb;
	 ListaBar lbr = new ListaBar();
	 /**
	  * Position of the bar inside lbr.getbars(), not the bar's own id; every lookup here uses
	  * get(idBar).
	  */
	 int idBar;
	 /**
	  * Running totals added to by inseriscoOrdine for each product with a positive quantity; they
	  * feed the final "Totale" line.
	  */
	 double prezzo=0;
	 int quantita=0;
	 /**
	  * Order lines built for the next screen; cleared in onCreate and again in onResume so a new
	  * visit starts with an empty order.
	  */
	 ListaDettaglioOrdini ldo = new ListaDettaglioOrdini();
	 String actions;
		/**
		 * Setup order matters: settoMenu must run before onResume (which uses the tab ImageViews),
		 * and idBar must be read before infobar and the download use it.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.listinobar);
			ldo.clearDordinis();
			
			Intent intent = getIntent();
			// Defaults to -1 when the extra is missing, and get(-1) on the bar list would then
			// throw IndexOutOfBoundsException.
			idBar=intent.getIntExtra("bar",-1);
			actions = intent.getStringExtra("action");
			settoMenu();
			settoBottoni();
			infobar();
			// The download is keyed by the bar's getId() value, while idBar stays the list
			// position used for local lookups.
			JsonListinoRicercaBar listinoRicercaBar = new JsonListinoRicercaBar(this,lbr.getbars().get(idBar).getId());
	        listinoRicercaBar.execute();
			}
		/**
		 * Each tab listener makes its own list VISIBLE, sets the other three to GONE, and swaps
		 * the images so only the clicked tab shows "acceso"; the four blocks differ only in which
		 * list and image are switched on.
		 */
		private void settoMenu(){
			caffetteria = (ImageView)findViewById(R.id.caffetteria);
			rosticceria = (ImageView)findViewById(R.id.rosticceria); 
			pasticceria = (ImageView)findViewById(R.id.pasticceria);
			bevande = (ImageView)findViewById(R.id.bevande);
			
			caffetteria.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					lc.setVisibility(View.VISIBLE);
					lr.setVisibility(View.GONE);
					lp.setVisibility(View.GONE);
					lbb.setVisibility(View.GONE);
					caffetteria.setImageResource(R.drawable.caffetteria_logo_acceso);
					pasticceria.setImageResource(R.drawable.pasticceria_logo_spento);
					rosticceria.setImageResource(R.drawable.rosticceria_logo_spento);
					bevande.setImageResource(R.drawable.bevande_logo_spento);
				}
			});
			rosticceria.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					lc.setVisibility(View.GONE);
					lr.setVisibility(View.VISIBLE);
					lp.setVisibility(View.GONE);
					lbb.setVisibility(View.GONE);
					rosticceria.setImageResource(R.drawable.rosticceria_logo_acceso);
					pasticceria.setImageResource(R.drawable.pasticceria_logo_spento);
					bevande.setImageResource(R.drawable.bevande_logo_spento);
					caffetteria.setImageResource(R.drawable.caffetteria_logo_spento);
				}
			});
			
			pasticceria.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					lc.setVisibility(View.GONE);
					lr.setVisibility(View.GONE);
					lp.setVisibility(View.VISIBLE);
					lbb.setVisibility(View.GONE);
					pasticceria.setImageResource(R.drawable.pasticceria_logo_acceso);
					rosticceria.setImageResource(R.drawable.rosticceria_logo_spento);
					bevande.setImageResource(R.drawable.bevande_logo_spento);
					caffetteria.setImageResource(R.drawable.caffetteria_logo_spento);
				}
			});
			bevande.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					lc.setVisibility(View.GONE);
					lr.setVisibility(View.GONE);
					lp.setVisibility(View.GONE);
					lbb.setVisibility(View.VISIBLE);
					bevande.setImageResource(R.drawable.bevande_logo_acceso);
					pasticceria.setImageResource(R.drawable.pasticceria_logo_spento);
					rosticceria.setImageResource(R.drawable.rosticceria_logo_spento);
					caffetteria.setImageResource(R.drawable.caffetteria_logo_spento);
				}
			});
		}
		/**
		 * The back arrow opens Main and finishes this screen, dropping any chosen quantities; the
		 * order button hands off to inseriscoOrdine.
		 */
		private void settoBottoni(){
			ImageButton indietro = (ImageButton)findViewById(R.id.indietro);
			indietro.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ListinoRicercaBar.this,Main.class);
					startActivity(intent);
					finish();
				}
			});
			ImageButton ordina = (ImageButton)findViewById(R.id.ordina);
			ordina.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					inseriscoOrdine();
				}
			});
		}
		/**
		 * Swallows the hardware back key, so the on-screen indietro, ordina and info controls are
		 * the only ways to leave.
		 */
		@Override
		public void onBackPressed() {
			return;
			} 
		/**
		 * The isShowing check makes a second call harmless once the dialog is already gone.
		 */
		public void quitDialog(){
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
		/**
		 * Indeterminate and not cancelable, so the user cannot dismiss it; it stays up until
		 * quitDialog is called.
		 */
		public void startDialog(){
			pd = ProgressDialog.show(this, "Recupero il Listino del Bar", "Downloading...", true, false);
		}
		/**
		 * Builds one row map per product whose category equals "caffetteria", ignoring case.
		 * getView later indexes lb's list by row position, so rows line up with products only when
		 * every product in that list passes this check.
		 */
		public void creoListaCaffetteria(){
			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			 for (int i = 0; i < lb.getListinoCaffetteria().size(); i++) {
				 Prodotti pb = lb.getListinoCaffetteria().get(i);
					if(pb.getCat().equalsIgnoreCase("caffetteria")){
						HashMap<String, Object> HashMaplistaPois = new HashMap<String, Object>();
						HashMaplistaPois.put("prodotto", pb.getNome());
						// The price string is shown with a euro suffix, e.g. a price of "1.20"
						// appears as "1.20 €".
						HashMaplistaPois.put("prezzo", pb.getPrezzo()+" €");
						data.add(HashMaplistaPois);
		}
	}
			String[] from = { "prodotto","prezzo" };
			ListAdapter SPA = new SimpleAdapter(getApplicationContext(), data,
			        R.layout.rowlistinoordine, from, new int[] { R.id.prodotto, R.id.prezzo }){
			// SimpleAdapter fills the name and price text; this override adds the product image,
			// the current quantity, and the +/- buttons. Listeners and tags are set on every bind,
			// so a recycled row always acts on the product now at its position.
			public View getView (final int posizionepoi,  View convertView, ViewGroup parent){
				View view = super.getView(posizionepoi, convertView, parent);
				
				Prodotti pb = lb.getListinoCaffetteria().get(posizionepoi);
					ImageView logo = (ImageView)view.findViewById(R.id.logo);
					logo.setImageBitmap(pb.getImg());
					TextView quantita = (TextView)view.findViewById(R.id.quantita);
					quantita.setText(pb.getQuantita()+"");
					TextView inc = (TextView)view.findViewById(R.id.incrementa);
					TextView dec = (TextView)view.findViewById(R.id.decrementa);
					// The Prodotti is kept as the tag so each click updates the product object
					// itself rather than a copy of the displayed text.
					inc.setTag(pb);
					dec.setTag(pb);
					inc.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
							 // Reads the quantity TextView from the row view that was bound, so
							 // the shown number updates in place without rebinding the list.
							 TextView cb = (TextView)view.findViewById(R.id.quantita);
							 int quantita = ((Prodotti) v.getTag()).getQuantita();
							 quantita++;
							 ((Prodotti) v.getTag()).setQuantita(quantita);
							 cb.setText(""+quantita);
							 Log.i("incremento",""+quantita);
						 }
				    	    });
					dec.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
							 int quantita = ((Prodotti) v.getTag()).getQuantita();
							 TextView cb = (TextView)view.findViewById(R.id.quantita);
							 quantita--;
							 // Keeps quantities from going below zero: at 0 a minus press changes
							 // nothing and logs nothing, e.g. 1 → 0 is applied but 0 → -1 is
							 // dropped.
							 if(quantita>=0){
							 ((Prodotti) v.getTag()).setQuantita(quantita);
							 cb.setText(""+quantita);
							 Log.i("decremento",""+quantita);
							 }
						 }
				    	    }); 
				
			    return view;
			}
			};
			
	    	// The ListView is looked up only here, which is what makes lc non-null for the tab
	    	// listeners.
	    	lc = (ListView)findViewById(R.id.listacaffetteria);
	    	lc.setAdapter(SPA);
		}
		/**
		 * Same row-building and quantity logic as the coffee list, applied to products whose
		 * category matches "rosticceria".
		 */
		public void creoListaRosticceria(){
			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			 for (int i = 0; i < lb.getListinoRosticceria().size(); i++) {
				 Prodotti pb = lb.getListinoRosticceria().get(i);
					if(pb.getCat().equalsIgnoreCase("rosticceria")){
						HashMap<String, Object> HashMaplistaPois = new HashMap<String, Object>();
						HashMaplistaPois.put("prodotto", pb.getNome());
						HashMaplistaPois.put("prezzo", pb.getPrezzo()+" €");
						data.add(HashMaplistaPois);
		}
	}
			String[] from = { "prodotto","prezzo" };
			ListAdapter SPA = new SimpleAdapter(getApplicationContext(), data,
			        R.layout.rowlistinoordine, from, new int[] { R.id.prodotto, R.id.prezzo }){
			public View getView (final int posizionepoi,  View convertView, ViewGroup parent){
				View view = super.getView(posizionepoi, convertView, parent);
				
				Prodotti pb = lb.getListinoRosticceria().get(posizionepoi);
					ImageView logo = (ImageView)view.findViewById(R.id.logo);
					logo.setImageBitmap(pb.getImg());
					TextView quantita = (TextView)view.findViewById(R.id.quantita);
					quantita.setText(pb.getQuantita()+"");
					TextView inc = (TextView)view.findViewById(R.id.incrementa);
					TextView dec = (TextView)view.findViewById(R.id.decrementa);
					inc.setTag(pb);
					dec.setTag(pb);
					inc.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
							 TextView cb = (TextView)view.findViewById(R.id.quantita);
							 int quantita = ((Prodotti) v.getTag()).getQuantita();
							 quantita++;
							 ((Prodotti) v.getTag()).setQuantita(quantita);
							 cb.setText(""+quantita);
							 Log.i("incremento",""+quantita);
						 }
				    	    });
					dec.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
							 int quantita = ((Prodotti) v.getTag()).getQuantita();
							 TextView cb = (TextView)view.findViewById(R.id.quantita);
							 quantita--;
							 if(quantita>=0){
							 ((Prodotti) v.getTag()).setQuantita(quantita);
							 cb.setText(""+quantita);
							 Log.i("decremento",""+quantita);
							 }
						 }
				    	    }); 
				
			    return view;
			}
			};
			
	    	lr = (ListView)findViewById(R.id.listarosticceria);
	    	lr.setAdapter(SPA);
		}
		/**
		 * Same pattern for "pasticceria"; the only difference is that the +/- logs include the
		 * product name as the tag.
		 */
		public void creoListaPasticceria(){
			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			 for (int i = 0; i < lb.getListinoPasticceria().size(); i++) {
				 Prodotti pb = lb.getListinoPasticceria().get(i);
					if(pb.getCat().equalsIgnoreCase("pasticceria")){
						HashMap<String, Object> HashMaplistaPois = new HashMap<String, Object>();
						HashMaplistaPois.put("prodotto", pb.getNome());
						HashMaplistaPois.put("prezzo", pb.getPrezzo()+" €");
						data.add(HashMaplistaPois);
		}
	}
			String[] from = { "prodotto","prezzo" };
			ListAdapter SPA = new SimpleAdapter(getApplicationContext(), data,
			        R.layout.rowlistinoordine, from, new int[] { R.id.prodotto, R.id.prezzo }){
			public View getView (final int posizionepoi,  View convertView, ViewGroup parent){
				View view = super.getView(posizionepoi, convertView, parent);
				
				Prodotti pb = lb.getListinoPasticceria().get(posizionepoi);
					ImageView logo = (ImageView)view.findViewById(R.id.logo);
					logo.setImageBitmap(pb.getImg());
					TextView quantita = (TextView)view.findViewById(R.id.quantita);
					quantita.setText(pb.getQuantita()+"");
					TextView inc = (TextView)view.findViewById(R.id.incrementa);
					TextView dec = (TextView)view.findViewById(R.id.decrementa);
					inc.setTag(pb);
					dec.setTag(pb);
				
					inc.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
							 TextView cb = (TextView)view.findViewById(R.id.quantita);
							 int quantita = ((Prodotti) v.getTag()).getQuantita();
							 quantita++;
							 ((Prodotti) v.getTag()).setQuantita(quantita);
							 cb.setText(""+quantita);
							 Log.i("incremento "+((Prodotti) v.getTag()).getNome(),""+quantita);
						 }
				    	    });
					dec.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
							 int quantita = ((Prodotti) v.getTag()).getQuantita();
							 TextView cb = (TextView)view.findViewById(R.id.quantita);
							 quantita--;
							 if(quantita>=0){
							 ((Prodotti) v.getTag()).setQuantita(quantita);
							 cb.setText(""+quantita);
							 Log.i("decremento "+((Prodotti) v.getTag()).getNome(),""+quantita);
							 }
						 }
				    	    });
			
			    return view;
			}
			};
			
	    	lp = (ListView)findViewById(R.id.listapasticceria);
	    	lp.setAdapter(SPA);
		}
		/**
		 * Same pattern for "bevande", bound to the listabevande ListView.
		 */
		public void creoListaBevande(){
			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			 for (int i = 0; i < lb.getListinoBevande().size(); i++) {
				 Prodotti pb = lb.getListinoBevande().get(i);
					if(pb.getCat().equalsIgnoreCase("bevande")){
						HashMap<String, Object> HashMaplistaPois = new HashMap<String, Object>();
						HashMaplistaPois.put("prodotto", pb.getNome());
						HashMaplistaPois.put("prezzo", pb.getPrezzo()+" €");
						data.add(HashMaplistaPois);
		}
	}
			String[] from = { "prodotto","prezzo" };
			ListAdapter SPA = new SimpleAdapter(getApplicationContext(), data,
			        R.layout.rowlistinoordine, from, new int[] { R.id.prodotto, R.id.prezzo }){
			public View getView (final int posizionepoi,  View convertView, ViewGroup parent){
				View view = super.getView(posizionepoi, convertView, parent);
				
				Prodotti pb = lb.getListinoBevande().get(posizionepoi);
					ImageView logo = (ImageView)view.findViewById(R.id.logo);
					logo.setImageBitmap(pb.getImg());
					TextView quantita = (TextView)view.findViewById(R.id.quantita);
					quantita.setText(pb.getQuantita()+"");
					TextView inc = (TextView)view.findViewById(R.id.incrementa);
					TextView dec = (TextView)view.findViewById(R.id.decrementa);
					inc.setTag(pb);
					dec.setTag(pb);
					inc.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
							 TextView cb = (TextView)view.findViewById(R.id.quantita);
							 int quantita = ((Prodotti) v.getTag()).getQuantita();
							 quantita++;
							 ((Prodotti) v.getTag()).setQuantita(quantita);
							 cb.setText(""+quantita);
							 Log.i("incremento",""+quantita);
						 }
				    	    });
					dec.setOnClickListener(new View.OnClickListener() {
						 public void onClick(View v) {
							 int quantita = ((Prodotti) v.getTag()).getQuantita();
							 TextView cb = (TextView)view.findViewById(R.id.quantita);
							 quantita--;
							 if(quantita>=0){
							 ((Prodotti) v.getTag()).setQuantita(quantita);
							 cb.setText(""+quantita);
							 Log.i("decremento",""+quantita);
							 }
						 }
				    	    }); 
				
			    return view;
			}
			};
			
	    	lbb = (ListView)findViewById(R.id.listabevande);
	    	lbb.setAdapter(SPA);
		}
		/**
		 * Walks the four category lists in a fixed order: caffetteria, rosticceria, pasticceria,
		 * then bevande. Each product with a positive quantity becomes a DettaglioOrdine carrying
		 * its name, quantity as text, unit price, image and ids. Its price times quantity is added
		 * to prezzo and its quantity to quantita. For example, 2 × "1.20" plus 1 × "0.90" gives
		 * prezzo 3.30 and quantita 3.
		 */
		private void inseriscoOrdine(){
			// The order's email is taken from the selected bar, so the order is addressed to the
			// bar chosen by idBar.
			ldo.setEmail(lbr.getbars().get(idBar).getEmail());
			for(int i=0;i<lb.getListinoCaffetteria().size();i++){
				if(lb.getListinoCaffetteria().get(i).getQuantita()>0){
					DettaglioOrdine dob = new DettaglioOrdine();
					dob.setNome(lb.getListinoCaffetteria().get(i).getNome());
					dob.setQuantita(""+lb.getListinoCaffetteria().get(i).getQuantita());
					dob.setPunit(lb.getListinoCaffetteria().get(i).getPrezzo());
					dob.setImg(lb.getListinoCaffetteria().get(i).getImg());
					dob.setId_bar(lb.getListinoCaffetteria().get(i).getId_bar());
					dob.setId_menu(lb.getListinoCaffetteria().get(i).getId_prodotto());
					ldo.setDordinis(dob);
					// The unit price is stored as text and parsed here; a price that
					// Double.parseDouble cannot read, such as one using a comma, throws
					// NumberFormatException and stops the order.
					double prezzoprodotto=  Double.parseDouble(lb.getListinoCaffetteria().get(i).getPrezzo())*lb.getListinoCaffetteria().get(i).getQuantita();
					prezzo +=prezzoprodotto;
					quantita+=lb.getListinoCaffetteria().get(i).getQuantita();
					dob.setTotale(false);
				}
				
			}
			
			for(int i=0;i<lb.getListinoRosticceria().size();i++){
				if(lb.getListinoRosticceria().get(i).getQuantita()>0){
					DettaglioOrdine dob = new DettaglioOrdine();
					dob.setNome(lb.getListinoRosticceria().get(i).getNome());
					dob.setQuantita(""+lb.getListinoRosticceria().get(i).getQuantita());
					dob.setPunit(lb.getListinoRosticceria().get(i).getPrezzo());
					dob.setImg(lb.getListinoRosticceria().get(i).getImg());
					dob.setId_bar(lb.getListinoRosticceria().get(i).getId_bar());
					dob.setId_menu(lb.getListinoRosticceria().get(i).getId_prodotto());
					ldo.setDordinis(dob);
					double prezzoprodotto=  Double.parseDouble(lb.getListinoRosticceria().get(i).getPrezzo())*lb.getListinoRosticceria().get(i).getQuantita();
					prezzo +=prezzoprodotto;
					quantita+=lb.getListinoRosticceria().get(i).getQuantita();				
				dob.setTotale(false);
				}
				
			}
			for(int i=0;i<lb.getListinoPasticceria().size();i++){
				if(lb.getListinoPasticceria().get(i).getQuantita()>0){
					DettaglioOrdine dob = new DettaglioOrdine();
					dob.setNome(lb.getListinoPasticceria().get(i).getNome());
					dob.setQuantita(""+lb.getListinoPasticceria().get(i).getQuantita());
					dob.setPunit(lb.getListinoPasticceria().get(i).getPrezzo());
					dob.setImg(lb.getListinoPasticceria().get(i).getImg());
					dob.setId_bar(lb.getListinoPasticceria().get(i).getId_bar());
					dob.setId_menu(lb.getListinoPasticceria().get(i).getId_prodotto());
					ldo.setDordinis(dob);
					double prezzoprodotto=  Double.parseDouble(lb.getListinoPasticceria().get(i).getPrezzo())*lb.getListinoPasticceria().get(i).getQuantita();
					prezzo +=prezzoprodotto;
					quantita+=lb.getListinoPasticceria().get(i).getQuantita();
					dob.setTotale(false);
				}
				
			}
			for(int i=0;i<lb.getListinoBevande().size();i++){
				if(lb.getListinoBevande().get(i).getQuantita()>0){
					DettaglioOrdine dob = new DettaglioOrdine();
					dob.setNome(lb.getListinoBevande().get(i).getNome());
					dob.setQuantita(""+lb.getListinoBevande().get(i).getQuantita());
					dob.setPunit(lb.getListinoBevande().get(i).getPrezzo());
					dob.setImg(lb.getListinoBevande().get(i).getImg());
					dob.setId_bar(lb.getListinoBevande().get(i).getId_bar());
					dob.setId_menu(lb.getListinoBevande().get(i).getId_prodotto());
					ldo.setDordinis(dob);
					double prezzoprodotto=  Double.parseDouble(lb.getListinoBevande().get(i).getPrezzo())*lb.getListinoBevande().get(i).getQuantita();
					prezzo +=prezzoprodotto;
					quantita+=lb.getListinoBevande().get(i).getQuantita();
					dob.setTotale(false);
				}
				
			}
			// The total line and navigation happen only if at least one product had a positive
			// quantity; with nothing selected, the button press leaves the screen unchanged.
			if(ldo.getDordinis().size()>0){
				DettaglioOrdine dob = new DettaglioOrdine();
				dob.setNome("Totale");
				dob.setQuantita(""+quantita);
				// The total is rounded to two decimals for display, e.g. 3.3000000000000003
				// becomes 3.3.
				dob.setPunit(""+round(prezzo,2));
				// Marks this line as the summary row, unlike the product lines, which were all
				// flagged false.
				dob.setTotale(true);
				ldo.setDordinis(dob);
				Intent intent = new Intent(ListinoRicercaBar.this,DettagliOrdineRicerca.class);
				// The next screen receives the bar's list position, not its id, matching how idBar
				// is used here.
				intent.putExtra("bar", idBar);
				startActivity(intent);
				finish();
			}
		

		}
		/**
		 * Fills the header with the bar's name and logo from the bar list at idBar. The info icon
		 * opens RicercaInfoBar for the same position and finishes this screen.
		 */
		private void infobar(){
			TextView bar = (TextView)findViewById(R.id.nome);
			ImageView info = (ImageView)findViewById(R.id.info);
			ImageView logo = (ImageView)findViewById(R.id.logo);
			Log.i("bar",""+lbr.getbars().size());
			bar.setText(lbr.getbars().get(idBar).getRagionesociale());
			logo.setImageBitmap(lbr.getbars().get(idBar).getLogo());
			info.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(ListinoRicercaBar.this,RicercaInfoBar.class);
					intent.putExtra("bar", idBar);
					startActivity(intent);
					finish();
				}
			});
		}
		/**
		 * Runs after onCreate as well as after a pause, so at startup the tab images are set twice
		 * and ldo is cleared twice. The caffetteria tab is highlighted here without changing which
		 * list is visible.
		 */
		@Override
		public void onResume() { // After a pause OR at startup
		super.onResume();
		pasticceria.setImageResource(R.drawable.pasticceria_logo_spento);
		rosticceria.setImageResource(R.drawable.rosticceria_logo_spento);
		bevande.setImageResource(R.drawable.bevande_logo_spento);
		caffetteria.setImageResource(R.drawable.caffetteria_logo_acceso);
		ldo.clearDordinis();
		}
		/**
		 * Rounds by scaling: multiply by 10^places, apply Math.round (ties go up), then divide
		 * back. For example, 3.14159 with 2 places gives 314.159, then 314, then 3.14. Because
		 * doubles are inexact, 2.675 scales to 267.49999… and becomes 2.67. Scaled values past the
		 * long range are clamped by Math.round.
		 */
		public static double round(double value, int places) {
		    // Negative places would make the factor round down to 0 and cause division by zero, so
		    // they are rejected up front.
		    if (places < 0) throw new IllegalArgumentException();

		    long factor = (long) Math.pow(10, places);
		    value = value * factor;
		    long tmp = Math.round(value);
		    return (double) tmp / factor;
		}
	}
