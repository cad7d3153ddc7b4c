/*
 * Orders Solr result documents by subindex ascending (unless told to ignore it), then by score
 * descending, then by object name ascending, reading each field as text. Null documents sort after
 * non-null ones. The raw Comparator forwards to compareDocuments by casting, so it suits lists
 * that hold only SolrDocument.
 */
package com.tormerel.functions.impl.fts.index;

import com.tormerel.comm.util.Objects;
import com.tormerel.functions.impl.fts.model.FtsColumn;

import java.util.Comparator;

import org.apache.solr.common.SolrDocument;

/**
 * Comparator used to compare solr documents by their subindex, score and
 * objectName fields.
 *
 */
public class SolrDocumentComparator implements Comparator {

	private boolean ignoreSubindex;

	public SolrDocumentComparator(boolean ignoreSubindex) {
		this.ignoreSubindex = ignoreSubindex;
	}

	public int compareDocuments(SolrDocument d1, SolrDocument d2) {
		if (d1 == d2) {
			return 0;
		} else if (d1 == null) {
			return 1;
		} else if (d2 == null) {
			return -1;
		}

		if (!ignoreSubindex) {
			final int result = compareField(d1, d2, FtsColumn.SUBINDEX, false);
			if (result != 0) {
				return result;
			}
		}

		int result = compareField(d1, d2, FtsColumn.SCORE, true);
		if (result != 0) {
			return result;
		}

		result = compareField(d1, d2, FtsColumn.OBJECTNAME, false);
		return result;
	}

	private static int compareField(SolrDocument d1, SolrDocument d2, FtsColumn column,
			boolean invertOrderIfShouldBeAscending) {
		// String.valueOf turns a missing field into the text "null" before the void check.
		// Subindex and object name compare lexicographically, so "10" sorts before "9", while
		// score is parsed as a float. Inverting the result also flips the void-last rule, so a
		// void score sorts first.
		String a = String.valueOf(d1.getFieldValue(column.getName()));
		a = Objects.isVoid(a) ? null : a;

		String b = String.valueOf(d2.getFieldValue(column.getName()));
		b = Objects.isVoid(b) ? null : b;

		int result = 0;
		if (a == null && b == null) {
			result = 0;
		} else if (a == null) {
			result = 1;
		} else if (b == null) {
			result = -1;
		} else {
			if (column == FtsColumn.SCORE) {
				final float floatA = Float.valueOf(a);
				final float floatB = Float.valueOf(b);

				result = Float.compare(floatA, floatB);

			} else {
				result = a.compareTo(b);
			}
		}

		if (invertOrderIfShouldBeAscending) {
			result = -result;
		}

		return result;
	}

	@Override
	public int compare(Object a, Object b) {
		return compareDocuments((SolrDocument) a, (SolrDocument) b);
	}

}
