/*
 * Turns display settings into a header row for one result view, then turns domain objects such as
 * persons, addresses, tax objects, contributions, graves and decedents into records. Callers build
 * the header first with buildTable and pass it to each record method. The header's field codes
 * decide which values a record reads, and its lengths carry over.
 */
package com.tormerel.functions.impl.formfield.api;

import com.tormerel.functions.impl.k5.config.ResultView;
import com.tormerel.functions.impl.k5.settings.DisplaySettings;
import com.tormerel.functions.impl.k5.soap.dto.Address2;
import com.tormerel.functions.impl.k5.soap.dto.Contribution;
import com.tormerel.functions.impl.k5.soap.dto.Deceased;
import com.tormerel.functions.impl.k5.soap.dto.GraveNumber;
import com.tormerel.functions.impl.k5.soap.dto.Person2;
import com.tormerel.functions.impl.k5.soap.dto.Property2;

public interface FieldMapper {

	Row2 buildTable(final DisplaySettings settings, final ResultView view);

	Record2 buildPersonRecord(final Person2 person, final Row2 tableHeader);

	Record2 buildPersonRecordWithAddress(final Person2 person, final Row2 tableHeader);

	Record2 buildAddressRecord(final Address2 address, final Row2 tableHeader);

	Record2 buildTaxObjectRecord(final Property2 taxObject, final Row2 tableHeader);

	Record2 buildContributionRecord(final Contribution contribution, final Row2 tableHeader);

	/**
	 * In DefaultFieldMapper this differs from buildContributionRecord only in its fallback, which
	 * reads grave details instead of property tax details.
	 */
	Record2 buildContributionRecordWithCharge(final Contribution contribution, final Row2 tableHeader);

	Record2 buildGraveRecord(final GraveNumber graveNumber, final Row2 tableHeader);

	Record2 buildDecedentRecord(final Deceased decedent, final Row2 tableHeader);

}
