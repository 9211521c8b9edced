/*
 * Landing screen for the plants and trees quiz. It sets the styled title and button fonts, and its
 * three handlers open PlantsQuiz with quizNo 1, 2 or 3, which decides the question table.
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

public class PlantsQuizLand extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plants_quiz_landing);

		SpannableString s = new SpannableString("Plants & Trees Quiz");
		s.setSpan(new TypefaceSpan(this, "testt.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ActionBar ab = getActionBar();
		ab.setTitle(s);

		// One typeface is shared by the three buttons; the title gets the same file through
		// TypefaceSpan.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/testt.ttf");

		Button b1 = findViewById(R.id.button1);
		Button b2 = findViewById(R.id.button2);
		Button b3 = findViewById(R.id.button3);


		b1.setTypeface(font);
		b2.setTypeface(font);
		b3.setTypeface(font);
	}
	/**
	 * Takes the clicked View; the extra key "quizNo" has to match what PlantsQuiz reads in
	 * onCreate.
	 */
	public void openPlant1(View view) {
		Intent intent = new Intent(this, PlantsQuiz.class);
		intent.putExtra("quizNo", 1);
		startActivity(intent);
	}
	public void openPlant2(View view) {
		Intent intent = new Intent(this, PlantsQuiz.class);
		intent.putExtra("quizNo", 2);
		startActivity(intent);
	}
	public void openPlant3(View view) {
		Intent intent = new Intent(this, PlantsQuiz.class);
		intent.putExtra("quizNo", 3);
		startActivity(intent);
	}

}
