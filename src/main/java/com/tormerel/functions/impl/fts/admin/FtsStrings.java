package com.tormerel.functions.impl.fts.admin;

import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.impl.lookup.LookupSource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static utility methods to build frequently used strings from FtsSubindexFields.
 */
public final class FtsStrings {
	
	private static final String undefinedText = "<UNDEFINED>";

	private static final Pattern separatorPattern = Pattern.compile("//");
	private static final Pattern idSuffixPattern = Pattern.compile("[^/]+//id=\\d+$");
	private static final Pattern typePrefixPattern = Pattern.compile("^\\w+\\|");

	private FtsStrings() {
	}

	/**
	 * List fts search fields separated nominally by commas, without a limit on types.
	 */
	public static String formatFields(List<FtsSubindexField> subindexFields, FieldListType listType) {
		// An empty set means no type restriction, so no field is flagged as a type mismatch.
		Set<EConcreteType> allowedTypes = new HashSet<>();
		return formatFieldsFiltered(subindexFields, listType, allowedTypes);
	}

	/**
	 * List fts search fields separated nominally by commas. A sort order other than 99 is
	 * shown in parentheses following the field name. Field names that are not "searchable"
	 * are shown in double square brackets.
	 * 
	 * @param allowedTypes Set of concrete types that may be searched (empty set means no limit
	 *                     on types)
	 */
	public static String formatFieldsFiltered(List<FtsSubindexField> subindexFields, FieldListType listType,
			Set<EConcreteType> allowedTypes) {
		StringBuilder fieldString = new StringBuilder();

		if (subindexFields != null && !subindexFields.isEmpty()) {
			for (FtsSubindexField field : subindexFields) {
				if (fieldString.length() > 0) {
					fieldString.append(", ");
				}

				String name = "";

				// A sort order of 99 counts as the default and is not shown; any other value is
				// appended, for example "name(3)".
				if (field.getSortOrder() != 99) {
					name = "(" + field.getSortOrder() + ")";
				}

				// The markers are checked in this order, so an external field is flagged with [~
				// ~] even when it is also not searchable or of a disallowed type.
				if (listType == FieldListType.SEARCHFIELD_LIST && field.isExternalCall()) {
					// '[~...~]' are used to flag external fields
					fieldString.append("[~" + field.getName() + name + "~]");
				} else if (!field.isSearchable()) {
					// '[[...]]' are used to flag non searchable fields
					fieldString.append("[[" + field.getName() + name + "]]");
				} else if (!allowedTypes.isEmpty() && !(allowedTypes.contains(field.getConcreteType()))) {
					// '[...]' are used to flag type mismatchs
					fieldString.append("[" + field.getName() + name + "]");
				} else {
					fieldString.append(field.getName() + name);
				}
			}
		} else {
			fieldString.append(undefinedText);
		}

		return fieldString.toString();
	}

	/**
	 * List fts field names separated nominally by commas.
	 */
	public static String formatFieldNames(List<FtsSubindexField> subindexFields) {
		StringBuilder fieldString = new StringBuilder();

		if (subindexFields != null && !subindexFields.isEmpty()) {
			for (FtsSubindexField f : subindexFields) {
				if (fieldString.length() > 0) {
					fieldString.append(", ");
				}
				fieldString.append(f.getName());
			}
		} else {
			fieldString.append(undefinedText);
		}
		return fieldString.toString();
	}

	/**
	 * Return a comma-separated string created from an array of Strings.
	 */
	public static String join(String[] sa) {
		StringBuilder sb = new StringBuilder();
		if (sa != null) {
			for (String s : sa) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(s);
			}
		}
		return sb.toString();
	}

	/**
	 * Lists only fields with a lookup, in the form "field(-->table#primaryField)"; a null list is
	 * not handled here.
	 */
	public static String formatThematicRefs(List<FtsSubindexField> subindexFields) {
		StringBuilder refsString = new StringBuilder();
		for (FtsSubindexField field : subindexFields) {
			LookupSource lsource = field.getLookup();
			if (lsource != null) {
				if (refsString.length() > 0) {
					refsString.append(", ");
				}
				refsString.append(
						field.getName() + "(" + "-->" + lsource.getTable().getName() + "#" + lsource.getPrimaryField().getIdentifier() + ")");
			}
		}
		return refsString.toString();
	}

	/**
	 * @return ID from '//'-separated identifier String
	 */
	public static String extractId(final String id) {
		if (id == null) {
			return "";
		}
		Matcher matcher = idSuffixPattern.matcher(id);
		if (matcher.find()) {
			return matcher.group();
		}
		String[] idParts = separatorPattern.split(id);
		return idParts[idParts.length - 1];
	}

	/**
	 * @return The String without any prefix of the form "alpha-numeric characters
	 *         separated from the remainder by a vertical bar".
	 */
	public static String stripTypePrefix(final String s) {
		// Only the first leading "word|" prefix is removed, for example "str|name" gives "name"; a
		// null argument is not handled.
		return typePrefixPattern.matcher(s).replaceFirst("");
	}

	/**
	 * @return The remainder of the String after prefix and one additional character
	 */
	public static String stripPrefix(String text, String prefix) {
		// Skips the prefix and one separator character, so the text must be longer than the prefix
		// or substring throws.
		int startIdx = prefix.length() + 1;
		return text.substring(startIdx);
	}

	/**
	 * @return The remainder of the list label after prefix and seven additional
	 *         characters
	 */
	public static String stripLabelPrefix(String s, String prefix) {
		// Skips the prefix plus seven more characters, for example prefix "p1" skips 9 characters.
		int startIdx = prefix.length() + 6 + 1;
		return s.substring(startIdx);
	}

}
