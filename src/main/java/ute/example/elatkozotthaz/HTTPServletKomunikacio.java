/*
 * Sends one request body to a servlet URL by HTTP POST and returns the reply text, turning every
 * failure into a returned string instead of an exception.
 */
package ute.example.elatkozotthaz;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPServletKomunikacio
{

	// a kódolt kérdést POST-tal elküldi a servletnek, és visszaadja a válasz törzsét; hiba esetén "ERROR: ..." a válasz
	public static String kommunikacioServlettel(String servletURL, String input)
	{
		try
		{
			HttpURLConnection kapcsolat = (HttpURLConnection) new URL(servletURL).openConnection();
			kapcsolat.setRequestMethod("POST");
			kapcsolat.setDoOutput(true);
			OutputStream out = kapcsolat.getOutputStream();
			out.write(input.getBytes("UTF-8"));
			out.close();
			// Any status but 200 comes back as "ERROR: HTTP <code>", so callers only need to check
			// the ERROR prefix.
			if (kapcsolat.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return "ERROR: HTTP " + kapcsolat.getResponseCode();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(kapcsolat.getInputStream(), "UTF-8"));
			String valasz = "";
			String sor;
			while ((sor = reader.readLine()) != null)
			{
				// Lines are joined without separators, so the line breaks of a multi-line reply
				// are dropped.
				valasz = valasz + sor;
			}
			reader.close();
			return valasz;
		}
		catch (Exception ex)
		{
			// Covers a bad URL, an unreachable host and I/O failures alike; the exception text
			// follows the ERROR: prefix.
			return "ERROR: " + ex.toString();
		}
	}

}
