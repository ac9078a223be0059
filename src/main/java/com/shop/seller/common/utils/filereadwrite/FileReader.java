/*
 * Reads a whole file into a String through a buffered reader using the platform default charset,
 * returning null when the file does not exist or any read fails, so callers must treat null as
 * failure rather than as empty content.
 */
package com.shop.seller.common.utils.filereadwrite;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileReader {
    /**
     * 读取文本
     *
     * @return return null, when error happens.
     */
    public static String readText(File filePath) {
        // A missing path returns null before any stream is opened.
        if (!filePath.exists()) {
            return null;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(filePath.getAbsolutePath());
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            StringBuilder stringBuilder = new StringBuilder();

            int ch;
            // Characters are read one by one, so line terminators are kept as they are in the file.
            while ((ch = br.read()) != -1) {
                stringBuilder.append((char) ch);
            }

            // An empty file gives an empty string, not null.
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Only the FileInputStream is closed; the reader wrappers around it are not closed
            // separately.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
