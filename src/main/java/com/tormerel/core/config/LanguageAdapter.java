/*
 * JAXB adapter between language names and ELanguage values; the public parse and format methods
 * allow the same conversion outside of unmarshalling.
 */
package com.tormerel.core.config;

import com.tormerel.core.util.i18n.ELanguage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class LanguageAdapter extends XmlAdapter<String, ELanguage>
{

	public ELanguage parseLanguage(String v)
	{
		return ELanguage.fromName(v);
	}

	public String formatLanguage(ELanguage v)
	{
		return v.getName();
	}

	@Override
	public ELanguage unmarshal(String v) throws Exception
	{
		return parseLanguage(v);
	}

	@Override
	public String marshal(ELanguage v) throws Exception
	{
		return formatLanguage(v);
	}

}
