package com.privilin.broadcastCollect.xxj.util;

import android.os.Environment;

import com.privilin.broadcastCollect.attach.Attach;
import com.privilin.broadcastCollect.column.ColumnN;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class GlobalVariables {

	public static List<Attach> attachs;
	public static List<String> bankcancelwriterlist = new ArrayList<String>();
	public static List<ColumnN> departList;
	public static List<ColumnN> childList;

	public static String docId = "";
	public static String topicId = "";

	public static String selectUser;





	/**
	 * Appends one line to YGYCBLog/log.txt on external storage. Only one directory level is
	 * created, and IO failures are printed and not rethrown. raf is closed even if write throws.
	 */
	public static void writeStrToSdcard(String content) {

		try {
			String sdPath = Environment.getExternalStorageDirectory() + "/YGYCBLog/";
			File dirPath = new File(sdPath);
			File logPath = new File(sdPath + "log.txt");
			if (!dirPath.exists()) {
				dirPath.mkdir();
			}

			if (!logPath.exists()) {

				logPath.createNewFile();

			}
			content = content + "\n";
			RandomAccessFile raf = new RandomAccessFile(logPath, "rw");
			try {
				// Seeking to the current length makes each call append rather than overwrite.
				raf.seek(logPath.length());
				raf.write(content.getBytes());
			} finally {
				raf.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

}
