/*
 * Runs one round of the animal quiz as an Android screen. onCreate reads which of three question
 * tables to use from the launching intent's "quizNo" extra, loads every row in random order
 * through getQuestionsFromDb, and shows the first question. Each question's answer and three wrong
 * options are shuffled into the shared shuffle list. setQuestionOnScreen writes that list onto the
 * four buttons with a label prefix, and isCorrect strips the prefix again. A correct click
 * advances the index i, reshuffles and redraws after a delay; after the last question a closing
 * toast appears and the screen finishes. The index, option order and question list survive
 * recreation through onSaveInstanceState.
 */
package com.ak861.quizzmasterjunior;

import android.annotation.SuppressLint;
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

public class AnimalQuiz extends Activity {
	private QuestionBank questionBank = new QuestionBank();
	/**
	 * Index into q of the question being answered, from 0 to length - 1; it moves only after a
	 * correct answer.
	 */
	private int i = 0;
	/**
	 * Number of loaded questions, set in onCreate once q exists; the last valid index is length -
	 * 1.
	 */
	private int length = 0;
	/**
	 * Incremented in checkAnswers for each correct answer.
	 */
	private int correct;
	private int wrong;
	/**
	 * Option texts of the current question in display order: index 0 goes to b1, 1 to b2, 2 to b3
	 * and 3 to b4. It is rebuilt by shuffleOptions, or restored from saved state so the order does
	 * not change.
	 */
	private ArrayList<String> shuffle = new ArrayList<String>();
	private ArrayList<String> colors = new ArrayList<String>();
	/**
	 * Questions for this round in query order; on recreation the list comes back from the bundle
	 * instead of the database.
	 */
	private ArrayList<QuestionBank> q;
		
	private SQLiteDatabase db;
	private static final String TAG = null;
	private Cursor c;
	private Button b1;
	private Button b2;
	private Button b3;
	private Button b4;
	private InterstitialAd interstitialAd;
    /**
     * Selects the question table; only 1, 2 and 3 are handled, and a missing extra reads as 0.
     */
    private int quizNo;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras is used without a check, so the launching intent must carry extras; the
        // landing screen always puts quizNo.
        quizNo = extras.getInt("quizNo");

		SpannableString s = new SpannableString("Animal Kingdom Quiz");

		// Update the action bar title with the TypefaceSpan instance

		s.setSpan(new TypefaceSpan(this, "testt.ttf"), 0, s.length(), 
		    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ActionBar ab = getActionBar();
		ab.setTitle(s);

        // Without premium, the ad layout is set, a banner is loaded and an interstitial is
        // requested for the end of the quiz. In premium mode interstitialAd stays null, which is
        // why setNextQuestion checks premium before touching it.
        if (!WelcomeActivity.mIsPremium) {

			setContentView(R.layout.activity_quiz_ads);
			AdView adView = this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitialAd.loadAd(adRequest);

		} else if (WelcomeActivity.mIsPremium) {

			setContentView(R.layout.activity_quiz_noads);

		}

		// On recreation i, shuffle and q come from the bundle, so the database is not read again.
		if (savedInstanceState != null) {
		
			this.i = savedInstanceState.getInt("questionNo");
			this.shuffle = savedInstanceState.getStringArrayList("shuffle");
			q = savedInstanceState.getParcelableArrayList("s");
			
		}
		
		TextView questionField = findViewById(R.id.question_field);
		final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/testt.ttf");
		questionField.setTypeface(font);
		
		b1 = findViewById(R.id.button1);
		b2 = findViewById(R.id.button2);
		b3 = findViewById(R.id.button3);
		b4 = findViewById(R.id.button4);

		b1.setTypeface(font);
		b2.setTypeface(font);
		b3.setTypeface(font);
		b4.setTypeface(font);

		// q must exist before q.get(i) below, either restored or queried here.
		if (savedInstanceState == null) {
            q = getQuestionsFromDb();
		}

    	// Needs at least one question; on a fresh start i is 0.
    	QuestionBank currentQ = q.get(i);
		length = q.size();
		// Skipped on recreation so the restored shuffle keeps each option on the same button after
		// rotation.
		if (savedInstanceState == null) {
			shuffleOptions(currentQ);
		}
        // Must come after shuffleOptions, because the buttons are filled from shuffle, not from
        // currentQ.
        setQuestionOnScreen(currentQ);

	}

	@SuppressWarnings("static-access")
	public ArrayList<QuestionBank> getQuestionsFromDb() {
		
		ArrayList<QuestionBank> q = new ArrayList<QuestionBank>();
		DBHelper myDbHelper = new DBHelper(this);
		
		try {
 
			myDbHelper.createDataBase();
 
		} catch (IOException ioe) {
 
			throw new Error("Unable to copy databse");
 
		}
 
		try {
 
			myDbHelper.openDataBase();
 
		} catch (SQLException sqle) {
 
			throw sqle;
		}

		SQLiteDatabase db = myDbHelper.getReadableDatabase();

        // The result goes into the field c; quizNo 1, 2 and 3 pick ANIMAL, ANIMAL2 and ANIMAL3.
        if (quizNo == 1) {

            c = db.rawQuery("SELECT * FROM ANIMAL ORDER BY RANDOM()", null);

        }

        if (quizNo == 2) {

            c = db.rawQuery("SELECT * FROM ANIMAL2 ORDER BY RANDOM()", null);

        }

        if (quizNo == 3) {

            c = db.rawQuery("SELECT * FROM ANIMAL3 ORDER BY RANDOM()", null);

        }

		while (c.moveToNext()) {

			QuestionBank question = new QuestionBank();
			
			question.setQuestion(c.getString(1));
			question.setAnswer(c.getString(2));
			question.setOption1(c.getString(3));
			question.setOption2(c.getString(4));
			question.setOption3(c.getString(5));

			q.add(question);

		}
		
		// The cursor is fully read before the database and helper close, so the returned list
		// holds only plain objects.
		c.close();
		db.close();
		myDbHelper.close();

		return q;

	}
	

	/**
	 * The clicked view tells which button was chosen, by tap or keyboard alike. Returns null if it
	 * is none of the four.
	 */
	public String getSelectedAnswer(View v) {
		
		if (v == b1) 
			 return b1.getText().toString();
		 else if (v == b2) 
			 return b2.getText().toString();
		 else if (v == b3) 
			 return b3.getText().toString();
		 else if (v == b4) 
			 return b4.getText().toString();

		return null;

	}
	

	/**
	 * Button text carries a four-character label, so the stored answer is matched with the rest:
	 * "b)  Lion" gives "Lion". A null answer counts as wrong.
	 */
	public boolean isCorrect(String answer) {	
		
		if (answer != null && answer.substring(4).equals(q.get(i).getAnswer())) {
	
			return true;
	
		}
	
		return false;

	}
	
	/**
	 * A correct answer shows the happy toast and calls setNextQuestion. A wrong one shows the sad
	 * toast and leaves i, the options and the buttons unchanged, so the same question can be tried
	 * again.
	 */
	public void checkAnswers(View v) {

		final String answer = getSelectedAnswer(v);
		
			if(isCorrect(answer)) {

				correct++;
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast_layout_happy,
				  findViewById(R.id.toast_layout_happy));

				Toast toast = new Toast(getApplicationContext());
				// The x offset of 300 pixels moves the toast right of the horizontal centre.
				toast.setGravity(Gravity.CENTER_HORIZONTAL, 300, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();

				setNextQuestion(v);

			} else {

				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast_layout_sad, 
					findViewById(R.id.toast_layout_sad));

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_HORIZONTAL, 300, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();

			}
			
	}
	
	// load next question, or finish the quiz after the last one
	
	@SuppressLint({ "ShowToast", "ShowToast" })
	public void setNextQuestion(View view) {
		
		 // With 10 questions, a correct answer on indices 0 to 8 advances, and a correct answer on
		 // index 9 takes the closing branch.
		 if (this.i < length - 1) {
			 
			 // Only clicks from the four answer buttons advance; any other view does nothing here.
			 if ((view == b1 || view == b2 || view == b3 || 
					 view == b4)) {

			 QuestionBank nextQ;
			 // i and the option order move on at once, but the new question is drawn 2.5 seconds
			 // later so the happy toast shows over the answered one. Until then the buttons take no
			 // answers. Ticks do nothing.
			 this.i++;
			 nextQ = q.get(this.i);
			
			 shuffleOptions(nextQ);
			 b1.setEnabled(false);
			 b2.setEnabled(false);
			 b3.setEnabled(false);
			 b4.setEnabled(false);
            
			 CountDownTimer c = new CountDownTimer(2500,500) {

				public void onTick(long millisUntilFinished) {
	          }

	          public void onFinish() {

				// load question on screen

				 setQuestionOnScreen(nextQ);
				 b1.setEnabled(true);
				 b2.setEnabled(true);
				 b3.setEnabled(true);
				 b4.setEnabled(true);
				
	          }
	      };

				c.start();

      }

 } else {
			
		  // Closing branch: the buttons are disabled so no more answers count, the interstitial
		  // shows if it has loaded, and the activity finishes 5 seconds later, giving the long
		  // toast time on screen.
		  LayoutInflater inflater = getLayoutInflater();
		  View layout = inflater.inflate(R.layout.toast_layout_over,
				  findViewById(R.id.toast_layout_over));

		  TextView header = layout.findViewById(R.id.header);
		  Typeface font = Typeface.createFromAsset(getAssets(), "fonts/testt.ttf");
		  header.setTypeface(font);
		  header.setText("Awesome!!");

		  TextView congrats = layout.findViewById(R.id.congrats);
		  congrats.setTypeface(font);
		  congrats.setText("Wow Champ!\nDo try the next quiz!");

		  Toast toast = new Toast(getApplicationContext());
		  toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		  toast.setDuration(Toast.LENGTH_LONG);
		  toast.setView(layout);
		  toast.show();
		  b1.setEnabled(false);
		  b2.setEnabled(false);
		  b3.setEnabled(false);
		  b4.setEnabled(false);

		if (!WelcomeActivity.mIsPremium) {

       // show() is called only once the ad has arrived; otherwise the quiz ends without it.
       if (interstitialAd.isLoaded()) {

						interstitialAd.show();
					} 

				}


	CountDownTimer c = new CountDownTimer(5000,500) {

     public void onTick(long millisUntilFinished) {
     }

       public void onFinish() {

        finish();
				
       }
        };

      c.start();

	  }
	 
  }
	
	@Override
	// save the data
	public void onSaveInstanceState(Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);

		// These keys must match the ones read in onCreate: questionNo, shuffle and s. q can be
		// stored because QuestionBank is Parcelable.
		savedInstanceState.putInt("questionNo", i);
		savedInstanceState.putStringArrayList("shuffle", shuffle);
		savedInstanceState.putParcelableArrayList("s", q);

   }

  /**
   * Appends rather than replaces, so shuffle must be cleared first, as shuffleOptions does.
   */
  public void setUpAnswers(QuestionBank currentQ) {

    shuffle.add(currentQ.getAnswer());
    shuffle.add(currentQ.getOption1());
    shuffle.add(currentQ.getOption2());
    shuffle.add(currentQ.getOption3());

  }

  /**
   * Puts the correct answer at a random one of the four positions. isCorrect compares text, not
   * position, so it finds the answer wherever it lands.
   */
  public void shuffleOptions(QuestionBank currentQ) {
		
    shuffle.clear();
    setUpAnswers(currentQ);
		
    Collections.shuffle(shuffle);

  }

  /**
   * Returns an index into colors, not a colour. Each call appends the fifteen hex strings in the
   * same order and then draws an index below the list's size, so colors.get with the result always
   * yields one of those fifteen.
   */
  public int getRandomColor() {

		colors.add("#911942");
		colors.add("#303F9F");
		colors.add("#FF4081");
		colors.add("#FF3F51B5");
		colors.add("#FFF44336");
		colors.add("#FF9C27B0");
		colors.add("#141a53");
		colors.add("#e91e63");
		colors.add("#FF5B4D38");
		colors.add("#FF215022");
		colors.add("#FF0F3058");
		colors.add("#FF4D0D89");
		colors.add("#FFB61656");
		colors.add("#FFEA1B1B");
		colors.add("#FF2E6040");

		Random rnd = new Random();
		return rnd.nextInt(colors.size());

	}
	
  /**
   * Each button and the question field get their own random colour, so two can match. The labels
   * "a)  " to "d)  " are four characters each, which is exactly what isCorrect's substring(4)
   * removes; changing their length breaks answer checking.
   */
  public void setQuestionOnScreen(QuestionBank currentQ) {

	b1.setTextColor(Color.parseColor(colors.get(getRandomColor())));
	b2.setTextColor(Color.parseColor(colors.get(getRandomColor())));
	b3.setTextColor(Color.parseColor(colors.get(getRandomColor())));
	b4.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		
	TextView questionField = findViewById(R.id.question_field);
		
	questionField.setTextColor(Color.parseColor(colors.get(getRandomColor())));
	String ques = "Q)";
	ques = ques.concat(currentQ.getQuestion());
		
	questionField.setText(ques);
		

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
		
	// set options on screen
	b1.setText(ans);
	b2.setText(opt1);
	b3.setText(opt2);
	b4.setText(opt3);
		
	}

}
