/*
 * Runnable that hands a saved parameter array to the worker's runCommand when run, so a command
 * can be executed on another thread.
 */
package com.nokia.em.poseidon.comm.ftp;

class CommandRunnable
    implements Runnable
{
    final FtpWorker worker;
    private final String params[];
    CommandRunnable(FtpWorker ftpworker, String astring[])
    {
        worker = ftpworker;
        params = astring;
    }

    public void run()
    {
        worker.runCommand(params);
    }
}
