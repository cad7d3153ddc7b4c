package com.tormerel.functions.impl.nettrace.results;

/**
 * Enum class for the nettrace tools
 *
 */
public enum NettraceTool {
	/**
	 * Each constant has a name in NettraceToolNames and is mapped from a button in
	 * NettraceToolMapper.
	 */
	FLAG,
	BARRIER
}
