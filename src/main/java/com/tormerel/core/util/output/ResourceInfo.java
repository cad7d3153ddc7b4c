package com.tormerel.core.util.output;

import com.tormerel.core.util.date.Expiration;

import java.io.File;

/**
 * Information concerning an {@link OutputResource}.
 */
public interface ResourceInfo
{

	/** The folder in which the resource is stored. */
	OutputFolder getLocation();

	/**
	 * Returns the expiration information of this output resource.
	 *
	 * @return Its {@link Expiration}.
	 */
	Expiration getRetention();

	/**
	 * Returns the generated output file for the given output resource.
	 *
	 * @return the generated file.
	 */
	File getFile();

}
