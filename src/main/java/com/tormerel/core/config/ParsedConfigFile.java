package com.tormerel.core.config;

import com.tormerel.core.util.UncheckedException;

import java.io.File;

/**
 * Configuration file with its parsed parameters.
 *
 */
public class ParsedConfigFile extends AConfigFile  {

	/**
	 * This only holds the file together with the parameters parsed from it.
	 */
	public ParsedConfigFile(File file, ConfigParameter[] parameters) {
		super(file, parameters);
	}

	/** Same as {@link #getError()}: the error found when the file was validated, null for none. */
	public UncheckedException getValidationError() {
		return getError();
	}
}
