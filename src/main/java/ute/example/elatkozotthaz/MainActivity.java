/*
 * Runs a text adventure in which each location is an asset file a<n>.dat. Start() saves the game,
 * then parses the current location's file. A tag-driven parser fills the story text, changes
 * stats, records items, sets up fights and luck tests, and fills up to five choice rows. Tapping a
 * row sets aktualis_helyszin and calls Start() again, so Start is the single step of the game
 * loop. All state lives in this activity's fields: Mentes() writes it to mentes.sav and Betoltes()
 * reads it back, while history.dat keeps the attempt counter across runs. Meghaltal() ends a run,
 * and Extra() applies hard-coded rules keyed by location number, including the final result
 * upload.
 */
package ute.example.elatkozotthaz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, TextToSpeech.OnInitListener {
    private static final int REQ_VIEW = 1;
    /**
     * Layout for a hidden choice row: wrap content with no margins. Start and Meghaltal pair it
     * with 1dip text, so an unused row takes almost no space in the list.
     */
    LinearLayout.LayoutParams params0;
	/**
	 * Layout for a visible choice row: full width, with 5-pixel left and top margins (setMargins
	 * takes pixels). Every place that shows a row sets this together with 20dip text.
	 */
	LinearLayout.LayoutParams params5;
	FragmentManager fm;
	private View headerView;
	Context mContext;
	/**
	 * Created in onCreate with this activity as its init listener. texttoSpeak stops it before
	 * each new text, and onDestroy shuts it down.
	 */
	private TextToSpeech textToSpeech;
	String programVerzio="Verzió: 1.7";
	/**
	 * Connection settings passed unchanged to Tabella for the results table, and to
	 * SegedFuggvenyek.getInput and HTTPServletKomunikacio when location 400 records a victory.
	 */
	public String partnerID="0";
	public String adatbazisNeve=":C:/DIR_DATABASE/KALANDJATEKKOCKAZAT/JATEK.FDB";
	public String servletURL="https://servlet.example/ServletDatabase.java/";
	/**
	 * Directory that holds mentes.sav and history.dat. onCreate sets it from the external cache
	 * dir; it stays empty if that lookup throws.
	 */
	public String programUtvonala="";
    public int ki=0;
	/**
	 * Current location number. It selects a<n>.dat for the text and b<n>.jpg for the picture, and
	 * it is the first line written to mentes.sav.
	 */
	public int aktualis_helyszin=0;
    /**
     * Targets for the choice rows textView3 to textView7, in that order; -1 means a tap on the row
     * does nothing. Slot 1 can also hold 9999 (start the pending fight) or 99999 (roll a luck
     * test), and the listener checks these before treating the value as a location.
     */
    public int valasztas_helyszin_1=-1;
    public int valasztas_helyszin_2=-1;
    public int valasztas_helyszin_3=-1;
    public int valasztas_helyszin_4=-1;
    public int valasztas_helyszin_5=-1;
    /**
     * Current stats, each followed by its starting copy. The kezdeti initialisers only copy the
     * default 0; setEletero and Betoltes store the real values. kezdetiFelelem works as a limit
     * rather than a starting value: when felelem reaches it, Start ends the run.
     */
    public int eletero=0;
	public int kezdetiEletero=eletero;
	public int ugyesseg=0;
	public int kezdetiUgyesseg=ugyesseg;
	public int szerencse=0;
	public int kezdetiSzerencse=szerencse;
	public int felelem=0;
	public int kezdetiFelelem=felelem;
	/**
	 * Targets of a luck test, parsed from a TEDD_PROBARA_A_SZERENCSED block. Both are -1 until
	 * set, and Start resets them for every location.
	 */
	int szerencsedVolt=-1;
	int nemVoltszerencsed=-1;
	/**
	 * Up to two opponents parsed from a HARC block. An empty first name means no fight is pending,
	 * and the listener checks this before opening HarcDialogFragment.
	 */
	String elsoEllenfeledNeve="";
    String masodikEllenfeledNeve="";
	int elsoEllenfeledUgyessege=0;
    int masodikEllenfeledUgyessege=0;
	int elsoEllenfeledEletereje=0;
	int masodikEllenfeledEletereje=0;
	/**
	 * Location to continue to after a won fight. It is parsed from the TOVABB block, and
	 * CsataUtanGyoztel copies it into slot 1.
	 */
	int Tovabb=0;
	/**
	 * Number of ended runs, kept as the only line of history.dat. Meghaltal increments it, and it
	 * is sent with the victory record at location 400.
	 */
	int eddigiProbalkozasok=0;
	/**
	 * Value passed to setEletero when the run starts. It is saved with the stats and sent as SZINT
	 * in the victory record.
	 */
	public int szint=0;
	/**
	 * Item and knowledge flags, each 0 or 1. Kincs sets them from matching text lines, the
	 * inventory menu lists the ones equal to 1, Mentes stores them in this field order, and Extra
	 * reads them to open or redirect paths.
	 */
	public int ontottvasKulcs=0;
	public int talizman=0;
	public int tor=0;
	public int palinkasuveg=0;
	public int konyak=0;
	public int rubinberakasosAranyKarikagyuru=0;
	public int aranykulcs=0;
	public int konyv=0;
	public int krisKes=0;
	public int kotel=0;
	public int fadarab=0;
	public int papirvagoKes=0;
	public int husvagoKes=0;
	public int fokhagyma=0;
	public int gyongyhaznyeluTor=0;
	public int feketefolyadekkalTeliUvegcse=0;
	public int mordanaINabaddon=0;
	public int abaddonNev=0;
	public int apollyonNev=0;
	public int azazelNev=0;
	public int asmodeusNev=0;
	public int belialeNev=0;
	public int eblisNev=0;
	public int diabolusNev=0;
	public int drumerNev=0;
	public int krisNev=0;
	public int kelnorNev=0;
	public int mordanaNev=0;
	public int mammonNev=0;
	public int shekouNev=0;
	public int shaitanNev=0;
	/**
	 * Progress flags that only Extra sets, when certain locations are entered. They are saved and
	 * loaded with the rest, but the inventory list does not show them.
	 */
	public int pupos=0;
	public int dolgozoszoba=0;
	public int eloszoba=0;
	public int Pravemi=0;
	public int rejtekajto=0;
	public int jobbrol=0;
	/**
	 * Score that Extra adds at locations 38, 57, 76, 333 and 352 for remembered names; location
	 * 280 branches on it.
	 */
	public int pont=0;

	/**
	 * Builds the fullscreen portrait screen, wires the drawer, speech and choice listeners, then
	 * decides how to begin. history.dat is read first so the attempt count is known on both paths.
	 * If mentes.sav exists, the saved location is resumed through Betoltes and Start; otherwise
	 * the opening background and ErossegDialogFragment are shown and nothing is parsed yet.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.activity_main);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Permits every operation on the main thread, where this activity does all its file reads
		// and writes and the call made from the victory dialog.
		if (android.os.Build.VERSION.SDK_INT > 9) {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	    }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Passing this as listener routes the engine's ready callback to onInit below.
        textToSpeech = new TextToSpeech(this, this);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to its maximum at every launch; flag 0 means no volume panel is
        // shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),0);
        // The drawer header shows programVerzio in its version label.
        headerView = ((NavigationView) findViewById(R.id.nav_view)).getHeaderView(0);
        ((TextView) headerView.findViewById(R.id.textViewVerzio)).setText(programVerzio);
	    params0 = new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.WRAP_CONTENT,
	            LinearLayout.LayoutParams.WRAP_CONTENT);
	    params0.setMargins(0, 0, 0, 0);
	    params5 = new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.MATCH_PARENT,
	            LinearLayout.LayoutParams.WRAP_CONTENT);
	    params5.setMargins(5, 5, 0, 0);

        ((TextView) findViewById(R.id.textView1)).setText("");
	    ((TextView) findViewById(R.id.textView3)).setText("");
	    ((TextView) findViewById(R.id.textView4)).setText("");
	    ((TextView) findViewById(R.id.textView5)).setText("");
	    ((TextView) findViewById(R.id.textView6)).setText("");
	    ((TextView) findViewById(R.id.textView7)).setText("");
	    ((TextView) findViewById(R.id.textView1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    ((TextView) findViewById(R.id.textView3)).setOnClickListener(listener);
	    ((TextView) findViewById(R.id.textView4)).setOnClickListener(listener);
	    ((TextView) findViewById(R.id.textView5)).setOnClickListener(listener);
	    ((TextView) findViewById(R.id.textView6)).setOnClickListener(listener);
	    ((TextView) findViewById(R.id.textView7)).setOnClickListener(listener);
	    // Every dialog in this class is shown through this manager.
	    fm = getSupportFragmentManager();
	    
	    mContext=this;
	    // getExternalCacheDir can return null when external storage is unavailable. The exception
	    // is swallowed and programUtvonala stays empty, so the files are then looked up as
	    // /history.dat and /mentes.sav.
	    try{
	    	programUtvonala = mContext.getExternalCacheDir().getAbsolutePath();
	    }catch(Exception e){
	    }
        Log.d("elatkozotthaz","programUtvonala: "+programUtvonala);
        String menteshistoryUtvonala=programUtvonala+"/history.dat";
	    File historyfile = new File(menteshistoryUtvonala);
	    // The attempt counter is loaded even when there is no save, so a first death in a new game
	    // continues the stored count instead of restarting from 0.
	    if(historyfile.exists())
	    {
	    	Log.d("elatkozotthaz","Van history.dat fájl");
	    	Betoltes2();
	    }
	    String mentesUtvonala=programUtvonala+"/mentes.sav";
	    File file = new File(mentesUtvonala);
	    // A save means an unfinished run. Betoltes restores every field, and Start re-enters the
	    // saved location, which also rewrites the save.
	    if(file.exists())
	    {
	    	Log.d("elatkozotthaz","Van mentés fájl");
	    	Betoltes();
	    	Start();
	    }
	    else
	    {
	    	Log.d("elatkozotthaz","NINCS mentés fájl");
	    	// No save: a new run starts with the opening picture and the stat dialog. No location
	    	// file is parsed until setEletero calls Start.
	    	getWindow().setBackgroundDrawableResource(R.drawable.nyito);
	    	DialogFragment erossegablak = ErossegDialogFragment.newInstance();
	    	erossegablak.show(fm, "erossegablak");
	    }
	}

	/**
	 * Runs once the engine created in onCreate is ready, and only selects the device locale.
	 * Failures are logged and nothing else changes, so later speak calls can stay silent.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			int result = textToSpeech.setLanguage(Locale.getDefault());
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("error", "This Language is not supported");
			}
		} else {
			Log.e("error", "Failed to Initialize");
		}
	}

	/**
	 * The first Back press closes an open drawer instead of leaving the activity.
	 */
	@Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine held by textToSpeech.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The settings item shows the same help as the drawer's help entry. segitseg.dat is read from
     * the assets line by line, joined with newlines and passed to HelpDialogFragment. If reading
     * fails part way, the dialog still opens with the lines collected so far, possibly none.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
        	String kimenet="";
        	AssetManager assets = getAssets();
	        InputStream is=null;
	        try {
	            is = assets.open("segitseg.dat");
	            InputStreamReader isr = new InputStreamReader(is);
	            BufferedReader reader = new BufferedReader(isr);
	            // do reading, usually loop until end of file reading
	            String line = "";
	            while ((line = reader.readLine()) != null) 
	            {
	                kimenet=kimenet+line;
	                kimenet+="\n";
	                Log.d("elatkozotthaz",line);
	            }
	        } catch (IOException e) {
	            //log the exception
	            e.printStackTrace();
	            Log.e("elatkozotthaz", "HIBA 2: "+e.getMessage());
	        } finally {
	            if (is != null) {
	                try {
	                    is.close();
	                } catch (IOException e) {
	                    //log the exception
	                    e.printStackTrace();
	                    Log.e("elatkozotthaz", "HIBA 3: "+e.getMessage());
	                }
	            }
	        }
        	DialogFragment helpmewindow = HelpDialogFragment.newInstance(kimenet);
            helpmewindow.show(fm, "helpmegjelenitoablak");
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Restart asks for confirmation first. Yes runs Meghaltal, which deletes the save and
        // raises the attempt counter, then stops speech and finishes the activity. The next launch
        // therefore finds no save and begins with the stat dialog.
        if (id == R.id.ujJatek) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setTitle("Megerősítés")
                    .setMessage("Biztosan újra akarod kezdeni a játékot?")
                    .setCancelable(false).setIcon(R.drawable.ic_launcher)
                    .setPositiveButton("Igen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Meghaltal();
                            textToSpeech.stop();
                            finish();
                        }
                    })
                    .setNegativeButton("Nem", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            android.support.v7.app.AlertDialog alert = builder.create();
            alert.show();
        } else if (id == R.id.megszerzettTargyak) {
        	// Builds the inventory text from the flags equal to exactly 1, in a fixed order: items
        	// first, then the remembered names under the second heading. A flag loaded with any
        	// other value would not be listed.
        	String TargyLista="\n Talált Tárgyak: \n \n";
        	if(ontottvasKulcs==1)
        	{
        		TargyLista=TargyLista+"Öntöttvas kulcs \n";
        	}
        	if(talizman==1)
        	{
        		TargyLista=TargyLista+"Talizmán \n";
        	}
        	if(tor==1)
        	{
        		TargyLista=TargyLista+"Tőr \n";
        	}
        	if(palinkasuveg==1)
        	{
        		TargyLista=TargyLista+"Pálinkásüveg \n";
        	}
        	if(konyak==1)
        	{
        		TargyLista=TargyLista+"Konyak \n";
        	}
        	if(rubinberakasosAranyKarikagyuru==1)
        	{
        		TargyLista=TargyLista+"rubinberakásos arany karikagyűrű \n";
        	}
        	if(aranykulcs==1)
        	{
        		TargyLista=TargyLista+"Aranykulcs \n";
        	}
        	if(konyv==1)
        	{
        		TargyLista=TargyLista+"Könyv \n";
        	}
        	if(krisKes==1)
        	{
        		TargyLista=TargyLista+"Kris kése \n";
        	}
        	if(kotel==1)
        	{
        		TargyLista=TargyLista+"Kötél \n";
        	}
        	if(fadarab==1)
        	{
        		// This label with its trailing space and newline removed is the exact text Kincs
        		// matches to set fadarab.
        		TargyLista=TargyLista+"Fadarab "+
				"Ha majd harc közben használod, FEGYVERNEK fog számítani, és 3 ÜGYESSÉG ponttal növeli pontjaid számát \n";
        	}
        	if(papirvagoKes==1)
        	{
        		TargyLista=TargyLista+"Papírvágó kés \n";
        	}
        	if(husvagoKes==1)
        	{
        		TargyLista=TargyLista+"Húsvágó kés \n";
        	}
        	if(fokhagyma==1)
        	{
        		TargyLista=TargyLista+"Fokhagyma \n";
        	}
        	if(gyongyhaznyeluTor==1)
        	{
        		TargyLista=TargyLista+"Gyöngyháznyelű tőr \n";
        	}
        	if(feketefolyadekkalTeliUvegcse==1)
        	{
        		TargyLista=TargyLista+"Fekete folyadékkal teli üvegcse \n";
        	}
        	
        	// The information heading is always added, even when no name has been learned.
        	TargyLista=TargyLista+"\n \n \n Fontosnak Tűnő Információk: \n \n";
        	if(mordanaINabaddon==1)
        	{
        		TargyLista=TargyLista+"Az ablakot borító párán olvasott név: Mordana in Abaddon \n";
        	}
        	if(abaddonNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Abaddon"+" -nevet \n";
        	}
        	if(apollyonNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Apollyon"+" -nevet \n";
        	}
        	if(azazelNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Azazel"+" -nevet \n";
        	}
        	if(asmodeusNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Asmodeus"+" -nevet \n";
        	}
        	if(belialeNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Belialé"+" -nevet \n";
        	}
        	if(eblisNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Eblis"+" -nevet \n";
        	}
        	if(diabolusNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Diabolus"+" -nevet \n";
        	}
        	if(drumerNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Drumer"+" -nevet \n";
        	}
        	if(krisNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Kris"+" -nevet \n";
        	}
        	if(kelnorNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Kelnor"+" -nevet \n";
        	}
        	if(mordanaNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Mordana"+" -nevet \n";
        	}
        	if(mammonNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Mammon"+" -nevet \n";
        	}
        	if(shekouNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Shekou"+" -nevet \n";
        	}
        	if(shaitanNev==1)
        	{
        		TargyLista=TargyLista+"Megjegyzed a "+"Shaitan"+" -nevet \n";
        	}

        	DialogFragment kincsmegjelenitoablak = KincsDialogFragment.newInstance(TargyLista);
        	kincsmegjelenitoablak.show(fm, "kincsDialogFragment");
        	
        } else if (id == R.id.kepMegjelenites) {
        	// The asset is opened only to test that b<n>.jpg exists; location 14, for example,
        	// looks for b14.jpg. When it is missing, a toast is shown and the background falls
        	// back to hatter.
        	String kepFileNeve = "b"+aktualis_helyszin+".jpg";
    		AssetManager assets = getAssets();
    		InputStream is = null;
    		try 
    		{
    			is = assets.open(kepFileNeve);
    			Log.d("elatkozotthaz", "VAN kép");
    			DialogFragment kepmegjelenitoablak = KepDialogFragment.newInstance(aktualis_helyszin);
    			kepmegjelenitoablak.show(fm, "kepmegjelenitoablak");
    		} 
			catch (IOException e) 
    		{
    			Log.d("elatkozotthaz", "NINCS kép");
                Toast.makeText(mContext, "SAJNOS ehhez a helyszínhez nem készült kép...", Toast.LENGTH_SHORT).show();
                getWindow().setBackgroundDrawableResource(R.drawable.hatter);
    		}
    		finally 
    		{
    		    if (is != null) 
    		    {
    		        try 
    		        {
    		            is.close();
    		        } 
    		        catch (IOException e) 
    		        {
    		            //log the exception
    		            e.printStackTrace();
    		            Log.e("elatkozotthaz", "HIBA 1: "+e.getMessage());
    		        }
    		    }
    		}
        } else if (id == R.id.help) {
        	String kimenet="";
        	AssetManager assets = getAssets();
	        InputStream is=null;
	        try {
	            is = assets.open("segitseg.dat");
	            InputStreamReader isr = new InputStreamReader(is);
	            BufferedReader reader = new BufferedReader(isr);
	            // do reading, usually loop until end of file reading
	            String line = "";
	            while ((line = reader.readLine()) != null) 
	            {
	                kimenet=kimenet+line;
	                kimenet+="\n";
	                Log.d("elatkozotthaz",line);
	            }
	        } catch (IOException e) {
	            //log the exception
	            e.printStackTrace();
	            Log.e("elatkozotthaz", "HIBA 2: "+e.getMessage());
	        } finally {
	            if (is != null) {
	                try {
	                    is.close();
	                } catch (IOException e) {
	                    //log the exception
	                    e.printStackTrace();
	                    Log.e("elatkozotthaz", "HIBA 3: "+e.getMessage());
	                }
	            }
	        }
        	DialogFragment helpmewindow = HelpDialogFragment.newInstance(kimenet);
            helpmewindow.show(fm, "helpmegjelenitoablak");

        } else if (id == R.id.tabella) {
			// The results table dialog gets the same connection settings used for the victory
			// upload.
			DialogFragment tabellawindow = Tabella.newInstance(partnerID, adatbazisNeve, servletURL);
			tabellawindow.show(fm, "tabellaablak");
        } else if (id == R.id.nav_programok) {
        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://programok.example/"));
        	startActivity(browserIntent);
		} else if (id == R.id.felolvasa) {
			// The reading state lives in the menu item's title, and the current title decides
			// which way the switch goes. Turning reading off also stops speech already in
			// progress.
			if(item.getTitle().equals("Szöveg felolvasása"))
			{
				item.setTitle("Szöveg felolvasása NEM");
				szovegFelolvasasa=false;
				textToSpeech.stop();
			}
			else
			{
				item.setTitle("Szöveg felolvasása");
				szovegFelolvasasa=true;
			}
		}

        // Every drawer item, handled or not, closes the drawer and reports the event as consumed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
	/**
	 * Reading switch. It is true by default, so every SZOVEG block is spoken until the menu turns
	 * it off.
	 */
	boolean szovegFelolvasasa=true;
	/**
	 * The explicit stop plus QUEUE_FLUSH makes a new location's text replace the previous one
	 * instead of queueing behind it. Lollipop and later use the four-argument speak, here with no
	 * parameters and no utterance id.
	 */
	private void texttoSpeak(String text) {
		if(szovegFelolvasasa)
		{
			textToSpeech.stop();
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
			} else {
				textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			}
		}
	}

	/**
	 * Replaces the textToSpeech field with a new engine set to Locale.UK once ready, then speaks a
	 * fixed phrase; later texttoSpeak calls would use this engine.
	 */
	private void felolvasas(){
		textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if(status != TextToSpeech.ERROR){
					textToSpeech.setLanguage(Locale.UK);
				}
			}
		});
		textToSpeech.speak("hello world", TextToSpeech.QUEUE_FLUSH, null);

	    }

	/**
	 * Starts a fresh run from chosen values. Each stat and its starting copy get the same value,
	 * fear starts at 0 with p_kezdetiFelelem as its limit, the stat line is redrawn and the state
	 * saved. Start then opens aktualis_helyszin, which on a fresh launch without a save is still
	 * 0, so a0.dat is read first.
	 */
	public void setEletero(int p_ugyesseg, int p_eletero, int p_szerencse, int p_kezdetiFelelem, int p_szint)
	{
		this.ugyesseg=p_ugyesseg;
	    this.kezdetiUgyesseg=this.ugyesseg;
	    this.eletero=p_eletero;
	    kezdetiEletero=eletero;
		this.szerencse=p_szerencse;
	    kezdetiSzerencse=szerencse;
	    this.felelem=0;
	    this.kezdetiFelelem=p_kezdetiFelelem;
	    this.szint=p_szint;
	    eleteroUgyessegSzerencseadatokKiirasa();
	    Mentes();
	    Start();
	}

	 /**
	  * Rewrites mentes.sav in full, one value per line. The order is: location, the starting and
	  * current pairs for skill, stamina, luck and fear, szint, then 37 flags, then pont, 48 lines
	  * in all. Betoltes reads in exactly this order, so a field added here must go at the same
	  * position there. Failures are only logged and play continues.
	  */
	 void Mentes(){
		Log.d("elatkozotthaz", " *** *** MENTÉS!!! *** *** ");
		String mentesUtvonala=programUtvonala+"/mentes.sav";
		try{
			File file=new File(mentesUtvonala);
			OutputStream outputStream = new FileOutputStream(file);
			PrintWriter pw = new PrintWriter(outputStream);
			pw.println(Integer.toString(aktualis_helyszin));
			pw.println(Integer.toString(kezdetiUgyesseg));
			pw.println(Integer.toString(ugyesseg));
			pw.println(Integer.toString(kezdetiEletero));
			pw.println(Integer.toString(eletero));		
			pw.println(Integer.toString(kezdetiSzerencse));
			pw.println(Integer.toString(szerencse));
			pw.println(Integer.toString(kezdetiFelelem));
	    	pw.println(Integer.toString(felelem));
	    	pw.println(Integer.toString(szint));
	        // Each flag is normalised when written: 0 stays 0 and any other value is stored as 1.
	        if(ontottvasKulcs==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(talizman==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(tor==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(palinkasuveg==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(konyak==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(rubinberakasosAranyKarikagyuru==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(aranykulcs==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(konyv==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(krisKes==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(kotel==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(fadarab==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(papirvagoKes==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(husvagoKes==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(fokhagyma==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(gyongyhaznyeluTor==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(feketefolyadekkalTeliUvegcse==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(mordanaINabaddon==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(abaddonNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(apollyonNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(azazelNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(asmodeusNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(belialeNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(eblisNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(diabolusNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(drumerNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(krisNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(kelnorNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(mordanaNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(mammonNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(shekouNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(shaitanNev==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(pupos==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(dolgozoszoba==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(eloszoba==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(Pravemi==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(rejtekajto==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        if(jobbrol==0)
	        {
	        	pw.println("0");
	        }
	        else
	        {
	        	pw.println("1");
	        }
	        // the score is a number, not a flag
	        pw.println(Integer.toString(pont));
			// Flushing before close pushes the buffered lines into the file stream before it is
			// closed.
			pw.flush();
            pw.close();
            outputStream.close();
		}catch(Exception e){
	    	Log.e("elatkozotthaz", mentesUtvonala+" mentési probléma: "+e.getMessage());
		}
	}

	/**
	 * Reads mentes.sav in the order Mentes wrote it. readLine returns null at the end of the file
	 * and parseInt then throws, so a short or damaged file stops the load at that field. Earlier
	 * fields keep the loaded values and later ones keep whatever they held. The attempt counter is
	 * then reread from history.dat, independently of whether the save loaded.
	 */
	void Betoltes(){
		Log.d("elatkozotthaz", " *** *** BETÖLTÉS!!! *** *** ");
		String mentesUtvonala=programUtvonala+"/mentes.sav";
		// try-with-resources closes the save stream even when a parse throws part way.
		try (InputStream inputStream = new FileInputStream(new File(mentesUtvonala))) {
		    InputStreamReader isr = new InputStreamReader(inputStream);
		    BufferedReader reader = new BufferedReader(isr);
		    aktualis_helyszin=Integer.parseInt(reader.readLine());
		    kezdetiUgyesseg=Integer.parseInt(reader.readLine());
		    ugyesseg=Integer.parseInt(reader.readLine());
		    kezdetiEletero=Integer.parseInt(reader.readLine());
		    eletero=Integer.parseInt(reader.readLine());		
		    kezdetiSzerencse=Integer.parseInt(reader.readLine());
		    szerencse=Integer.parseInt(reader.readLine());
		    kezdetiFelelem=Integer.parseInt(reader.readLine());
		    felelem=Integer.parseInt(reader.readLine());
		    szint=Integer.parseInt(reader.readLine());
		    ontottvasKulcs=Integer.parseInt(reader.readLine());
		    talizman=Integer.parseInt(reader.readLine());
		    tor=Integer.parseInt(reader.readLine());
		    palinkasuveg=Integer.parseInt(reader.readLine());
		    konyak=Integer.parseInt(reader.readLine());
		    rubinberakasosAranyKarikagyuru=Integer.parseInt(reader.readLine());
		    aranykulcs=Integer.parseInt(reader.readLine());
		    konyv=Integer.parseInt(reader.readLine());
		    krisKes=Integer.parseInt(reader.readLine());
		    kotel=Integer.parseInt(reader.readLine());
		    fadarab=Integer.parseInt(reader.readLine());
		    papirvagoKes=Integer.parseInt(reader.readLine());
		    husvagoKes=Integer.parseInt(reader.readLine());
		    fokhagyma=Integer.parseInt(reader.readLine());
		    gyongyhaznyeluTor=Integer.parseInt(reader.readLine());
		    feketefolyadekkalTeliUvegcse=Integer.parseInt(reader.readLine());
		    mordanaINabaddon=Integer.parseInt(reader.readLine());
		    abaddonNev=Integer.parseInt(reader.readLine());
		    apollyonNev=Integer.parseInt(reader.readLine());
		    azazelNev=Integer.parseInt(reader.readLine());
		    asmodeusNev=Integer.parseInt(reader.readLine());
		    belialeNev=Integer.parseInt(reader.readLine());
		    eblisNev=Integer.parseInt(reader.readLine());
		    diabolusNev=Integer.parseInt(reader.readLine());
		    drumerNev=Integer.parseInt(reader.readLine());
		    krisNev=Integer.parseInt(reader.readLine());
		    kelnorNev=Integer.parseInt(reader.readLine());
		    mordanaNev=Integer.parseInt(reader.readLine());
		    mammonNev=Integer.parseInt(reader.readLine());
		    shekouNev=Integer.parseInt(reader.readLine());
		    shaitanNev=Integer.parseInt(reader.readLine());
		    pupos=Integer.parseInt(reader.readLine());
		    dolgozoszoba=Integer.parseInt(reader.readLine());
		    eloszoba=Integer.parseInt(reader.readLine());
		    Pravemi=Integer.parseInt(reader.readLine());
		    rejtekajto=Integer.parseInt(reader.readLine());
		    jobbrol=Integer.parseInt(reader.readLine());
		    pont=Integer.parseInt(reader.readLine());
		} catch (Exception e) {
			Log.e("elatkozotthaz", mentesUtvonala+" OLVASÁSI probléma: "+e.getMessage());
		}
		String menteshistoryUtvonala=programUtvonala+"/history.dat";
		try {
		    InputStream inputStream = new FileInputStream(new File(menteshistoryUtvonala));
		    InputStreamReader isr = new InputStreamReader(inputStream);
		    BufferedReader reader = new BufferedReader(isr);
		    eddigiProbalkozasok=Integer.parseInt(reader.readLine());
		    inputStream.close();
		} catch (Exception e) {
			Log.e("elatkozotthaz", menteshistoryUtvonala+" OLVASÁSI probléma: "+e.getMessage());
		}
		// Logged at error level even on success, so the counter shows up under an error-only log
		// filter.
		Log.e("elatkozotthaz", "eddigiProbalkozasok: "+eddigiProbalkozasok);
	}

	/**
	 * Reads only the attempt counter, the first line of history.dat. On failure the counter keeps
	 * its previous value, 0 in a fresh activity.
	 */
	void Betoltes2(){
		Log.d("elatkozotthaz", " *** *** BETÖLTÉS 2!!! *** *** ");
		String menteshistoryUtvonala=programUtvonala+"/history.dat";
		try {
		    InputStream inputStream = new FileInputStream(new File(menteshistoryUtvonala));
		    InputStreamReader isr = new InputStreamReader(inputStream);
		    BufferedReader reader = new BufferedReader(isr);
		    eddigiProbalkozasok=Integer.parseInt(reader.readLine());
		    inputStream.close();
		} catch (Exception e) {
			Log.e("elatkozotthaz", menteshistoryUtvonala+" OLVASÁSI probléma: "+e.getMessage());
		}
		Log.e("elatkozotthaz", "eddigiProbalkozasok: "+eddigiProbalkozasok);
	}

    /**
     * When b<n>.jpg exists in the assets, the picture dialog opens and, for the locations in the
     * switch, the window background is set to the matching drawable. Location 112, for example,
     * gets R.drawable.b112. A location with an asset picture but no case keeps the previous
     * background. Without the asset, the default hatter background is used.
     */
    void Hatterkep_Beallitasa()
    {
    	String kepFileNeve = "b"+aktualis_helyszin+".jpg";
		AssetManager assets = getAssets();
		InputStream is = null;
		try 
		{
			is = assets.open(kepFileNeve);
			Log.d("elatkozotthaz", "VAN kép");
			DialogFragment kepmegjelenitoablak = KepDialogFragment.newInstance(aktualis_helyszin);
			kepmegjelenitoablak.show(fm, "kepmegjelenitoablak");
			// The asset test gates the switch: a drawable case is reached only after b<n>.jpg
			// opened without error.
			switch(aktualis_helyszin)
		    {
		    case 1:
		        getWindow().setBackgroundDrawableResource(R.drawable.b1);
		        break;
		    case 14:
		        getWindow().setBackgroundDrawableResource(R.drawable.b14);
		        break;
		    case 27:
		        getWindow().setBackgroundDrawableResource(R.drawable.b27);
		        break;
		    case 41:
		        getWindow().setBackgroundDrawableResource(R.drawable.b41);
		        break;
		    case 56:
		        getWindow().setBackgroundDrawableResource(R.drawable.b56);
		        break;
		    case 71:
		        getWindow().setBackgroundDrawableResource(R.drawable.b71);
		        break;
		    case 85:
		        getWindow().setBackgroundDrawableResource(R.drawable.b85);
		        break;
		    case 98:
		        getWindow().setBackgroundDrawableResource(R.drawable.b98);
		        break;
		    case 112:
		        getWindow().setBackgroundDrawableResource(R.drawable.b112);
		        break;
		    case 126:
		        getWindow().setBackgroundDrawableResource(R.drawable.b126);
		        break;
		    case 139:
		        getWindow().setBackgroundDrawableResource(R.drawable.b139);
		        break;
		    case 154:
		        getWindow().setBackgroundDrawableResource(R.drawable.b154);
		        break;
		    case 168:
		        getWindow().setBackgroundDrawableResource(R.drawable.b168);
		        break;
		    case 181:
		        getWindow().setBackgroundDrawableResource(R.drawable.b181);
		        break;
		    case 195:
		        getWindow().setBackgroundDrawableResource(R.drawable.b195);
		        break;
		    case 209:
		        getWindow().setBackgroundDrawableResource(R.drawable.b209);
		        break;
		    case 222:
		        getWindow().setBackgroundDrawableResource(R.drawable.b222);
		        break;
		    case 236:
		        getWindow().setBackgroundDrawableResource(R.drawable.b236);
		        break;
		    case 250:
		        getWindow().setBackgroundDrawableResource(R.drawable.b250);
		        break;
		    case 264:
		        getWindow().setBackgroundDrawableResource(R.drawable.b264);
		        break;
		    case 277:
		        getWindow().setBackgroundDrawableResource(R.drawable.b277);
		        break;
		    case 291:
		        getWindow().setBackgroundDrawableResource(R.drawable.b291);
		        break;
		    case 305:
		        getWindow().setBackgroundDrawableResource(R.drawable.b305);
		        break;
		    case 318:
		        getWindow().setBackgroundDrawableResource(R.drawable.b318);
		        break;
		    case 332:
		        getWindow().setBackgroundDrawableResource(R.drawable.b332);
		        break;
		    case 335:
		        getWindow().setBackgroundDrawableResource(R.drawable.b335);
		        break;
		    case 345:
		        getWindow().setBackgroundDrawableResource(R.drawable.b345);
		        break;
		    case 358:
		        getWindow().setBackgroundDrawableResource(R.drawable.b358);
		        break;
		    case 373:
		        getWindow().setBackgroundDrawableResource(R.drawable.b373);
		        break;
		    case 387:
		        getWindow().setBackgroundDrawableResource(R.drawable.b387);
		        break;
		    case 400:
		        getWindow().setBackgroundDrawableResource(R.drawable.b400);
		        break;
		    }
		} 
		catch (IOException e) 
		{
			Log.d("elatkozotthaz", "NINCS kép");
	        getWindow().setBackgroundDrawableResource(R.drawable.hatter);
		}
		finally 
		{
		    if (is != null) 
		    {
		        try 
		        {
		            is.close();
		        } 
		        catch (IOException e) 
		        {
		            //log the exception
		            Log.e("elatkozotthaz", "HIBA 4: "+e.getMessage());
		        }
		    }
		}
    }

    /**
     * Maps one line of a KINCS block to its flag by exact, case-sensitive text match against the
     * same labels the inventory list prints. A line such as "Kötél" sets kotel to 1. Unknown lines
     * are ignored, a repeated pickup just sets 1 again, and nothing here ever clears a flag.
     */
    void Kincs(String melyikKincs)
    {
    	if(melyikKincs.equals("Öntöttvas kulcs"))
		{
    		ontottvasKulcs=1;
		}
    	if(melyikKincs.equals("Talizmán"))
		{
    		talizman=1;
		}
    	if(melyikKincs.equals("Tőr"))
		{
    		tor=1;
		}
    	if(melyikKincs.equals("Pálinkásüveg"))
		{
    		palinkasuveg=1;
		}
    	if(melyikKincs.equals("Konyak"))
		{
    		konyak=1;
		}
    	if(melyikKincs.equals("rubinberakásos arany karikagyűrű"))
		{
    		rubinberakasosAranyKarikagyuru=1;
		}
    	if(melyikKincs.equals("Aranykulcs"))
		{
    		aranykulcs=1;
		}
    	if(melyikKincs.equals("Könyv"))
		{
    		konyv=1;
		}
    	if(melyikKincs.equals("Kris kése"))
		{
    		krisKes=1;
		}
    	if(melyikKincs.equals("Kötél"))
		{
    		kotel=1;
		}
    	if(melyikKincs.equals("Fadarab Ha majd harc közben használod, FEGYVERNEK fog számítani, és 3 ÜGYESSÉG ponttal növeli pontjaid számát"))
		{
    		fadarab=1;
		}
    	if(melyikKincs.equals("Papírvágó kés"))
		{
    		papirvagoKes=1;
		}
    	if(melyikKincs.equals("Húsvágó kés"))
		{
    		husvagoKes=1;
		}
    	if(melyikKincs.equals("Fokhagyma"))
		{
    		fokhagyma=1;
		}
    	if(melyikKincs.equals("Gyöngyháznyelű tőr"))
		{
    		gyongyhaznyeluTor=1;
		}
    	if(melyikKincs.equals("Fekete folyadékkal teli üvegcse"))
		{
    		feketefolyadekkalTeliUvegcse=1;
		}
	    
    	
    	/*Információ*/						
    	if(melyikKincs.equals("Az ablakot borító párán olvasott név: Mordana in Abaddon"))
		{
    		mordanaINabaddon=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Abaddon -nevet"))
		{
    		abaddonNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Apollyon -nevet"))
		{
    		apollyonNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Azazel -nevet"))
		{
    		azazelNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Asmodeus -nevet"))
		{
    		asmodeusNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Belialé -nevet"))
		{
    		belialeNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Eblis -nevet"))
		{
    		eblisNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Diabolus -nevet"))
		{
    		diabolusNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Drumer -nevet"))
		{
    		drumerNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Kris -nevet"))
		{
    		krisNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Kelnor -nevet"))
		{
    		kelnorNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Mordana -nevet"))
		{
    		mordanaNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Mammon -nevet"))
		{
    		mammonNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Shekou -nevet"))
		{
    		shekouNev=1;
		}
    	if(melyikKincs.equals("Megjegyzed a Shaitan -nevet"))
		{
    		shaitanNev=1;
		}
    }

	/**
	 * Enters aktualis_helyszin. It clears the choice and luck targets, saves, hides every row,
	 * sets the background, then parses a<n>.dat line by line. Because the save is written before
	 * parsing, reloading it replays this location's stat changes and pickups exactly once. After
	 * the file it redraws the stats, checks for death, and runs Extra if an EXTRA tag was seen.
	 * Any read or parse failure falls into one catch that shows an error dialog naming the
	 * location.
	 */
	void Start()
	{
		szerencsedVolt=-1;
	    nemVoltszerencsed=-1;
	    valasztas_helyszin_1=-1;
	    valasztas_helyszin_2=-1;
	    valasztas_helyszin_3=-1;
	    valasztas_helyszin_4=-1;
	    valasztas_helyszin_5=-1;
	    // Saving here, before the file changes anything, is what lets a reload re-enter the
	    // location with the stats it was entered with.
	    Mentes();
	    ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView5)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView6)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView7)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView7)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView3)).setText("");
	    ((TextView) findViewById(R.id.textView4)).setText("");
	    ((TextView) findViewById(R.id.textView5)).setText("");
	    ((TextView) findViewById(R.id.textView6)).setText("");
	    ((TextView) findViewById(R.id.textView7)).setText("");
	    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params0);
	    ((TextView) findViewById(R.id.textView4)).setLayoutParams(params0);
	    ((TextView) findViewById(R.id.textView5)).setLayoutParams(params0);
	    ((TextView) findViewById(R.id.textView6)).setLayoutParams(params0);
	    ((TextView) findViewById(R.id.textView7)).setLayoutParams(params0);
	    // The background and the picture dialog are handled before the text, so they appear even
	    // if the file fails to parse later.
	    Hatterkep_Beallitasa();
		Log.d("elatkozotthaz", "Aktuális helyszín: "+Integer.toString(aktualis_helyszin));
		String fileNeve;
        int szamlalo=0;
        // There is one flag per open block. For each tag, the closing check comes before the
        // content check and the opening check after it, so neither tag line is ever taken as block
        // content. Moving an opening check above its content check would feed the tag line itself
        // to the block.
        boolean sztring_start=false;
        boolean valasztas_start=false;
        boolean keplet_start=false;
        boolean tovabb_start=false;
        boolean kincs_start=false;
        boolean extra_start=false;
        boolean harcolo_start=false;
        boolean szerencsed_start=false;
        // Location 57, for example, reads assets/a57.dat; a missing file throws and ends in the
        // error dialog.
        fileNeve = "a"+aktualis_helyszin+".dat";
	    // Use the AssetManager class
	    AssetManager assets = getAssets();
	    // Use this stream for reading
	    InputStream is=null;
	    try 
	    {
	    	// Use the stream to open fileName
	        is = assets.open(fileNeve);
	        InputStreamReader isr = new InputStreamReader(is);
	        BufferedReader reader = new BufferedReader(isr);
	        // do reading, usually loop until end of file reading
	        String receiveString = "";
	        String val1;
	        // Story lines collect here with a newline after each. Only the closing SZOVEG tag puts
	        // them on screen and starts speaking them.
	        String SzovegTomb="";
	        while ((receiveString = reader.readLine()) != null) 
	        {
	            Log.d("elatkozotthaz", "receiveString: "+receiveString);
	            /*SZÖVEG közt kezdődik, folytatódik, majd fejeződik be*/
	            if(receiveString.equals("<\\SZOVEG>"))
	            {
	            	((TextView) findViewById(R.id.textView1)).setText(SzovegTomb);
	            	texttoSpeak(SzovegTomb);
	            	sztring_start=false;
	            }
	            if(sztring_start==true)
	            {
	            	SzovegTomb=SzovegTomb+receiveString+"\n";
	            }
	            if(receiveString.equals("<SZOVEG>"))
	            {
	            	sztring_start=true;	
	            }
	            /*Képlet*/
	            if(receiveString.equals("<\\KEPLET>"))
	            {
	            	keplet_start=false;
	            	eleteroUgyessegSzerencseadatokKiirasa();
	            }
	            if(keplet_start==true)
	            {
	            	// A formula line is a label followed by exactly one digit. For "ÉLETERŐ -2",
	            	// the prefix "ÉLETERŐ -" matches, val1 is "2", and eletero drops by 2. Only
	            	// the last character is parsed, so amounts range from 0 to 9. An empty line
	            	// would make substring throw and end the parse.
	            	if(receiveString.substring(0, receiveString.length()-1).equals("ÉLETERŐ +"))
	            	{
	            		val1 = receiveString.substring(receiveString.length()-1);
	            		eletero=eletero+Integer.parseInt(val1);
	            		Log.d("elatkozotthaz", "Életero: "+Integer.toString(eletero));
	            	}
	            	if(receiveString.substring(0, receiveString.length()-1).equals("ÉLETERŐ -"))
	            	{
	            		val1 = receiveString.substring(receiveString.length()-1);
	            		eletero=eletero-Integer.parseInt(val1);
	            		Log.d("elatkozotthaz", "Életero: "+Integer.toString(eletero));
	            	}
	            	if(receiveString.substring(0, receiveString.length()-1).equals("ÜGYESSÉG +"))
	            	{
	            		val1 = receiveString.substring(receiveString.length()-1);
	            		ugyesseg=ugyesseg+Integer.parseInt(val1);
	            		Log.d("elatkozotthaz", "Ügyesség: "+Integer.toString(ugyesseg));
	            	}
	            	if(receiveString.substring(0, receiveString.length()-1).equals("ÜGYESSÉG -"))
	            	{
	            		val1 = receiveString.substring(receiveString.length()-1);
	            		ugyesseg=ugyesseg-Integer.parseInt(val1);
	            		Log.d("elatkozotthaz", "Ügyesség: "+Integer.toString(ugyesseg));
	            	}
	            	if(receiveString.substring(0, receiveString.length()-1).equals("SZERENCSE +"))
	            	{
	            		val1 = receiveString.substring(receiveString.length()-1);
	            		szerencse=szerencse+Integer.parseInt(val1);
	            		Log.d("elatkozotthaz", "Szerencse: "+Integer.toString(szerencse));
	            	}
	            	if(receiveString.substring(0, receiveString.length()-1).equals("SZERENCSE -"))
	            	{
	            		val1 = receiveString.substring(receiveString.length()-1);
	            		szerencse=szerencse-Integer.parseInt(val1);
	            		Log.d("elatkozotthaz", "Szerencse: "+Integer.toString(szerencse));
	            	}
	            	if(receiveString.substring(0, receiveString.length()-1).equals("FÉLELEM +"))
	            	{
	            		val1 = receiveString.substring(receiveString.length()-1);
	            		felelem=felelem+Integer.parseInt(val1);
	            		// A fear increase also vibrates: 500 ms on Android O and later, otherwise
	            		// 100 ms per point, so "FÉLELEM +3" gives 300 ms.
	            		Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	            		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	            			v.vibrate(VibrationEffect.createOneShot(500,VibrationEffect.DEFAULT_AMPLITUDE));
	            		} else {
	            			v.vibrate(Integer.parseInt(val1)*100);
	            		}
	            		Log.d("elatkozotthaz", "Félelem: "+Integer.toString(felelem));
	            	}
	            	if(receiveString.substring(0, receiveString.length()-1).equals("FÉLELEM -"))
	            	{
	            		val1 = receiveString.substring(receiveString.length()-1);
	            		felelem=felelem-Integer.parseInt(val1);
	            		Log.d("elatkozotthaz", "Félelem: "+Integer.toString(felelem));
	            	}
	            }
	            if(receiveString.equals("<KEPLET>"))
	            {
	            	keplet_start=true;
	            }
	            /*Választás*/
	            if(receiveString.equals("<\\VALASZTAS>"))
	            {
	            	valasztas_start=false;
	            	sztring_start=false;
	            }
	            if(valasztas_start==true)
	            {
	            	// Counts the lines inside the choice block: line k fills row textView(k+2) and
	            	// slot k. Lines after the fifth are logged but shown nowhere.
	            	szamlalo=szamlalo+1;
	            	Log.d("elatkozotthaz", "Választás :" +receiveString);
	            	if(szamlalo==1)
	            	{
		            	// Only the first choice may lack '@'; it then shows its text with no
		            	// target, so tapping it does nothing. An '@' at index 0 counts as missing
		            	// too. The later lines need '@', because substring(0, -1) would throw and
		            	// end the parse in the error dialog. "Open the door@23" shows "Open the
		            	// door" and sets target 23.
		            	if(receiveString.indexOf("@")>0)
		            	{
		            		((TextView) findViewById(R.id.textView3)).setText(receiveString.substring(0,receiveString.indexOf("@")));
		            		Log.d("elatkozotthaz", "Választás 1: @"+receiveString.substring(receiveString.indexOf("@")+1)+"@");
		            		// trim lets spaces follow the number, as in "@23 ".
		            		valasztas_helyszin_1=Integer.parseInt(receiveString.substring(receiveString.indexOf("@")+1).trim());
		            	}
		            	else
		            	{
		            		((TextView) findViewById(R.id.textView3)).setText(receiveString);
		            	}
	            		((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
					    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
	            	}
	            	if(szamlalo==2)
	            	{
	            		((TextView) findViewById(R.id.textView4)).setText(receiveString.substring(0,receiveString.indexOf("@")));
	            		Log.d("elatkozotthaz", "Választás 2: @"+receiveString.substring(receiveString.indexOf("@")+1)+"@");
	            		valasztas_helyszin_2=Integer.parseInt(receiveString.substring(receiveString.indexOf("@")+1).trim());
	            		((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
					    ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					    ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
	            	}
	            	if(szamlalo==3)
	            	{
	            		((TextView) findViewById(R.id.textView5)).setText(receiveString.substring(0,receiveString.indexOf("@")));
	            		Log.d("elatkozotthaz", "Választás 3: @"+receiveString.substring(receiveString.indexOf("@")+1)+"@");
	            		valasztas_helyszin_3=Integer.parseInt(receiveString.substring(receiveString.indexOf("@")+1).trim());
	            		((TextView) findViewById(R.id.textView5)).setVisibility(TextView.VISIBLE);
					    ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					    ((TextView) findViewById(R.id.textView5)).setLayoutParams(params5);
	            	}
	            	if(szamlalo==4)
	            	{
	            		((TextView) findViewById(R.id.textView6)).setText(receiveString.substring(0,receiveString.indexOf("@")));
	            		Log.d("elatkozotthaz", "Választás 4: @"+receiveString.substring(receiveString.indexOf("@")+1)+"@");
	            		valasztas_helyszin_4=Integer.parseInt(receiveString.substring(receiveString.indexOf("@")+1).trim());
	            		((TextView) findViewById(R.id.textView6)).setVisibility(TextView.VISIBLE);
					    ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					    ((TextView) findViewById(R.id.textView6)).setLayoutParams(params5);
	            	}
	            	if(szamlalo==5)
	            	{
	            		((TextView) findViewById(R.id.textView7)).setText(receiveString.substring(0,receiveString.indexOf("@")));
	            		Log.d("elatkozotthaz", "Választás 5: @"+receiveString.substring(receiveString.indexOf("@")+1)+"@");
	            		valasztas_helyszin_5=Integer.parseInt(receiveString.substring(receiveString.indexOf("@")+1).trim());
	            		((TextView) findViewById(R.id.textView7)).setVisibility(TextView.VISIBLE);
					    ((TextView) findViewById(R.id.textView7)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					    ((TextView) findViewById(R.id.textView7)).setLayoutParams(params5);
	            	}
	            }
	            // An opening choice tag also ends any open story block, and clears old targets and
	            // texts, so choices from the previous location cannot linger.
	            if(receiveString.equals("<VALASZTAS>"))
	            {
	            	sztring_start=false;
	            	valasztas_start=true;
	            	valasztas_helyszin_1=-1;
	            	valasztas_helyszin_2=-1;
	            	valasztas_helyszin_3=-1;
	            	valasztas_helyszin_4=-1;
	            	valasztas_helyszin_5=-1;
	            	((TextView) findViewById(R.id.textView3)).setText("");
	            	((TextView) findViewById(R.id.textView4)).setText("");
	            	((TextView) findViewById(R.id.textView5)).setText("");
	            	((TextView) findViewById(R.id.textView6)).setText("");
	            	((TextView) findViewById(R.id.textView7)).setText("");
	            }
	            /*Tovább*/
	            if(receiveString.equals("<\\TOVABB>"))
	            {
	            	((TextView) findViewById(R.id.textView3)).setText("TÁMADÁS");
	            	// 9999 is the fight code: a tap on this row opens the fight dialog instead of
	            	// moving.
	            	valasztas_helyszin_1=9999;
					((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
				    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
	            	tovabb_start=false;
	            }
	            if(tovabb_start==true)
	            {
	            	// Each line in the block must be a bare integer; if there are several, the
	            	// last one wins.
	            	Tovabb=Integer.parseInt(receiveString);
	            }
	            if(receiveString.equals("<TOVABB>"))
	            {
		            tovabb_start=true;
	            }
	            /*Szerencséd volt-e?*/
	            if(receiveString.equals("<\\TEDD_PROBARA_A_SZERENCSED>"))//'SZERENCSEDVOLT@10' vagy akár 'NEMVOLTSZERENCSED@6' lesz
	            {
	            	// 99999 marks a pending luck test: the first tap on row 1 rolls the dice
	            	// instead of moving.
	            	valasztas_helyszin_1=99999;
	            	szerencsed_start=false;	
	            }
	            if(szerencsed_start==true)
	            {
	            	// The log call takes the substring from '@', so every line in this block must
	            	// contain '@'. "SZERENCSEDVOLT@10" sets szerencsedVolt to 10. The two keywords
	            	// do not contain each other, so each line sets at most one target.
	            	Log.d("elatkozotthaz", receiveString.substring(receiveString.indexOf("@")));	
	            	if(receiveString.indexOf("SZERENCSEDVOLT")>-1)
	            	{
	            		szerencsedVolt=Integer.parseInt(receiveString.substring(receiveString.indexOf("@")+1).trim());
	            	}
	            	if(receiveString.indexOf("NEMVOLTSZERENCSED")>-1)
	            	{
	            		nemVoltszerencsed=Integer.parseInt(receiveString.substring(receiveString.indexOf("@")+1).trim());
	            	}
	            }
	            if(receiveString.equals("<TEDD_PROBARA_A_SZERENCSED>"))
	            {
	            	szerencsed_start=true;	
	            }
	            /*Halál*/
	            if(receiveString.equals("<\\HALAL>"))
	            {
	            	// Either death tag forces stamina to 0, so the check after the loop ends the
	            	// run.
	            	eletero=0;
	            }
	            if(receiveString.equals("<HALAL>"))
	            {
	            	eletero=0;
	            }
	            /*Extra*/
	            if(receiveString.equals("<\\EXTRA>"))
	            {
	            	// Either tag line marks the location for Extra, which runs only after the
	            	// whole file has been read.
	            	extra_start=true;	
	            }
	            if(receiveString.equals("<EXTRA>"))
	            {
	            	extra_start=true;	
	            }
	            /*Kincs*/
	            if(receiveString.equals("<\\KINCS>"))
	            {
	            	kincs_start=false;	
	            }
	            if(kincs_start==true)
	            {
	            	// Each line between the item tags is handed to Kincs as one complete label.
	            	Kincs(receiveString);
	            }
	            if(receiveString.equals("<KINCS>"))
	            {
	            	kincs_start=true;	
	            }
	            /*Harc*/
	            if(receiveString.equals("<\\HARC>"))
	            {
	            	harcolo_start=false;	
	            }
	            if(harcolo_start==true)
	            {
	            	// The first opponent line fills the first slot and every later line overwrites
	            	// the second. For "Ghoul@ÜGYESSÉG 7@ @ÉLETERŐ 6@", the name is "Ghoul" and
	            	// Rendezve is "ÜGYESSÉG 7@ @ÉLETERŐ 6@". Skill is the text from the first
	            	// space to the first '@', here 7.
	            	if(elsoEllenfeledNeve.equals(""))
		            {
		            	elsoEllenfeledNeve=receiveString.substring(0, receiveString.indexOf("@"));
		            	String Rendezve=receiveString.substring(receiveString.indexOf("@")+1);
		            	Log.d("elatkozotthaz", elsoEllenfeledNeve);
		            	Log.d("elatkozotthaz", Rendezve);
		            	elsoEllenfeledUgyessege=Integer.parseInt(Rendezve.substring(Rendezve.indexOf(" ")+1, Rendezve.indexOf("@")));
		            	Log.d("elatkozotthaz", "elsoEllenfeledUgyessege: "+Integer.toString(elsoEllenfeledUgyessege));
		            	// Jumps past the "@ @ÉLETERŐ " marker; the stamina number runs up to the
		            	// next '@', so "6@" gives 6. A line without this marker would be cut at
		            	// the wrong place and fail to parse.
		            	Rendezve=Rendezve.substring(Rendezve.indexOf("@ @ÉLETERŐ ")+"@ @ÉLETERŐ ".length());
		            	Log.d("elatkozotthaz", Rendezve);
		            	elsoEllenfeledEletereje=Integer.parseInt(Rendezve.substring(0, Rendezve.indexOf("@")));
		            	Log.d("elatkozotthaz", "elsoEllenfeledEletereje: "+Integer.toString(elsoEllenfeledEletereje));
		            }
		            else
		            {
		            	masodikEllenfeledNeve=receiveString.substring(0, receiveString.indexOf("@"));
		            	String Rendezve=receiveString.substring(receiveString.indexOf("@")+1);
		            	Log.d("elatkozotthaz", masodikEllenfeledNeve);
		            	Log.d("elatkozotthaz", Rendezve);
		            	masodikEllenfeledUgyessege=Integer.parseInt(Rendezve.substring(Rendezve.indexOf(" ")+1, Rendezve.indexOf("@")));
		            	Log.d("elatkozotthaz", "masodikEllenfeledUgyessege: "+Integer.toString(masodikEllenfeledUgyessege));
		            	Rendezve=Rendezve.substring(Rendezve.indexOf("@ @ÉLETERŐ ")+"@ @ÉLETERŐ ".length());
		            	Log.d("elatkozotthaz", Rendezve);
		            	masodikEllenfeledEletereje=Integer.parseInt(Rendezve.substring(0, Rendezve.indexOf("@")));
		            	Log.d("elatkozotthaz", "masodikEllenfeledEletereje: "+Integer.toString(masodikEllenfeledEletereje));
		            }
	            }
	            if(receiveString.equals("<HARC>"))
	            {
	            	// The opening tag clears both opponents, so an empty first name at the first
	            	// line routes it to the first slot.
	            	elsoEllenfeledNeve="";
	            	masodikEllenfeledNeve="";
	            	elsoEllenfeledUgyessege=0;
	            	masodikEllenfeledUgyessege=0;
	            	elsoEllenfeledEletereje=0;
	            	masodikEllenfeledEletereje=0;
	            	harcolo_start=true;	
	            }
        	}
	    	// Once the whole file is read, the stat line is redrawn after all formula changes.
	    	reader.close();
	        eleteroUgyessegSzerencseadatokKiirasa();
	        // A run ends when stamina is 0 or less or fear has reached its limit; kezdetiFelelem 7
	        // with felelem 7 ends it. The story text stays on screen with the ending appended, and
	        // Meghaltal deletes the save written at the start of this call.
	        if(eletero<=0 || felelem>=kezdetiFelelem)
        	{
        		String val3=((TextView) findViewById(R.id.textView1)).getText().toString();
        		if(felelem>=kezdetiFelelem)
        		{
        			val3=val3+" \n \n HALÁLRA RÉMÜLTÉL!!!... \n \n";
        		}
        		((TextView) findViewById(R.id.textView1)).setText(val3+" \n \n Kalandod itt véget ért... \n");
        		Meghaltal();
        	}
	        // Extra runs after the death check and after every tag, so it can override rows and
	        // targets the file has just set.
	        if(extra_start==true)
	        {
	        	Extra();
	        }
	    } 
	    catch (Exception e) 
	    {
	        //log the exception
	        e.printStackTrace();
	        Log.e("elatkozotthaz", "HIBA 5: "+e.getMessage());
	        // A failure leaves the state as far as parsing got. The rows already made visible
	        // stay, and the save from before parsing stays on disk.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("DAT file feldolgozási hiba, ÉRTESÍTSE A PROGRAMOZÓT!")
	        	.setMessage("DAT file feldolgozási hiba, ÉRTESÍTSE A PROGRAMOZÓT! \n "
	        		+"Aktiális helyszín: "+aktualis_helyszin+" \n "
	        		+"Exception: "+e.getMessage()).setCancelable(false).setIcon(R.drawable.ic_launcher)
	            .setPositiveButton("OK", new DialogInterface.OnClickListener() 
	            {
	                public void onClick(DialogInterface dialog, int id) 
	                {
	                }
	            });
	        AlertDialog alert = builder.create();
	        alert.show();
	    }
	    finally 
	    {
	        if (is != null) 
	        {
	            try 
	            {
	                is.close();
	            } 
	            catch (IOException e) 
	            {
	                //log the exception
	                e.printStackTrace();
	                Log.e("elatkozotthaz", "HIBA 6: "+e.getMessage());
			        // A failure to close the asset shows the same dialog as a parse failure.
			        AlertDialog.Builder builder = new AlertDialog.Builder(this);
			        builder.setTitle("DAT file feldolgozási hiba, ÉRTESÍTSE A PROGRAMOZÓT!")
			        	.setMessage("DAT file feldolgozási hiba, ÉRTESÍTSE A PROGRAMOZÓT! \n "
			        		+"Aktiális helyszín: "+aktualis_helyszin+" \n "
			        		+"Exception: "+e.getMessage()).setCancelable(false).setIcon(R.drawable.ic_launcher)
			            .setPositiveButton("OK", new DialogInterface.OnClickListener() 
			            {
			                public void onClick(DialogInterface dialog, int id) 
			                {
			                }
			            });
			        AlertDialog alert = builder.create();
			        alert.show();
	            }
	        }
	     }
	}

	/**
	 * Redraws the one-line stat summary. Fear is shown as limit/current: a limit of 7 and a
	 * current value of 2 show "Félelem: 7/2".
	 */
	public void eleteroUgyessegSzerencseadatokKiirasa()
	{
		((TextView) findViewById(R.id.textView10)).setText("Életerő: "+Integer.toString(eletero)+"  Ügyesség: "+Integer.toString(ugyesseg)+
				"  Szerencse: "+Integer.toString(szerencse)+"  Félelem: "+Integer.toString(kezdetiFelelem)+"/"+Integer.toString(felelem));
	}

    /**
     * Ends a run. It hides rows textView2 to textView7 so no choice can be tapped, shows one of
     * four death backgrounds, deletes mentes.sav and raises the attempt counter in history.dat.
     * The next launch therefore starts a new game.
     */
    public void Meghaltal()
    {
	    ((TextView) findViewById(R.id.textView2)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView5)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView6)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView7)).setVisibility(TextView.INVISIBLE);
	    ((TextView) findViewById(R.id.textView2)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView7)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
	    ((TextView) findViewById(R.id.textView2)).setText("");
	    ((TextView) findViewById(R.id.textView3)).setText("");
	    ((TextView) findViewById(R.id.textView4)).setText("");
	    ((TextView) findViewById(R.id.textView5)).setText("");
	    ((TextView) findViewById(R.id.textView6)).setText("");
	    ((TextView) findViewById(R.id.textView7)).setText("");
	    ((TextView) findViewById(R.id.textView2)).setLayoutParams(params0);
	    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params0);
	    ((TextView) findViewById(R.id.textView4)).setLayoutParams(params0);
	    ((TextView) findViewById(R.id.textView5)).setLayoutParams(params0);
	    ((TextView) findViewById(R.id.textView6)).setLayoutParams(params0);
	    ((TextView) findViewById(R.id.textView7)).setLayoutParams(params0);
	    // nextInt(4) returns 0 to 3, so randomNum is 1 to 4 and every case below is reachable.
	    int randomNum=new Random().nextInt((4-1)+1)+1;
	    Log.d("elatkozotthaz","Halal Kép ID:"+Integer.toString(randomNum));
	    switch(randomNum)
	    {
	    case 1:
	        getWindow().setBackgroundDrawableResource(R.drawable.halal1);
	        break;
	    case 2:
	        getWindow().setBackgroundDrawableResource(R.drawable.halal2);
	        break;
	    case 3:
	        getWindow().setBackgroundDrawableResource(R.drawable.halal3);
	        break;
	    case 4:
	        getWindow().setBackgroundDrawableResource(R.drawable.halal4);
	        break;
	    }
	    String mentesUtvonala=programUtvonala+"/mentes.sav";
	    try {
	    	File file = new File(mentesUtvonala);
            // delete returns false when there is no save, which is only logged.
            if(file.delete())
            {
                Log.d("elatkozotthaz","mentes.sav -törölve");
            }
            else
            {
                Log.d("elatkozotthaz","NINCS mentes.sav -törölve");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("elatkozotthaz", "mentes.sav -fájlt nem sikerült törölni: "+e.getMessage());
        }
        String menteshistoryUtvonala=programUtvonala+"/history.dat";
		try{
			File file=new File(menteshistoryUtvonala);
			OutputStream fileout8 = new FileOutputStream(file);
			PrintWriter pw8 = new PrintWriter(fileout8);
			// The counter is increased in memory and rewritten as the only line of history.dat, so
			// a stored 3 becomes 4.
			eddigiProbalkozasok=eddigiProbalkozasok+1;
			pw8.println(Integer.toString(eddigiProbalkozasok));
			pw8.flush();
	        pw8.close();
	        fileout8.close();
	        }catch(Exception e){
	        Log.e("elatkozotthaz", menteshistoryUtvonala+" mentési probléma: "+e.getMessage());
	        }
    }

    /**
     * Takes the stats left after a won fight and turns row 1 into a continue button aimed at
     * Tovabb. It then clears the opponent data, so the next HARC block starts from empty slots.
     */
    public void CsataUtanGyoztel(int uj_eletero,int uj_szerencse)
    {
    	eletero=uj_eletero;
    	szerencse=uj_szerencse;
    	eleteroUgyessegSzerencseadatokKiirasa();
		((TextView) findViewById(R.id.textView3)).setText("Győztél... TOVÁBB...");
		valasztas_helyszin_1=Tovabb;
		((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
	    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
	    elsoEllenfeledNeve="";
    	masodikEllenfeledNeve="";
    	elsoEllenfeledUgyessege=0;
    	masodikEllenfeledUgyessege=0;
    	elsoEllenfeledEletereje=0;
    	masodikEllenfeledEletereje=0;
    }

    /**
     * A lost fight replaces the story text with the ending, then Meghaltal removes the save and
     * counts the attempt.
     */
    public void CsataUtanVeszitettel(int uj_eletero,int uj_szerencse)
    {
    	eletero=uj_eletero;
    	szerencse=uj_szerencse;
		((TextView) findViewById(R.id.textView1)).setText("Sajnos legyőztek a csatában... \n Kalandod itt véget ért... \n");
		eleteroUgyessegSzerencseadatokKiirasa();
		Meghaltal();
    }
    /**
     * Updates both opponents' stamina and the player's stamina and luck, then redraws the stat
     * line; skill and the opponents' names stay as they are.
     */
    public void set_Harc(int uj_ellenfeledEletereje1,int uj_eletero,int uj_szerencse,int uj_ellenfeledEletereje2)
    {
    	elsoEllenfeledEletereje=uj_ellenfeledEletereje1;
    	eletero=uj_eletero;
    	szerencse=uj_szerencse;
    	masodikEllenfeledEletereje=uj_ellenfeledEletereje2;
    	eleteroUgyessegSzerencseadatokKiirasa();
    }

    /**
     * Shared by the five choice rows. Rows 2 to 5 simply move to their target, while row 1 first
     * checks the fight and luck codes. A target of -1 makes a tap do nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) 
        {
        	DialogFragment harcoloablak;
            switch (v.getId()) 
            {
            case R.id.textView3:
            	if(valasztas_helyszin_1==9999)
            	{
            		// The fight opens only if a HARC block filled a first name; otherwise the
            		// attack button does nothing.
            		if(!elsoEllenfeledNeve.equals(""))
            		{
            			harcoloablak = HarcDialogFragment.newInstance(elsoEllenfeledNeve,elsoEllenfeledUgyessege,elsoEllenfeledEletereje,eletero,ugyesseg,szerencse,
        							masodikEllenfeledNeve,masodikEllenfeledUgyessege,masodikEllenfeledEletereje);
                		harcoloablak.show(fm, "harcoloablak");
            		}
            	}
            	else
            		if(valasztas_helyszin_1==99999)
            		{
                    	Random numRandom = new Random();
                    	// Two dice, each nextInt(6)+1 in 1 to 6. The test passes only when the sum
                    	// is strictly below current luck: with luck 9, 3+4=7 passes and 5+4=9
                    	// fails. Either way luck drops by 1 and row 1 now holds the outcome's
                    	// target. Start is not called here, so a second tap on the row performs
                    	// the move.
                    	int kocka1=numRandom.nextInt((6-1)+1)+1;
                    	int kocka2=numRandom.nextInt((6-1)+1)+1;
                    	if ((kocka1+kocka2)<szerencse)
                        {
                    		Log.d("halallabirintus", "szerencsedVolt");
                    		valasztas_helyszin_1=szerencsedVolt;
                        }
                        else
                        {
                        	Log.d("halallabirintus", "nemVoltszerencsed");
                        	valasztas_helyszin_1=nemVoltszerencsed;
                        }
                    	szerencse=szerencse-1;
                    	eleteroUgyessegSzerencseadatokKiirasa();
            		}
            		else
            			if(valasztas_helyszin_1!=-1)
                    	{
                        	// The toast repeats the chosen row's text before the move.
                        	Toast.makeText(mContext, ((TextView) findViewById(R.id.textView3)).getText().toString(), Toast.LENGTH_SHORT).show();
                    		aktualis_helyszin=valasztas_helyszin_1;
                    		Start();
                    	}
                break;
            case R.id.textView4:
            	if(valasztas_helyszin_2!=-1)
            	{
                	Toast.makeText(mContext, ((TextView) findViewById(R.id.textView4)).getText().toString(), Toast.LENGTH_SHORT).show();
            		aktualis_helyszin=valasztas_helyszin_2;
            		Start();
            	}
                break;
            case R.id.textView5:
            	if(valasztas_helyszin_3!=-1)
            	{
                	Toast.makeText(mContext, ((TextView) findViewById(R.id.textView5)).getText().toString(), Toast.LENGTH_SHORT).show();
            		aktualis_helyszin=valasztas_helyszin_3;
            		Start();
            	}
                break;
            case R.id.textView6:
            	if(valasztas_helyszin_4!=-1)
            	{
                	Toast.makeText(mContext, ((TextView) findViewById(R.id.textView6)).getText().toString(), Toast.LENGTH_SHORT).show();
            		aktualis_helyszin=valasztas_helyszin_4;
            		Start();
            	}
                break;
            case R.id.textView7:
            	if(valasztas_helyszin_5!=-1)
            	{
                	Toast.makeText(mContext, ((TextView) findViewById(R.id.textView7)).getText().toString(), Toast.LENGTH_SHORT).show();
            		aktualis_helyszin=valasztas_helyszin_5;
            		Start();
            	}
                break;
            }
        }
    };

    /**
     * Hard-coded rules keyed by aktualis_helyszin. They run after the location file is parsed, so
     * they can set flags and overwrite rows and targets the file already set. The rules are
     * independent ifs, so one location can match several: 284 sets both pupos and Pravemi.
     */
    void Extra()
    {
    	Log.d("elatkozotthaz", "*** EXTRA *** aktualis_helyszin = "+Integer.toString(aktualis_helyszin));
		// Visiting any of these locations records pupos, which locations 72 and 210 test later.
		if(   aktualis_helyszin==138
			||aktualis_helyszin==347
			||aktualis_helyszin==191
			||aktualis_helyszin==198
			||aktualis_helyszin==220
			||aktualis_helyszin==230
			||aktualis_helyszin==258
			||aktualis_helyszin==284
			||aktualis_helyszin==308
			||aktualis_helyszin==325
			||aktualis_helyszin==367
			||aktualis_helyszin==399)
		{
			pupos=1;
		}
		if(aktualis_helyszin==195)
		{
			dolgozoszoba=1;
		}
		if(aktualis_helyszin==110)
		{
			mordanaINabaddon=1;
		}
		if(   aktualis_helyszin==42
				||aktualis_helyszin==58
				||aktualis_helyszin==97
				||aktualis_helyszin==131
				||aktualis_helyszin==132
				||aktualis_helyszin==211
				||aktualis_helyszin==255)
		{
			eloszoba=1;
		}
		if(aktualis_helyszin==284
		||aktualis_helyszin==93)
		{
			Pravemi=1;
		}
		// Location 15 routes through one continue button: either key leads to 212, neither to 47.
		if(aktualis_helyszin==15)
		{
			if(aranykulcs==1||ontottvasKulcs==1)
			{
				valasztas_helyszin_1=212;
			}
			else
			{
				valasztas_helyszin_1=47;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==181)
		{
			if(krisKes==1)
			{
				valasztas_helyszin_1=109;
			}
			else
			{
				valasztas_helyszin_1=52;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		// With konyak at location 198, row 2 offers an extra path to 93 alongside whatever the
		// file set.
		if(aktualis_helyszin==198&&
		konyak==1)
		{
			valasztas_helyszin_2=93;
			((TextView) findViewById(R.id.textView4)).setText("Van nálad konyak, megkínálhatod...");
			((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
		}
		// Location 18 always offers 347 in row 1. konyak takes row 2 (to 93) and pushes the weapon
		// option to row 3; without konyak, the weapon option (to 191) moves up to row 2. Any one
		// of the six weapon flags is enough.
		if(aktualis_helyszin==18)
		{
			pupos=1;
			valasztas_helyszin_1=347;
			((TextView) findViewById(R.id.textView3)).setText("Tovább próbálod szóra bírni...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
			
			if(konyak==1)
			{
				valasztas_helyszin_2=93;
				((TextView) findViewById(R.id.textView4)).setText("Van nálad konyak, megkínálhatod...");
				((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
			    ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			    ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
			    
			    if(tor==1
			    ||krisKes==1
			    ||fadarab==1
			    ||papirvagoKes==1
			    ||husvagoKes==1
			    ||gyongyhaznyeluTor==1)
			    {
			    	valasztas_helyszin_3=191;
					((TextView) findViewById(R.id.textView5)).setText("Van nálad fegyver, előveheted és ráijeszthetsz a Púposra....");
					((TextView) findViewById(R.id.textView5)).setVisibility(TextView.VISIBLE);
				    ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				    ((TextView) findViewById(R.id.textView5)).setLayoutParams(params5);
			    }
			}
			else
			{
			    if(tor==1
			    ||krisKes==1
			    ||fadarab==1
			    ||papirvagoKes==1
			    ||husvagoKes==1
			    ||gyongyhaznyeluTor==1)
			    {
			    	valasztas_helyszin_2=191;
					((TextView) findViewById(R.id.textView4)).setText("Van nálad fegyver, előveheted és ráijeszthetsz a Púposra....");
					((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
				    ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				    ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
			    }
			}
		}
		// Showing the talizman at location 187 adds row 2, leading to 66.
		if(aktualis_helyszin==187
		&&talizman==1)
		{
			valasztas_helyszin_2=66;
			((TextView) findViewById(R.id.textView4)).setText("Eszedbe jut a talizmán, amit találtál... Mit gondolsz? Megmutatod nekik?");
			((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
		}
		// At 210, an earlier pupos visit leads straight on to 230; otherwise the player chooses
		// between 393 and 166.
		if(aktualis_helyszin==210)
		{
			if(pupos==1)
			{
				valasztas_helyszin_1=230;
				((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
				((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
			    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
			}
			else
			{
				valasztas_helyszin_1=393;
				((TextView) findViewById(R.id.textView3)).setText("Utána mész...");
				((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
			    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
			    valasztas_helyszin_2=166;
				((TextView) findViewById(R.id.textView4)).setText("Vagy megvárod, míg eltűnik, és akkor átkutatod a pincét...");
				((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
			    ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			    ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
			}
			
		}
		// Four outcomes from two flags: with fokhagyma and rubinberakasosAranyKarikagyuru the
		// target is 460000, fokhagyma only 361, the ring only 135, neither 32.
		if(aktualis_helyszin==46)
		{
			if(fokhagyma==1)
			{
				if(rubinberakasosAranyKarikagyuru==1)
				{
					valasztas_helyszin_1=460000;
					((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
					((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
				    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
				}
				else
				{
					valasztas_helyszin_1=361;
					((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
					((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
				    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
				}
			}
			else
			{
				if(rubinberakasosAranyKarikagyuru==1)
				{
					valasztas_helyszin_1=135;
					((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
					((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
				    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
				}
				else
				{
					valasztas_helyszin_1=32;
					((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
					((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
				    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
				}
			}
		}
		if(aktualis_helyszin==218)
		{
			// The checks run in order, so eloszoba overrides dolgozoszoba: with both set, the
			// target is 195, not 251.
			if(dolgozoszoba==1)
			{
				valasztas_helyszin_1=251;
			}
			if(eloszoba==1)
			{
				valasztas_helyszin_1=195;
			}
			if(dolgozoszoba==0
			&&eloszoba==0)
			{
				valasztas_helyszin_1=195;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==54)
		{
			// Same order as at 218: with both flags set eloszoba wins and the target is 353;
			// dolgozoszoba alone gives 247.
			if(dolgozoszoba==1)
			{
				valasztas_helyszin_1=247;
			}
			if(eloszoba==1)
			{
				valasztas_helyszin_1=353;
			}
			if(dolgozoszoba==0
			&&eloszoba==0)
			{
				valasztas_helyszin_1=353;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		// Pravemi, recorded at 284 or 93, opens row 4 at location 237, leading to 174.
		if(aktualis_helyszin==237
		&&Pravemi==1)
		{
			valasztas_helyszin_4=174;
			((TextView) findViewById(R.id.textView6)).setText("Pravemi");
			((TextView) findViewById(R.id.textView6)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView6)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==266)
		{
			// Any of the three blades sends 266 on to 2660; without one the target is 26600.
			if(husvagoKes==1
			||krisKes==1
			||tor==1)
			{
				valasztas_helyszin_1=2660;
			}
			else
			{
				valasztas_helyszin_1=26600;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==283
		||aktualis_helyszin==321
		||aktualis_helyszin==388)
		{
			// The name read from the window pane, set by a KINCS line or by visiting 110, decides
			// between 88 and 159.
			if(mordanaINabaddon==1)
			{
				valasztas_helyszin_1=88;
			}
			else
			{
				valasztas_helyszin_1=159;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==294)
		{
			// At 294, aranykulcs leads to 10; without it the target is 2940.
			if(aranykulcs==1)
			{
				valasztas_helyszin_1=10;
			}
			else
			{
				valasztas_helyszin_1=2940;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==295)
		{
			// Visiting 295 records rejtekajto, which opens extra rows at 320 and 61.
			rejtekajto=1;
		}
		if(aktualis_helyszin==30)
		{
			if(krisKes==1)
			{
				valasztas_helyszin_1=30000;
			}
			else
			{
				valasztas_helyszin_1=3000000;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		// After 295, location 320 gets row 3, a search leading to 310.
		if(aktualis_helyszin==320
		&&rejtekajto==1)
		{
			valasztas_helyszin_3=310;
			((TextView) findViewById(R.id.textView5)).setText("Rejtett ajtók után kezdessz el kutatni...");
			((TextView) findViewById(R.id.textView5)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView5)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==323)
		{
			// At 323, ontottvasKulcs leads to 296; without it the target is 3230.
			if(ontottvasKulcs==1)
			{
				valasztas_helyszin_1=296;
			}
			else
			{
				valasztas_helyszin_1=3230;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		// Visiting 33 or 257 records jobbrol, which location 385 tests.
		if(aktualis_helyszin==33
		||aktualis_helyszin==257)
		{
			jobbrol=1;
		}
		if(aktualis_helyszin==336)
		{
			// At 336, krisKes leads to 3360; without it the target is 33600.
			if(krisKes==1)
			{
				valasztas_helyszin_1=3360;
			}
			else
			{
				valasztas_helyszin_1=33600;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==385)
		{
			// At 385, jobbrol leads to 26; without it the target is 229.
			if(jobbrol==1)
			{
				valasztas_helyszin_1=26;
			}
			else
			{
				valasztas_helyszin_1=229;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		// After 295, location 61 also gets row 4, leading to 51.
		if(aktualis_helyszin==61
		&&rejtekajto==1)
		{
			valasztas_helyszin_4=51;
			((TextView) findViewById(R.id.textView6)).setText("Rejtett ajtók után kezdessz el kutatni...");
			((TextView) findViewById(R.id.textView6)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView6)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==72)
		{
			// At 72, pupos leads to 138; without it the target is 164.
			if(pupos==1)
			{
				valasztas_helyszin_1=138;
			}
			else
			{
				valasztas_helyszin_1=164;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		if(aktualis_helyszin==90)
		{
			// At 90, the ring leads to 135, the same target as at 46 without fokhagyma; otherwise
			// the target is 326.
			if(rubinberakasosAranyKarikagyuru==1)
			{
				valasztas_helyszin_1=135;
			}
			else
			{
				valasztas_helyszin_1=326;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
		// The three ranges cover every value, so exactly one target is set. A score of 8, for
		// example abaddonNev's 5 plus azazelNev's 3 at 352, falls in 8 to 11 and leads to 157; 12
		// or more leads to 265.
		if(aktualis_helyszin==280)
		{
			if(pont>=12)
			{
				valasztas_helyszin_1=265;
			}
			if(pont<=11
			&&pont>=8)
			{
				valasztas_helyszin_1=157;
			}
			if(pont<8)
			{
				valasztas_helyszin_1=176;
			}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
		}
    	if(aktualis_helyszin==231)
    	{
    		Random numRandom = new Random();
        	// One d12: nextInt(12)+1 gives 1 to 12. The test passes when the roll is at most
        	// current skill, so skill 9 passes on 1 to 9 and fails on 10 to 12.
        	int kocka1=numRandom.nextInt((12-1)+1)+1;
        	Log.d("elatkozotthaz", Integer.toString(kocka1));
        	if(kocka1<=ugyesseg)
        	{
        		valasztas_helyszin_1=348;
        	}
        	else
        	{
        		valasztas_helyszin_1=171;
        	}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
    	}
    	if(aktualis_helyszin==79)
    	{
    		Random numRandom = new Random();
        	int kocka1=numRandom.nextInt((12-1)+1)+1;
        	Log.d("elatkozotthaz", Integer.toString(kocka1));
        	// Unlike the other skill tests, location 79 compares against the starting skill, so
        	// skill lost during the run does not lower the chance.
        	if(kocka1<=kezdetiUgyesseg)
        	{
        		valasztas_helyszin_1=128;
        	}
        	else
        	{
        		valasztas_helyszin_1=106;
        	}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
    	}
    	if(aktualis_helyszin==384)
    	{
    		Random numRandom = new Random();
        	int kocka1=numRandom.nextInt((12-1)+1)+1;
        	Log.d("elatkozotthaz", Integer.toString(kocka1));
        	// Same d12 test against current skill: a pass leads to 39, a fail to 331.
        	if(kocka1<=ugyesseg)
        	{
        		valasztas_helyszin_1=39;
        	}
        	else
        	{
        		valasztas_helyszin_1=331;
        	}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
    	}
    	if(aktualis_helyszin==34)
    	{
    		Random numRandom = new Random();
        	int kocka1=numRandom.nextInt((12-1)+1)+1;
        	Log.d("elatkozotthaz", Integer.toString(kocka1));
        	// Same d12 test against current skill: a pass leads to 177, a fail to 22.
        	if(kocka1<=ugyesseg)
        	{
        		valasztas_helyszin_1=177;
        	}
        	else
        	{
        		valasztas_helyszin_1=22;
        	}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
    	}
    	// Scores 3 for diabolusNev and 5 for drumerNev, 8 with both. Knowing either leads on to
    	// 352, which scores again. Knowing neither sends the player to 380000 with no points.
    	if(aktualis_helyszin==38)
    	{
    		if(diabolusNev==1||
    		drumerNev==1)
    		{
    			if(diabolusNev==1)
    			{
    				pont=pont+3;
    			}
    			if(drumerNev==1)
    			{
    				pont=pont+5;
    			}
    			valasztas_helyszin_1=352;
    		}
    		else
    		{
    			valasztas_helyszin_1=380000;
    		}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
    	}
    	// Scores 3 for krisNev and 5 for kelnorNev. Either one leads to 333; neither leads to
    	// 570000.
    	if(aktualis_helyszin==57)
    	{
    		if(krisNev==1||
    		kelnorNev==1)
    		{
    			if(krisNev==1)
    			{
    				pont=pont+3;
    			}
    			if(kelnorNev==1)
    			{
    				pont=pont+5;
    			}
    			valasztas_helyszin_1=333;
    		}
    		else
    		{
    			valasztas_helyszin_1=570000;
    		}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
    	}
    	// Scores 3 for shaitanNev and 5 for shekouNev. Either one leads to 315; neither leads to
    	// 760000.
    	if(aktualis_helyszin==76)
    	{
    		if(shaitanNev==1||
    		shekouNev==1)
    		{
    			if(shaitanNev==1)
    			{
    				pont=pont+3;
    			}
    			if(shekouNev==1)
    			{
    				pont=pont+5;
    			}
    			valasztas_helyszin_1=315;
    		}
    		else
    		{
    			valasztas_helyszin_1=760000;
    		}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
    	}
    	// Scores 3 for mammonNev and 5 for mordanaNev. Either one leads to 76; neither leads to
    	// 3330.
    	if(aktualis_helyszin==333)
    	{
    		if(mammonNev==1||
    		mordanaNev==1)
    		{
    			if(mammonNev==1)
    			{
    				pont=pont+3;
    			}
    			if(mordanaNev==1)
    			{
    				pont=pont+5;
    			}
    			valasztas_helyszin_1=76;
    		}
    		else
    		{
    			valasztas_helyszin_1=3330;
    		}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
    	}
    	// Three names are worth 3 each and abaddonNev is worth 5, so this stop adds at most 14.
    	// Any one name leads to 57; none leads to 3520.
    	if(aktualis_helyszin==352)
    	{
    		if(azazelNev==1||
    		asmodeusNev==1||
    		apollyonNev==1||
    		abaddonNev==1)
    		{
    			if(azazelNev==1)
    			{
    				pont=pont+3;
    			}
    			if(asmodeusNev==1)
    			{
    				pont=pont+3;
    			}
    			if(apollyonNev==1)
    			{
    				pont=pont+3;
    			}
    			if(abaddonNev==1)
    			{
    				pont=pont+5;
    			}
    			valasztas_helyszin_1=57;
    		}
    		else
    		{
    			valasztas_helyszin_1=3520;
    		}
			((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
			((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
		    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
    	}
    	
    	// Location 400 is the victory. It asks the player to go online, then asks for a name and
    	// sends it with the attempt count and szint as one insert statement.
    	if(aktualis_helyszin==400)
    	{
    		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
    		alertbox.setTitle("INTERNET elérés");
    		alertbox.setMessage("Kérem kapcsolja be az internetet, mert elmentésre kerül fényes gyözelme!");
    		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface arg0, int arg1) {
            	  // The name dialog opens only after the first dialog's OK, so cancelling the
            	  // first dialog sends nothing.
            	  AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

                  alert.setTitle("Kérem adja meg a játékos nevét... \n Elmentésre kerül, a győzelmed!");

                  // Set an EditText view to get user input 
                  final EditText input = new EditText(MainActivity.this);
                  alert.setView(input);

                  alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    	Log.d("elatkozotthaz", input.getText().toString());
                  		// characters outside this set are replaced with '_'
                  		String karakter_lekerdezes="öüóqwertzuiopőúasdfghjkléáűíyxcvbnmÖÜÓQWERTZUIOPŐÚASDFGHJKLÉÁŰÍYXCVBNM1234567890+!%/=(),.:-_<>{} ";
                  		String karakterek_listaja="";
                  		// Each character is checked against the allowed set one at a time, so
                  		// "Ann#1" becomes "Ann_1". The apostrophe is not in the set, so a quote
                  		// typed by the player cannot end the quoted NEV value early.
                  		for (int i=0;i<input.getText().toString().length();i++) 
                  		{
                  			if (karakter_lekerdezes.indexOf(input.getText().toString().substring(i, i+1))>-1)
                  			{
                  				karakterek_listaja=karakterek_listaja+input.getText().toString().substring(i, i+1);
                  			}
                  			else
                  			{
                  				karakterek_listaja=karakterek_listaja+"_";
                  			}
                  		}
                  		// The statement is assembled as plain text. Name "Ann", 3 attempts and
                  		// szint 2 give values('Ann', 3, 'Elátkozott Ház', 2 ).
                  		String lekérés="";
                  		lekérés=lekérés+" ";
                  		lekérés=lekérés+" insert into GYOZTESEK(NEV, PROBALKOZASOKSZAMA, JATEK, SZINT) ";
                  		lekérés=lekérés+" values('"+karakterek_listaja+"', " +
                  				String.valueOf(eddigiProbalkozasok)+
                  				", 'Elátkozott Ház', " +
                  				String.valueOf(szint)+
                  				" )" ;
                      	
                          // Create a query string to send to servlet
                          String sInPut = SegedFuggvenyek.getInput(partnerID, adatbazisNeve, "YOUR_DB_USER", "YOUR_DB_PASSWORD", "DML", lekérés);
                          // Send query to servlet and get results
                          String sOutPut = HTTPServletKomunikacio.kommunikacioServlettel(servletURL, sInPut);
                          // The raw reply is checked for ERROR before decoding, and the decoded
                          // reply after. Either error shows the reply and closes the activity on
                          // OK, while success only shows a message and leaves the game open.
                          if (sOutPut.indexOf("ERROR")>-1)
                          {
                          	AlertDialog.Builder alert2 = new AlertDialog.Builder(MainActivity.this);
                              alert2.setTitle("Hibaüzenet");
                              alert2.setMessage("LEHET HOGY NINCS INTERNET ELÉRÉS? \n \n "+sOutPut);
                              alert2.setPositiveButton("OK", null);
                              alert2.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int whichButton) {
                            	  textToSpeech.stop();
                            	  finish();
                              	}
                              });
                              alert2.show();
                          }
                          else
                          {
                          	// Decoding happens only when the raw reply carries no ERROR text.
                          	String Dekodolt="";
                          	Dekodolt=SegedFuggvenyek.Dekodolas(sOutPut);
                          	if (Dekodolt.indexOf("ERROR")>-1)
                              {
                              	Log.d("elatkozotthaz", lekérés);
                              	Log.d("elatkozotthaz", sOutPut);
                              	AlertDialog.Builder alert2 = new AlertDialog.Builder(MainActivity.this);
                                  alert2.setTitle("Hibaüzenet");
                                  alert2.setMessage(Dekodolt);
                                  alert2.setPositiveButton("OK", null);
                                  alert2.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                  public void onClick(DialogInterface dialog, int whichButton) {
                                	  textToSpeech.stop();
                                	  finish();
                                  	}
                                  });
                                  alert2.show();
                              }
                              else
                              {
                              	// On success the OK button just dismisses the dialog. The run is
                              	// not ended here, and the save written on entering 400 stays.
                              	AlertDialog.Builder alert2 = new AlertDialog.Builder(MainActivity.this);

                                alert2.setTitle("Információ");
                                alert2.setMessage("Elmentésre került a győzelmed!");
                                alert2.setPositiveButton("OK", null);
                                alert2.show();
                              }
                          }
                   }
                  });
                  
              alert.show();
              }
            });
            alertbox.show();
    	}
    }
}
