/*
 * Runs one plants and trees quiz. A question list in random order is read from one of three tables
 * picked by the quizNo extra, and each question's four options are shuffled onto four buttons. The
 * shared fields i, q and shuffle carry the state: checkAnswers checks the tapped text against
 * q.get(i), and a right answer makes setNextQuestion step i, reshuffle and redraw after a pause.
 * Once the last question is answered, a closing toast shows, non-premium users see a loaded
 * interstitial, and the activity finishes.
 */
package com.ak861.quizzmasterjunior;

import android.app.ActionBar;
import android.app.Activity;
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

public class PlantsQuiz extends Activity {
	private SQLiteDatabase db;
	private QuestionBank questionBank = new QuestionBank();
	/**
	 * Position in q of the question shown; both the answer check and the advance use it.
	 */
	private int i = 0;
	private static final String TAG=null;
	private Cursor c;
	/**
	 * Questions for this run in the random query order; the database fills it only when there is
	 * no saved state.
	 */
	private ArrayList<QuestionBank> q;
	private int length=0;
	private int quizNo;

	private Button b1, b2, b3, b4;
	/**
	 * Option texts of the current question in button order, b1 through b4.
	 */
	private ArrayList<String> shuffle = new ArrayList<String>();
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an extras Bundle on the Intent; a quizNo of 1, 2 or 3 selects the table read in
		// getQuestionsFromDb.
		quizNo = getIntent().getExtras().getInt("quizNo"); 

		// Set the title font
		SpannableString s = new SpannableString("Plants & Trees Quiz");
		s.setSpan(new TypefaceSpan(this, "testt.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Update the action bar title with the TypefaceSpan instance
		ActionBar ab = getActionBar();
		ab.setTitle(s);

		// Without premium, the ad layout is set, a banner loads, and the interstitial begins
		// loading for the end of the quiz; with premium the no-ads layout is used and
		// interstitialAd is left null.
		if (!WelcomeActivity.mIsPremium) {
			setContentView(R.layout.activity_quiz_ads);
			AdView adView = findViewById(R.id.adView);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitialAd.loadAd(adRequest);
		} else if (WelcomeActivity.mIsPremium) {
			setContentView(R.layout.activity_quiz_noads);
		}
		// Reads back the index, option order and question list saved by onSaveInstanceState; the
		// list must come from here, since the database is skipped when state exists.
		if (savedInstanceState != null) {
			i = savedInstanceState.getInt("questionNo");
			shuffle = savedInstanceState.getStringArrayList("shuffle");
			q = savedInstanceState.getParcelableArrayList("s");
		}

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

		if (savedInstanceState == null) {
			q = getQuestionsFromDb();
		}
		// 0 on a new start, the saved index otherwise; if the table had no rows this get would
		// throw.
		QuestionBank currentQ = q.get(i); 
		length = q.size(); // quiz length
		// The options are shuffled only on a new start, so a restore shows the saved order.
		if (savedInstanceState == null) {
			shuffleOptions(currentQ);
		}
		setQuestionOnScreen(currentQ);
	} 


	/**
	 * Uses DBHelper to copy or open the packaged database, pulls all rows of the selected table in
	 * random order, then closes cursor, database and helper. An IOException from the copy is
	 * turned into an Error and an SQLException from the open is rethrown.
	 */
	public ArrayList<QuestionBank> getQuestionsFromDb() {

		ArrayList<QuestionBank> q = new ArrayList<QuestionBank>();

		DBHelper myDbHelper = new DBHelper(this);
		try { 
			myDbHelper.createDataBase();
		} 
		catch (IOException e) { 
			throw new Error("Unable to copy databse");
		}
		try { 
			myDbHelper.openDataBase();
		} 
		catch(SQLException sqle){
			throw sqle;
		}

		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		if(quizNo==1){
			c = db.rawQuery("SELECT * FROM PLANTS ORDER BY RANDOM()", null);
		}
		if(quizNo==2){
			c = db.rawQuery("SELECT * FROM PLANTS2 ORDER BY RANDOM()", null);
		}
		if(quizNo==3){
			c = db.rawQuery("SELECT * FROM PLANTS3 ORDER BY RANDOM()", null);
		}
		// The first column is not used; columns 1 to 5 hold question, right answer and three
		// distractors.
		while (c.moveToNext()) {
			QuestionBank question = new QuestionBank();
			question.setQuestion(c.getString(1));
			question.setAnswer(c.getString(2));
			question.setOption1(c.getString(3));
			question.setOption2(c.getString(4));
			question.setOption3(c.getString(5));
			q.add(question);
		}
		c.close();
		db.close();
		myDbHelper.close();
		return q;
	}

	/**
	 * Uses the clicked view, so a tap and a keyboard click both count. The returned text keeps the
	 * letter prefix, and the result is null when the view is none of the four buttons.
	 */
	public String getSelectedAnswer(View v) {
		return (v == b1 ? b1.getText().toString() : v == b2?
				b2.getText().toString() : v == b3 ? b3.getText().toString() : v == b4 ? b4.getText().toString() : null);
	}

	/**
	 * Drops the four-character prefix before equals, since "c)  Root" has to match "Root".
	 */
	public boolean isCorrect(String answer)
	{
		return answer.substring(4).equals(q.get(i).getAnswer());
	}

	private int correct;
	private int wrong;

	/**
	 * Handles taps on the four answer buttons. Right answers raise correct, show the happy toast
	 * and advance; wrong answers show the sad toast only, so the player can pick again on the same
	 * question.
	 */
	public void checkAnswers(View v) { 

		if(isCorrect(getSelectedAnswer(v)))
		{
			correct++;

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_layout_happy,
					findViewById(R.id.toast_layout_happy));

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 300,0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();

			setNextQuestion(v); 

		} 
		else
		{
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_layout_sad,findViewById(R.id.toast_layout_sad));

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 300,0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();

		}	
	}

	/**
	 * i < length-1 means another question follows; for 8 questions, i == 7 is the end. The new
	 * question is drawn at once but shown after 2.5 s, so the toast is seen first. Until then the
	 * buttons take no answers.
	 */
	public void setNextQuestion(View view) {
		if (i < length-1)
		{
			if (view == b1 || view == b2 || view == b3 || view == b4) {

				i++;
				final QuestionBank nextQ = q.get(i);
				shuffleOptions(nextQ);
				b1.setEnabled(false);
				b2.setEnabled(false);
				b3.setEnabled(false);
				b4.setEnabled(false);

				// Only onFinish matters, after 2500 ms; the ticks every 500 ms are empty.
				new CountDownTimer(2500, 500) {

					public void onTick(long millisUntilFinished) {

					}

					public void onFinish() {
						setQuestionOnScreen(nextQ);
						b1.setEnabled(true);
						b2.setEnabled(true);
						b3.setEnabled(true);
						b4.setEnabled(true);
					}

				}.start();
			}
		}
		else
		{
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_layout_over,findViewById(R.id.toast_layout_over));
			TextView header=layout.findViewById(R.id.header);
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/testt.ttf");
			header.setTypeface(font);
			header.setText("Awesome!!");
			TextView congrats=layout.findViewById(R.id.congrats);
			congrats.setTypeface(font);
			congrats.setText("Wow Champ!" +"\n"+"Do try the next quiz!");

			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			b1.setEnabled(false);
			b2.setEnabled(false);
			b3.setEnabled(false);
			b4.setEnabled(false);

			// The interstitial exists only when the premium flag is off, so that flag is checked
			// before it is used; if it has not loaded yet nothing is shown.
			if (!WelcomeActivity.mIsPremium) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}

			// Finishes the activity after 5 s, giving the long toast time to show.
			new CountDownTimer(5000, 500) {

				public void onTick(long millisUntilFinished) {}

				public void onFinish() {
					finish();
				}

			}.start();

		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Same keys as the restore block in onCreate.
		savedInstanceState.putInt("questionNo", i);
		savedInstanceState.putStringArrayList("shuffle", shuffle);
		savedInstanceState.putParcelableArrayList("s", q);
	}

	/**
	 * Only appends; shuffleOptions clears the list before calling this so it ends up with four
	 * entries.
	 */
	public void setUpAnswers(QuestionBank currentQ)
	{
		shuffle.add(currentQ.getAnswer());
		shuffle.add(currentQ.getOption1());
		shuffle.add(currentQ.getOption2());
		shuffle.add(currentQ.getOption3());
	}

	/**
	 * The right answer is mixed in among the distractors and may land on any button, so isCorrect
	 * matches by text.
	 */
	public void shuffleOptions(QuestionBank currentQ)
	{
		shuffle.clear();
		setUpAnswers(currentQ);
		Collections.shuffle(shuffle);   
	}

	private ArrayList<String> colors = new ArrayList<String>();
	/**
	 * Adds the fifteen color strings to colors on every call and returns a random index within the
	 * list's current size, which the caller then uses with colors.get.
	 */
	public int getRandomColor() 
	{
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
	 * Colors the four buttons and the question at random, then writes the options from shuffle
	 * behind the four-character labels a) to d). With shuffle [Leaf, Root, Stem, Seed], b2 reads
	 * "b)  Root", and isCorrect strips the label to get "Root".
	 */
	public void setQuestionOnScreen(QuestionBank currentQ)
	{
		b1.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		b2.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		b3.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		b4.setTextColor(Color.parseColor(colors.get(getRandomColor())));
		TextView questionField = findViewById(R.id.question_field);

		questionField.setTextColor(Color.parseColor(colors.get(getRandomColor())));

		String ques="Q)";
		ques=ques.concat(currentQ.getQuestion());
		questionField.setText(ques);

		String  a = shuffle.get(0);
		String o1 = shuffle.get(1);
		String o2 = shuffle.get(2);
		String o3 = shuffle.get(3);

		String ans="a)  ";
		ans=ans.concat(a);
		String opt1="b)  ";
		opt1=opt1.concat(o1);
		String opt2="c)  ";
		opt2=opt2.concat(o2);
		String opt3="d)  ";
		opt3=opt3.concat(o3);
		b1.setText(ans);
		b2.setText(opt1);
		b3.setText(opt2);
		b4.setText(opt3);
	}

}
