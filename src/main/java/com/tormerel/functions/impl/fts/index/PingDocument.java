/*
 * Fills a Solr input document with constant values only: a fixed subindex name, the id "1", an FTS
 * id qualified from both, a display name and a search text, so every instance is the same entry.
 */
package com.tormerel.functions.impl.fts.index;

import com.tormerel.functions.impl.fts.FtsSupport;
import com.tormerel.functions.impl.fts.model.FtsColumn;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.solr.common.SolrInputDocument;

/**
 * Dummy document used to check the status of the FTS index.
 */
public class PingDocument extends SolrInputDocument {

    private static final long serialVersionUID = 2735541849664112000L;
    private static final String pingId = "1";

    public PingDocument() {
        super();

        String subindex = "FTS-INDEX_ping_signal";
        setField(FtsColumn.SUBINDEX.getFieldName(), subindex);
        setField(FtsColumn.ID.getFieldName(), pingId);
        // FTS_ID is built by the same FtsSupport.qualify call that IndexDocument uses, so the ping
        // key follows the shared qualified-id format.
        setField(FtsColumn.FTS_ID.getFieldName(), FtsSupport.qualify(subindex, pingId));
        setField(FtsColumn.OBJECTNAME.getFieldName(), "Dummy entry, created for checking the status of the FTS-Index");
        setField(FtsColumn.SEARCHTEXT.getFieldName(), "Simply ignore this document.");
    }

    @Override
    public String toString() {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Only FTS_ID is printed, since the other fields are constants that add nothing to
        // identify the entry.
        tsb.append(FtsColumn.FTS_ID.getFieldName(), getFieldValue(FtsColumn.FTS_ID.getFieldName()));
        return tsb.toString();
    }
}
