/*
 * Parses a servlet's XML reply with a new SAX parser on each call and hands the caller's list to
 * SajatHandler. The returned string reports only success or the parse error, and the rows
 * themselves go into the list.
 */
package ute.example.elatkozotthaz;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class HTTPServletResponseFeldogozas
{

	// a servlet XML válaszának sorait (ROW) a myArr listába tölti; "OK" vagy "ERROR: ..." a visszatérési érték
	public static String xmlFajlboljTableFeltoltes(String xml, ArrayList<String[]> myArr)
	{
		try
		{
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new SajatHandler(myArr));
			return "OK";
		}
		catch (Exception ex)
		{
			return "ERROR: " + ex.toString();
		}
	}

}
