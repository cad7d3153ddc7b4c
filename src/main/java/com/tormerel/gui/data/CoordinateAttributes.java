/*
 * Writes a record's point coordinate and bounding envelope, as resolved by GeometryResolver, onto
 * an XML element as string attributes. Each setter resolves one geometry and writes nothing when
 * it comes back null, so an element may carry the coordinate, the envelope, both or neither.
 */
package com.tormerel.gui.data;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.GeometryResolver;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Optional;

class CoordinateAttributes
{
    private static final String COORD_X = "c_x";
	private static final String COORD_Y = "c_y";
    private static final String ENV_XMIN = "e_xmin";
	private static final String ENV_YMIN = "e_ymin";
    private static final String ENV_XMAX = "e_xmax";
	private static final String ENV_YMAX = "e_ymax";

    /**
     * Holds static helpers only; the private constructor blocks instances.
     */
    private CoordinateAttributes()
    {
        super();
    }

    static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> void setCoordinate(final T o, final R qr, final AnyElement oe)
    {
        ICoordinate<Double> coordinate = GeometryResolver.coordinateOf( o, qr );

        Optional.ofNullable( coordinate ).ifPresent( c -> writeCoordinate(c, oe) );
    }

    static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> void setEnvelope(final T o, final R qr, final AnyElement oe)
    {
        EnvelopeSyn env = GeometryResolver.envelopeOf( o, qr );

        Optional.ofNullable( env ).ifPresent( e -> writeEnvelope(e, oe) );
    }

    private static void writeCoordinate(final ICoordinate<Double> ic, final AnyElement oe)
    {
        // String.valueOf on a null Double writes the text "null" rather than failing.
        oe.setAttribute(COORD_X, String.valueOf( ic.getX() ) );
        oe.setAttribute(COORD_Y, String.valueOf( ic.getY() ) );
    }

    private static void writeEnvelope(final EnvelopeSyn env, final AnyElement oe)
    {
        // The envelope's min corner supplies e_xmin and e_ymin, and its max corner supplies e_xmax
        // and e_ymax.
        oe.setAttribute(ENV_XMIN, String.valueOf( env.getMin().getX() ) );
        oe.setAttribute(ENV_YMIN, String.valueOf( env.getMin().getY() ) );
        oe.setAttribute(ENV_XMAX, String.valueOf( env.getMax().getX() ) );
        oe.setAttribute(ENV_YMAX, String.valueOf( env.getMax().getY() ) );
    }
}
