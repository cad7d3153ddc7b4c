package com.tormerel.functions.impl.scale;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;

/**
 * The discrete map scales of a project (MAPCOLLECTION "1000|3000|20000"): read as the display
 * manager reads them, then a zoom snapped to a level and a scale matched to a level.
 */
class DiscreteScalesTest {

	@Test
	void configuredScalesAreReadSortedAndZoomsSnapToThem() {
		final Pair<DiscreteScale[], Double> parsed = DiscreteScales.parseScales("20000|1000|x|3000", 500);
		final DiscreteScale[] scales = parsed.getLeft();
		assertEquals("1000|3000|20000", DiscreteScales.formatScales(scales));
		// the display's largest scale is raised to the smallest level
		assertEquals(1000, parsed.getRight());

		// levels below the display's largest scale are left out
		assertEquals("3000|20000", DiscreteScales.formatScales(DiscreteScales.parseScales("1000|3000|20000", 2000).getLeft()));

		// snapping, as DisplayManager.adjustScale calls it (scale, levels, display limit, lock)
		final double limit = parsed.getRight();
		assertEquals(3000, DiscreteScales.resolveScale(2950, scales, limit, true));
		assertEquals(1000, DiscreteScales.resolveScale(999, scales, limit, true));
		assertEquals(1000, DiscreteScales.resolveScale(1150, scales, limit, true));
		assertEquals(3000, DiscreteScales.resolveScale(1300, scales, limit, true));
		assertEquals(20000, DiscreteScales.resolveScale(25000, scales, limit, true));
		assertEquals(3000, DiscreteScales.resolveScale(3000, scales, limit, false));
		assertEquals(20000, DiscreteScales.resolveScale(25000, scales, limit, false));
		// no levels: the larger of scale and limit
		assertEquals(1000, DiscreteScales.resolveScale(400, new DiscreteScale[0], limit, true));

		assertEquals(MatchType.EXACT_MATCH, DiscreteScales.matchScale(scales, 3000));
		assertEquals(MatchType.TOLERANCE_MATCH, DiscreteScales.matchScale(scales, 3000.000001));
		assertEquals(MatchType.NO_MATCH, DiscreteScales.matchScale(scales, 2500));
	}
}
