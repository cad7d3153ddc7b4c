package com.tormerel.geom.pointcoll;

/**
 * A geometry of exactly one part.
 */
public interface IPartCollSingle extends IPointColl {
}
