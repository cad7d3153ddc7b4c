package com.tormerel.core.connectivity.externalcall.edit;

import com.tormerel.comm.beans.wocomm_cs.ExtEdit;
import com.tormerel.comm.beans.wocomm_cs.ExtEditForRest;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import org.apache.log4j.Level;

/**
 * Finds EXT_EDIT actions from external calls parameters fields.
 * Invalid edit parameters are logged as warning and result in null.
 *
 */
public final class EditCallResolver {

	private EditCallResolver() {
		// Objects of this class are not instantiated.
	}

	/**
	 * Creates an {@link ExtEdit} from the editing parameters contained in the external call parameter list.
	 *
	 * @param callParams the information from the edit call (only one edit action can be provided!)
	 * @return {@link ExtEdit} object or null if no editaction value was present or the parameters are invalid
	 */
	public static ExtEdit toExtEdit(CallParameters callParams) {
		// Any UncheckedException from building is only logged at WARN and turns into a null
		// result; other exceptions still propagate.
		try {
			return ExtEditBuilder.buildFromCall(callParams);
		} catch (UncheckedException e) {
			if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
				Logs.FUNCTIONS_EDITING.warn(e);
			}
		}
		return null;
	}

	/**
	 * Creates an {@link ExtEditForRest} from the editing parameters contained in the external call parameter list.
	 *
	 * @param callParams the information from the edit call
	 * @return ExtEditForRest object or null
	 */
	public static ExtEditForRest toExtEditForRest(CallParameters callParams) {
		// Same contract as toExtEdit, but for calls that may carry several postfixed edit actions.
		try {
			return ExtEditForRestBuilder.buildRest(EditCallFactory.fromCall(callParams));
		} catch (UncheckedException e) {
			if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
				Logs.FUNCTIONS_EDITING.warn(e);
			}
		}
		return null;
	}
}
