/*
 * Evaluates relative time expressions built from steps that either shift a time or round it down
 * to a unit, applied left to right. Shifts are delegated to TimeShift, and a round to the week
 * uses a configurable first day of the week. As a worked case, "now-1d/d" becomes a shift of -1d
 * followed by a round to days.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

public class TimeExpression{
	/**
	 * Holds TimeShift objects and plain unit strings for rounding, in the order they appear in the
	 * expression.
	 */
	ArrayList<Object> steps = new ArrayList<>();
	DayOfWeek weekStart = DayOfWeek.MONDAY;
	
	/**
	 * A null weekStart keeps the Monday default.
	 */
	public TimeExpression(String expression, DayOfWeek weekStart) {
		this(expression);
		if(weekStart!=null)
			this.weekStart = weekStart;
	}
	
	/**
	 * Splits the expression at its operators: "/" steps round down to a unit,
	 * all other steps shift the time by a signed amount.
	 */
	public TimeExpression(String expression) {
		expression = expression.replaceAll("\\s", "");
		String[] parts = expression.split("[+-/]");
		ArrayList<String> operators = new ArrayList<>();
		int index=0;
		// index runs along the text part by part, so the character just past each part is the
		// operator after it. For "now-1d/d" the operators are '-' at 3 and '/' at 6. The leading
		// part, here "now", only advances index and never becomes a step.
		for(String part : parts){
			index+=part.length();
			if(index<expression.length())
				operators.add(String.valueOf(expression.charAt(index++)));
		}
		
		for(int i=0; i<operators.size(); i++){
			if(operators.get(i).equals("/"))
				steps.add(parts[i+1]);
			else
				steps.add(new TimeShift(operators.get(i)+parts[i+1]));
		}
	}
	
	public LocalDateTime evaluateNow(){
		return evaluate(null);
	}
	
	/**
	 * A null input starts from the current time.
	 */
	public LocalDateTime evaluate(LocalDateTime input){
		if(input == null)
			input = LocalDateTime.now();
		LocalDateTime working = input;
		
		for(Object step : steps){
			if(step instanceof TimeShift)
				working = ((TimeShift)step).shift(working);
			else if(step instanceof String){
				working =  roundTo(working, (String)step);
			}
		}
		
		return working;
	}
	
	private LocalDateTime roundTo(LocalDateTime dateTime, String unit){
		switch(unit){
		case "s":
			return dateTime.truncatedTo(ChronoUnit.SECONDS);
		case "m":
			return dateTime.truncatedTo(ChronoUnit.MINUTES);
		case "h":
			return dateTime.truncatedTo(ChronoUnit.HOURS);
		case "d":
			return dateTime.truncatedTo(ChronoUnit.DAYS);
		case "w":
			return roundToWeekStart(dateTime);
		// Both truncations go to midnight of the 1st, so the 17th at 14:05 becomes the 1st at
		// 00:00. "y" then also subtracts months back to January.
		case "M":
			LocalDateTime dayRounded = dateTime.truncatedTo(ChronoUnit.DAYS);
			return dayRounded.minusDays(dateTime.getDayOfMonth()-1);
		case "y":
			dayRounded = dateTime.truncatedTo(ChronoUnit.DAYS);
			LocalDateTime monthRounded = dayRounded.minusDays(dateTime.getDayOfMonth()-1);
			return monthRounded.minusMonths(dateTime.getMonthValue()-1);
		case "D":
			return roundToDecade(dateTime);
		// Unknown units leave the time unchanged.
		default:
			return dateTime;
		}
	}
	
	/**
	 * Counts back from the current weekday to weekStart. A Thursday with a Monday start gives 3
	 * days back, and the result is set to midnight.
	 */
	private LocalDateTime roundToWeekStart(LocalDateTime dateTime) {
		DayOfWeek day = dateTime.getDayOfWeek();
		long amount = 0;
		
		while(day.minus(amount)!=weekStart){
			amount++;
		}
		
		return dateTime.minusDays(amount).truncatedTo(ChronoUnit.DAYS);
	}
	
	private LocalDateTime roundToDecade(LocalDateTime dateTime) {
		LocalDateTime monthRounded = dateTime
				.truncatedTo(ChronoUnit.DAYS)
				.minusDays(dateTime.getDayOfMonth()-1)
				.minusMonths(dateTime.getMonthValue()-1);
		
		// Goes back to January 1st of the decade start; a year ending in 7 moves back 7 years.
		return monthRounded.minusYears(monthRounded.getYear()%10);
	}
}
