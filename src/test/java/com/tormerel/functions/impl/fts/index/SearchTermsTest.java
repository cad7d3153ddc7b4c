package com.tormerel.functions.impl.fts.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.functions.impl.fts.admin.FtsSubindexField;

import java.util.ArrayList;
import java.util.List;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

/** The search terms of an indexed value: its synonym permutations, and the fields they come from. */
class SearchTermsTest {

	/** A later value with words of two synonym groups gets the permutation of both, as the first value does. */
	@Test
	void everyValueGetsThePermutationsOfAllItsSynonymGroups() {
		List<String> result = new ArrayList<>();
		TextNormalizer.expandSynonyms(List.of("old st", "new st"), List.of(new String[] { "old", "alt" }, new String[] { "new", "neu" },
				new String[] { "st", "street" }), new ArrayList<>(), result);
		assertTrue(result.contains("alt street") && result.contains("neu street"), result.toString());
	}

	/** A field is equal by its name, as a search field and as a result field with a sort order: one in a set. */
	@Test
	void fieldsOfOneNameAreOneInASet() {
		assertEquals(1, new HashSet<>(List.of(new FtsSubindexField("NAME", "99", null, true, false, null),
				new FtsSubindexField("NAME", "1", null, true, false, null))).size());
	}
}
