/*
 * Shifts a LocalDateTime by a signed amount of one unit, parsed from text such as "+1d" or "-2w".
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import java.time.LocalDateTime;

public class TimeShift {
	String unit = "";
	int amount;

	/**
	 * Parses a step like "+1d" or "-2w": a signed amount followed by a unit letter.
	 */
	public TimeShift(String step) {
		// An empty step leaves unit "" and amount 0, so shift returns its input unchanged.
		if(step.isEmpty()) return;
		String actualString = step.replaceAll("\\s", "");
		// Splitting at the unit letter keeps the signed number, so "+1d" gives 1 with unit "d".
		// "D" counts decades, adding ten years per unit.
		amount = Integer.parseInt(actualString.split("[smhdwMyD]")[0]);
		unit = String.valueOf(actualString.charAt(actualString.length()-1));
	}
	
	public LocalDateTime shift(LocalDateTime input){
		if(input == null)
			input = LocalDateTime.now();
		
		switch(unit){
		case "s":
			return input.plusSeconds(amount);
		case "m":
			return input.plusMinutes(amount);
		case "h":
			return input.plusHours(amount);
		case "d":
			return input.plusDays(amount);
		case "w":
			return input.plusWeeks(amount);
		case "M":
			return input.plusMonths(amount);
		case "y":
			return input.plusYears(amount);
		case "D":
			return input.plusYears(amount * 10L);
		default:
			return input;
		}
	}
	
	@Override
	public String toString() {
		return amount+unit;
	}
}
