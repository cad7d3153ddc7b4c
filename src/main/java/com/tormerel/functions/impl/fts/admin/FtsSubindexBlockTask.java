/*
 * Fetches one block of features of a subindex layer, turns each row into a Solr document, sends
 * the batch to the Solr core and returns the identifiers that were indexed. indexBlock builds a
 * filter on the layer's primary column, fetches rows through the statistics service, builds
 * IndexDocuments and posts them with a fresh Solr client; process() just delegates to it. The
 * shared IndexProgress is polled before and after building documents, so a cancelled subindex
 * stops without sending. Progress messages collect in one TimedAction, which is reported in a
 * finally block when indexBlock leaves.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.ValueReader;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.execution.FtsSubindexBlockJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.impl.SelectedColumns;
import com.tormerel.functions.impl.fts.FtsStatisticsService;
import com.tormerel.functions.impl.fts.FtsSupport;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.IndexDocument;
import com.tormerel.functions.impl.fts.index.SolrUrlType;
import com.tormerel.functions.impl.fts.solr.IndexOperations;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import com.tormerel.core.util.i18n.ELanguage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.common.SolrInputField;

/**
 * A ResultTask for indexing one block of the features of a subindex into Solr.
 */
public class FtsSubindexBlockTask extends ResultTask
{
	/**
	 * Taken from the same job kind that getExecutionType returns, so the task name and the
	 * execution type match.
	 */
	public static final String BLOCK_TASK_NAME = FtsSubindexBlockJob.FTS_SUBINDEX_BLOCK_TASK.name();
	
	/**
	 * Only limits how many rows logDocumentTable writes at trace level; it does not size the
	 * fetched block.
	 */
	private static final int BLOCK_SIZE = 50;
	
    private final FtsSubindexResource subindex;
    /**
     * Shared progress object, polled for cancellation between steps and passed to the error
     * handler.
     */
    private final IndexProgress cancellation;
    private final FtsStatisticsService featureSource;
    private final boolean fullReindex;
    private final int blockNr;
	/**
	 * Exclusive lower and inclusive upper bound of this block's key range, used only when the task
	 * is neither an edit delta nor a full reindex.
	 */
	private long fromTimestamp;
	private long toTimestamp;
	
	/**
	 * Filled only after Solr accepted a batch, so it never holds identifiers from a batch that
	 * failed to send.
	 */
	private List<String> indexedIds;
	
	private TimedAction logger;
	
	public FtsSubindexBlockTask(FtsSubindexResource subindex, IndexProgress cancellation,
			FtsStatisticsService featureSource, boolean fullReindex, int blockNr, long fromTimestamp,
			long toTimestamp)
	{
		super("Indexing Block nr " + blockNr + " of FTS Subindex " + subindex.getName());
		this.subindex = subindex;
		this.cancellation = cancellation;
		this.featureSource = featureSource;
		this.fullReindex = fullReindex;
		this.blockNr = blockNr;
		this.fromTimestamp = fromTimestamp;
		this.toTimestamp = toTimestamp;
		
		this.indexedIds = new ArrayList<>();
		
		logger = new TimedAction("FTS Subindex Block Task: " + subindex.getName() + ", block nr " + blockNr,
				Logs.FTS_INDEX);
	}
	
	/**
	 * 
	 * @return List of IDs which were added
	 */
	public List<String> indexBlock()
	{
		try
		{
    		final QueryContainer subindexLayer = subindex.getUserLayerQuery();

    		// Restrict the query to the edited feature, to all features or to the key range of this block
    		final Condition whereClause;
    		// An edited-feature delta matches the primary column against subindex.getPriority(),
    		// and a full reindex uses a null-check condition. Otherwise the range is half-open:
    		// from 100 and to 150 selects keys above 100 up to and including 150, with the bounds
    		// passed as strings.
    		if (subindex.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT)
    			whereClause = new CompOneParam(subindexLayer.getPrimaryColumn(),
    					ComparisonOperator.EQUAL_TO, false, subindex.getPriority());
    		else if (fullReindex)
    			whereClause = CompNull.forColumn(subindex.getUserLayerQuery().getPrimaryColumn());
    		else
    			whereClause = BooleanExpression.and(
        				new CompOneParam(subindexLayer.getPrimaryColumn(), ComparisonOperator.GREATER_THAN, false, String.valueOf(fromTimestamp)), 
        				new CompOneParam(subindexLayer.getPrimaryColumn(), ComparisonOperator.LESS_THAN_OR_EQUAL_TO, false, String.valueOf(toTimestamp)));
    	
    		SelectedColumns selectedColumns = new SelectedColumns(subindexLayer, whereClause, subindex.collectColumns());

    		RowIterator contours;
    		{
    			logger.addMessage("Block nr " + blockNr + ", step a: Fetching a block of features");
    			try {
    				contours = featureSource.getIndex(selectedColumns, fullReindex);
    			} catch (AgsRestException e)
    			{
    				// on a full reindex answered with 400 (BAD_REQUEST), retry with a constant condition
    				boolean error400 = (e.getCode() == CLIENT_ERROR_CODE.ERROR_IN_RESPONSE && e.getMessage() != null && e.getMessage().contains("400 (BAD_REQUEST)"));
    				// The retry is taken only when all three hold: a 400 BAD_REQUEST response, a
    				// full reindex, and the null-check condition. Any other failure propagates
    				// past the retry loop below, passing only through the finally that reports the
    				// log.
    				if (!error400 || !fullReindex || !(whereClause instanceof CompNull))
    					throw e;
    				
    				// selectedColumns is replaced as well, so the IndexDocuments built later see
    				// the condition that was actually used.
    				selectedColumns = new SelectedColumns(subindexLayer, CompConstant.alwaysTrue(), subindex.collectColumns());
    				contours = featureSource.getIndex(selectedColumns, fullReindex);
    			}
    		}

    		// Settings are read once, outside the loop, so every retry pass reuses the same
    		// replacement tables.
    		FtsSettings ftsSettings =
    				InjectorHolder.getInjector().getInstance(FtsSettings.class);
    		final List<String[]> normSingularFragmentReplacements = ftsSettings.getNormSingularFragmentReplacements();
    		final List<ELanguage> normPluralFragmentReplacements = ftsSettings.getNormPluralFragmentReplacements();
    		final Map<ELanguage, Map<String, String>> searchDefsReplacements = ftsSettings.getSearchDefsReplacements();
    		
    		boolean sendDocuments = false;
    		// Each pass rebuilds and resends the whole batch. The loop repeats only when a pass
    		// threw, handleIndexingError returned normally, and cancellation is still unset.
    		while (!sendDocuments && !cancellation.isCancelled())
    		{
        		// A new client is opened on each pass and closed by try-with-resources, even when
        		// the pass fails.
        		try (final HttpSolrClient client = FtsSupport.createSolrClient(SolrUrlType.CORE_URL))
        		{
        		logger.addMessage("Block nr " + blockNr + ", step b: Preprocessing the fetched features");
        		final List<SolrInputDocument> documents = new ArrayList<SolrInputDocument>();
            	if (cancellation.isCancelled())
            	{
            		logger.addMessage("User manually requested the deletion of this subindex. Aborting indexing...");
            		break;
            	}
            	
            	final Set<String> addedIds = new LinkedHashSet<>();
            	
            	// The emptiness check must come first because the do-while reads current() before
            	// the first moveNext(). reset() rewinds the rows so a retried pass starts again at
            	// the first one.
            	if (!contours.isEmpty())
    			{
    				contours.reset();
    				String autoSuggestMappingName = ftsSettings.getAutoSuggestMappingName();

    	            do {
    	                ValueReader rdr;
    					try {
    						rdr = (ValueReader) contours.current();
    					} catch (Exception e) {
                            ErrorUtil.handleThrowable(e);
                            throw UncheckedException.ni("Feature of Type 'IFormattedRow' was expected. " + e.getMessage());
    					} 
    					
    					// A repeated identifier aborts the whole block; the exception goes to the
    					// Throwable handler below like any other failure in the pass.
    					if (!addedIds.add(rdr.getIdentifier()))
    					{
    						throw ThrowableUtil.wrapWithCode("Subindex cannot be created because OBJECTID '"+ rdr.getIdentifier() + "' exists multiple times on the layer. This might be caused by an invalid join definition.", null, CLIENT_ERROR_CODE.FTS_INDEXING_FAILED_INVALID_JOIN);
    					}
    					
    	    	        documents.add(
    	        	        new IndexDocument(subindex, rdr, selectedColumns,
    	        	        		normSingularFragmentReplacements, normPluralFragmentReplacements, searchDefsReplacements, autoSuggestMappingName)
    	        	            );
    	            } while (contours.moveNext());
    			}

            	
        		
        		// Send documents to index:
        		if (!documents.isEmpty()) {
        			try {
            			if (cancellation.isCancelled()) {
            				logger.addMessage("User manually requested the deletion of this subindex. Aborting indexing...");
            			} else {
            				logger.addMessage("Block nr " + blockNr + ", step c: Sending documents to Solr");
            				IndexOperations.addDocuments(documents, client);
            				
            				// addedIds is a LinkedHashSet, so indexedIds keeps the identifiers in
            				// fetch order.
            				indexedIds.addAll(addedIds);
            				
            				cancellation.addFailures(documents.size());
            				
            				logger.addMessage("Block nr " + blockNr + ", Finished adding a set of " + documents.size() + " documents");
    
            				// to see which documents are sent to SOLR
            				if (Logs.FTS_INDEX.isTraceEnabled()) {
            					logDocumentTable(logger, documents, BLOCK_SIZE);
            				}
            				
            			}
        			} catch (Exception e) {
        				// Any failure while sending, including from trace logging, is wrapped with
        				// a hint to check the FTS index and then handled by the outer catch.
        				throw ThrowableUtil.wrap("Adding more a block of documents to FTS-Index failed. " +
                                "Please confirm that FTS-Index is running properly.", e);
        			}
        		} else {
        			logger.addMessage("Block nr " + blockNr + ", step c: There are no documents to send to Solr");
        		}
        		
        		// Also reached when cancellation was noticed after documents were built, so the
        		// loop ends without sending anything.
        		sendDocuments = true;
        		
        		}
        		catch (Throwable e)
        		{
        			// The level is raised so this block's collected messages are reported at info
        			// level before the error is passed on.
        			logger.addMessage("Indexing Block nr " + blockNr + " of FTS Subindex " + subindex.getName() + " failed with an Error");
        			logger.setInfoLevel();
        			FtsSubindexChangeThread.handleIndexingError(subindex, cancellation, e);
        		}
        	}
		}
		finally
		{
			logger.report();
		}
		
		// Returned also after cancellation or a handled failure, and then holds only identifiers
		// from a successful send.
		return indexedIds;
	}

	/**
	 * List the contents of the document-batch in the log file.
	 * The list is limited to maxRows rows
	 * 
	 * @param maxRows max number of rows to be logged
	 */
	private static void logDocumentTable(final TimedAction logger, final List<SolrInputDocument> documents,
			final int maxRows)
	{
		logger.addMessage("details of (the first " + maxRows + ") indexed objects:"); 
		logger.toggleIndentMarker();
		
		if (!documents.isEmpty()) {
			
			// represent the fields of the document as a list, then transform to upper case letters.
			final SolrInputDocument firstDocument = documents.get(0);
			// The header uses the first document's field names; later rows line up with it only if
			// every document has the same fields in the same order.
			List<String> fields = new ArrayList<String>(firstDocument.getFieldNames());
			ListIterator<String> itr = fields.listIterator();
			while (itr.hasNext()) {
				// Locale.ENGLISH keeps the upper-casing the same whatever the default locale is.
				itr.set(itr.next().toUpperCase(Locale.ENGLISH));
			}
			logger.addMaskedMessage(fields.toArray(new String[fields.size()]));
		}
		
		int i = 0;
		for (SolrInputDocument doc : documents) {
			// With 120 documents and maxRows 50, rows for documents 0 to 49 are logged and the
			// loop stops when i reaches 50.
			if (i >= maxRows)
				break;
			
			final List<String> valuesAsStrings = new ArrayList<>();
			for (Map.Entry<String, SolrInputField> f : doc.entrySet()) {
				// Each row lists the document's field values in its own entry order, converted
				// with String.valueOf so null values print as text.
				valuesAsStrings.add(String.valueOf(f.getValue().getValue()));
			}
			logger.addMessage(valuesAsStrings.toArray(new String[valuesAsStrings.size()]));
			++i;
		}
		
		logger.toggleIndentMarker();
		logger.addMessage("--- end of table");
	}
	
    @Override
    public JobKind getExecutionType() {
        return FtsSubindexBlockJob.FTS_SUBINDEX_BLOCK_TASK;
    }

	public int getBlockNr()
	{
		return this.blockNr;
	}
    
    @Override
    public String toString() {
        return "FtsSubindexBlockTask blockNr=" + blockNr + ", subindexName=" + subindex.getName();
    }

	// Task implementation:
	@Override
	public Object process() throws Exception
	{
		// Runs the same indexing as a direct call, and the list of indexed identifiers becomes the
		// task result.
		return indexBlock();
	}
}
