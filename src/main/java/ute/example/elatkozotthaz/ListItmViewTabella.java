/*
 * A TextView used for the cells of the leaderboard rows. Alongside its displayed text it carries
 * name, date and attempt-count strings plus a header flag, and it prepares a black line Paint for
 * drawing.
 */
package ute.example.elatkozotthaz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ListItmViewTabella extends TextView {
		
	/**
	 * These fields are separate from the displayed text; setNev and the other setters do not
	 * change what the view shows.
	 */
	private String nev;
	private String datum;
	private String probalkozasokszama;
	private boolean isHeader = false;
	
	// bővítések:
	private Paint linePaint;
	
	public ListItmViewTabella(Context context) 
	{
		super(context);
		init();
	}

	public ListItmViewTabella(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	public ListItmViewTabella(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
	// Bővítés:
	public void init()
	{	
		// Every constructor calls init, so linePaint starts as an anti-aliased black paint with
		// stroke width 4 and is only replaced through setLinePaint.
		linePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.parseColor("#000000"));
		linePaint.setStrokeWidth(4);
	}
	
	public boolean isHeader() 
	{
		return isHeader;
	}
	
	public void setHeader(boolean isHeader) 
	{
		this.isHeader = isHeader;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (isHeader) 
		{
		}
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public void setLinePaint(Paint linePaint) {
		this.linePaint = linePaint;
	}

	public String getNev() {
		return nev;
	}

	public void setNev(String nev) {
		this.nev = nev;
	}

	public String getDatum() {
		return datum;
	}

	public void setDatum(String datum) {
		this.datum = datum;
	}

	public String getProbalkozasokszama() {
		return probalkozasokszama;
	}

	public void setProbalkozasokszama(String probalkozasokszama) {
		this.probalkozasokszama = probalkozasokszama;
	}

}
