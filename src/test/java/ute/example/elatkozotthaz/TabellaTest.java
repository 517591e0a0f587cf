/*
 * Checks the winners' table against a local servlet from ServletHelyettes: saving victories,
 * listing them, the empty table and a server that cannot be reached. Each test gets its own
 * servlet, started before it and stopped after it.
 */
package ute.example.elatkozotthaz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servlet.ServletHelyettes;

public class TabellaTest extends JatekTeszt
{
	ServletHelyettes servlet;

	@Before
	public void servletInditasa() throws Exception
	{
		servlet = new ServletHelyettes(0);
		// AsyncTasks run right away, so the servlet's reply has arrived by the time a click
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void servletLeallitasa() throws Exception
	{
		servlet.leallitas();
	}

	void ok(AlertDialog d)
	{
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	// győzelem a 400-as helyszínen: a név megadása és mentése
	AlertDialog gyozelem(int szint, int probalkozasok, String nev)
	{
		// Level and attempts are set directly, so the saved row has known values.
		a.szint = szint;
		a.eddigiProbalkozasok = probalkozasok;
		helyszin(400);
		// The first OK closes the victory message, and the next dialog asks for a name.
		ok(ablak());
		AlertDialog nevAblak = ablak();
		((EditText) ((android.widget.FrameLayout) nevAblak.findViewById(R.id.custom)).getChildAt(0)).setText(nev);
		ok(nevAblak);
		// The dialog left showing after saving reports the result.
		return ablak();
	}

	String cella(ListView lista, int sor, int id)
	{
		// A row view is built from the adapter with no view to reuse, so each cell is read from a
		// fresh view.
		View v = lista.getAdapter().getView(sor, null, lista);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void gyoztesekMenteseEsTabellaja()
	{
		ujJatek(10, 20, 9, 8);
		// The built-in address is an https one and is replaced before any request.
		assertTrue(a.servletURL.startsWith("https://"));
		a.servletURL = servlet.getURL();
		assertEquals("Elmentésre került a győzelmed!", ablakSzovege(gyozelem(1, 2, "Kiss Péter")));
		assertEquals("Elmentésre került a győzelmed!", ablakSzovege(gyozelem(3, 5, "Nagy#Anna$")));

		menu(R.id.tabella);
		ListView lista = (ListView) ((Tabella) a.fm.findFragmentByTag("tabellaablak")).getView().findViewById(R.id.kategoriaListView);
		assertEquals(2, lista.getAdapter().getCount());
		// The entry on level 3 is listed first, and # and $ in the name come back as underscores.
		assertEquals("Nagy_Anna_", cella(lista, 0, R.id.nev));
		assertEquals("Kiss Péter", cella(lista, 1, R.id.nev));
		// The date is stored as today's ISO date, and the counts come back as text.
		assertEquals(LocalDate.now().toString(), cella(lista, 1, R.id.datum));
		assertEquals("2", cella(lista, 1, R.id.probalkozasokszama));
		assertEquals("1", cella(lista, 1, R.id.szint));
	}

	@Test
	public void uresTablaEsElerhetetlenServlet() throws Exception
	{
		ujJatek(10, 20, 9, 8);
		a.servletURL = servlet.getURL();
		menu(R.id.tabella);
		assertTrue(ablakSzovege(ablak()).startsWith("Még senkinek nem sikerült"));

		// a régi cím már nem érhető el; az új helyettest az @After állítja le
		servlet.leallitas();
		// The new servlet is not given to the activity, so the next request goes to the closed
		// address and fails.
		servlet = new ServletHelyettes(0);
		menu(R.id.tabella);
		ShadowAlertDialog hibaAblak = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The error dialog shows the reply that starts with the ERROR prefix.
		assertEquals("Hibaüzenet", hibaAblak.getTitle().toString());
		assertTrue(hibaAblak.getMessage().toString().startsWith("ERROR"));

		AlertDialog hiba = gyozelem(2, 1, "Kiss Péter");
		// A failed save shows a message about the internet connection, and confirming it closes
		// the activity.
		assertTrue(ablakSzovege(hiba).startsWith("LEHET HOGY NINCS INTERNET ELÉRÉS?"));
		ok(hiba);
		assertTrue(a.isFinishing());
	}
}
