/*
 * Runnable that passes its saved parameter array to the worker's runReply, so a reply can be
 * handled on another thread.
 */
package com.nokia.em.poseidon.comm.ftp;

class ReplyRunnable
    implements Runnable
{
    final FtpWorker worker;
    private final String params[];
    ReplyRunnable(FtpWorker ftpworker, String astring[])
    {
        worker = ftpworker;
        params = astring;
    }

    public void run()
    {
        worker.runReply(params);
    }
}
