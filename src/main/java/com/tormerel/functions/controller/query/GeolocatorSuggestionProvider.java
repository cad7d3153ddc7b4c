/*
 * Turns a typed prefix into geocoder suggestions. suggest takes the first filter parameter, and
 * querySuggestions builds and runs a GeocodeSuggestRequest scoped by the configured country and by
 * the configured extent, converted against the current display's map context. Each suggestion text
 * then loses a trailing three-letter upper-case code, and only the first suggestion for each
 * stripped text is kept. SuggestionResult wraps the outcome as a ValueList: its values are the
 * stripped texts, and its rows hold two columns built from the combined text and magic key string
 * and the plain text.
 */
package com.tormerel.functions.controller.query;

import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Suggestion;
import com.tormerel.comm.beans.wocomm_cs.SYN_STARTSWITH_Client;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.Extent;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataView;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.ResultRow;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.geoserver.geolocator.GeocodeSuggestRequest;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService2;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.viewconv.ExtentConverter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GeolocatorSuggestionProvider implements SuggestionProvider {
    private final GeolocatorTypeQuery query;
    /**
     * Matches one whitespace character followed by exactly three capital letters at the very end,
     * so "Main Street ABC" becomes "Main Street", while "Main Street Abc" or "Main StreetABC" stay
     * unchanged.
     */
    private static final Pattern COUNTRY_CODE_PATTERN = Pattern.compile("\\s[A-Z]{3}$");

    public GeolocatorSuggestionProvider(GeolocatorTypeQuery query) {
        this.query = query;
    }

    @Override
    public ValueList suggest(SYN_STARTSWITH_Client filter) {
        String input = filter.getPS().get(0);
        return querySuggestions(input);
    }

    private ValueList querySuggestions(String input) {
        FakeField sugField = new FakeField("suggestion", "suggestion", EGenericType.STRING);
        FakeField magicKeyField = new FakeField("magicKey", "magicKey", EGenericType.STRING);
        GEOLOCATOR_Config configFields = query.getConfig();
        GeolocatorService2 locator = query.getGeolocator();
        String searchCountry = searchCountry(configFields);
        Extent geolocatorMBR = configFields.getMBR();
        // A missing configured extent sends no envelope; otherwise the extent is converted using
        // the map context of the current display.
        Type_Envelope mbr = geolocatorMBR == null ? null : ExtentConverter.toTypeEnvelope(geolocatorMBR, PrintDisplayHolder.getDisplay().getMapContext());
        GeocodeSuggestRequest request = new GeocodeSuggestRequest(locator, input, searchCountry, mbr);
        request.execute();

        // LinkedHashMap keeps the geocoder's order and lets the first of several duplicates win:
        // "Springfield ABC" then "Springfield XYZ" both strip to "Springfield", and only the first
        // magic key is stored.
        Map<String, String> result = new LinkedHashMap<>();
        for (Type_Suggestion suggestion : request.getSuggestions()) {
            String suggestionText = suggestion.getText();
            String noCountryCode = COUNTRY_CODE_PATTERN.matcher(suggestionText).replaceAll("");
            if (!result.containsKey(noCountryCode)) {
                // Stored value is "text::magicKey", for example "Springfield::k1" for text
                // "Springfield" and key "k1".
                result.put(noCountryCode, noCountryCode + "::" + suggestion.getMagicKey());
            }
        }
        return new SuggestionResult(sugField, magicKeyField, result, RecordComparator.descending(new DataColumn[0]));
    }

    /**
     * The wildcard "*" becomes an empty string; any other configured value, null included, is
     * returned unchanged.
     */
    public static String searchCountry(GEOLOCATOR_Config configFields) {
        String searchCountry = configFields.getCountry();
        if ("*".equals(searchCountry)) {
            searchCountry = "";
        }
        return searchCountry;
    }

    protected static class SuggestionResult extends ValueList {
        private final DataView query;
        private final ArrayList<ValueSource> rows;

        public SuggestionResult(DataColumn sugField, DataColumn magicKeyField, Map<String, String> result, RecordComparator sorter) {
            // The ValueList's own values are the stripped texts, in the map's insertion order.
            super(sugField, result.keySet().toArray(new String[result.size()]), sorter);
            query = new DataView(sugField, magicKeyField);
            rows = new ArrayList<>(result.size());
            for (Map.Entry<String, String> entry : result.entrySet()) {
                // createRow places the combined "text::magicKey" string in the first column
                // (sugField) and the stripped text in the second (magicKeyField), matching the
                // column order of the DataView.
                rows.add(createRow(query, entry.getValue(), entry.getKey()));
            }
        }

        private static ResultRow createRow(DisplayableColumnSet query, String values, String key) {
            return new ResultRow(query, new Object[] { values, key }, null);
        }

        /**
         * Returns the DataView built in the constructor as it is; no sorting or deduplication
         * happens here, since duplicates were already dropped by the map.
         */
        public DataView sortAndDedupe() {
            return query;
        }

        @Override
        protected List<ValueSource> getValues() {
            // Hands out the internal row list itself, not a copy.
            return rows;
        }

        @Override
        public DisplayableColumnSet getDataSet() {
            return sortAndDedupe();
        }
    }
}
