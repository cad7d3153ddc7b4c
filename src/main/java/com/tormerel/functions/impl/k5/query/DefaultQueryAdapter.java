/*
 * Gives query adapters that read a configuration and turn single search-field values into SOAP
 * criteria objects. forSetup caches one adapter per ConfigurationFiles in a static map. Each new
 * adapter opens its Catalog through one static SourceFactory and passes record and
 * annotation-group lookups on to that catalog. The apply methods check their arguments, skip blank
 * values and set at most one criteria property per call. Person, contribution and tax criteria
 * share applyCommonCriteria; grave criteria handle only grave fields.
 */
package com.tormerel.functions.impl.k5.query;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.k5.model.Catalog;
import com.tormerel.functions.impl.k5.model.ContributionInfo;
import com.tormerel.functions.impl.k5.model.QueryRecord;
import com.tormerel.functions.impl.k5.model.SourceFactory;
import com.tormerel.functions.impl.k5.config.SearchField;
import com.tormerel.functions.impl.k5.config.XmlConfigLoader;
import com.tormerel.functions.impl.k5.settings.ConfigurationFiles;
import com.tormerel.functions.impl.k5.soap.request.FindAbgabenCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindGraeberCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindPersonenCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindSteuerobjekteCriteria;
import com.tormerel.functions.impl.k5.soap.request.SearchCriteria;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

public final class DefaultQueryAdapter implements QueryAdapter {
    private static final Logger logger = Logs.UTIL;

    /**
     * Shared by every adapter: it is built by the first constructor call and reused afterwards, so
     * the XSD path of later setups is not used.
     */
    private static SourceFactory sourceFactory;
    /**
     * Keyed by setup, so a lookup depends on how ConfigurationFiles defines equals and hashCode.
     */
    private static Map<ConfigurationFiles, QueryAdapter> adapters = new HashMap<>(1);

    /**
     * The catalog opened from this adapter's configuration path; findAnnotationGroup and
     * findRecord pass straight through to it.
     */
    private Catalog store;

    private DefaultQueryAdapter() {
        //empty by design
    }

    /**
     * Gets an already configured query adapter or creates a new instance based on the specified
     * configuration files.
     * <p>
     *
     * @param setup configuration files
     * @return query adapter
     */
    public static QueryAdapter forSetup(ConfigurationFiles setup) {
        if (setup == null) {
            throw new IllegalArgumentException("setup");
        }

        // A setup seen before gets its cached adapter, so each configuration file is opened only
        // once.
        QueryAdapter adapter = adapters.get(setup);
        if (adapter != null) {
            return adapter;
        }

        logger.debug(String.format("K5 :: create query adapter for setup: %s", setup));

        // create new file configured adapter
        DefaultQueryAdapter newAdapter = new DefaultQueryAdapter(setup);
        // The adapter is cached only after the constructor succeeds, so if the catalog fails to
        // open nothing is stored and a later call tries again.
        adapters.put(setup, newAdapter);

        return newAdapter;
    }

    private DefaultQueryAdapter(ConfigurationFiles setup) {
        // The factory is only created when none exists, using the XSD path of whichever setup
        // comes first.
        sourceFactory = (sourceFactory == null) ? new XmlConfigLoader(setup.getConfigurationXsdPath()) : sourceFactory;
        // Any exception from opening the configuration leaves the constructor and reaches the
        // caller of forSetup.
        store = sourceFactory.open(setup.getConfigurationPath());
    }

    @Override
    public ContributionInfo findAnnotationGroup(int nr) {
        return store.findAnnotationGroup(nr);
    }

    @Override
    public QueryRecord findRecord(int nr) {
        return store.findRecord(nr);
    }

    @Override
    public void applyPersonCriteria(FindPersonenCriteria personQuery, SearchField criteria, String value) {
        if (personQuery == null) {
            throw new IllegalArgumentException("k5PersonQuery");
        }
        if (criteria == null) {
            throw new IllegalArgumentException("criteria");
        }
        // A null, empty or whitespace-only value leaves the query unchanged; only null arguments
        // raise an exception.
        if (StringUtils.isBlank(value)) {
            return;
        }

        // Persons have no fields of their own, so every field goes through the common mapping.
        applyCommonCriteria(personQuery, criteria, value);
    }

    @Override
    public void applyContributionCriteria(FindAbgabenCriteria contributionQuery, SearchField criteria, String value) {
        if (contributionQuery == null) {
            throw new IllegalArgumentException("k5ContributionQuery");
        }
        if (criteria == null) {
            throw new IllegalArgumentException("criteria");
        }
        if (StringUtils.isBlank(value)) {
            return;
        }

        // Contribution fields are handled first and all other fields fall through to the common
        // mapping. The value is not trimmed: "12" sets contribution number 12, while " 12" or
        // "40000" (above the short maximum of 32767) makes Short.parseShort throw
        // NumberFormatException.
        switch (criteria) {
            case CONSTRIBUTION_NR:
                contributionQuery.setContributionNr(Short.parseShort(value));
                break;
            case CONSTRIBUTION_DESC:
                contributionQuery.setContributionDesc(value);
                break;
            case BILLING_ID:
                contributionQuery.setBillingId(value);
                break;
            case TAX_OBJECT_NR:
                // Here the tax object number is parsed as an int, the same way as in
                // applyTaxCriteria.
                contributionQuery.setTaxObjectNr(Integer.parseInt(value));
                break;
            default:
                applyCommonCriteria(contributionQuery, criteria, value);
                break;
        }
    }

    @Override
    public void applyTaxCriteria(FindSteuerobjekteCriteria taxQuery, SearchField criteria, String value) {
        if (taxQuery == null) {
            throw new IllegalArgumentException("k5TaxQuery");
        }
        if (criteria == null) {
            throw new IllegalArgumentException("criteria");
        }
        if (StringUtils.isBlank(value)) {
            return;
        }

        // The tax object number is the only tax-specific field; every other field uses the common
        // mapping.
        switch (criteria) {
            case TAX_OBJECT_NR:
                taxQuery.setTaxObjectNr(Integer.parseInt(value));
                break;
            default:
                applyCommonCriteria(taxQuery, criteria, value);
                break;
        }
    }

    @Override
    public void applyGraveCriteria(FindGraeberCriteria graveQuery, SearchField criteria, String value) {
        if (graveQuery == null) {
            throw new IllegalArgumentException("k5GraveQuery");
        }
        if (criteria == null) {
            throw new IllegalArgumentException("criteria");
        }
        if (StringUtils.isBlank(value)) {
            return;
        }

        // Grave values are stored as strings without parsing. All other fields, including address
        // and name fields, are ignored here because this method never calls applyCommonCriteria.
        switch (criteria) {
            case GRAVEYARD:
                graveQuery.setGraveyard(value);
                break;
            case GRAVEYARD_GROUP:
                graveQuery.setGroup(value);
                break;
            case GRAVEYARD_ROW:
                graveQuery.setRow(value);
                break;
            case GRAVEYARD_GRAVE_NR:
                graveQuery.setGraveNr(value);
                break;
            default:
                //nothing to do
                break;
        }
    }

    /**
     * Sets the fields that all SearchCriteria share. Numeric fields are parsed with the Java parse
     * method that matches the setter type (long, short or int), so a non-numeric or out-of-range
     * value throws NumberFormatException before any setter runs. Fields not listed here are
     * silently ignored.
     */
    private static void applyCommonCriteria(SearchCriteria query, SearchField criteria, String value) {
        switch (criteria) {
            case ADDRESS_CODE:
                query.setAddressCode(Long.parseLong(value));
                break;
            case ADDRESS_SUBCODE:
                query.setAddressSubcode(Short.parseShort(value));
                break;
            case ADDRESS_CITY:
                query.setCity(value);
                break;
            case EFFECTIVE_AREA_NR:
                query.setEffectiveAreaNr(Short.parseShort(value));
                break;
            case FIRSTNAME:
                query.setFirstname(value);
                break;
            case LASTNAME:
                query.setLastname(value);
                break;
            case ADDRESS_NR:
                query.setAddressNr(Integer.parseInt(value));
                break;
            case PERSON_RN:
                query.setPersonNr(Integer.parseInt(value));
                break;
            case ADDRESS_STREET:
                query.setStreet(value);
                break;
            case ADDRESS_ZIP_CODE:
                query.setZipCode(value);
                break;
            default:
                //other criteria are not applied here
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The output lists only the catalog, with one value per line.
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("configuration", store);
        return builder.toString();
    }
}
