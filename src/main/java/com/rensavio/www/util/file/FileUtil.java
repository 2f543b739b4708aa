/*
 * Creates storage folders and files, and clears the files out of a directory tree. getFolder
 * returns a named folder and creates it if needed. createFile makes a file and retries once after
 * creating its parent directories.
 */
package com.rensavio.www.util.file;

import android.os.Environment;

import com.rensavio.www.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	public static File getFolder(String foldername) {
		String path;
		File file;
		// Uses shared external storage only when it is mounted; otherwise it falls back to the
		// app's private files directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = android.os.Environment.getExternalStorageDirectory().getPath() + File.separator+"zhilianyc" + File.separator + foldername;
		} else {
			path = AppUtils.getContext().getFilesDir().getPath() + File.separator + foldername;
		}

		file = new File(path);
		if (!file.exists())
			file.mkdirs();

		return file;
	}

	/**
	 * Removes only files. The directory itself and its subfolders remain, now empty.
	 */
	public static void delAllFile(File f) {
		if (f.isDirectory()) {
			File delFile[] = f.listFiles();
			// listFiles returns null when the directory cannot be read.
			if (delFile == null)
				return;
			for (int j = 0; j < delFile.length; j++) {
				delAllFile(delFile[j]);
			}
		} else if (f.exists()) {
			f.delete();
		}
	}

	public static File createDownloadFile(String fileName){
		return createFile(fileName);	
	}

	public static File createFile(String fileName){
		File file = new File(fileName);
		if (!isFileExist(file))
		{
			try {
				file.createNewFile();
			} catch (IOException e) {
				// Creation failed: make the parent directories and try once more
				if (fileName.lastIndexOf("/") > -1) {
					// For "a/b/c.txt", the parent path is "a/b".
					String folderName = fileName.substring(0, fileName.lastIndexOf("/"));
					new File(folderName).mkdirs();
					try {
						file.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		// If both attempts fail, the returned File does not exist on disk.
		return file;
	}

	public static boolean isFileExist(File file)
	{
		if (file == null)
			return false;
		return file.exists();
	}
}
