package com.tormerel.core.util;

import com.google.common.base.Joiner;
import com.ibm.icu.text.Collator;
import com.ibm.icu.text.RuleBasedCollator;
import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.DeferredLog;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.util.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public final class TextUtil {

    public final static String NEWLINE_HTML_TAG = "<br>";
    public final static String NEWLINE_HTML_ENTITY = "&#10;";
    public final static String IMG = "img";
    public final static String SRC = "src";

    /**
     * The collation ordering for Slovak.
     */
    public final static String COLLATION_SK = "< A,a< Á,á< Ä,ä< B,b< C,c< Č,č< D,d< Ď,ď< E,e< É,é< F,f< G,g< H,h< I,i< Í,í< J,j< K,k< L,l< Ĺ,ĺ< Ľ,ľ< M,m< N,n< Ň,ň< O,o< Ó,ó< Ô,ô< P,p< Q,q< R,r< Ŕ,ŕ< S,s< Š,š< T,t< Ť,ť< U,u< Ú,ú< V,v< W,w< X,x< Y,y< Ý,ý< Z,z< Ž<ž"; // NOPMD

    public static final String EMPTY = "";

    /**
     * Map Rule Based Collator with Locale.
     * <p/>
     * Simple implementation using ConcurrentHashMap.
     */
    private static Map<Locale, RuleBasedCollator> collatorCache = new ConcurrentHashMap<Locale, RuleBasedCollator>();

    private static final String HEX_LINE_FORMAT = "%-2s %-2s %-2s %-2s %-2s %-2s %-2s %-2s %-2s %-2s %-2s %-2s %-2s %-2s %-2s %-2s | %s"; // NOPMD
    private static final int HEX_BYTES_PER_LINE = 16;
    
    private TextUtil() {
        super();
    }

    /**
     * Checks if a string contains unicode characters using the default UTF-8 charset.
     * 
     * @param text
     * @return Returns true if a string contains unicode characters using the default UTF-8 charset.
     */
    public static boolean containsUnicodeCharacters(String text) {
        try {
            if (text == null) {
                return false;
            } else {
                return text.getBytes(CharsetType.UTF_8.getCharsetName()).length > text.length();
            }
        } catch (UnsupportedEncodingException e) {
            ThrowableUtil.logWarn(Logs.ENCODING, "failed to check unicode chars", e); //$NON-NLS-1$
            return false;
        }
    }

    /**
     * Checks if a string contains unicode characters using the default UTF-8 charset.
     * 
     * @param password
     * @return Returns true if a string contains unicode characters using the default UTF-8 charset.
     */
    public static boolean containsUnicodeCharacters(Password password) {
        try {
            if (password.isBlank()) {
                return false;
            } else {
                return password.toString().getBytes(CharsetType.UTF_8.getCharsetName()).length > password.toString().length();
            }
        } catch (UnsupportedEncodingException e) {
            ErrorUtil.handleThrowable(e);
            ThrowableUtil.logWarn(Logs.ENCODING, "failed to check unicode characters in the password", null); //$NON-NLS-1$
            return false;
        }
    }

    /**
     * Returns a string where all unicode characters have been replaced by the given replacement character.
     *
     * @param text
     * @return Returns a string where all unicode characters have been replaced by the given replacement character.
     */
    public static String replaceUnicodeCharacters(String text, char replacement) {
        // If our text does not contains unicode characters return the text itself
        if (!containsUnicodeCharacters(text)) {
            return text;
        }

        int length = text.length();
        if (length == 1) {
            return String.valueOf(replacement);
        }
        
        return replaceUnicodeCharacters(text.substring(0, length/2), replacement) + replaceUnicodeCharacters(text.substring(length/2), replacement);
    }

    /**
     * Returns the index within this string of the first occurrence of any control character.
     * <p/>
     * The method Character.isISOControl implements control characters according to ISO-8859-1, which defines those in the range
     * \u0000 - \u001F and \u007F - \u009F.
     *
     * @param text
     * @return Returns the index within this string of the first occurrence of any control character.
     */
    static int indexOfControlChar(String text) {
        // Check for null string
        if (text == null) {
            return -1;
        }
        // Check java control chars
        try {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isISOControl(text.charAt(i))) {
                    return i;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            ThrowableUtil.logWarn(Logs.ENCODING, "failed to look for control chars", e); //$NON-NLS-1$
        }
        return -1;
    }

    /**
     * Return an empty string if the object is <tt>null</tt>, otherwise an Object.toString.
     *
     * @param value an object, may be <tt>null</tt>
     * @return an empty string if the object is <tt>null</tt> else return
     * object.toString()
     */
    public static String valueOf(Object value) {
        if (value == null) {
            return EMPTY;
        }

        return value.toString();
    }

    /**
     * Return "1" if the boolean is true, else return "0".
     *
     * @param value a boolean value
     * @return "1" if the boolean is true, else return "0"
     */
    public static String toNumericString(boolean value) {
        return value ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    @SuppressWarnings("unchecked")
    public static Comparator<? super String> getComparator(LocaleCode localeCode) {
        return collatorCache.computeIfAbsent(localeCode.getLocale(), l -> {
            // Instantiate the collator
            RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(localeCode.getLocale());
            collator.setStrength(Collator.TERTIARY);
            collator.freeze();
            
            return collator;
        });
    }

    /**
     * Get the hexadecimal string representation of a byte - (e.g. two digit in hexadecimal).
     *
     * @param aByte
     * @return Return the hexadecimal number as String (e.g. two digit).
     */
    public static String toHexa(byte aByte) {
        String hex = Integer.toHexString(0xFF & aByte);
        if (hex.length() == 1) {
            // Append leading zero.
            hex = "0" + hex; //$NON-NLS-1$
        }
        return hex;
    }

    public static int[] convertToIntegerArray(String text, String regex) {
        String[] numbers = text.split(regex);
        int[] integers = new int[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            integers[i] = Integer.parseInt(numbers[i].trim());
        }
        return integers;
    }

    public static Double[] convertToDoubleArray(String text, String regex) {
        if (Objects.isVoid(text))
            return new Double[0];
        String[] numbers = text.split(regex);
        Double[] doubles = new Double[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            Double d = null;
            if (!Objects.isVoid(numbers[i])) {
                d = Double.parseDouble(numbers[i]);
            }
            doubles[i] = d;
        }
        return doubles;
    }

    /**
     * Decode a text (UTF-8 based).
     *
     * @param text in UTF-8
     * @return Return the text decoded as UTF-8.
     */
    @Deprecated
    public static String decodeUtf8(final String text) {
        return decode(text, CharsetType.UTF_8);
    }
    
    public static String decodeUtf8Ex(Object text, ByteUtil.ETextByteRetrieval mode) {
        String decoded;

        try {
            decoded = new String(mode.getBytes(text.toString()), CharsetType.UTF_8.getCharsetName());
        } catch (UnsupportedEncodingException e1) {
            if (text instanceof Password) {
                ThrowableUtil.wrap("failed to utf-8 decode the password (" + ((Password) text).getMasked() + ")", (Throwable) null); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                ThrowableUtil.wrap("failed to utf-8 decode the text (" + text + ")", e1); //$NON-NLS-1$ //$NON-NLS-2$                
            }            
            return text.toString();
        }

        return decoded;
    }

    /**
     * Encode a text in UTF-8.
     *
     * @param text
     * @return Return the text encoded in UTF-8.
     */
    @Deprecated
    public static String encodeUTF8(final String text) {
        return encode(text, CharsetType.UTF_8);
    }

    public static String getHexFormatted(final String text) {
        StringBuilder res = new StringBuilder();

        try {
            final byte[] test = text.getBytes(CharsetType.SYSTEM_DEFAULT.getCharsetName());

            final String[] line = new String[HEX_BYTES_PER_LINE + 1];

            for (int i = 0; i < test.length; i += 16) {

                StringBuilder tempText = new StringBuilder();

                for (int ii = i; ii < (i + 16); ii++) {
                    if (ii < test.length) {
                        final String tempStr = toHexa(test[ii]);
                        line[ii - i] = tempStr;

                        if (!Objects.isVoid(tempStr)) {
                            tempText.append((char) Integer.parseInt(tempStr, HEX_BYTES_PER_LINE));
                        }
                    } else {
                        line[ii - i] = ""; //$NON-NLS-1$
                    }
                }

                line[line.length - 1] = tempText.toString();
                res.append(String.format(HEX_LINE_FORMAT, (Object[]) line)).append("\n"); //$NON-NLS-1$
            }
        } catch (Exception e) {
            ThrowableUtil.logWarn(Logs.ENCODING, "failed to get hex representation of string", e); //$NON-NLS-1$
            return null;
        }

        return res.toString();
    }
    
    private static boolean isPrintableCodePoint(int cp) {
        int type = Character.getType(cp);

        switch (type) {
        case Character.UPPERCASE_LETTER:
        case Character.LOWERCASE_LETTER:
        case Character.OTHER_LETTER:
        case Character.DECIMAL_DIGIT_NUMBER:
        case Character.OTHER_NUMBER:
        case Character.SPACE_SEPARATOR:
        case Character.DASH_PUNCTUATION:
        case Character.START_PUNCTUATION:
        case Character.END_PUNCTUATION:
        case Character.CONNECTOR_PUNCTUATION:
        case Character.OTHER_PUNCTUATION:
        case Character.MATH_SYMBOL:
        case Character.CURRENCY_SYMBOL:
        case Character.MODIFIER_SYMBOL:
        case Character.OTHER_SYMBOL:
            // letters, digits, spaces, punctuation and symbols are printable
            return true;

        default:
            // all other types are treated as non printable
            return false;
        }
    }

    /**
     * Returns a string where all non-printable characters have been replaced with a blank.<br>
     *
     * @param text
     * @return text without the non-printable characters, or the same object if the text is blank.
     */
    public static String replaceNonPrintable(final String text) {
        if (StringUtils.isBlank(text)) {
            return text;
        }

        boolean nonPrintableFound = false;
        StringBuilder output = new StringBuilder();

        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int ret = cp;
            if (!isPrintableCodePoint(cp)) {
                ret = ' ';
                nonPrintableFound = true;
            }
            output.appendCodePoint(ret);
            i += Character.charCount(cp);
        }

        if (nonPrintableFound) {
            if (Logs.UTIL.isDebugEnabled()) {
                Logs.UTIL.debug("Replace the non printable characters in " + text + " - HEXA: " + getHexFormatted(text)); //$NON-NLS-1$
            }
        }

        return output.toString();
    }

    /**
     * Returns a string where all backslash character were escaped in order to have the same original text in the output.
     * <p/>
     * For example, 'this is a backslash \' is translated into 'this is a backslash \\'
     *
     * @param text
     * @return text with the backslashes escaped, or the same object if the text is blank.
     */
    public static String escapeBackslash(final String text) {
        if (StringUtils.isBlank(text)) {
            return text;
        }

        return text.replace("\\", "\\\\");
    }

    /**
     * Returns a string where all backslash n (\n) character were escaped in order to have the same original text in the output.
     * <p/>
     * For example, 'this is a backslash \n' is translated into 'this is a backslash \\n'
     *
     * @param text
     * @return text with the backslash n (\n) escaped, or the same object if the text is blank.
     */
    public static String escapeBackslashN(final String text) {
        if (StringUtils.isBlank(text)) {
            return text;
        }

        return text.replace("\\n", "\\\\n");
    }

    /**
     * Returns a string where all newline character were escaped in order to have the same original text in the output.
     * <p/>
     * For example, a newline character is translated into a backslash followed by 'n'.
     *
     * @param text
     * @return text with the newline characters escaped, or the same object if the text is blank.
     */
    public static String escapeNewlineCharacter(final String text) {
        if (StringUtils.isBlank(text)) {
            return text;
        }

        return text.replace("\n", "\\n");
    }

    /**
     * Replace all linebreaks found with the provided replacement (default "" - empty string).
     *
     * @param text
     * @param replacement {@link String} used to replace linebreaks
     * @return The provided text without linebreaks, replaced by replacement
     */
    public static String replaceLinebreaks(String text, String replacement) {
        if (text == null) {
            return null;
        }

        String r = (replacement == null) ? EMPTY : replacement;

        return text.replace("\r\n", r)
                .replace("\n\r", r)
                .replace("\n", r)
                .replace("\r", r);
    }

    /**
     * Decode the text from the charset defined. The <code>text</code> is supposed to be decoded from this charset.
     * <p>
     * The original charset is not specified, but the current charset of the application is retrieved with <code>Charset.defaultCharset()</code>.
     * </p>
     *
     * @param text
     * @param charset
     * @return Return the text decoded from the charset, or <code>null</code> if the text is blank.
     */
    @Deprecated
    public static String decode(final String text, final CharsetType charset) {
        return convertCharset(charset, false, text);
    }

    /**
     * Encode the text from the charset defined.
     * <p>
     * The original charset is not specified, but the current charset of the application is retrieved with <code>Charset.defaultCharset()</code>.
     * </p>
     *
     * @param text
     * @param charset
     * @return Return the text encoded in the charset, or <code>null</code> if the text is blank.
     */
    @Deprecated
    public static String encode(final String text, final CharsetType charset) {
        return convertCharset(charset, true, text);
    }

    /**
     * Considering the provided pattern identify a match between candidates and value, using also the provided wildcardSymbol.<br>
     * It's also possible to use a wildcard for identifying eventual postfix.
     *
     * @param candidates -> the entire list of values where to apply the filter
     * @param value      -> the value which will be compared against the candidates
     * @param wildcard   -> the symbol to be used to identify eventual postfixes
     * @return the list of all candidates found or an empty List if not found
     */
    public static List<String> match(Collection<String> candidates, String value, String wildcard) {
        if (StringUtils.isBlank(value)) {
            return Collections.emptyList();
        }

        List<String> filtered = new ArrayList<String>();
        List<String> postfixed = new ArrayList<String>();
        String um = value.toUpperCase(Locale.ENGLISH);
        boolean isWC = StringUtils.isNotBlank(wildcard);
        for (String mapCandidate : candidates) {
            if (value.equals(mapCandidate)) {
                return Collections.singletonList(mapCandidate);
            }

            String ua = mapCandidate.toUpperCase(Locale.ENGLISH);

            if (ua.equals(um)) {
                filtered.add(mapCandidate);
            } else if (isWC && ua.endsWith(wildcard.concat(um))) {
                postfixed.add(mapCandidate);
            }
        }

        if (filtered.isEmpty()) {
            return postfixed;
        }

        return filtered;
    }

    /**
     * Converts the text between the charset defined and the default charset. If encode is set to <code>true</code>, the text is
     * transformed from the charset to the default charset, otherwise from the default charset to the charset.
     * <p>
     * The current charset of the application is retrieved with <code>Charset.defaultCharset()</code>.
     * </p>
     * <p>
     * <b>Common Charset:</b>
     * <ul>
     * <li>UTF-8</li>
     * <li>ISO-8859-1 (Europe)</li>
     * </ul>
     * </p>
     *
     * @param charset
     * @param encode
     * @param text
     * @return Return the converted text, or <code>null</code> if the text is blank.
     * @see Charset#defaultCharset()
     */
    @Deprecated
    private static String convertCharset(final CharsetType charset, boolean encode, final String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }

        final Charset defaultCharset = Charset.defaultCharset();
        final Charset charsetUTF8 = charset.toCharset();

        if (charsetUTF8 == defaultCharset) {
            return text;
        }

        Charset from = encode ? charsetUTF8 : defaultCharset;
        Charset to = encode ? defaultCharset : charsetUTF8;

        return to.decode(from.encode(text)).toString();
    }

    /**
     * Dynamically guesses the charset to be used by checking the presence of non-UTF-8 compatible characters in the text.
     *
     * @param text
     * @param mode
     * @return the {@link CharsetType} to be used (default is system encoding is no particular utf-8 compatible special character is found).
     */
    public static CharsetType guessCharset(Object text, ByteUtil.ETextByteRetrieval mode) {
        try (DeferredLog log = new DeferredLog(Logs.ENCODING, text instanceof String)) {
            return guessCharsetWithLog(text, mode, log);
        }
    }

    private static CharsetType guessCharsetWithLog(Object text, ByteUtil.ETextByteRetrieval mode, DeferredLog log) {
        try {
            log.editLine(
                    b -> b.append("evaluating encoding from raw string (") //$NON-NLS-1$
                            .append(text.toString())
                            .append(")")); //$NON-NLS-1$

            log.editLine(b -> b.append(TextUtil.getHexFormatted(text.toString())));

            byte[] raw = mode.getBytes(text.toString());

            boolean nonUtf8Found = false;

            for (int i = 0; i < raw.length; i++) {
                byte b = raw[i];
                if ((b & 0xFF) > 127) {
                    if (isCompleteUtf8Sequence(i, raw)) {
                        log.editLine(bb -> bb.append("found a complete utf-8 multi byte sequence, assuming UTF-8 encoding...")); //$NON-NLS-1$
                        return CharsetType.UTF_8;
                    } else {
                        log.editLine(
                                bb -> bb.append("found a non utf-8 compatible char (") //$NON-NLS-1$
                                        .append(b & 0xFF)
                                        .append("), checking for special char mapping in available Charsets...")); //$NON-NLS-1$
                        CharsetType probableCharset = CharsetType.fromByte(b);
                        if (probableCharset != null) {
                            log.editLine(
                                    bb -> bb.append("found a charset likely to contain that char as special character, using that charset (") //$NON-NLS-1$
                                            .append(probableCharset.getCharsetName())
                                            .append(")...")); //$NON-NLS-1$
                            return probableCharset;
                        }

                        log.editLine(
                                bb -> bb.append("could not find a charset match for char (") //$NON-NLS-1$
                                        .append(b & 0xFF)
                                        .append(")")); //$NON-NLS-1$
                        nonUtf8Found = true;
                    }
                }
            }

            if (nonUtf8Found) {
                log.editLine(b -> b.append("special chars found, but no assignable to a specific charset, assuming default encoding...")); //$NON-NLS-1$
            } else {
                log.editLine(b -> b.append("no non utf-8 chars found, assuming default encoding...")); //$NON-NLS-1$
            }
        } catch (Exception e) {
            log.editLine(b -> b.append("error resolving charset (") //$NON-NLS-1$
                    .append(e)
                    .append("), assuming default encoding...")); //$NON-NLS-1$
        }
        return CharsetType.SYSTEM_DEFAULT;
    }

    private static boolean isCompleteUtf8Sequence(int index, byte[] raw) {
        int seqLength = utf8SequenceLength(raw[index]);
        if (seqLength > 0 && raw.length > (index + seqLength)) {
            for (int i = 1; i <= seqLength; i++) {
                byte nextByte = raw[index + i];
                if ((nextByte & 0x80) != 0x80 || (nextByte & 0x40) != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static int utf8SequenceLength(byte bit) {
        if ((bit & 0x80) == 0x80 && (bit & 0x40) == 0x40) {
            if ((bit & 0x20) == 0) {
                return 1;
            }
            if ((bit & 0x10) == 0) {
                return 2;
            }
            if ((bit & 0x08) == 0) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Concats a collection of items in a String separated by a given separator.
     *
     * @param items     the collection of items to concat.
     * @param separator to intersperse between.
     * @return The input items concatenated and separated by the separator.
     */
    public static String concat(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();

        String b = EMPTY;
        for (Object item : items) {
            sb.append(b);
            sb.append(String.valueOf(item));
            b = separator;
        }

        return sb.toString();
    }

    /**
     * Truncates the text adding the suffix if the text length is grater than max length.
     *
     * @param text
     * @param maxLength
     * @param suffix
     * @return the truncated text
     */
    public static String truncateText(String text, int maxLength, String suffix) {
        String out = text;
        String suff = suffix;

        if (StringUtils.isBlank(text)) {
            out = EMPTY;
        }

        if (StringUtils.isBlank(suffix)) {
            suff = EMPTY;
        }

        if (maxLength > 0) {
            if (out.length() > maxLength) {
                if (suff.length() < maxLength) {
                    out = out.substring(0, maxLength - suff.length()) + suff;
                } else {
                    out = suff.substring(0, maxLength);
                }
            }
        } else {
            out = EMPTY;
        }
        return out;
    }

    /**
     * Matches the provided text against the specified pattern.
     *
     * @param text    the string to match
     * @param pattern the pattern of eventual groups to extract
     * @return the first group matching the specified pattern
     */
    public static String match(String text, Pattern pattern) {
        if (StringUtils.isBlank(text) || pattern == null) {
            return null;
        }

        Matcher mainMatcher = pattern.matcher(text);

        if (mainMatcher.matches()) {
            return mainMatcher.group(1);
        } else {
            return null;
        }
    }

    /**
     * Return an error as string.
     *
     * @param error
     * @return the string representation of the error.
     */
    public static String format(Type_Error error) {
        StringBuilder sb = new StringBuilder();

        if (error != null) {
            // a service's error tells its message, an edit result's error its description
            sb.append(Objects.isVoid(error.getMessage()) && !Objects.isVoid(error.getDescription()) ? error.getDescription() : error.getMessage());
            if (error.getDetails() != null && CollectionUtils.isNotEmpty(error.getDetails())) {
                sb.append(" (");
                sb.append(error.getDetails().toString());
                sb.append(")");
            }
        }

        return sb.toString();
    }

    /**
     * Return a string representing all values into the collections separated by the provided delimiter.
     *
     * @param typeListColl the collection of values.
     * @param delimiter    the separator.
     * @return a string representing all values into the collections separated by the provided delimiter.
     */
    public static String toCsvListColl(Collection<String> typeListColl, String delimiter) {
        if (CollectionUtils.isEmpty(typeListColl) || delimiter == null) {
            return EMPTY;
        }
        return String.join(delimiter, typeListColl);
    }

    /**
     * Return a string representing all values into the array separated by the provided delimiter.
     *
     * @param typeListArray the array of values.
     * @param delimiter     the separator.
     * @return a string representing all values into the array separated by the provided delimiter.
     */
    public static String toCsvListArray(String[] typeListArray, String delimiter) {
        if (ArrayUtils.isEmpty(typeListArray) || delimiter == null) {
            return EMPTY;
        }
        return String.join(delimiter, typeListArray);
    }

    /**
     * Return a string representing all entries of the map, keys and values joined by the key-value separator and
     * entries separated by the entry separator.
     *
     * @param typeListMap    the Map of values.
     * @param kvSeparator    the separator between key and value.
     * @param entrySeparator the separator between entries.
     * @return a string representing all entries of the map.
     */
    public static String toCsvListMap(Map<String, String> typeListMap, String kvSeparator, String entrySeparator) {
        if (MapUtils.isEmpty(typeListMap) || kvSeparator == null || entrySeparator == null) {
            return EMPTY;
        }

        return Joiner.on(entrySeparator).withKeyValueSeparator(kvSeparator).join(typeListMap);
    }

    /**
     * Return a collection of String derived from the provided csv String using a comma as separator (,).
     *
     * @param csvString the CSV string.
     * @return a collection of String derived from the provided csv String using a comma as separator (,)
     */
    public static Collection<String> fromCsvString(String csvString) {
        return fromCsvString(csvString, ",", null); //$NON-NLS-1$
    }

    /**
     * Return a collection of String derived from the provided csv String and the separator.
     *
     * @param csvString the CSV string.
     * @param delimiter the delimiter to use for split.
     * @return a collection of String derived from the provided csv String and the separator.
     */
    public static Collection<String> fromCsvString(String csvString, String delimiter) {
        return fromCsvString(csvString, delimiter, null);
    }

    /**
     * Return a collection of String derived from the provided csv String and the separator.
     *
     * @param csvString the CSV string.
     * @param delimiter the delimiter to use for split.
     * @param pattern   optional pattern whose first group is used as the CSV content when it matches.
     * @return a collection of String derived from the provided csv String and the separator.
     */
    public static Collection<String> fromCsvString(String csvString, String delimiter, String pattern) {
        if (StringUtils.isBlank(csvString) || delimiter == null) {
            return Collections.emptyList();
        }
        String parsed = csvString;

        if (StringUtils.isNotBlank(pattern)) {
            Matcher matcher;
            try {
                matcher = Pattern.compile(pattern).matcher(csvString);
                if (matcher.matches()) {
                    parsed = matcher.group(1);
                }
            } catch (PatternSyntaxException e) {
                ErrorUtil.handleThrowable(e);
            }
        }

        return Pattern.compile(delimiter).splitAsStream(parsed).collect(Collectors.toList());
    }

    public static String getI18nString(RESOURCE_BUNDLE input, String defaultValue) {
        String out = null;

        if (input != null) {
            String lookup = ResourceLookup.getDefaultValue(input);

            if (StringUtils.isNotBlank(lookup)) {
                out = lookup;
            }
        }

        if (StringUtils.isBlank(out)) {
            out = defaultValue;
        }

        return out;
    }

}
