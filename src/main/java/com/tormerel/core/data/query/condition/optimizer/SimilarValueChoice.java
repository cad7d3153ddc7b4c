/*
 * Builds a CHOICE condition that lists column values resembling a search text.
 * buildSimilarChoice() loads rows through the filter from buildFilter(), which selects values
 * containing the first digit run of the text. It keeps the values accepted by a phonetic condition
 * that uses buildSynonymMap(), then ranks them by a length-adjusted Levenshtein distance. The
 * closest groups are kept, cut to 50 when there are many, and returned sorted. No candidates, or
 * too many, yield CompConstant.forField(query) instead.
 */
package com.tormerel.core.data.query.condition.optimizer;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.LIMITS;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.CompRegExp;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompPhonetic;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.PhoneticAlgorithm;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Searches the column for values similar to a search text.
 * <p>
 * Extracts the numeric part of the search text, searches for values containing it and uses the Levenshtein distance
 * to find "similar" values.
 */
class SimilarValueChoice
{
	/**
	 * 100 or more selected values give the constant condition; 50 or more are cut down to 50.
	 */
	private static final int MAX_CHOICES = 100;

	private final com.tormerel.functions.impl.querying.user.fields.SearchField query;
	private final String searchText;

	SimilarValueChoice( com.tormerel.functions.impl.querying.user.fields.SearchField query, String searchText)
	{
		this.query = query;
		this.searchText = searchText;
	}

	/**
	 * Returns a choice of values similar to the search text, or a constant condition if there are none or too many.
	 */
	public AbstractColumnCondition buildSimilarChoice()
	{
		// The number of rows read is capped by the configured Max_Row_Count.
		final ValueList values = query.createFilter(buildFilter(), BigInteger.valueOf(DefaultApplicationConfiguration.getInstance().getConfig(LIMITS.class).getMax_Row_Count()), true, false);
		final CompPhonetic searchCondition = new CompPhonetic( query, searchText, buildSynonymMap(), PhoneticAlgorithm.KOELNER);
		ArrayList<String> choices = new ArrayList<String>();
		// values.first() and the do-while assume at least one row, hence the null and empty check.
		if(values!=null&&!values.isEmpty())
		{
		  values.first();
		  do
	      {
	        final ValueSource value = values.current();
	        if(searchCondition.matches( value ))
	        {
	          choices.add( String.valueOf( value.evaluate( query ) ) );
	        }
	      }
	      while( values.next() );
		}
		if( choices.isEmpty())
		{
			return CompConstant.forField( query);
		}
		final HashMap<Integer, ArrayList<String>> distances = new HashMap<Integer, ArrayList<String>>();
		final String normalizedSearch = normalize(searchText);
		for( String value : choices)
		{
			
			final String normalizedValue = normalize( value);
			// Subtracting the extra length counts only edits beyond it. Search "100" and value
			// "100 German" normalize to "100" and "100GERMAN": distance 6 minus 6 gives 0. A
			// Levenshtein distance is never below the length difference, so the result is never
			// negative.
			int distance = StringUtils.getLevenshteinDistance( normalizedValue, normalizedSearch);
			// reduce the distance by the length difference
			if( normalizedValue.length() > normalizedSearch.length())
			{
				distance = distance - (normalizedValue.length() - normalizedSearch.length());
			}
			final Integer distanceKey = distance;
			ArrayList<String> lst = distances.get( distanceKey);
			if( lst == null)
			{
				lst = new ArrayList<String>();
				distances.put( distanceKey, lst);
			}
			lst.add( value);
		}
		final Integer[] keys = distances.keySet().toArray(new Integer[0]);
		if(Logs.JDBC.isDebugEnabled()&&!distances.isEmpty())
		{
			final LogBuffer b = new LogBuffer("Values similar to " + searchText+" (by distance): ");
			for( Map.Entry<Integer,ArrayList<String>> entry : distances.entrySet())
			{
				b.append(entry.getKey().toString(), entry.getValue());
			}
			Logs.JDBC.debug( b.toString());
		}
		// In ascending order, every group with distance 0 or 1 is taken. A larger distance is
		// taken only when nothing closer was found, and the loop stops at the next key. Distances
		// {0, 1, 3} keep 0 and 1; {3, 4} keep only 3.
		Arrays.sort( keys);
		choices.clear();
		for( Integer key : keys)
		{
			if( key.intValue() > 1 && !choices.isEmpty())
			{
				break; // we have enough similar values
			}
			choices.addAll( distances.get( key));
		}
		// Check whether we have more results than we want.
		if( choices.size() >= MAX_CHOICES)
		{
			return CompConstant.forField( query);
		}
		// If we have 50 or more, prioritize values that start with or contain the searchText.
		if( choices.size() >= MAX_CHOICES/2)
		{
			// gather prioritized entries.
			final ArrayList<String> startWith = new ArrayList<String>();
			final ArrayList<String> contains = new ArrayList<String>();
			final ArrayList<String> other = new ArrayList<String>();
			// Each choice goes into one bucket, testing the case-sensitive startsWith before
			// contains, and is removed from choices. Each bucket keeps the distance order in which
			// choices were added.
			for(Iterator<String> i=choices.iterator();i.hasNext();)
			{
				final String choice = i.next();
				// contains after startWith
				if(choice.startsWith(searchText))
				{	startWith.add(choice);
				}
				else if(choice.contains(searchText))
				{
					contains.add(choice);
				}
				else
				{
					other.add(choice);
				}
				i.remove();
			}
			// in the map entries are sorted by distance, therefore we do not need to sort.
			choices = startWith;
			choices.addAll(contains);
			choices.addAll(other);
			// Now go to the top 50:
			int n = 1;
			// n counts positions from 1, so positions 51 onward are removed, leaving the first 50
			// in bucket order.
			for(Iterator<String> i=choices.iterator();i.hasNext();n++)
			{
				i.next();
				if(n > MAX_CHOICES/2)
				{
					i.remove();
				}
			}
		}
		// Sorted array of the remaining choices.
		final String[] range = choices.toArray( new String[choices.size()]);
		// Sorted alphabetically for the result, so the distance order is not kept.
		Arrays.sort( range);
		return new CompChoice( query, MatchOperator.CHOICE, false, range);
	}

	/**
	 * Maps each synonym of a group to the group's first entry that occurs inside the lower-cased
	 * search text, skipping that entry and its case-insensitive equals. For group [st, street] and
	 * search "Main Street", "main street" contains "st", so street maps to st. Groups without a
	 * match add nothing.
	 */
	private Map<String, String> buildSynonymMap()
	{
	  final Map<String, String> map = new HashMap<String, String>();
	  final List<List<String>> values = query.getValues();
	  if(CollectionUtils.isNotEmpty(values))
	  {
	    final String searchTextToLowerCase = searchText.toLowerCase(Locale.ENGLISH);
	    for(List<String> synonyms : values)
	    {
	      String matchingSynonym = null;
	      for(String synonym : synonyms)
	      {
	        if(searchTextToLowerCase.contains( synonym ))
	        {
	          matchingSynonym = synonym;
	          break;
	        }
	      }
	      if(matchingSynonym!=null)
	      {
	        for(String synonym : synonyms)
	        {
	          if(!synonym.equalsIgnoreCase( matchingSynonym ))
	          {
	            map.put( synonym, matchingSynonym );
	          }
	        }
	      }
	    }
	  }
	  return map;
	}


	/**
	 * On any exception the failure is logged with code FAILOVER, and ConditionFilter.EMPTY is
	 * returned in place of a regexp filter.
	 */
	private Filter2 buildFilter()
	{
		try
		{
			CompRegExp regExp = null;
			final String numericPart = extractNumericPart(searchText);
			if(!Objects.isVoid(numericPart))
			{
				
				// The pattern is any characters, then the digit run, then any characters, so
				// search "Room 12b" selects values containing "12".
				regExp = new CompRegExp(query, false);
				regExp.addWildcard(WildcardToken.ANY_CHARS);
				regExp.isParameter((Object) numericPart);
				regExp.addWildcard(WildcardToken.ANY_CHARS);
			}
			return new ConditionFilter(regExp);
		}
		catch(Exception e)
		{
			ThrowableUtil.wrapWithCode("Not an alphanumeric value: "+ searchText, e, LOG_ERROR_CODE.FAILOVER).log();
			return ConditionFilter.EMPTY;
		}
	}
	/**
	 * Removes all special characters or blanks, returning an upper case string to use for comparison.
	 */
	private static String normalize( String value)
	{
	    // Keeps only letters and digits after upper-casing: "a-1 b" becomes "A1B".
	    value = value.toUpperCase(Locale.ENGLISH);
		final StringBuilder b = new StringBuilder();
		for( int i = 0; i < value.length(); i++)
		{
			final char firstChar = value.charAt( i);
			if(Character.isDigit(firstChar)||Character.isLetter(firstChar))
			{
				b.append(firstChar);
			}
		}
		return b.toString();
	}

	/**
	 * Extracts the first numeric part of the search text; i.e. 100German -> 100
	 */
	public static String extractNumericPart(String value)
	{
		if(Objects.isVoid(value))
		{
			return null;
		}
		int startIndex = -1;
		int endIndex = -1;
		// Stops at the first non-digit after the first digit: "abc12de34" gives "12", "123" runs
		// to the end and gives "123", and text without digits gives null.
		for(int i=0;endIndex==-1&&i<value.length();i++)
		{
			if(startIndex > -1)
			{
				if(!Character.isDigit(value.charAt(i)))
				{
					endIndex = i;
				}
			}
			else if(Character.isDigit(value.charAt(i)))
			{
				startIndex = i;
			}
		}
		if(startIndex>-1&&endIndex==-1)
		{
			endIndex = value.length();
		}
		if(endIndex>-1)
		{
			return value.substring(startIndex, endIndex);
		}
		return null;
	}
}
