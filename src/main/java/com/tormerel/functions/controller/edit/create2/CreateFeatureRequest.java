/*
 * Extends the create-feature message with an ordered list of requested result field names;
 * CreateFeatureBuilder adds them one at a time, duplicates included, and getResultFields returns
 * the list through ListCopier.copy.
 */
package com.tormerel.functions.controller.edit.create2;

import com.tormerel.comm.beans.wocomm_cs.EDIT_CREATE_FEATURE_Client;
import com.tormerel.core.util.ListCopier;

import java.util.ArrayList;
import java.util.List;

public class CreateFeatureRequest extends EDIT_CREATE_FEATURE_Client {

	private static final long serialVersionUID = -4267412790523816577L;
	
	private List<String> resultFields = new ArrayList<>();

	public void addResultField(String name) {
		resultFields.add(name);
	}

	public List<String> getResultFields() {
		return ListCopier.copy(resultFields);
	}
}
