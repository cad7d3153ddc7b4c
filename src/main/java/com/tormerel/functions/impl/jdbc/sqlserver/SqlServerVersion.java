/*
 * Maps a SQL Server product version string to a release constant by prefix matching, and turns a
 * constant's name into a display label.
 */
package com.tormerel.functions.impl.jdbc.sqlserver;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public enum SqlServerVersion {

	V_2019("15.0"),
	V_2017("14.0"),
	V_2016("13.0", "13.1", "13.2"),
	/**
	 * Declared before V_2012 so that a version such as 11.00.9120.0 resolves here; V_2012's prefix
	 * 11.0 would also match it, and the first constant in declaration order wins.
	 */
	V_2014("11.00.9120", "12.0", "12.1", "12.2"),
	V_2012("11.0", "11.1", "11.2", "11.3", "11.4"),
	V_2008_R2("10.50", "10.51", "10.52", "10.53"),
	V_2008("10.0", "10.1", "10.2", "10.3", "10.4"),
	V_2005("9.0"),
	V_2000("8.0"),
	V_7_0("7.0"),
	V_6_5("6.50"),
	V_6_0("6.0"),
	V_UNKNOWN("?");

    private final List<String> prefixes;

    SqlServerVersion(String ... versions) {
        this.prefixes = Arrays.asList(versions);
    }

    public String getDisplayName() {
        if(this == V_UNKNOWN) {
            return "";
        }
        // Strips the leading V and underscore characters and turns the remaining underscores into
        // spaces, so V_2008_R2 gives 2008 R2 and V_7_0 gives 7 0.
        return StringUtils.stripStart(this.name(), "V_").replace("_", " ");
    }
    
    public static SqlServerVersion fromVersion(String version) {
        // Checks constants in declaration order, so 14.0.3000 matches V_2017; a string that
        // matches no prefix falls back to V_UNKNOWN, whose display name is empty.
        return Stream.of(SqlServerVersion.values()).filter(p -> matchesPrefix(p, version)).findFirst().orElseGet(() -> V_UNKNOWN );
    }

    private static boolean matchesPrefix(SqlServerVersion version, String str) {
        return version.prefixes.stream().anyMatch(str::startsWith);
    }
    
}
