/*
 * Zips a list of files into one archive or extracts an archive into a folder, depending on which
 * constructor was used. The String[] constructor sets the source list and archive path for
 * ZipFiles, and the String constructor sets the archive and target folder for UnZipFiles. The
 * fields of the other mode stay null, so calling the other operation only logs a warning and
 * returns false. removeSourceFiles and appendOnZipFile must be set before ZipFiles. Every failure
 * is traced and reported as false rather than thrown.
 */
package com.jalvotro.brasile_2014.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Helper class to deal with Zip Utils.
 */
public class ZipUtils {
    private static final String logTag = ZipUtils.class.getSimpleName();
    /**
     * Serves as both the BufferedInputStream size and the copy buffer length for zipping.
     */
    private final int bufferSize = 2048;
    private String[] sourceFiles = null;
    private String zipFilePath = null;
    private String unzipFilePath = null;
    private String destDirPath = null;
    private boolean removeSourceFiles = false;
    private boolean appendOnZipFile = false;
    private Trace trace;
    private Utils utils;

    /**
     * This overload and the next differ only in String[] versus String for the second argument,
     * which picks zip or unzip mode.
     */
    public ZipUtils(Trace trace, String[] sourceFiles, String zipFilePath){
        this.trace = trace;
        this.utils = new Utils(this.trace);
        this.sourceFiles = sourceFiles;
        this.zipFilePath = zipFilePath;
    }

    public ZipUtils(Trace trace, String unzipFilePath, String destDirPath){
        this.trace = trace;
        this.utils = new Utils(this.trace);
        this.unzipFilePath = unzipFilePath;
        this.destDirPath = destDirPath;
    }

    public  boolean canRemoveSourceFiles() {
        return removeSourceFiles;
    }

    public void setRemoveSourceFiles(boolean removeSourceFiles) {
        this.removeSourceFiles = removeSourceFiles;
    }

    public boolean canAppendOnZipFile() {
        return appendOnZipFile;
    }

    public void setAppendOnZipFile(boolean appendOnZipFile) {
        this.appendOnZipFile = appendOnZipFile;
    }

    /**
     * Source files are removed only once they are zipped, so a failed zip keeps the input.
     */
    public boolean ZipFiles(){
        boolean bresult = true;
        if(!zipSourceFiles()){
            bresult = false;
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "ZipFiles:zip failed.");
        }
        if(bresult && canRemoveSourceFiles()){
            if(!removeSourceFilesInternal()){
                bresult = false;
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "ZipFiles:removeSourceFiles failed.");
            }
        }
        return bresult;
    }

    private boolean removeSourceFilesInternal(){
        boolean breturn = true;
        try{
            if(sourceFiles != null){
                for(String f : sourceFiles){
                    // Using &= keeps deleting the remaining files after one fails; for example,
                    // deletions of true, false, true give false overall.
                    breturn &= utils.deleteFile(f);
                }
            }
        }
        catch(Exception ex){
            breturn = false;
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "removeSourceFiles failed.");
        }
        return breturn;
    }

    private boolean zipSourceFiles(){
        boolean breturn = true;
        ZipOutputStream zos = null;
        // Both the archive path and the source list are required; a ZipUtils built for unzipping
        // fails here with a warning.
        if(zipFilePath != null && sourceFiles != null){
            try{
                // Create the ZIP file.
                FileOutputStream fos;
                // Worked example: an archive path of .../Log.zip gives .../Log.zip.old for the
                // earlier copy.
                File earlier = new File(this.zipFilePath + ".old");
                if(canAppendOnZipFile()){
                    // A zip takes no bytes after its end, so the earlier archive is set aside and
                    // its entries are copied into the new one below.
                    utils.deleteFile(earlier.getPath());
                    // If no archive existed yet, the rename does nothing, earlier does not exist,
                    // and the merge step below is skipped.
                    new File(this.zipFilePath).renameTo(earlier);
                    fos = new FileOutputStream(this.zipFilePath);
                }
                else{
                    // Outside append mode the existing archive is deleted first, so the new one
                    // holds only the current sources.
                    utils.deleteFile(this.zipFilePath);
                    fos = new FileOutputStream(this.zipFilePath);
                }
                zos = new ZipOutputStream(new BufferedOutputStream(fos));
                // Compress the files
                byte[] data = new byte[bufferSize];
                List<String> names = new ArrayList<String>();
                for(int i = 0; i < sourceFiles.length; i++)
                {
                    trace.WriteTrace(Trace.TRACE_INFO, logTag, "zip: Adding " + sourceFiles[i]);
                    FileInputStream fi = new FileInputStream(sourceFiles[i]);
                    BufferedInputStream bsi = new BufferedInputStream(fi, bufferSize);
                    try {
                        //Remove leading path. Keep filename only.
                        ZipEntry ze = new ZipEntry(sourceFiles[i].substring(sourceFiles[i].lastIndexOf("/")+1));
                        zos.putNextEntry(ze);
                        // These names let the merge step below skip earlier entries that a new
                        // file replaces.
                        names.add(ze.getName());
                        int count;
                        while((count = bsi.read(data, 0, bufferSize)) != -1)
                            zos.write(data, 0, count);
                    } finally {
                        bsi.close();
                    }
                }
                if(earlier.exists() && canAppendOnZipFile()){
                    // The earlier entries follow, but for those that a new file replaces.
                    ZipInputStream zis = new ZipInputStream(new FileInputStream(earlier));
                    try {
                        for(ZipEntry ze; (ze = zis.getNextEntry()) != null; ){
                            if(names.contains(ze.getName()))
                                continue;
                            // Each copied entry is created from its name alone, so it is written
                            // again with the stream's default settings rather than the earlier
                            // entry's metadata.
                            zos.putNextEntry(new ZipEntry(ze.getName()));
                            for(int count; (count = zis.read(data, 0, bufferSize)) != -1; )
                                zos.write(data, 0, count);
                        }
                    } finally {
                        zis.close();
                    }
                    // The .old copy is deleted only after its entries are copied; if copying
                    // throws, it stays on disk.
                    earlier.delete();
                }
                // Closing here writes the archive's central directory; the close in finally then
                // does nothing more on the already closed stream.
                zos.close();
            }
            catch(IOException e){
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "zip exception:", e);
                breturn = false;
            }
            catch(Exception ex){
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "zip exception:", ex);
                breturn = false;
            }
            finally
            {
                // This closes the archive when an exception skipped the normal close, so the file
                // handle is not left open.
                if(zos != null){
                    try{
                        zos.close();}
                    catch(IOException e2){
                        trace.WriteTrace(Trace.TRACE_ERROR, logTag, "zip exception:", e2);
                        breturn = false;
                    }
                }
            }
        }
        else{
            trace.WriteTrace(Trace.TRACE_WARN, logTag, "zip: specify _zipFile and _files.");
            breturn = false;
        }
        return breturn;
    }

    public boolean UnZipFiles(){
        boolean bresult = true;
        if(!unzipAll()){
            bresult = false;
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "UnZipFiles:unzip failed.");
        }
        return bresult;
    }

    private boolean unzipAll() {
        boolean breturn = true;
        if(unzipFilePath != null && destDirPath != null){
            ZipInputStream zis = null;
            try{
                FileInputStream fis = new FileInputStream(unzipFilePath);
                zis = new ZipInputStream(fis);
                ZipEntry ze;
                while((ze = zis.getNextEntry()) != null)
                {
                    trace.WriteTrace(Trace.TRACE_INFO, logTag, "unzip: Unzipping " + ze.getName());
                    // Entries whose canonical path falls outside the target folder stop the
                    // extraction; with a target of "/data/out/", an entry "../x" resolves to
                    // "/data/x" and is rejected.
                    if(!isInsideDestDir(new File(destDirPath + ze.getName()))) {
                        throw new IOException("unzip: entry outside destination: " + ze.getName());
                    }
                    if(ze.isDirectory()) {
                        makeDirectory(ze.getName());
                    }
                    else
                    {
                        // destDirPath is joined by plain concatenation, so it must end with a
                        // separator for entries to land inside it. An archive need not list the
                        // entry's folders, so they are made here.
                        new File(destDirPath + ze.getName()).getParentFile().mkdirs();
                        FileOutputStream fos = new FileOutputStream(destDirPath + ze.getName());
                        try {
                            // The copy goes one byte at a time; read returns -1 at the end of the
                            // current entry, not the end of the archive.
                            int c = zis.read();
                            while(c != -1){
                                fos.write(c);
                                c = zis.read();
                            }
                            // closeEntry moves the stream to the next entry before getNextEntry is
                            // called again.
                            zis.closeEntry();
                        } finally {
                            fos.close();
                        }
                    }
                }
                zis.close();
            }
            catch(Exception ex){
                breturn = false;
                trace.WriteTrace(Trace.TRACE_ERROR, logTag, "unzip failed:", ex);
            }
            finally
            {
                if(zis != null){
                    try
                    {
                        zis.close();
                    }
                    catch(IOException e)
                    {
                        trace.WriteTrace(Trace.TRACE_ERROR, logTag, "unzip failed:", e);
                        breturn = false;
                    }
                }
            }
        }
        else{
            trace.WriteTrace(Trace.TRACE_WARN, logTag, "unzip: specify _file_to_unzip and _dest_dir.");
            breturn = false;
        }
        return breturn;
    }

    private boolean isInsideDestDir(File target) throws IOException
    {
        // Worked example: "/data/out/" canonicalizes to "/data/out", and the check below puts back
        // "/data/out/", so a sibling such as "/data/outx" does not match.
        String base = new File(destDirPath).getCanonicalPath();
        // The separator is added only when destDirPath is empty or already ends with one, matching
        // the plain concatenation used to build target paths.
        if(destDirPath.isEmpty() || destDirPath.endsWith("/") || destDirPath.endsWith(File.separator)) {
            if(!base.endsWith(File.separator))
                base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    private void makeDirectory(String dir)
    {
        // The path is formed by concatenation, like the file targets in unzipAll.
        File f = new File(destDirPath + dir);
        if(!f.isDirectory())
            f.mkdirs();
    }
}
