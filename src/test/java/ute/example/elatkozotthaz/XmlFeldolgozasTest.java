/*
 * Checks that xmlFajlboljTableFeltoltes turns RESULTS/ROW XML into one String[] per ROW, with
 * fields in element order, appends them to the given list and returns "OK", and returns something
 * else for malformed XML.
 */
package ute.example.elatkozotthaz;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class XmlFeldolgozasTest
{
	@Test
	public void sorokOszloprendben()
	{
		ArrayList<String[]> sorok = new ArrayList<String[]>();
		String xml = "<RESULTS><ROW><NEV>Kiss Péter</NEV><DATUM>2026-12-16</DATUM><PROBALKOZASOKSZAMA>2</PROBALKOZASOKSZAMA><SZINT>3</SZINT></ROW>"
				+ "<ROW><NEV>A &amp; B</NEV><DATUM>2026-12-15</DATUM><PROBALKOZASOKSZAMA>5</PROBALKOZASOKSZAMA><SZINT>1</SZINT></ROW></RESULTS>";
		assertEquals("OK", HTTPServletResponseFeldogozas.xmlFajlboljTableFeltoltes(xml, sorok));
		assertEquals(2, sorok.size());
		// copyOf keeps only the first four entries, so longer rows still pass; the second row
		// expects &amp; decoded to a plain &.
		assertArrayEquals(new String[] {"Kiss Péter", "2026-12-16", "2", "3"}, java.util.Arrays.copyOf(sorok.get(0), 4));
		assertArrayEquals(new String[] {"A & B", "2026-12-15", "5", "1"}, java.util.Arrays.copyOf(sorok.get(1), 4));

		// tagolt XML: a sorok egyszer kerülnek a listába, a mezők közti sortörés és behúzás nem kerül az adatokba
		sorok.clear();
		// The replace puts a newline and two spaces between adjacent tags; the clear above is
		// needed because the method appends to the list.
		assertEquals("OK", HTTPServletResponseFeldogozas.xmlFajlboljTableFeltoltes(xml.replace("><", ">\n  <"), sorok));
		assertEquals(2, sorok.size());
		assertArrayEquals(new String[] {"Kiss Péter", "2026-12-16", "2", "3"}, java.util.Arrays.copyOf(sorok.get(0), 4));
	}

	@Test
	public void hibasXml()
	{
		assertNotEquals("OK", HTTPServletResponseFeldogozas.xmlFajlboljTableFeltoltes("<RESULTS><ROW><NEV>x</ROW>", new ArrayList<String[]>()));
	}
}
