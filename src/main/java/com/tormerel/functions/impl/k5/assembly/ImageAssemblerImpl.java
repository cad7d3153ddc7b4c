/*
 * Turns K5 result objects into nested tables for display. Each public method rejects a null
 * argument, logs, and hands the unwrapped data to a private builder. Each builder first asks the
 * injected FieldMapper for one row per result view, built from the display settings. It returns
 * null when the input is empty or when every one of those rows is blank. Otherwise it creates
 * tables, adds a row to each, and fills them with records built against that same row. Child
 * tables are attached as sections of their parent record, so the tree mirrors person → address, or
 * customer → tax object → contribution → grave → decedent.
 */
package com.tormerel.functions.impl.k5.assembly;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.k5.config.ResultView;
import com.tormerel.functions.impl.formfield.api.FieldMapper;
import com.tormerel.functions.impl.formfield.api.Record2;
import com.tormerel.functions.impl.formfield.api.Row2;
import com.tormerel.functions.impl.formfield.api.Section;
import com.tormerel.functions.impl.formfield.api.TableContainer;
import com.tormerel.functions.impl.formfield.impl.BasicTable;
import com.tormerel.functions.impl.formfield.impl.TableContainerImpl;
import com.tormerel.functions.impl.k5.settings.DisplaySettings;
import com.tormerel.functions.impl.k5.soap.dto.Address2;
import com.tormerel.functions.impl.k5.soap.dto.Contribution;
import com.tormerel.functions.impl.k5.soap.dto.Deceased;
import com.tormerel.functions.impl.k5.soap.dto.GraveNumber;
import com.tormerel.functions.impl.k5.soap.dto.Person2;
import com.tormerel.functions.impl.k5.soap.dto.PersonTaxes;
import com.tormerel.functions.impl.k5.soap.dto.Property2;
import com.tormerel.functions.impl.k5.soap.taxcollections.PersonCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.SingleTax;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxResultList;

import java.util.Collection;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * Guice keeps one instance per injector; the only field is the final injected mapper, so calls
 * share no other state.
 */
@Singleton
public final class ImageAssemblerImpl implements ImageAssembler {
    private static final Logger LOG = Logs.UTIL;
    /**
     * Builds both the field row for each result view and the records that fill those rows; every
     * builder depends on it.
     */
    private final FieldMapper projectionResolver;

    @Inject
    public ImageAssemblerImpl(FieldMapper projectionResolver) {
        this.projectionResolver = projectionResolver;
    }

    @Override
    public TableContainer assemblePersonImage(PersonCollection personCollection, DisplaySettings displaySettings) {

        // Optional.of throws NullPointerException for a null argument, so both inputs are checked
        // before logging; get then returns the same object. The other three public methods do the
        // same.
        final PersonCollection willPersons = Optional.of(personCollection).get();
        final DisplaySettings willSettings = Optional.of(displaySettings).get();
        // Only the simple class name and the scale are logged, not the data itself.
        LOG.debug(String.format("K5 :: assemble person data image for response: %s :: scale: %s", willPersons.getClass().getSimpleName(), willSettings.getScale()));
        return buildPersonProjection(willPersons, willSettings);
    }

    @Override
    public TableContainer assembleTaxImage(TaxResultList taxResultList, DisplaySettings displaySettings) {
        final TaxResultList willTaxResultList = Optional.of(taxResultList).get();
        final DisplaySettings willSettings = Optional.of(displaySettings).get();
        LOG.debug(String.format("K5 :: assemble tax data image for response: %s :: scale: %s", willTaxResultList.getClass().getSimpleName(), willSettings.getScale()));

        // Only the taxes collection is passed on; if it is null or empty, the builder returns null
        // rather than an empty container.
        return buildTaxProjection(willTaxResultList.getTaxes(), willSettings);
    }

    @Override
    public TableContainer assembleContributionImage(TaxCollection taxCollection, DisplaySettings displaySettings) {
        final TaxCollection willCollection = Optional.of(taxCollection).get();
        final DisplaySettings willSettings = Optional.of(displaySettings).get();
        LOG.debug(String.format("K5 :: assemble contribution data image for response: %s :: scale: %s", willCollection.getClass().getSimpleName(), willSettings.getScale()));
        // Takes the same input shape as the tax image (a collection of PersonTaxes) but routes it
        // to the contribution builder.
        return buildContributionProjection(willCollection.getTaxes(), willSettings);
    }

    @Override
    public TableContainer assembleGraveImage(SingleTax singleTax, DisplaySettings displaySettings) {
        final SingleTax willSingleTax = Optional.of(singleTax).get();
        final DisplaySettings willSettings = Optional.of(displaySettings).get();
        LOG.debug(String.format("K5 :: assemble grave data image for response: %s :: scale: %s", willSingleTax.getClass().getSimpleName(), willSettings.getScale()));
        // getTax yields a single PersonTaxes; if that is null, the builder returns null.
        return buildGraveProjection(willSingleTax.getTax(), willSettings);
    }

    /**
     * Produces a container holding one person table, with one record per person; each record nests
     * its own address table as a section. Example: two persons with three and zero addresses give
     * a person table of two records, whose address tables hold three and zero records.
     */
    private TableContainer buildPersonProjection(PersonCollection personCollection,
                                                 DisplaySettings displaySettings) {
        // CollectionUtils.isEmpty treats null like an empty list, so in both cases callers receive
        // null instead of a container.
        if (CollectionUtils.isEmpty(personCollection.getPersons()))
            return null;

        // Both rows are built once and reused for every person and every address table.
        final Row2 personRow = projectionResolver.buildTable(displaySettings, ResultView.PERSON);
        final Row2 addressRow = projectionResolver.buildTable(displaySettings, ResultView.ADDRESS);
        // The build is abandoned only when both views are blank; if just one is blank, the build
        // continues with that blank row.
        if (personRow.isBlank() && addressRow.isBlank()) {
            LOG.warn(String.format("K5 :: no person-specific data projection defined for query :: please update the K5 service configuration :: current configuration: %s", displaySettings.getDisplayFields()));
            return null;
        }

        final TableContainer tableContainer = TableContainerImpl.create(TableContainerImpl::new);

        final Section personTable = BasicTable.create(BasicTable::new);
        personTable.addRow(personRow);

        Record2 personRecord;
        Section addressTable;

        for (final Person2 person : personCollection.getPersons()) {
            personRecord = projectionResolver.buildPersonRecord(person, personRow);

            // Build address specific table
            addressTable = BasicTable.create(BasicTable::new);
            // A fresh address table is made per person so that addresses of different persons
            // never share a table; each one carries the same address row.
            addressTable.addRow(addressRow);

            // Add each address to corresponding table
            for (final Address2 address : person.getAddresses()) {
                addressTable.addRecord(projectionResolver.buildAddressRecord(address, addressRow));
            }

            // Add address table to person table
            personRecord.addSections(addressTable);

            personTable.addRecord(personRecord);
        }
        // The person table is added once, after the loop, so this container always holds exactly
        // one table however many persons there are.
        tableContainer.addTable(personTable);

        return tableContainer;
    }

    /**
     * For each customer, adds two tables in order: a customer table with one record, then a
     * tax-object table whose records each nest a contribution table. Example: customers A and B,
     * with A owning two tax objects, give four container tables: customer A, taxes A (two
     * records), customer B, taxes B.
     */
    private TableContainer buildTaxProjection(Collection<PersonTaxes> personTaxes, DisplaySettings displaySettings) {

        if (CollectionUtils.isEmpty(personTaxes))
            return null;

        final Row2 customerRow = projectionResolver.buildTable(displaySettings, ResultView.CUSTOMER);
        final Row2 taxObjectRow = projectionResolver.buildTable(displaySettings, ResultView.TAX_OBJECT);
        final Row2 contributionRow = projectionResolver.buildTable(displaySettings, ResultView.CONTRIBUTION);
        // Null is returned only when all three views are blank; partly configured projections
        // still build.
        if (customerRow.isBlank() && taxObjectRow.isBlank() && contributionRow.isBlank()) {
            LOG.warn(String.format("K5 :: no tax-specific data projection defined for query :: please update the K5 service configuration :: current configuration: %s", displaySettings.getDisplayFields()));
            return null;
        }

        final TableContainer tableContainer = TableContainerImpl.create(TableContainerImpl::new);

        // For each customer create new table
        Section customerTable;
        Section taxObjectTable;
        Section contributionTable;
        Record2 customerRecord;
        Record2 taxChargeRecord;

        for (final PersonTaxes customerTaxes : personTaxes) {

            // Table consisting of customer info and address
            customerTable = BasicTable.create(BasicTable::new);
            customerTable.addRow(customerRow);
            // Each customer table holds exactly one record, built against the shared customer row.
            customerRecord = projectionResolver.buildPersonRecordWithAddress(customerTaxes.getPerson(), customerRow);
            customerTable.addRecord(customerRecord);
            tableContainer.addTable(customerTable);

            // Table consisting of tax charge info and their corresponding contribution assignments
            taxObjectTable = BasicTable.create(BasicTable::new);
            taxObjectTable.addRow(taxObjectRow);
            // A customer with no tax objects still gets a tax-object table, holding only its row.
            for (final Property2 taxObject : customerTaxes.getTaxes()) {
                taxChargeRecord = projectionResolver.buildTaxObjectRecord(taxObject, taxObjectRow);

                // Table consisting of contribution info
                contributionTable = BasicTable.create(BasicTable::new);
                // A new contribution table per tax object keeps contributions attached to their
                // own tax record.
                contributionTable.addRow(contributionRow);
                for (final Contribution contribution : taxObject.getContributions()) {
                    contributionTable.addRecord(projectionResolver.buildContributionRecord(contribution, contributionRow));
                }
                taxChargeRecord.addSections(contributionTable);
                taxObjectTable.addRecord(taxChargeRecord);
            }
            tableContainer.addTable(taxObjectTable);
        }

        return tableContainer;
    }

    /**
     * Builds the same structure from the same views and mapper calls as buildTaxProjection; only
     * the warning text differs.
     */
    private TableContainer buildContributionProjection(Collection<PersonTaxes> personTaxes, DisplaySettings displaySettings) {
        if (CollectionUtils.isEmpty(personTaxes))
            return null;

        final Row2 customerRow = projectionResolver.buildTable(displaySettings, ResultView.CUSTOMER);
        final Row2 taxObjectRow = projectionResolver.buildTable(displaySettings, ResultView.TAX_OBJECT);
        final Row2 contributionRow = projectionResolver.buildTable(displaySettings, ResultView.CONTRIBUTION);
        if (customerRow.isBlank() && taxObjectRow.isBlank() && contributionRow.isBlank()) {
            LOG.warn(String.format("K5 :: no contribution-specific data projection defined for query :: please update the K5 service configuration :: current configuration: %s", displaySettings.getDisplayFields()));
            return null;
        }

        final TableContainer tableContainer = TableContainerImpl.create(TableContainerImpl::new);

        // For each customer create new table
        Section customerTable;
        Section taxObjectTable;
        Section contributionTable;
        Record2 customerRecord;
        Record2 taxObjectRecord;

        for (final PersonTaxes customerContribution : personTaxes) {

            // Table consisting of customer info and address
            customerTable = BasicTable.create(BasicTable::new);
            customerTable.addRow(customerRow);
            customerRecord = projectionResolver.buildPersonRecordWithAddress(customerContribution.getPerson(), customerRow);
            customerTable.addRecord(customerRecord);
            tableContainer.addTable(customerTable);

            // Table consisting of taxes
            taxObjectTable = BasicTable.create(BasicTable::new);
            taxObjectTable.addRow(taxObjectRow);
            for (final Property2 taxObject : customerContribution.getTaxes()) {
                taxObjectRecord = projectionResolver.buildTaxObjectRecord(taxObject, taxObjectRow);

                // Table consisting of contribution info
                contributionTable = BasicTable.create(BasicTable::new);
                contributionTable.addRow(contributionRow);
                for (final Contribution contribution : taxObject.getContributions()) {
                    contributionTable.addRecord(projectionResolver.buildContributionRecord(contribution, contributionRow));
                }
                taxObjectRecord.addSections(contributionTable);
                taxObjectTable.addRecord(taxObjectRecord);
            }
            tableContainer.addTable(taxObjectTable);
        }
        return tableContainer;
    }

    private TableContainer buildGraveProjection(PersonTaxes personTaxes, DisplaySettings displaySettings) {
        // Unlike the other builders, this checks only for null; an empty tax list does not stop
        // the build.
        if (null == personTaxes)
            return null;

        // Contributions here use the CONTRIBUTION_GRAVE view, and grave numbers and decedents get
        // views of their own; all five rows are built once.
        final Row2 customerRow = projectionResolver.buildTable(displaySettings, ResultView.CUSTOMER);
        final Row2 taxObjectRow = projectionResolver.buildTable(displaySettings, ResultView.TAX_OBJECT);
        final Row2 contributionRow = projectionResolver.buildTable(displaySettings, ResultView.CONTRIBUTION_GRAVE);
        final Row2 graveNumberRow = projectionResolver.buildTable(displaySettings, ResultView.GRAVE_NUMBER);
        final Row2 decedentRow = projectionResolver.buildTable(displaySettings, ResultView.DECEDENT);
        // Null is returned only if all five views are blank.
        if (customerRow.isBlank() && taxObjectRow.isBlank() && contributionRow.isBlank() &&
                graveNumberRow.isBlank() && decedentRow.isBlank()) {
            LOG.warn(String.format("K5 :: no grave-specific data projection defined for query :: please update the K5 service configuration :: current configuration: %s", displaySettings.getDisplayFields()));
            return null;
        }

        final TableContainer tableContainer = TableContainerImpl.create(TableContainerImpl::new);

        Section taxObjectTable;
        Section customerTable;
        Section contributionTable;
        Section contributionGraveTable;
        Section decedentTable;
        Record2 customerRecord;
        Record2 taxObjectRecord;
        Record2 contributionRecord;

        // Table consisting of customer info and address
        customerTable = BasicTable.create(BasicTable::new);
        customerTable.addRow(customerRow);
        // A single customer record is built from the one PersonTaxes.
        customerRecord = projectionResolver.buildPersonRecordWithAddress(personTaxes.getPerson(), customerRow);
        customerTable.addRecord(customerRecord);
        tableContainer.addTable(customerTable);

        // Table consisting of tax charge info and their corresponding contribution assignments
        taxObjectTable = BasicTable.create(BasicTable::new);
        taxObjectTable.addRow(taxObjectRow);
        for (final Property2 taxObject : personTaxes.getTaxes()) {
            taxObjectRecord = projectionResolver.buildTaxObjectRecord(taxObject, taxObjectRow);

            // Table consisting of contributions for taxes
            contributionGraveTable = BasicTable.create(BasicTable::new);
            contributionGraveTable.addRow(contributionRow);
            for (final Contribution contribution : taxObject.getContributions()) {
                // Uses buildContributionRecordWithCharge against the grave contribution row rather
                // than the plain contribution record.
                contributionRecord = projectionResolver.buildContributionRecordWithCharge(contribution, contributionRow);

                // A contribution without grave data is still added below, just with no nested
                // grave table.
                if (null != contribution.getGrave()) {

                    // Table for grave infos of each contribution
                    contributionTable = BasicTable.create(BasicTable::new);
                    contributionTable.addRow(graveNumberRow);
                    // Each GraveNumber gets its own record, and under it a freshly made decedent
                    // table listing its Deceased entries.
                    for (final GraveNumber graveNumber : contribution.getGrave().getGraveType()) {
                        Record2 graveNumberRecord = projectionResolver.buildGraveRecord(graveNumber, graveNumberRow);

                        // Table consisting of deceased infos for each grave contribution
                        decedentTable = BasicTable.create(BasicTable::new);
                        decedentTable.addRow(decedentRow);
                        for (final Deceased deceased : graveNumber.getDecendents()) {
                            decedentTable.addRecord(projectionResolver.buildDecedentRecord(deceased, decedentRow));
                        }
                        graveNumberRecord.addSections(decedentTable);
                        contributionTable.addRecord(graveNumberRecord);
                    }

                    // Add table consisting of grave infos to contribution record
                    contributionRecord.addSections(contributionTable);
                }

                // Added whether or not a grave table was nested above.
                contributionGraveTable.addRecord(contributionRecord);
            }

            // Add table consisting of contribution records to tax charges record
            taxObjectRecord.addSections(contributionGraveTable);
            taxObjectTable.addRecord(taxObjectRecord);

            // Add table consisting of tax charge records to table container
            tableContainer.addTable(taxObjectTable);
        }

        // Return resulting table container
        return tableContainer;
    }

    /**
     * No fields are appended, so the output holds only the class name and identity hash in
     * multi-line style; the mapper is not shown.
     */
    @Override
    public String toString() {
        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        return sb.toString();
    }
}
