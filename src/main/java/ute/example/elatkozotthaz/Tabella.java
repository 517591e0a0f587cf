/*
 * A dialog that loads the game's leaderboard from a remote servlet and lists it. Each onStart runs
 * KeremVarjonAblak2, which shows a progress dialog on the UI thread. In the background it builds
 * the winners query, encodes it with SegedFuggvenyek.getInput, sends it, then decodes and parses
 * the reply into rows. Back on the UI thread it turns the rows into TabellaTablazata items bound
 * to the ListView through ListItemAdapter. The connection values come from the arguments set in
 * newInstance, and mContext must be set before a task starts.
 */
package ute.example.elatkozotthaz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class Tabella extends DialogFragment 
{
	public static final String TAG = "tabellaablak";
	
  	private String prgNeve = "elatkozotthaz";
  	
  	private Context mContext;
	
	/**
	 * Rebuilt from scratch on every successful load, then handed to the adapter.
	 */
	public ArrayList<TabellaTablazata> tabellaTablazata;
	private ListView tabellaListView1;
	private ListItemAdapter tabellaListAdapter;

	private Resources res;
	
	private FragmentManager fm;
	
	private Intent intent;

	private String partnerID = "";
	private String adatbazisNeve = "";
	private String servletURL = "";	
	
	/**
	 * The arguments carry the partner id, database name and servlet URL so they survive the
	 * fragment being recreated.
	 */
	static Tabella newInstance(String partnerID, String adatbazisNeve, String servletURL) 
	{
	    Tabella tabella = new Tabella(); 				  	// Kitaláltuk az ablakot (Tabella), csak utána vesszük a tulajdonságait
	    
	    Bundle args = new Bundle(); 							// A Bundle egy kulcs-érték párokat tároló konténer, jeltovábbittásra használják, 
	    														// az activity-ről az activity-re
	    
		args.putString("partnerID", partnerID);
		args.putString("adatbazisNeve", adatbazisNeve);
		args.putString("servletURL", servletURL);

	    tabella.setArguments(args);								// object Bundle tárolására
	    
	    return tabella;
	    
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_Dialog);
        
        // Only a Tabella created through newInstance has these arguments.
        partnerID = getArguments().getString("partnerID"); 			// Bundle-ben függő adatokat az activity-ről átvesszük
		adatbazisNeve = getArguments().getString("adatbazisNeve");
		servletURL = getArguments().getString("servletURL");	// Bundle-ben függő adatokat az activity-ről átvesszük
		
		Log.e(prgNeve, partnerID+adatbazisNeve+servletURL);
    }	
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		getDialog().setTitle("Tabella");
	    View v = inflater.inflate(R.layout.activity_tabella, container, false);
	    return v;
    }
	
    private class KeremVarjonAblak2 extends AsyncTask<String, Void, String> 
	{
    	private Context context = null;
		private ProgressDialog progressDialog;
		/**
		 * Starts as OK but is replaced by the servlet reply, an error text or the parse result;
		 * onPostExecute reads this field rather than the task's return value.
		 */
		private String status = "OK";
		
		/**
		 * Filled by the parser during doInBackground and read in onPostExecute after the task
		 * finishes.
		 */
		private ArrayList<String[]> myArr = new ArrayList();
	
		public KeremVarjonAblak2(Context context) 
		{
			this.context = context;
		}

		@Override
		protected String doInBackground(String... arg0) {
			Log.d(prgNeve, "doInBackground..." + status);

     Log.d(prgNeve, "Kategoris Tábla felgyûjtése START...");

     // Columns are selected in the order name, date, attempts, level, which become indexes 0 to 3
     // of each parsed row. The ordering ranks higher levels first, then fewer attempts, then
     // earlier dates.
     String sqlSzoveg = " select Q.NEV, Q.DATUM, Q.PROBALKOZASOKSZAMA, Q.SZINT "
 					  + " from GYOZTESEK q ";
			sqlSzoveg= sqlSzoveg + " where q.JATEK='Elátkozott Ház'";
			sqlSzoveg= sqlSzoveg + " order by q.szint desc, Q.PROBALKOZASOKSZAMA asc, Q.DATUM asc ";
			
					 Log.d(prgNeve, "doInBackground..." + sqlSzoveg);
					 


     String ServletdbNev="LILATOTO_";
      
     //Teljes kérdés elkódolása:
		   String teljesSQLszoveg_kodolt=SegedFuggvenyek.getInput(partnerID,adatbazisNeve,ServletdbNev,"<PIN>",
			                                              "DDL_XML", sqlSzoveg);


		 //Kérdés elküldése (külvilág):
		 status = HTTPServletKomunikacio.kommunikacioServlettel(servletURL, teljesSQLszoveg_kodolt );

		 // indexOf returns -1 when ERROR appears nowhere in the reply; otherwise status keeps the
		 // reply and onPostExecute shows it as an error.
		 if (status.indexOf("ERROR")<=-1)//nem hibás a kommunikáció, "status" az adatokat tartalmazza
		 {
		//Válasz visszafejtése (vissza a kódolatlanig) és memóriába töltése:
				//Dekódoló funkció
				String out_Servlet;
				out_Servlet = SegedFuggvenyek.Dekodolas(status);
				Log.d(prgNeve, out_Servlet);
				// "Táblázat feltöltése" funkció
				if (out_Servlet.startsWith("ERROR"))
				{
				status = out_Servlet;
				}
				else
				{
					Log.d(prgNeve, out_Servlet);
				  	// The list is filled only when this parser result, now held in status, equals
				  	// OK in onPostExecute.
				  	status=HTTPServletResponseFeldogozas.xmlFajlboljTableFeltoltes(out_Servlet,myArr);

		 		}//else nincs ERROR a válaszban
			}

				Log.d(prgNeve, "Tábla felgyûjtése VÉGE... ");


			// The return value is not used; the outcome passes through status and myArr.
			return null;
		}
		
		 @Override
	        protected void onPostExecute(String empty) 
	        {
	           // Runs on the UI thread after doInBackground, so the progress dialog opened in
	           // onPreExecute is closed first, whatever the outcome.
	           progressDialog.dismiss(); 
	           Log.d(prgNeve, "onPostExecute..." + status);

	           if (status.equals("OK")) 
	           {	           			
			    tabellaTablazata = new ArrayList<TabellaTablazata>();
			    
			    // An empty result still falls through: the message is shown and an empty list is
			    // bound to the ListView.
			    if (myArr.size()==0) 
			    {			    	
			    			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( context  );
			    			alertDialogBuilder.setTitle("Információ");
					        alertDialogBuilder.setMessage( "Még senkinek nem sikerült végig játszania a játékot... \n \n Talán neked sikerülni fog..."            );
					        alertDialogBuilder.setPositiveButton("OK",null);
					        alertDialogBuilder.show();  		      
			    			
			    }
			    
				for (int i = 0; i < myArr.size(); i++) 
	        	{	
	        		tabellaTablazata.add(new TabellaTablazata(myArr.get(i)[0],
	        														 myArr.get(i)[1],
	        														 myArr.get(i)[2],
	        														 myArr.get(i)[3] ));
	        	    Log.d(prgNeve, myArr.get(i)[0]);
	        	    		   
	        	}
				
				//listview létrehozása
				try 
				{
				    // getView() is null if the fragment's view is gone by the time the reply
				    // arrives; the resulting exception is only logged.
				    tabellaListView1  = getView().findViewById(R.id.kategoriaListView);
				    tabellaListAdapter   = new ListItemAdapter(mContext,  R.layout.tabellarow, tabellaTablazata);
				    tabellaListView1.setAdapter(tabellaListAdapter); 
				    Log.d(prgNeve, "kategoriaListView.setAdapter...");
				}
				catch (Exception ex) 
				{
					Log.d(prgNeve, "gáz: " + ex.getMessage());
				}

	        }
	        else 
	        {
	              // Any status other than OK, including a servlet error text, is shown to the user
	              // unchanged.
	              android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
	              builder.setTitle( "Hibaüzenet" );
	              builder.setMessage(status );
	              builder.setPositiveButton("OK", null);
	              builder.setPositiveButton("OK", new DialogInterface.OnClickListener()  
	              {

	                  @Override
	                  public void onClick(DialogInterface dialog, int which) {
	                  }
	              });
	              builder.show();   
			}//else       

	            

     }
	        
        @Override
        protected void onPreExecute() 
	    {
        			    	
	             progressDialog = new ProgressDialog(context);
	             progressDialog.setMessage("Kérem várjon... ");
	             progressDialog.show();	             
	    }
        
        @Override
        protected void onCancelled() 
		{
	             super.onCancelled();
		}

        @Override
        protected void onProgressUpdate(Void... values) 
        {
        }
     }
    
    
    class ListItemAdapter extends ArrayAdapter<TabellaTablazata> 
    {

	    private ArrayList<TabellaTablazata> items;
	    private Context context;
	    
		public ListItemAdapter(Context context,int textViewResourceId, ArrayList<TabellaTablazata> items) 
		{
			super(context, textViewResourceId, items);
	        this.context = context;
	        this.items = items;
		}

		@Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        // Reuses the recycled row when the ListView offers one, and inflates tabellarow only
	        // otherwise.
	        View v = convertView;
	        
	        if (v == null) 
	        {
	            LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
	            
	            v = vi.inflate(R.layout.tabellarow, null);
	        }//if
        
	        res = getResources();
        
	        TabellaTablazata item = items.get(position);
        
	        Log.d(prgNeve, "Tabella ablak táblázatának összerakása.... ");
        
	        // The row's four cells take the item's fields in the same order as the query columns.
	        if (item != null) 
	        {

	            ListItmViewTabella nev = v.findViewById(R.id.nev);
	            ListItmViewTabella datum = v.findViewById(R.id.datum);	            
	            ListItmViewTabella probalkozasokszama = v.findViewById(R.id.probalkozasokszama);	            
		        ListItmViewTabella szint= v.findViewById(R.id.szint);
	            
	            nev.setText(item.getNev());
	            datum.setText(item.getDatum());
	            probalkozasokszama.setText(item.getProbalkozasokszama());
	            szint.setText(item.getSzint());
	            
	        }

	        return v;
	    }//getView

    }//Adapterosztály    
    
	/**
	 * Starts a fresh task on every call, since an AsyncTask instance can only be executed once.
	 */
	public void TablazatFrissitese()
	{
			Log.d(prgNeve, "TablazatFrissitese()");
			new KeremVarjonAblak2(mContext).execute();		
	}
    
	@Override
	public void onStart() 
	{
	    
		// ablak gazdájának lekérése
		mContext = getActivity();

		// mContext is set just above because the task's dialogs and the adapter use it. Since
		// onStart runs on every start, the list is reloaded each time the dialog becomes visible.
		new KeremVarjonAblak2(mContext).execute();
		
		super.onStart();
    }//onStart
	
}
