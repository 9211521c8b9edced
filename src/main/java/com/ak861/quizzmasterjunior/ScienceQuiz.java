/*
 * Runs one multiple-choice science quiz. onCreate reads quizNo from the launching intent and loads
 * every row of the matching table in random order through getQuestionsFromDb. It then shows the
 * first question, with its four options shuffled onto the buttons. A button click goes to
 * checkAnswers, which compares the chosen text with the stored answer: a right answer moves on
 * through setNextQuestion, a wrong one only shows a toast. The shared state is the index i, the
 * option order in shuffle and the list q, and onSaveInstanceState keeps all three so a recreated
 * screen resumes where it was; after the last question the activity finishes itself.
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

public class ScienceQuiz extends Activity {
	private QuestionBank questionBank = new QuestionBank();
	/**
	 * Index into q of the question being answered; setNextQuestion raises it by one and never past
	 * length - 1.
	 */
	private int i = 0;
	/**
	 * Number of loaded questions, set from q.size() in onCreate and used to detect the last
	 * question.
	 */
	private int length = 0;
	/**
	 * The current question's answer and three other options in display order; index 0 goes to
	 * button a) and index 3 to d).
	 */
	private ArrayList<String> shuffle = new ArrayList<String>();
	/**
	 * Questions in the order the query returned them; after recreation this list comes from the
	 * saved state instead of the database.
	 */
	private ArrayList<QuestionBank> q;
	private Button b1;
	private Button b2;
	private Button b3;
	private Button b4;
	private  InterstitialAd interstitialAd;
	private int quizNo;
	private Cursor c;
    private static final String TAG = null;
    private SQLiteDatabase db;
    private int correct;
	private int wrong;
	/**
	 * Colour strings for getRandomColor, appended on each of its calls and read through its index
	 * by setQuestionOnScreen.
	 */
	private ArrayList<String> colors = new ArrayList<String>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// quizNo picks the table in getQuestionsFromDb; ScienceQuizLand sends 1, 2 or 3.
		quizNo = extras.getInt("quizNo");
		SpannableString s = new SpannableString("General Science Quiz");
		s.setSpan(new TypefaceSpan(this, "testt.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ActionBar ab = getActionBar();
		ab.setTitle(s);
		
		// mIsPremium picks the layout. Without premium, the layout with a banner is used and an
		// interstitial is loaded now, so it may be ready when the quiz ends. With premium,
		// interstitialAd stays null.
		if(WelcomeActivity.mIsPremium==false){
		setContentView(R.layout.activity_quiz_ads);
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.loadAd(adRequest);
		}

		else if(WelcomeActivity.mIsPremium==true)
		{
		setContentView(R.layout.activity_quiz_noads);
		}

		
		// -------------------------------------------------------------INITIALISING-------------------------------------------------------------------------------

		if (savedInstanceState != null) {
			// On recreation, the saved index, option order and question list replace the fresh
			// state, read under the keys that onSaveInstanceState writes.
			i = savedInstanceState.getInt("questionNo");
			shuffle = savedInstanceState.getStringArrayList("shuffle");
			q = savedInstanceState.getParcelableArrayList("s");
		 }

		// The lookups run after setContentView, so they find the views of whichever layout was
		// chosen above.
		TextView questionField = findViewById(R.id.question_field);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/testt.ttf");
		questionField.setTypeface(font);
		b1 = findViewById(R.id.button1);
		b2 = findViewById(R.id.button2);
		b3 = findViewById(R.id.button3);
		b4 = findViewById(R.id.button4);
		b1.setTypeface(font);
		b2.setTypeface(font);
		b3.setTypeface(font);
		b4.setTypeface(font);

		if (savedInstanceState == null) {
			// Only a fresh start queries the database; a restore keeps the saved list and
			// therefore the same question order.
			q = getQuestionsFromDb();
		} 

		// i is 0 on a fresh start; an empty table leaves q empty and this get throws
		// IndexOutOfBoundsException.
		QuestionBank currentQ = q.get(i);
		length = q.size();
		// This fills shuffle on a fresh start only, so a restore keeps the saved option order.
		if (savedInstanceState == null) {
			shuffleOptions(currentQ);
		}
		// Needs shuffle to hold the options of currentQ, filled either by shuffleOptions or by the
		// restore above.
		setQuestionOnScreen(currentQ);
	}

	// --------------------------------------------------------DATABASE
	// RETRIEVAL----------------------------------------------------------------------------------------
	
	public ArrayList<QuestionBank> getQuestionsFromDb() {
		ArrayList<QuestionBank> q = new ArrayList<QuestionBank>();
		  DBHelper myDbHelper = new DBHelper(this);
	       
		  // A copy failure becomes an unchecked Error and an open failure is rethrown, so either
		  // one ends onCreate with an exception rather than an empty quiz.
		  try {
	        	myDbHelper.createDataBase();
	        } catch (IOException ioe) {
	             throw new Error("Unable to copy databse");
			}
	        
	        try {
	        	myDbHelper.openDataBase();
			}catch(SQLException sqle){
				throw sqle;
			}
	       SQLiteDatabase db = myDbHelper.getReadableDatabase();
			// ORDER BY RANDOM() gives a new question order on each load; quizNo 1, 2 and 3 read
			// SCIENCE, SCIENCE2 and SCIENCE3.
			if (quizNo == 1) {
				c = db.rawQuery(
						"SELECT * FROM SCIENCE ORDER BY RANDOM()", null);
			}
			if (quizNo == 2) {
				c = db.rawQuery(
						"SELECT * FROM SCIENCE2 ORDER BY RANDOM()",
						null);
			}
			if (quizNo == 3) {
				c = db.rawQuery(
						"SELECT * FROM SCIENCE3 ORDER BY RANDOM()",
						null);
			}
			// One QuestionBank is built per row: column 0 is not read, 1 is the question, 2 the
			// answer and 3 to 5 the other options.
			while (c.moveToNext()) {

				QuestionBank question = new QuestionBank();
				question.setQuestion(c.getString(1));
				question.setAnswer(c.getString(2));
				question.setOption1(c.getString(3));
				question.setOption2(c.getString(4));
				question.setOption3(c.getString(5));
				q.add(question);
			}
			// All rows are copied into q before the cursor, database and helper are closed, so the
			// list stays usable after they are closed.
			c.close();
			db.close();
			myDbHelper.close();
		return q;
		
	}

	// -------------------------------------------------------------ANSWER
	// CHECK---------------------------------------------------------------------------------------

	public String getSelectedAnswer(View v) {
		// Returns the full button text with its label, e.g. "c)  Oxygen", or null when the clicked
		// view is none of the four buttons. A tap and a keyboard click both pass the clicked button.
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
	 * Compares against q.get(i), so it must run before setNextQuestion moves i on, as checkAnswers
	 * does.
	 */
	public boolean isCorrect(String answer) {
		// Skips the "a)  " to "d)  " prefix the button text carries before equals: "b)  Mars"
		// gives "Mars".
		return answer.substring(4).equals(q.get(i).getAnswer());
	}

	/**
	 * Click handler for the option buttons. A right answer raises correct, shows the happy toast
	 * and passes the same view to setNextQuestion. A wrong answer shows the sad toast and keeps
	 * the question, so another option can still be tried.
	 */
	public void checkAnswers(View v) {
		if (isCorrect(getSelectedAnswer(v))) {
			correct++;
		
			// Get the Layout Inflater
			LayoutInflater inflaterCorrect = getLayoutInflater();

			// Inflate the Layout
			View layoutCorrect = inflaterCorrect.inflate(
					R.layout.toast_layout_happy,
					findViewById(R.id.toast_layout_happy));

			Toast toast = new Toast(getApplicationContext());
			// The toast is centred horizontally and then shifted 300 px right of centre.
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 300, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layoutCorrect);
			toast.show();
	
			setNextQuestion(v);
		}

		else {
			// Get the Layout Inflater
			LayoutInflater inflaterWrong = getLayoutInflater();

			// Inflate the Layout
			View layoutWrong = inflaterWrong.inflate(
					R.layout.toast_layout_sad,
					findViewById(R.id.toast_layout_sad));

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 300, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layoutWrong);
			toast.show();
		}
	}

	// -------------------------------------------------------NEXT
	// QUESTION------------------------------------------------------------------------------------------

	public void setNextQuestion(View view) {
		// True while a later question exists. With 10 questions, i from 0 to 8 advances; at i = 9
		// the else branch ends the quiz.
		if (i < (length - 1)) {
			// Only a click from one of the four buttons advances; any other view leaves the quiz
			// unchanged.
			if (view == b1 || view == b2 || view == b3
					|| view == b4) {
				// i and shuffle switch to the next question here. The screen keeps showing the
				// previous question for 2.5 s, until the timer draws the new one, and the buttons
				// take no answers until then.
				i++;
				final QuestionBank nextQ = q.get(i);
				shuffleOptions(nextQ);
				b1.setEnabled(false);
				b2.setEnabled(false);
				b3.setEnabled(false);
				b4.setEnabled(false);
				// onFinish runs once after 2500 ms; onTick does nothing.
				new CountDownTimer(2500, 500) {
					public void onTick(long millisUntilFinished) {
						
						
					}

					@Override
					public void onFinish() {
						// nextQ is captured when the click happens, so the timer draws the
						// question chosen at that moment.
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
			// Get the Layout Inflater
			LayoutInflater inflaterOver = getLayoutInflater();

			// Inflate the Layout
			View layoutOver = inflaterOver.inflate(R.layout.toast_layout_over,
					findViewById(R.id.toast_layout_over));
			TextView header = layoutOver.findViewById(R.id.header);
			Typeface font = Typeface.createFromAsset(getAssets(),
					"fonts/testt.ttf");
			header.setTypeface(font);
			header.setText("Awesome!!");
			TextView congrats = layoutOver
					.findViewById(R.id.congrats);
			congrats.setTypeface(font);
			congrats.setText("Wow Champ!"
					+ "\n" + "Do try the next quiz!");

			// The end toast sits at the centre for LENGTH_LONG, and the buttons are disabled so no
			// further answer is read.
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layoutOver);
			toast.show();
			b1.setEnabled(false);
			b2.setEnabled(false);
			b3.setEnabled(false);
			b4.setEnabled(false);
			
			// interstitialAd exists only when onCreate chose the ads layout, so the same premium
			// check guards it; an ad that has not finished loading is not shown.
			if(WelcomeActivity.mIsPremium==false){      
			if(interstitialAd.isLoaded()){
				interstitialAd.show();	
			}
			}
			// Closes the activity 5 s after the end of the quiz.
			new CountDownTimer(5000, 500) {
				public void onTick(long millisUntilFinished) {


				}

				@Override
				public void onFinish() {
					finish();

				}
			}.start();

		}
	}

	// ------------------------------------------------------------SAVED
	// INSTANCE -------------------------------------------------------------------------------------
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// If this runs during the 2.5 s delay, i and shuffle already belong to the next question,
		// so a restore shows that question at once.
		savedInstanceState.putInt("questionNo", i);
		savedInstanceState.putStringArrayList("shuffle", shuffle);
		// putParcelableArrayList requires QuestionBank to be Parcelable; the key "s" matches the
		// restore in onCreate.
		savedInstanceState.putParcelableArrayList("s", q);
	}

	// --------------------------------------------------------------OPTION
	// POSITION------------------------------------------------------------------------------------------

	public void setUpAnswers(QuestionBank currentQ) {
		// Appends four entries, answer first, without clearing the list; shuffleOptions clears it
		// first.
		shuffle.add(currentQ.getAnswer());
		shuffle.add(currentQ.getOption1());
		shuffle.add(currentQ.getOption2());
		shuffle.add(currentQ.getOption3()); 
	}

	public void shuffleOptions(QuestionBank currentQ) {
		shuffle.clear();
		setUpAnswers(currentQ);
		// Collections.shuffle permutes the four entries, so the answer can land on any of a) to
		// d).
		Collections.shuffle(shuffle);
	}
	
	
	// --------------------------------------------------------------------RANDOM COLORS
	public int getRandomColor()
	{
		// The same fifteen entries are appended on every call, so each colour keeps an equal
		// chance however long the list gets.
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
		// Returns an index, not a colour. It is drawn from 0 to colors.size() - 1 after the
		// append, so colors.get always finds it.
		return rnd.nextInt(colors.size());
			}
	
	

	// -----------------------------------------------------------------QUESTION
	// ON SCREEN-----------------------------------------------------------------------------------------

	public void setQuestionOnScreen(QuestionBank currentQ) {
		// Five independent draws, so the buttons and the question may share a colour.
		b1.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		b2.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		b3.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		b4.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		TextView questionField = findViewById(R.id.question_field);
		questionField.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		// The question text gets a "Q)" prefix with no space after it.
		String ques = "Q)";
		ques = ques.concat(currentQ.getQuestion());
		questionField.setText(ques);
		// The shuffle order decides placement; each label such as "a)  " is four characters long,
		// which isCorrect strips.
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
