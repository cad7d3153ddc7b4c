package com.tormerel.functions.data.recordset;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.data.join.kind.table.JoinKey;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.DynamicSelectionImage;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A set of records (features or rows) that came from one result: the service, the layer (view) and the
 * result definition they belong to, and the records themselves, by key.
 *
 * @param <R> the result definition of the records
 * @param <T> the kind of record
 */
public abstract class AbstractRecordset<R extends AbstractResultColumn<?>, T extends AbstractRecordItem<R>>
		extends AbstractSet<T> implements UserTocServiceLocator, DataTable {

	private final MapService<?> service;
	private final KeyType sourceType;
	private final GenIdentifier viewId;
	private final String resultId;
	private final R definition;
	private final ConfigParameter config;
	private final Map<FeatureRecordKey, T> records = new LinkedHashMap<>();
	private final Set<FeatureRecordKey> activeKeys = new LinkedHashSet<>();
	private boolean userFilterApplied;
	private JoinKey joinKey;

	protected AbstractRecordset(final MapService<?> service, final KeyType sourceType, final GenIdentifier viewId,
			final String resultId, final R definition, final ConfigParameter config) {
		this.service = service;
		this.sourceType = sourceType;
		this.viewId = viewId;
		this.resultId = resultId;
		this.definition = definition;
		this.config = config;
	}

	/**
	 * @return the name of the table the records are read from
	 */
	protected abstract String getTableName();

	/**
	 * @return the kind of this recordset
	 */
	protected abstract RecordsetType getType();

	/**
	 * @return the dynamic selection image used for the records, or null
	 */
	public abstract DynamicSelectionImage getKey();

	/**
	 * @return the layer that describes and symbolizes the features of the records, or null
	 */
	public abstract SymbologyLayer getGeoSource();

	/**
	 * @return true if the records may only be shown through the user filter
	 */
	public abstract boolean requiresUserFilter();

	/**
	 * @return the points (geometries) of the records, or null
	 */
	public abstract IPointColl getPoints();

	public MapService<?> getService() {
		return service;
	}

	public MapService<?> getMapService() {
		return service;
	}

	public KeyType getSourceType() {
		return sourceType;
	}

	/**
	 * @return the id of the service the records came from, or null without a service
	 */
	public String getServiceId() {
		return service == null ? null : String.valueOf(service.getIdentifier());
	}

	public GenIdentifier getViewId() {
		return viewId;
	}

	public String getLayerKey() {
		return viewId == null ? null : viewId.toString();
	}

	public String getResultId() {
		return resultId;
	}

	public R getDefinition() {
		return definition;
	}

	/**
	 * @return the result definition of the records, see {@link #getDefinition()}
	 */
	public R getQueryResult() {
		return definition;
	}

	public ConfigParameter getConfig() {
		return config;
	}

	public DataColumn getPrimaryColumn() {
		return definition == null ? null : definition.getPrimaryColumn();
	}

	public DataColumn getColumn(final String name) {
		return definition == null ? null : definition.getColumn(name);
	}

	/**
	 * @return true if the records have geometries (the result is spatial)
	 */
	public boolean isSpatialContainer() {
		return definition != null && definition.isSpatial();
	}

	public boolean isUserFilterApplied() {
		return userFilterApplied;
	}

	public void setUserFilterApplied(final boolean userFilterApplied) {
		this.userFilterApplied = userFilterApplied;
	}

	/**
	 * Adds a record unless a record with its key is already there.
	 *
	 * @return true if the record was added
	 */
	public synchronized boolean addRecord(final T record) {
		if (record == null || records.containsKey(record.getSymbol())) {
			return false;
		}
		records.put(record.getSymbol(), record);
		return true;
	}

	/**
	 * Toggles the key in the selection: a key already selected is removed with its record, another key
	 * is selected.
	 */
	public synchronized void addAll(final FeatureRecordKey key) {
		if (activeKeys.remove(key)) {
			records.remove(key);
		} else {
			activeKeys.add(key);
		}
	}

	/**
	 * Adds the records of another recordset that are not here yet.
	 */
	public synchronized void addAll(final AbstractRecordset<R, ?> other) {
		if (other == null || other == this) {
			return;
		}
		for (final Iterator<? extends AbstractRecordItem<R>> it = other.recordIterator(); it.hasNext(); ) {
			@SuppressWarnings("unchecked")
			final T item = (T) it.next();
			addRecord(item);
		}
	}

	/**
	 * @return the key of this recordset within the collections of the session
	 */
	public String getKeyString() {
		return RecordKeys.createRecordsetKey(sourceType, getServiceId(), viewId, resultId).getRecordsetKey();
	}

	public synchronized boolean containsRecord(final FeatureRecordKey key) {
		return records.containsKey(key);
	}

	public synchronized T getRecord(final FeatureRecordKey key) {
		return records.get(key);
	}

	public synchronized int getRecordCount() {
		return records.size();
	}

	public synchronized boolean hasRecords() {
		return !records.isEmpty();
	}

	/*
	 * As a set, a recordset is the set of its records.
	 */

	/**
	 * @return an iterator over a copy of the records; its remove() removes the record from this
	 *         recordset
	 */
	@Override
	public Iterator<T> iterator() {
		final Iterator<T> copy = recordIterator();
		return new Iterator<T>() {
			private T current;

			@Override
			public boolean hasNext() {
				return copy.hasNext();
			}

			@Override
			public T next() {
				current = copy.next();
				return current;
			}

			@Override
			public void remove() {
				if (current == null) {
					throw new IllegalStateException();
				}
				removeRecord(current);
				current = null;
			}
		};
	}

	@Override
	public int size() {
		return getRecordCount();
	}

	/**
	 * A recordset is equal only to itself, whatever records it holds.
	 */
	@Override
	public boolean equals(final Object other) {
		return this == other;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}

	private synchronized void removeRecord(final T record) {
		records.remove(record.getSymbol());
		activeKeys.remove(record.getSymbol());
	}

	/**
	 * Removes all records.
	 *
	 * @return true if there were records
	 */
	public synchronized boolean clearRecords() {
		final boolean had = !records.isEmpty();
		records.clear();
		activeKeys.clear();
		return had;
	}

	/**
	 * @return an iterator over a copy of the records, in the order they were added
	 */
	public synchronized Iterator<T> recordIterator() {
		return new ArrayList<>(records.values()).iterator();
	}

	public Iterator<T> iterator2() {
		return recordIterator();
	}

	public Iterator<T> getItemIterator() {
		return recordIterator();
	}

	public Iterator<T> itemIterator() {
		return recordIterator();
	}

	/**
	 * Sorts the records in the order of their result definition (its comparator, see
	 * {@link #applySort(java.util.Comparator)}); records it holds equal keep their order.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void sortRecords() {
		final List<T> sorted = new ArrayList<>(records.values());
		sorted.sort(getDefinition().getComparator());
		records.clear();
		for (final T item : sorted) {
			records.put(item.getSymbol(), item);
		}
	}

	/**
	 * @return the records with the given keys, the unknown keys left out
	 */
	public synchronized RecordSetAdapter<R, T> selectByKeys(final Set<FeatureRecordKey> keys) {
		final List<T> selected = new ArrayList<>();
		for (final FeatureRecordKey key : keys == null ? Collections.<FeatureRecordKey>emptySet() : keys) {
			final T item = records.get(key);
			if (item != null) {
				selected.add(item);
			}
		}
		return new RecordSetAdapter<>(this, selected);
	}

	/**
	 * @return the records with the given keys, as rows; same as {@link #selectByKeys(Set)}
	 */
	public RecordSetAdapter<R, T> select(final Set<FeatureRecordKey> keys) {
		return selectByKeys(keys);
	}

	/**
	 * @return the join of the records to a layer, or null when they are not joined
	 */
	public JoinKey getJoinKey() {
		return joinKey;
	}

	public void setJoinKey(final JoinKey joinKey) {
		this.joinKey = joinKey;
	}

	/**
	 * @return the name of the layer (table) of the records
	 */
	public String getLayerName() {
		return definition == null || definition.getLayer() == null ? null : definition.getLayer().getName();
	}

	/**
	 * As a table, the recordset is named after the layer (table) of its records.
	 */
	@Override
	public String getName() {
		return getLayerName();
	}

	/**
	 * @return the name of the layer (table) of the records in its source, null without one
	 */
	@Override
	public String getNativeIdentifier() {
		return definition == null || definition.getLayer() == null ? null : definition.getLayer().getNativeIdentifier();
	}

	/**
	 * @return the result columns of the records; empty without a result definition
	 */
	@Override
	public List<? extends DataColumn> getColumns() {
		return definition == null ? Collections.emptyList() : definition.getColumns();
	}

	/**
	 * @return the identifier of the view the records were queried from, as {@link #getViewId()}
	 */
	@Override
	public GenIdentifier getNewGenIdentifier() {
		return getViewId();
	}

	/**
	 * @return the layer that symbolizes the features of the records, see {@link #getGeoSource()}
	 */
	public SymbologyLayer getSymbology() {
		return getGeoSource();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getType() + ", " + getTableName() + ", " + viewId + ", " + records.size()
				+ " records]";
	}

	/**
	 * Sets the order of the records: the comparator of their result definition, which the record
	 * metadata reports and {@link #sortRecords()} sorts by.
	 *
	 * @param comparator compares two records of this recordset
	 */
	public synchronized void applySort(final java.util.Comparator comparator) {
		getDefinition().setComparator((com.tormerel.core.data.RecordComparator) comparator);
	}

	/**
	 * @return the record with the given key, or null if this recordset does not hold it; the same as
	 *         {@link #getRecord(FeatureRecordKey)}
	 */
	public T findRecord(final FeatureRecordKey key) {
		return getRecord(key);
	}

	/**
	 * @return the configuration this recordset was built from; the same as {@link #getConfig()}
	 */
	public ConfigParameter getRecordConfig() {
		return getConfig();
	}

	/**
	 * @return the query result the records (and how their field names are shown) come from; same as
	 *         {@link #getQueryResult()}
	 */
	public R isShowFieldNames() {
		return getQueryResult();
	}
}
