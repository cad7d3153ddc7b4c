package com.tormerel.functions.impl.print.series.esri.element.info;

import com.tormerel.functions.impl.printelement.PrintFieldInfo;

/**
 * A print field that is printed without a label.
 *
 * @param <T> the kind of configured element
 */
public interface PlainFieldInfo<T> extends PrintFieldInfo<T> {
}
