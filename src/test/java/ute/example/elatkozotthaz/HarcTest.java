/*
 * Fights through the two opponents met at place 212 with fixed dice, checking eletero, szerencse
 * and the results the activity ends up with.
 */
package ute.example.elatkozotthaz;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class HarcTest extends JatekTeszt
{
	HarcDialogFragment harc;

	// a TÁMADÁS megnyitja a harc ablakát a 212-es helyszínen
	void harc(int eletero, int szerencse)
	{
		// Skill 10 and fear 8 on level 1; only eletero and szerencse change between the tests.
		ujJatek(10, eletero, szerencse, 8);
		helyszin(212);
		assertEquals("TÁMADÁS", szoveg(R.id.textView3));
		erint(3);
		// The fight dialog is looked up by the tag the activity shows it under.
		harc = (HarcDialogFragment) a.fm.findFragmentByTag("harcoloablak");
	}

	void gomb(int id, int... dobasok)
	{
		// The dice are replaced before each click, so a round uses exactly the listed rolls in
		// order.
		harc.numRandom = kockak(dobasok);
		harc.getDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void korokEsSzerencseProbak()
	{
		// With dice 1,1 and 3,3: 1+1+10 = 12 against 3+3+6 = 12 is a tie.
		harc(20, 9);
		String kiiras = ((TextView) harc.getDialog().findViewById(R.id.textViewHarc)).getText().toString();
		assertTrue(kiiras.contains("Kóbor kutya  ÜGYESSÉG: 6  ÉLETERŐ: 4"));
		assertTrue(kiiras.contains("Házőrző szellem  ÜGYESSÉG: 7  ÉLETERŐ: 5"));

		gomb(R.id.buttonTamadas, 1, 1, 3, 3); // 12 a 12 ellen: döntetlen
		assertEquals(4, a.elsoEllenfeledEletereje);
		assertEquals(20, a.eletero);
		gomb(R.id.buttonSzerencse); // sebzés nélkül nincs próba
		assertEquals(9, a.szerencse);

		gomb(R.id.buttonTamadas, 3, 3, 1, 1); // 16 a 8 ellen
		assertEquals(2, a.elsoEllenfeledEletereje);
		// 1+1 = 2 is below szerencse 9, so the roll is lucky and szerencse drops to 8.
		gomb(R.id.buttonSzerencse, 1, 1); // szerencsés: még 2
		assertEquals(0, a.elsoEllenfeledEletereje);
		assertEquals(8, a.szerencse);

		gomb(R.id.buttonTamadas, 4, 1, 4, 4); // a második ellenfél jön: 15 a 15 ellen
		assertEquals(5, a.masodikEllenfeledEletereje);
		gomb(R.id.buttonTamadas, 4, 2, 4, 4); // 16 a 15 ellen
		assertEquals(3, a.masodikEllenfeledEletereje);
		gomb(R.id.buttonSzerencse, 6, 6); // balszerencse: visszakap 1-et
		assertEquals(4, a.masodikEllenfeledEletereje);
		assertEquals(7, a.szerencse);

		// 1+1+10 = 12 against 6+6+7 = 19 wounds the hero: 20 becomes 18.
		gomb(R.id.buttonTamadas, 1, 1, 6, 6);
		assertEquals(18, a.eletero);
		gomb(R.id.buttonSzerencse, 1, 1); // szerencsés: a hős visszakap 1-et
		assertEquals(19, a.eletero);
		gomb(R.id.buttonTamadas, 1, 1, 6, 6);
		// 6+6 = 12 is not below 6, so the hero loses 1 more: 17 becomes 16, and szerencse goes
		// from 6 to 5.
		gomb(R.id.buttonSzerencse, 6, 6); // balszerencse: még 1-et veszít
		assertEquals(16, a.eletero);
		assertEquals(5, a.szerencse);
		assertEquals("Életerő: 16  Ügyesség: 10  Szerencse: 5  Félelem: 8/0", szoveg(R.id.textView10));

		// 6+6+10 = 22 against 1+1+7 = 9 twice takes the second opponent from 4 to 0, which ends
		// the fight as a win.
		gomb(R.id.buttonTamadas, 6, 6, 1, 1);
		gomb(R.id.buttonTamadas, 6, 6, 1, 1);
		assertNull(a.fm.findFragmentByTag("harcoloablak"));
		assertEquals("Győztél... TOVÁBB...", szoveg(R.id.textView3));
		erint(3);
		assertEquals(27, a.aktualis_helyszin);
	}

	@Test
	public void vesztesHarc()
	{
		// With eletero 2, one lost round (12 against 19) brings the hero to 0 and ends the game.
		harc(2, 9);
		gomb(R.id.buttonTamadas, 1, 1, 6, 6);
		assertNull(a.fm.findFragmentByTag("harcoloablak"));
		assertTrue(szoveg(R.id.textView1).startsWith("Sajnos legyőztek a csatában"));
		assertEquals(0, a.eletero);
		assertFalse(fajl("mentes.sav").exists());
	}
}
