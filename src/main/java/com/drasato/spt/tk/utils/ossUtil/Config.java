package com.drasato.spt.tk.utils.ossUtil;

/**
 * File storage settings. Uploads and downloads go to storageUrl + object key (e.g.
 * "lsAudio/1700000000000.spx"); the start and the tests point storageUrl at the backend stand-in.
 * The bucket and key values are only handed to OssManager.init, as the app always did; the plain
 * HTTP storage here does not check them.
 */
public class Config {

    /** Base URL of the file storage, ending with '/'. */
    public static String storageUrl = "http://oss.example/";

    public static String bucketName = "listen-read";
    public static String accessKeyId = "stand-in-key-id";
    public static String accessKeySecret = "stand-in-key-secret";

    private Config() {
    }
}
