package com.tormerel.core.util.output;

import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;

import java.io.File;

/**
 * Class {@code StoredOutputResource} acts as a file-reference. It keeps the file name, location and retention of an
 * {@link OutputResource}.
 */
public class StoredOutputResource<R extends OutputResource> implements ResourceInfo
{

	/**
	 * Only the plain name is kept; the full path is rebuilt from the folder each time it is
	 * needed.
	 */
	private final String       name;

	private final OutputFolder location;

	private Expiration         retention;

	/**
	 * @param resource The {@link OutputResource} of which to extract the info from.
	 */
	StoredOutputResource(final R resource)
	{
		// only the information needed to find the file is kept, not the resource itself
		this.name = resource.getFile().getName();
		// The location must not be null, because getFile dereferences it.
		this.location = resource.getLocation();
		this.retention = resource.getRetention();
	}

	/**
	 * The plain filename of the {@link OutputResource} of which the info was extracted.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * @return The folder in which the real file is located.
	 */
	@Override
	public OutputFolder getLocation()
	{
		return this.location;
	}

	/**
	 * The expiration of this resource.
	 */
	@Override
	public Expiration getRetention()
	{
		return this.retention;
	}

	/**
	 * Returns the generated output file for the given output resource.
	 *
	 * @return the generated file.
	 */
	@Override
	public final File getFile()
	{
		// The file is resolved on each call from the folder directory and the stored name, so it
		// follows the folder's current directory.
		return FileUtil.resolveRelativeFile(getLocation().getDirectory(), getName(), false);
	}

}
