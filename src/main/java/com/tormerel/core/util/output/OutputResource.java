package com.tormerel.core.util.output;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * <p>
 * Base class for generated output resources.</p>
 * <p>
 * An OutputResource is always associated to an {@link OutputFolder} and references the file that holds the generated
 * output. Subclasses generate the file in {@link #generate()}.</p>
 */
public abstract class OutputResource implements ResourceInfo
{

	// @formatter:off
    protected static final String RESULT_NULL_VALUE                               = "RESULT.NULLVALUE";
	// @formatter:on

	/**
	 * The {@link OutputFolder} within which the resource's file is stored.
	 */
	private final OutputFolder location;

	/**
	 * The {@link Expiration} information of this output resource.
	 */
	private Expiration retention;

	/**
	 * Reference to the output file. The reference does not imply that the file must already exist.
	 */
	private final File file;

	/**
	 * Creates an output resource whose file is resolved from {@code name} within the directory of {@code location}. If
	 * {@code location} is {@code null}, the name is resolved without a base directory.
	 *
	 * @param location  the folder in which the file is stored, or {@code null}.
	 * @param name      The file name.
	 * @param retention The {@link Expiration} information of this output resource.
	 */
	public OutputResource(final OutputFolder location, final String name, final Expiration retention)
	{
		this.location = location;
		this.retention = retention;
		// The name is resolved once here, so the file reference stays fixed even if the folder's
		// directory would later resolve differently.
		this.file = OutputResource.resolve(location, name);
	}

	/**
	 * Alternative creator based on a file.
	 *
	 * @param file      The generated file.
	 * @param location  The {@link OutputFolder} in which the generated file is stored.
	 * @param retention The {@link Expiration} information of this output resource.
	 */
	public OutputResource(final OutputFolder location, final File file, final Expiration retention)
	{
		this.location = location;
		this.retention = retention;
		this.file = file;
	}

	/**
	 * Generates the subclass-specific file for the instance state.
	 */
	public abstract void generate();

	/**
	 * Returns the generated file for the given output resource.
	 *
	 * @return the generated file.
	 */
	@Override
	public File getFile()
	{
		return this.file;
	}

	/**
	 * The {@link OutputFolder} in which the generated file {@link #getFile()} is stored.
	 */
	@Override
	public OutputFolder getLocation()
	{
		return this.location;
	}

	/**
	 * Returns the {@link Expiration} information of this output resource.
	 *
	 * @return Its {@link Expiration}.
	 */
	@Override
	public Expiration getRetention()
	{
		return this.retention;
	}

	/**
	 * <p>
	 * Deletes the file of this output resource.</p>
	 * <p>
	 * Throws if the file is a folder, does not exist or is write protected.</p>
	 *
	 * @return <code>true</code> if the file has been deleted, otherwise <code>false</code>.
	 */
	public final boolean delete()
	{
		// The checks run in this order so a folder, a missing file and a write protected file each
		// give their own message before any delete is tried.
		if (this.file.isDirectory())
		{
			throw ThrowableUtil.wrap("Delete OutputResource: File to delete is a folder (" + this.file + ")", null);
		}
		if (!this.file.exists())
		{
			throw ThrowableUtil.wrap("Delete OutputResource: no such file or directory (" + this.file + ")", null);
		}
		if (!this.file.canWrite())
		{
			throw ThrowableUtil.wrap("Delete OutputResource: File is write protected (" + this.file + ")", null);
		}
		try
		{
			// Because existence was checked above, false here only means the file vanished between
			// the check and the delete.
			return Files.deleteIfExists(this.file.toPath());
		}
		catch (IOException e)
		{
			// An I/O failure is reported but not thrown, so callers see only false.
			ErrorUtil.handleThrowable(e);
			return false;
		}
	}

	/**
	 * Returns the absolute path of the file of this output resource.
	 */
	public String getPath()
	{
		return this.file.getAbsolutePath();
	}

	/**
	 * Resolves a relative file by its {@code fileName} parameter to an absolute reference.
	 *
	 * @param location Its base directory or <code>null</code> for a file that defines an absolute path in its file name.
	 * @param name     Either an absolute or a relative file name.
	 * @return An absolute file reference to the requested resource.
	 */
	public static File resolve(final OutputFolder location, final String name)
	{
		// With no folder the name must carry its own full path, since there is no base directory
		// to resolve it against.
		if (location == null)
		{
			return FileUtil.resolveRelativeFile(null, name, false);
		}
		else
		{
			return FileUtil.resolveRelativeFile(location.getDirectory(), name, false);
		}
	}

}
