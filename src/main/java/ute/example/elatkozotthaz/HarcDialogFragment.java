/*
 * Runs a fight of the hero against one or two opponents, one round per click. newInstance packs
 * the stats into arguments and onCreate unpacks them into fields. Tamadas and SzerencseProba
 * change those fields, and Frissites sends them to MainActivity after every change, then either
 * ends the fight through the activity or redraws the text. sebzett links an attack to the luck
 * test that may follow it.
 */
package ute.example.elatkozotthaz;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Random;

public class HarcDialogFragment extends DialogFragment
{

	Random numRandom = new Random();
	String elsoNev;
	int elsoUgyesseg;
	int elsoEletero;
	int eletero;
	int ugyesseg;
	int szerencse;
	String masodikNev;
	int masodikUgyesseg;
	int masodikEletero;
	// kit sebzett az utolsó kör: 0 senkit, 1 az első, 2 a második ellenfelet, 3 a hőst
	int sebzett = 0;
	String utolsoKor = "";
	TextView textViewHarc;

	/**
	 * An empty masodikNev means a fight with a single opponent; Kiiras and the win check in
	 * Frissites both rely on that.
	 */
	static HarcDialogFragment newInstance(String elsoNev, int elsoUgyesseg, int elsoEletero, int eletero, int ugyesseg, int szerencse,
			String masodikNev, int masodikUgyesseg, int masodikEletero) 
	{
		HarcDialogFragment HarcDialogFragment = new HarcDialogFragment();

		Bundle args = new Bundle();
		args.putString("elsoNev", elsoNev);
		args.putInt("elsoUgyesseg", elsoUgyesseg);
		args.putInt("elsoEletero", elsoEletero);
		args.putInt("eletero", eletero);
		args.putInt("ugyesseg", ugyesseg);
		args.putInt("szerencse", szerencse);
		args.putString("masodikNev", masodikNev);
		args.putInt("masodikUgyesseg", masodikUgyesseg);
		args.putInt("masodikEletero", masodikEletero);
		HarcDialogFragment.setArguments(args);

		return HarcDialogFragment;
	}

	int kocka()
	{
		return numRandom.nextInt((6-1)+1)+1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);

		Bundle args = getArguments();
		elsoNev = args.getString("elsoNev");
		elsoUgyesseg = args.getInt("elsoUgyesseg");
		elsoEletero = args.getInt("elsoEletero");
		eletero = args.getInt("eletero");
		ugyesseg = args.getInt("ugyesseg");
		szerencse = args.getInt("szerencse");
		masodikNev = args.getString("masodikNev");
		masodikUgyesseg = args.getInt("masodikUgyesseg");
		masodikEletero = args.getInt("masodikEletero");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		getDialog().setTitle("Harc");

		View v = inflater.inflate(R.layout.harc, container, false);
		textViewHarc = v.findViewById(R.id.textViewHarc);
		v.findViewById(R.id.buttonTamadas).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Tamadas();
			}
		});
		v.findViewById(R.id.buttonSzerencse).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				SzerencseProba();
			}
		});
		Kiiras();
		return v;
	}

	// egy kör: a hős 2 kocka + ügyesség támadóereje az éppen harcoló ellenfél 2 kocka + ügyessége ellen
	void Tamadas()
	{
		// The second opponent fights only after the first one's eletero reaches 0 or below.
		int ellenfel = elsoEletero > 0 ? 1 : 2;
		// Dice are rolled in order: two for the hero, then two for the opponent. The tests rely on
		// this order when they fix the rolls.
		int sajat = kocka() + kocka() + ugyesseg;
		int ellenfele = kocka() + kocka() + (ellenfel == 1 ? elsoUgyesseg : masodikUgyesseg);
		utolsoKor = "Támadóerőd: " + sajat + "  Ellenfeledé: " + ellenfele + "\n";
		// Example: hero 3+3+10 = 16 against opponent 1+1+6 = 8 costs the opponent 2 eletero. A tie
		// changes nothing and clears sebzett.
		if (sajat > ellenfele)
		{
			sebzett = ellenfel;
			Sebzes(ellenfel, -2);
			utolsoKor = utolsoKor + "Megsebezted az ellenfeledet!";
		}
		else if (sajat < ellenfele)
		{
			sebzett = 3;
			eletero = eletero - 2;
			utolsoKor = utolsoKor + "Megsebeztek!";
		}
		else
		{
			sebzett = 0;
			utolsoKor = utolsoKor + "Egyikőtök sem sebződött meg.";
		}
		Frissites();
	}

	// szerencse próba egy sebzés után: 2 kocka a szerencse alatt szerencsés; a szerencse mindenképp 1-gyel csökken
	void SzerencseProba()
	{
		// Without a wound in the last round there is nothing to test, and szerencse is kept.
		if (sebzett == 0)
		{
			return;
		}
		int dobas = kocka() + kocka();
		// The comparison is strict: a roll equal to szerencse counts as unlucky. Example: 6+6 = 12
		// against 8 is unlucky.
		boolean szerencses = dobas < szerencse;
		szerencse = szerencse - 1;
		if (sebzett == 3)
		{
			// A lucky hero gets 1 back; an unlucky one loses another 1.
			eletero = eletero + (szerencses ? 1 : -1);
		}
		else
		{
			// On an opponent, luck deals 2 more damage and bad luck gives 1 back. Example: 3
			// becomes 4 after an unlucky roll.
			Sebzes(sebzett, szerencses ? -2 : 1);
		}
		utolsoKor = "Szerencse próba: " + dobas + (szerencses ? " - szerencséd volt!" : " - nem volt szerencséd!");
		// Cleared so a second click cannot test luck twice on the same wound.
		sebzett = 0;
		Frissites();
	}

	void Sebzes(int ellenfel, int valtozas)
	{
		// Any value other than 1 changes the second opponent.
		if (ellenfel == 1)
		{
			elsoEletero = elsoEletero + valtozas;
		}
		else
		{
			masodikEletero = masodikEletero + valtozas;
		}
	}

	void Frissites()
	{
		// getActivity() must be a MainActivity, since the values are pushed to it after every
		// round and the tests read them there.
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.set_Harc(elsoEletero, eletero, szerencse, masodikEletero);
		// The hero's death is checked first, so it decides the outcome even when the last opponent
		// also drops to 0 in the same step.
		if (eletero <= 0)
		{
			mainActivity.CsataUtanVeszitettel(eletero, szerencse);
			dismiss();
		}
		else if (elsoEletero <= 0 && (masodikNev.equals("") || masodikEletero <= 0))
		{
			mainActivity.CsataUtanGyoztel(eletero, szerencse);
			dismiss();
		}
		else
		{
			// Once the first opponent is dead, a luck test can no longer target it.
			if (sebzett == 1 && elsoEletero <= 0)
			{
				sebzett = 0;
			}
			Kiiras();
		}
	}

	void Kiiras()
	{
		String szoveg = elsoNev + "  ÜGYESSÉG: " + elsoUgyesseg + "  ÉLETERŐ: " + elsoEletero + "\n";
		// The second opponent's line appears only in a two-opponent fight.
		if (!masodikNev.equals(""))
		{
			szoveg = szoveg + masodikNev + "  ÜGYESSÉG: " + masodikUgyesseg + "  ÉLETERŐ: " + masodikEletero + "\n";
		}
		szoveg = szoveg + "\nÉLETERŐD: " + eletero + "  ÜGYESSÉGED: " + ugyesseg + "  SZERENCSÉD: " + szerencse + "\n\n" + utolsoKor;
		textViewHarc.setText(szoveg);
	}

}
