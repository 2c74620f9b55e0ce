/*
 * Static helpers that start a one-shot animation on a given view: fade in while scaling from x,y
 * to full size, fade out while scaling to x,y and holding the end state, or shake.
 */
package braverex.android.mycorelib;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * アニメ
 * 
 */
public class Anime {
	/**
	 * フェードインアニメーション
	 * 
	 * @param v
	 * @param duration
	 */
	public static void fadeInAnime(View v, int duration, float x, float y) {
		// 拡大縮小アニメの設定
		ScaleAnimation sa = new ScaleAnimation(x, 1.0f, y, 1.0f, v.getWidth() / 2, v.getHeight() / 2);
		// The pivot is the view's centre from its current size, so a view not yet laid out (width
		// and height 0) scales from its top-left corner.
		sa.setDuration(duration);
		// アルファアニメの設定
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(duration);
		// アニメーションの合成
		AnimationSet as = new AnimationSet(true);
		// The set was created with true, so both animations share its interpolator.
		as.addAnimation(aa);
		as.addAnimation(sa);

		v.startAnimation(as);
	}

	/**
	 * フェードアウトアニメーション
	 * 
	 * @param v
	 * @param duration
	 */
	public static void fadeOutAnime(View v, int duration, float x, float y) {
		// 拡大縮小アニメの設定
		ScaleAnimation sa = new ScaleAnimation(1.0f, x, 1.0f, y, v.getWidth() / 2, v.getHeight() / 2);
		sa.setDuration(duration);
		// アルファアニメの設定
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setDuration(duration);
		// アニメーションの合成
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(aa);
		as.addAnimation(sa);
		// Keeps the faded, scaled end state; without it the view snaps back when finished.
		as.setFillAfter(true);

		v.startAnimation(as);
	}

	/**
	 * 揺れアニメーション
	 * 
	 * @param v
	 * @param duration
	 */
	public static void textWrongAnime(View v, int duration, float x, float y,
			int count) {
		// CycleInterpolator(count) runs count sine cycles within duration, swinging the offset
		// back and forth around -x/2,-y/2 instead of a single move.
		TranslateAnimation ta = new TranslateAnimation(0.0f - x / 2,
				x / 2, 0.0f - y / 2, y / 2);
		ta.setDuration(duration);
		ta.setInterpolator(new CycleInterpolator(count));
		v.startAnimation(ta);
	}
}
