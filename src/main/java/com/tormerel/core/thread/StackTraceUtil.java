/*
 * Inspects the current call stack to find and format a caller's location, to test whether a class
 * is on the stack, and to trim a stack to the application's own frames; it also joins threads with
 * trace logging. Every lookup reads the frames of a new Throwable, whose first frame is
 * getStackTrace itself, so the walks skip this class's frames before choosing a caller.
 * getCallerLocation walks by file name in debug builds and by class name otherwise.
 */
package com.tormerel.core.thread;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.controller.filter.GzipFilter;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

public class StackTraceUtil
{
    private static final String PACKAGE_PREFIX                 = "com.tormerel";
    /**
     * Frames in this package count as library frames when trimStack picks the end of a stack.
     */
    private static final String LIBRARY_PACKAGE;
    private static String       LogUtilFileName;

    static
    {
        LIBRARY_PACKAGE = GzipFilter.class.getPackage().getName();
        String stackStr = StackTraceUtil.class.getSimpleName();
        LogUtilFileName = stackStr + ".java";
    }

    private StackTraceUtil()
    {
    }

    public static boolean isOnStack(Class<?> clazz)
    {
        String className = clazz.getName();
        StackTraceElement[] stack = getStackTrace();
        for (StackTraceElement element : stack)
        {
            if (element.getClassName().equals(className))
                return true;
        }
        return false;
    }

    /**
     * Counts runs of adjacent frames from the same file in the trimmed stack, not distinct files,
     * and ignores frames without a file name; the files A, A, B, A give 3.
     */
    public static int countSourceFiles()
    {
        int sourceFiles = 0;
        String fileName = null;
        StackTraceElement[] stack = getStackTrace();
        stack = trimStack(stack);
        for (StackTraceElement element : stack)
        {
            String elementFileName = element.getFileName();
            if (elementFileName != null && !elementFileName.equals(fileName))
            {
                fileName = elementFileName;
                sourceFiles++;
            }
        }
        return sourceFiles;
    }

    /**
     * Any failure, such as a stack too short for the walk, is logged with the FAILOVER code and
     * yields "".
     */
    public static String getCallerLocation(int steps)
    {
        try
        {
            if (BuildInfo.isDebugBuild())
            {
                return formatLocation(findCallerFrame(getStackTrace(), steps));
            }
            return formatLocation(findCallerElement(getStackTrace(), steps));
        }
        catch (Throwable t)
        {
            ThrowableUtil.wrapWithCode("Failed to parse the stacktrace" + (BuildInfo.isDebugBuild() ? " (dev)" : ""),
                    t, LOG_ERROR_CODE.FAILOVER).log();
            return "";
        }
    }

    public static String getCaller()
    {
        return getCallerLocation(0);
    }

    private static StackTraceElement[] getStackTrace()
    {
        Throwable throwable = new Throwable();
        return throwable.getStackTrace();
    }

    /**
     * stack[2] is the frame that called getCallerLocation. The first later frame of another class
     * is found, then moved caller frames further if that index is in range, otherwise kept; with
     * no other class, stack[2] is returned. For the classes [S, S, X, X, Y, Z] and caller 1, it
     * finds Y at index 4 and returns Z at index 5.
     */
    private static StackTraceElement findCallerElement(StackTraceElement[] stack, int caller)
    {
        StackTraceElement result = stack[2];
        String className = result.getClassName();
        int i = 3;

        while (i < stack.length)
        {
            if (!className.equals(stack[i].getClassName()))
            {
                if (i + caller < stack.length)
                    return stack[i + caller];

                return stack[i];
            }

            i++;
        }

        return result;
    }

    /**
     * Skips the run of this file's frames (stack[2] goes unchecked), then skips one run of equal
     * file names for each step from 0 to caller, never moving past the last frame. For the files
     * [S, S, X, X, Y, Z] and caller 0, it stops on X at index 3, skips that run and returns Y at
     * index 4.
     */
    private static StackTraceElement findCallerFrame(StackTraceElement[] stack, int caller)
    {
        int accessorFrameCount = 1;
        String firstFileName = stack[accessorFrameCount++].getFileName();

        do
        {
            accessorFrameCount++;
        }
        while (accessorFrameCount < stack.length - 1 && firstFileName.equals(stack[accessorFrameCount].getFileName()));

        for (int i = 0; i <= caller; i++)
        {
            String currentFileName = stack[accessorFrameCount].getFileName();

            do
            {
                accessorFrameCount++;
            }
            while (accessorFrameCount < stack.length - 1 && currentFileName.equals(stack[accessorFrameCount].getFileName()));
        }

        return stack[accessorFrameCount];
    }

    /**
     * Gives for example "Foo.java:42", or "<com.tormerel.Foo>:42" when the frame has no file name.
     */
    private static String formatLocation(StackTraceElement elem)
    {
        String fileName = elem.getFileName();

        if (fileName == null)
        {
            fileName = "<" + elem.getClassName() + ">";
        }

        return new StringBuffer(fileName).append(":").append(elem.getLineNumber()).toString();
    }

    public static StackTraceElement[] trimStack(StackTraceElement[] stack)
    {
        if (stack != null)
        {
            int start = -1;
            do
                start++;
            while (start < stack.length - 1 && LogUtilFileName.equals(stack[start].getFileName()));
            // reached the last element while skipping the frames of this class
            // -> start at the beginning
            if (start == stack.length - 1)
                start = 0;

            // A library-package frame sets end only while end is unset, so end is the later of the
            // first own frame and the last own frame outside that package. Frames start..end are
            // copied inclusively, so 2..5 gives 4 frames.
            int end = -1;
            // the last frame of our own code outside the filter package is the new end
            for (int i = 0; i < stack.length; i++)
            {
                String className = stack[i].getClassName();
                // is in our package?
                if (className.indexOf(PACKAGE_PREFIX) > -1)
                {
                    if (!(className.indexOf(LIBRARY_PACKAGE) > -1) || end <= -1)
                    {
                        end = i;
                    }
                }
            }
            if (end > -1)
            {
                StackTraceElement[] result = new StackTraceElement[end + 1 - start];
                for (int i = start; i <= end; i++)
                    result[i - start] = stack[i];
                return result;
            }
        }
        return stack;
    }

    public static void joinThread(Thread threadToWaitFor, long milliseconds)
    {
        Thread currentThread = Thread.currentThread();
        // Joining itself would just wait out the timeout, or wait forever for 0.
        if (currentThread == threadToWaitFor)
        {
            return;
        }
        long start = System.currentTimeMillis();
        try
        {
            if (Logs.THREAD.isTraceEnabled())
            {
                Logs.THREAD.trace(currentThread.toString() + " waiting " + milliseconds + " ms for "
                        + threadToWaitFor.toString());
            }
            threadToWaitFor.join(milliseconds);
        }
        catch (InterruptedException e)
        {
            ErrorUtil.handleThrowable(e);
            // Restores the interrupt status that join cleared.
            Thread.currentThread().interrupt();
        }
        finally
        {
            if (Logs.THREAD.isTraceEnabled())
            {
                Logs.THREAD.trace(currentThread.toString() + " waited " + (System.currentTimeMillis() - start)
                        + " ms for " + threadToWaitFor.toString());
            }
        }
    }
}
