package com.tormerel.functions.geoserver.feature;

/**
 * Memberless marker types used as type arguments. The private constructor means only nested
 * classes can extend this class.
 */
public class ServiceVariants implements ServiceMarker {

    private ServiceVariants() {
        // Private constructor to hide the implicit public one
    }

    /**
     * The package-private constructor limits direct subclassing to this package.
     */
    public static abstract class ServiceVariantBase extends ServiceVariants {

        ServiceVariantBase() {
        }

        public static class BaseVariantA extends ServiceVariantBase {

        }

        public static class BaseVariantB extends ServiceVariantBase {

        }

        public static class BaseVariantC extends ServiceVariantBase {

        }
    }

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
}
