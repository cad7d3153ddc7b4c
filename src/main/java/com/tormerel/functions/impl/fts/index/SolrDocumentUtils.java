package com.tormerel.functions.impl.fts.index;

import com.tormerel.functions.impl.fts.model.FtsColumn;

import java.util.Collections;
import java.util.Iterator;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

public class SolrDocumentUtils {

	private SolrDocumentUtils() {
		// utility class
	}

	/**
	 * Adds all documents given by the source to the target list. If the source list
	 * contains documents which are already contained in the target list, also the
	 * scores are merged. That means always the maximum score is taken. The
	 * documents are compared by field FTS_ID.
	 */
	@Deprecated
	public static void mergeDocuments(SolrDocumentList target, SolrDocumentList source) {
		// Takes quadratic time. The score fields are cast to Float and unboxed, so a missing score
		// throws NullPointerException.
		for (final Iterator iterator = source.iterator(); iterator.hasNext();) {
			final SolrDocument sourceDocument = (SolrDocument) iterator.next();
			final String fts_id = String.valueOf(sourceDocument.getFieldValue(FtsColumn.FTS_ID.getName()));
			boolean found = false;

			// check if we find fts_id in the target
			for (final Iterator iter = target.iterator(); iter.hasNext();) {
				final SolrDocument targetDocument = (SolrDocument) iter.next();
				// IDs are matched ignoring case, just as SolrDocumentDeduplicator lowercases its
				// keys.
				if (fts_id.equalsIgnoreCase(
						String.valueOf(targetDocument.getFieldValue(FtsColumn.FTS_ID.getName())))) {
					found = true;

					// check if we have a higher Score
					final Float sourceScore = (Float) sourceDocument.getFieldValue(FtsColumn.SCORE.getName());
					final Float targetScore = (Float) targetDocument.getFieldValue(FtsColumn.SCORE.getName());

					if (sourceScore > targetScore) {
						// The higher-scoring document moves to the end of the list instead of
						// keeping its position.
						target.remove(targetDocument);
						target.add(sourceDocument);
					}
					break;
				}
			}

			if (!found) {
				target.add(sourceDocument);
			}
		}
	}

	/**
	 * Sort the given documents.
	 */
	public static void sortDocuments(SolrDocumentList documents, boolean ignoreSubindex) {
		// The sort is stable, so documents that compare equal keep their input order.
		Collections.sort(documents, new SolrDocumentComparator(ignoreSubindex));
	}

}
