/*
 * Wraps at most one PersonTaxes built from a single SteuerobjektResult. fromResult unwraps the
 * customer and the tax-object list from their JAXB elements and passes both to PersonTaxes.create.
 * isEmpty then tells whether a value was built.
 */
package com.tormerel.functions.impl.k5.soap.taxcollections;

import com.tormerel.functions.impl.k5.soap.dto.PersonTaxes;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.ArrayOfSteuerobjekt;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Person;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.SteuerobjektResult;

import java.util.function.Supplier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SingleTax implements Container {
    private PersonTaxes tax;

    public static SingleTax fromResult(Supplier<SingleTax> factory, SteuerobjektResult results) {
        SingleTax singleTaxResult = factory.get();

        // A null result leaves tax null, so isEmpty returns true for this instance.
        if (results == null) {
            return singleTaxResult;
        }

        // Both start as null, so a missing element is passed on as null instead of stopping
        // creation. For example, a result with a Kunde but no Steuerobjekte still yields a
        // PersonTaxes, built with a null list.
        Person person = null;
        ArrayOfSteuerobjekt steuerobjekt = null;

        if (results.getKunde() != null) {
            person = results.getKunde().getValue();
        }

        if (results.getSteuerobjekte() != null) {
            steuerobjekt = results.getSteuerobjekte().getValue();
        }

        singleTaxResult.tax = PersonTaxes.create(PersonTaxes::new, person, steuerobjekt);

        return singleTaxResult;
    }

    public PersonTaxes getTax() {
        return tax;
    }

    @Override
    public boolean isEmpty() {
        // This is true whenever fromResult was given null or was never used to fill the instance.
        return tax == null;
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        toStringBuilder.append("tax", this.tax);
        return toStringBuilder.toString();
    }

}
