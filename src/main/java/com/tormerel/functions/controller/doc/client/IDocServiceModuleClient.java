package com.tormerel.functions.controller.doc.client;

import com.tormerel.functions.controller.doc.exception.DocServiceModuleClientException;
import com.tormerel.functions.controller.doc.json.resource.root.IRestResourceRoot;
import com.tormerel.functions.controller.doc.util.EOeiFeatureLayer;

/**
 * The DocServiceModuleClient is for communicating with the DOC Service Module.
 */
public interface IDocServiceModuleClient {
	/**
	 * Filters the features in a feature layer by specific criteria. Makes a call to the DOC REST server.
	 * 
	 * @param featureLayer The feature layer containing the features to filter. Must not be <code>null</code>.
	 * @param featureIds The list of features to filter. Must not be <code>null</code>.
	 * @param mainGroups The optional list of main groups to use for filtering. May be <code>null</code>.
	 * @return The filtered features as a result.
	 * @throws DocServiceModuleClientException When the features cannot be filtered, due to error.
	 */
	IRestResourceRoot filterFeatures(EOeiFeatureLayer featureLayer, long[] featureIds, String[] mainGroups) throws DocServiceModuleClientException;
}
