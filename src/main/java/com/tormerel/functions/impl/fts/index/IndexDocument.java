package com.tormerel.functions.impl.fts.index;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueReader;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.impl.SelectedColumns;
import com.tormerel.functions.impl.fts.FtsParamCodec;
import com.tormerel.functions.impl.fts.FtsSupport;
import com.tormerel.functions.impl.fts.LocalizedSearchConfig;
import com.tormerel.functions.impl.fts.admin.FtsSubindexResource;
import com.tormerel.functions.impl.fts.admin.FtsSubindexField;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.fts.settings.FtsSettings;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.solr.common.SolrInputDocument;

/**
 * SolrInputDocument representing a single FTS index entry.
 *
 * <p>The constructor orchestrates the complete document-building pipeline:
 * <ol>
 *   <li>Resolve raw values via {@link ValueReader}</li>
 *   <li>Fill translations via {@link TranslationFiller}</li>
 *   <li>Set subindex, id, searchTextRaw, searchText</li>
 *   <li>Set result fields and filterfields</li>
 * </ol>
 */
public class IndexDocument extends SolrInputDocument {

    private static final long serialVersionUID = -9061336199774735652L;

    /**
     * Date formats for adaptive date formatting
     */
    private final SimpleDateFormat shortDateFormat;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;

    /**
     * Builds a complete FTS document from the subindex definition and
     * the source data.
     *
     * @param subindex          FTS subindex definition
     * @param reader            value resolver for layer-level fields
     * @param selectedColumns   selected columns and their layer
     * @param synonyms          global synonymy definitions (search terms)
     * @param languages         supported languages for translations
     * @param translationMatrix global translations (search terms)
     * @param scope             passed on to the search config
     */
    public IndexDocument(FtsSubindexResource subindex, ValueReader reader,
            SelectedColumns selectedColumns, List<String[]> synonyms,
            List<ELanguage> languages, Map<ELanguage, Map<String, String>> translationMatrix,
            String scope) {
        super();
        FtsSettings fsSettings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
        ELanguage defaultLanguage = fsSettings.getDefaultLanguage();

        // date format
        dateFormat = fsSettings.getDateTimeFormat();
        shortDateFormat = fsSettings.getShortDateFormat();
        timeFormat = fsSettings.getTimeFormat();

        // Pass 1: extract raw values from layer columns
        Map<String, String> rawValues = new HashMap<>();
        for (DataColumn col : selectedColumns.getDataColumns()) {
            rawValues.put(col.getColumnName(), formatValue(reader, col));
        }

        // Initialize per-language search config with raw values
        Map<ELanguage, Map<String, String>> searchConfig = new EnumMap<>(ELanguage.class);
        for (ELanguage lang : languages) {
            // Each language gets its own copy of the raw values, so translations written for one
            // language do not change another.
            searchConfig.put(lang, new HashMap<>(rawValues));
        }

        // Pass 2: fill translations in the search config
        LocalizedSearchConfig lsc = new LocalizedSearchConfig(rawValues, searchConfig, scope);
        // Must run before the id and field setters, which read translated and resolved values from
        // the config.
        TranslationFiller.fillTranslations(selectedColumns, defaultLanguage, languages, lsc);

        // id value in the default language
        String idValue = lsc.getTranslation(defaultLanguage, subindex.getPathName());
        setSubindex(subindex);
        setId(idValue);
        setFtsId(subindex, idValue);
        setWeight(subindex);
        setSearchTextRaw(subindex, lsc);
        setSearchText(subindex, lsc, synonyms, translationMatrix);
        setLocalizedFields(subindex, languages, defaultLanguage, lsc);
        setFilterFields(subindex, lsc);
        subindex.addLanguages(lsc.getLanguages());
    }

    /**
     * Formats a layer-column value using the column's generic type.
     */
    private String formatValue(ValueReader reader, DataColumn col) {
        Object value = reader.readValue(col);
        // Null and void values become null so later steps can skip them, e.g. removeIf on null in
        // setSearchText.
        if ((value == null) || Objects.isVoid(value)) {
            return null;
        }
        if (EGenericType.DATE == col.getDataType()) {
            return formatDate(value);
        } else if (EGenericType.NUMBER_FLOATING == col.getDataType()) {
            // Going through BigDecimal prints floating values without exponent, e.g. 1.0E7 becomes
            // 10000000.0.
            return new BigDecimal(String.valueOf(value)).toPlainString();
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Formats a date value with the adaptive date formats.
     *
     * @param value the date value
     */
    private String formatDate(Object value) {
        String result = null;
        if (value != null) {
            // Date values are expected as epoch milliseconds in text form; anything unparseable
            // yields null.
            Date date = DateFormatHelper.parseEpochMillis(String.valueOf(value));
            if (date != null) {
                result = DateFormatHelper.formatAdaptive(date,
                        DateFormatHelper.UTC_ZONE, shortDateFormat, timeFormat, dateFormat);
            }
        }
        return result;
    }

    private void setSubindex(FtsSubindexResource subindex) {
        setField(FtsColumn.SUBINDEX.getFieldName(), subindex.getTitle());
    }

    private void setId(String idValue) {
        setField(FtsColumn.ID.getFieldName(), idValue);
    }

    private void setFtsId(FtsSubindexResource subindex, String idValue) {
        // qualified FTS_ID from subindex and id
        setField(FtsColumn.FTS_ID.getFieldName(), FtsSupport.qualify(subindex.getTitle(), idValue));
    }

    private void setWeight(FtsSubindexResource subindex) {
        setField(FtsColumn.WEIGHT.getFieldName(), subindex.getVersion());
    }

    private void setSearchTextRaw(FtsSubindexResource subindex, LocalizedSearchConfig lsc) {
        // for info: raw searchtext without adaptions
        String searchtextRaw = subindex.getSearchFieldDefs().stream()
                .map(FtsSubindexField::getColumnName)
                .map(lsc::getValueOrNullMarker)
                .collect(Collectors.joining(" "));
        setField(FtsColumn.SEARCHTEXT_RAW.getFieldName(), searchtextRaw);
    }

    private void setSearchText(FtsSubindexResource subindex, LocalizedSearchConfig lsc,
            List<String[]> synonyms, Map<ELanguage, Map<String, String>> translationMatrix) {
        // searchtext: the subindex fields, separated by '|'
        List<String> searchTerms = new ArrayList<>();
        for (FtsSubindexField fsiField : subindex.getSearchFieldDefs()) {
            // create terms from the values of the current field
            String[] values = lsc.getValues(fsiField.getColumnName());

            // clear nulls
            List<String> data = new ArrayList<>(Arrays.asList(values));
            data.removeIf(java.util.Objects::isNull);

            List<String> fieldSearchTerms = SearchTermBuilder.buildSearchTerms(fsiField, data, synonyms, translationMatrix);
            for (String searchTerm : fieldSearchTerms) {
                // Terms already produced by an earlier field are skipped, so the first field's
                // order wins.
                if (!searchTerms.contains(searchTerm)) {
                    searchTerms.add(searchTerm);
                }
            }
        }

        // Blank terms are dropped and the rest trimmed, e.g. [" a ", "", "b"] gives "a|b".
        String searchtext = TextJoiner.joinNonBlank(searchTerms, "|");
        setField(FtsColumn.SEARCHTEXT.getFieldName(), searchtext);
    }

    private void setLocalizedFields(FtsSubindexResource subindex, List<ELanguage> languages,
            ELanguage defaultLanguage, LocalizedSearchConfig lsc) {
        // result fields, localized per language
        for (ELanguage language : languages) {
            // An untranslated result field yields the text "null" in the joined string.
            String fields = subindex.getResultFieldDefs().stream()
                    .map(field -> lsc.getTranslation(language, field.getColumnName()))
                    .collect(Collectors.joining(subindex.getConcatenator()));
            setField(FtsColumn.forLanguage(language).getFieldName(), fields);
            // OBJECTNAME mirrors the default language's result fields.
            if (language == defaultLanguage) {
                setField(FtsColumn.OBJECTNAME.getFieldName(), fields);
            }
        }
    }

    private void setFilterFields(FtsSubindexResource subindex, LocalizedSearchConfig lsc) {
        // all filter fields of the subindex
        List<FtsSubindexField> filterFilters = subindex.getDefinition().getFilterFields();
        // The filter field is set only when at least one filter field is defined, so documents
        // without filters lack it.
        if (!filterFilters.isEmpty()) {
            String filterFieldsDoc = FtsParamCodec.serialize(filterFilters.stream().map(FtsSubindexField::getColumnName).collect(Collectors.toList()), lsc);
            setField(FtsColumn.FILTERFIELDS.getFieldName(), filterFieldsDoc);
        }
    }

    @Override
    public String toString() {
        ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        tsb.append("subindex", getFieldValue(FtsColumn.SUBINDEX.getFieldName()));
        tsb.append("id", getFieldValue(FtsColumn.ID.getFieldName()));
        tsb.append("fts_id", getFieldValue(FtsColumn.FTS_ID.getFieldName()));
        tsb.append("searchtext", getFieldValue(FtsColumn.SEARCHTEXT.getFieldName()));
        return tsb.toString();
    }
}
