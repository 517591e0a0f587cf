/*
 * Stand-in for the maker's database servlet (MainActivity.servletURL), which cannot be had here.
 * A small HTTP server on 127.0.0.1: it decodes the body that SegedFuggvenyek.getInput makes, runs
 * its statement (p6) on an in-memory H2 database made with stubs/gyoztesek.sql, and answers the rows
 * of a DDL_XML query as <RESULTS><ROW>...</ROW></RESULTS>, OK for DML, or "ERROR: " and the reason,
 * encoded as SegedFuggvenyek.Dekodolas reads it.
 */
package servlet;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.Random;

public class ServletHelyettes
{
	private final HttpServer szerver;
	private final Connection kapcsolat;
	private final Random numRandom = new Random();

	// port 0: egy szabad port
	public ServletHelyettes(int port) throws Exception
	{
		kapcsolat = DriverManager.getConnection("jdbc:h2:mem:");
		kapcsolat.createStatement().execute("RUNSCRIPT FROM 'classpath:/gyoztesek.sql' CHARSET 'UTF-8'");
		szerver = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		szerver.createContext("/", csere -> {
			String valasz;
			try
			{
				valasz = Futtatas(Dekodolas(new String(csere.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII)));
			}
			catch (Exception ex)
			{
				valasz = "ERROR: " + ex;
			}
			byte[] ki = Kodolas(valasz).getBytes(StandardCharsets.US_ASCII);
			csere.sendResponseHeaders(200, ki.length);
			csere.getResponseBody().write(ki);
			csere.close();
		});
		szerver.start();
	}

	public String getURL()
	{
		return "http://127.0.0.1:" + szerver.getAddress().getPort() + "/ServletDatabase.java/";
	}

	public void leallitas() throws SQLException
	{
		szerver.stop(0);
		kapcsolat.close();
	}

	// Base64 kétszer, windows-1250, majd minden második karakter a töltelék
	static String Dekodolas(String bemenet)
	{
		byte[] egyszer = Base64.getDecoder().decode(bemenet.trim());
		String szoveg = new String(Base64.getDecoder().decode(egyszer), Charset.forName("windows-1250"));
		StringBuilder tiszta = new StringBuilder();
		for (int i = 0; i < szoveg.length(); i += 2)
		{
			tiszta.append(szoveg.charAt(i));
		}
		return tiszta.toString();
	}

	// a "<>#pN<>#=" jelek közti mező értéke
	static String Mezo(String kerdes, String nev)
	{
		String jel = "<>#" + nev + "<>#=";
		int kezdet = kerdes.indexOf(jel) + jel.length();
		return kerdes.substring(kezdet, kerdes.indexOf("<>#", kezdet));
	}

	synchronized String Futtatas(String kerdes)
	{
		try (Statement utasitas = kapcsolat.createStatement())
		{
			if (!Mezo(kerdes, "p5").equals("DDL_XML"))
			{
				utasitas.executeUpdate(Mezo(kerdes, "p6"));
				return "OK";
			}
			ResultSet sorok = utasitas.executeQuery(Mezo(kerdes, "p6"));
			ResultSetMetaData oszlopok = sorok.getMetaData();
			StringBuilder xml = new StringBuilder("<RESULTS>");
			while (sorok.next())
			{
				xml.append("<ROW>");
				for (int i = 1; i <= oszlopok.getColumnCount(); i++)
				{
					String nev = oszlopok.getColumnLabel(i);
					String ertek = sorok.getString(i);
					ertek = ertek == null ? "" : ertek;
					xml.append('<').append(nev).append('>')
						.append(ertek.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
						.append("</").append(nev).append('>');
				}
				xml.append("</ROW>");
			}
			return xml.append("</RESULTS>").toString();
		}
		catch (SQLException ex)
		{
			return "ERROR: " + ex.getMessage();
		}
	}

	// minden karakter után egy töltelék karakter, UTF-8, majd Base64 kétszer
	String Kodolas(String valasz)
	{
		StringBuilder toltott = new StringBuilder();
		for (char c : valasz.toCharArray())
		{
			toltott.append(c).append((char) (numRandom.nextInt(20) + 1 + 65));
		}
		Base64.Encoder b64 = Base64.getEncoder();
		return b64.encodeToString(b64.encode(toltott.toString().getBytes(StandardCharsets.UTF_8)));
	}
}
