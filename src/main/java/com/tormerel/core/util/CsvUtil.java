/*
 * Splits delimiter-separated strings using Commons CSV's RFC 4180 rules, so quoted values may
 * contain the delimiter. If parsing throws IOException, it falls back to a plain split or to the
 * raw string. The single-argument overloads use ';' as the delimiter.
 */
package com.tormerel.core.util;

import com.tormerel.core.util.logging.Logs;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.StringUtils;

public class CsvUtil {

    private CsvUtil() {
    }

    public static List<String> parseValues(String values, char valueDelimiter) {
        if (StringUtils.isBlank(values)) {
            // Blank input (null, empty or only whitespace) yields an immutable empty list.
            return Collections.emptyList();
        }

        CSVFormat format = CSVFormat.RFC4180.withDelimiter(valueDelimiter);

        StringReader stringReader = new StringReader(values);
        try (CSVParser parser = new CSVParser(stringReader, format)) {
            List<CSVRecord> records = parser.getRecords();
            List<String> entries = new ArrayList<>(records.size());
            // Multiline is the same as multivalue in our version
            for (CSVRecord record : records) {
                // Records are flattened, so a line break acts like another delimiter: "a;"b;c""
                // followed by a new line and "d" gives [a, b;c, d].
                for (String value : record) {
                    entries.add(value);
                }
            }
            return entries;
        } catch (IOException e) {
            Logs.UTIL.info("Parsing of String '" + values + "' as RFC 4180 failed, will try failover.", e);
            // The fallback keeps quotes as typed. String.split treats the delimiter as a regular
            // expression, and the returned list is fixed-size.
            return Arrays.asList(values.split(String.valueOf(valueDelimiter)));
        }
    }

    public static List<String> parseValues(String values) {
        return parseValues(values, ";".charAt(0));
    }

    public static String parseSingleValue(String values, char valueDelimiter) {
        if (StringUtils.isBlank(values)) {
            // Blank input is returned unchanged, null included.
            return values;
        }

        CSVFormat format = CSVFormat.RFC4180.withDelimiter(valueDelimiter);

        StringReader stringReader = new StringReader(values);
        try (CSVParser parser = new CSVParser(stringReader, format)) {
            if (parser.getRecordNumber() > 1) {
                throw new IllegalArgumentException("Method called with multi value: '" + values + "'. For this parameter only one value is allowed!");
            }
            List<CSVRecord> records = parser.getRecords();
            // More than one value in the first record is rejected, so a;b throws, while the quoted
            // "a;b" is a single value and returns a;b. The IllegalArgumentException is not caught
            // below, so it reaches the caller.
            if (records.get(0).size() > 1) {
                throw new IllegalArgumentException("Method called with multi value: '" + values + "'. For this parameter only one value is allowed!");
            }
            return records.get(0).get(0);
        } catch (IOException e) {
            Logs.UTIL.info("Parsing of String '" + values + "' as RFC 4180 failed, will try failover.", e);
            // On IOException the input is returned as it is, quotes included.
            return values;
        }
    }

    public static String parseSingleValue(String value) {
        return parseSingleValue(value, ";".charAt(0));
    }
}
