package com.tormerel.functions.impl.formfield.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.functions.impl.formfield.api.Row2;
import com.tormerel.functions.impl.k5.config.ResultField;
import com.tormerel.functions.impl.k5.soap.dto.Address2;
import com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1.Adresse;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

/** A K5 address record's columns (the address code and sub-code of a K5 address) hold the address's own values. */
class DefaultFieldMapperTest {

	@Test
	void anAddressRecordShowsItsCodeAndSubCode() {
		Adresse adresse = new Adresse();
		adresse.setAdrCd(new JAXBElement<>(new QName("AdrCd"), BigDecimal.class, BigDecimal.valueOf(1)));
		adresse.setAdrSubCd(new JAXBElement<>(new QName("AdrSubCd"), Short.class, (short) 4));
		Row2 header = RowImpl.create(RowImpl::new);
		header.addFields(FieldImpl.create(FieldImpl::new, ResultField.ADDRESS_CODE, "code", 15),
				FieldImpl.create(FieldImpl::new, ResultField.ADDRESS_SUBCODE, "sub-code", 15));
		assertEquals("[1, 4]", new DefaultFieldMapper().buildAddressRecord(Address2.from(Address2::new, adresse), header).getFields().toString());
	}
}
