package com.tormerel.core.util.cert;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ErrorUtil;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Utility class for performing different operations on X.509 certificates.
 */
public class CertificateUtil {
  public static final String SHA1_ALGORITHM = "SHA1";
  public static final String MD5_ALGORITHM = "MD5";
  private static final int nibbleMask = 0xf;
  private static final char[] hexDigits = "0123456789abcdef".toCharArray();

  private static final String commonNameKey = "CN";
  private static final String orgUnitKey = "OU";
  private static final String orgKey = "O";

  private static final int defaultPort = 443;
  private static final Pattern hostPortPattern = Pattern.compile("(?:[^ :]*://)?([^ :]+):([0-9]+)/?.*");
  private static final Pattern hostPattern = Pattern.compile("(?:[^ :]*://)?([^ /]+)/?.*");
  private static final Pattern numberPattern = Pattern.compile("([0-9]+)");

  /**
   * Hidden constructor to prevent instanciation of this utility class.
   */
  private CertificateUtil() {
    // empty
  }

  /**
   * Joins the base and the suffix with "_" before making the alias unique.
   */
  public static String uniqueAliasWithSuffix(CertificateStore store, String baseAlias,
      String suffix) {
    return uniqueAlias(store, baseAlias + "_" + suffix);
  }

  /**
   * Generates a unique alias for the given {@link CertificateStore} and given baseAlias that is not
   * already used in the given store.
   *
   * @param store Truststore to check aliases against
   * @param baseAlias Alias to start from
   * @return Unique alias for the given {@link CertificateStore}
   */
  public static String uniqueAlias(CertificateStore store, String baseAlias) {
    if (store.getCertificate(baseAlias) != null) {
      int i = 1;
      while (store.getCertificate(baseAlias + "-" + i) != null) {
        i++;
      }
      return baseAlias + "-" + i;
    }
    return baseAlias;
  }

  /**
   * Prefers CN, then OU, then O, and otherwise the composite alias, before making the choice
   * unique.
   */
  public static String aliasFor(CertificateStore truststore, X509Certificate certificate) {
    CertificateInfo certificateInfo = new CertificateInfo(certificate);
    Map<String, String> dnParts = certificateInfo.toMap();
    String baseAlias;
    if (!Objects.isVoid(dnParts.get(commonNameKey))) {
      baseAlias = dnParts.get(commonNameKey);
    } else if (!Objects.isVoid(dnParts.get(orgUnitKey))) {
      baseAlias = dnParts.get(orgUnitKey);
    } else if (!Objects.isVoid(dnParts.get(orgKey))) {
      baseAlias = dnParts.get(orgKey);
    } else {
      baseAlias = certificateInfo.getAlias();
    }
    return uniqueAlias(truststore, baseAlias);
  }

  public static Pair<String, Integer> parseHostAndPort(String app2itUrl, String app2itPort) {
    String host = null;
    Integer port = null;
    if (!Objects.isVoid(app2itUrl)) {
      Matcher hostPortMatcher = hostPortPattern.matcher(app2itUrl.trim());
      Matcher hostMatcher = hostPattern.matcher(app2itUrl.trim());
      if (hostPortMatcher.matches() && hostPortMatcher.groupCount() == 2) {
        host = hostPortMatcher.group(1);
        port = parsePortOrDefault(hostPortMatcher.group(2));
      } else if (hostMatcher.matches() && hostMatcher.groupCount() == 1) {
        host = hostMatcher.group(1);
      } else {
        host = app2itUrl;
      }
    }
    if (host == null) {
      host = "";
    }
    if (port == null) {
      port = parsePortOrDefault(app2itPort);
    }
    return Pair.of(host, port);
  }

  private static Integer parsePortOrDefault(String port) {
    Integer result = parsePort(port);
    if (result != null) {
      return result;
    }
    return defaultPort;
  }

  /**
   * Accepts digits only after trimming. A value too large for int throws NumberFormatException,
   * which is caught, so the method returns null just as it does for a blank or non-numeric value.
   */
  public static Integer parsePort(String port) {
    if (!Objects.isVoid(port)) {
      try {
        Matcher portMatcher = numberPattern.matcher(port.trim());
        if (portMatcher.matches() && portMatcher.groupCount() == 1) {
          return Integer.parseInt(portMatcher.group(1));
        }
      } catch (NumberFormatException e) {
        ErrorUtil.handleThrowable(e);
      }
    }
    return null;
  }

  /**
   * Returns uppercase hex bytes separated by spaces, for example "0A 1B"; an empty array gives "".
   */
  public static String toHex(byte[] data) {
    StringBuilder sb = new StringBuilder(data.length * 3);
    for (int i = 0; i < data.length; i++) {
      if (sb.length() > 0) {
        sb.append(' ');
      }
      int b = data[i] & 0xFF; // strip off sign
      sb.append(hexDigits[b >> 4]);
      sb.append(hexDigits[b & nibbleMask]);
    }
    return sb.toString().toUpperCase(Locale.ENGLISH);
  }

  /**
   * True when both certificates have the same DER encoding (both null counts as equal);
   * certificates that cannot be encoded are compared with equals.
   */
  public static boolean certificatesEqual(X509Certificate first, X509Certificate second) {
    if (first == second) {
      return true;
    }
    if (first == null || second == null) {
      return false;
    }
    try {
      return Arrays.equals(first.getEncoded(), second.getEncoded());
    } catch (CertificateEncodingException e) {
      return first.equals(second);
    }
  }
}
