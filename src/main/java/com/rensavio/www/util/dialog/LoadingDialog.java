/*
 * Shows a centred loading dialog with no dimming behind it. Its layout holds one text label.
 * showDialog shows the label with a message, and showNoText hides the label entirely. dismiss only
 * closes the dialog while it is showing, so repeated calls do nothing.
 */
package com.rensavio.www.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensavio.www.R;

public class LoadingDialog extends Dialog {
	private WindowManager.LayoutParams lp;
	private TextView text;
	private Context mContext;
	private LayoutInflater inflater;
	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		mContext=context;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_loading, null);
		text=view.findViewById(R.id.loading_text);
		setContentView(view);
		lp= this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// A zero dim amount leaves the screen behind the dialog unshaded.
		lp.dimAmount = 0.0f;
		lp.alpha = 1.0f;
		this.getWindow().setAttributes(lp);
	}
	public void showDialog(String s){
		text.setVisibility(View.VISIBLE);
		text.setText(s);
		super.show();
	}
    public void showNoText(){
		text.setVisibility(View.GONE);
		super.show();
	}
	@Override
	public void dismiss() {
		// This check lets callers dismiss without first tracking whether the dialog is open.
		if(isShowing())
			super.dismiss();
	}
}
