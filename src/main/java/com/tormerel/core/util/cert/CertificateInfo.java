/*
 * Wraps one X509Certificate, which may be null, and derives display strings from it: fingerprints,
 * subject and issuer names, an alias, alternative names, validity dates and state, and key size.
 * toPairs gathers these values into an ordered key/value list. That list feeds both the plain-text
 * toDisplayString and the static record builders, which copy each pair into an XML "record"
 * element and add caller-supplied ids. The subject name is cut into relative names by
 * splitSubjectRdns, which both toMap and getAlias use. Most getters return empty text or a
 * placeholder for a null certificate, and digest or parsing errors are logged rather than thrown.
 */
package com.tormerel.core.util.cert;

import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.w3c.dom.Element;

public class CertificateInfo {
  /**
   * May be null; most getters then fall back to empty text or a placeholder.
   */
  private final X509Certificate certificate;

  public CertificateInfo(X509Certificate certificate) {
    this.certificate = certificate;
  }

  /**
   * Builds the same record as toRecordElement and then adds the level attribute, so level 2 gives
   * level="2".
   */
  public static Element toElementWithLevel(X509Certificate certificate, int level, String jsxid,
      String javaId, String woId, boolean official) {
    Element el = toRecordElement(certificate, jsxid, javaId, woId, official);
    el.setAttribute(levelKey, String.valueOf(level));

    return el;
  }

  /**
   * Yields an empty "record" element when certificate is null. Otherwise it copies every pair from
   * toPairs as an attribute and then sets the id, official and jsxid attributes. Because jsxid is
   * set last, the caller's jsxid replaces the MD5 value that toPairs stored under the same key.
   */
  public static AnyElement toRecordElement(X509Certificate certificate, String jsxid, String javaId,
      String woId, boolean official) {
    AnyElement el = new AnyElement("record");

    if (certificate != null) {
      for (Pair<String, String> pair : new CertificateInfo(certificate).toPairs()) {
        el.setAttribute(pair.getKey(), pair.getValue());
      }
      el.setAttribute(idJavaKey, javaId);
      el.setAttribute(idWoKey, woId);
      el.setAttribute(officialKey, String.valueOf(official));
      el.setAttribute(jsxidKey, jsxid);
    }

    return el;
  }

  /**
   * Placeholder record with only three attributes: jsxid "-1", a localized alias for the current
   * user, and currently_valid "true". It carries no certificate data.
   */
  public static AnyElement missingRootRecord() {
    String alias = LocalizedMessages.getInstance()
        .translateForCurrentUser("TLSCHECKRESULT.RECORD.ROOT_CERTIFICATE_MISSING");

    AnyElement el = new AnyElement("record");
    el.setAttribute(jsxidKey, "-1");
    el.setAttribute(aliasKey, alias);
    el.setAttribute(currentlyValidKey, "true");

    return el;
  }

  /**
   * Convenience form of getMd5 that wraps the certificate on the fly; a null certificate gives
   * empty text.
   */
  public static String md5Of(X509Certificate certificate) {
    return new CertificateInfo(certificate).getMd5();
  }

  /**
   * Calculates and returns the MD5 fingerprint.
   *
   * @return Calculated MD5 fingerprint
   */
  public String getMd5() {
    return digest(CertificateUtil.MD5_ALGORITHM);
  }

  /**
   * Calculates and returns the SHA1 fingerprint.
   *
   * @return Calculated SHA1 fingerprint
   */
  public String getSha1() {
    return digest(CertificateUtil.SHA1_ALGORITHM);
  }

  /**
   * Hashes the DER encoding from getEncoded with the named algorithm and formats the result with
   * the lowercase toHex below. For a null certificate, or when the algorithm or encoding fails, it
   * returns empty text; failures are first logged as a warning with the subject name. Callers
   * therefore cannot tell a failure from an absent certificate.
   */
  private String digest(String algorithm) {
    if (this.certificate != null) {
      try {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        digest.update(this.certificate.getEncoded());
        return toHex(digest.digest());
      } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
        ErrorUtil.handleThrowable(e);
        String message =
            String.format("Error while getting %s for the X.509 certificate '%s'.", algorithm,
                getSubjectDn());
        ThrowableUtil.logWarn(Logs.UTIL, message, e);
      }
    }
    return emptyText;
  }

  /**
   * Splits each subject RDN on the first "=" only, so a value that itself contains "=" stays
   * whole. A repeated attribute type, such as two OU entries, keeps only the last value. For an
   * empty subject, the placeholder text becomes a key with an empty value.
   */
  public Map<String, String> toMap() {
    Map<String, String> result = new HashMap<>();
    for (String rdn : this.splitSubjectRdns()) {
      String[] parts = rdn.split("=", 2);
      String key = parts[0];
      String value = emptyText;
      if (parts.length > 1) {
        value = parts[1];
      }
      result.put(key, value);
    }
    return result;
  }

  /**
   * Joins the RDN values with ", ", so "CN=host,O=Org" becomes "host, Org". A part without "=" is
   * used as is, unless it is the empty-subject placeholder. The fallbacks are tried in order:
   * alternative names, then issuer name, then SHA-1 fingerprint, each only when everything before
   * it produced empty text.
   */
  public String getAlias() {
    StringBuilder alias = new StringBuilder();
    for (String rdn : this.splitSubjectRdns()) {
      if (alias.length() > 0) {
        alias.append(", ");
      }

      String[] parts = rdn.split("=", 2);
      if (parts.length > 1) {
        alias.append(parts[1]);
      } else if (!subjectEmptyText.equals(parts[0])) {
        alias.append(parts[0]);
      }
    }
    if (alias.length() == 0) {
      alias.append(this.getSubjectAltNames());
    }
    if (alias.length() == 0) {
      // getIssuerDn returns a placeholder when the certificate or issuer principal is null. So
      // this step and the SHA-1 step are reached with empty text only when the issuer name itself
      // is empty.
      alias.append(this.getIssuerDn());
    }
    if (alias.length() == 0) {
      alias.append(this.getSha1());
    }
    return alias.toString();
  }

  /**
   * Records where each "TYPE=" of one or two capital letters begins and cuts the DN between
   * consecutive starts, dropping the character before each next start (the separating comma).
   * Example: "CN=a,O=b" (length 8) gives starts 0, 5 and the sentinel 9, hence [0,4) "CN=a" and
   * [5,8) "O=b". Text before the first match is dropped, and a DN with no match yields an empty
   * list.
   */
  private List<String> splitSubjectRdns() {
    String dnString = this.getSubjectDn();
    if (subjectEmptyText.equals(dnString)) {
      return Arrays.asList(subjectEmptyText);
    }
    Matcher matcher = rdnPattern.matcher(dnString);
    List<Integer> rdnStarts = new ArrayList<>();
    while (matcher.find()) {
      rdnStarts.add(matcher.start());
    }
    // The sentinel is length plus one because each substring end subtracts one; this lets the last
    // RDN end exactly at the end of the string.
    rdnStarts.add(dnString.length() + 1);

    List<String> result = new ArrayList<>();
    for (int i = 0; i < rdnStarts.size() - 1; i++) {
      result.add(dnString.substring(rdnStarts.get(i), rdnStarts.get(i + 1) - 1));
    }
    return result;
  }

  /**
   * Uses the principal's default getName() form, the comma-separated RFC 2253 layout. Returns the
   * placeholder when the certificate, principal or name is missing or void.
   */
  public String getSubjectDn() {
    if (this.certificate != null && this.certificate.getSubjectX500Principal() != null) {
      String name = this.certificate.getSubjectX500Principal().getName();
      if (Objects.isVoid(name)) {
        return subjectEmptyText;
      } else {
        // Replaces escaped commas with "&comma;" so that comma splitting and display do not break
        // a value apart; the escape stays in the returned text.
        return name.replace("\\,", "&comma;");
      }
    } else {
      return subjectEmptyText;
    }
  }

  /**
   * Applies the same comma masking as getSubjectDn but does not check for an empty name. An empty
   * issuer name therefore comes back as empty text rather than the placeholder.
   */
  public String getIssuerDn() {
    if (this.certificate != null && this.certificate.getIssuerX500Principal() != null) {
      return this.certificate.getIssuerX500Principal().getName().replace("\\,",
          "&comma;");
    } else {
      return issuerEmptyText;
    }
  }

  /**
   * Compares the subject and issuer principals with equals and does not verify any signature, so
   * matching names alone report true.
   */
  public boolean isSelfSigned() {
    return this.certificate != null && this.certificate.getSubjectDN() != null
        && this.certificate.getSubjectDN().equals(this.certificate.getIssuerDN());
  }

  /**
   * Returns the hexadecimal string of the key identifier from ASN1 octet string.
   *
   * @return the key identifier
   */
  public String getSubjectKeyId() {
    // getExtensionValue returns the extension wrapped in an OCTET STRING. The code unwraps it,
    // parses it as SubjectKeyIdentifier and hex-encodes the key id with CertificateUtil.toHex. It
    // returns null, not empty text, when the extension is absent.
    final byte[] extensionValue =
        this.certificate.getExtensionValue(Extension.subjectKeyIdentifier.getId());
    ASN1OctetString subjectKeyID = null;
    if (extensionValue != null) {
      subjectKeyID = ASN1OctetString.getInstance(extensionValue);
    }
    SubjectKeyIdentifier skIdentifier = null;
    if (subjectKeyID != null) {
      skIdentifier = SubjectKeyIdentifier.getInstance(subjectKeyID.getOctets());
    }
    byte[] keyIdentifier = null;
    if (skIdentifier != null) {
      keyIdentifier = skIdentifier.getKeyIdentifier();
    }
    String hexKeyIdentifier = null;
    if (keyIdentifier != null) {
      hexKeyIdentifier = CertificateUtil.toHex(keyIdentifier);
    }
    return hexKeyIdentifier;
  }

  /**
   * Returns the hexadecimal string of the authority identifier from ASN1 octet string.
   *
   * @return the authority identifier
   */
  public String getAuthorityKeyId() {
    // Uses the same unwrapping for the authority key identifier. It also returns null when the
    // extension is absent or lacks its optional keyIdentifier field, for example when it names
    // only the issuer and serial number.
    final byte[] extensionValue =
        this.certificate.getExtensionValue(Extension.authorityKeyIdentifier.getId());
    ASN1OctetString authorityKeyId = null;
    if (extensionValue != null) {
      authorityKeyId = ASN1OctetString.getInstance(extensionValue);
    }
    AuthorityKeyIdentifier akIdentifier = null;
    if (authorityKeyId != null) {
      akIdentifier = AuthorityKeyIdentifier.getInstance(authorityKeyId.getOctets());
    }
    byte[] authorityKeyIdentifier = null;
    if (akIdentifier != null) {
      authorityKeyIdentifier = akIdentifier.getKeyIdentifier();
    }
    String hexAuthorityKeyIdentifier = null;
    if (authorityKeyIdentifier != null) {
      hexAuthorityKeyIdentifier = CertificateUtil.toHex(authorityKeyIdentifier);
    }
    return hexAuthorityKeyIdentifier;
  }

  /**
   * Returns the certificate subject alternative names.
   *
   * @return the CertificateX509 subject alternative names
   */
  public String getSubjectAltNames() {
    try {
      if (this.certificate != null
          && !Objects.isVoid(this.certificate.getSubjectAlternativeNames())) {
        // Each alternative name is a two-element list of type code and value; only the value at
        // index 1 is kept. Values are joined by "," without spaces, for example
        // "a.example,b.example".
        return this.certificate.getSubjectAlternativeNames().stream()
            .map(list -> list.get(1).toString()).collect(Collectors.joining(","));
      } else {
        return emptyText;
      }
    } catch (CertificateParsingException e) {
      ErrorUtil.handleThrowable(e);
      String message =
          String.format(
              "Error while getting SubjectAlternativeNames for the X.509 certificate '%s'.",
              getSubjectDn());
      ThrowableUtil.logWarn(Logs.UTIL, message, e);
    }
    return emptyText;
  }

  public String getNotBefore() {
    if (this.certificate != null) {
      return formatDate(this.certificate.getNotBefore());
    } else {
      return emptyText;
    }
  }

  public String getNotAfter() {
    if (this.certificate != null) {
      return formatDate(this.certificate.getNotAfter());
    } else {
      return emptyText;
    }
  }

  /**
   * Formats with a 24-hour clock, zero-padded fields and second precision; a null date gives empty
   * text.
   */
  private static String formatDate(Date dateString) {
    if (dateString != null) {
      return DateFormatHelper.createDateFormat("yyyy-MM-dd HH:mm:ss").format(dateString);
    } else {
      return emptyText;
    }
  }

  /**
   * Returns "true" or "false" as text, the form stored in the pair list. checkValidity compares
   * against the current time, so the answer changes as time passes. A null certificate gives
   * "false".
   */
  public String isCurrentlyValid() {
    if (this.certificate != null) {
      try {
        this.certificate.checkValidity();
        return String.valueOf(true);
      } catch (CertificateExpiredException | CertificateNotYetValidException e) {
        ErrorUtil.handleThrowable(e);
      }
    }
    return String.valueOf(false);
  }

  /**
   * RSA size is the modulus bit length, as in "RSA 2048 Bits"; EC size is the curve's field size,
   * as in "EC 256 Bits" for a 256-bit prime curve. A null certificate gives "<unknown>" and a null
   * key gives "<empty>". Any other key type names its runtime class.
   */
  public String getKeyLengthDescription() {
    String keyLength = "<unknown>";
    if (this.certificate != null) {
      PublicKey publicKey = this.certificate.getPublicKey();
      if (publicKey == null) {
        keyLength = "<empty>";
      } else if (publicKey instanceof RSAPublicKey) {
        RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
        String bitLength = String.valueOf(rsaPublicKey.getModulus().bitLength());
        keyLength = String.format("RSA %s Bits", bitLength);
      } else if (publicKey instanceof ECPublicKey) {
        ECPublicKey ecPublicKey = (ECPublicKey) publicKey;
        String bitLength = String.valueOf(ecPublicKey.getParams().getCurve().getField().getFieldSize());
        keyLength = String.format("EC %s Bits", bitLength);
      } else {
        keyLength = String.format("<keys of type '%s' are not yet supported>", publicKey.getClass().getSimpleName());
      }
    }
    return keyLength;
  }

  /**
   * Generates a string representation of this CertificateInfo object.
   *
   * @return the generated string
   */
  public String toDisplayString() {
    if (this.certificate != null) {
      // Produces one "key=value" line per pair, in toPairs order, joined by FileUtil.NEW_LINE.
      return toPairs().stream().map(pair -> pair.getKey() + "=" + pair.getValue())
          .collect(Collectors.joining(FileUtil.NEW_LINE));
    }
    return emptyText;
  }

  /**
   * The order here sets the line order of toDisplayString. jsxid and md5 both hold the MD5
   * fingerprint, so each call computes it twice alongside SHA-1, plus a further SHA-1 when
   * getAlias falls back to it.
   */
  private List<Pair<String, String>> toPairs() {
    List<Pair<String, String>> list = new LinkedList<>();
    if (this.certificate != null) {
      list.add(Pair.of(jsxidKey, String.valueOf(this.getMd5())));
      list.add(Pair.of(aliasKey, this.getAlias()));
      list.add(Pair.of(subjectDnKey, this.getSubjectDn()));
      list.add(Pair.of(issuerDnKey, this.getIssuerDn()));
      list.add(Pair.of(selfSignedKey, String.valueOf(this.isSelfSigned())));
      list.add(Pair.of(subjectAltNamesKey, getSubjectAltNames()));
      list.add(Pair.of(serialNumberKey, String.valueOf(this.certificate.getSerialNumber())));
      list.add(Pair.of(notBeforeKey, this.getNotBefore()));
      list.add(Pair.of(notAfterKey, this.getNotAfter()));
      list.add(Pair.of(currentlyValidKey, this.isCurrentlyValid()));
      list.add(Pair.of(sigAlgNameKey, this.certificate.getSigAlgName()));
      list.add(Pair.of(versionKey, String.valueOf(this.certificate.getVersion())));
      list.add(Pair.of(keyLengthKey, getKeyLengthDescription()));
      list.add(Pair.of(md5Key, this.getMd5()));
      list.add(Pair.of(sha1Key, this.getSha1()));
    }
    return list;
  }

  /**
   * Lowercase counterpart of CertificateUtil.toHex; spacing is the shift of 4 that selects the
   * high nibble.
   */
  private static String toHex(byte[] data) {
    // The capacity of three characters per byte covers two digits plus a separator. Masking with
    // 0xFF keeps negative bytes indexing the table correctly: (byte) 0xAB gives "ab", and {0x0A,
    // 0xFF} gives "0a ff".
    StringBuilder sb = new StringBuilder(data.length * 3);
    for (int i = 0; i < data.length; i++) {
      if (sb.length() != 0) {
        sb.append(' ');
      }
      int b = data[i] & 0xFF;
      sb.append(hexDigits[b >> spacing]);
      sb.append(hexDigits[b & nibbleMask]);
    }
    return sb.toString();
  }

  /**
   * Attribute names used as keys in both the record elements and the display string.
   */
  private static final String jsxidKey = "jsxid";
  private static final String idJavaKey = "id_java";
  private static final String idWoKey = "id_wo";
  private static final String aliasKey = "certificate_alias";
  private static final String subjectDnKey = "subject_DN";
  private static final String issuerDnKey = "issuer_DN";
  private static final String selfSignedKey = "selfsigned";
  private static final String officialKey = "official";
  private static final String subjectAltNamesKey = "subject_alternative_names";
  private static final String serialNumberKey = "serial_number";
  private static final String sigAlgNameKey = "sig_alg_name";
  private static final String notBeforeKey = "not_before";
  private static final String notAfterKey = "not_after";
  private static final String currentlyValidKey = "currently_valid";
  private static final String versionKey = "version";
  private static final String keyLengthKey = "key_length";
  private static final String md5Key = "md5";
  private static final String sha1Key = "sha1";
  private static final String levelKey = "level";

  /**
   * Matches one or two uppercase letters followed by "=", marking where an RDN starts in the
   * comma-separated DN.
   */
  private static final Pattern rdnPattern = Pattern.compile("([A-Z]{1,2})(=)");
  private static final String emptyText = "";
  private static final char[] hexDigits = "0123456789abcdef".toCharArray();
  private static final int spacing = 4;
  private static final int nibbleMask = 0xf;
  /**
   * getSubjectDn returns this placeholder, and splitSubjectRdns and getAlias recognise it, so the
   * alias never shows it.
   */
  private static final String subjectEmptyText = "<SubjectDN field is empty>";
  private static final String issuerEmptyText = "<IssuerDN field is empty>";
}
