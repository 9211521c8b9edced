/*
 * Shows the topic menu and copies the premium state into a static flag each time the screen is
 * created. Each open method takes a View, the signature a layout's onClick attribute needs, and
 * starts one topic's landing activity with no extras.
 */
package com.ak861.quizzmasterjunior;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.StoreBilling;

/**
 * Launcher screen: one button per topic, each opening that topic's landing screen. The store's
 * answer on the premium purchase decides whether the quizzes show ads.
 */
public class WelcomeActivity extends Activity {
	/**
	 * Package-private and static, so other classes in the package can read it without an intent
	 * extra; it stays false until onCreate runs, and each new WelcomeActivity sets it again.
	 */
	static boolean mIsPremium = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		mIsPremium = StoreBilling.isPremiumOwned();
	}

	public void openAnimalQuiz(View view) {
		startActivity(new Intent(this, AnimalQuizLand.class));
	}

	public void openCountriesQuiz(View view) {
		startActivity(new Intent(this, CountriesQuizLand.class));
	}

	public void openHumanBodyQuiz(View view) {
		startActivity(new Intent(this, HumanBodyQuizLand.class));
	}

	public void openPlantsQuiz(View view) {
		startActivity(new Intent(this, PlantsQuizLand.class));
	}

	public void openScienceQuiz(View view) {
		startActivity(new Intent(this, ScienceQuizLand.class));
	}

	public void openStarsQuiz(View view) {
		startActivity(new Intent(this, StarsQuizLand.class));
	}
}
