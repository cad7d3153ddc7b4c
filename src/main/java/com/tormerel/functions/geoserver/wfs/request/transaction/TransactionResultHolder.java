/*
 * Contract for running a WFS transaction and exposing its results per operation: callers such as
 * WfsEditingService call performTransaction and then read the create, update and delete lists.
 */
package com.tormerel.functions.geoserver.wfs.request.transaction;

import com.tormerel.comm.beans.feat.Type_Edit_Result;

import java.util.List;

public interface TransactionResultHolder {
	void performTransaction();
	List<Type_Edit_Result> getCreateResults();
	void addCreateResults(List<Type_Edit_Result> createResults);
	List<Type_Edit_Result> getUpdateResults();	
	void addUpdateResult(Type_Edit_Result updateResult);
	List<Type_Edit_Result> getDeleteResults();
	void addDeleteResult(Type_Edit_Result deleteResult);
}
