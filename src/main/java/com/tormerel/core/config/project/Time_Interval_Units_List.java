/*
 * Maps the time unit names of a time slider's segments to constants: JAXB converts by each
 * @XmlEnumValue text, and value() and fromValue give the same text mapping in code.
 */
package com.tormerel.core.config.project;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The units of the segments of a time slider: equal intervals or a time unit.
 */
@XmlType(name = "time_interval_units_list")
@XmlEnum
public enum Time_Interval_Units_List {
	/**
	 * Each annotation text must equal its constructor argument, as JAXB uses the former and
	 * fromValue the latter.
	 */
	@XmlEnumValue("equal intervals")
	EQUAL___INTERVALS("equal intervals"), @XmlEnumValue("time units milliseconds")
	MILLISECONDS("time units milliseconds"), @XmlEnumValue("time units seconds")
	SECONDS("time units seconds"), @XmlEnumValue("time units minutes")
	MINUTES("time units minutes"), @XmlEnumValue("time units hours")
	HOURS("time units hours"), @XmlEnumValue("time units days")
	DAYS("time units days"), @XmlEnumValue("time units weeks")
	WEEKS("time units weeks"), @XmlEnumValue("time units months")
	MONTH("time units months"), @XmlEnumValue("time units years")
	YEARS("time units years"), @XmlEnumValue("time units decades")
	DECADES("time units decades"), @XmlEnumValue("time units centuries")
	CENTURIES("time units centuries");
	private final String value;
	Time_Interval_Units_List(final String v) {
		value = v;
	}
	public String value() {
		return value;
	}
	/**
	 * Compares the exact text, case-sensitively: "time units hours" yields HOURS, while "hours" or
	 * null matches nothing and throws IllegalArgumentException with the input as message.
	 */
	public static Time_Interval_Units_List fromValue(final String v) {
		for (final Time_Interval_Units_List c : Time_Interval_Units_List.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
