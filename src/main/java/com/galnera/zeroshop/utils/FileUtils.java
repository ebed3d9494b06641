/*
 * Two file helpers: one creates a directory path with its parents when it is absent, the other
 * deletes a path only when it is an existing regular file.
 */
package com.galnera.zeroshop.utils;

import java.io.File;

public class FileUtils {

	/**
	 * 创建目录
	 */
	public static boolean makeDirs(String dirPath) {

		File dirFile = new File(dirPath);

		boolean ret = true;

		try {
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		} catch (Exception e) {
			ret = false;
		}
		// Gives false only when an exception was thrown; an already existing directory gives true.
		return ret;
	}

	/**
	 * 删除文件
	 */
	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		// Directories and missing paths are left alone.
		if (file.exists() && file.isFile()) {
			file.getAbsoluteFile().delete();
		}
	}
}
