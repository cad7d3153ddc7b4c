/*
 * Orders domain value map entries for display. sortByLabel copies the entries into a list, sorts
 * them with this comparator and rebuilds a LinkedHashMap so that iteration follows the sorted
 * order. Null entries, null DomainValues and null texts sort last; otherwise the texts are
 * compared through VersionComparable with the text comparator for the current locale.
 */
package com.tormerel.functions.impl.filtering.user.filter.domain;

import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.i18n.LocaleUtil;
import com.tormerel.core.util.i18n.VersionComparable;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DomainValueSorter implements Comparator {
	public static Map<String, DomainValue> sortByLabel(Map<String, DomainValue> unsortMap) {

		List<Map.Entry<String, DomainValue>> list = new LinkedList<>(unsortMap.entrySet());
		// Collections.sort is stable, so labels that compare equal keep their input order.
		Collections.sort(list, new DomainValueSorter());
	
		Map<String, DomainValue> result = new LinkedHashMap<>();
		
		for (Iterator<Map.Entry<String, DomainValue>> it = list.iterator(); it.hasNext();) {
			
			Map.Entry<String, DomainValue> entry = it.next();
					
			result.put(entry.getKey(), entry.getValue());
			
		}

		return result;

	}
	
	public final int compareEntries(final Map.Entry<String, DomainValue> o1, final Map.Entry<String, DomainValue> o2) {

		if (o1 == o2) {

			return 0;

		}

		if ((o1 == null) || (o2 == null)) {

			// Nulls go after non-nulls: compareEntries(null, x) returns 1 and compareEntries(x,
			// null) returns -1.
			return (o1 == null) ? 1 : -1;

		}

		final DomainValue value1 = o1.getValue();
		final DomainValue value2 = o2.getValue();

		if (value1 == value2) {

			return 0;

		}
		
		if ((value1 == null) || (value2 == null)) {

			return (value1 == null) ? 1 : -1;

		} 
		
		final String literal1 = value1.getValue();
		final String literal2 = value2.getValue();
		

		// The reference check also covers two null texts, which compare as equal.
		if (literal1 == literal2) {

			return 0;

		}

		if ((literal1 == null) || (literal2 == null)) {

			return (literal1 == null) ? 1 : -1;

		} 
		
		// The comparator is looked up on every comparison, so it follows the locale in effect at
		// that moment.
		final Comparator comparator = TextUtil.getComparator(LocaleUtil.getLocale());

		final VersionComparable comparable = new VersionComparable(literal1, comparator);

		return comparable.compareWith(new VersionComparable(literal2, comparator));
		
	}

	@Override
	public int compare(Object o1, Object o2) {
		
		return compareEntries((Map.Entry<String, DomainValue>) o1, (Map.Entry<String, DomainValue>) o2);
	}
	
}
