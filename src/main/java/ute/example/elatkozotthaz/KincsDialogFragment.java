/*
 * Shows a caller-supplied text in a small dialog with a close button. newInstance puts the text
 * into the arguments, onCreate copies it into Kincs, and onStart writes it into textView2_1 and
 * makes button2_1 dismiss the dialog found under the tag kincsDialogFragment.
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
import android.widget.Button;
import android.widget.TextView;

public class KincsDialogFragment extends DialogFragment
{

	Context mContext;
	
	public static final String TAG = "kep";
	
	/**
	 * The text travels in the argument bundle so it survives the framework recreating the
	 * fragment.
	 */
	static KincsDialogFragment newInstance(String kincs) 
	{
		KincsDialogFragment KincsDialogFragment = new KincsDialogFragment();

		Bundle args = new Bundle();
		args.putString("kincs", kincs);
		
		
	 
		KincsDialogFragment.setArguments(args);

		Log.d("elatkozotthaz", "HAHÓ!" + kincs);
		
		return KincsDialogFragment;
	}
	
	public String kincs;
	public String Kincs;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	 
	    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
	    
	    // Null when the caller passed null; the TextView then shows empty text.
	    Kincs = getArguments().getString("kincs");
	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
	    getDialog().setTitle("Felszerelés");
	 
	    View v = inflater.inflate(R.layout.kincs, container, false);
	    
	    return v;
	}
	
	Button button2_1;
	TextView textView2_1;
	
	@Override
	  public void onStart() 
	  {
		// ablak gazdájának lekérése
		mContext = getActivity();

		// grafikus interfésszel kapcsolatos dolgok
		button2_1 = getView().findViewById(R.id.button2_1);

		// az ablakot bezáró gomb eseménykezelője, ablak bezárása
		button2_1.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Closing depends on the caller having added this dialog under exactly this tag;
				// otherwise the click has no effect.
				Fragment KincsDialogFragment = getActivity()
						.getSupportFragmentManager().findFragmentByTag(
								"kincsDialogFragment");
				if (KincsDialogFragment != null) 
				{
					((DialogFragment) KincsDialogFragment).dismiss();
				}
			}
		});
		
		textView2_1 = getView().findViewById(R.id.textView2_1);
		textView2_1.setText(Kincs);
		
		super.onStart();
	  }

}
