/*
 * Loads a Typeface once, in the constructor, from the assets path "fonts/" plus the given file
 * name. It sets that typeface on the paint both when text is measured and when it is drawn, so the
 * measured widths match the drawn glyphs.
 */
package com.ak861.quizzmasterjunior;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in a font from the assets folder "fonts/", such as the app's "testt.ttf".
 */
public class TypefaceSpan extends MetricAffectingSpan {
	private final Typeface mTypeface;

	public TypefaceSpan(Context context, String typefaceName) {
		mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(mTypeface);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(mTypeface);
	}
}
