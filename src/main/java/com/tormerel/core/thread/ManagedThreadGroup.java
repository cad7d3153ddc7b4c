package com.tormerel.core.thread;

import com.tormerel.core.application.Application;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

final class ManagedThreadGroup extends ThreadGroup
{
    ManagedThreadGroup(String theThreadGroupId)
    {
        super(Application.getInstance().getName() + " " + theThreadGroupId);
        // Daemon groups are destroyed automatically once their last thread ends, which is why
        // getThreadGroup checks isDestroyed.
        setDaemon(true);
    }

    /**
     * An exception was not caught. Any exception other than interruptions and thread deaths is logged as a
     * background thread error; interruptions and thread deaths are noted in the thread log.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable error)
    {
        // Only throwables other than interruptions and thread deaths get the error-code log and can
        // mark a fatal init error; interruptions and thread deaths only reach the thread log.
        if (!(error instanceof InterruptedException) && !(error instanceof ThreadDeath))
        {
            // Serialises concurrent reports so at most one init error is set at a time.
            synchronized (this)
            {
                UncheckedException ce = ThrowableUtil.wrapWithCode("Thread error in " + this.getName(), error,
                        LOG_ERROR_CODE.BACKGROUND_THREAD_ERROR);
                ce.log();
                if (ce.isFatal())
                {
                    Application.getInstance().setInitError(ce);
                }
            }
        }
        else
        {
            ThreadManager.getInstance().logThreadMessage(error.toString());
        }
    }
}
