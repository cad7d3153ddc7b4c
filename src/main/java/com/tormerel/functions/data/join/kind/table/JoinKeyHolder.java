/*
 * Lets an object hold and expose one JoinKey for the current join.
 */
package com.tormerel.functions.data.join.kind.table;

public interface JoinKeyHolder {

	void setJoinKey(JoinKey joinKey);

	JoinKey getJoinKey();

}
