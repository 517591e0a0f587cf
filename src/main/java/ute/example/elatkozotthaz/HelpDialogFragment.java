/*
 * Shows the text passed to newInstance in a titled dialog with one button that closes it.
 */
package ute.example.elatkozotthaz;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HelpDialogFragment extends DialogFragment
{

	static HelpDialogFragment newInstance(String szoveg) 
	{
		HelpDialogFragment HelpDialogFragment = new HelpDialogFragment();

		Bundle args = new Bundle();
		args.putString("szoveg", szoveg);
		HelpDialogFragment.setArguments(args);

		return HelpDialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		getDialog().setTitle("Segítség");

		// Uses the same kincs layout as the item list, so the text goes in textView2_1 and the
		// close button is button2_1.
		View v = inflater.inflate(R.layout.kincs, container, false);
		((TextView) v.findViewById(R.id.textView2_1)).setText(getArguments().getString("szoveg"));

		// az ablakot bezáró gomb
		v.findViewById(R.id.button2_1).setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				dismiss();
			}
		});
		return v;
	}

}
