/*
 * Builds and parses the composite keys whose components are joined by "_CRK_". The factories build
 * a four-component recordset key, or a feature key from a type prefix, record id, layer id,
 * relation id and feature id, and they replace a blank record id with "NoID". The parsers clean up
 * whitespace, split on the separator and check the component count. A feature id of "^(.*)"
 * selects a WildcardRecordKey. parseAll reads several keys from one semicolon-separated string.
 */
package com.tormerel.functions.data.keys;

import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DelimitedLists;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public final class RecordKeys {

    public static final String NO_ID = "NoID";
    /**
     * Splits key text here and, through pattern(), serves as the literal join text in
     * CompositeKey; both agree because "_CRK_" contains no regex metacharacters.
     */
    public static final Pattern SEPARATOR_PATTERN = Pattern.compile("_CRK_");
    public static final String DASH = "-";
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");
    public static final String SEMICOLON = ";";
    private static final Pattern SEMICOLON_PATTERN = Pattern.compile(";");
    private static final int FOUR_COMPONENTS = 4;
    private static final int FIVE_COMPONENTS = 5;
    private static final int SEVEN_COMPONENTS = 7;

    private RecordKeys() {
    }

    /**
     * @param type - the {@link KeyType}
     * @param recordId - the record/subquery id
     * @param layerId - the layer id of the AGS layer
     * @param relationId - the relation id in case of spatial query
     * @param featureId - the feature id of the AGS layer
     * @return the key, which points towards a feature on an AGS service
     */
    public static FeatureRecordKey createKey(KeyType type, String recordId, GenIdentifier layerId, String relationId, String featureId, String extId1, String extId2) {
        // The literal "^(.*)" feature id marks a wildcard key. That key keeps only type, record,
        // layer and relation, so featureId and both ext ids are dropped. A null featureId throws
        // NullPointerException here.
        if(featureId.equals("^(.*)")) {
            return new WildcardRecordKey(type.getPrefix(), StringUtils.isNotBlank(recordId)?recordId:"NoID", layerId.toString(), relationId);
        } else {
            return new FeatureRecordKey(type.getPrefix(), StringUtils.isNotBlank(recordId)?recordId:"NoID", layerId.toString(), relationId, featureId, extId1, extId2);
        }
    }

    public static FeatureRecordKey createKey(KeyType type, String recordId, GenIdentifier layerId, String relationId, String featureId) {
        if(featureId.equals("^(.*)")) {
            return new WildcardRecordKey(type.getPrefix(), StringUtils.isNotBlank(recordId)?recordId:"NoID", layerId.toString(), relationId);
        } else {
            return new FeatureRecordKey(type.getPrefix(), StringUtils.isNotBlank(recordId)?recordId:"NoID", layerId.toString(), relationId, featureId);
        }
    }

    /**
     * @param keyType - the {@link KeyType}
     * @param recordId - the record/subquery id
     * @param layerId - the layer id of the AGS layer
     * @param relationId - the relation id in case of spatial query
     * @return the key, referencing a complete RecordSet from an AGS service
     */
    public static CompositeKey createRecordsetKey(KeyType keyType, String recordId, GenIdentifier layerId, String relationId) {
        return (StringUtils.isNotBlank(recordId) ? new CompositeKey(keyType.getPrefix(), recordId, layerId.toString(), relationId) : new CompositeKey(keyType.getPrefix(), "NoID", layerId.toString(), relationId));
    }

    public static FeatureRecordKey parse(String keyString) {
        if (StringUtils.isBlank(keyString)) {
            throw new IllegalArgumentException("Composite record key cannot be resolved. Argument is blank!");
        } else {
            // Whitespace becomes dashes before splitting, so "QRY_CRK_1 2_CRK_1_CRK_1187_CRK_387"
            // gives [QRY, 1-2, 1, 1187, 387]. String.split drops trailing empty parts, so a key
            // ending in the separator comes up short and is rejected.
            String[] parts = SEPARATOR_PATTERN.split(normalize(keyString));
            if (parts.length != 5 && parts.length != 7) {
                throw new IllegalArgumentException("Composite record key cannot be resolved. Expecting argument in the form of 'QRY_CRK_1546_CRK_1_CRK_1187_CRK_387' or QRY_CRK_1546_CRK_1_CRK_1187_CRK_387_CRK_10_CRK_20. Given: '" + keyString + "'");
            } else {
                // Index 4 is the feature id in both the five- and seven-part forms; a wildcard
                // discards any parts after it.
                return (parts[4].equals("^(.*)") ? new WildcardRecordKey(parts[0], parts[1], parts[2], parts[3]) : new FeatureRecordKey(parts));
            }
        }
    }

    public static FeatureRecordKey[] parseAll(String keyStringList) {
        if (StringUtils.isBlank(keyStringList)) {
            Logs.SELECTION.debug("Composite record keys cannot be resolved. Argument is blank!");
            return new FeatureRecordKey[0];
        } else {
            String[] keys = SEMICOLON_PATTERN.split(keyStringList);
            // Reached when the text holds only semicolons, e.g. ";;", since split discards
            // trailing empty strings.
            if (keys.length == 0) {
                if (Logs.SELECTION.isDebugEnabled()) {
                    Logs.SELECTION.debug("Composite record keys cannot be resolved. Argument contains no feature keys: " + keyStringList);
                }

                return new FeatureRecordKey[0];
            } else {
                List dataKeys = new ArrayList();
                String[] keyArray = keys;
                int keyCount = keys.length;

                // An empty entry between semicolons, as in "a;;b", reaches parse as blank and
                // throws; any parse failure aborts the whole call with no partial result.
                for (int index = 0; index < keyCount; ++index) {
                    String key = keyArray[index];
                    dataKeys.add(parse(key));
                }

                return (FeatureRecordKey[]) dataKeys.toArray(new FeatureRecordKey[0]);
            }
        }
    }

    public static CompositeKey parseRecordset(String keyString) {
        if (StringUtils.isBlank(keyString)) {
            throw new IllegalArgumentException("Composite recordset key cannot be resolved. Argument is blank!");
        } else {
            // Unlike parse, whitespace is removed rather than turned into dashes, so "1 2" becomes
            // "12". The constructor's normalization then has nothing left to change.
            String[] parts = SEPARATOR_PATTERN.split(WHITESPACE_PATTERN.matcher(keyString).replaceAll(""));
            if (parts.length != 4) {
                throw new IllegalArgumentException("Composite record key cannot be resolved. Expecting argument in the form of 'QRY_CRK_2392_CRK_1_CRK_1187'. Given: '" + keyString + "'");
            } else {
                return new CompositeKey(parts);
            }
        }
    }

    public static Stream<FeatureRecordKey> streamKeys(String featureKeys) {
        // The stream is lazy, so keys are parsed, and parse errors thrown, only when a terminal
        // operation consumes them.
        return DelimitedLists.splitToStream(featureKeys).map(RecordKeys::parse);
    }

    /**
     * Each whitespace run becomes one dash, e.g. "a  b\tc" gives "a-b-c". The CompositeKey
     * constructor also applies this to every component.
     */
    static String normalize(String keyString) {
        return WHITESPACE_PATTERN.matcher(keyString).replaceAll("-");
    }

}
