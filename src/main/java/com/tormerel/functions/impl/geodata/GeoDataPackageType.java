package com.tormerel.functions.impl.geodata;

import com.tormerel.comm.beans.ssc.Enum_Upload_Format;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;

/**
 * Type of any 'uploaded files package'. Supported packages are defined in this enum.
 * Each type has it's own set of 'required', 'optional' and 'data' file(name) patterns.
 */
public enum GeoDataPackageType {

    /**
     * Each entry gives required, optional and data patterns; "%1s" is replaced by the escaped base
     * name, and a pattern with no "%1s" ignores the base name entirely. Patterns are matched
     * case-insensitively against the whole file name.
     */
    SHAPE(new String[]{"%1s\\.dbf", "%1s\\.shp", "%1s\\.shx"}, new String[]{"%1s\\.prj", "%1s\\.sbn", "%1s\\.sbx", "%1s\\.shp\\.xml"},
            new String[]{".*\\.dbf", ".*\\.shp", ".*\\.shx"}, GeoDataCategory.FEATURE, Enum_Upload_Format.SHP),
    /**
     * LPK patterns use a literal backslash as path separator, so they only match paths listed with
     * Windows separators, unlike GRID which accepts either separator.
     */
    LPK_GDB(new String[]{"[^.]*?\\.lyr", "data\\\\[^.]*?\\.gdb\\\\(([^.]*?\\" +
            ".(spx|gdbtablx|gdbtable|gdbindexes|freelist))|gdb|timestamps)"}, new String[0],
            new String[]{".*\\.lyr"},
            GeoDataCategory.FEATURE, Enum_Upload_Format.LPK),
    LPK_GDB_v10x(new String[]{"v10.?\\\\[^.]*?\\.lyr", "v10.?\\\\[^.]*?\\.gdb\\\\(([^.]*?\\.(spx|gdbtablx|gdbtable|gdbindexes|freelist))|gdb|timestamps)"},
            new String[0], new String[]{".*\\.lyr"},
            GeoDataCategory.FEATURE, Enum_Upload_Format.LPK),
    LPK_GDB_v93(new String[]{"[^.]*?\\.lyr", "v93\\\\[^.]*?\\.gdb\\\\(([^.]*?\\.(spx|gdbtablx|gdbtable|gdbindexes|freelist))|gdb|timestamps)"},
            new String[0], new String[]{".*\\.lyr"},
            GeoDataCategory.FEATURE, Enum_Upload_Format.LPK),
    /**
     * The data pattern is an empty string, so findDataFiles only matches a file whose name is
     * empty.
     */
    LPK_SHP(new String[]{"[^.]*?\\.lyr", "data\\\\[^.]*?\\\\([^.]*?\\.(shx|shp\\.xml|shp|sbx|sbn|prj|dbf))"}, new String[0],
            new String[]{""},
            GeoDataCategory.FEATURE, Enum_Upload_Format.LPK),
    LPK_SHP_v10x(new String[]{"v10.?\\\\[^.]*?\\.lyr",
            "commondata\\\\[^.]*?\\\\([^.]*?\\.(shx|shp\\.xml|shp|sbx|sbn|prj|dbf|cpg))"},
            new String[0], new String[]{"v10\\\\.*\\.lyr"},
            GeoDataCategory.FEATURE, Enum_Upload_Format.LPK),
    DWG(new String[]{"%1s\\.dwg"}, new String[]{"%1s\\.prj"}, new String[]{".*\\.dwg"}, GeoDataCategory.CAD,
            Enum_Upload_Format.DWG),
    DXF(new String[]{"%1s\\.dxf"}, new String[]{"%1s\\.prj"}, new String[]{".*\\.dxf"}, GeoDataCategory.CAD,
            Enum_Upload_Format.DXF),
    /**
     * "schema.ini" has no placeholder and an unescaped dot, so any file named like "schema?ini" in
     * the package satisfies this requirement.
     */
    TXT(new String[]{"%1s\\.txt", "schema.ini"}, new String[]{"%1s\\.prj", "%1s\\.lyr"}, new String[]{".*\\.txt"}, GeoDataCategory.FEATURE,
            Enum_Upload_Format.TXT),
    GPX(new String[]{"%1s\\.gpx"}, new String[]{}, new String[]{".*\\.gpx"}, GeoDataCategory.FEATURE,
            Enum_Upload_Format.GPX),
    KML(new String[]{"%1s\\.kml"}, new String[]{}, new String[]{".*\\.kml"}, GeoDataCategory.FEATURE,
            Enum_Upload_Format.KML),


    //raster
    JPG(new String[]{"%1s\\.jpg", "%1s\\.jgw"}, new String[]{"%1s\\.prj", "%1s\\.rrd", "%1s\\.jpg\\.ovr", "%1s\\" +
            ".aux", "%1s\\.jpg\\.aux\\.xml"}, new String[]{".*\\.jpg"},
            GeoDataCategory.RASTER, Enum_Upload_Format.RASTER),
    JP2(new String[]{"%1s\\.jp2"}, new String[]{"%1s\\.prj", "%1s\\.j2w", "%1s\\.rrd", "%1s\\.jp2\\.ovr", "%1s\\" +
            ".aux", "%1s\\.jp2\\.aux\\.xml"},
            new String[]{".*\\.jp2"}, GeoDataCategory.RASTER, Enum_Upload_Format.RASTER),
    BMP(new String[]{"%1s\\.bmp", "%1s\\.bpw"}, new String[]{"%1s\\.prj", "%1s\\.rrd", "%1s\\.bmp\\.ovr", "%1s\\" +
            ".aux", "%1s\\.bmp\\.aux\\.xml"},
            new String[]{".*\\.bmp"}, GeoDataCategory.RASTER, Enum_Upload_Format.RASTER),
    PNG(new String[]{"%1s\\.png", "%1s\\.pgw"}, new String[]{"%1s\\.prj", "%1s\\.rrd", "%1s\\.png\\.ovr", "%1s\\" +
            ".aux", "%1s\\.png\\.aux\\.xml"},
            new String[]{".*\\.png"}, GeoDataCategory.RASTER, Enum_Upload_Format.RASTER),
    TIF(new String[]{"%1s\\.tif", "%1s\\.tfw"}, new String[]{"%1s\\.prj", "%1s\\.rrd", "%1s\\.tif\\.ovr", "%1s\\" +
            ".aux", "%1s\\.tif\\.aux\\.xml"},
            new String[]{".*\\.tif"}, GeoDataCategory.RASTER, Enum_Upload_Format.RASTER),
    TIFF(new String[]{"%1s\\.tiff", "%1s\\.tfw"}, new String[]{"%1s\\.prj", "%1s\\.rrd", "%1s\\.tiff\\.ovr", "%1s\\" +
            ".aux", "%1s\\.tiff\\.aux\\.xml"},
            new String[]{".*\\.tiff"},
            GeoDataCategory.RASTER, Enum_Upload_Format.RASTER),
    GIF(new String[]{"%1s\\.gif", "%1s\\.gfw"}, new String[]{"%1s\\.prj"},
            new String[]{".*\\.gif"},
            GeoDataCategory.RASTER, Enum_Upload_Format.RASTER),
    IMG(new String[]{"%1s\\.img"}, new String[]{"%1s\\.prj", "%1s\\.igw", "%1s\\.rrd", "%1s\\.ovr", "%1s\\.aux",
            "%1s\\.img\\.aux\\.xml"},
            new String[]{".*\\.img"}, GeoDataCategory.RASTER, Enum_Upload_Format.RASTER),
    /**
     * GRID ignores the base name: required is any "info\arc.dir" or "info/arc.dir", and optionals
     * accept any .ovr/.xml file plus any file one directory deep with a grid extension.
     */
    GRID(new String[]{"info[\\\\/]arc\\.dir"}, new String[]{".+\\.(ovr|xml)", "[^.]+[\\\\/].+\\.(dir|dat|nit|adf|xml)" +
            ""},
            new String[]{".*arc\\.dir"}, GeoDataCategory.RASTER, Enum_Upload_Format.RASTER),

    //Placeholder to be able to import FRC-Packages
    FRC(new String[]{}, new String[]{}, new String[]{}, GeoDataCategory.FEATURE, Enum_Upload_Format.FRC);

    /**
     * Declaration order matters: GeoDataPackage.fromUpload tries the types in order and takes the
     * first that finds files, so moving an entry can change which type an upload is classified as.
     */
    private final String[] requiredFilePatterns;
    private final String[] optionalFilePatterns;
    private final String[] dataFilePatterns;
    private final GeoDataCategory category;
    private final Enum_Upload_Format uploadFormat;
    /**
     * Plain format strings, not regexes: the results are compared by exact string equality, so
     * case must match exactly.
     */
    private static final String LAYER_FILE_FORMAT = "%1s.lyr";
    private static final String PROJECTION_FILE_FORMAT = "%1s.prj";

    /**
     * Constructor giving the patterns of filenames for each type of upload packages.
     */
    GeoDataPackageType(final String[] requiredFilePatterns, final String[] optionalFilePatterns, final String[] dataFilePatterns,
                       GeoDataCategory category, Enum_Upload_Format uploadFormat) {
        this.requiredFilePatterns = requiredFilePatterns;
        this.optionalFilePatterns = optionalFilePatterns;
        this.dataFilePatterns = dataFilePatterns;
        this.category = category;
        this.uploadFormat = uploadFormat;
    }

    public Enum_Upload_Format getUploadFormat() {
        return uploadFormat;
    }

    /**
     * Gets category.
     *
     * @return the category
     */
    GeoDataCategory getCategory() {
        return category;
    }

    /**
     * Builds pattern array from the given filename-pattern array and a basename.
     * It creates formatted pattern from format string by inserting the given basename where %1s can be found,
     * and compiles it to pattern.
     *
     * @param baseFilename the filename without any extension
     * @param formats      formats
     * @return the list of compiled patterns.
     */
    private List<Pattern> buildPatterns(String baseFilename, String[] formats) {
        // One pattern per format, in the same order as the format array.
        List<Pattern> patterns = new ArrayList<>();
        for (String format : formats) {
            // Regex metacharacters in the base name are backslash-escaped so "a(1)" or "a+b" stay
            // literal; "." and "*" are kept, as LayerNames passes a name followed by ".*".
            String escapedFilename = baseFilename.replaceAll("([\\[\\](){}+?^$|\\\\])", "\\\\$1");
            // With "%1s" a base name of "roads" and format "%1s\\.shp" give "roads\\.shp"; formats
            // without "%1s" ignore the argument.
            String pattern = String.format(format, escapedFilename);
            Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            patterns.add(compiledPattern);
        }
        return patterns;
    }

    /**
     * Creates the layer file name from the given basename which is
     * defined as "%1s.lyr".
     *
     * @param basename the basename
     * @return name of layer file
     */
    static String layerFileName(String basename) {
        return String.format(LAYER_FILE_FORMAT, basename);
    }

    /**
     * Creates Projection file name from the given basename.
     * Defined as "%1s.prj"
     *
     * @param basename the basename
     * @return name of projection file
     */
    static String projectionFileName(String basename) {
        return String.format(PROJECTION_FILE_FORMAT, basename);
    }

    /**
     * Gets files.
     *
     * @param basename  the basename
     * @param fileNames the file names
     * @return the files
     */
    public Set<String> findFiles(String basename, List<String> fileNames) {
        // Insertion order is kept, so required matches come first, then optionals, then the layer
        // file.
        Set<String> finds = new LinkedHashSet<>();

        List<Pattern> requiredPatterns = buildPatterns(basename, requiredFilePatterns);
        // Every required pattern must match at least one file name; one pattern may match several
        // names and all of them are collected.
        for (Pattern p : requiredPatterns) {
            boolean matched = false;
            for (String fileName : fileNames) {
                Matcher matcher = p.matcher(fileName);
                if (matcher.matches()) {
                    matched = true;
                    finds.add(matcher.group());
                }
            }
            if (!matched) {
                // A single unmatched required pattern discards everything and yields an empty set,
                // which callers read as "not this type".
                return new LinkedHashSet<>();
            }
        }

        final List<Pattern> optionalPatterns = buildPatterns(basename, optionalFilePatterns);
        // Optional files are collected only after all required ones matched, and their absence
        // never fails the search.
        for (Pattern op : optionalPatterns) {
            for (String fn : fileNames) {
                Matcher matcher = op.matcher(fn);
                if (matcher.matches()) {
                    finds.add(matcher.group());
                }
            }
        }

        // An empty required list with no optional matches (FRC) leaves this set empty, so FRC
        // never matches an upload.
        if (CollectionUtils.isNotEmpty(finds)) {
            // attach a layer file if present, though not mandatory
            final String layerFileName = layerFileName(basename);
            // Exact, case-sensitive lookup, unlike the pattern matches above; "Roads.LYR" would
            // not be attached for base name "roads".
            if (fileNames.contains(layerFileName)) {
                finds.add(layerFileName);
            }
        }
        return finds;
    }

    /**
     * Gets real data files.
     *
     * @param basename  basename
     * @param fileNames fileNames
     * @return set of data file names
     */
    public Set<String> findDataFiles(String basename, List<String> fileNames) {
        Set<String> finds = new LinkedHashSet<>();
        final List<Pattern> requiredPatterns = buildPatterns(basename, dataFilePatterns);
        // Data patterns only select files and never cause an empty result by failing to match.
        for (Pattern p : requiredPatterns) {
            for (String fileName : fileNames) {
                Matcher matcher = p.matcher(fileName);
                if (matcher.matches()) {
                    finds.add(matcher.group());
                }
            }
        }

        return finds;
    }

    /**
     * The data files of this type in the package that carry another base name than the desired
     * one, so they are not loaded.
     *
     * @param basename  the desired basename
     * @param fileNames the file names of the package
     * @return the names of the data files of this type with another basename
     */
    public Set<String> findMismatchedFiles(String basename, List<String> fileNames) {
        final Set<String> matching = new LinkedHashSet<>();
        for (Pattern rp : buildPatterns(basename, requiredFilePatterns)) {
            for (String fn : fileNames) {
                if (rp.matcher(fn).matches()) {
                    matching.add(fn);
                }
            }
        }
        final Set<String> mismatched = new LinkedHashSet<>();
        // Any base name: the data file patterns with a wildcard in place of the base name.
        for (Pattern p : buildPatterns(".*", dataFilePatterns)) {
            for (String fileName : fileNames) {
                if (p.matcher(fileName).matches() && !matching.contains(fileName)) {
                    mismatched.add(fileName);
                }
            }
        }
        return mismatched;
    }

    /**
     * Looks for projection file in package.
     *
     * @param <T>            the ServiceMarker type
     * @param geoDataPackage the package
     * @return projection file name
     */
    public <T extends ServiceMarker> String findProjectionFile(GeoDataPackage<T> geoDataPackage) {
        // Exact, case-sensitive match on "<packageName>.prj"; returns null when absent. A
        // geoprocessing package has a null package name, giving "null.prj".
        String name = projectionFileName(geoDataPackage.getPackageName());
        if(geoDataPackage.getFileNames().contains(name)) {
            return name;
        }
        return null;
    }
}
