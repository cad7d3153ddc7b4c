/*
 * Sets the transparency percentage of a client service bean from a map document. The document's
 * legend transparency is used when it differs from the default. Otherwise the TRANSPARENT
 * constant's percentage is used, and for such non-customized documents a given layer identifier
 * lets the first matching layer with its own rendering transparency override that value.
 */
package com.tormerel.functions.controller.clientservice;

import com.tormerel.comm.beans.wocomm_cs.SERVICE_Client;
import com.tormerel.functions.geoserver.ComparisonUtil;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.TocNode;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

final class TransparencyUtil
{
	
	private TransparencyUtil()
	{
		super();
	}
	
	static void applyTransparency( final MapDocument<?> mapDocument,
								   final Optional<String> identifier,
								   final SERVICE_Client serviceClient )
	{
        // The document-level value is always written first, so the bean keeps it when no layer
        // matches.
        applyDefaultTransparency( mapDocument, serviceClient );
		if( identifier.isPresent() && !isCustomized( mapDocument ) )
		{
			applyLayerTransparency( mapDocument, identifier.get(), serviceClient );
		}	
	}
    
    private static void applyDefaultTransparency( final MapDocument<?> mapDocument,
	    final SERVICE_Client serviceClient )
    {
        if( isCustomized( mapDocument ) )
        {
            serviceClient.setTransparency( mapDocument.getLegendHolder().getTransparency().getPercentage() );
        }
        else
        {
            serviceClient.setTransparency( Transparency.TRANSPARENT.getPercentage() );
        }
    }
    
    private static boolean isCustomized( final MapDocument<?> doc )
    {
        final Transparency transparency = doc.getLegendHolder().getTransparency();
        final boolean defaultTransparency = ComparisonUtil.isDefault( transparency );
        return !defaultTransparency;
    }	
	
	private static void applyLayerTransparency( final MapDocument<?> mapDocument,
	    final String identifier, final SERVICE_Client serviceClient )
	{
		final Iterator<TocNode> it = (Iterator<TocNode>) (Iterator<?>) mapDocument.getLayerIterator();
		TocNode node;

		while( it.hasNext() )
		{
			node = it.next();
			// The break makes the first matching layer win; later layers with the same identifier
			// are ignored.
			if( matchesIdentifier( identifier, node )
					&& hasLayerTransparency( node ) )
			{
			    serviceClient.setTransparency( layerTransparency( node ) );
				break;
			}
		}
	}
	
	private static boolean matchesIdentifier( final String identifier,
			final TocNode<?> node )
	{
		return StringUtils.equals( node.getIdentifier(), identifier );
	}
	
	private static boolean hasLayerTransparency( TocNode<?> node )
	{
		// Each link of the chain is checked, so a layer lacking a source, rendering info or
		// transparency is skipped instead of failing.
		return node.getLayerSource() != null
				&& node.getLayerSource().getRenderingInfo() != null
				&& node.getLayerSource().getRenderingInfo().getTransparency() != null;
	}

	private static BigInteger layerTransparency( final TocNode<?> node )
	{
		// toBigInteger drops the fraction toward zero, so a rendering transparency of 37.9 is sent
		// as 37.
		return BigDecimal.valueOf( node.getLayerSource().getRenderingInfo().getTransparency().doubleValue() ).toBigInteger();
	}
}
