/*
 * Drives the app through Robolectric: the helpers landing, quiz and started click from
 * WelcomeActivity to a quiz, and the checks compare screens with rows read straight from the
 * bundled database. idleFor advances the main looper so the quizzes' delayed steps run, and the id
 * of the latest toast's view tells which reaction a click caused. Reflection reads private fields
 * such as correct and interstitialAd. StoreBilling's premium flag is static, so unpaid resets it
 * after each test.
 */
package com.ak861.quizzmasterjunior;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.StoreBilling;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Plays the app as a child would, always starting from WelcomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class QuizAppTest {
	/**
	 * The same ids name the six topic buttons on the welcome screen; the first three name the quiz
	 * buttons on each landing screen.
	 */
	private static final int[] TOPIC_BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6 };
	/**
	 * The four answer buttons of a quiz screen reuse button1 to button4.
	 */
	private static final int[] OPTION_BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
	/**
	 * LANDINGS, QUIZZES, TITLES and TABLES are indexed by topic in the welcome screen's button
	 * order and must stay aligned.
	 */
	private static final Class<?>[] LANDINGS = { AnimalQuizLand.class, CountriesQuizLand.class,
			HumanBodyQuizLand.class, PlantsQuizLand.class, ScienceQuizLand.class, StarsQuizLand.class };
	private static final Class<?>[] QUIZZES = { AnimalQuiz.class, CountriesQuiz.class, HumanBodyQuiz.class,
			PlantsQuiz.class, ScienceQuiz.class, StarsQuiz.class };
	private static final String[] TITLES = { "Animal Kingdom Quiz", "Geography Quiz", "Human Body Quiz",
			"Plants & Trees Quiz", "Science Quiz", "Astronomy Quiz" };
	/**
	 * Indexed as TABLES[topic][quizNo - 1]: quiz 2 of topic 2 reads index 1, which is BODY1.
	 */
	private static final String[][] TABLES = { { "ANIMAL", "ANIMAL2", "ANIMAL3" },
			{ "COUNTRIES", "COUNTRIES2", "COUNTRIES3" }, { "BODY", "BODY1", "BODY2" },
			{ "PLANTS", "PLANTS2", "PLANTS3" }, { "SCIENCE", "SCIENCE2", "SCIENCE3" },
			{ "STARS", "STARS2", "STARS3" } };

	/**
	 * Runs after every test, because a paid state would otherwise carry into later tests through
	 * the static flag.
	 */
	@After
	public void unpaid() {
		StoreBilling.setPremiumOwned(false);
	}

	@Test
	public void welcomeShowsOneButtonPerTopic() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The parent of the first button is taken as the container, so exactly the six topic
		// buttons must share that group.
		ViewGroup buttons = (ViewGroup) welcome.findViewById(R.id.button1).getParent();
		assertEquals(6, buttons.getChildCount());
		for (int k = 0; k < 6; k++) {
			assertTrue(((Button) buttons.getChildAt(k)).getText().length() > 0);
		}
	}

	@Test
	public void eachTopicOpensItsLandingScreenTitledInTheAppFont() {
		for (int topic = 0; topic < 6; topic++) {
			Activity landing = landing(topic);
			assertEquals(LANDINGS[topic], landing.getClass());
			CharSequence title = landing.getActionBar().getTitle();
			assertEquals(TITLES[topic], title.toString());
			// If the title has no TypefaceSpan, spans[0] throws, which also fails the test.
			TypefaceSpan[] spans = ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class);
			TextPaint paint = new TextPaint();
			// Applying the span to a fresh paint checks that the span carries a loaded typeface.
			spans[0].updateDrawState(paint);
			assertNotNull(paint.getTypeface());
		}
	}

	@Test
	public void eachLandingButtonStartsItsQuizWithItsQuizNo() {
		for (int topic = 0; topic < 6; topic++) {
			Activity landing = landing(topic);
			for (int quizNo = 1; quizNo <= 3; quizNo++) {
				// Landing button k starts quiz number k; getNextStartedActivity removes the intent
				// it returns, so each click is checked on its own.
				landing.findViewById(TOPIC_BUTTONS[quizNo - 1]).performClick();
				Intent intent = shadowOf(landing).getNextStartedActivity();
				assertEquals(QUIZZES[topic].getName(), intent.getComponent().getClassName());
				// A missing extra reads as 0 and fails this check.
				assertEquals(quizNo, intent.getIntExtra("quizNo", 0));
			}
		}
	}

	@Test
	public void eachQuizShowsAQuestionOfItsOwnTableWithLabelledOptions() {
		for (int topic = 0; topic < 6; topic++) {
			for (int quizNo = 1; quizNo <= 3; quizNo++) {
				Activity quiz = quiz(topic, quizNo).get();
				// get returns null when the shown question is not in this quiz's table, and
				// assertOnScreen fails on null.
				assertOnScreen(quiz, rows(TABLES[topic][quizNo - 1]).get(question(quiz)));
			}
		}
	}

	@Test
	public void wrongAnswerKeepsTheQuestionAndRightAnswerMovesOnLater() throws Exception {
		for (int topic = 0; topic < 6; topic++) {
			Activity quiz = quiz(topic, 1).get();
			Map<String, String[]> rows = rows(TABLES[topic][0]);
			String first = question(quiz);
			// Index 1 of a row is a wrong option; index 0 is the right answer.
			tap(option(quiz, rows.get(first)[1]));
			assertEquals(R.id.toast_layout_sad, ShadowToast.getLatestToast().getView().getId());
			// After three seconds the same question must still be shown.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(first, question(quiz));

			tap(option(quiz, rows.get(first)[0]));
			assertEquals(R.id.toast_layout_happy, ShadowToast.getLatestToast().getView().getId());
			// correct counts right answers; it is 1 here because the wrong tap did not count.
			assertEquals(1, field(quiz, "correct"));
			assertEquals(first, question(quiz));
			// The answered question stays up for 2.5 s: its options take no more answers.
			int toasts = ShadowToast.shownToastCount();
			// Both a right option and a wrong option are clicked while the answered question
			// waits; no new toast may appear.
			press(option(quiz, rows.get(first)[0]));
			press(option(quiz, rows.get(first)[1]));
			assertEquals(toasts, ShadowToast.shownToastCount());
			// Idling 2.5 s lets the delayed move to the next question run.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
			String second = question(quiz);
			assertFalse(first.equals(second));
			assertOnScreen(quiz, rows.get(second));

			// An option chosen with the keyboard is judged as a tap is.
			press(option(quiz, rows.get(second)[0]));
			assertEquals(R.id.toast_layout_happy, ShadowToast.getLatestToast().getView().getId());
			// The count keeps climbing across questions: 2 after the second right answer.
			assertEquals(2, field(quiz, "correct"));
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
			assertOnScreen(quiz, rows.get(question(quiz)));
			assertFalse(second.equals(question(quiz)));
		}
	}

	@Test
	public void rightAnswerOnTheLastQuestionCongratulatesShowsTheAdAndFinishes() throws Exception {
		for (int topic = 0; topic < 6; topic++) {
			Activity quiz = quiz(topic, 1).get();
			// Read before playing so the same object can be checked after the last answer.
			InterstitialAd interstitialAd = (InterstitialAd) field(quiz, "interstitialAd");
			playToTheEnd(quiz, rows(TABLES[topic][0]));
			View over = ShadowToast.getLatestToast().getView();
			assertEquals(R.id.toast_layout_over, over.getId());
			assertEquals("Awesome!!", ((TextView) over.findViewById(R.id.header)).getText().toString());
			assertEquals("Wow Champ!\nDo try the next quiz!",
					((TextView) over.findViewById(R.id.congrats)).getText().toString());
			// InterstitialAd.show, as shown, clears isLoaded, so false means the quiz showed the
			// ad it loaded at start.
			assertFalse(interstitialAd.isLoaded());
			// The activity finishes only after a delay, which the 5 s idle covers.
			assertFalse(quiz.isFinishing());
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertTrue(quiz.isFinishing());
		}
	}

	@Test
	public void rotationKeepsThePositionAndTheQuestions() {
		for (int topic = 0; topic < 6; topic++) {
			ActivityController<Activity> controller = quiz(topic, 2);
			Activity quiz = controller.get();
			Map<String, String[]> rows = rows(TABLES[topic][1]);
			tap(option(quiz, rows.get(question(quiz))[0]));
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
			String second = question(quiz);

			// Round-trips the saved state through a real Parcel, as the system does, so
			// QuestionBank's parcelling is exercised; the class loader lets readBundle find
			// QuestionBank.
			Bundle saved = new Bundle();
			controller.saveInstanceState(saved);
			Parcel parcel = Parcel.obtain();
			saved.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			Bundle restored = parcel.readBundle(QuestionBank.class.getClassLoader());
			parcel.recycle();
			// A new activity from the same intent, set up from the restored state, plays the part
			// of the one recreated after rotation.
			Activity rotated = Robolectric.buildActivity(quiz.getClass(), quiz.getIntent()).setup(restored).get();

			assertEquals(second, question(rotated));
			assertOnScreen(rotated, rows.get(second));
			playToTheEnd(rotated, rows);
			assertEquals(R.id.toast_layout_over, ShadowToast.getLatestToast().getView().getId());
		}
	}

	@Test
	public void unpaidQuizzesShowAdsAndPaidOnesDoNot() throws Exception {
		// One unpaid quiz, science number 3: the banner exists and the interstitial is loaded as
		// soon as the quiz is created.
		Activity quiz = quiz(4, 3).get();
		assertTrue(quiz.findViewById(R.id.adView) instanceof AdView);
		assertTrue(((InterstitialAd) field(quiz, "interstitialAd")).isLoaded());

		// WelcomeActivity.onCreate reads the flag, and quiz() builds a new welcome screen each
		// time, so this setting reaches every quiz built below.
		StoreBilling.setPremiumOwned(true);
		for (int topic = 0; topic < 6; topic++) {
			quiz = quiz(topic, 3).get();
			// Null means the banner view is not in the paid layout at all.
			assertNull(quiz.findViewById(R.id.adView));
			assertNull(field(quiz, "interstitialAd"));
			playToTheEnd(quiz, rows(TABLES[topic][2]));
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertTrue(quiz.isFinishing());
		}
	}

	/**
	 * Always goes through a new WelcomeActivity, so the premium flag is read again before each
	 * quiz.
	 */
	private static Activity landing(int topic) {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(TOPIC_BUTTONS[topic]).performClick();
		return started(welcome).get();
	}

	private static ActivityController<Activity> quiz(int topic, int quizNo) {
		Activity landing = landing(topic);
		landing.findViewById(TOPIC_BUTTONS[quizNo - 1]).performClick();
		return started(landing);
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(
					(Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Answers every question left right, as a child tapping the right option each time. */
	private static void playToTheEnd(Activity quiz, Map<String, String[]> rows) {
		while (true) {
			String question = question(quiz);
			tap(option(quiz, rows.get(question)[0]));
			// The last right answer shows the over toast instead of the happy one; returning
			// without idling leaves the finish delay for the caller to run.
			if (ShadowToast.getLatestToast().getView().getId() == R.id.toast_layout_over) {
				return;
			}
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
		}
	}

	/** A tap: the button is pressed while its click runs. */
	private static void tap(Button button) {
		button.setPressed(true);
		button.performClick();
		button.setPressed(false);
	}

	/** A click by keyboard: the button is no longer pressed while its click runs. */
	private static void press(Button button) {
		button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		button.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
	}

	private static String question(Activity quiz) {
		return ((TextView) quiz.findViewById(R.id.question_field)).getText().toString();
	}

	private static Button option(Activity quiz, String option) {
		for (int id : OPTION_BUTTONS) {
			Button button = quiz.findViewById(id);
			// Each label is four characters, as in "a)  ", so substring(4) is the option text; if
			// two buttons show the same text, the first one found is returned.
			if (button.getText().toString().substring(4).equals(option)) {
				return button;
			}
		}
		throw new AssertionError("no button shows " + option);
	}

	/** The row's answer and three wrong options stand under the labels a) to d), once each. */
	private static void assertOnScreen(Activity quiz, String[] row) {
		assertNotNull(row);
		Set<String> shown = new HashSet<>();
		for (int k = 0; k < 4; k++) {
			String text = ((Button) quiz.findViewById(OPTION_BUTTONS[k])).getText().toString();
			// Checks the labels in order: button1 must start "a)  ", and button4 must start "d)
			// ".
			assertEquals("abcd".charAt(k) + ")  ", text.substring(0, 4));
			shown.add(text.substring(4));
		}
		// The options may appear in any order; Set.of throws if the row itself holds a duplicate.
		assertEquals(Set.of(row), shown);
	}

	/** The bundled table's rows by the question as shown ("Q)..."): answer, then wrong options. */
	private static Map<String, String[]> rows(String table) {
		// Opens the asset in the source tree, relative to the test's working directory, not the
		// copy the app makes.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File("src/main/assets/quizz.db").getAbsolutePath(),
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT * FROM " + table, null);
		Map<String, String[]> rows = new HashMap<>();
		while (c.moveToNext()) {
			// Column 1 is the question, 2 the answer and 3 to 5 the wrong options; the "Q)" prefix
			// matches how the quiz shows the question. A repeated question text keeps only its
			// last row.
			rows.put("Q)" + c.getString(1),
					new String[] { c.getString(2), c.getString(3), c.getString(4), c.getString(5) });
		}
		c.close();
		db.close();
		return rows;
	}

	private static Object field(Activity quiz, String name) throws Exception {
		// getDeclaredField looks only in the quiz's own class, so an inherited field is not found.
		Field field = quiz.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(quiz);
	}
}
