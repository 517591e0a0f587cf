/*
 * Gives the game tests common steps: opening the activity, starting a game with known stats,
 * touching choices and drawer items, reading texts, dialogs and files, and fixing dice. Each step
 * that triggers work runs the main looper afterwards, so its results are visible to the next
 * assertion.
 */
package ute.example.elatkozotthaz;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// a tesztek közös segédei: indítás, érintés, a fiók menüje, fájlok és ablakok
@RunWith(RobolectricTestRunner.class)
public abstract class JatekTeszt
{
	MainActivity a;

	MainActivity inditas()
	{
		// setupActivity runs the activity up to resume. Idling afterwards runs tasks queued during
		// start, such as showing the strength dialog.
		a = Robolectric.setupActivity(MainActivity.class);
		ShadowLooper.idleMainLooper();
		return a;
	}

	// új játék ismert adatokkal, ahogy az ErossegDialogFragment adja át
	MainActivity ujJatek(int ugyesseg, int eletero, int szerencse, int felelem)
	{
		// Removing the save file first makes the activity start a new game and show the strength
		// dialog, instead of resuming.
		new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "mentes.sav").delete();
		inditas();
		((DialogFragment) a.fm.findFragmentByTag("erossegablak")).dismiss();
		// Stands in for a click on the dialog's easy button. Level 1 subtracts nothing from
		// felelem, so the value passed here is the fear limit used in play.
		a.setEletero(ugyesseg, eletero, szerencse, felelem, 1);
		ShadowLooper.idleMainLooper();
		return a;
	}

	void helyszin(int helyszin)
	{
		a.aktualis_helyszin = helyszin;
		// Start is called after the place is set so the screen shows that place.
		a.Start();
		ShadowLooper.idleMainLooper();
	}

	void erint(int textView)
	{
		// The number picks the view by its id name, so 3 touches textView3.
		a.findViewById(a.getResources().getIdentifier("textView" + textView, "id", a.getPackageName())).performClick();
		ShadowLooper.idleMainLooper();
	}

	void menu(int id)
	{
		((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
		ShadowLooper.idleMainLooper();
	}

	String szoveg(int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	String ablakSzovege(Dialog d)
	{
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	// a legutóbb megnyitott, még látható figyelmeztető ablak
	AlertDialog ablak()
	{
		// The last showing AlertDialog in the order the dialogs were shown; null if none is
		// showing.
		AlertDialog utolso = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			if (d instanceof AlertDialog && d.isShowing())
			{
				utolso = (AlertDialog) d;
			}
		}
		return utolso;
	}

	File fajl(String nev)
	{
		return new File(a.programUtvonala, nev);
	}

	String tartalom(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	// a megadott dobásokat adja a kockákon
	static Random kockak(final int... dobasok)
	{
		// Each nextInt call returns the next listed value minus 1, whatever bound is asked for, so
		// kocka() returns exactly the listed rolls. Calling it more times than there are values
		// throws ArrayIndexOutOfBoundsException.
		return new Random()
		{
			int i = 0;

			@Override
			public int nextInt(int n)
			{
				return dobasok[i++] - 1;
			}
		};
	}
}
