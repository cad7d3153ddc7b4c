package com.tormerel.geom.pointcoll;

import java.util.List;

/**
 * A geometry of several parts.
 */
public interface IPartCollMulti extends IPointColl {

	List<IPartCollSingle> getParts();
}
