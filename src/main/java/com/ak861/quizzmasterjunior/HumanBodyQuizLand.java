/*
 * Landing screen for the human body quiz. It styles the title and three buttons, and each handler
 * starts HumanBodyQuiz with quizNo 1, 2 or 3, which picks the question table that activity reads.
 */
package com.ak861.quizzmasterjunior;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;

public class HumanBodyQuizLand extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.human_quiz_landing);

		// Set the title font
		SpannableString s = new SpannableString("Human Body Quiz");
		s.setSpan(new TypefaceSpan(this, "testt.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Update the action bar title with the TypefaceSpan instance
		ActionBar ab = getActionBar();
		ab.setTitle(s);

		// Loaded once and applied to the three launch buttons; the title uses the same font file
		// through TypefaceSpan.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/testt.ttf");

		Button b1 = findViewById(R.id.button1);
		Button b2 = findViewById(R.id.button2);
		Button b3 = findViewById(R.id.button3);


		b1.setTypeface(font);
		b2.setTypeface(font);
		b3.setTypeface(font);

	}

	/**
	 * Each handler takes the clicked View; the "quizNo" extra name must match the key
	 * HumanBodyQuiz reads in onCreate.
	 */
	public void openHuman1(View view) {
		Intent intent = new Intent(this, HumanBodyQuiz.class);
		intent.putExtra("quizNo", 1);
		startActivity(intent);
	}
	public void openHuman2(View view) {
		Intent intent = new Intent(this, HumanBodyQuiz.class);
		intent.putExtra("quizNo", 2);
		startActivity(intent);
	}
	public void openHuman3(View view) {
		Intent intent = new Intent(this, HumanBodyQuiz.class);
		intent.putExtra("quizNo", 3);
		startActivity(intent);
	}
}
