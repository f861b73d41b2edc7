/*
 * Runs Runnables later on one shared static Handler. post and postDelayed wrap each Runnable in a
 * Message tagged WHAT_RUN and send it with a delay in milliseconds. The Handler's handleMessage
 * then unwraps and runs it. post uses DEFAULT_DELAY, 16 ms.
 */
package com.norsato.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 通过Handler延迟执行任务
 */
public class DelayedPoster
{
    public static final int DEFAULT_DELAY=16;
    private static final int WHAT_RUN = 1000;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initializes
     * this class, so every task runs on that thread.
     */
    private static final Handler handler = new RunnableHandler();

    private DelayedPoster()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * 以默认延迟执行任务
     *
     * @param runnable 任务
     */
    public static void post(Runnable runnable)
    {
        Message message=new Message();
        message.what = WHAT_RUN;
        message.obj = runnable;
        handler.sendMessageDelayed(message, DEFAULT_DELAY);
    }

    /**
     * 延迟执行任务
     *
     * @param runnable 任务
     * @param delay 延迟时间
     */
    public static void postDelayed(Runnable runnable, long delay)
    {
        Message message=new Message();
        message.what = WHAT_RUN;
        message.obj = runnable;
        handler.sendMessageDelayed(message, delay);
    }

    private static class RunnableHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what==WHAT_RUN&&msg.obj!=null)
                ((Runnable)msg.obj).run();
        }
    }
}
