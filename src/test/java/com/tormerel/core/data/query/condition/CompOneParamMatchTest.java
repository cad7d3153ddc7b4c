package com.tormerel.core.data.query.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.custom.connectivity.SynCustomComSelection;
import com.tormerel.custom.connectivity.client.Dbconnect;
import com.tormerel.custom.connectivity.client.REQ_SELECTION_Client;
import com.tormerel.custom.connectivity.client.RES_DATA_Client;
import com.tormerel.custom.connectivity.client.SYN_CONDITION_Client;
import com.tormerel.custom.connectivity.client.SYN_EQUALS_Client;
import com.tormerel.custom.connectivity.client.SYN_GREATER_EQ_Client;
import com.tormerel.custom.connectivity.client.Selection_Tabular;
import com.tormerel.custom.connectivity.client.Subfield;
import com.tormerel.custom.connectivity.client.Subfields;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.impl.jdbc.TestDatabases;

import java.util.GregorianCalendar;
import java.util.List;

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

	@Test
	void aTabularSelectionOfTwoFiltersWithoutAnOperatorJoinsThemWithAnd() {
		// the custom connectivity's tabular selection on the test database's towns (1 Aldbury, 2 Brantwood)
		Selection_Tabular selection = new Selection_Tabular();
		Dbconnect db = new Dbconnect();
		db.setDb_Url(TestDatabases.MARIADB.url());
		db.setUsername(TestDatabases.USER);
		db.setPwd(TestDatabases.PASSWORD);
		db.setTablename("towns");
		selection.setDBCONNECT(db);
		Subfield name = new Subfield();
		name.setName("name");
		selection.setSUBFIELDS(new Subfields());
		selection.getSUBFIELDS().getSUBFIELDS().add(name);
		SYN_EQUALS_Client equals = new SYN_EQUALS_Client();
		equals.setRef_Attr("name");
		equals.getPS().add("Brantwood");
		SYN_GREATER_EQ_Client atLeast = new SYN_GREATER_EQ_Client();
		atLeast.setRef_Attr("id");
		atLeast.getPS().addAll(List.of("1", "NUMBER_FIXED"));
		selection.setSYN_CONDITION(new SYN_CONDITION_Client());
		selection.getSYN_CONDITION().getFilters().addAll(List.of(equals, atLeast));
		REQ_SELECTION_Client request = new REQ_SELECTION_Client();
		request.setSELECTION(selection);
		try (TestProjectSession session = TestProjectSession.open()) {
			RES_DATA_Client data = new SynCustomComSelection().getResponse(request);
			// both towns have an id of at least 1: only Brantwood matches both filters
			assertEquals(1, data.getROWS().getROWS().size());
			assertTrue(data.getROWS().getROWS().get(0).getVALUES().contains("Brantwood"));
		}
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
