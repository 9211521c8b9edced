/*
 * Runs one multiple-choice astronomy quiz, built the same way as ScienceQuiz but reading the STARS
 * tables. onCreate takes quizNo from the intent, loads all rows of the chosen table in random
 * order and shows the first question with shuffled options. Each click goes to checkAnswers, which
 * advances through setNextQuestion only on a right answer. The index i, the option order in
 * shuffle and the list q are shared by every method and saved across recreation. After the last
 * question, an interstitial may show and the activity closes 5 s later.
 */
package com.ak861.quizzmasterjunior;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StarsQuiz extends Activity {
	private QuestionBank questionBank = new QuestionBank();
	/**
	 * Position in q of the current question; it only grows, by one per right answer.
	 */
	private int i = 0;
	/**
	 * q.size(), set once in onCreate; the last question is at length - 1.
	 */
	private int length = 0;
	/**
	 * Four option strings for the current question in button order, answer included at a shuffled
	 * position.
	 */
	private ArrayList<String> shuffle = new ArrayList<String>();
	private ArrayList<QuestionBank> q;
	private Button b1;
	private Button b2;
	private Button b3;
	private Button b4;
	private InterstitialAd interstitialAd;
	private int quizNo;
	private Cursor c;
    private static final String TAG = null;
    private SQLiteDatabase db;
    private int correct;
	private int wrong;
	/**
	 * Palette filled by getRandomColor on each call; setQuestionOnScreen reads it through the
	 * returned index.
	 */
	private ArrayList<String> colors=new ArrayList<String>();
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// StarsQuizLand sends quizNo 1, 2 or 3 to choose among STARS, STARS2 and STARS3.
		quizNo = extras.getInt("quizNo");
		SpannableString s = new SpannableString(
		        "Astronomy Quiz");
		    s.setSpan(new TypefaceSpan(this, "testt.ttf"), 0, s.length(),
		        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        ActionBar ab = getActionBar();
		        ab.setTitle(s);

					// Without premium, a banner request is sent and an interstitial is preloaded
					// for the end of the quiz; with premium, the layout has no ads and
					// interstitialAd is never created.
					if (WelcomeActivity.mIsPremium == false) {
			setContentView(R.layout.activity_quiz_ads);
			AdView adView = this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			interstitialAd=new InterstitialAd(this);
		    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    interstitialAd.loadAd(adRequest);
					} else if (WelcomeActivity.mIsPremium == true) {
			setContentView(R.layout.activity_quiz_noads);
			}

		//--------------------------------------------------------INITIALISING-------------------------------------------------------------------------------

		if (savedInstanceState != null) {
			// The restore reads the same keys that onSaveInstanceState writes: questionNo, shuffle
			// and s.
			i = savedInstanceState.getInt("questionNo");
			shuffle = savedInstanceState.getStringArrayList("shuffle");
			q = savedInstanceState.getParcelableArrayList("s");
			 }

		// Runs after setContentView, so the views come from whichever layout was set.
		TextView questionField = findViewById(R.id.question_field);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/testt.ttf");
		questionField.setTypeface(font);
		b1 = findViewById(R.id.button1);
		b2 = findViewById(R.id.button2);
		b3 = findViewById(R.id.button3);
		b4 = findViewById(R.id.button4);
		b1.setTypeface(font);
		b2.setTypeface(font);
		b3.setTypeface(font);
		b4.setTypeface(font);

		// Skipped after a restore, so rotation does not reload or reorder the questions.
		if (savedInstanceState == null) {
			q = getQuestionsFromDb(); 			} 
		// Throws IndexOutOfBoundsException if the table returned no rows.
		QuestionBank currentQ = q.get(i);
		length = q.size();
		// shuffle is drawn on a fresh start only; after rotation the saved order stays.
		if (savedInstanceState == null) {
			shuffleOptions(currentQ);
		}
		// Requires shuffle to already hold the four options for currentQ.
		setQuestionOnScreen(currentQ);   	}

	//--------------------------------------------------------DATABASE RETRIEVAL----------------------------------------------------------------------------------------
	
	public ArrayList<QuestionBank> getQuestionsFromDb() {
		
		ArrayList<QuestionBank> q = new ArrayList<QuestionBank>();
		  DBHelper myDbHelper = new DBHelper(this);       
		  // createDataBase failure is wrapped in an Error, and openDataBase's SQLException is
		  // passed on, so loading never returns a partial list silently.
		  try {
	        	myDbHelper.createDataBase();
	        } catch (IOException ioe) {
	             throw new Error("Unable to copy databse"); 	}       
	        try {
	        	myDbHelper.openDataBase(); 		}catch(SQLException sqle){
				throw sqle; 			}
	       SQLiteDatabase db = myDbHelper.getReadableDatabase();
			// Random row order comes from SQLite's RANDOM(), giving each fresh start its own
			// question sequence.
			if (quizNo == 1) {
				c = db.rawQuery("SELECT * FROM STARS ORDER BY RANDOM()", null); }
			if (quizNo == 2) {
				c = db.rawQuery("SELECT * FROM STARS2 ORDER BY RANDOM()", null); }
			if (quizNo == 3) {
				c = db.rawQuery("SELECT * FROM STARS3 ORDER BY RANDOM()", null); }
			// Columns map as 1 question, 2 answer, 3 to 5 the other options; column 0 is not read.
			while (c.moveToNext()) {
				QuestionBank question = new QuestionBank();
				question.setQuestion(c.getString(1));
				question.setAnswer(c.getString(2));
				question.setOption1(c.getString(3));
				question.setOption2(c.getString(4));
				question.setOption3(c.getString(5));
				q.add(question);		}
			// Cursor, database and helper are closed only after every row is copied into q.
			c.close();
			db.close();
			myDbHelper.close();
		return q;
	}

	//--------------------------------------------------------ANSWER CHECK------------------------------------------------------------------------------

	public String getSelectedAnswer(View v) {
		// Returns the labelled text, e.g. "a)  Venus", or null when the clicked view is none of the
		// four buttons. A tap and a keyboard click both pass the clicked button.
		if (v == b1)
			return b1.getText().toString();
		else if (v == b2)
			return b2.getText().toString();
		else if (v == b3)
			return b3.getText().toString();
		else if (v == b4)
			return b4.getText().toString();
		else
			return null;
	}

	/**
	 * Reads the answer of q.get(i), so the check must happen before i advances.
	 */
	public boolean isCorrect(String answer) {
		// The "a)  " prefix is skipped before equals: "d)  Jupiter" gives "Jupiter".
		return answer.substring(4).equals(q.get(i).getAnswer());
	}

	/**
	 * Counts a right answer in correct and advances; a wrong answer only shows the sad toast,
	 * leaving the same options open.
	 */
	public void checkAnswers(View v) {
		if (isCorrect(getSelectedAnswer(v))) {
			correct++;
			LayoutInflater inflaterCorrect = getLayoutInflater();
			View layoutCorrect = inflaterCorrect.inflate(R.layout.toast_layout_happy, 
					findViewById(R.id.toast_layout_happy));
			Toast toast = new Toast(getApplicationContext());
			// Horizontal centre gravity with a 300 px offset to the right.
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 300, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layoutCorrect);
			toast.show();	
			setNextQuestion(v);	}
		else {
			LayoutInflater inflaterWrong = getLayoutInflater();
			View layoutWrong = inflaterWrong.inflate(R.layout.toast_layout_sad,
					findViewById(R.id.toast_layout_sad));
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 300, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layoutWrong);
			toast.show();  }
	}

	//======================================================NEXT QUESTION==================================================================================

	public void setNextQuestion(View view) {
		// With length 8, i from 0 to 6 moves on and i = 7 finishes the quiz; a single-question
		// quiz finishes on its first right answer.
		if (i < (length - 1)) {
			// Other views reaching this method cause no change.
			if (view == b1 || view == b2 || view == b3	|| view == b4) {
				// i and shuffle already refer to the next question while the old one stays visible
				// for 2.5 s, and the buttons take no answers until then.
				i++;
				final QuestionBank nextQ = q.get(i);
				shuffleOptions(nextQ);
				b1.setEnabled(false);
				b2.setEnabled(false);
				b3.setEnabled(false);
				b4.setEnabled(false);
				// One 2500 ms delay before the next question appears; onTick does nothing.
				new CountDownTimer(2500, 500) {
					public void onTick(long millisUntilFinished) {}
					@Override
					public void onFinish() {
						// nextQ is fixed at click time, and the buttons come back only with the
						// new question.
						setQuestionOnScreen(nextQ);
						b1.setEnabled(true);
						b2.setEnabled(true);
						b3.setEnabled(true);
						b4.setEnabled(true);
					}
				}.start();
			}
		}

		else {
			LayoutInflater inflaterOver = getLayoutInflater();
			View layoutOver = inflaterOver.inflate(R.layout.toast_layout_over,findViewById(R.id.toast_layout_over));
			TextView header = layoutOver.findViewById(R.id.header);
			Typeface font = Typeface.createFromAsset(getAssets(),"fonts/testt.ttf");
			header.setTypeface(font);
			header.setText("Awesome!!");
			TextView congrats = layoutOver.findViewById(R.id.congrats);
			congrats.setTypeface(font);
			congrats.setText("Wow Champ!"+ "\n" + "Do try the next quiz!");
			// The end toast is centred with no offset and uses LENGTH_LONG.
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layoutOver);
			toast.show();
			b1.setEnabled(false);
			b2.setEnabled(false);
			b3.setEnabled(false);
			b4.setEnabled(false);
			// Mirrors onCreate's premium check, which is the only path that creates
			// interstitialAd; an ad that has not loaded is skipped.
			if (WelcomeActivity.mIsPremium == false) {
				
				if(interstitialAd.isLoaded()){
					interstitialAd.show();}  }
			// finish() runs once, 5 s after the final answer.
			new CountDownTimer(5000, 500) {
				public void onTick(long millisUntilFinished) {}
				@Override
				public void onFinish() {
					finish();   }
			}.start();
		}
	}

	//============================================SAVEDINSTANCESTATE==============================================================================
	
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saved between a right answer and the timer's end, i and shuffle already refer to the
		// next question, so a restore shows it right away.
		savedInstanceState.putInt("questionNo", i);
		savedInstanceState.putStringArrayList("shuffle", shuffle);
		// QuestionBank must be Parcelable for this call; onCreate reads the list back under "s".
		savedInstanceState.putParcelableArrayList("s", q);   }

	//------------------------------------------------------------------OPTION POSITION---------------------------------------------------------------------

	public void setUpAnswers(QuestionBank currentQ) {
		// Adds the answer, then the three options, to whatever shuffle holds; shuffleOptions
		// clears it first.
		shuffle.add(currentQ.getAnswer());
		shuffle.add(currentQ.getOption1());
		shuffle.add(currentQ.getOption2());
		shuffle.add(currentQ.getOption3());   }

	public void shuffleOptions(QuestionBank currentQ) {
		shuffle.clear();
		setUpAnswers(currentQ);
		// After shuffling, the answer's position among a) to d) is random.
		Collections.shuffle(shuffle);   }
	
	
	//--------------------------------------------------------------------RANDOM COLORS

		public int getRandomColor()
		{
			// Every call appends the same fifteen strings, so each colour stays equally likely.
			colors.add("#911942");
			colors.add("#303F9F");
			colors.add("#FF4081");
			colors.add("#FF3F51B5");
			colors.add("#FFF44336");
			colors.add("#FF9C27B0");   // VOILET - purplish
			colors.add("#141a53");  //BLUE
			colors.add("#e91e63");
			colors.add("#FF5B4D38");
			colors.add("#FF215022");  // GREEN
			colors.add("#FF0F3058");
			colors.add("#FF4D0D89");   // VOILET - purplish
			colors.add("#FFB61656");
			colors.add("#FFEA1B1B");  // RED
			colors.add("#FF2E6040");
			
			Random rnd = new Random();
			// Returns a position in colors, from 0 to colors.size() - 1, taken after the append,
			// so it is always a valid index.
			return rnd.nextInt(colors.size());
				} 
	// -----------------------------------------------------------------QUESTION ON SCREEN-----------------------------------------------------------------------------------------

	public void setQuestionOnScreen(QuestionBank currentQ) {
		// Each of the five views gets its own draw, so colours can repeat.
		b1.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		b2.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		b3.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		b4.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		TextView questionField = findViewById(R.id.question_field);
		questionField.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		// The question text is shown after a "Q)" prefix with no space.
		String ques = "Q)";
		ques = ques.concat(currentQ.getQuestion());
		questionField.setText(ques);
		// Options go to b1 to b4 in shuffle order behind four-character labels, which isCorrect
		// removes with substring(4).
		String a = shuffle.get(0);
		String o1 = shuffle.get(1);
		String o2 = shuffle.get(2);
		String o3 = shuffle.get(3);
		String ans = "a)  ";
		ans = ans.concat(a);
		String opt1 = "b)  ";
		opt1 = opt1.concat(o1);
		String opt2 = "c)  ";
		opt2 = opt2.concat(o2);
		String opt3 = "d)  ";
		opt3 = opt3.concat(o3);
		b1.setText(ans);
		b2.setText(opt1);
		b3.setText(opt2);
		b4.setText(opt3);
	}
}
