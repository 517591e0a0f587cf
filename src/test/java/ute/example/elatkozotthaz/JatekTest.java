/*
 * Plays through game flows on the real activity: new game rolls, choices between places, saving
 * and resuming, death, luck tests, pictures, help and the drawer menu. Most tests start from known
 * stats through ujJatek, touch the choice texts with erint and check texts, activity fields and
 * the save and history files.
 */
package ute.example.elatkozotthaz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class JatekTest extends JatekTeszt
{
	/**
	 * Resource id of the window background, showing which place picture is on screen.
	 */
	int hatter()
	{
		return shadowOf(a.getWindow().getDecorView().getBackground()).getCreatedFromResId();
	}

	@Test
	public void ujJatekKockakkalEsSzinttel() throws Exception
	{
		// A fresh start without a save file, so the strength dialog is showing.
		inditas();
		assertEquals(R.drawable.nyito, hatter());
		ErossegDialogFragment d = (ErossegDialogFragment) a.fm.findFragmentByTag("erossegablak");
		assertFalse(d.isCancelable());
		int felelem = d.felelem;
		d.getDialog().findViewById(R.id.buttonNehez).performClick();
		ShadowLooper.idleMainLooper();
		// The ranges follow from the dice in ErossegDialogFragment: one die plus 6 for skill, luck
		// and fear, and two dice plus 12 for eletero.
		assertTrue(a.ugyesseg >= 7 && a.ugyesseg <= 12);
		assertTrue(a.eletero >= 14 && a.eletero <= 24);
		assertTrue(a.szerencse >= 7 && a.szerencse <= 12);
		assertTrue(felelem >= 7 && felelem <= 12);
		// On the hard level, level 3, fear is reduced by 2*(3-1) = 4.
		assertEquals(felelem - 4, a.kezdetiFelelem);
		assertEquals(3, a.szint);
		// The save file is written at once, starting with place 0 and then the skill.
		assertTrue(tartalom(fajl("mentes.sav")).startsWith("0\n" + a.ugyesseg + "\n"));
		assertTrue(szoveg(R.id.textView1).startsWith("Viharos éjszakán"));
		assertTrue(szoveg(R.id.textView10).startsWith("Életerő: " + a.eletero + "  Ügyesség: " + a.ugyesseg));
	}

	@Test
	public void helyszinEsValasztas() throws Exception
	{
		ujJatek(10, 20, 9, 8);
		assertEquals("Benézel a fészerbe", szoveg(R.id.textView3));
		assertEquals("Átvágsz a kerten", szoveg(R.id.textView4));
		// An invisible choice does nothing when touched; the place stays 0.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.textView5).getVisibility());
		erint(5);
		assertEquals(0, a.aktualis_helyszin);
		erint(4);
		assertEquals(14, a.aktualis_helyszin);
		assertTrue(tartalom(fajl("mentes.sav")).startsWith("14\n"));
		assertTrue(szoveg(R.id.textView1).startsWith("A kertben fokhagyma"));
	}

	@Test
	public void kepletekTargyakEsFolytatas()
	{
		ujJatek(10, 20, 9, 8);
		erint(3);
		assertEquals("Életerő: 20  Ügyesség: 10  Szerencse: 9  Félelem: 8/1", szoveg(R.id.textView10));
		erint(4);
		String allapot = szoveg(R.id.textView10);
		assertEquals("Életerő: 20  Ügyesség: 10  Szerencse: 10  Félelem: 8/1", allapot);
		menu(R.id.megszerzettTargyak);
		DialogFragment kincs = (DialogFragment) a.fm.findFragmentByTag("kincsDialogFragment");
		String lista = ((TextView) kincs.getDialog().findViewById(R.id.textView2_1)).getText().toString();
		assertTrue(lista.contains("Öntöttvas kulcs") && lista.contains("Fokhagyma") && lista.contains("Megjegyzed a Kris -nevet"));

		// újraindítás: a mentett helyszínen folytatódik
		inditas();
		assertEquals(14, a.aktualis_helyszin);
		assertEquals(allapot, szoveg(R.id.textView10));
		assertEquals(1, a.ontottvasKulcs);
		assertEquals(1, a.krisNev);
		assertNull(a.fm.findFragmentByTag("erossegablak"));
	}

	@Test
	public void extraKulccsalEsHalal() throws Exception
	{
		ujJatek(10, 20, 9, 8);
		erint(3);
		erint(3);
		assertEquals(15, a.aktualis_helyszin);
		assertEquals("TOVÁBB...", szoveg(R.id.textView3));
		erint(3);
		assertEquals(212, a.aktualis_helyszin);
		assertEquals("TÁMADÁS", szoveg(R.id.textView3));

		// a dolgozószobán át, az előszoba nélkül: a 218-as és az 54-es helyszín kijárata
		a.dolgozoszoba = 1;
		// Sets the fields directly and calls Extra without walking there, to check the exits it
		// picks at 218 and 54.
		a.aktualis_helyszin = 218;
		a.Extra();
		assertEquals(251, a.valasztas_helyszin_1);
		a.aktualis_helyszin = 54;
		a.Extra();
		assertEquals(247, a.valasztas_helyszin_1);

		ujJatek(10, 20, 9, 8);
		erint(4);
		erint(4);
		erint(3);
		assertEquals(47, a.aktualis_helyszin);
		// At the place where the game ends, the choices are hidden, the save file is removed and
		// history.dat counts one attempt.
		assertTrue(szoveg(R.id.textView1).contains("Kalandod itt véget ért"));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.textView3).getVisibility());
		assertFalse(fajl("mentes.sav").exists());
		assertEquals("1\n", tartalom(fajl("history.dat")));
		int halal = hatter();
		// The death picture is one of four, so any of them is accepted.
		assertTrue(halal == R.drawable.halal1 || halal == R.drawable.halal2 || halal == R.drawable.halal3 || halal == R.drawable.halal4);
		// A restart reads history.dat, so the attempt count survives.
		inditas();
		assertEquals(1, a.eddigiProbalkozasok);
	}

	@Test
	public void szerencseProbaElsoErintesreDob()
	{
		// Luck 13 is above the largest two-dice total of 12, and luck 2 equals the smallest, so
		// both outcomes stay fixed without fixing the dice.
		ujJatek(10, 20, 13, 8);
		helyszin(27);
		assertEquals("Tedd próbára a szerencséd!", szoveg(R.id.textView3));
		// The first touch only rolls and stays at 27, using up 1 luck; the second touch moves on.
		erint(3);
		assertEquals(27, a.aktualis_helyszin);
		assertEquals(12, a.szerencse);
		erint(3);
		assertEquals(400, a.aktualis_helyszin);

		ujJatek(10, 20, 2, 8);
		helyszin(27);
		erint(3);
		erint(3);
		assertEquals(41, a.aktualis_helyszin);
		// The unlucky branch also takes 2 eletero, from 20 to 18.
		assertEquals("Életerő: 18  Ügyesség: 10  Szerencse: 1  Félelem: 8/2", szoveg(R.id.textView10));
	}

	@Test
	public void felelemHatarnalHalalraRemultel()
	{
		// With a fear limit of 1, the very first move is enough to end the game.
		ujJatek(10, 20, 9, 1);
		erint(3);
		assertTrue(szoveg(R.id.textView1).contains("HALÁLRA RÉMÜLTÉL"));
		assertTrue(szoveg(R.id.textView1).contains("Kalandod itt véget ért"));
		assertFalse(fajl("mentes.sav").exists());
	}

	@Test
	public void kepekAHelyszinekhez()
	{
		ujJatek(10, 20, 9, 8);
		assertEquals(R.drawable.hatter, hatter());
		menu(R.id.kepMegjelenites);
		// Place 0 has no picture, so a toast appears and no picture dialog opens.
		assertEquals("SAJNOS ehhez a helyszínhez nem készült kép...", ShadowToast.getTextOfLatestToast());
		assertNull(a.fm.findFragmentByTag("kepmegjelenitoablak"));
		// The next place has a background and a picture dialog; clicking the picture closes it.
		erint(3);
		assertEquals(R.drawable.b1, hatter());
		DialogFragment kep = (DialogFragment) a.fm.findFragmentByTag("kepmegjelenitoablak");
		ImageView imageView = (ImageView) kep.getDialog().findViewById(R.id.imageView1);
		assertEquals(R.drawable.c1, shadowOf(imageView.getDrawable()).getCreatedFromResId());
		imageView.performClick();
		ShadowLooper.idleMainLooper();
		assertNull(a.fm.findFragmentByTag("kepmegjelenitoablak"));
	}

	@Test
	public void sugoAMenukbol() throws Exception
	{
		ujJatek(10, 20, 9, 8);
		// The help text is read from the assets file, so the comparison follows the file's
		// contents.
		String segitseg = tartalom(new File("src/main/assets/segitseg.dat"));
		// The toolbar menu and the drawer's help item must show the same text.
		shadowOf(a).clickMenuItem(R.id.action_settings);
		ShadowLooper.idleMainLooper();
		DialogFragment sugo = (DialogFragment) a.fm.findFragmentByTag("helpmegjelenitoablak");
		assertEquals(segitseg, ((TextView) sugo.getDialog().findViewById(R.id.textView2_1)).getText().toString());
		sugo.getDialog().findViewById(R.id.button2_1).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(a.fm.findFragmentByTag("helpmegjelenitoablak"));
		menu(R.id.help);
		sugo = (DialogFragment) a.fm.findFragmentByTag("helpmegjelenitoablak");
		assertEquals(segitseg, ((TextView) sugo.getDialog().findViewById(R.id.textView2_1)).getText().toString());
	}

	@Test
	public void fiokMenuje() throws Exception
	{
		ujJatek(10, 20, 9, 8);
		MenuItem felolvasas = ((android.support.design.widget.NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.felolvasa);
		ShadowTextToSpeech beszed = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Each new place's text is read out right after it is shown.
		assertEquals(szoveg(R.id.textView1), beszed.getLastSpokenText());
		menu(R.id.felolvasa);
		assertEquals("Szöveg felolvasása NEM", felolvasas.getTitle().toString());
		assertTrue(beszed.isStopped());
		// With reading turned off, moving to a new place adds nothing to the spoken list.
		int elhangzott = beszed.getSpokenTextList().size();
		erint(3);
		assertEquals(elhangzott, beszed.getSpokenTextList().size());
		menu(R.id.felolvasa);
		assertEquals("Szöveg felolvasása", felolvasas.getTitle().toString());
		erint(4);
		assertEquals(szoveg(R.id.textView1), beszed.getLastSpokenText());

		menu(R.id.nav_programok);
		// The programs item starts an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		// Opened without animation, so the drawer is open at once.
		drawer.openDrawer(GravityCompat.START, false);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// Back closes an open drawer instead of leaving the activity.
		a.onBackPressed();
		// a fiók a rajzolások közben csúszik be
		Canvas vaszon = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++)
		{
			shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(30));
			a.getWindow().getDecorView().draw(vaszon);
		}
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(a.isFinishing());

		// Confirming a new game closes the activity, removes the save file and counts one attempt.
		menu(R.id.ujJatek);
		ablak().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());
		assertFalse(fajl("mentes.sav").exists());
		assertEquals("1\n", tartalom(fajl("history.dat")));
	}
}
