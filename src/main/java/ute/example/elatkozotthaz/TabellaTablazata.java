/*
 * Holds one row of the winners' table: name, date, number of attempts and level, all kept as
 * strings and fixed at construction.
 */
package ute.example.elatkozotthaz;

public class TabellaTablazata
{
	private String nev;
	private String datum;
	private String probalkozasokszama;
	private String szint;

	public TabellaTablazata(String nev, String datum, String probalkozasokszama, String szint)
	{
		this.nev = nev;
		this.datum = datum;
		this.probalkozasokszama = probalkozasokszama;
		this.szint = szint;
	}

	public String getNev() {
		return nev;
	}

	public String getDatum() {
		return datum;
	}

	public String getProbalkozasokszama() {
		return probalkozasokszama;
	}

	public String getSzint() {
		return szint;
	}

}
