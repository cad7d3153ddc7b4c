package com.tormerel.functions.impl.fts.index;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.i18n.ELanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Normalizer helper class
 *
 *
 */
public final class TextNormalizer {

	private TextNormalizer() {
		// utility class
	}

	/**
	 * Replaces all chars contained in 'chars' by a space character.
	 *
	 * @param str   the current string to process
	 * @param chars a collection of char to be swapped by space characters into the
	 *              given string.
	 * @return the processed string,
	 */
	public static String replaceChars(String str, char[] chars) {
		String result = str;
		for (final char c : chars) {
			// Throws NullPointerException for a null string, while an empty chars array returns it
			// unchanged.
			result = result.replace(c, ' ');
		}
		return result;
	}

	/**
	 * Normalizes the given text with the given normalizers and joins the results
	 * with one space as delimiter.
	 *
	 * @param text        Text to be normalized.
	 * @param normalizers Normalizers to replace text.
	 */
	public static String normalizeText(String text, Map<ELanguage, Map<String, String>> normalizers) {
		// Entries the normalizers reduce to blank are dropped from the joined result.
		final List<String> normalizedPropertiesEnhanced = normalizeAll(Arrays.asList(text), normalizers);
		return TextJoiner.joinNonBlank(normalizedPropertiesEnhanced, " ");
	}

	/**
	 * Normalizes text with normalizers.
	 *
	 * @param texts       Texts to be normalized.
	 * @param normalizers Normalizers to be applied
	 *
	 * @return List of the distinct lowercase texts produced by each normalizer.
	 */
	public static List<String> normalizeAll(List<String> texts, Map<ELanguage, Map<String, String>> normalizers) {
		final List<String> normalizedTexts = new ArrayList<>();

		// Null or void texts are skipped, and empty input yields an empty list.
		if (Objects.isVoid(texts)) {
			return normalizedTexts;
		}

		for (final String text : texts) {

			if (Objects.isVoid(text)) {
				continue;
			}

			// Lowercasing uses the ENGLISH locale so the result does not depend on the default
			// locale; for example, a Turkish default would change how "I" is lowercased.
			final String lowerValue = text.toLowerCase(Locale.ENGLISH);

			// Each language's replacements run on the original lowercase text, not chained across
			// languages. The output order follows the maps' iteration order.
			for (final Map.Entry<ELanguage, Map<String, String>> langEntry : normalizers.entrySet()) {

				final Map<String, String> replacements = langEntry.getValue();
				String result = lowerValue;

				// Replacements within one language are applied in turn, so a later one sees the
				// output of the earlier ones.
				for (final Map.Entry<String, String> replacement : replacements.entrySet()) {
					result = StringUtils.replace(result, replacement.getKey(), replacement.getValue());
				}

				// List.contains makes deduplication quadratic in the number of outputs.
				if (!normalizedTexts.contains(result)) {
					normalizedTexts.add(result);
				}
			}
		}
		return normalizedTexts;
	}

	/**
	 * Calculate all permutations of given synonyms which appears in the input
	 * values and return all permutations in result.
	 *
	 * @param values      Values to search for synonyms in.
	 * @param synonyms    Synonyms to search for. Synonyms are groups of words.
	 * @param alreadySeen Values already added, checked before adding a value
	 * @param result      Target for all permutations of all values according to
	 *                    synonyms
	 */
	static void expandSynonyms(Iterable<String> values, List<String[]> synonyms, List<String> alreadySeen,
			List<String> result) {

		for (final String value : values) {
			// This copy, made for each value, shrinks as groups are used, so a recursive call never
			// reuses a group already applied on this path. This keeps the recursion finite.
			final LinkedList<String[]> currentSynonyms = new LinkedList<>(synonyms);

			addUnique(value, alreadySeen, result);

			for (final String[] synonymGroup : synonyms) {
				// each synonym group is taken only once per permutation
				currentSynonyms.remove(synonymGroup);

				for (final String synonym : synonymGroup) {
					// This is a substring match, so a synonym found inside a longer word is also
					// replaced. For example, the group {"str","strasse"} matching "hauptstrasse"
					// yields variants of the longer word.
					if (value.contains(synonym)) {

						for (final String replacement : synonymGroup) {
							final String synonymPermutation = StringUtils.replace(value, synonym, replacement);
							addUnique(synonymPermutation, alreadySeen, result);

							// recursion
							expandSynonyms(Arrays.asList(synonymPermutation), currentSynonyms, alreadySeen, result);
						}
					}
				}
			}
		}

	}

	/**
	 * Adds value to result and alreadySeen if alreadySeen does not contain value
	 * yet.
	 */
	private static void addUnique(String value, List<String> alreadySeen, List<String> result) {
		// alreadySeen can be shared across calls, so a value seen before is not added to result
		// again.
		if (!alreadySeen.contains(value)) {
			result.add(value);
			alreadySeen.add(value);
		}
	}

}
