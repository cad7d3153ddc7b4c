package com.tormerel.functions.controller.savestate;

import com.tormerel.core.util.UncheckedException;

/**
 * Signals failed save state.
 * 
 */
public class SaveStateException extends UncheckedException {

	/** for serialization */
	private static final long serialVersionUID = 6758642624213810795L;

	/**
	 * Creates new class-instance.
	 * 
	 * @param cause
	 *            cause
	 */
	public SaveStateException(
			final UncheckedException cause) {
		// The message is fixed, and the cause keeps the underlying failure.
		super("FAILED :: saved state", cause, null);
	}
}
