/*
 * Wraps a FastDFS FileManager in a process-wide singleton that sends local files to the file
 * server and fetches remote files to local paths. The server host and port come from AssetsUtil
 * address entries. If building the FileManager fails, the error is only logged and getInstance
 * tries again. Uploads run on a new thread and report through the callback, while downloads run on
 * the caller's thread.
 */
package com.talletia.volunteer.comm.util;

import com.talletia.fastdfs.util.CloudOperationCallback;
import com.talletia.fastdfs.util.FileManager;
import com.talletia.uiframe.comm.utils.AssetsUtil;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FDFSManager：
 * FDFS上传下载统一管理类
 *
 */
public class FDFSManager
{
    private static Logger logger = LoggerFactory.getLogger(FDFSManager.class);
    
    private static FDFSManager instance = new FDFSManager();
    
    /**
     * 10 * 1024 * 1024 = 10485760 bytes; larger files are refused before any upload starts.
     */
    private static final long MAX_SIZE = 1024 * 1024 * 10;
    
    /*云文件服务器地址*/
    private static final String FDFS_SERVER_IP = AssetsUtil.getInstance().getAddressValue("filemanager_defaultsvr");
    
    /*云文件服务器端口*/
    private static final String FDFS_SERVER_PORT = AssetsUtil.getInstance().getAddressValue("filemanager_defaultport");
    
    /*fdfs操作管理类*/
    private FileManager filemanager;
    
    private FDFSManager()
    {
        initFileServer();
    }
    
    public static  FDFSManager getInstance()
    {
        // An initialization failure leaves filemanager null, so the lookup is retried here;
        // callers should obtain the object through this method rather than assume the first
        // attempt worked.
        if (instance.filemanager == null)
        {
            instance.initFileServer();
        }
        return instance;
    }
    
    private void initFileServer()
    {
        try
        {
            // Integer.valueOf throws NumberFormatException when the port entry is not a number,
            // and that exception lands in the catch below.
            filemanager = FileManager.getInstance(FDFS_SERVER_IP, Integer.valueOf(FDFS_SERVER_PORT));
        }
        catch (Exception e)
        {
            logger.error("init fastDFS failed.", e.toString());
        }
    }
    
    public void uploadFile(final String fileurl, final CloudOperationCallback callback)
    {
        // Each upload gets its own thread, so every callback method runs off the calling thread;
        // callback is used without a null check and must not be null.
        new Thread(new Runnable()
        {
            
            @Override
            public void run()
            {
                try
                {
                    callback.onProgress(0);
                    File localFile = new File(fileurl);
                    if (!localFile.isFile())
                    {
                        logger.error("file empty", "Source file doesn't exist");
                        callback.onError("Source file doesn't exist");
                        return;
                    }
                    if (localFile.length() > MAX_SIZE)
                    {
                        callback.onError("file doesn't bigger than 10 M");
                        return;
                    }
                    // The extension is the text after the last dot, so /sdcard/a.photo.jpg gives
                    // jpg; with no dot, lastIndexOf yields -1 and the whole path is passed.
                    String fileUrl =
                        filemanager.upload(localFile.getName(),
                            fileurl.substring(fileurl.lastIndexOf(".") + 1),
                            fileurl,
                            callback);
                    callback.onSuccess(fileUrl);
                }
                catch (Exception e)
                {
                    logger.error("upload file error.", e);
                    callback.onError(e.toString());
                    return;
                }
            }
        }).start();
    }
    
    public void downloadFile(final String localurl, final String remoteurl, final CloudOperationCallback callback)
    {
        logger.debug("start to download.", "download file: remote: " + remoteurl + " , local: " + localurl);
        File file = new File(localurl);
        // Missing parent directories are created first; the early error return happens only when a
        // callback is present.
        if (!file.getParentFile().exists() && file.getParentFile().mkdirs() == false && callback != null)
        {
            callback.onError("no local file path to download the file!");
            return;
        }
        try
        {
            // Called on the caller's thread; unlike uploadFile, no thread is started here.
            String filepath = filemanager.download(localurl, remoteurl, callback);
            if (filepath != null && filepath.equalsIgnoreCase(localurl))
            {
                if (callback != null)
                {
                    callback.onSuccess(filepath);
                }
                return;
            }
            
            // A non-null path that differs from localurl (ignoring case) passes both checks, and
            // the method ends without invoking the callback.
            if (filepath == null)
            {
                if (callback != null)
                {
                    callback.onError("file download failed :" + remoteurl);
                }
                return;
            }
        }
        catch (Exception e)
        {
            logger.error("download file failed.", e);
            if (callback != null)
            {
                callback.onError(e.getMessage());
            }
            return;
        }
        
    }
}
