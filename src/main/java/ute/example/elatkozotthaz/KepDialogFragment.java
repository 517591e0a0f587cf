/*
 * Shows a location picture in a dialog. newInstance stores a location number in the argument
 * bundle, and onCreate copies it into Helyszin. onCreateView inflates the kep layout, and onStart
 * wires up the ImageView and picks the drawable for that number. Tapping the picture dismisses the
 * dialog registered under the tag kepmegjelenitoablak, so the caller must show it under that tag
 * for the tap to close it.
 */
package ute.example.elatkozotthaz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class KepDialogFragment extends DialogFragment
{

	/**
	 * Set to the hosting activity at each onStart; it is null before the first start.
	 */
	Context mContext;
	
	public static final String TAG = "kep";
	
	/**
	 * Packs the location number into the arguments bundle rather than a constructor parameter, so
	 * the value is kept when the framework recreates the fragment with its no-argument
	 * constructor.
	 */
	static KepDialogFragment newInstance(int helyszin) 
	{
		KepDialogFragment KepDialogFragment = new KepDialogFragment();

		Bundle args = new Bundle();
		args.putInt("helyszin", helyszin);
		
	 
		KepDialogFragment.setArguments(args);

		Log.d("elatkozotthaz", "HAHÓ!" + helyszin);
		
		return KepDialogFragment;
	}
	
	public int helyszin;
	/**
	 * Location number read from the arguments in onCreate; onStart maps it to an image.
	 */
	public int Helyszin;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	 
	    // The style must be set before the dialog is built, which is why it happens in onCreate;
	    // of the two calls, the later one decides the style and theme in effect.
	    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
	    
	    Helyszin = getArguments().getInt("helyszin");
	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
	    getDialog().setTitle("Kép");
	 
	    // attachToRoot is false because the DialogFragment places the returned view into its
	    // dialog itself.
	    View v = inflater.inflate(R.layout.kep, container, false);
	    
	    return v;
	}
	
	ImageView imageView1;
	
	
	/**
	 * Runs each time the dialog becomes visible, after onCreateView, so getView() already holds
	 * the inflated layout; the listener and the image are set again on every start.
	 */
	@Override
	  public void onStart() 
	  {
		// ablak gazdájának lekérése
		mContext = getActivity();

		// grafikus interfésszel kapcsolatos dolgok
		imageView1 = getView().findViewById(R.id.imageView1);

		// a képre kattintva az ablak bezárása
		imageView1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Looks the dialog up through the activity's fragment manager; if nothing was
				// added under this tag, the tap does nothing.
				Fragment kepmegjelenitoablak = getActivity()
						.getSupportFragmentManager().findFragmentByTag(
								"kepmegjelenitoablak");
				if (kepmegjelenitoablak != null) 
				{
					((DialogFragment) kepmegjelenitoablak).dismiss();
				}
			}
		});

		// Only the listed numbers have a picture, and each case loads the drawable named c
		// followed by that number, e.g. 14 loads c14.
		switch (Helyszin) 
		{
			case 1: imageView1.setImageResource(R.drawable.c1);
				break;
			
			case 14: imageView1.setImageResource(R.drawable.c14);
				break;
			
			case 27: imageView1.setImageResource(R.drawable.c27);
				break;
			
			case 41: imageView1.setImageResource(R.drawable.c41);
				break;

			case 56: imageView1.setImageResource(R.drawable.c56);
				break;
			
			case 71: imageView1.setImageResource(R.drawable.c71);
				break;
			
			case 85: imageView1.setImageResource(R.drawable.c85);
				break;
			
			case 98: imageView1.setImageResource(R.drawable.c98);
				break;

			case 112: imageView1.setImageResource(R.drawable.c112);
				break;
			
			case 126: imageView1.setImageResource(R.drawable.c126);
				break;
			
			case 139: imageView1.setImageResource(R.drawable.c139);
				break;
			
			case 154: imageView1.setImageResource(R.drawable.c154);
				break;

			case 168: imageView1.setImageResource(R.drawable.c168);
				break;
			
			case 181: imageView1.setImageResource(R.drawable.c181);
				break;
			
			case 195: imageView1.setImageResource(R.drawable.c195);
				break;
				
			case 209: imageView1.setImageResource(R.drawable.c209);
				break;

			case 222: imageView1.setImageResource(R.drawable.c222);
				break;
			
			case 236: imageView1.setImageResource(R.drawable.c236);
				break;
			
			case 250: imageView1.setImageResource(R.drawable.c250);
				break;
				
			case 264: imageView1.setImageResource(R.drawable.c264);
				break;

			case 277: imageView1.setImageResource(R.drawable.c277);
				break;
			
			case 291: imageView1.setImageResource(R.drawable.c291);
				break;
			
			case 305: imageView1.setImageResource(R.drawable.c305);
				break;
			
			case 318: imageView1.setImageResource(R.drawable.c318);
				break;

			case 332: imageView1.setImageResource(R.drawable.c332);
				break;
			
			case 335: imageView1.setImageResource(R.drawable.c335);
				break;
			
			case 345: imageView1.setImageResource(R.drawable.c345);
				break;
				
			case 358: imageView1.setImageResource(R.drawable.c358);
				break;

			case 373: imageView1.setImageResource(R.drawable.c373);
				break;
			
			case 387: imageView1.setImageResource(R.drawable.c387);
				break;
			
			case 400: imageView1.setImageResource(R.drawable.c400);
				break;

			// Any other number leaves whatever image the layout defines.
			default:
				break;
		}


		super.onStart();
		
	  }

}
