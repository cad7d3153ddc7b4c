package com.tormerel.functions.data.recordsets;

/**
 * Access to the record managers of the subsession by their use.
 */
public class ClientRecordManager {

	private ClientRecordManager() {
	}

	/**
	 * The records of buffer (relate browser) results; same as {@link RelateTree#bufferRecordSets()}.
	 */
	public static RelateTree bufferRecordSets() {
		return RelateTree.bufferRecordSets();
	}
}
