/*
 * A mixin whose defaults mean "no processing": the processing mode is NONE, the values are null,
 * and hasProcessing is false unless getProcessing is overridden.
 */
package com.tormerel.functions.impl.visibility;

import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.M_Values;

public interface ProcessingSource {

	default M_Processing getProcessing() {
		return M_Processing.NONE;
	}

	default M_Values getValues() {
		return null;
	}

	default boolean hasProcessing() {
		return getProcessing() != M_Processing.NONE;
	}
}
