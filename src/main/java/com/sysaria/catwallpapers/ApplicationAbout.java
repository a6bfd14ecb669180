/*
 * Shows the about layout, whose back1 button finishes the activity and so returns to whichever
 * screen opened it.
 */
package com.sysaria.catwallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * About screen: the app's name, a few words about it and a link to the developer's other apps.
 */
public class ApplicationAbout extends Activity {

	Button back1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		back1 = findViewById(R.id.back1);
		back1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Nothing is passed back to the opener; the screen is simply popped.
				finish();
			}
		});
	}
}
