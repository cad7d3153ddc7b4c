/*
 * Declares four ways to turn K5 result objects into a TableContainer. Each takes one result type
 * plus DisplaySettings: a person collection, a tax result list, a tax collection, or a single tax.
 * The display settings decide which fields appear.
 */
package com.tormerel.functions.impl.k5.assembly;

import com.tormerel.functions.impl.formfield.api.TableContainer;
import com.tormerel.functions.impl.k5.settings.DisplaySettings;
import com.tormerel.functions.impl.k5.soap.taxcollections.PersonCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.SingleTax;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxCollection;
import com.tormerel.functions.impl.k5.soap.taxcollections.TaxResultList;

public interface ImageAssembler {

	TableContainer assemblePersonImage(PersonCollection personCollection, DisplaySettings displaySettings);

	TableContainer assembleTaxImage(TaxResultList taxResults, DisplaySettings displaySettings);

	TableContainer assembleContributionImage(TaxCollection taxCollection, DisplaySettings displaySettings);

	TableContainer assembleGraveImage(SingleTax singleTax, DisplaySettings displaySettings);
}
