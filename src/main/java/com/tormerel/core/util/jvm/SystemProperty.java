package com.tormerel.core.util.jvm;

/**
 * <p>
 * Well known-system properties of the jvm.
 *
 *
 * @see JvmUtil
 */
public enum SystemProperty {

  // ===========================================
  // >>>>> Operating system specific properties
  // ===========================================

  /**
   * Operation system name
   */
  OS_NAME("os.name"),

  /**
   * Operation system architecture
   */
  OS_ARCH("os.arch"),

  /**
   * Operation system version
   */
  OS_VERSION("os.version"),

  /**
   * OS specific line separator
   */
  OS_NEW_LINE("line.separator"),

  /**
   * OS specific file separator
   */
  OS_FILE_SEP("file.separator"),

  /**
   * Default encoding of the stored files.
   */
  FILE_ENCODING("file.encoding"),

  /**
   * Name of the user that owns and runs the VM.
   */
  USER("user.name"),

  /**
   * Factory used to create the SAX Parser. That can be overriden using that
   * parameter.
   */
  SAX_FACTORY("javax.xml.parsers.SAXParserFactory"),

  // ===========================
  // >>>>> SSL properties
  // ===========================

  SSL_TRUSTSTORE("javax.net.ssl.trustStore"),

  /**
   * Holds a secret; JvmUtil leaves its value out of the summary and debug log.
   */
  SSL_TRUSTSTORE_PWD("javax.net.ssl.trustStorePassword"),

  // ===========================
  // >>>>> Network properties
  // ===========================

  HTTP_PROXY_HOST("http.proxyHost"),

  /**
   * Port values are strings as read from the system properties; parsing is up to the caller.
   */
  HTTP_PROXY_PORT("http.proxyPort"),

  HTTP_PROXY_EXCLUDED("http.nonProxyHosts"),

  HTTPS_PROXY_HOST("https.proxyHost"),

  HTTPS_PROXY_PORT("https.proxyPort"),

  HTTP_KEEPALIVE("http.keepalive"),

  HTTP_MAX_CONNECTIONS("http.maxConnections"),

  /**
   * Read as a system property key here, although the platform usually reads these address cache
   * settings as security properties.
   */
  NET_ADDRESS_CACHE_TTL("networkaddress.cache.ttl"),

  NET_ADDRESS_CACHE_ERROR_TTL("networkaddress.cache.negative.ttl"),

  // ===========================
  // >>>>> Java specific properties
  // ===========================

  /**
   * That is the installation path of the current JRE.
   */
  JAVA_HOME("java.home"),

  /**
   * The virtual machine classpath according to the operation system path
   * separator.
   */
  JAVA_CLASSPATH("java.class.path"),

  /**
   * Path used to search for libraries.
   */
  JAVA_LIBPATH("java.library.path"),

  /**
   * Java Version of the running installed Virtual Machine.
   */
  JAVA_VERSION("java.version"),

  /**
   * That is the path of the directory where installed libraries can override
   * existing packages.
   */
  JAVA_ENDORSED("java.endorsed.dirs");

  // ===================
  // >>>> Member
  // ===================

  /**
   * Key used to access the property VM
   */
  private final String key;

  // =========================
  // >>>> Accessors
  // =========================

  private SystemProperty(String key) {
    // The key is the exact system property name passed to System.getProperty.
    this.key = key;
  }

  /**
   * @return the key
   */
  public String getKey() {
    return key;
  }

}
