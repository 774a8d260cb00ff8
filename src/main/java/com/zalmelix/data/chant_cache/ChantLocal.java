/*
 * Locates one chant's mp3 on the device and manages those files. The file name is the type plus
 * the slug, in a directory chosen by type: app files for favorites, the external ringtones
 * directory for ringtones, and a "chants" cache folder for streams. Subclasses built through
 * create supply only the remote URL. Static helpers create the directories and prune the stream
 * cache, and isDownloaded runs that pruning before it checks for the file.
 */
package com.zalmelix.data.chant_cache;

import android.content.Context;
import android.os.Environment;

import com.zalmelix.ZalmeLixApp;
import com.zalmelix.data.model.Chant;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

import timber.log.Timber;

public abstract class ChantLocal
{
    protected String slug;
    protected String name;
    protected Type type;
    protected final Context context;
    private final long chantId;

    /**
     * Type of ChantLocal decides which directory will be used.
     */
    public enum Type { stream, favorite, ringtone }

    public ChantLocal(Context context, long chantId, String slug, String name, Type type)
    {
        this.context = context;
        this.chantId = chantId;
        this.slug = slug;
        this.type = type;
        this.name = name;
    }

    public abstract String getUrl();

    /**
     * getExternalFilesDir can return null when shared storage is unavailable, so the ringtone case
     * may yield null, which initDirs checks for.
     */
    public static File getDir(Context context, Type type)
    {
        switch (type)
        {
            case favorite:
                return context.getFilesDir();

            case ringtone:
                return context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES);

            case stream:
                return new File(context.getCacheDir(), "chants");

            default:
                throw new IllegalArgumentException();
        }
    }

    public static void initDirs(Context context)
    {
        File dir;
        if ((dir = ChantLocal.getDir(context, Type.ringtone)) != null && !dir.exists())
            dir.mkdirs();
        if ((dir = ChantLocal.getDir(context, Type.favorite)) != null && !dir.exists())
            dir.mkdirs();
        if ((dir = ChantLocal.getDir(context, Type.stream)) != null && !dir.exists())
            dir.mkdirs();
    }

    /**
     * Delete cached files of the given type older than a day.
     * Also delete older files if cache is full.
     * Max capacity is 3 songs, or 30 when ad free.
     *
     * @param dir cache directory
     * @param type value
     */
    public static void deleteExtraFilesFromCache(File dir, final Type type)
    {
        // Delete old cached files that are not used
        File[] expiredFiles;
        expiredFiles = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // 1000*60*60*24 is 86,400,000 ms, one day. A matching file touched 25 hours ago is
                // expired, and one touched 23 hours ago is kept.
                boolean isExpired = (System.currentTimeMillis() - file.lastModified() > 1000 * 60 * 60 * 24);
                return file.getName().startsWith(type.toString()) && isExpired;
            }
        });
        if (expiredFiles != null)
            for (File file : expiredFiles) {
                file.delete();
                Timber.v("delete old files from cache: " + file.getAbsolutePath());
            }

        File[] cachedFiles = dir.listFiles();
        if (cachedFiles != null) {
            // newest first
            Arrays.sort(cachedFiles, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            int maxFilesAllowed = ZalmeLixApp.getLocalStorage().isAdFree() ? 30 : 3;
            if (cachedFiles.length > maxFilesAllowed) {
                // The cap counts every file left in the directory, whatever its prefix. Without
                // the ad-free flag and with five files, indices 3 and 4 are deleted, which are the
                // two oldest, and the newest three remain.
                for (int index = maxFilesAllowed; index < cachedFiles.length; index++) {
                    cachedFiles[index].delete();
                    Timber.v("delete extra files from cache: " + cachedFiles[index].getAbsolutePath());
                }
            }
        }
    }

    public static ChantLocal create(Type type, Context context, long chantId, String slug, String name)
    {
        switch (type)
        {
            case favorite:
                return new ChantLocalFavorite(context, chantId, slug, name);

            case ringtone:
                return new ChantLocalRingtone(context, chantId, slug, name);

            case stream:
                return new ChantLocalStream(context, chantId, slug, name);

            default:
                throw new IllegalArgumentException("chant local type unknown:"+type.toString());
        }
    }

    public static ChantLocal create(Type type, Context context, Chant chant)
    {
        return ChantLocal.create(type, context, chant.realmGet$id(), chant.realmGet$slug(), chant.realmGet$name());
    }

    public String getLocalPath()
    {
        return getLocalFile().getAbsolutePath();
    }

    public File getLocalFile()
    {
        // For type favorite and slug "goal", this gives "favorite_goal.mp3" in the files
        // directory. The type prefix is what the expiry filter matches on.
        return new File(getDir(context, type), type.toString()+"_"+slug+".mp3");
    }

    /**
     * Any failure is swallowed, so callers get no signal whether the file is gone.
     */
    public void trySilentDelete()
    {
        try
        {
            File local = getLocalFile();
            if (local.exists())
                local.delete();
        }
        catch (Exception ignored) {}
    }

    public long getChantId()
    {
        return chantId;
    }

    /**
     * Prunes the stream cache before looking, whatever this object's type, so this chant's own
     * stream file can be removed if it is expired or past the cap. An existing file gets its
     * modification time set to now, which sorts it first on the next prune.
     */
    public boolean isDownloaded()
    {
        File chantPath = getDir(context, Type.stream);
        deleteExtraFilesFromCache(chantPath, Type.stream);
        File file = new File(getLocalPath());

        if (file.exists())
        {
            //update last modified value
            file.setLastModified(System.currentTimeMillis());
        }
        return file.exists();
    }

    /**
     * Equality needs both the local path and the remote URL to match, so a favorite and a stream
     * with the same slug differ by path.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ChantLocal)
        {
            ChantLocal cl = (ChantLocal)o;
            return (getLocalPath().equals(cl.getLocalPath()) && getUrl().equals(cl.getUrl()));
        }
        return false;
    }

}
