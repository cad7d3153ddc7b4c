/*
 * Empty tag classes arranged as a type hierarchy under one marker root; none declares fields or
 * methods, so only which class extends which carries meaning. Every class that extends the nested
 * ServiceVariantBase also implements the package-level interface of the same simple name. The five
 * ServiceVariant letter classes implement only ServiceMarker. Several simple names repeat at
 * different nesting levels, so each reference resolves to the nearest enclosing declaration.
 */
package com.tormerel.functions.geoserver.feature;

public class ServiceVariants implements ServiceMarker {

    /**
     * A private constructor still lets nested classes call it, so subclasses of this root can be
     * declared only inside this file.
     */
    private ServiceVariants() {
        // Private constructor to hide the implicit public one
    }

    /**
     * Inside this file the simple name ServiceVariantBase means this nested class, which is why
     * the implemented interface has to be written fully qualified.
     */
    public static abstract class ServiceVariantBase extends ServiceVariants
            implements com.tormerel.functions.geoserver.feature.ServiceVariantBase {

        /**
         * Package-private, so only classes in this package can extend it directly.
         */
        ServiceVariantBase() {
        }

        public static class BaseVariantA extends ServiceVariantBase {

        }

        public static class BaseVariantB extends ServiceVariantBase {

        }

        public static class BaseVariantC extends ServiceVariantBase {

        }

        /**
         * A different class from the top-level LayerVariant of the same simple name; the two share
         * no subtype relation.
         */
        public static class LayerVariant extends ServiceVariantBase {

        }

        public static class Variant extends ServiceVariantBase {

        }
    }

    /**
     * Extends the root directly, so it is not a ServiceVariantBase.
     */
    public static class ServiceVariantA extends ServiceVariants {

    }

    public static class ServiceVariantB extends ServiceVariants {

    }

    public static class ServiceVariantC extends ServiceVariants {

    }

    public static class ServiceVariantE extends ServiceVariants {

    }

    public static class ServiceVariantF extends ServiceVariants {

    }

    public static class AgsRest extends ServiceVariantBase {

    }

    public static class Base extends ServiceVariantBase {

        /**
         * Nested in Base and extends it; this is a separate class from
         * ServiceVariantBase.BaseVariantC.
         */
        public static class BaseVariantC extends Base {

        }
    }

    public static class BingService extends ServiceVariantBase {

    }

    public static class EsriService extends ServiceVariantBase {

    }

    public static class Feature extends ServiceVariantBase {

    }

    public static class FeatureService extends ServiceVariantBase {

    }

    public static class FeatureVariant extends ServiceVariantBase {

    }

    public static class Generic extends ServiceVariantBase {

    }

    public static class GeometryService extends ServiceVariantBase {

    }

    public static class Kml extends ServiceVariantBase {

    }

    public static class KmlVariant extends ServiceVariantBase {

    }

    public static class LayerVariant extends ServiceVariantBase {

    }

    public static class MapService extends ServiceVariantBase {

    }

    public static class MapVariant extends ServiceVariantBase {

        public static class ImageVariant extends MapVariant {

        }
    }

    public static class NettraceVariant extends ServiceVariantBase {

    }

    public static class Ogc extends ServiceVariantBase {

        public static class WmsService extends Ogc {

        }

        public static class WmtsService extends Ogc {

        }
    }

    public static class OgcVariants extends ServiceVariantBase {

        public static class Wms extends OgcVariants {

        }
    }

    public static class OsmLayerVariant extends ServiceVariantBase {

    }

    public static class OsmService extends ServiceVariantBase {

    }

    public static class OsmVariant extends ServiceVariantBase {

    }

    public static class PortalItem extends ServiceVariantBase {

    }

    public static class RasterVariant extends ServiceVariantBase {

    }

    public static class Rest extends ServiceVariantBase {

    }

    public static class ServiceVariant extends ServiceVariantBase {

    }

    public static class Variant extends ServiceVariantBase {

        /**
         * Within Variant's body this nested Base hides the top-level Base.
         */
        public static class Base extends Variant {

        }

        public static class BaseVariantA extends Variant {

        }

        public static class BaseVariantB extends Variant {

        }
    }

    public static class VariantGroup extends ServiceVariantBase {

        public static class BaseVariant extends VariantGroup {

        }

        public static class BaseVariantB extends VariantGroup {

        }
    }

    public static class Wfs extends ServiceVariantBase {

        /**
         * Extends Wfs, not either of the other classes named Variant.
         */
        public static class Variant extends Wfs {

        }
    }
}
