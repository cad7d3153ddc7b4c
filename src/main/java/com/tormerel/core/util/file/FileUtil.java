/*
 * Static helpers for reading, locating and parsing files in a servlet-hosted application. Failures
 * are rethrown through ThrowableUtil, some with a LOG_ERROR_CODE, so callers see unchecked
 * exceptions. Paths are resolved against FileLocation directories, which come from the servlet
 * root path and context parameters on first use and are then cached per constant, so
 * ServletContextHelper must know the root before any location is asked for. parseXmlFile and
 * loadProperties open a stream with openInputStream, consume it and close it quietly in finally.
 */
package com.tormerel.core.util.file;

import java.io.File;

import com.tormerel.core.controller.ServletContextHelper;
import com.tormerel.core.controller.ServletContextHelper.ContextParameter;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.jvm.JvmUtil;
import com.tormerel.core.util.jvm.SystemProperty;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.core.util.xml.XmlListener;
import com.tormerel.core.util.xml.sax.SaxUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * {@link FileUtil} is a Util Class containing methods to ease File handling
 */
public final class FileUtil {

  public static final String NEW_LINE = JvmUtil.getProperty(SystemProperty.OS_NEW_LINE);
  public static final String TAB = "\t";
  public static final String INDENT = "   ";
  public static final String FILE_SEP = JvmUtil.getProperty(SystemProperty.OS_FILE_SEP);

  public static final char EXTENSION_SEPARATOR = '.';

  /**
   * lastPathSegment tries these in this order: forward slash first, then backslash.
   */
  private static final Pattern[] SEPARATOR_PATTERNS = new Pattern[]{
    Pattern.compile("/"),
    Pattern.compile("\\\\")
  };

  //Prevent instantiation
  private FileUtil() {
  }

  /**
   * Keeps the extension's case and returns an empty string for null or dot-free names; example:
   * archive.tar.GZ gives GZ.
   */
  public static String getFileExtension(String fileName) {
    String extension = "";
    if (fileName != null) {
      String[] components = fileName.split("\\.");
      if (components.length > 1) {
        extension = components[components.length - 1];
      }
    }
    return extension;
  }

  /**
   * The caller owns the returned stream and must close it; a missing file is rethrown with
   * FILE_NOT_FOUND, any other failure with CAN_NOT_READ_FILE.
   */
  public static InputStream openInputStream(File file) {
    try {
      return new BufferedInputStream(new FileInputStream(file));
    } catch (FileNotFoundException e) {
      throw ThrowableUtil.wrapWithCode(null, e, LOG_ERROR_CODE.FILE_NOT_FOUND);
    } catch (Exception e1) {
      throw ThrowableUtil.wrapWithCode("Can not read the file " + file, e1, LOG_ERROR_CODE.CAN_NOT_READ_FILE);
    }
  }

  public static byte[] readAllBytes(File file) {
    try (FileInputStream fis = new FileInputStream(file)) { // no closeQuietly required
      byte[] bytes = new byte[(int) file.length()];
      fis.read(bytes);
      return bytes;
    } catch (FileNotFoundException e) {
      throw ThrowableUtil.wrapWithCode(null, e, LOG_ERROR_CODE.FILE_NOT_FOUND);
    } catch (Exception e1) {
      throw ThrowableUtil.wrapWithCode("Can not read the file " + file, e1, LOG_ERROR_CODE.CAN_NOT_READ_FILE);
    }
  }

  /**
   * Returns only readable regular files whose whole name matches the regex, e.g. .*\.xml accepts
   * a.xml but not a.xml.bak.
   */
  public static File[] listMatchingFiles(File dir, final String regex) {
    final Pattern pattern = Pattern.compile(regex);
    File[] r = dir.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        return pathname.isFile() && pathname.canRead() && pattern.matcher(pathname.getName()).matches();
      }
    });
    // listFiles gives null when dir is not a directory or cannot be read, so callers get an empty
    // array instead.
    if (r == null) {
      r = new File[0];
    }
    return r;
  }

  public static File resolveRelativeFile(File parent, String relativePath, boolean assertExists) {
    Exception causedBy = null;
    try {
      File result = new File(parent, relativePath);
      // With assertExists set, a missing file falls through to the throw below with no cause; an
      // exception from the File constructor becomes the cause instead.
      if (assertExists && !result.exists()) {
        // logged on next line!
      } else {
        return result;
      }
    } catch (Exception e) {
      causedBy = e;
    }
    throw ThrowableUtil.wrapWithCode("Can not resolve the relative file path (" + relativePath + ")", causedBy, LOG_ERROR_CODE.FILE_NOT_FOUND);
  }

  /**
   * Tries the path as given first; otherwise returns it under the servlet root path without
   * checking that this second file exists.
   */
  public static File findFile(String path) {
    try {
      File file = new File(path);
      if (file.exists()) {
        return file;
      }
    } catch (Exception e) {
      throw ThrowableUtil.wrap(e);
    }
    return new File(ServletContextHelper.getRealRootPath() + FILE_SEP + path);
  }

  /**
   * Splits on slash and, only when that yields a single piece, on backslash. Example: a/b\c gives
   * b\c, a\b gives b, and a/b/ gives b because split drops trailing empty pieces; a path without
   * separators comes back whole.
   */
  public static String lastPathSegment(String path) {
    if (path == null) {
      return null;
    }
    String[] split = null;
    for (Pattern pattern : SEPARATOR_PATTERNS) {
      split = pattern.split(path);
      if (split.length > 1) {
        break;
      }
    }
    return split != null ? split[split.length - 1] : null;
  }

  public static boolean exists2(String path) {
    try {
      return new File(path).exists();
    } catch (Exception e) {
      throw ThrowableUtil.wrap(e);
    }
  }

  public static boolean existsIn(FileLocation fl, String path) {
    try {
      return fl.resolve(path).exists();
    } catch (Exception e) {
      throw ThrowableUtil.wrap(e);
    }
  }

  /**
   * Any failure, including one from openInputStream, is rethrown with the file named.
   */
  public static void parseXmlFile(File file, XmlListener handler) {
    InputStream in = null;
    try {
      in = openInputStream(file);
      SaxUtil.parse(handler, in);
    } catch (Exception e) {
      throw ThrowableUtil.wrap("Failed to parse the XML file " + file, e);
    } finally {
      StreamUtil.closeQuietly(in);
    }
  }

  public static void saveBytes(byte[] bytes, String filename, String mimeType) {
    new BytesResource(bytes, filename, mimeType).generate();
  }

  /**
   * configFile is relative to the CONFIGURATION location; propsFile lives outside the try so the
   * error message can name it, and it is null when resolving failed.
   */
  public static Properties loadProperties(String configFile) {
    InputStream in = null;
    File propsFile = null;
    try {
      propsFile = FileLocation.CONFIGURATION.resolve(configFile);
      in = openInputStream(propsFile);
      Properties props = new Properties();
      props.load(in);
      return props;
    } catch (Exception e) {
      throw ThrowableUtil.wrap("Failed to read the configuration file " + propsFile, e);
    } finally {
      StreamUtil.closeQuietly(in);
    }
  }

  public enum FileLocation {
    ROOT, CONFIGURATION, WORKSPACE, CLASSES, WEB_INF;

    /**
     * Filled on the first getDirectory call and kept for the life of the constant, which every
     * caller shares; later changes to the root or context parameters are not seen.
     */
    private File cachedDir;

    public File resolve(String path) {
      return new File(getDirectory(), path);
    }

    public File getDirectory() {
      if (cachedDir == null) {
        String root = ServletContextHelper.getRealRootPath();
        switch (this) {
          case ROOT:
            cachedDir = new File(root);
            break;
          case CONFIGURATION:
            cachedDir = resolveConfigured(root, ContextParameter.configuration_path);
            break;
          case WORKSPACE:
            cachedDir = resolveConfigured(root, ContextParameter.workspace);
            break;
          case CLASSES:
            cachedDir = FileUtil.resolveRelativeFile(new File(root), "WEB-INF/classes", false);
            break;
          case WEB_INF:
            cachedDir = FileUtil.resolveRelativeFile(new File(root), "", false);
            break;
          default:
            assert false;
        }
      }
      return cachedDir;
    }

    /**
     * The context parameter goes through stripLeadingPrefix; an absolute result is used directly,
     * a relative one is taken under the root.
     */
    private static File resolveConfigured(String root, ContextParameter pr) {
      String folder = stripLeadingPrefix(ServletContextHelper.getContextParameter(pr));
      File folderFile = new File(folder);
      if (!folderFile.isAbsolute()) {
        folderFile = new File(root, folder);
      }
      return folderFile;
    }

    private static String stripLeadingPrefix(String v) {
      return v.startsWith("") ? v.substring(1) : v;
    }

    /**
     * Walks from file up through its parents, comparing each with the directory by File.equals,
     * which compares path strings, so both must be written alike, e.g. both absolute. Running out
     * of parents gives false.
     */
    public boolean isUnder(File file) {
      File up = file;
      while (up != null) {
        if (up.equals(getDirectory())) {
          return true;
        }
        up = up.getParentFile();
      }
      return false;
    }
  }

	/** Same as {@link #resolveRelativeFile(File, String, boolean)}. */
	public static File resolveFile(File parent, String relativePath, boolean assertExists) {
		return resolveRelativeFile(parent, relativePath, assertExists);
	}

	/** The line separator of the platform. */
	public static final String NL = System.lineSeparator();

	/** The file name separator of the platform. */
	public static final String SEPARATOR = java.io.File.separator;

  /** True if a file or directory exists at the path. */
  public static boolean exists(String path) {
    // Unlike exists2, a null path gives false instead of an exception.
    return path != null && new File(path).exists();
  }
}
