/*
 * Writes byte buffers to files through one FileOutputStream and its file name, both kept in static
 * fields that every caller shares. saveToSDCard appends to an existing file, reusing the open
 * stream when it already points at that file. For a new file it goes through openSDFile, which
 * deletes any file of that name and then opens it for append. closeSDFile releases the stream, and
 * the static helpers handle directories, storage state, file length and deletion.
 */
package com.syvorix.lib360net.Util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class YFFileHandler {
    private static final String TAG = "YFFileHandler";
    /**
     * getIntance creates this on first use; the stream fields are static, so every instance shares
     * the same open file anyway.
     */
    private static YFFileHandler testSDin = null;
    private static FileOutputStream fos = null;
    /**
     * The path the open stream writes to; saveToSDCard compares it with the requested name to
     * decide whether to reopen.
     */
    private static String fosName = null;

    public static  YFFileHandler getIntance()
    {
        if(testSDin == null)
            testSDin = new  YFFileHandler();

        return testSDin;

    }

    public void saveToSDCard( byte[] tt,  int length,String fileName) throws Exception {

        // When the file already exists the bytes are appended to it, reopening the stream if fos
        // belongs to a different file or was closed.
        if (fileIsExist(fileName))
        {
            // After closeSDFile, fosName is null and cannot match, so the next save reopens the
            // file in append mode.
            if (fos == null || !fileName.equals(fosName))
            {
                closeSDFile();
                fos = new FileOutputStream(fileName, true);
                fosName = fileName;
            }
            if (fos != null)
            {
                fos.write(tt,0, length);
            }
        }
        else
        {
            String funcName = "CreateRecordFile";
            // openSDFile runs only for a name that StringValidity accepts, meaning not null, not
            // empty and not "null".
            if (UtilYF.StringValidity(TAG, funcName, fileName)==true)
            {
                openSDFile(fileName);
            }
            if (fos != null)
            {
                fos.write(tt,0, length);

            }
        }



    }
    public boolean fileIsExist(String file){
        boolean exists = false;
        try{
            File f=new File(file);
            if(f.exists()){
                exists =true;
            }
        }catch (Exception e) {
            exists =false;
        }
        return exists;
    }

    // 文件存在时将其删除
    public boolean fileIsExists(String file){
        boolean result = false;
        File f;
        try{
            f = new File(file);
            if(!f.exists()){
                return result;
            }
        }catch (Exception e) {
            return result;
        }

        // Returns true whenever the file existed, whatever delete itself reported.
        f.delete();
        return true;
    }

    public void openSDFile(String filename) {
        try {
            if( UtilYF.StringValidity(TAG, this.getClass().getName(),filename) != true)
            {
                UtilYF.Log(UtilYF.SeriousError, this.getClass().getName(),
                        UtilYF.getLineInfo() + filename + "is validity.");

            }
            else
            {
                // Deleting the old file first means the append-mode stream starts from an empty
                // file.
                fileIsExists(filename);
                fos = new FileOutputStream(filename,true);
                fosName = filename;
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void openImageFile(String dir,String filename) {
        try {
            // Directory and name are joined with no separator, so dir needs its trailing "/";
            // existing content is kept and new writes are appended.
            fos = new FileOutputStream(dir+filename,true);
            fosName = dir+filename;


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }



    /**
     * 关闭文件
     */
    public void closeSDFile() {
        try {
            if (fos != null)
            {
                fos.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both fields are cleared even when close throws, so a later save opens a new stream
        // instead of reusing the failed one.
        fos = null;
        fosName = null;
    }

    public static void createPath(String path)
    {
        // 判断文件夹是否存在,如果不存在则创建文件夹
        File file = new File(path);

        if (!file.exists())
        {
            // mkdir creates only the last path element, so the parent directory must already
            // exist.
            file.mkdir();
        }
        else
        {
            // This branch runs when the path already exists; nothing is created, and the message
            // is logged at SeriousError.
            UtilYF.Log(UtilYF.SeriousError, "xxxxx", UtilYF.getLineInfo() + " Create" + path
                    + "failure");
        }
    }

    // SD的状态
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            return true;
        } else
            return false;

    }

    // 获取文件的大小
    public static long getFileLength(String fileDir, FileUnit unit)
            throws IOException {

        File file = new File(fileDir);
        // -1 marks a missing file; otherwise the size comes from available() on a fresh stream,
        // which the finally block closes even if available throws.
        long length = -1;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                length = fis.available();
            } finally {
                fis.close();
            }
        }
        return length;
    }

    public static boolean deleteFile(String name) {
        boolean state = false;
        File file = new File(name);
        if(file.exists()){
            // Returns false when the file is missing or delete fails.
            state = file.delete();
        }
        return  state;


    }

    public static  enum FileUnit {
        B, KB, MB, GB, TB
    };
}
