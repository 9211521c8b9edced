/*
 * Landing screen for the geography quiz. It styles the action bar title and three buttons with the
 * custom font. Each button's handler starts CountriesQuiz with quizNo 1, 2 or 3, which selects the
 * COUNTRIES, COUNTRIES2 or COUNTRIES3 table.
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

public class CountriesQuizLand extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries_quiz_landing);

		SpannableString s = new SpannableString("Geography Quiz");

		// Update the action bar title with the TypefaceSpan instance

		s.setSpan(new TypefaceSpan(this, "testt.ttf"), 0, s.length(), 
		    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ActionBar ab = getActionBar();
		ab.setTitle(s);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/testt.ttf");
		Button b1 = findViewById(R.id.button1);
		Button b2 = findViewById(R.id.button2);
		Button b3 = findViewById(R.id.button3);
		b1.setTypeface(font);
		b2.setTypeface(font);
		b3.setTypeface(font);

	}

    /**
     * The View parameter lets this serve as a click handler; it is not read. The "quizNo" key is
     * what CountriesQuiz reads in onCreate.
     */
    public void openCountry1(View view) {
        Intent intent = new Intent(this, CountriesQuiz.class);
        intent.putExtra("quizNo", 1);
        startActivity(intent);
    }

    public void openCountry2(View view) {
        Intent intent = new Intent(this, CountriesQuiz.class);
        intent.putExtra("quizNo", 2);
        startActivity(intent);
    }

    public void openCountry3(View view) {
        Intent intent = new Intent(this, CountriesQuiz.class);
        intent.putExtra("quizNo", 3);
        startActivity(intent);
    }

}
