package com.tormerel.functions.impl.editing.topology.result;

/**
 * Result of a search process.
 */
public enum Outcome {

	/**
	 * Search successful, so the value to assign is found (if required at all).
	 */
	SUCCESS(true, false),

	/**
	 * Search did not find the requested topological relation, but if this is not required return a result.
	 */
	WARNING(false, false),

	/**
	 * Search did not find the requested topological relation.
	 */
	FAILURE(false, true);

	/**
	 * At most one of the two flags is set; WARNING has neither, so callers must check both to tell
	 * it apart from SUCCESS and FAILURE.
	 */
	private final boolean success;

	private final boolean failure;

	private Outcome(boolean success, boolean failure) {
		this.success = success;
		this.failure = failure;
	}

	/**
	 * If <code>true</code>, then no error is necessary.
	 */
	public boolean getSuccess() {
		return success;
	}

	/**
	 * If <code>true</code>, then search fails and we should return an error.
	 */
	public boolean getFailure() {
		return failure;
	}

	/**
	 * Same as {@link #getFailure()}.
	 */
	public boolean isFailed() {
		return failure;
	}

	/**
	 * True if the search succeeded, so its values can be assigned; same as {@link #getSuccess()}.
	 */
	public boolean isComplete() {
		return success;
	}
}
