/*
 * Runs attribute queries against a K5 SOAP service for a configured result ID and turns each
 * response into a rendered table image. setup must run first: it stores the scale provider and
 * builds the query adapter from the configuration files, then returns a service client. query
 * looks up the query record for the result ID and builds domain-specific criteria from GIS field
 * values and extra criteria. It calls the matching client search, assembles a table container from
 * the response and renders it with display settings built from the record. Runtime failures in
 * either method are rethrown as K5OperationException.
 */
package com.tormerel.functions.impl.k5;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.CoreUtil;
import com.tormerel.functions.impl.k5.model.AddressRecord;
import com.tormerel.functions.impl.k5.model.QueryRecord;
import com.tormerel.functions.impl.k5.config.SearchDomain;
import com.tormerel.functions.impl.k5.config.SearchField;
import com.tormerel.functions.impl.k5.config2.ConfigPathProvider;
import com.tormerel.functions.impl.k5.errors.K5OperationException;
import com.tormerel.functions.impl.k5.assembly.ImageAssembler;
import com.tormerel.functions.impl.render.RenderResult;
import com.tormerel.functions.impl.render.Renderer;
import com.tormerel.functions.impl.formfield.api.TableContainer;
import com.tormerel.functions.impl.k5.query.DefaultQueryAdapter;
import com.tormerel.functions.impl.k5.query.QueryAdapter;
import com.tormerel.functions.impl.k5.result.HasImage;
import com.tormerel.functions.impl.k5.result.impl.TaxCollectionResult;
import com.tormerel.functions.impl.k5.result.impl.SingleTaxResult;
import com.tormerel.functions.impl.k5.result.impl.PersonCollectionResult;
import com.tormerel.functions.impl.k5.result.impl.TaxResultListResult;
import com.tormerel.functions.impl.k5.settings.ConfigurationFiles;
import com.tormerel.functions.impl.k5.settings.DisplaySettings;
import com.tormerel.functions.impl.k5.settings.ScaleProvider;
import com.tormerel.functions.impl.k5.settings.ServiceEndpoint;
import com.tormerel.functions.impl.k5.settings.impl.DisplaySettingsImpl;
import com.tormerel.functions.impl.k5.soap.K5Client;
import com.tormerel.functions.impl.k5.soap.K5SoapClient;
import com.tormerel.functions.impl.k5.soap.request.FindAbgabenCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindGraeberCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindPersonenCriteria;
import com.tormerel.functions.impl.k5.soap.request.FindSteuerobjekteCriteria;
import com.tormerel.functions.impl.k5.soap.taxcollections.PersonCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.SingleTax;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxResultList;

import java.net.MalformedURLException;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

/**
 * Guice keeps one instance per injector, so the adapter and scale provider stored by setup are
 * shared by every caller, and a later setup call replaces them for all of them.
 */
@Singleton
public final class K5QueryServiceImpl implements K5QueryService {

    /**
     * Turns a service response plus display settings into a table container; there is one assemble
     * method per search domain.
     */
    private final ImageAssembler resultMapper;
    /**
     * Renders the assembled table container with the same display settings used to assemble it.
     */
    private final Renderer resultFactory;
    private final ConfigPathProvider configProvider;
    /**
     * Assigned only in setup; until then it is null, so a query call fails with a
     * NullPointerException that query wraps.
     */
    private QueryAdapter queryAdapter;
    /**
     * Assigned only in setup; buildRequest reads its scale for every rendered result.
     */
    private ScaleProvider renderer;

    /**
     * Only the injected collaborators are stored here; the adapter and scale provider stay unset
     * until setup.
     */
    @Inject
    public K5QueryServiceImpl(ConfigPathProvider configProvider, ImageAssembler resultMapper, Renderer resultFactory) {
        this.configProvider = configProvider;
        this.resultMapper = resultMapper;
        this.resultFactory = resultFactory;
    }

    @Override
    public K5Client setup(ServiceEndpoint setupService, ConfigurationFiles setupServiceConfig, ScaleProvider setupRenderer)
        throws K5OperationException {
        // These argument checks sit outside the try block, so a null argument surfaces as a plain
        // IllegalArgumentException rather than being wrapped.
        if (setupService == null) {
            throw new IllegalArgumentException("setupService");
        }
        if (setupServiceConfig == null) {
            throw new IllegalArgumentException("setupServiceConfig");
        }
        if (setupRenderer == null) {
            throw new IllegalArgumentException("setupRenderer");
        }

        try {
            // The XSD path is written into the configuration before forSetup receives it, so the
            // adapter is built from a configuration that already carries the path.
            setupServiceConfig.setConfigurationXsdPath(configProvider.getConfigPath());
            // Both fields are assigned before the client is created, so if client creation fails
            // they still hold the new values.
            this.renderer = setupRenderer;
            this.queryAdapter = DefaultQueryAdapter.forSetup(setupServiceConfig);

            // create service client
            return K5SoapClient.create(setupService);
        } catch (MalformedURLException | RuntimeException e) {
            // The checked MalformedURLException from client creation and any runtime failure both
            // become one initialization error.
            throw new K5OperationException("initialization", e);
        }
    }

    /**
     * Field values are keyed by the lower-cased GIS field name of each join field; criteria values are
     * applied after them, in the map's iteration order.
     */
    @Override
    public HasImage query(K5Client client, int resultId, Map<String, String> fieldValues, Map<SearchField, String> criteriaValues)
        throws K5OperationException {
        // Every RuntimeException raised in this block, including NullPointerExceptions from a
        // missing client or a missing setup call, is rewrapped at the end of the method.
        try {
            // locate field value mappings for current result ID
            final QueryRecord currentConfiguration = this.queryAdapter.findRecord(resultId);
            if (currentConfiguration == null) {
                throw ThrowableUtil.createException(String.format("no query configuration found for result ID: %s :: please check the K5 service file", resultId),
                    (Throwable) null);
            }

            // check for GIS query result fields
            if (MapUtils.isEmpty(fieldValues)) {
                // A null or empty field map is rejected even when criteriaValues alone could fill
                // the criteria.
                throw ThrowableUtil.createException(String.format("no GIS query result fields found for result ID: %s :: please check the project query result configuration", resultId),
                    (Throwable) null);
            }

            final HasImage queryResult;
            // Taken before the service call, so the elapsed time stored in each result covers the
            // search, the assembly and the rendering.
            final DateTime searchStart = DateTime.now();

            // select the correct attribute query
            final SearchDomain searchDomain = currentConfiguration.getDomain();

            // fails on a missing service client
            final K5Client soapClient = Optional.of(client).get();

            // All four branches follow the same steps: build empty criteria, apply join-field
            // values, apply extra criteria, call the service, reject an empty response, then
            // assemble, render and wrap. A null domain makes the switch throw a
            // NullPointerException, which is then wrapped.
            switch (searchDomain) {
                case CONTRIBUTION:
                    // Starts from empty criteria; the adapter fills them one field at a time.
                    FindAbgabenCriteria contributionCriteria = FindAbgabenCriteria.create(FindAbgabenCriteria::new);
                    for (AddressRecord joinField : currentConfiguration.getJoinFields()) {
                        // The join field pairs a service field code with a GIS field name; the
                        // code picks the criterion and the name picks the value.
                        SearchField field = SearchField.fromCode(joinField.getServiceFieldName());
                        // A blank GIS field name yields no key, so that join field adds no criterion;
                        // English locale keeps lower-casing stable whatever the default locale is.
                        String key = StringUtils.isNotBlank(joinField.getGisFieldName()) ? joinField.getGisFieldName().toLowerCase(Locale.ENGLISH) : null;
                        if (key != null) {
                            // Example: a GIS field named "Parcel_ID" becomes the key "parcel_id",
                            // so a map entry keyed "Parcel_ID" is not found and the adapter
                            // receives null for that field.
                            String value = fieldValues.get(key);
                            this.queryAdapter.applyContributionCriteria(contributionCriteria, field, value);
                        }
                    }
                    // A null criteria map is allowed and simply adds nothing.
                    if (MapUtils.isNotEmpty(criteriaValues)) {
                        for (Map.Entry<SearchField, String> criteriaEntry : criteriaValues.entrySet()) {
                            this.queryAdapter.applyContributionCriteria(contributionCriteria, criteriaEntry.getKey(), criteriaEntry.getValue());
                        }
                    }

                    // A null client already failed at the earlier Optional.of call, so this call
                    // runs against the same non-null client as soapClient.
                    final TaxCollection taxCollection = Optional.of(client).get().findAbgaben(contributionCriteria);
                    // An empty response ends the query with a dedicated error code before any
                    // assembly or rendering takes place.
                    if (taxCollection.isEmpty()) {
                        throw new K5OperationException("empty contribution response", null, CLIENT_ERROR_CODE.K5_SERVICE_RESP_EMTPY);
                    }

                    // A fresh settings object is built per query and the same instance is passed
                    // to both the assembler and the renderer.
                    final DisplaySettings contributionSettings = buildRequest(currentConfiguration);
                    final TableContainer contributionContainer = this.resultMapper.assembleContributionImage(taxCollection, contributionSettings);
                    final RenderResult contributionResult = this.resultFactory.render(contributionContainer, contributionSettings);

                    // Elapsed milliseconds are computed here, after rendering, so they include the
                    // full round trip.
                    queryResult = TaxCollectionResult.create(TaxCollectionResult::new, taxCollection, contributionResult, CoreUtil.millisAgo(searchStart));
                    break;
                // Grave searches return a SingleTax and use the grave-specific criteria, assembler
                // and result types.
                case GRAVE:
                    FindGraeberCriteria graveCriteria = FindGraeberCriteria.create(FindGraeberCriteria::new);
                    for (AddressRecord joinField : currentConfiguration.getJoinFields()) {
                        SearchField field = SearchField.fromCode(joinField.getServiceFieldName());
                        String key = StringUtils.isNotBlank(joinField.getGisFieldName()) ? joinField.getGisFieldName().toLowerCase(Locale.ENGLISH) : null;
                        if (key != null) {
                            String value = fieldValues.get(key);
                            this.queryAdapter.applyGraveCriteria(graveCriteria, field, value);
                        }
                    }
                    if (MapUtils.isNotEmpty(criteriaValues)) {
                        for (Map.Entry<SearchField, String> criteriaEntry : criteriaValues.entrySet()) {
                            this.queryAdapter.applyGraveCriteria(graveCriteria, criteriaEntry.getKey(), criteriaEntry.getValue());
                        }
                    }

                    // The grave, person and tax branches call the client through soapClient, which
                    // was checked for null before the switch.
                    final SingleTax graveTax = soapClient.findGraeber(graveCriteria);
                    if (graveTax.isEmpty()) {
                        throw new K5OperationException("empty grave response", null, CLIENT_ERROR_CODE.K5_SERVICE_RESP_EMTPY);
                    }

                    final DisplaySettings graveRequest = buildRequest(currentConfiguration);
                    final TableContainer graveContainer = this.resultMapper.assembleGraveImage(graveTax, graveRequest);
                    final RenderResult graveResult = this.resultFactory.render(graveContainer, graveRequest);

                    queryResult = SingleTaxResult.create(SingleTaxResult::new, graveTax, graveResult, CoreUtil.millisAgo(searchStart));
                    break;
                // Person searches follow the same steps with person criteria and a
                // PersonCollection response.
                case PERSON:
                    FindPersonenCriteria personCriteria = FindPersonenCriteria.create(FindPersonenCriteria::new);
                    for (AddressRecord joinField : currentConfiguration.getJoinFields()) {
                        SearchField field = SearchField.fromCode(joinField.getServiceFieldName());
                        String key = StringUtils.isNotBlank(joinField.getGisFieldName()) ? joinField.getGisFieldName().toLowerCase(Locale.ENGLISH) : null;
                        if (key != null) {
                            String value = fieldValues.get(key);
                            this.queryAdapter.applyPersonCriteria(personCriteria, field, value);
                        }
                    }
                    if (MapUtils.isNotEmpty(criteriaValues)) {
                        for (Map.Entry<SearchField, String> criteriaEntry : criteriaValues.entrySet()) {
                            this.queryAdapter.applyPersonCriteria(personCriteria, criteriaEntry.getKey(), criteriaEntry.getValue());
                        }
                    }

                    final PersonCollection personCollection = soapClient.findPersons(personCriteria);
                    if (personCollection.isEmpty()) {
                        throw new K5OperationException("empty person response", null, CLIENT_ERROR_CODE.K5_SERVICE_RESP_EMTPY);
                    }

                    final DisplaySettings personSettings = buildRequest(currentConfiguration);
                    final TableContainer personContainer = this.resultMapper.assemblePersonImage(personCollection, personSettings);
                    final RenderResult personResult = this.resultFactory.render(personContainer, personSettings);
                    queryResult = PersonCollectionResult.create(PersonCollectionResult::new, personCollection, personResult, CoreUtil.millisAgo(searchStart));
                    break;
                // Tax-object searches follow the same steps with tax criteria and a TaxResultList
                // response.
                case TAX:
                    FindSteuerobjekteCriteria taxCriteria = FindSteuerobjekteCriteria.create(FindSteuerobjekteCriteria::new);
                    for (AddressRecord joinField : currentConfiguration.getJoinFields()) {
                        SearchField field = SearchField.fromCode(joinField.getServiceFieldName());
                        String key = StringUtils.isNotBlank(joinField.getGisFieldName()) ? joinField.getGisFieldName().toLowerCase(Locale.ENGLISH) : null;
                        if (key != null) {
                            String value = fieldValues.get(key);
                            this.queryAdapter.applyTaxCriteria(taxCriteria, field, value);
                        }
                    }
                    if (MapUtils.isNotEmpty(criteriaValues)) {
                        for (Map.Entry<SearchField, String> criteriaEntry : criteriaValues.entrySet()) {
                            this.queryAdapter.applyTaxCriteria(taxCriteria, criteriaEntry.getKey(), criteriaEntry.getValue());
                        }
                    }

                    final TaxResultList taxResultList = soapClient.findSteuerobjekte(taxCriteria);
                    if (taxResultList.isEmpty()) {
                        throw new K5OperationException("empty tax response", null, CLIENT_ERROR_CODE.K5_SERVICE_RESP_EMTPY);
                    }

                    final DisplaySettings taxSettings = buildRequest(currentConfiguration);
                    final TableContainer taxContainer = this.resultMapper.assembleTaxImage(taxResultList, taxSettings);
                    final RenderResult taxResult = this.resultFactory.render(taxContainer, taxSettings);
                    queryResult = TaxResultListResult.create(TaxResultListResult::new, taxResultList, taxResult, CoreUtil.millisAgo(searchStart));
                    break;
                default:
                    // AssertionError is an Error, not a RuntimeException, so it escapes the catch
                    // below unwrapped.
                    throw new AssertionError("queryType");
            }
            return queryResult;
        } catch (RuntimeException e) {
            // The wrapped cause keeps the original exception, for example the
            // missing-configuration error raised for an unknown result ID.
            throw new K5OperationException("K5 Query", e);
        }
    }

    /**
     * Combines the scale from the stored scale provider with the display fields, relation indent
     * and annotation group of the query record; the group is resolved by ID through the adapter,
     * so both setup fields must be set.
     */
    private DisplaySettings buildRequest(QueryRecord queryConfiguration) {
        DisplaySettings settings = DisplaySettingsImpl.create(DisplaySettingsImpl::new, this.renderer.getScale());
        settings.setDisplayFields(queryConfiguration.getDisplayFields());
        settings.setRelationIndent(queryConfiguration.getRelationIndent());
        settings.setAnnotationGroup(this.queryAdapter.findAnnotationGroup(queryConfiguration.getAnnotationGroupId()));
        return settings;
    }

    @Override
    public String toString() {
        // Multi-line output lists only the state set by setup, not the injected collaborators.
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("adapter", queryAdapter);
        builder.append("renderer", renderer);
        return builder.toString();
    }
}
