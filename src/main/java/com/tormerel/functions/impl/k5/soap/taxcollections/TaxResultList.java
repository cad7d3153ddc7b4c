/*
 * Maps a person-search SOAP reply to PersonTaxes records behind the Container interface, keeping
 * the reply's order. fromResult gets an instance from the supplied factory, appends one record per
 * reply entry straight into its private list, and returns it. getTaxes, isEmpty and toString only
 * read that list.
 */
package com.tormerel.functions.impl.k5.soap.taxcollections;

import com.tormerel.functions.impl.k5.soap.dto.PersonTaxes;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ArrayOfSteuerobjekt;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ArrayOfSteuerobjektResult;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Person;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.SteuerobjektResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TaxResultList implements Container {
    private Collection<PersonTaxes> taxes = new ArrayList<>();

    /**
     * A null reply yields the factory's instance as given. Whatever that instance already holds is
     * kept, with new records added after it.
     */
    public static TaxResultList fromResult(Supplier<TaxResultList> factory, ArrayOfSteuerobjektResult results) {
        TaxResultList taxResultList = factory.get();

        if (results == null) {
            return taxResultList;
        }

        List<SteuerobjektResult> steuerobjekte = results.getSteuerobjektResult();

        // Each entry may be null because the schema element is nillable. A null entry yields a
        // PersonTaxes with both parts null.
        for (SteuerobjektResult steuerobjektResult : steuerobjekte) {
            Person person = null;
            ArrayOfSteuerobjekt steuerobjekt = null;

            // Person and tax objects are unwrapped separately, so an entry with only a person
            // still gives a record whose tax-object part is null.
            if (steuerobjektResult != null && steuerobjektResult.getKunde() != null) {
                person = steuerobjektResult.getKunde().getValue();
            }

            if (steuerobjektResult != null && steuerobjektResult.getSteuerobjekte() != null) {
                steuerobjekt = steuerobjektResult.getSteuerobjekte().getValue();
            }

            PersonTaxes personTaxes = PersonTaxes.create(PersonTaxes::new, person, steuerobjekt);
            taxResultList.taxes.add(personTaxes);
        }

        return taxResultList;
    }

    public Collection<PersonTaxes> getTaxes() {
        return Collections.unmodifiableCollection(taxes);
    }

    @Override
    public boolean isEmpty() {
        // This is true only when no records were added. The list starts empty and is never
        // replaced here, so an empty reply list gives true.
        return CollectionUtils.isEmpty(taxes);
    }

    @Override
    public String toString() {
        // Multi-line style puts the taxes field on its own line, and each record is rendered by
        // its own toString.
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        toStringBuilder.append("taxes", this.taxes);
        return toStringBuilder.toString();
    }

}
