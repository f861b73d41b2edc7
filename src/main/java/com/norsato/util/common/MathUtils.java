/*
 * Static numeric helpers for views: digit-only string parsing, point distance and angle, linear
 * interpolation of ints and ARGB colors, tolerance comparisons, and in-place scaling and rotation
 * of RectF bounds.
 */
package com.norsato.util.common;

import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

public class MathUtils {

	public static boolean isNumeric(@Nullable String text) {
		if(TextUtils.isEmpty(text)) {
			return false;
		}
		// Character.isDigit admits any Unicode digit, while a sign, space or decimal point makes
		// the text non-numeric, so "-5" gives false.
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isDigit(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 返回两个点之间的直线距离
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @return
	 */
	public static float distance(float x0, float y0, float x1, float y1){
		return (float) Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
	}

	public static boolean isWithinRange(float cur, float tar, float tolerance) {
		return Math.abs(cur - tar) < tolerance;
	}

	/**
	 * 返回值在start与end之间的百分比t对应的数
	 * @param t 百分比，为0-1之间的数
	 * @return 对应值
	 */
	public static int interpolate(int start, int end, float t) {
		// t is not clamped; start 10, end 20 and t 0.25 give 12.5, which Math.round makes 13.
		return Math.round(start + (end - start) * t);
	}

	/**
	 * 返回点坐标(x0,y0)到点坐标(x1,y1)方向与Y轴的正方向的弧度，范围（0,2pi）
	 *
	 * @param x0 原点的x坐标值
	 * @param y0 原点的y坐标值
	 * @param x1 目标点的x坐标值
	 * @param y1 目标点的y坐标值
	 * @return 弧度值
	 */
	public static float angleBetween(float x0, float y0, float x1, float y1) {
		float pi = (float) Math.PI;
		// acos of dy over the distance is the angle from the positive y axis in 0..pi; a target to
		// the left is mirrored, so (0,0) to (-1,0) gives 3pi/2, and equal points give NaN.
		float angle = (float) Math.acos((y1 - y0) /
				MathUtils.distance(x0, y0, x1, y1));
		if (x1 < x0) {
			angle = 2 * pi - angle;
		}
		return angle;
	}

	public static int parseIntOrMinusOne(String text) {
		return parseIntOrDefault(text, -1);
	}

	public static int parseIntOrDefault(String text, int def) {
		if (!isNumeric(text)) {
			return def;
		}

		// Only the last nine digits are parsed, so the result always fits in an int: "12345678901"
		// yields 345678901.
		int maxIndex = text.length();
		int minIndex = Math.max(0, maxIndex - 9);
		return Integer.parseInt(text.substring(minIndex, maxIndex));
	}

	//最大公约数
	public static int gcd(int m, int n) {
		// Euclid's remainder loop: gcd(12, 18) steps through (18, 12), (12, 6) and (6, 0), then
		// returns 6; two zero inputs give 1.
		while (true) {
			int tmp = m;
			m = n;
			if (m == 0) {
				return tmp != 0 ? tmp : 1;
			}
			n = tmp % m;
		}
	}

	public static int blendColor(int c1, int c2, float t) {
		// The unsigned shift keeps alpha in 0..255 despite the sign bit; each channel is then
		// interpolated, so opaque black to white at 0.5 gives 128 per color channel.
		int a1 = (c1 & 0xFF000000) >>> 24;
		int r1 = (c1 & 0x00FF0000) >> 16;
		int g1 = (c1 & 0x0000FF00) >> 8;
		int b1 = c1 & 0x000000FF;
		int a2 = (c2 & 0xFF000000) >>> 24;
		int r2 = (c2 & 0x00FF0000) >> 16;
		int g2 = (c2 & 0x0000FF00) >> 8;
		int b2 = c2 & 0x000000FF;
		return Color.argb(
				Math.round(a1 + (a2 - a1) * t),
				Math.round(r1 + (r2 - r1) * t),
				Math.round(g1 + (g2 - g1) * t),
				Math.round(b1 + (b2 - b1) * t));
	}

	public static boolean isWithinTolerance(float value, float point, float radius){
		return Math.abs(value - point) <= radius;
	}

	public static float[] parseFloatArray(String string){
		try {
			// Reads text shaped like "[1.0, 2.5]"; any parse failure, including the empty "[]", is
			// logged and yields null.
			String substring = string.replace("[", "").replace("]", "");
			String[] split = substring.split(", ");
			float[] arr = new float[split.length];
			for (int i = 0; i < arr.length; i++) {
				arr[i] = Float.parseFloat(split[i]);
			}
			return arr;
		}catch (Exception e){
			Debug.c(e);
		}
		return null;
	}

	public static boolean isFloatEqual(float left, float right) {
		// Values within 0.001 of each other count as equal.
		return Math.abs(left - right) < 1e-3F;
	}

	public static boolean rectsEqual(RectF left, RectF right) {
		if (left == null || right == null) {
			return false;
		}
		return isFloatEqual(left.left, right.left)
				&& isFloatEqual(left.right, right.right)
				&& isFloatEqual(left.top, right.top)
				&& isFloatEqual(left.bottom, right.bottom);
	}

	public static void scaleRect(RectF target, float scaleX, float scaleY) {
		if (target == null) {
			return;
		}
		target.left *= scaleX;
		target.right *= scaleX;
		target.top *= scaleY;
		target.bottom *= scaleY;
	}

	public static void rotateRect(RectF rect, float width, float height, int rotation) {
		if (rect == null) {
			return;
		}
		// Normalises rotation to 0..359 for inputs from -360 up, so -90 acts as 270; any other
		// angle leaves rect unchanged. With height 50, 90 turns (10,5,30,15) into (35,10,45,30).
		int degrees = (rotation + 360) % 360;
		if (degrees == 90) {
			float top = rect.left;
			float left = height - rect.bottom;
			rect.set(left, top, left + rect.height(), top + rect.width());
		} else if (degrees == 180) {
			float top = height - rect.bottom;
			float left = width - rect.right;
			rect.set(left, top, left + rect.width(), top + rect.height());
		} else if (degrees == 270) {
			float left = rect.top;
			float top = width - rect.right;
			rect.set(left, top, left + rect.height(), top + rect.width());
		}
	}



	// The names other screens call these helpers by.
	public static int toInt(String text) {
		return parseIntOrMinusOne(text);
	}

	public static int parseInt(String text) {
		return parseIntOrDefault(text, 0);
	}

	public static int evaluateColor(int startColor, int endColor, float fraction) {
		return blendColor(startColor, endColor, fraction);
	}
}
