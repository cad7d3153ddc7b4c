/*
 * Keeps the process-wide list of tracking CSV files and the data source that queries them. A
 * single instance is cached under a fixed key and dropped after 30 minutes without access, so the
 * next getInstance starts over with an empty file list and no analyzed rows. getFiles brings the
 * list in line with the disk on each call. It removes files that vanished, adds archived
 * statistics files as non-current and workspace files matching WebOffice, an optional digit and
 * csv as current, then sorts the list. All row parsing shares a static cache of parsed date
 * strings.
 */
package com.tormerel.functions.impl.export;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.tracking.TrackingSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class TrackingDirectory {

    private static final String FILE_NAME_PATTERN = TrackingFile.PREFIX + "[0-9]?." + TrackingFile.EXTENSION;

    private static final String SINGLETON_KEY = "TRACKING DIRECTORY SINGLETON";
    private static final Cache<String, TrackingDirectory> INSTANCE_CACHE = CacheBuilder.newBuilder()
            .expireAfterAccess(30, TimeUnit.MINUTES).build();
    private static final Map<String, Date> DATE_CACHE = new HashMap<>();

    private final List<TrackingFile> files = new ArrayList<>();

    private final TrackingSource dataSource;

    private TrackingDirectory() {
        dataSource = new TrackingRowFilter(this);
    }

    /**
     * Empties the date cache and discards the cached instance, so the next getInstance rebuilds
     * the file list from scratch.
     */
    public static synchronized void clearCaches() {
        DATE_CACHE.clear();
        INSTANCE_CACHE.invalidateAll();
    }

    public static synchronized TrackingDirectory getInstance() {
        try {
            // The loader only runs the private constructor; a checked loading failure is handled
            // and then rethrown as an unchecked error.
            return INSTANCE_CACHE.get(SINGLETON_KEY, TrackingDirectory::new);
        } catch (ExecutionException ex) {
            ErrorUtil.handleThrowable(ex);
            throw ThrowableUtil.create("The Tracking directory could not be loaded.");
        }
    }

    /**
     * The cache is unbounded and cleared only by clearCaches. HashMap.computeIfAbsent does not
     * store a null result, so a string that cannot be converted is parsed again each time it
     * appears.
     */
    public static Date parseDate(String dateString) {
        return DATE_CACHE.computeIfAbsent(dateString, k ->
                DateFormatHelper.toSqlDateOrNull(TrackingColumn.parseDate(dateString)));
    }

    public static File getWorkspaceDirectory() {
        return FileUtil.FileLocation.WORKSPACE.getDirectory();
    }

    /**
     * Returns the absolute path of the current tracking file itself, workspace/WebOffice.csv, not
     * of a directory.
     */
    public static String getTrackingDirectoryPath() {
        return FileUtil.resolveRelativeFile(getWorkspaceDirectory(), getTrackingFileName(), false)
                .getAbsolutePath();
    }

    public static String getTrackingFileName() {
        return TrackingFile.PREFIX + "." + TrackingFile.EXTENSION;
    }

    private static List<File> listTrackingFiles() {
        return Arrays.asList(FileUtil.listMatchingFiles(getWorkspaceDirectory(), FILE_NAME_PATTERN));
    }

    public TrackingSource getDataSource() {
        return dataSource;
    }

    private synchronized void refreshFiles() {
    	
    	removeDeletedFiles();
    	
    	List<File> statisticsFiles = StatisticsFiles.listStatisticsFiles();
    	addFiles(statisticsFiles, false);
    	
		List<File> files = listTrackingFiles();
		addFiles(files, true);
    	
        Collections.sort(this.files);
    }

    private synchronized void removeDeletedFiles() {
        Iterator<TrackingFile> iterator = files.iterator();
        while (iterator.hasNext()) {
            TrackingFile file = iterator.next();
            if (!file.getFile().exists()) {
                iterator.remove();
            }
        }
    }

    /**
     * A file already present, compared by File.equals, keeps the flag it was first added with.
     * Because statistics files are added first, a file found in both lists stays non-current.
     */
    private synchronized void addFiles(List<File> fileList, boolean current) {
    	
        for (File candidate : fileList) {
        	
            boolean exists = false;
            
            for (TrackingFile file : this.files) {
                if (file.getFile().equals(candidate)) {
                    exists = true;
                    break;
                }
            }
            
            if (!exists) {
                files.add(new TrackingFile(candidate, current));
            }
        }
    }

    public synchronized List<TrackingFile> getFiles() {
        refreshFiles();
        // Returns a snapshot copy, so later refreshes do not alter a list a caller is iterating.
        return Collections.unmodifiableList(new ArrayList<>(this.files));
    }

    @Override
    public synchronized String toString() {
        return "TrackingDirectory [" //
                + (!Objects.isVoid(listTrackingFiles()) ? "currentFiles=" + listTrackingFiles() + ", " : "")
                + (!Objects.isVoid(files) ? "files=" + files.size() : "") + "]";
    }

}
