package com.tormerel.core.connectivity.options;

public class MapTileOption {

	public Object getFetchTimeout() {
		throw new UnsupportedOperationException("getFetchTimeout");
	}

	public Object getId() {
		throw new UnsupportedOperationException("getId");
	}

	public Object getImageSource() {
		throw new UnsupportedOperationException("getImageSource");
	}

	public Object getRemoveTimeout() {
		throw new UnsupportedOperationException("getRemoveTimeout");
	}

	public Object getSynInitvis() {
		throw new UnsupportedOperationException("getSynInitvis");
	}

	public Object getSynMaxScale() {
		throw new UnsupportedOperationException("getSynMaxScale");
	}

	public Object getSynMinScale() {
		throw new UnsupportedOperationException("getSynMinScale");
	}

	public Object getText() {
		throw new UnsupportedOperationException("getText");
	}
}
