package com.tormerel.core.util.version;

import com.tormerel.comm.util.Objects;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances come only from the constants and fromString, since both constructors are private.
 */
public class AgsVersion extends VersionNumberMisc {

    public static final AgsVersion V9_3_1 = new AgsVersion(9, 3, 1);
    public static final AgsVersion V10_0 = new AgsVersion(10, 0);
    public static final AgsVersion V10_0_1 = new AgsVersion(10, 0, 1);
    public static final AgsVersion V10_0_2 = new AgsVersion(10, 0, 2);
    public static final AgsVersion V10_0_3 = new AgsVersion(10, 0, 3);
    public static final AgsVersion V10_0_4 = new AgsVersion(10, 0, 4);
    public static final AgsVersion V10_0_5 = new AgsVersion(10, 0, 5);
    public static final AgsVersion V10_1 = new AgsVersion(10, 1);
    public static final AgsVersion V10_1_1 = new AgsVersion(10, 1, 1);
    public static final AgsVersion V10_1_2 = new AgsVersion(10, 1, 2);
    public static final AgsVersion V10_1_3 = new AgsVersion(10, 1, 3);
    public static final AgsVersion V10_2 = new AgsVersion(10, 2);
    public static final AgsVersion V10_2_1 = new AgsVersion(10, 2, 1);
    public static final AgsVersion V10_2_2 = new AgsVersion(10, 2, 2);
    public static final AgsVersion V10_3 = new AgsVersion(10, 3);
    public static final AgsVersion V10_3_1 = new AgsVersion(10, 3, 1);
    public static final AgsVersion V10_4 = new AgsVersion(10, 4);
    public static final AgsVersion V10_4_1 = new AgsVersion(10, 4, 1);
    public static final AgsVersion V10_5 = new AgsVersion(10, 5);
    public static final AgsVersion V10_5_1 = new AgsVersion(10, 5, 1);
    public static final AgsVersion V10_6 = new AgsVersion(10, 6);
    public static final AgsVersion V10_6_1 = new AgsVersion(10, 6, 1);
    public static final AgsVersion V10_7 = new AgsVersion(10, 7);
    public static final AgsVersion V10_7_1 = new AgsVersion(10, 7, 1);
    public static final AgsVersion V10_8 = new AgsVersion(10, 8);
    public static final AgsVersion V10_8_1 = new AgsVersion(10, 8, 1);
    public static final AgsVersion V10_9 = new AgsVersion(10, 9);
    public static final AgsVersion V10_9_1 = new AgsVersion(10, 9, 1);

    /**
     * Must stay ordered newest first, because latest() returns index 0. A new version goes at the
     * front.
     */
    private static final AgsVersion[] VALUES_DESCENDING = { V10_9_1, V10_9, V10_8_1, V10_8, V10_7_1, V10_7, V10_6_1, V10_6, V10_5_1, V10_5, V10_4_1, V10_4,
            V10_3_1, V10_3, V10_2_2, V10_2_1, V10_2, V10_1_3, V10_1_2, V10_1_1, V10_1, V10_0_5, V10_0_4, V10_0_3, V10_0_2, V10_0_1, V10_0, V9_3_1 };

    /**
     * Keys must match the compact form produced by toString, e.g. "10.21", not "10.2.1". Some
     * versions are listed under more than one spelling.
     */
    private static final Map<String, String> DISPLAY_NAMES = new HashMap<>();

    static {
        DISPLAY_NAMES.put("9.31", "9.3.1");
        DISPLAY_NAMES.put("10", "10.0");
        DISPLAY_NAMES.put("10.0", "10.0");
        DISPLAY_NAMES.put("10.01", "10.0 SP1");
        DISPLAY_NAMES.put("10.02", "10.0 SP2");
        DISPLAY_NAMES.put("10.03", "10.0 SP3");
        DISPLAY_NAMES.put("10.04", "10.0 SP4");
        DISPLAY_NAMES.put("10.05", "10.0 SP5");
        DISPLAY_NAMES.put("10.1", "10.1");
        DISPLAY_NAMES.put("10.10", "10.1");
        DISPLAY_NAMES.put("10.11", "10.1 SP1");
        DISPLAY_NAMES.put("10.12", "10.1 SP2");
        DISPLAY_NAMES.put("10.13", "10.1 SP3");
        DISPLAY_NAMES.put("10.2", "10.2");
        DISPLAY_NAMES.put("10.21", "10.2.1");
        DISPLAY_NAMES.put("10.22", "10.2.2");
        DISPLAY_NAMES.put("10.3", "10.3");
        DISPLAY_NAMES.put("10.31", "10.3.1");
        DISPLAY_NAMES.put("10.4", "10.4");
        DISPLAY_NAMES.put("10.41", "10.4.1");
        DISPLAY_NAMES.put("10.5", "10.5");
        DISPLAY_NAMES.put("10.51", "10.5.1");
        DISPLAY_NAMES.put("10.6", "10.6");
        DISPLAY_NAMES.put("10.61", "10.6.1");
        DISPLAY_NAMES.put("10.7", "10.7");
        DISPLAY_NAMES.put("10.71", "10.7.1");
        DISPLAY_NAMES.put("10.8", "10.8");
        DISPLAY_NAMES.put("10.81", "10.8.1");
        DISPLAY_NAMES.put("10.9", "10.9");
        DISPLAY_NAMES.put("10.91", "10.9.1");
    }

    private AgsVersion(long... parts) {
        super(parts);
    }

    private AgsVersion(VersionNumberMisc versionNumber) {
        super(versionNumber);
    }

    public static AgsVersion fromString(final String version) {
        // Input that Objects.isVoid rejects becomes UNKNOWN instead of failing.
        if (Objects.isVoid(version)) {
            return new AgsVersion(UNKNOWN);
        }
        // Special values are checked before numeric parsing, so "-1" and "-2" are never read as
        // version numbers.
        final AgsVersion special = parseSpecial(version);
        if (null != special) {
            return special;
        }
        return parseGeneric(version);
    }

    private static AgsVersion parseSpecial(final String version) {
        // Both "-1" and the string form of NOT_INSTALLED are accepted for the same value. The same
        // holds for "-2" and UNKNOWN.
        if ("-1".equals(version) || NOT_INSTALLED.toString().equals(version)) {
            return new AgsVersion(NOT_INSTALLED);
        }
        if ("-2".equals(version) || UNKNOWN.toString().equals(version)) {
            return new AgsVersion(UNKNOWN);
        }
        return null;
    }

    private static AgsVersion parseGeneric(final String version) {
        final String normalized = normalizeVersionString(version);
        return new AgsVersion(VersionNumberMisc.parse(normalized));
    }

    // splits the digits after the first dot into separate parts, e.g. "10.21" -> "10.2.1"
    private static String normalizeVersionString(final String version) {
        String[] versionParts = version.split("\\.");
        StringBuilder builder = new StringBuilder(versionParts[0]);
        // Each digit after the first dot becomes its own part, so "10.10" gives "10.1.0". Anything
        // after a second dot is ignored, so "10.2.1" gives "10.2".
        if (versionParts.length > 1) {
            for (int i = 0; i < versionParts[1].length(); i++) {
                builder.append(".");
                builder.append(versionParts[1].charAt(i));
            }
        } else {
            // A bare major version gets a zero minor, e.g. "10" -> "10.0".
            builder.append(".0");
        }
        return builder.toString();
    }

    public static AgsVersion latest() {
        return VALUES_DESCENDING[0];
    }

    @Override
    public String toString() {
        // Reverses normalizeVersionString by joining every part after the first without dots, e.g.
        // "10.2.1" -> "10.21".
        String[] longVersionParts = toString(0).split("\\.");
        if (longVersionParts.length == 1) {
            return longVersionParts[0];
        }
        StringBuilder builder = new StringBuilder(longVersionParts[0]);
        builder.append(".");
        for (int i = 1; i < longVersionParts.length; i++) {
            builder.append(longVersionParts[i]);
        }
        return builder.toString();
    }

    public String getDisplayName() {
        // Returns null for any version without an entry in DISPLAY_NAMES.
        return DISPLAY_NAMES.get(toString());
    }

    public static AgsVersion unknown() {
        // Goes through fromString, so the result is built by parseSpecial.
        return fromString(UNKNOWN.toString());
    }

	/** Same as {@link #getDisplayName()}: null for versions without a display name. */
	public String getText() {
		return getDisplayName();
	}

	/** The version of a server that has none (not installed), same as {@code fromString("-1")}. */
	public static AgsVersion none() {
		return new AgsVersion(NOT_INSTALLED);
	}

	/** Servers below this version are reached through the local endpoint (10.1: server object extensions over REST). */
	public static final AgsVersion BASELINE = V10_1;

	/** The newest version known here (same as {@link #latest()}). */
	public static final AgsVersion CURRENT = V10_9_1;

	/** First version with a FeatureServer (10.0), assumed present below {@link #FEATURE_SERVER_LISTED_MIN}. */
	public static final AgsVersion FEATURE_SERVER_FALLBACK_MIN = V10_0;

	/** From this version on (10.1) the service lists FeatureServer in its supportedExtensions. */
	public static final AgsVersion FEATURE_SERVER_LISTED_MIN = V10_1;

	/** Fourth server line with its own extension build. */
	public static final AgsVersion FOURTH_SUPPORTED = V10_7_1;

	/** Newest server line with its own extension build. */
	public static final AgsVersion LATEST_SUPPORTED = V10_9_1;

	/** Newest server line without an extension build. */
	public static final AgsVersion LATEST_UNSUPPORTED = V10_6;

	/** From this version on (10.0) the layer resources report their type. */
	public static final AgsVersion LAYER_TYPES_SUPPORTED = V10_0;

	/** Oldest server version accepted as a host (10.0). */
	public static final AgsVersion MINIMUM_VERSION = V10_0;

	/** Oldest server version whose tile caches are read (10.0, compact caches). */
	public static final AgsVersion MIN_TILE_CACHE_VERSION = V10_0;

	/** Oldest server line with an extension build. */
	public static final AgsVersion OLDEST_SUPPORTED = V10_6_1;

	/** Oldest server line listed as unsupported. */
	public static final AgsVersion OLDEST_UNSUPPORTED = V10_4_1;

	/** Second server line with its own extension build. */
	public static final AgsVersion SECOND_SUPPORTED = V10_8_1;

	/** Second server line without an extension build. */
	public static final AgsVersion SECOND_UNSUPPORTED = V10_5_1;

	/** Third server line with its own extension build. */
	public static final AgsVersion THIRD_SUPPORTED = V10_8;

	/** Third server line without an extension build. */
	public static final AgsVersion THIRD_UNSUPPORTED = V10_5;

	/** Same as {@link #V10_0}. */
	public static final AgsVersion VERSION_10_0 = V10_0;

    /** Same as {@link #fromString(String)}. */
    public static AgsVersion parse(final String version) {
        return fromString(version);
    }
}
