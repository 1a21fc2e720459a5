/*
 * Checked exception with a message, an optional cause and an integer error code. The code stays -1
 * unless given to the two-argument constructor or to setErrorCode, and FileManager wraps upload
 * failures in this exception.
 */
package com.talletia.fastdfs.util;

public class ZTEMappException extends Exception
{
  private static final long serialVersionUID = 1L;
  protected int errorCode = -1;

  public ZTEMappException()
  {
  }

  public ZTEMappException(int paramInt, String paramString)
  {
    super(paramString);
    this.errorCode = paramInt;
  }

  public ZTEMappException(String paramString)
  {
    super(paramString);
  }

  public ZTEMappException(String paramString, Throwable paramThrowable)
  {
    super(paramString);
    super.initCause(paramThrowable);
  }

  public int getErrorCode()
  {
    return this.errorCode;
  }

  public void setErrorCode(int paramInt)
  {
    this.errorCode = paramInt;
  }
}
