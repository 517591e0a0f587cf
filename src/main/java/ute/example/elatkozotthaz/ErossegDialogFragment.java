/*
 * Rolls the hero's starting stats when created and shows them with three difficulty buttons. A
 * click passes the stats and the chosen level to MainActivity.setEletero and closes the dialog, so
 * the host activity must be a MainActivity.
 */
package ute.example.elatkozotthaz;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Random;

public class ErossegDialogFragment extends DialogFragment
{

	Random numRandom = new Random();
	int ugyesseg;
	int eletero;
	int szerencse;
	int felelem;

	static ErossegDialogFragment newInstance() 
	{
		return new ErossegDialogFragment();
	}

	int kocka()
	{
		// nextInt(6) yields 0..5, so a die gives 1..6. ugyesseg, szerencse and felelem therefore
		// land in 7..12, and eletero in 14..24.
		return numRandom.nextInt((6-1)+1)+1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
		// a játék nem kezdődhet el a hős adatai nélkül
		setCancelable(false);

		// a hős adatainak kidobása
		ugyesseg = kocka() + 6;
		eletero = kocka() + kocka() + 12;
		szerencse = kocka() + 6;
		felelem = kocka() + 6;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		getDialog().setTitle("Új játék");

		View v = inflater.inflate(R.layout.erosseg, container, false);
		((TextView) v.findViewById(R.id.textViewErosseg)).setText("ÜGYESSÉG: " + ugyesseg + "\nÉLETERŐ: " + eletero
				+ "\nSZERENCSE: " + szerencse + "\nFÉLELEM: " + felelem + "\n\nVálassz nehézségi szintet!");
		v.findViewById(R.id.buttonKonnyu).setOnClickListener(listener);
		v.findViewById(R.id.buttonKozepes).setOnClickListener(listener);
		v.findViewById(R.id.buttonNehez).setOnClickListener(listener);
		return v;
	}

	/**
	 * One listener serves all three buttons and tells them apart by view id.
	 */
	View.OnClickListener listener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			// Any button other than the medium and hard ones counts as level 1. Example: felelem
			// 10 on hard passes 10 - 2*(3-1) = 6, while the dialog showed 10.
			int szint = 1;
			switch (v.getId()) 
			{
				case R.id.buttonKozepes: szint = 2;
					break;

				case R.id.buttonNehez: szint = 3;
					break;
			}
			// minden szint a félelem határát 2-vel csökkenti
			((MainActivity) getActivity()).setEletero(ugyesseg, eletero, szerencse, felelem - 2 * (szint - 1), szint);
			dismiss();
		}
	};

}
