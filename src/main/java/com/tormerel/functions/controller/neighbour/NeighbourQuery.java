/*
 * Searches for a buffer distance around point geometries at which the number of features inside
 * comes close to a configured limit. It then queries those features and wraps them as a
 * buffer-result client. findBuffer starts from a fraction of the configured distance, and
 * countFeatures builds the buffer and counts the features in it. nextStep weighs each trial
 * against the previous decision, and adaptDistance scales the distance by the square root of two.
 * Trials run for iterations 0 to 6, and the last one is accepted whatever its count.
 */
package com.tormerel.functions.controller.neighbour;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.controller.geoneighbour.task.NeighbourResult;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.join.JoinApplier;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultCursor;
import com.tormerel.functions.impl.batch.AbstractBatchTask;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.functions.impl.querying.result.ResultQueryView;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.nio.channels.ClosedByInterruptException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class NeighbourQuery extends AbstractBatchTask<NeighbourResult> implements ControllerFactoryAccess {
	
	/**
	 * The first trial uses the configured distance divided by this, so a distance of 800 m starts
	 * the search at 100 m.
	 */
	protected static final double BUFFER_DIVISOR = 8;
	/**
	 * Each adjustment multiplies or divides the distance by this, so two steps in the same
	 * direction double or halve it. For example, 100 m becomes about 70.7 m when too many features
	 * are found and about 141.4 m when too few are found.
	 */
	protected static final double SQRT_TWO = Math.sqrt(2.0);
	/**
	 * Index of the last trial. findBuffer loops while the iteration is at most this, and a trial
	 * at this index is accepted regardless of its count.
	 */
	protected static final int MAX_ITERATIONS = 6;
	private final QueryParams params;
	private final ILength initialDistance;

	public NeighbourQuery(WebSession webSession, QueryParams params, TimedAction taskLogger) {
		super(webSession);
		this.params = params;
		this.taskLogger = taskLogger;
		// Read once here, so later changes to the distance in params do not affect this task.
		this.initialDistance = this.params.getDistance();
		super.setTaskDescription("Neighbour query.");
	}
	
	/**
	 * Same as {@link #getTaskDescription()}: the name under which the results of this query are
	 * reported.
	 */
	public String getName() {
		return this.getTaskDescription();
	}

	protected ILength getInitialDistance() {
		return this.initialDistance;
	}
	
	protected ILength getSearchDistance() {
		return this.getInitialDistance().divide(BUFFER_DIVISOR);
	}
	
	/**
	 * Buffers the points by the given length through the feature source, selects the query's
	 * features with that buffer geometry, and counts them. The count is the map entry keyed by the
	 * same query object, and its status is evaluated against the feature limit.
	 */
	protected BufferResult countFeatures(List<IPointColl> points, ILength length) {
		final LayerResultQuery query = this.params.getQuery();
		final int expectedCount = this.params.getFeatureLimit();
		final SpatialQueryService<?> featureSource = this.params.getFeatureSource();

		final DelegatingFeature feature =
		    featureSource.measure(points, length, this.params.getMeasurementTypes());

		final Query2 q2 = GenericQuery.of(query);
		q2.setSelectionGeometry(feature.getGeometry());
		final Map<LayerResultQuery, Integer> entry = featureSource.countFeatures(q2);

		return new BufferResult(length, feature, entry.get(query), expectedCount);
	}
	
	static boolean isMaxIteration(int current) {
	  return current == MAX_ITERATIONS;
	}
	
	/**
	 * Decides the outcome of a trial from its own status and the previous decision. An acceptable
	 * count ends the search, and the other two cases go to the handlers. UNKNOWN, which evaluate
	 * never returns, raises an error.
	 */
	static BufferResult nextStep(int iteration, BufferResult now, BufferResult before) {
    if (now.getStatus() == FeatureCountStatus.ACCEPTABLE) {
      return now.markAcceptable();
    }

    if (now.getStatus() == FeatureCountStatus.TOO_MANY) {
      return handleTooMany(iteration, now, before);
    }

    if (now.getStatus() == FeatureCountStatus.NOT_ENOUGH) {
      return handleNotEnough(iteration, now, before);
    }
    
    throw ThrowableUtil.create("unhandled featureCountStatus ("+ now.getStatus() +")");
	}
	
	static BufferResult handleTooMany(int iteration, BufferResult now, BufferResult before) {
    // A NOT_ENOUGH followed by a TOO_MANY means the acceptable band lies between the two
    // distances, so the larger result is taken instead of shrinking again.
    if (before.getStatus() == FeatureCountStatus.NOT_ENOUGH || isMaxIteration(iteration)) {
      return now.markAcceptable();
    }
    return now;
	}
	
	static BufferResult handleNotEnough(int iteration, BufferResult now, BufferResult before) {
	  // When the distance has just crossed from too many to too few, the earlier, larger result
	  // wins. A crossing in either direction therefore settles on the side with more features than
	  // the limit.
	  if (before.getStatus() == FeatureCountStatus.TOO_MANY) {
      return before.markAcceptable();
    }
    if (isMaxIteration(iteration)) {
      return now.markAcceptable();
    }
    return now;
	}
	
  /**
   * Only meant for results that are not acceptable; an ACCEPTABLE or UNKNOWN status raises an
   * error.
   */
  static ILength adaptDistance(BufferResult now) {
    if (now.getStatus() == FeatureCountStatus.TOO_MANY) {
      return now.getLength().divide(SQRT_TWO);
    }
    if (now.getStatus() == FeatureCountStatus.NOT_ENOUGH) {
      return now.getLength().multiply(SQRT_TWO);
    }
    throw ThrowableUtil.create(
        "failed to adapt buffer distance due to invalid feature-count-state (invalid: " + now.getStatus() + ", expected " + FeatureCountStatus.TOO_MANY + " or " + FeatureCountStatus.NOT_ENOUGH + ")");
  }
	
  /**
   * Shrinks or widens the buffer distance step by step until the number of
   * features found around the points is acceptable, then queries those features.
   */
  public NeighbourResult findBuffer() {
    int iteration = 0;
    ILength currentLength = getSearchDistance();
    final ConfiguredQuery configuredQuery = this.params.getRequest();
    final SpatialQueryService<?> layerSource = this.params.getLayerSource();
    // Serves as the previous decision for trial zero. Its UNKNOWN status matches neither handler
    // condition.
    BufferResult nextStep = new BufferResult();
    // Fetched once, outside the try, so a failure here propagates instead of becoming a failed
    // result.
    final List<IPointColl> points = layerSource.getGeometries(configuredQuery);
    BufferResult nextIteration;
    taskLogger.addMessage(String.format("Starting buffer iterations to find about %s features...", this.params.getFeatureLimit()));
    while (iteration <= MAX_ITERATIONS) {
      try {
        nextIteration = countFeatures(points, currentLength);
        taskLogger.addMessage(String.format("it %s :: %s features found within distance of %s m.", NumberFormatter.zeroPad(2, iteration + 1), nextIteration.getFeatureCount(), currentLength.getOriginalValue()));
        // A zero distance stays zero when scaled, so its count is accepted as it stands.
        if (currentLength.isZero()) {
          nextStep = nextIteration.markAcceptable();
        } else {
          nextStep = nextStep(iteration, nextIteration, nextStep);
        }
  
        if (isDone(nextStep)) {
          // The accepted count plus one becomes the expected count for the final query. For
          // example, 14 features found gives 15, which is later capped at the feature limit.
          return queryFeatures(nextStep.getFeatureCount() + 1, nextStep.getFeatureSet());
        } else if (needsAdjust(nextStep)) {
          currentLength = adaptDistance(nextStep);
        }
        iteration++;
      } catch(UncheckedException e) {
        // An interrupted connection reported as a server error ends the loop quietly, giving the
        // same empty result as running out of iterations. Any other unchecked error is logged and
        // returned inside the result.
        if (e.isCode(CLIENT_ERROR_CODE.HTTP_SERVER_ERROR) && e.getCause() instanceof ClosedByInterruptException) {
          break;
        }

        taskLogger.addMessage(String.format("it %s :: Execution FAILED: %s", NumberFormatter.zeroPad(2, iteration + 1), e.getMessage()));
        return new NeighbourResult(this.getTaskDescription(), e);        
      }
    }
    
    return new NeighbourResult(this.getTaskDescription());
  }
  
  private static boolean isDone(BufferResult step) {
    return step.getStatus() == FeatureCountStatus.ACCEPTABLE && step.getFeatureCount() > 0;
  }
  
  private static boolean needsAdjust(BufferResult step) {
    return step.getStatus() != FeatureCountStatus.ACCEPTABLE;
  }

  private NeighbourResult queryFeatures(int featuresLowerLimit, DelegatingFeature feature) {
    final LayerResultQuery query = this.params.getQuery();
    query.getResultDescription().setExpectedCount(featuresLowerLimit);
    taskLogger.addMessage(String.format("Quering features for distance %s m...", this.initialDistance));
    final Query2 q2 = GenericQuery.of(query);
    q2.setSelectionGeometry(feature.getGeometry());
    final SpatialQueryService<?> featureSource = this.params.getFeatureSource();
    // Selects the records again with the accepted buffer geometry. The iterator is keyed by the
    // same query object as in countFeatures.
    final RowIterator iter = (RowIterator) featureSource.queryRecords(q2).get(query);

    if (iter == null || iter.isEmpty2()) {
      taskLogger.addMessage(String.format("WARN :: NO features found but %s expected.", featuresLowerLimit));
      return new NeighbourResult(this.getTaskDescription());
    }
    
    taskLogger.addMessage("Calculating feature distances...");
    // Distances are measured to params.getPoints() with the configured measurement types. These
    // points come from a different source than the layer geometries the buffer was built on.
    final Map measurements =
        featureSource.measureLengths(
            iter,
            this.params.getPoints(),
            this.params.getMeasurementTypes());

    final RowIterator records = JoinApplier.applyJoinsWithResults(iter, query);

    taskLogger.addMessage("Sorting feature distances...");
    final DataColumn column = records.getDataSet().getPrimaryColumn();
    // Caps the returned count at the feature limit: with a limit of 10 and 14 features accepted,
    // 15 is clamped to 10.
    final int lowerLimit = clampThreshold(featuresLowerLimit, this.params.getFeatureLimit());
    // The cursor receives the capped count, the measured distances, the primary column of the
    // joined records, and the records themselves.
    final ResultCursor cursor = new ResultCursor(lowerLimit, measurements, column, records);

    final ResultQueryView view = new ResultQueryView(query.getResultFields());

    taskLogger.addMessage(String.format("Returning %s features...",  lowerLimit));
    final ResultSelectionManager clientRecords = ClientRecords.get();
    final CliRecordItem table = this.params.getTable();
    final AbstractSelectionLayer dataStore = this.params.getDataStore();
    final MapService<?> renderSource = this.params.getRenderSource();
    final BUFFER_RESULTS_Client client =
        this.getControllerFactory()
        .getBufferController()
        .createClient(
            clientRecords.createBufferResults(
                renderSource,
                view,
                (LAYER_Config) query.getLayerConfig(),
                cursor,
                feature,
                false,
                dataStore,
                Collections.singleton(table.getId())));

    final LAYER_Config layer = this.params.getLayerConfig();
    LogContext.setValue(LogContextKey.RESOURCE, query.asQueryable().toString());
    client.setIs_Layer(true);
    // The scale comes from the project's setting for the layer config in params, not from the
    // query's layer config used above.
    client.setScale(GroupProjectSession.requireGroupProject().getProject().scaleFor(layer));
    client.setCan_Visualize(true);

    return new NeighbourResult(this.getTaskDescription(), client);
  }
  
  private int clampThreshold(int desired, int max) {
    int threshold;
    if (desired > max) {
      threshold = max;      
    }
    else {
      threshold = desired;
    }
    taskLogger.addMessage(String.format("Feature count treshold is %s",  threshold));
    return threshold;
  }

	@Override
	public int getTimeoutMs() {
		// The timeout follows the connection level configured for the FeaturesDetail operation.
		return RestOperation2.FeaturesDetail.getConnectionLevel().getValue();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		return builder.toString();
	}

	@Override
	public NeighbourResult executeTask() {
		return findBuffer();
	}
}
