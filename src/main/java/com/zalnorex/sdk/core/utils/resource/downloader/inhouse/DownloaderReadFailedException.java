package com.zalnorex.sdk.core.utils.resource.downloader.inhouse;

/**
 * 下载读取出错时抛出的异常
 *
 */
public class DownloaderReadFailedException extends Exception {}
