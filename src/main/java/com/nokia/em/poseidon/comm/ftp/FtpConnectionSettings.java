/*
 * Holds one FTP connection's settings: a port range, an address, retry and idle limits, and a list
 * of named RemoteDirectory sites. Sites are keyed by name. addSite and findSite look them up by
 * linear search, and removeSite relies on RemoteDirectory.equals, which also compares names, so no
 * two stored sites share a name.
 */
package com.nokia.em.poseidon.comm.ftp;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class FtpConnectionSettings
{
    private PortRange connection;
    private InetAddress address;
    private Vector sites;
    private int maxRetries;
    private long idleTimeout;
    /**
     * Defaults are the single port 21, 500 retries and an idle timeout of 1800000. The address
     * stays null until setAddress is called.
     */
    protected FtpConnectionSettings()
    {
        connection = new PortRange(21, 21);
        maxRetries = 500;
        idleTimeout = 1800000L;
        sites = new Vector();
        connection.setPort(21);
    }

    /**
     * Replaces any range with a one-port range; getPort then reads it back through PortRange.
     */
    public void setPort(int port)
    {
        connection = new PortRange(port, port);
    }

    public void setConnection(PortRange connection)
    {
        this.connection = connection;
    }

    public PortRange getConnection()
    {
        return connection;
    }

    public int getPort()
    {
        return connection.getPort();
    }

    public void setAddress(InetAddress address)
    {
        this.address = address;
    }

    public InetAddress getAddress()
    {
        return address;
    }

    /**
     * Copies the elements into this object's own Vector, so later changes to the caller's Vector
     * have no effect here.
     */
    public void setSites(Vector sites)
    {
        this.sites.clear();
        this.sites.addAll(sites);
    }

    /**
     * An existing site with the same name has its paths updated in place and is returned, rather
     * than being duplicated.
     */
    public RemoteDirectory addSite(String name, String localPath, String remotePath)
    {
        RemoteDirectory newSite = findSite(name);
        if(newSite == null)
        {
            newSite = new RemoteDirectory(name, localPath, remotePath);
            sites.add(newSite);
            return newSite;
        }
        newSite.setLocalPath(localPath);
        newSite.setRemotePath(remotePath);
        return newSite;
    }

    public void removeSite(String name)
    {
        RemoteDirectory site = findSite(name);
        if(site != null)
            sites.remove(site);
    }

    public Collection getSites()
    {
        // Returns a shallow clone. Changing the returned collection leaves the stored list
        // unchanged, but the RemoteDirectory objects are the same instances.
        return (Collection)sites.clone();
    }

    public RemoteDirectory findSite(String name)
    {
        for(Iterator iterator = sites.iterator(); iterator.hasNext();)
        {
            RemoteDirectory site = (RemoteDirectory)iterator.next();
            if(name.equals(site.getName()))
                return site;
        }

        return null;
    }

    public void setMaxRetries(int maxRetries)
    {
        this.maxRetries = maxRetries;
    }

    public int getMaxRetries()
    {
        return maxRetries;
    }

    public void setIdleTimeout(long idleTimeout)
    {
        this.idleTimeout = idleTimeout;
    }

    public long getIdleTimeout()
    {
        return idleTimeout;
    }
}
