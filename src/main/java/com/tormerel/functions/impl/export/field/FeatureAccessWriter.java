/*
 * Writes a "feature_access" attribute on an XML element, set to a localized yes or no text that
 * tells whether the GIS service offers the query capability. A source that matches the feature
 * service predicate is checked with supports(QUERY), a MapServiceRest with getCapability(QUERY),
 * and any other source gets an empty string. The predicate is tested first, so a source that
 * matches it and is also a MapServiceRest takes the first branch.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;

class FeatureAccessWriter
    extends AbstractAttributeWriter
{
    FeatureAccessWriter( GisService<?> self )
    {
        super( self );
    }

    @Override
    public void write( AnyElement element )
    {
        log( "Feature access..." );
        String featureAccess = featureAccessValue();
        // The attribute is set in every case, even when the value is empty.
        element.setAttribute( "feature_access", featureAccess );
    }

    private String featureAccessValue()
    {

    	if( ServiceTypePredicates.featureServicePredicate().test( source ) )
    	{
    		FeatureService service = ( FeatureService )source;
    		// The user's language is looked up through the injector on each call. A non-null
    		// result from supports selects the key "SEARCH.BOOLEAN.TRUE", and null selects
    		// "SEARCH.BOOLEAN.FALSE".
    		String res = (service.supports( CapabilityType.QUERY ) != null) ? LocalizedMessages.getInstance().translate( InjectorHolder.getInjector().getInstance( LanguageResolver.class ).getUserLanguage(), "SEARCH.BOOLEAN.TRUE", true, new Object[0] ) :
    				LocalizedMessages.getInstance().translate( InjectorHolder.getInjector().getInstance( LanguageResolver.class ).getUserLanguage(), "SEARCH.BOOLEAN.FALSE", true, new Object[0] );
    				return res;
    	}
    	else if( source instanceof MapServiceRest )
    	{
    		MapServiceRest serviceRest = ( MapServiceRest )source;
    		// Same key choice as the feature service branch, but driven by getCapability.
    		String queryCapability = (serviceRest.getCapability( CapabilityType.QUERY ) != null) ? LocalizedMessages.getInstance().translate( InjectorHolder.getInjector().getInstance( LanguageResolver.class ).getUserLanguage(), "SEARCH.BOOLEAN.TRUE", true, new Object[0] ) :
    			LocalizedMessages.getInstance().translate( InjectorHolder.getInjector().getInstance( LanguageResolver.class ).getUserLanguage(), "SEARCH.BOOLEAN.FALSE", true, new Object[0] );
    			return queryCapability;
    	}
    	// Sources of neither type still get the attribute, with an empty value.
    	return "";
    }
}
