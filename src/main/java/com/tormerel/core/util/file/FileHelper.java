package com.tormerel.core.util.file;

import com.tormerel.core.util.date.ExpiryPeriod;
import java.io.File;

public class FileHelper {

	/* used: FileHelper.createDirectories( this.directory ); */

	public static void createDirectories(File file) {
		throw new UnsupportedOperationException("createDirectories");
	}

	/* used: FileHelper.deleteFileSafely(toDelete.getFile()); */

	public static void deleteFileSafely(File file) {
		throw new UnsupportedOperationException("deleteFileSafely");
	}

	/* used: FileHelper.deleteResource(new File(pSavePathFile.getAbsolutePath(), lRenamedName)); */

	public static void deleteResource(File file) {
		throw new UnsupportedOperationException("deleteResource");
	}

	/* used: return createTextFile(text, OutputFolder.OUTPUT, FileHelper.generateFileName(functionName, null, extension) */

	public Object generateFileName(String text, Object value, String text2) {
		throw new UnsupportedOperationException("generateFileName");
	}

	/* used: String lRenamedFile = FileHelper.generateUniqueName(lEntryDatatype); */

	public static String generateUniqueName(String text) {
		throw new UnsupportedOperationException("generateUniqueName");
	}

	/* used: FileHelper.removeOldFiles(OutputFolder.OUTPUT.getDirectory(), ".*", ".*\\.config", ExpiryPeriod.ONE_DAY); // small cleanup */

	public static void removeOldFiles(File file, String text, String text2, ExpiryPeriod expiryPeriod) {
		throw new UnsupportedOperationException("removeOldFiles");
	}
}
// gen2
