/*
 * Checks external storage before the app writes files: whether it is mounted and how many
 * megabytes are free, measured through StatFs. A result of -1 means unknown, so every "more than"
 * test fails. Path helpers build folders under a root on external storage and return file paths in
 * a temp folder. checkStorageReady also shows a toast naming the check that failed.
 */
package com.norsato.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.norsato.util.common.ToastUtil;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;

import java.io.File;

public class StorageUtils {
	/**
	 * Resolved once, when the class loads.
	 */
	private static final String externalStorageRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	private static final String appRootDir = externalStorageRoot + "/NorsaTo";
	public static final String tempDir = appRootDir + "/.temp";
	
	/**
	 * checkStorageReady needs strictly more than this many megabytes.
	 */
	private static final int minSpaceMb = 25;

	/**
	 * 检查存储卡是否可用:（1）是否安装；（2）空间是否充足
	 * 
	 * @return 存储卡是否可用
	 */
	public static boolean checkStorageReady(Context context) {

		if (!isSdcardMounted()) {
			ToastUtil.showTip(context, R.string.sdcard_unable);
			return false;
		}

		if (!hasMoreSpaceThan(minSpaceMb)) {
			ToastUtil.showTip(context, R.string.sdcard_space_insufficient);
			return false;
		}
		return true;
	}

	public static String getUriTempFilePath() {
		// Fixed file name, so every call returns the same path; null when the folder can't be
		// made.
		File dir = FileUtils.ensureDirectory(tempDir);
		if (dir != null) {
			return dir.getAbsolutePath() + "/uri.tmp";
		}
		return null;
	}

	/**
	 * Unmounted storage, or 10 MB or less free, counts as low.
	 */
	public static boolean isSpaceLow() {
		if (!isSdcardMounted()) {
			return true;
		}
		// 小于10M判断为空间不足
		return !hasMoreSpaceThan(10);
	}

	public static boolean hasMinimumSpace() {
		return hasMoreSpaceThan(10);
	}

	public static boolean isSdcardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static boolean isStorageAvailable() {
		return isSpaceMeasurable();
	}

	/**
	 * @return 可用空间的大小（MB为单位），若无法使用返回<code>-1</code>
	 */
	public static long getAvailableSpaceMb() {
		long spaceMb = -1;
		try {
			// 是否SD卡可用
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File file = Environment.getExternalStorageDirectory();
				// 获取文件系统数据结构
				StatFs statFs = new StatFs(file.getPath());
				// 获取一格的大小
				long blockSize = statFs.getBlockSizeLong();
				// 获取可用的格数
				long blockCount = statFs.getAvailableBlocksLong();
				// Integer division floors to whole megabytes: 4096-byte blocks × 6400 free =
				// 26,214,400 bytes → 25 MB, which fails hasMoreSpaceThan(25).
				spaceMb = blockCount * blockSize / 1024 / 1024;
				if (AppCommonUtils.isLegacyFeatureDisabled()) {
					Debug.d("剩余内存", "-sum-->" + spaceMb);
				}
			}
		} catch (Exception e) {
			Debug.logException(e);
		}

		return spaceMb;
	}

	private static boolean isSpaceMeasurable() {
		// Zero counts as measurable; only the -1 from an unmounted card or an exception fails.
		return getAvailableSpaceMb() >= 0;
	}

	public static boolean hasMoreSpaceThan(int minMegabytes) {
		return getAvailableSpaceMb() > minMegabytes;
	}

	private static void createFileIfAbsent(String filePath) {
		try {
			File nomediaFile = new File(filePath);
			if (!nomediaFile.exists()) {
				nomediaFile.createNewFile();
			}
		} catch (Exception e) {
			Debug.logException(e);
		}
	}

	/**
	 * 创建文件路径
	 */
	public static String ensureDirectoryExists(String filePath) {
		// SD卡可用，也就是能不能创建文件夹
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 创建SD卡目录
			File file = new File(filePath);
			if (!file.exists()) {
				// Every branch returns filePath unchanged, so the result doesn't show whether the
				// folder exists.
				boolean isSuccess = file.mkdirs();
				if (isSuccess) {
					createFileIfAbsent(filePath);
					return filePath;
				}
			} else {
				createFileIfAbsent(filePath);
			}
		}
		return filePath;
	}

	public static boolean hasStorageSpace(int minSpaceMb) {
		if (!isSdcardMounted()) {
			return false;
		}

		if (!hasMoreSpaceThan(minSpaceMb)) {
			return false;
		}
		return true;
	}

	public static void makeDirs(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static boolean killApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
		return true;
	}

	// The names other screens use.
	public static final String TEMP_DIR = tempDir;

	/** A new file path in the temp folder for an edited picture; null when the folder can't be made. */
	public static String getTempImagePath() {
		File dir = FileUtils.ensureDirectory(tempDir);
		// Named by the millisecond clock, so two calls in the same millisecond get the same path.
		return dir == null ? null : dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
	}

	public static boolean hasEnoughMemory(int minSpaceMb) {
		return hasStorageSpace(minSpaceMb);
	}
}
