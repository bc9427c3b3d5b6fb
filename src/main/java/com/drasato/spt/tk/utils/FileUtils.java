package com.drasato.spt.tk.utils;

import com.drasato.spt.tk.data.cache.MyConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers for the recordings folder and the downloaded reading-text packages.
 *
 * A reading text's zip is downloaded into MyConfig.READ_TEXT_FLODER under the last segment of its
 * zipUrl ("audio/lesson1.zip" gives readText/lesson1.zip); unZip extracts it into a folder of the
 * same name without ".zip" beside it (readText/lesson1/).
 */
public class FileUtils {

    /**
     * Result of unZip. Called on the thread that ran unZip.
     */
    public interface Unzipistener {
        void unzipSuccess();

        void unzipError(String msg);
    }

    private static volatile Unzipistener unzipistener;

    private FileUtils() {
    }

    public static void setUnzipistener(Unzipistener listener) {
        unzipistener = listener;
    }

    /**
     * Deletes everything inside the folder (files and sub-folders) and keeps the folder itself.
     * Returns false when the path is not a folder or something could not be deleted.
     */
    public static boolean delAllFile(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteRecursively(child);
            }
        }
        return ok;
    }

    private static boolean deleteRecursively(File file) {
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= deleteRecursively(child);
                }
            }
        }
        return file.delete() && ok;
    }

    /**
     * True when the zip of this text has been downloaded (readText/&lt;last segment of zipUrl&gt;
     * exists and is not empty) or its extracted folder exists.
     */
    public static boolean getFile(String zipUrl) {
        if (zipUrl == null || "".equals(zipUrl.trim())) {
            return false;
        }
        String name = zipUrl.substring(zipUrl.lastIndexOf('/') + 1);
        if ("".equals(name)) {
            return false;
        }
        File zip = new File(MyConfig.READ_TEXT_FLODER, name);
        if (zip.isFile() && zip.length() > 0) {
            return true;
        }
        return new File(MyConfig.READ_TEXT_FLODER, stripZip(name)).isDirectory();
    }

    /**
     * Extracts the zip into a folder beside it named after it without ".zip", then reports
     * unzipSuccess, or unzipError with the reason. Entries that would land outside that folder are
     * refused.
     */
    public static void unZip(File zipFile) {
        Unzipistener listener = unzipistener;
        if (zipFile == null || !zipFile.isFile()) {
            if (listener != null) {
                listener.unzipError("zip file not found: " + zipFile);
            }
            return;
        }
        File targetDir = new File(zipFile.getParentFile(), stripZip(zipFile.getName()));
        try {
            unZipTo(zipFile, targetDir);
        } catch (IOException e) {
            if (listener != null) {
                listener.unzipError(e.getMessage() == null ? e.toString() : e.getMessage());
            }
            return;
        }
        if (listener != null) {
            listener.unzipSuccess();
        }
    }

    private static void unZipTo(File zipFile, File targetDir) throws IOException {
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        String rootPath = targetDir.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            int count = 0;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null && !parent.isDirectory()) {
                        parent.mkdirs();
                    }
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                    try {
                        int read;
                        while ((read = zip.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                    } finally {
                        os.close();
                    }
                }
                zip.closeEntry();
                count++;
            }
            if (count == 0) {
                throw new IOException("not a zip file or empty: " + zipFile.getName());
            }
        } finally {
            zip.close();
        }
    }

    private static String stripZip(String name) {
        return name.toLowerCase().endsWith(".zip") ? name.substring(0, name.length() - 4) : name;
    }

    /**
     * A byte count for display: "512Byte", "1.5KB", "2.35MB", "1.2GB" (two decimals at most).
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return stripZeros(new BigDecimal(size)) + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return stripZeros(new BigDecimal(kiloByte)) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return stripZeros(new BigDecimal(megaByte)) + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            return stripZeros(new BigDecimal(gigaByte)) + "GB";
        }
        return stripZeros(new BigDecimal(teraByte)) + "TB";
    }

    private static String stripZeros(BigDecimal value) {
        BigDecimal rounded = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
    }
}
