/*
 * Replaces a file's contents with a string encoded in the platform default charset, returning
 * false when an IOException occurs and true otherwise.
 */
package com.shop.seller.common.utils.filereadwrite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileWriter {
    /**
     * 写入文本
     */
    public static boolean writeText(File file, String str) {

        FileOutputStream fos = null;
        try {
            // 第二个参数表示写入的内容添加到原内容之后
            // 0. 删除已经存在的文件
            if (file.exists()) {
                file.delete();
            }

            // With the old file deleted above, appending starts from an empty file.
            fos = new FileOutputStream(file.getAbsolutePath(), true);
            // A null str throws NullPointerException here, which is not caught.
            fos.write(str.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }
}
