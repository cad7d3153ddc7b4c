/*
 * Turns a SOAP person-search reply into a container of PersonTaxes records, one per reply entry,
 * each pairing that entry's person with its tax objects. The static fromResult gets an instance
 * from the supplied factory and fills its private list directly. The other methods only read that
 * list, through a read-only view, an emptiness check for the Container contract, and a multi-line
 * string form.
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

/**
 * Container for PersonTaxes objects
 */
public class TaxCollection implements Container {
    private Collection<PersonTaxes> taxes = new ArrayList<>();

    /**
     * The factory's instance is appended to, not cleared, so entries it already holds stay ahead
     * of the new ones. A null reply returns that instance untouched.
     */
    public static TaxCollection fromResult(Supplier<TaxCollection> factory, ArrayOfSteuerobjektResult results) {
        TaxCollection taxResultList = factory.get();

        if (results == null) {
            return taxResultList;
        }

        List<SteuerobjektResult> steuerobjekte = results.getSteuerobjektResult();

        // An entry that is itself nil in the XML arrives as null here and is treated like an
        // entry with both parts missing; the schema marks these entries nillable.
        for (SteuerobjektResult steuerobjektResult : steuerobjekte) {
            Person person = null;
            ArrayOfSteuerobjekt steuerobjekt = null;

            // A missing wrapper leaves that part null instead of failing. For example, three
            // entries with the second nil give three PersonTaxes in reply order, the second with
            // person and tax objects both null.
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
        // This is a read-only view, so later additions show through it, but callers cannot add or
        // remove records.
        return Collections.unmodifiableCollection(taxes);
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(taxes);
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        toStringBuilder.append("taxes", this.taxes);
        return toStringBuilder.toString();
    }

}
