/*
 * Reads configuration XML files of one ConfigFileType into typed config file objects, with
 * implementations supplying the type and buildTree. listConfigFiles finds candidate files under
 * the type's folder in the configuration directory. parse resolves a file against the
 * unmarshaller's directory, unmarshals its root parameters, builds the tree and then removes
 * unlicensed parameters. A failure inside those steps is not thrown: the tree is rebuilt with null
 * roots and carries a ConfigParseException, so callers must check the returned object's error.
 */
package com.tormerel.core.config;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.File;

public interface ConfigFileParser<T extends AConfigFile>
{

	ConfigFileType getConfigType();

	default File[] listConfigFiles()
	{
		File baseDir = FileUtil.resolveRelativeFile(FileUtil.FileLocation.CONFIGURATION.getDirectory(), getConfigType().getFolder(), true);
		// Only names matching the regular expression are listed, for example project.xml or
		// PROJECT.XML.
		File[] files = FileUtil.listMatchingFiles(baseDir, ".+.(xml|XML)");
		return files;
	}

	T buildTree(File file, ConfigParameter[] roots);

	/**
	 * Parses the given file, creating a new instance of {@link AConfigFile} and
	 * return it. If the parsing process itself failed, the config file will be
	 * returned containing an error.
	 */
	default T parse(File file)
	{
		try (TimedAction ta = new TimedAction("Parsing the configuration " + file.getName(), Logs.CONFIG))
		{
			ConfigFileType configFileType = getConfigType();
			// The unmarshaller comes from the type's shared cache, and this lookup runs outside
			// the inner try, so a schema loading failure is thrown to the caller instead of being
			// stored on a tree.
			ConfigUnmarshaller xmlBinder = configFileType.getInstance();
			ta.addMessage("Get the JAXB binder.");
			File resolvedFile = resolveFile(xmlBinder, file);
			ta.addMessage("Get the file.");
			T tree = null;
			try
			{
				ta.addMessage("Unmarshalling the file...");
				ConfigParameter[] roots = xmlBinder.unmarshall(resolvedFile, ta);
				ta.addMessage("Unmarshalling the file, done!");
				ta.addMessage("Building the object tree...");
				tree = buildTree(resolvedFile, roots);
				ta.addMessage("Building the object tree, done!");
				ta.addMessage("Removing all not licensed parameters...");
				tree.removeUnlicensedParameters();
				ta.addMessage("Removing all not licensed parameters, done!");
			}
			catch (Exception e)
			{
				// buildTree must accept null roots, because this fallback tree exists only to
				// carry the parse error.
				tree = buildTree(resolvedFile, null);
				tree.setError(new ConfigParseException(resolvedFile, e, getErrorCode()));
				ta.addMessage("Parsing failed - " + e.toString());
			}
			return tree;
		}
	}

	default CLIENT_ERROR_CODE getErrorCode()
	{
		return CLIENT_ERROR_CODE.INVALID_PROJECT_CONFIG;
	}

	default File resolveFile(ConfigUnmarshaller xmlBinder, File file)
	{
		return FileUtil.resolveRelativeFile(xmlBinder.getDirectory(), file.getName(), true);
	}

}
