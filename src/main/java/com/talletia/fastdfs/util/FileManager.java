/*
 * Uploads, downloads, inspects and deletes files on a FastDFS cluster through the org.csource
 * client, and reports progress to a CloudOperationCallback. A private constructor writes the
 * tracker address, timeouts and charset into ClientGlobal's static settings, so whichever
 * getInstance call creates the single instance fixes the tracker for the whole process. Each
 * operation then opens its own tracker connection, builds a StorageClient with a null storage
 * server, and closes the connection on normal return. Uploads read the whole file into memory and
 * return a URL built from the tracker host, web port, group and remote name. Downloads parse that
 * same URL shape back into group and name.
 */
package com.talletia.fastdfs.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.csource.common.NameValuePair;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.DownloadCallback;
import org.csource.fastdfs.FileInfo;
import org.csource.fastdfs.ProtoCommon;
import org.csource.fastdfs.ServerInfo;
import org.csource.fastdfs.StorageClient;
import org.csource.fastdfs.StorageServer;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerGroup;
import org.csource.fastdfs.TrackerServer;
import org.csource.fastdfs.UploadCallback;

public class FileManager implements FileManagerConfig {
	/**
	 * Required by the Serializable that FileManagerConfig extends.
	 */
	private static final long serialVersionUID = 1L;

	// 核心调用类之一
	private static FileManager sFileManager = null;
	// 最大传输长度
	private final int maxTransLength = 100 * 1024;//字节

	/**
	 * Default tracker address, read from ConfigUtils once when the class loads and used by the
	 * no-argument constructor and by uploadSocketFile.
	 */
	private static final String defaultsvr =ConfigUtils.getFilemanagerDefaultSvrIp() ;
	private static final int defaultport = Integer.parseInt(ConfigUtils.getFileManagerDefaultPort());    

	/**
	 * 使用默认的tracker地址初始化客户端参数:网络连接超时时间--网络超时时间--编码格式
	 * 
	 * @throws Exception
	 */
	private FileManager() throws Exception {
		// The catch only rethrows, so a failure leaves sFileManager unset and the next getInstance
		// call tries again.
		try {
			// 构造TrackerGroup
			InetSocketAddress[] InetSocketAdds = new InetSocketAddress[1];
			InetSocketAdds[0] = new InetSocketAddress(defaultsvr, defaultport);
			TrackerGroup tgx = new TrackerGroup(InetSocketAdds);
			// ClientGlobal holds process-wide static settings, and every TrackerClient created
			// later by the operations below connects to this group.
			ClientGlobal.setG_tracker_group(tgx);

			// 连接等待时间
			ClientGlobal.setG_connect_timeout(5000);

			// 网络超时等待时间
			ClientGlobal.setG_network_timeout(30000);

			// Token安全机制
			ClientGlobal.setG_anti_steal_token(false);

			// 文件编码方式
			ClientGlobal.setG_charset("UTF-8");

			ClientGlobal.setG_secret_key(null);

			// 设置tracker http端口
			ClientGlobal.setG_tracker_http_port(8090);

			ClientGlobal.setG_anti_steal_token(false);
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Applies the same settings as the default constructor, but with a caller-given tracker and a
	 * 2000 ms connect timeout instead of 5000 ms.
	 */
	private FileManager(String tgStr, int port) throws Exception {
		try {
			// 构造TrackerGroup
			InetSocketAddress[] InetSocketAdds = new InetSocketAddress[1];
			InetSocketAdds[0] = new InetSocketAddress(tgStr, port);
			TrackerGroup tgx = new TrackerGroup(InetSocketAdds);
			ClientGlobal.setG_tracker_group(tgx);

			// 连接等待时间
			ClientGlobal.setG_connect_timeout(2000);

			// 网络超时等待时间
			ClientGlobal.setG_network_timeout(30000);

			// Token安全机制
			ClientGlobal.setG_anti_steal_token(false);

			// 文件编码方式
			ClientGlobal.setG_charset("UTF-8");

			ClientGlobal.setG_secret_key(null);

			// 设置tracker http端口
			ClientGlobal.setG_tracker_http_port(8090);

			ClientGlobal.setG_anti_steal_token(false);
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * 使用指定的tracker地址初始化
	 * 
	 * @return
	 * @throws Exception
	 */
	public static FileManager getInstance(String ip, int port) throws Exception {
		// The arguments only matter when no instance exists yet. Once either getInstance has
		// succeeded, a different ip or port is ignored and the ClientGlobal tracker stays as first
		// set.
		if (sFileManager == null) {
			sFileManager = new FileManager(ip, port);
		}
		return sFileManager;
	}

	/**
	 * 使用默认的tracker地址初始化
	 * 
	 * @return
	 * @throws Exception
	 */
	public static FileManager getInstance() throws Exception {
		if (sFileManager == null) {
			sFileManager = new FileManager();
		}
		return sFileManager;
	}
	
	public static void clearInstance(){
	}

	/**
	 * 上传文件方法
	 * 
	 * 
	 * @param filename
	 *            : 文件路径名
	 * @param fileext
	 *            : 文件扩展名
	 * @param filepath
	 *            : 文件路径值
	 * @return String 访问文件的路径
	 * @see CloudOperationCallback
	 * @throws Exception
	 */
	public String upload(String filename, String fileext, String filepath,
			CloudOperationCallback callback) throws Exception {

		TrackerClient tracker = new TrackerClient();
		TrackerServer trackerServer = tracker.getConnection();
		StorageServer storageServer = null;
		// With a null storage server, the client asks the tracker for one when the upload starts.
		StorageClient client = new StorageClient(trackerServer, storageServer);
		// Fixed width, height and author metadata from FileManagerConfig, attached to each upload.
		NameValuePair[] meta_list = new NameValuePair[3];
		meta_list[0] = new NameValuePair("width", FILE_DEFAULT_WIDTH);
		meta_list[1] = new NameValuePair("heigth", FILE_DEFAULT_HEIGHT);
		meta_list[2] = new NameValuePair("author", FILE_DEFAULT_AUTHOR);
		File content = new File(filepath);
		FileInputStream fis = new FileInputStream(content);
		byte[] file_buff = null;
		if (fis != null) {
			// The buffer is sized from available() and filled by one read call; the callback later
			// writes it out.
			int filelength = fis.available();
			file_buff = new byte[filelength];
			byte[] buffer = file_buff;
			fis.read(buffer);
		}
		String ret = null;
		try {
			// A null group name lets the tracker choose the group. content.length() is the size
			// announced to the server, which the callback's send must then write.
			String[] ss = client.upload_file(null, content.length(),
					new ZTEUploadCallback(file_buff, callback), fileext,
					meta_list);
			// ss holds the group and the remote file name; a null result makes the method return
			// null rather than throw.
			if (ss == null) {
				ret = null;
			} else {
				String group = ss[0];
				String remoteFilename = ss[1];
				StringBuilder sb = new StringBuilder();
				// URL layout is protocol, tracker IP, colon, web port, slash, group, slash, remote
				// name. For example, group group1 with name M00/3E/8C/a.jpg ends in
				// /group1/M00/3E/8C/a.jpg, which is the form parseFileUrl reads back.
				sb.append(PROTOCOL);
				sb.append(trackerServer.getInetSocketAddress().getAddress()
						.getHostAddress());
				sb.append(SEPARATOR1);
				sb.append(TRACKER_NGNIX_PORT);
				sb.append(SEPARATOR);
				sb.append(group);
				sb.append(SEPARATOR);
				sb.append(remoteFilename);
				ret = sb.toString();
			}
		} catch (IOException e1) {
			fis.close();
			throw e1;
		} catch (Exception e) {
			trackerServer.close();
			fis.close();
			e.printStackTrace();
			throw e;
		}
		trackerServer.close();
		fis.close();
		return ret;
	}

	/**
	 * 上传文件方法
	 * 
	 * 
	 * @param filename
	 *            : 文件路径名
	 * @param fileext
	 *            : 文件扩展名
	 * @param filepath
	 *            : 文件路径值
	 * @return String 访问文件的路径
	 * @throws Exception
	 */
	@Deprecated
	public String upload(String filename, String fileext, String filepath)
			throws Exception {
		// Sends the whole byte array in one upload_file call, so no progress is reported; the URL
		// is built as in the callback variant.
		File content = new File(filepath);
		FileInputStream fis = new FileInputStream(content);
		byte[] file_buff = null;
		if (fis != null) {
			int filelength = fis.available();
			file_buff = new byte[filelength];
			byte[] buffer = file_buff;
			fis.read(buffer);
		}
		TrackerClient tracker = new TrackerClient();
		TrackerServer trackerServer = null;
		trackerServer = tracker.getConnection();
		StorageServer storageServer = null;
		StorageClient client = new StorageClient(trackerServer, storageServer);
		NameValuePair[] meta_list = new NameValuePair[3];
		meta_list[0] = new NameValuePair("width", FILE_DEFAULT_WIDTH);
		meta_list[1] = new NameValuePair("heigth", FILE_DEFAULT_HEIGHT);
		meta_list[2] = new NameValuePair("author", FILE_DEFAULT_AUTHOR);
		System.currentTimeMillis();
		String ret = null;
		try {
			String[] ss = client.upload_file(file_buff, fileext, meta_list);
			if (ss == null) {
				ret = null;
			} else {
				String group = ss[0];
				String remoteFilename = ss[1];
				StringBuilder sb = new StringBuilder();
				sb.append(PROTOCOL);
				sb.append(trackerServer.getInetSocketAddress().getAddress()
						.getHostAddress());
				sb.append(SEPARATOR1);

				sb.append(TRACKER_NGNIX_PORT);
				sb.append(SEPARATOR);
				sb.append(group);
				sb.append(SEPARATOR);
				sb.append(remoteFilename);
				ret = sb.toString();
			}
		} catch (IOException e1) {
			fis.close();
			throw e1;
		} catch (Exception e) {
			trackerServer.close();
			fis.close();
			e.printStackTrace();
			throw e;
		}
		trackerServer.close();
		fis.close();
		return ret;
	}

	/**
	 * 上传文件方法
	 * 
	 * 
	 * @param filepath
	 *            : 文件路径值
	 * @return String 访问文件的路径
	 * @throws Exception
	 */
	public String upload(String filepath) throws Exception {
		File content = new File(filepath);
		FileInputStream fis = new FileInputStream(content);
		byte[] file_buff = null;
		if (fis != null) {
			int filelength = fis.available();
			file_buff = new byte[filelength];
			byte[] buffer = file_buff;
			fis.read(buffer);
		}
		// The extension comes from the path itself; a path without a dot gives null, which is
		// passed on to upload_file.
		String fileext = getFileExtName(filepath);
		TrackerClient tracker = new TrackerClient();
		TrackerServer trackerServer = null;
		trackerServer = tracker.getConnection();
		StorageServer storageServer = null;
		StorageClient client = new StorageClient(trackerServer, storageServer);
		NameValuePair[] meta_list = new NameValuePair[3];
		meta_list[0] = new NameValuePair("width", FILE_DEFAULT_WIDTH);
		meta_list[1] = new NameValuePair("heigth", FILE_DEFAULT_HEIGHT);
		meta_list[2] = new NameValuePair("author", FILE_DEFAULT_AUTHOR);
		System.currentTimeMillis();
		String ret = null;
		try {
			String[] ss = client.upload_file(file_buff, fileext, meta_list);
			if (ss == null) {
				ret = null;
			} else {
				String group = ss[0];
				String remoteFilename = ss[1];
				StringBuilder sb = new StringBuilder();
				sb.append(PROTOCOL);
				sb.append(trackerServer.getInetSocketAddress().getAddress()
						.getHostAddress());
				sb.append(SEPARATOR1);
				sb.append(TRACKER_NGNIX_PORT);
				sb.append(SEPARATOR);
				sb.append(group);
				sb.append(SEPARATOR);
				sb.append(remoteFilename);
				ret = sb.toString();
			}
		} catch (IOException e1) {
			trackerServer.close();
			fis.close();
			throw e1;
		} catch (Exception e) {
			trackerServer.close();
			fis.close();
			e.printStackTrace();
			throw e;
		}
		trackerServer.close();
		fis.close();
		return ret;
	}

	/**
	 * 下载文件方法
	 * 
	 * 
	 * @param filepath
	 *            : 文件路径名
	 * @param fileurl
	 *            : 文件url路径
	 * @return String 访问文件的路径
	 * @see CloudOperationCallback
	 * @throws Exception
	 */
	public String download(String filepath, String fileurl,
			CloudOperationCallback callBack) throws Exception {
		// Opening the stream creates or truncates the local file first, so any later failure
		// leaves an empty or partial file at filepath.
		File file = new File(filepath);
		FileOutputStream fos = new FileOutputStream(file);

		// fileurl must have the layout that upload returns, since parseFileUrl takes the group
		// from the fourth slash-separated part.
		String[] ret = parseFileUrl(fileurl);
		String groupName = ret[0];
		String remoteFileName = ret[1];

		TrackerClient tracker = new TrackerClient();
		TrackerServer trackerServer = tracker.getConnection();
		StorageServer storageServer = null;
		StorageClient client = new StorageClient(trackerServer, storageServer);

		// Sends an active-test request over the tracker socket before the download starts.
		ProtoCommon.activeTest(trackerServer.getSocket());
		try {
			ZTEDownloadCallback downloadCallback = new ZTEDownloadCallback(fos, callBack);
			client.download_file(groupName, remoteFileName,
					downloadCallback);
			// download_file can complete even when local writes failed, so the first saved write
			// error is rethrown here, before the flush.
			if (downloadCallback.writeError != null) {
				throw downloadCallback.writeError;
			}
			fos.flush();
		} catch (Exception e) {
			trackerServer.close();
			fos.close();
			e.printStackTrace();
			throw e;
		} finally {
			trackerServer.close();
			fos.close();
		}

		// Returns the local path it was given.
		return filepath;
	}


	@Deprecated
	public String download(String filepath, String fileurl) throws Exception {
		// Loads the whole remote file into memory and writes it at once, without progress. A null
		// from download_file makes the method return null and leaves an empty local file.
		File file = new File(filepath);
		FileOutputStream fos = new FileOutputStream(file);

		String[] ret = parseFileUrl(fileurl);
		String groupName = ret[0];
		String remoteFileName = ret[1];

		TrackerClient tracker = new TrackerClient();
		TrackerServer trackerServer = tracker.getConnection();
		StorageServer storageServer = null;
		StorageClient client = new StorageClient(trackerServer, storageServer);
		try {
			byte[] filebuff = client.download_file(groupName, remoteFileName);
			if (filebuff == null) {
				filepath = null;
			} else {
				fos.write(filebuff);
			}
		} catch (Exception e) {
			trackerServer.close();
			fos.close();
			e.printStackTrace();
			throw e;
		}
		trackerServer.close();
		fos.close();
		return filepath;
	}

	/**
	 * Feeds the buffered file to the upload stream in 102400-byte slices and reports progress
	 * after each slice.
	 */
	private class ZTEUploadCallback implements UploadCallback {

		private byte[] fileBuff;
		private CloudOperationCallback callBack;

		public ZTEUploadCallback(byte[] fileBuff, CloudOperationCallback callBack) {
			super();
			this.fileBuff = fileBuff;
			this.callBack = callBack;
		}

		@Override
		public int send(OutputStream out) throws IOException {
			// Slice count is ceil(length / 102400). For example, 250000 bytes gives 3 slices of
			// 102400, 102400 and 45200, while an empty file gives 0, so nothing is written and
			// onProgress is never called.
			int times = (int) Math.ceil(fileBuff.length
					/ Float.valueOf(maxTransLength));
			int appendLength = 0, progress = 0;

			for (int i = 0; i < times; i++) {
				if (i == times - 1) {
					appendLength = fileBuff.length - i
							* maxTransLength;
					progress = 100;
				} else {
					appendLength = maxTransLength;
					// Integer division truncates each step and the last slice forces 100, so
					// 250000 bytes reports 40, 80, 100.
					progress += (maxTransLength * 100) / fileBuff.length;
				}
				out.write(fileBuff, i * maxTransLength, appendLength);
				callBack.onProgress(progress);
			}

			// 0 tells the library the send succeeded.
			return 0;
		}

	}

	/**
	 * 下载回调，就是本地接受下载的数据流
	 */
	private class ZTEDownloadCallback implements DownloadCallback {
		private FileOutputStream fos;
		private CloudOperationCallback callBack;
		/**
		 * Accumulates fractional percentages from each chunk. lastProgress keeps the last whole
		 * number reported, so onProgress fires only when that integer changes.
		 */
		private float progress = 0;
		private int lastProgress = 0;
		private IOException writeError = null;

		public ZTEDownloadCallback(FileOutputStream fos,
				CloudOperationCallback callBack) {
			this.fos = fos;
			this.callBack = callBack;
		}

		@Override
		public int recv(long file_size, byte[] data, int bytes) {
			try {
				fos.write(data, 0, bytes);
				// For example, a 1000000-byte file in 8192-byte chunks adds 0.8192 per call,
				// giving 0.82, 1.64, 2.46. The first chunk therefore reports nothing and the next
				// two report 1 and 2.
				progress += 100.0 * bytes / file_size;
				if (lastProgress != (int) progress) {
					lastProgress = (int) progress;
					callBack.onProgress(lastProgress);
				}
			} catch (IOException e) {
				// Write errors are printed and kept for download to rethrow. recv still returns 0,
				// so the download continues.
				e.printStackTrace();
				if (writeError == null) {
					writeError = e;
				}
			}
			return 0;
		}
	}

	/**
	 * 根据fileurl的格式http://x.x.x.x:<port>/group1/M00/3E/
	 * 8C/qEBO91EO3IiJh_v4AAAAAAAAAAA081.jpg
	 * ,返回[group1,M00/3E/8C/qEBO91EO3IiJh_v4AAAAAAAAAAA081.jpg]
	 */
	private String[] parseFileUrl(String fileurl) {
		// Splitting on slash yields the scheme with its colon, an empty part, host:port, and then
		// the group at index 3. The remote name is everything after the first occurrence of the
		// group text plus one slash. Fewer than four parts throws ArrayIndexOutOfBoundsException.
		String[] info = new String[2];

		String[] parse = fileurl.split(SEPARATOR);
		info[0] = parse[3];
		int index = fileurl.indexOf(parse[3]);
		info[1] = fileurl.substring(index + parse[3].length() + 1);
		return info;
	}

	/**
	 * 获取云平台文件的信息
	 * 
	 * 
	 * @return FileInfo The information of file
	 * @see FileInfo 文件信息，包含文件存储机器的ip地址、文件创建时间、文件大小等
	 * @throws Exception
	 */
	public FileInfo getFile(String groupName, String remoteFileName)
			throws Exception {
		// Takes the group and remote name as separate arguments, the two parts that parseFileUrl
		// extracts from an upload URL.
		TrackerClient tracker = new TrackerClient();
		TrackerServer trackerServer = tracker.getConnection();
		StorageServer storageServer = null;
		StorageClient client = new StorageClient(trackerServer, storageServer);
		try {

			// The tracker connection is closed after the lookup.
			FileInfo file = client.get_file_info(groupName, remoteFileName);

			return file;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} finally {
			if (trackerServer != null) {
				trackerServer.close();
			}
		}
	}

	/**
	 * 删除云上文件
	 * 
	 * 
	 * @return void 无返回值
	 * @throws Exception
	 */
	public void deleteFile(String groupName, String remoteFileName)
			throws Exception {
		// Any failure from delete_file propagates to the caller after the connection is closed.
		TrackerClient tracker = new TrackerClient();
		TrackerServer trackerServer = tracker.getConnection();
		StorageServer storageServer = null;
		StorageClient client = new StorageClient(trackerServer, storageServer);
		// The tracker connection is closed after the delete.
		try {
			client.delete_file(groupName, remoteFileName);
		} finally {
			if (trackerServer != null) {
				trackerServer.close();
			}
		}
	}


	/**
	 * Asks the tracker alone, without a StorageClient, which storage servers can accept uploads
	 * for the group.
	 */
	public StorageServer[] getStoreStorages(String groupName)
			throws IOException {
		TrackerClient tracker = new TrackerClient();
		TrackerServer trackerServer = tracker.getConnection();
		try {
			return tracker.getStoreStorages(trackerServer, groupName);
		} finally {
			if (trackerServer != null) {
				trackerServer.close();
			}
		}
	}

	/**
	 * Asks the tracker which storage servers can serve the given file.
	 */
	public ServerInfo[] getFetchStorages(String groupName, String remoteFileName)
			throws IOException {
		TrackerClient tracker = new TrackerClient();
		TrackerServer trackerServer = tracker.getConnection();
		try {
			return tracker.getFetchStorages(trackerServer, groupName, remoteFileName);
		} finally {
			if (trackerServer != null) {
				trackerServer.close();
			}
		}
	}

	/**
	 * Returns the text after the last dot, or null for a null or dotless name; archive.tar.gz
	 * gives gz.
	 */
	private String getFileExtName(String name) {
		String extName = null;
		if ((name != null) && (name.contains("."))) {
			extName = name.substring(name.lastIndexOf(".") + 1);
		}
		return extName;
	}
	
    /**
     * Reports results only through the callback: exceptions from the upload reach onError instead
     * of the caller.
     */
    public void uploadSocketFile(String filename, String filetype, String fileurl, CloudOperationCallback paramCloudOperationCallback) {
        try {
            sendFiletoServerSocket(filename,
            		filetype, fileurl, paramCloudOperationCallback);
        } catch (Exception localException) {
        	localException.printStackTrace();        	
            paramCloudOperationCallback.onError(localException.toString());
        }
    }
    
    
    /**
     * Rejects a missing file, or one over 10*1024*1024 = 10485760 bytes, through onError and
     * returns false. Otherwise it uploads through the instance from getInstance with the default
     * tracker, which may be one created earlier with another address.
     */
    private boolean sendFiletoServerSocket(String filename, String filetype, String fileurl, 
    		CloudOperationCallback paramCloudOperationCallback) throws ZTEMappException 
    {
        boolean success = false;
        File localFile = new File(fileurl);
        if (!localFile.isFile())
        {
            paramCloudOperationCallback.onError("Source file doesn't exist");
        }
        else if (localFile.length() > 10*1024*1024)
        {
            paramCloudOperationCallback.onError("file doesn't bigger than 10 M");
        }
        else
        {

    			String urlname;
    			try {
					urlname = getInstance(defaultsvr, defaultport).upload(filename,filetype, fileurl,
					        paramCloudOperationCallback);
					// onSuccess receives the result of upload, which is null when upload_file
					// returned null.
					paramCloudOperationCallback.onSuccess(urlname);
        	
	                success = true;
				} catch (Exception localException) {
					localException.printStackTrace();
					// The new exception carries only the message text of the original.
					throw new ZTEMappException(localException.getMessage());
				}

        }
        return success;
    }
}
