/*
 * Keeps one document per FTS_ID, matched case-insensitively, and retains the copy with the highest
 * score; on equal scores the first one added stays. toList returns the survivors in HashMap order,
 * not in input order.
 */
package com.tormerel.functions.impl.fts.index;

import com.tormerel.functions.impl.fts.model.FtsColumn;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;

public class SolrDocumentDeduplicator {

	private Map<String, SolrDocument> documents = new HashMap<>();

	protected void putIfBetter(SolrDocument document) {
		final String key = keyOf(document);
		final SolrDocument existingDocument = this.documents.get(key);
		// Example: adding id "Ab1" with score 0.4 and then "ab1" with score 0.7 keeps the 0.7
		// document. Each document must carry a Float score, because this comparison unboxes both
		// values.
		if (existingDocument == null || scoreOf(existingDocument) < scoreOf(document)) {
			this.documents.put(key, document);
		}
	}

	protected boolean containsDocument(SolrDocument document) {
		return this.documents.containsKey(keyOf(document));
	}

	/**
	 * NaN marks an id that has not been added.
	 */
	protected float getScore(SolrDocument document) {
		if (this.containsDocument(document)) {
			return scoreOf(this.documents.get(keyOf(document)));
		}
		return Float.NaN;
	}

	public void addAll(Collection<? extends SolrDocument> documents) {
		documents.stream().forEach(this::putIfBetter);
	}

	public int size() {
		return this.documents.size();
	}

	public boolean isEmpty() {
		return this.documents.isEmpty();
	}

	public SolrDocumentList toList() {
		final SolrDocumentList sdl = new SolrDocumentList();
		sdl.addAll(this.documents.values());
		return sdl;
	}

	protected static String keyOf(SolrDocument document) {
		return String.valueOf(document.getFieldValue(FtsColumn.FTS_ID.getName()))
				.toLowerCase(Locale.ENGLISH);
	}

	protected static Float scoreOf(SolrDocument document) {
		return (Float) document.getFieldValue(FtsColumn.SCORE.getName());
	}

}
