package com.tormerel.unit;

/**
 * An output resolution in dots per inch.
 */
public interface IResolution {

	double getDpiValue();

}
