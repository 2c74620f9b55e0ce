/*
 * Static helpers for bitmaps, time strings, random numbers and geometry. Bitmaps are scaled or
 * mirrored by passing an android Matrix to Bitmap.createBitmap, and getDrawableFromId decodes a
 * resource and then resizes it through getResizeBmp. decodeYUV turns a camera preview frame into
 * packed colour ints, and both calendar helpers pad their fields through pushZero.
 */
package com.telnolor.android.genkidama;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Calendar;
import java.util.Random;

public class Function {
	/**
	 * Bitmapを拡大縮小する
	 * @param Src 元Bitmap
	 * @param oldWidth 元Bitmapの幅
	 * @param oldHeight 元Bitmapの高さ
	 * @param newWidth 新Bitmapの幅
	 * @param newHeight 新Bitmapの高さ
	 * @return 拡大縮小したBitmap
	 */
	public static Bitmap getResizeBmp(Bitmap Src,int oldWidth,int oldHeight,float newWidth,float newHeight){
		Matrix matrix = new Matrix();
		// Each scale factor is the new size over the old one, e.g. 200 px scaled to 100 gives 0.5;
		// the division is in float because newWidth and newHeight are floats.
		float scaleWidth = newWidth / oldWidth;
		float scaleHeight = newHeight / oldHeight;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(Src, 0, 0, oldWidth, oldHeight, matrix, true);
		return newbmp;
	}

	public static Bitmap getReflectionBmp(Bitmap Src,int XReflection,int YReflection){
		Matrix matrix = new Matrix();
		// A factor of -1 mirrors that axis and 1 keeps it, e.g. (-1, 1) flips the image left to
		// right.
		matrix.preScale(XReflection, YReflection);
		Bitmap newbmp = Bitmap.createBitmap(Src, 0, 0, Src.getWidth(), Src.getHeight(), matrix, true);
		return newbmp;
	}

	public static Drawable getDrawableFromId(Resources res,int id,int newWidth,int newHeight)
	{
		Bitmap bmp = BitmapFactory.decodeResource(res, id);
		bmp = getResizeBmp(bmp, bmp.getWidth(), bmp.getHeight(), newWidth,
				newHeight);
		return new BitmapDrawable(bmp);
	}

	/**
	 * 時間を秒からMM:SSの形式で返す
	 * @param second 秒
	 * @return MM:SS形式の時間
	 */
	public static String getMS(long second) {
		String MM;
		// Minutes are neither padded nor wrapped into hours: 125 gives "2:05" and 3600 gives
		// "60:00".
		int mm = (int) (second / 60);
		MM = String.valueOf(mm);

		String SS;
		int ss = (int) (second % 60);
		if (ss < 10) {
			SS = "0" + String.valueOf(ss);
		} else {
			SS = String.valueOf(ss);
		}
		return MM + ":" + SS;
	}
	/**
	 * ｍｉｎとｍａｘの間のランダム値を返す
	 * @param min 範囲
	 * @param max　範囲
	 * @return ランダム値
	 */
	public static int getRandom(int min ,int max){
		Random rnd = new Random();
		// The result lies in [min, max), so max itself is never returned, and Random.nextInt
		// throws IllegalArgumentException unless max is greater than min.
		int ran = rnd.nextInt(max-min);
		return min + ran;
	}

	/**
	 * カメラ解析したYUVデータをRGBにデコード
	 * @param yuvDataArray カメラがキャッチした最新のYUV画像データ
	 * @param width　カメラ画像の幅
	 * @param height　カメラ画像の高さ
	 * @return RGBに解析された色データ
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 */
	public static int[] decodeYUV(byte[] yuvDataArray, int width, int height)
			throws NullPointerException, IllegalArgumentException {
		// The buffer holds width*height luminance bytes followed by chroma byte pairs; since uvp
		// restarts at size + (j >> 1) * width, rows j and j+1 share one chroma row, and each pair
		// serves two neighbouring pixels.
		int size = width * height;

		if (yuvDataArray == null)
		{
			throw new NullPointerException("buffer yuvDataArray is null");
		}

		if (yuvDataArray.length < size)
		{
			throw new IllegalArgumentException(
					"buffer yuvDataArray size " + yuvDataArray.length +
					" < minimum " + size * 3/2);
		}

		int r, g, b;
		int y, i, u, v;
		int uvp;
		int p = 0;
		int [] out = new int[width * height];

		for (int j = 0, yp = 0; j < height; j++) {
			uvp = size + (j >> 1) * width;
			u = 0;
			v = 0;
			for (i = 0; i < width; i++, yp++) {
				y = yuvDataArray[yp];
				// Java bytes are signed, so adding 256 restores the 0–255 luminance, e.g. byte -1
				// becomes 255.
				if(y < 0 ){
					y += 256;
				}

				// 偶数列で色差データを読み込み、次の奇数列でも使う
				if ((i & 1) == 0) {
					u = yuvDataArray[uvp++];
					// Both branches give the unsigned byte minus 128, e.g. byte -128 (unsigned
					// 128) gives 0 and byte 0 gives -128.
					if( u < 0 ){
						u = u+128;
					}else{
						u = u-128;
					}

					v = yuvDataArray[uvp++];
					if( v < 0 ){
						v = v+128;
					}else{
						v = v-128;
					}
				}

				// The shift sums stand in for fixed multipliers of the chroma values, e.g. r adds
				// about 1.406 times v, and each channel is then clamped to 0–255.
				r = y + v + (v >> 2) + (v >> 3) + (v >> 5);
				if (r < 0) r = 0; else if(r > 255) r = 255;

				g = y - (u >> 2) + (u >> 4) + (u >> 5) - (v >> 1) + (v >> 3) + (v >> 4) + (v >> 5);
				if (g < 0) g = 0; else if (g > 255) g = 255;

				b = y + u + (u >> 1) + (u >> 2) + (u >> 6);

				if (b < 0) b = 0; else if (b > 255) b = 255;

				// ARGB8888をintに変換する
				p= (b << 16) - 16777216 + (g << 8) + r;
				// Subtracting 16777216 sets the top byte to 0xFF, an opaque alpha, before p is
				// stored row by row.
				out[j*width+i] =p;
			}
		}
		return out;
	}


	/**
	 * x,yの長さを返す
	 */
	public static float getR(float x, float y) {
		// Euclidean length, e.g. (3, 4) gives 5.
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * x1,y1 x2,y2の長さを返す
	 */
	public static float getR(float x1, float y1, float x2, float y2) {
		float x, y;
		x = x1 - x2;
		y = y1 - y2;
		return (float) Math.sqrt(x * x + y * y);
	}

	public static String getSystemCalendarDate() {
		String YYYY, MM, DD;
		Calendar localCalendar = Calendar.getInstance();
		int y = localCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, hence the + 1 below; the result has the form
		// YYYY/MM/DD.
		int m = localCalendar.get(Calendar.MONTH);
		int d = localCalendar.get(Calendar.DAY_OF_MONTH);
		YYYY = pushZero(y);
		MM = pushZero(m + 1);
		DD = pushZero(d);
		return YYYY + "/" + MM + "/" + DD;
	}

	public static String getSystemCalendarTime() {
		String hh, mm, ss;
		Calendar localCalendar = Calendar.getInstance();
		int h = localCalendar.get(Calendar.HOUR_OF_DAY);
		int m = localCalendar.get(Calendar.MINUTE);
		int s = localCalendar.get(Calendar.SECOND);
		hh = pushZero(h);
		mm = pushZero(m);
		ss = pushZero(s);
		return hh + ":" + mm + ":" + ss;
	}

	public static String pushZero(int i) {
		String str;
		// Only values below 10 gain a leading zero, e.g. 7 becomes "07" while 12 stays "12".
		if (i < 10) {
			str = "0" + i;
		} else {
			str = String.valueOf(i);
		}
		return str;
	}
}
