package com.tormerel.functions.impl.fts.index;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The search terms of an indexed value: its synonym permutations. */
class SearchTermsTest {

	/** A later value with words of two synonym groups gets the permutation of both, as the first value does. */
	@Test
	void everyValueGetsThePermutationsOfAllItsSynonymGroups() {
		List<String> result = new ArrayList<>();
		TextNormalizer.expandSynonyms(List.of("old st", "new st"), List.of(new String[] { "old", "alt" }, new String[] { "new", "neu" },
				new String[] { "st", "street" }), new ArrayList<>(), result);
		assertTrue(result.contains("alt street") && result.contains("neu street"), result.toString());
	}
}
