/*
 * Orders savestate mapping entries for the mapping file. It compares by user name, ignoring case,
 * then by alias, also ignoring case, and sorts null entries, null names and null aliases last. The
 * savestate id is never compared.
 */
package com.tormerel.functions.impl.savestate;

import com.tormerel.functions.impl.savestate.data.State_STATE;

import java.util.Comparator;

public class StateComparator implements Comparator {
	
	public int compareStates(State_STATE o1, State_STATE o2) {
		if (o1 == o2)
			return 0;
		if (o1 == null || o2 == null)
			return o1 == null ? 1 : -1; //nulls last

		String user1 = o1.getUserName();
		String user2 = o2.getUserName();
		
		// Identical references, including two nulls, count as equal here and end the comparison,
		// so the aliases are not compared.
		if (user1 == user2)
			return 0;
		if (user1 == null || user2 == null)
			return user1 == null ? 1 : -1; //nulls last
		if (!user1.equalsIgnoreCase(user2))
			return user1.compareToIgnoreCase(user2);
		
		String savestate1 = o1.getSavestateAlias();
		String savestate2 = o2.getSavestateAlias();
		
		if (savestate1 == savestate2)
			return 0;
		if (savestate1 == null || savestate2 == null)
			return savestate1 == null ? 1 : -1; //nulls last
		return savestate1.compareToIgnoreCase(savestate2);
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Any element that is not a State_STATE fails this cast with a ClassCastException.
		return this.compareStates((State_STATE) o1, (State_STATE) o2);
	}
}
