// Stand-in for XAOP (com.github.xuexiangjys:XAOP): the @IOThread advice. The app weaves the call
// by hand; proceed() runs on a worker thread.
package com.xuexiang.xaop.aspectj;

import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.annotation.IOThread;
import com.xuexiang.xaop.logger.XLogger;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class IOThreadAspectJ {

    private static final IOThreadAspectJ INSTANCE = new IOThreadAspectJ();

    /**
     * ThreadType.Single, the only type the app uses: one worker thread, in order
     */
    private final ExecutorService mSingle = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "XAOP-Single");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static IOThreadAspectJ aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(final ProceedingJoinPoint joinPoint, IOThread ioThread) throws Throwable {
        XLogger.d("IOThread(" + ioThread.value() + "): " + joinPoint.getSignature().toShortString());
        mSingle.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    joinPoint.proceed();
                } catch (Throwable e) {
                    if (XAOP.getIThrowableHandler() != null) {
                        XAOP.getIThrowableHandler().handleThrowable(joinPoint.getSignature().getName(), e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        });
        return null;
    }
}
