/*
 * Handles the multi-part merge variant. It shares the parent's merge flow and differs only in
 * attaching a multi-part merge response bean to the result.
 */
package com.tormerel.functions.controller.i.merge;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.MERGE_MP_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Merge_Base;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.impl.editing.data.EditorLookup;

public class MergeMpHandler extends MergeHandler {

	@Inject
	MergeMpHandler(EditorLookup editorLookup, ExportListener layer) {
		super(editorLookup, layer);
	}

	/**
	 * Attaches the new bean to the result before returning it, so the success flag set later by
	 * the parent reaches the client.
	 */
	protected MERGE_MP_FEATURE_Client createMpFeature(RES_Client result) {
		MERGE_MP_FEATURE_Client data = new MERGE_MP_FEATURE_Client();
		result.setMERGE_MP_FEATURE(data);
		return data;
	}

	@Override
	protected Merge_Base createMergeBase(RES_Client result) {
		return createMpFeature(result);
	}

}
