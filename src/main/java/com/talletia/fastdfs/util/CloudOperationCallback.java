/*
 * Receives transfer progress as a percentage, then either a URL on success or an error text.
 */
package com.talletia.fastdfs.util;

public abstract interface CloudOperationCallback
{
public abstract void onProgress(int percent);

public abstract void onSuccess(String filePath);

public abstract void onError(String paramString);
}
