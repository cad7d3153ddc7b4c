package com.tormerel.core.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The numeric comparison of a value with a number text. */
class NumberFormatterTest {

	@Test
	void aNumberWithAFractionIsNotNumericallyEqual() {
		assertTrue(NumberFormatter.isNumericallyEqual("12", "+12"));
		assertFalse(NumberFormatter.isNumericallyEqual("12", "12.5"));
		assertFalse(NumberFormatter.isNumericallyEqual(12, "12.5"));
	}
}
