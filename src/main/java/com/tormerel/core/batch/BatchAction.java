/*
 * Contract for a batch request: its action type and its computed result.
 */
package com.tormerel.core.batch;

import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.result.BatchResult;

public interface BatchAction {

	BatchResult getResult();

	BatchActionType getAction();

}
