package com.tormerel.functions.impl.polygonexplode;

import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Tracks the nesting of polygon rings by containment, building a tree in which each ring is the child of the ring that contains it.
 */
public class PolygonNesting {

	private RingNode root;

	public PolygonNesting(final IPointCollPolygon geom) {
		// The root stays without a polygon, so its children are the outermost rings.
		root = new RingNode(null); // root node carries no polygon
		// The root is assigned before the null check, but a null geometry still fails here.
		Objects.requireNonNull(geom, "Geometry must not be null");

		// Rings are inserted in input order; insert re-parents earlier siblings when a later ring
		// contains them, so the final tree does not depend on that order.
		PartCollectionUtil.toSinglepartPolygons(geom).stream()
				.map(RingNode::new)
				.forEach(root::insert);
	}

	/**
	 * Returns the exterior rings in this shape, each combined with its direct child rings. The SRS is retained.
	 *
	 * @return The exterior rings in this shape together with their holes.
	 */
	public List<IPointCollPolygon> getExteriors() {
		return root.collectExteriors();
	}

	/**
	 * Returns the outermost rings in this shape, i.e. those not contained in any other ring.
	 *
	 * @return The outermost rings in this shape.
	 */
	public List<IPointCollPolygon> getHoles() {
		return root.childPolygons();
	}

	// helper class for nesting tree construction
	private static class RingNode {

		private final IPointCollPolygon polygon;

		private RingNode parent;

		private List<RingNode> children = new ArrayList<>();

		/**
		 * Shared by all nodes; the test holds no state.
		 */
		private static final ContainmentTest containmentTest = new CrossingNumberTest();

		public RingNode(final IPointCollPolygon polygon) {
			this.polygon = polygon;
		}

		/**
		 * Insert node in tree. If a child contains the node, the node is inserted into that child - and so on. Re-parents siblings of the node
		 * if necessary. Never removes any nodes.
		 *
		 * @param node Node to insert.
		 */
		public void insert(final RingNode node) {
			// try to find a child to ingest
			for (RingNode child : children) {
				// Containment is decided by a single point of the new ring, so rings that cross
				// each other may nest either way.
				if (child.isInside(node.polygon)) {
					child.insert(node);
					// A ring goes to the first containing child only; siblings are expected not to
					// overlap.
					return;
				}
			}

			// check if any of the children should become the child of node instead
			// separate children that are contained by the node (they get reassigned) from those that (keep this node as their parent)
			Map<Boolean, List<RingNode>> partition = children.stream()
					.collect(Collectors.partitioningBy(c -> node.isInside(c.polygon)));

			List<RingNode> reassignedChildren = partition.get(true);
			if (!reassignedChildren.isEmpty()) {
				// Siblings contained by the new node move under it; others stay here, so no node
				// is ever dropped.
				node.children = new ArrayList<>(reassignedChildren);
				node.children.stream().forEach(c -> c.parent = node);
				children = new ArrayList<>(partition.get(false));
			}

			// add node as a child to this node
			node.parent = this;
			children.add(node);
		}

		/**
		 * Collects the exterior rings from the nesting hierarchy. An exterior ring without children is returned as is; an exterior ring
		 * with children is returned as a multi-polygon together with its direct children, after the exteriors found among its children.
		 * Non-exterior rings only contribute the exteriors found among their children.
		 */
		public List<IPointCollPolygon> collectExteriors() {
			// ignore root node
			if (polygon != null && polygon.isExterior()) {
				// An exterior without children is returned unchanged as a single part.
				if (children.isEmpty()) {
					// there is nothing to explode here - return as is
					return Collections.singletonList(polygon);
				} else {
					List<IPointCollPolygon> agg = new ArrayList<>();
					for (RingNode child : children) {
						// Exteriors nested deeper (islands inside holes) come first, the aggregate
						// of this ring last.
						agg.addAll(child.collectExteriors());
					}
					// combine this ring and its direct children into one multi-polygon
					IPointCollPolygon aggregate = PointCollPolygon.multipart(Stream.concat(Stream.of(this), children.stream())
							.map(child -> child.polygon).collect(Collectors.toList()), polygon.getSpatialReference());
					// The multipart holds this ring plus its direct children only; grandchildren
					// are emitted separately.
					agg.add(aggregate);
					return agg;
				}
			} else if (children.isEmpty()) {
				// this is a hole
				return Collections.emptyList();
			} else {
				// recursively find exteriors (and their holes)
				return children.stream().flatMap(child -> child.collectExteriors().stream()).collect(Collectors.toList());
			}
		}

		public List<IPointCollPolygon> childPolygons() {
			return children.stream().map(c -> c.polygon).collect(Collectors.toList());
		}

		public boolean isInside(final IPointCollPolygon poly) {
			// Assumes poly has at least one point; an empty ring makes next() throw
			// NoSuchElementException.
			return containmentTest.contains(polygon, (ICoordinate<Double>) poly.getPointColl().iterator().next()); // use any point in poly
		}

		@Override
		public String toString() {
			ToStringBuilder sb = new ToStringBuilder(this);
			sb.append("hasParent", parent != null);
			sb.append("numChildren", children.size());
			sb.append("data", polygon);
			return sb.toString();
		}
	}
}
