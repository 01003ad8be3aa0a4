package com.nokia.em.poseidon.comm.ftp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import com.nokia.em.poseidon.util.file.FileCopier;

public class RemoteDirectory
{
    private String name;
    private String localPath;
    private String remotePath;
    private Collection entries;

    protected RemoteDirectory(String name, String localPath, String remotePath)
    {
        if(name == null || localPath == null || remotePath == null)
            throw new IllegalArgumentException(decodedStrings[0]);
        this.name = name;
        this.localPath = localPath;
        this.remotePath = remotePath;
        entries = new ArrayList();
    }

    public FileEntry addFile(String path, boolean isProtected, boolean isHidden)
    {
        if(path == null)
            throw new IllegalArgumentException(decodedStrings[1]);
        FileEntry info = findFile(path);
        if(info != null)
        {
            info.setProtected(isProtected);
            info.setHidden(isHidden);
            return info;
        } else
        {
            info = new FileEntry(path, isProtected, isHidden);
            entries.add(info);
            return info;
        }
    }

    // Removes only the first matching entry
    public void removeFile(String path)
    {
        File remove = new File(path);
        for(Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            FileEntry info = (FileEntry)iterator.next();
            File entry = new File(info.getPath());
            if(entry.equals(remove))
            {
                entries.remove(info);
                return;
            }
        }

    }

    public Collection getEntries()
    {
        return new ArrayList(entries);
    }

    public FileEntry findFile(String path)
    {
        for(Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            FileEntry info = (FileEntry)iterator.next();
            File wanted = new File(path);
            File entry = new File(info.getPath());
            if(FileCopier.isSameFile(wanted, entry))
                return info;
        }

        return null;
    }

    public boolean isHidden(String path)
    {
        FileEntry fileinfo = findFile(path);
        if(fileinfo != null)
            return fileinfo.isHidden();
        for(Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            FileEntry info = (FileEntry)iterator.next();
            if(info.isHidden() && isUnder(info.getPath(), path))
                return true;
        }

        return false;
    }

    public boolean isProtected(String path)
    {
        FileEntry info = findFile(path);
        if(info != null)
            return info.isProtected();
        for(Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            FileEntry entry = (FileEntry)iterator.next();
            if(entry.isProtected() && isUnder(entry.getPath(), path))
                return true;
        }

        return false;
    }

    public String getName()
    {
        return name;
    }

    public void setRemotePath(String remotePath)
    {
        this.remotePath = remotePath;
    }

    public String getRemotePath()
    {
        return remotePath;
    }

    public String getLocalPath()
    {
        return localPath;
    }

    public void setLocalPath(String localPath)
    {
        this.localPath = localPath;
    }

    public boolean equals(Object arg0)
    {
        if(arg0 != null && (arg0 instanceof RemoteDirectory))
        {
            RemoteDirectory fe = (RemoteDirectory)arg0;
            return fe.name.equals(name);
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    private boolean isUnder(String source, String target)
    {
        File src = new File(source);
        File trg = new File(target);
        return FileCopier.isAncestor(src, trg);
    }

    private final static String decodedStrings[];
    static
    {
        // Messages are stored XOR-encoded with a five-value repeating key
        String xorStrings[] = {"+ohte\u0016gqtiXjsr$\u0014&lp1\u0010&}\u007f!Xty|*\u000cc<a$\u000cn<|0\u000br<s Xaug \u0016", ">opte\u0008ghye\u0015soee\u001ac<v,\u000ecr"};
        String strings[] = new String[xorStrings.length];
        for(int index = 0; index < xorStrings.length; index++)
        {
            char chars[] = xorStrings[index].toCharArray();
            for(int i = 0; i < chars.length; i++)
                chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? i % 5 == 1 ? 6 : i % 5 == 2 ? 28 : i % 5 == 3 ? 17 : 69 : '\170'));

            strings[index] = (new String(chars)).intern();
        }
        decodedStrings = strings;
    }
}
