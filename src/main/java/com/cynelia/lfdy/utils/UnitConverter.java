/*
 * Static helpers convert between physics units and per-frame pixel speeds, and format rounded
 * numbers into a shared, space-padded StringBuilder.
 */
package com.cynelia.lfdy.utils;

public class UnitConverter {

	// reusable builder for roundDec
	static StringBuilder builder = new StringBuilder();
	
	// constants
	public static float SECONDS_PER_HOUR = (float) (60 * 60),
						SECONDS_PER_MINUTE = (float) 60,
						WATTS_TO_HORSEPOWER = 745.699f,
						RADIANS_PER_REVOLUTION = (float) (2 * Math.PI),
						MILES_PER_METER = (float) (1 / 1609.344);
	
	// basic pixel and measurement conversion methods
	public static float metersPerSecond_to_pixelsPerFrame(float metersPerSecond, float pixelsPerMeter, float secondsPerFrame) {
		// Example: 5 m/s at 32 px per meter and 1/60 s per frame moves about 2.67 px per frame.
		return metersPerSecond * pixelsPerMeter * secondsPerFrame;
	}
	
	public static float pixelsPerFrame_to_metersPerSecond(float pixelsPerFrame, float pixelsPerMeter, float secondsPerFrame) {
		return pixelsPerFrame / pixelsPerMeter / secondsPerFrame;
	}
	
	public float metersPerSecond_to_milesPerHour(float metersPerSecond) {
		// 10 m/s times 3600 s is 36000 m per hour, and times 1/1609.344 that gives about 22.37
		// mph.
		return metersPerSecond * SECONDS_PER_HOUR * MILES_PER_METER;
	}
	
	public float milesPerHour_to_metersPerSecond(float milesPerHour) {
		return milesPerHour / SECONDS_PER_HOUR / MILES_PER_METER;
	}
	
	public static float radsPerSec_to_RPM(float radsPerSec) {
		return radsPerSec * SECONDS_PER_MINUTE / RADIANS_PER_REVOLUTION;
	}
	
	public static float RPM_to_radsPerSec(float rpm) {
		return rpm / SECONDS_PER_MINUTE * RADIANS_PER_REVOLUTION;
	}
	
	public static float round2Dec(float f){
		// Rounds to one decimal place: 3.46 becomes 34.6, rounds to 35, then divides back to 3.5.
		return (float) (Math.round(f * 10.0) / 10.0);
	}
	public static StringBuilder roundDec(float f, int decimales, int digits){
		// The builder is shared, so the returned object is cleared and overwritten by the next
		// call; callers must copy it before calling again.
		builder.setLength(0);
		switch (decimales) {
		case 0:
			builder.append(Math.round(f));
			break;
		case 1:
			builder.append(Math.round(f * 10.0) / 10.0);
			break;
		case 2:
			builder.append(Math.round(f * 100.0) / 100.0);
			break;
		case 3:
			builder.append(Math.round(f * 1000.0) / 1000.0);
			break;
		case 4:
			builder.append(Math.round(f * 10000.0) / 10000.0);
			break;
		case 5:
			builder.append(Math.round(f * 100000.0) / 100000.0);
			break;
		// Any decimales value outside 0 to 5 falls back to whole-number rounding.
		default:
			builder.append(Math.round(f));
			break;
		}
		// Left-pads with spaces up to digits characters: 3.14159 with 2 decimals and 6 digits
		// gives two spaces before 3.14, and longer results are left as they are.
		while(builder.length() < digits){
			builder.insert(0, " ");
		}
		return builder;
	}
}
