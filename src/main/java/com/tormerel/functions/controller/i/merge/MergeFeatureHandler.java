/*
 * Handles single-feature merges. It reuses the parent's whole merge flow and only chooses which
 * response bean receives the outcome.
 */
package com.tormerel.functions.controller.i.merge;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.MERGE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Merge_Base;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.impl.editing.data.EditorLookup;

public class MergeFeatureHandler extends MergeHandler {

	@Inject
	MergeFeatureHandler(EditorLookup editorLookup, ExportListener layer) {
		super(editorLookup, layer);
	}

	/**
	 * Attaches the new bean to the result before returning it, so the success flag the parent sets
	 * later reaches the response.
	 */
	protected MERGE_FEATURE_Client createFeature(RES_Client result) {
		MERGE_FEATURE_Client data = new MERGE_FEATURE_Client();
		result.setMERGE_FEATURE(data);
		return data;
	}

	@Override
	protected Merge_Base createMergeBase(RES_Client result) {
		return createFeature(result);
	}

}
