/*
 * Drives the game activity under Robolectric from text commands read on standard input, and prints
 * a text picture of the screen after each command. main runs this class as a JUnit test. inditas
 * opens the activity through Megnyitas, which points servletURL at a local ServletHelyettes, then
 * reads input lines, dispatches each command and calls Kiiras. Kiiras advances the looper, draws
 * frames and walks the view tree with Bejaras, which the gomb and ir commands also use to act on
 * dialogs. Megnyitas replaces a, vezerlo and elhangzott, so ujrainditas gets a fresh activity
 * while the same servlet keeps running.
 */
package ute.example.elatkozotthaz;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import servlet.ServletHelyettes;

// A játék indítása a gazdájában (Robolectric), a servlet helyettesítőjével; kiírja, amit a képernyő mutat.
// Parancsok a bemeneten: 3..7 (a választás megérintése), menu <azonosító> (a fiók menüje, pl. tabella),
// segitseg (az eszköztár menüje), gomb <felirat> (gomb kép: a képre kattint), ir <szöveg> (az ablak szövegmezője), vissza,
// fiok (az eszköztár gombja nyitja a fiókot), ujrainditas (a program bezárása és újbóli megnyitása).
@RunWith(RobolectricTestRunner.class)
public class Inditas
{
	/**
	 * Runs this class's test through JUnitCore and prints each failure's stack trace to stderr.
	 * The exit code is 0 only when every test passed, so a calling script can detect a crash.
	 */
	public static void main(String[] args)
	{
		Result eredmeny = JUnitCore.runClasses(Inditas.class);
		for (Failure hiba : eredmeny.getFailures())
		{
			System.err.println(hiba.getTrace());
		}
		System.exit(eredmeny.wasSuccessful() ? 0 : 1);
	}

	/**
	 * The activity currently on screen; Megnyitas replaces it on every (re)start.
	 */
	MainActivity a;
	ActivityController<MainActivity> vezerlo;
	ServletHelyettes servlet;
	/**
	 * Count of text-to-speech entries already printed; Kiiras advances it so each spoken text
	 * appears once.
	 */
	int elhangzott;

	@Test
	public void inditas() throws Exception
	{
		servlet = new ServletHelyettes(0);
		// Runs AsyncTask work right away on the calling thread, so a servlet reply is handled
		// before the next Kiiras prints the screen.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Megnyitas();
		Kiiras();
		BufferedReader be = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String sor;
		while ((sor = be.readLine()) != null)
		{
			System.out.println("> " + sor);
			// The split limit of 2 keeps spaces inside the argument, so "ir Kiss Péter" passes
			// "Kiss Péter" whole; a bare word gets an empty argument.
			String[] parancs = sor.trim().split(" ", 2);
			String ertek = parancs.length > 1 ? parancs[1] : "";
			switch (parancs[0])
			{
				// The argument is a resource id name such as tabella, resolved at run time, so any
				// drawer item can be chosen by name.
				case "menu":
					((NavigationView) a.findViewById(R.id.nav_view)).getMenu()
						.performIdentifierAction(a.getResources().getIdentifier(ertek, "id", a.getPackageName()), 0);
					break;
				case "segitseg":
					Shadows.shadowOf(a).clickMenuItem(R.id.action_settings);
					break;
				case "vissza":
					a.onBackPressed();
					break;
				// The toolbar's navigation button has no id of its own, so it is found by matching
				// its content description and the first match is clicked.
				case "fiok":
					Toolbar eszkoztar = a.findViewById(R.id.toolbar);
					ArrayList<View> gomb = new ArrayList<>();
					eszkoztar.findViewsWithText(gomb, eszkoztar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
					gomb.get(0).performClick();
					break;
				case "ujrainditas":
					// Runs the lifecycle down to destroy before reopening, so the new activity
					// starts from what the old one saved.
					vezerlo.pause().stop().destroy();
					Megnyitas();
					break;
				case "gomb":
				case "ir":
					// Every showing dialog is searched, so a matching button or text field is
					// acted on in each of them, not only the topmost one.
					for (Dialog d : ShadowDialog.getShownDialogs())
					{
						if (d.isShowing())
						{
							Bejaras(d.getWindow().getDecorView(), parancs[0], ertek);
						}
					}
					break;
				default:
					// A number such as 3 becomes the id name textView3; an unknown word yields no
					// view and is ignored, though the screen is still printed.
					View v = a.findViewById(a.getResources().getIdentifier("textView" + parancs[0], "id", a.getPackageName()));
					if (v != null)
					{
						v.performClick();
					}
			}
			Kiiras();
		}
		// Reached only at end of input; stops the local servlet so the process can exit.
		servlet.leallitas();
	}

	// a program megnyitása, ahogy a felhasználó indítja; a servlet címe a helyettesé
	void Megnyitas()
	{
		// setup() runs the activity through create, start and resume, as a user launch would.
		vezerlo = Robolectric.buildActivity(MainActivity.class).setup();
		a = vezerlo.get();
		// The servlet address is set only after setup returns, so it applies only to requests made
		// from that point on.
		a.servletURL = servlet.getURL();
		// The new activity has its own speech list, so printing starts again from its first entry.
		elhangzott = 0;
	}

	void Kiiras()
	{
		// Runs queued main-thread tasks first, so the results of the last click are on screen
		// before anything is read.
		ShadowLooper.idleMainLooper();
		// a fiók a rajzolások közben csúszik be vagy ki
		Canvas vaszon = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		// Twenty steps of 30 ms, 600 ms in all, each followed by a draw on a 320x470 bitmap, let a
		// drawer animation finish before the views are printed.
		for (int i = 0; i < 20; i++)
		{
			Shadows.shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(30));
			a.getWindow().getDecorView().draw(vaszon);
		}
		System.out.println("=== Képernyő (háttér: " + Nev(a.getWindow().getDecorView().getBackground()) + ") ===");
		Bejaras(a.getWindow().getDecorView(), "", "");
		// Only a toast without a custom view is printed, and reset clears it so the same toast is
		// not printed again after the next command.
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() == null)
		{
			System.out.println("(Toast) " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		// The speech list only grows, so printing from index elhangzott to the end prints just the
		// new entries.
		List<String> felolvasott = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
		for (; elhangzott < felolvasott.size(); elhangzott++)
		{
			System.out.println("(Felolvasás) " + felolvasott.get(elhangzott).trim());
		}
		// Takes started intents until none are left, so each opened link or activity is reported
		// once.
		for (Intent i; (i = Shadows.shadowOf(a).getNextStartedActivity()) != null; )
		{
			System.out.println("(Megnyitva) " + i.getAction() + " " + i.getDataString());
		}
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			if (d.isShowing())
			{
				System.out.println("=== Ablak ===");
				Bejaras(d.getWindow().getDecorView(), "", "");
			}
		}
		// Set after the activity asks to close, for example after confirming a new game.
		if (a.isFinishing())
		{
			System.out.println("(A program bezárult.)");
		}
	}

	String Nev(android.graphics.drawable.Drawable kep)
	{
		// A null drawable, or one not created from a resource (id 0 or below), prints as "-".
		int id = kep == null ? 0 : Shadows.shadowOf(kep).getCreatedFromResId();
		return id <= 0 ? "-" : a.getResources().getResourceEntryName(id);
	}

	// a látható szövegek kiírása, vagy a feliratú gomb megnyomása, vagy a szövegmező kitöltése
	void Bejaras(View v, String parancs, String ertek)
	{
		// Hidden views and the whole toolbar subtree are skipped, both when printing and when
		// searching for a button or text field.
		if (!v.isShown() || v.getId() == R.id.toolbar)
		{
			return;
		}
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				Bejaras(((ViewGroup) v).getChildAt(i), parancs, ertek);
			}
		}
		else if (v instanceof ImageView && parancs.equals(""))
		{
			System.out.println("(kép: " + Nev(((ImageView) v).getDrawable()) + ")");
		}
		else if (v instanceof ImageView && parancs.equals("gomb") && ertek.equalsIgnoreCase("kép"))
		{
			// With the argument "kép", every visible image in the dialog is clicked.
			v.performClick();
		}
		else if (v instanceof TextView)
		{
			String szoveg = ((TextView) v).getText().toString();
			// Button is a TextView subclass, so buttons reach this branch. The caption is matched
			// without regard to case, so "gomb ok" clicks an "OK" button.
			if (parancs.equals("gomb") && v instanceof Button && szoveg.equalsIgnoreCase(ertek))
			{
				v.performClick();
			}
			else if (parancs.equals("ir") && v instanceof EditText)
			{
				((EditText) v).setText(ertek);
			}
			else if (parancs.equals("") && !szoveg.trim().equals(""))
			{
				// Buttons print as [text] and text fields as <text>, so the reader can tell what
				// can be clicked or typed into; empty texts are left out.
				System.out.println(v instanceof Button ? "[" + szoveg + "]" : v instanceof EditText ? "<" + szoveg + ">" : szoveg.trim());
			}
		}
	}
}
