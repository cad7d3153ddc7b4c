package com.tormerel.functions.impl.fts.index;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.geoserver.agsrest.domain.subtype.SubtypeConverter;
import com.tormerel.functions.impl.SelectedColumns;
import com.tormerel.functions.impl.fts.LocalizedSearchConfig;
import com.tormerel.functions.impl.lookup.LookupSource;

import java.util.List;

/**
 * Resolves code values against domains/lookups and fills the translation
 * matrix.
 *
 * <ol>
 *   <li>LookupSource -> fills the translation matrix for all languages</li>
 *   <li><code>CodedValueDomain</code> -> direct value</li>
 *   <li><code>SubtypeConverter</code> -> direct value</li>
 *   <li><code>SubtypeDomain</code> -> converter detected via the subtype field</li>
 *   <li>Fallback -> copy original value</li>
 * </ol>
 */
final class TranslationFiller {

    private TranslationFiller() {
        // utility class
    }

    /**
     * Resolves code values against domains/lookups and fills translations.
     */
    public static void fillTranslations(SelectedColumns selectedColumns,
            ELanguage language, List<ELanguage> languages, LocalizedSearchConfig config) {
        QueryableLayer layer = selectedColumns.getLayer();

        for (DataColumn col : selectedColumns.getDataColumns()) {
            // The lookup path runs first and wins: a column whose own converter is a LookupSource
            // never reaches the layer-field lookup, even if the layer field has a domain.
            boolean done = translateToLanguages(col, language, languages, config);
            if (done) {
                continue;
            }

            // Reached only when the column itself has no LookupSource; if the layer field gives no
            // usable converter, the raw value is copied so every column still gets an
            // original-values slot.
            done = translateByColumn(config, col, layer);
            if (!done) {
                copyUntranslated(col, config);
            }
        }
    }

    /**
     * Handles lookup value sources that translate to multiple languages.
     *
     * @return {@code true} if this column was handled
     */
    private static boolean translateToLanguages(DataColumn col,
            ELanguage language, List<ELanguage> languages, LocalizedSearchConfig config) {

        ValueConverter converter = ValueConverter.converterOf(col);
        if (converter instanceof LookupSource) {
            LookupSource lookup = (LookupSource) converter;
            String columnName = col.getColumnName();
            String codes = config.getValue(columnName);

            // fill original-values slot with all human-readable values
            config.putValues(columnName, lookup.getValues(codes));

            // fill the translation matrix
            for (ELanguage lang : languages) {
                // One translation per target language; a null result is still stored, but only
                // languages that produced a value are recorded via addLanguage.
                String value = lookup.translateValue(codes, lang, language);
                config.putTranslation(lang, columnName, value);
                if (value != null) {
                    config.addLanguage(lang);
                }
            }
            // Returns true even when every translation was null, so such a column never falls
            // through to the domain or copy fallback.
            return true;
        }
        return false;
    }

    /**
     * Finds the matching layer field and dispatches to the type-specific
     * translation.
     *
     * @return {@code true} if this column was handled
     */
    private static boolean translateByColumn(LocalizedSearchConfig config,
            DataColumn col, QueryableLayer<?> layer) {
        String columnName = col.getColumnName();
        String codes = config.getValue(columnName);

        // Matching is by exact, case-sensitive name; the first layer field with that name decides,
        // and a column with no matching field returns false and is copied untranslated.
        for (DataColumn layerCol : layer.getColumns()) {
            // Every layer column is cast to LayerField, so a layer exposing another DataColumn
            // type fails here with a ClassCastException.
            LayerField layerField = (LayerField) layerCol;
            if (layerField.getName().equals(columnName)) {
                ValueConverter converter = ValueConverter.converterOf(layerField);
                if (converter == null) {
                    return false;
                }
                return translateColumn(config, layer, converter, columnName, codes);
            }
        }
        return false;
    }

    /**
     * Dispatches on the converter type.
     *
     * @return {@code true} if handled
     */
    private static boolean translateColumn(LocalizedSearchConfig config,
            QueryableLayer<?> layer, ValueConverter converter, String columnName, String codes) {

        // Order of the instanceof checks decides which branch a converter takes if it implements
        // more than one of these types.
        if (converter instanceof CodedValueDomain) {
            return translateWithDomain(config, converter, columnName, codes);
        }

        if (converter instanceof SubtypeConverter) {
            return translateWithCodedDomain(config, converter, columnName, codes);
        }

        if (converter instanceof SubtypeDomain) { // mapping via subtype field
            return translateSubtype(config, layer, converter, columnName, codes);
        }

        return false;
    }

    /**
     * Resolves a direct domain value.
     */
    private static boolean translateWithDomain(LocalizedSearchConfig config,
            ValueConverter converter, String columnName, String codes) {
        // Domain values are not language specific, so the single resolved value is used as the
        // translation for all languages.
        String value = ((CodedValueDomain) converter).resolveCode(codes);
        config.putValues(columnName, new String[] { value });
        config.putTranslationForAll(columnName, value);
        return true;
    }

    /**
     * Resolves a subtype code.
     */
    private static boolean translateWithCodedDomain(LocalizedSearchConfig config,
            ValueConverter converter, String columnName, String codes) {
        final Object resolved = ((SubtypeConverter) converter).resolveCode(codes);
        String value = resolved == null ? null : resolved.toString();
        config.putValues(columnName, new String[] { value });
        config.putTranslationForAll(columnName, value);
        return true;
    }

    /**
     * Detects the converter via the subtype field value, then resolves the code.
     */
    private static boolean translateSubtype(LocalizedSearchConfig config,
            QueryableLayer<?> layer, ValueConverter converter, String columnName, String codes) {
        // Without a subtype field, or with an empty subtype value or no detected converter, the
        // column is not handled and falls back to the raw copy.
        String subtypeFieldName = (layer.getSubtypeField() != null) ? layer.getSubtypeField().getName() : null;
        if (subtypeFieldName != null) {
            // The subtype value comes from the same row's values, so the subtype field must be
            // among the selected columns to be found here.
            String subtypeValue = config.getValue(subtypeFieldName);
            if (!Objects.isVoid(subtypeValue)) {
                ValueConverter subtypeConverter = ((SubtypeDomain) converter).detectValueType(subtypeValue);
                if (!Objects.isVoid(subtypeConverter)) {
                    String value = subtypeConverter.resolveCode(codes);
                    config.putValues(columnName, new String[] { value });
                    config.putTranslationForAll(columnName, value);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fallback: copies the original value unchanged.
     */
    private static void copyUntranslated(DataColumn col, LocalizedSearchConfig config) {
        String columnName = col.getColumnName();
        String value = config.getValue(columnName);
        // Only the original-values slot is filled; translations keep the raw values that
        // IndexDocument copied into each language's map beforehand.
        config.putValues(columnName, new String[] { value });
    }

}
