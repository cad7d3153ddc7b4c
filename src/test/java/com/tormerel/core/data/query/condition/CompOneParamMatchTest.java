package com.tormerel.core.data.query.condition;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.functions.data.field.fake.FakeField;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * A condition on one column ("value op parameter", as TabularSelectionQuery builds them) decides
 * whether a record's value matches, reading the record's value as the column's type: dates in
 * the program's formats, decimal numbers with either separator. (Parameters are typed values
 * here: a text parameter goes through ValueFormatter without a column, see the report.)
 */
class CompOneParamMatchTest {

	private static CompOneParam condition(EGenericType type, ComparisonOperator operator, Comparable<?> parameter) {
		return new CompOneParam(new FakeField("FIELD", null, type), operator, false, parameter);
	}

	@Test
	void valuesAreComparedAsTheColumnsType() {
		CompOneParam after = condition(EGenericType.DATE, ComparisonOperator.GREATER_THAN, new GregorianCalendar(2024, 1, 1).getTime());
		assertTrue(after.matches("15.03.2024"));
		assertTrue(after.matches("01.02.2024 08:30:00"));
		assertTrue(after.matches(new GregorianCalendar(2024, 5, 1).getTime()));
		assertFalse(after.matches("31.12.2023"));

		CompOneParam below = condition(EGenericType.NUMBER_FLOATING, ComparisonOperator.LESS_THAN, 10.5);
		assertTrue(below.matches("9.75"));
		assertTrue(below.matches(10.25));
		assertFalse(below.matches("1.000,5"));

		CompOneParam fixed = condition(EGenericType.NUMBER_FIXED, ComparisonOperator.GREATER_THAN_OR_EQUAL_TO, 100L);
		assertTrue(fixed.matches(100));
		assertFalse(fixed.matches("99"));

		assertFalse(after.matches((Object) null));
	}

	@Test
	void anAndOnOneColumnKeepsItsMeaningWhenSimplified() {
		FakeField field = new FakeField("FIELD", null, EGenericType.NUMBER_FIXED);
		Condition differsAndAbove = BooleanExpression.and(new CompOneParam(field, ComparisonOperator.EQUAL_TO, true, 5L),
				new CompOneParam(field, ComparisonOperator.GREATER_THAN, false, 3L)).unwrap();
		assertTrue(differsAndAbove.evaluate(record(4L)));
		assertFalse(differsAndAbove.evaluate(record(5L)));
		assertFalse(differsAndAbove.evaluate(record(2L)));
	}

	private static ValueSource record(Object value) {
		return new ValueSource() {
			@Override
			public Object evaluate(DataColumn column) {
				return value;
			}

			@Override
			public String getIdentifier() {
				return "1";
			}
		};
	}
}
