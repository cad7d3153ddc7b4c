package com.tormerel.functions.impl.filtering.user.filter.time;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.DayOfWeek;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

/**
 * The dynamic time extents of a time slider profile ("-1d/d", "/w", ...): shifts and roundings
 * applied in written order to the current time.
 */
class TimeExpressionTest {

	/** A Thursday. */
	private static final LocalDateTime NOW = LocalDateTime.of(2024, 3, 14, 10, 30, 15);

	@Test
	void evaluatesShiftsAndRoundingsInWrittenOrder() {
		assertEquals(LocalDateTime.of(2024, 3, 13, 0, 0), new TimeExpression("now-1d/d").evaluate(NOW));
		assertEquals(LocalDateTime.of(2024, 3, 1, 8, 0), new TimeExpression("/M+8h").evaluate(NOW));
		assertEquals(LocalDateTime.of(2024, 3, 14, 0, 0), new TimeExpression("+8h/d").evaluate(NOW));
		assertEquals(LocalDateTime.of(2025, 1, 1, 0, 0), new TimeExpression("+1y/y").evaluate(NOW));
		assertEquals(LocalDateTime.of(2020, 1, 1, 0, 0), new TimeExpression("/D").evaluate(NOW));
		assertEquals(LocalDateTime.of(2024, 2, 29, 10, 30, 15), new TimeExpression("- 2w").evaluate(NOW));
		// weeks start on Monday unless the profile names another day
		assertEquals(LocalDateTime.of(2024, 3, 11, 0, 0), new TimeExpression("/w").evaluate(NOW));
		assertEquals(LocalDateTime.of(2024, 3, 10, 0, 0), new TimeExpression("/w", DayOfWeek.SUNDAY).evaluate(NOW));
	}
}
