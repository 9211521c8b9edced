/*
 * Shows the science landing screen, with a title and three buttons in the app font. Each open
 * method starts ScienceQuiz with quizNo 1, 2 or 3, which selects the SCIENCE, SCIENCE2 or SCIENCE3
 * table.
 */
package com.ak861.quizzmasterjunior;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;

public class ScienceQuizLand extends Activity {
	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_science_quiz_landing);
       		    // The title is wrapped in a TypefaceSpan built with the font file name, covering
       		    // all of its characters.
       		    SpannableString s = new SpannableString(
		        "Science Quiz");
		    s.setSpan(new TypefaceSpan(this, "testt.ttf"), 0, s.length(),
		        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        ActionBar ab = getActionBar();
		        ab.setTitle(s);
        	    Typeface font = Typeface.createFromAsset(getAssets(),
        	    		"fonts/testt.ttf");
        	    // Only three buttons are styled here, one for each quiz variant.
        	    Button b1 = findViewById(R.id.button1);
                Button b2 = findViewById(R.id.button2);
                Button b3 = findViewById(R.id.button3);
                b1.setTypeface(font);
		        b2.setTypeface(font);
		        b3.setTypeface(font);

	}
	    /**
	     * The View argument is not read; the three handlers differ only in the quizNo they send.
	     */
	    public void openScience(View view) {
        	Intent intent = new Intent(this, ScienceQuiz.class);
        	intent.putExtra("quizNo", 1);
            startActivity(intent);
	    }
	    public void openScience2(View view) {
        	Intent intent = new Intent(this, ScienceQuiz.class);
        	intent.putExtra("quizNo", 2);
            startActivity(intent);
	    }
	    public void openScience3(View view) {
        	Intent intent = new Intent(this, ScienceQuiz.class);
        	intent.putExtra("quizNo", 3);
            startActivity(intent);
	    }
	
}
