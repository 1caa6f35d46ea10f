/*
 * Shows a full-screen splash dialog with no title that the user cannot cancel. Its only content is
 * an ImageView inflated from the "starting_splash" layout, which is looked up by name.
 */
package com.galnorix.tool;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class WelDialog extends Dialog {
	Context context;
	/**
	 * The theme argument is ignored, so both constructors apply the same full-screen no-title
	 * theme.
	 */
	public WelDialog(Context context, int theme) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.context = context;

	}
	
	public WelDialog(Context context){
		super(context,android.R.style.Theme_NoTitleBar_Fullscreen);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key cannot close this dialog, so its owner must call dismiss().
		this.setCancelable(false);
		LayoutInflater inflater = LayoutInflater.from(context);  
		
		// The cast requires the root of the "starting_splash" layout to be an ImageView.
		ImageView splash = (ImageView) inflater.inflate(
				context.getResources().getIdentifier("starting_splash", "layout",
						context.getPackageName()), null);

		setContentView(splash);
		Window window = getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
