/*
 * Keeps one subsession's attributes in two containers. The choice depends on whether the
 * attribute's ID constant carries the CachedObject annotation: annotated ones go to a named cache
 * built by CacheFactory, the rest to a concurrent map. store, get and remove all make the same
 * isCached test, so an attribute is only found in the container it was stored in, while clear and
 * isEmpty cover both.
 */
package com.tormerel.core.sessionmanagement.subsession;

import com.google.common.collect.MapMaker;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;

import java.util.Map;

import org.apache.commons.lang3.Validate;

class AttributeStore{

	private Map<SessionAttribute.ID, SessionAttribute> nonCachedAttributes = new MapMaker().makeMap();
	private Cache<SessionAttribute.ID, SessionAttribute> cachedAttributes;

	AttributeStore( final SessionKey key ){
		// The cache is named after the subsession key's identifier, so key must be non-null.
		cachedAttributes = CacheFactory.create( "Attributes of the subsession " + key.getIdentifier(),
				SessionAttribute.class );
	}

	public void store( final SessionAttribute attribute ){
		Validate.notNull( attribute, "Session attribute must not be null!" );
		if( attribute.getAttributeId().isCached() ){
			cachedAttributes.put( attribute.getAttributeId(), attribute );
		} else{
			nonCachedAttributes.put( attribute.getAttributeId(), attribute );
		}
	}

	public SessionAttribute get( final ID id ){
		if( id.isCached() ){
			return cachedAttributes.get( id );
		} else{
			return nonCachedAttributes.get( id );
		}
	}

	public SessionAttribute remove( final ID id ){
		// A null id returns null here, while get dereferences id at once and so needs a non-null
		// id.
		if( id == null ){
			return null;
		} else if( id.isCached() ){
			return cachedAttributes.remove( id );
		} else{
			return nonCachedAttributes.remove( id );
		}
	}

	void clear(){
		nonCachedAttributes.clear();
		cachedAttributes.clear();
	}

	public boolean isEmpty(){
		return cachedAttributes.isEmpty() && nonCachedAttributes.isEmpty();
	}

	@Override
	protected void finalize() throws Throwable{
		clear();
		super.finalize();
	}

}
