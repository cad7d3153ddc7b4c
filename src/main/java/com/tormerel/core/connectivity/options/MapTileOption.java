package com.tormerel.core.connectivity.options;

public class MapTileOption {

	/* used: record.setFetch_Timeout( String.valueOf( p.getFetchTimeout() ) ); */

	public Object getFetchTimeout() {
		throw new UnsupportedOperationException("getFetchTimeout");
	}

	/* used: record.setJsxid( String.valueOf( p.getId() ) ); */

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	/* used: record.setJsximg( p.getImageSource().getUrl() ); */

	public Object getImageSource() {
		throw new UnsupportedOperationException("getImageSource");
	}

	/* used: record.setRemove_Timeout( String.valueOf( p.getRemoveTimeout() ) ); */

	public Object getRemoveTimeout() {
		throw new UnsupportedOperationException("getRemoveTimeout");
	}

	/* used: record.setSyn_Initvis( String.valueOf( p.getSynInitvis() ) ); */

	public Object getSynInitvis() {
		throw new UnsupportedOperationException("getSynInitvis");
	}

	/* used: record.setSyn_Max_Scale( String.valueOf( p.getSynMaxScale() ) ); */

	public Object getSynMaxScale() {
		throw new UnsupportedOperationException("getSynMaxScale");
	}

	/* used: record.setSyn_Min_Scale( String.valueOf( p.getSynMinScale() ) ); */

	public Object getSynMinScale() {
		throw new UnsupportedOperationException("getSynMinScale");
	}

	/* used: record.setJsxtext( p.getText() ); */

	public Object getText() {
		throw new UnsupportedOperationException("getText");
	}
}
// gen2
