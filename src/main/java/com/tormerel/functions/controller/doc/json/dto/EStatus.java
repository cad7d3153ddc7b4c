package com.tormerel.functions.controller.doc.json.dto;

/**
 * The status of the RESTful Web Service Request. FAILED are all Requests, which could not run to their end. 
 */
public enum EStatus {

	/**
	 * Written by constant name, so renaming one changes the JSON.
	 */
	OK,
	FAILED;

}
