/*
 * Static helpers for file work in an Android app: copying files and assets, deleting files and
 * trees, creating directories and files, opening a file in another app, reading and writing text
 * and serialized objects, and building or splitting file names. Most deletion here renames the
 * target to its absolute path plus the current milliseconds before removing it. The String copy
 * method validates its input and delegates to the File variant, which streams through copyStream;
 * checked exceptions escape unwrapped through rethrow. createFile relies on getParentDirPath,
 * which may itself create the parent. addSuffix and getUniqueName build on getBaseName and
 * getExtension, and openFile uses getExtension to pick a MIME type.
 */
package com.renvozo.library.camera.filelog;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.norsato.util.TaskExecutor;
import com.renvozo.library.util.Debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and no fields, so every call is independent of any other.
 */
public class FileUtils {

  private static void reserveFile(File file) {
  }

  /**
   * 复制文件
   *
   * @param src     源文件路径名
   * @param destDir 目标文件路径名
   */
  public static void copyFile(String src, String destDir) {
    try {
      // Empty arguments become an IOException; the catch below hands it to rethrow, so the caller
      // gets the checked exception even though this method declares none.
      if (TextUtils.isEmpty(src)) {
        throw new IOException("param srcFilePath is empty");
      }
      if (TextUtils.isEmpty(destDir)) {
        throw new IOException("param destFilePath is empty");
      }
      copyFile(new File(src), new File(destDir));
    } catch (Throwable t) {
      // rethrow never returns normally; the throw keyword only lets the compiler see that this
      // path ends.
      throw rethrow(t);
    }
  }

  /**
   * 复制文件
   *
   * @param src     源文件
   * @param destDir 目标文件
   */
  public static void copyFile(File src, File destDir) {
    try {
      reserveFile(destDir);
      // Despite the parameter name, destDir is opened with FileOutputStream, so it must name the
      // target file itself, which is created or truncated. copyStream closes both streams even
      // when copying fails.
      copyStream(new FileInputStream(src), new FileOutputStream(destDir));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void renameFile(File src, File dest) {
    if (src.renameTo(dest)) {
    }
  }

  /**
   * Both streams are closed in the finally block whatever happens, so callers must not use them
   * after this returns.
   */
  public static void copyStream(InputStream in, OutputStream out) {
    try {
      IoUtils.copy(in, out);
    } finally {
      IoUtils.closeQuietly((Closeable) in);
      IoUtils.closeQuietly((Closeable) out);
    }
  }


  /**
   * 使用另一个APP打开指定的资源文件
   */
  public static void openFile(Context context, String filePath) {
    openFile(context, filePath, null);
  }

  public static void openFile(Context context, String filePath, String fileProviderName) {
    try {
      //获取文件扩展名
      String postfix = FileUtils.getExtension(filePath);
      // Starts as an empty type; MimeTypeMap returns null for an unknown extension, so the intent
      // may carry an empty or null type.
      String type = "";
      if (!TextUtils.isEmpty(postfix)) {
        //获取系统对应的文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        type = mimeTypeMap.getMimeTypeFromExtension(postfix);
      }

      Intent intent = new Intent(Intent.ACTION_VIEW);
      File file = new File(filePath);

      // Both the device and the app's target level must be N or later. Apps targeting N throw
      // FileUriExposedException when a file Uri leaves the app, so a content Uri from FileProvider
      // is used instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
        // The default authority is the package name plus ".fileProvider" and must match the
        // provider declared in the manifest. A file outside the provider's configured paths makes
        // getUriForFile throw, which the catch below only logs.
        Uri uri = FileProvider.getUriForFile(context, TextUtils.isEmpty(fileProviderName) ? context.getPackageName() + ".fileProvider" : fileProviderName, file);
        // setFlags replaces every flag; the new-task flag is added back after the read grant.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
      } else {
        // Older combinations pass a plain file Uri, which needs no read grant.
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }

      // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. If no app can handle
      // the intent, the exception is caught and logged.
      context.startActivity(intent);
    } catch (Exception e) {
      Debug.error(e);
    }
  }

  /**
   * 确保指定路径的文件夹存在，若是不存在则创建，并返回该文件夹；存储不可用或路径为空时返回null
   */
  public static File ensureDirectory(String directory) {
    // Returns null when the storage check fails, before the path is even looked at.
    if (!StorageState.isAvailable(0)) {
      return null;
    }
    if (TextUtils.isEmpty(directory)) {
      return null;
    }
    File path = new File(directory);
    if (!path.exists()) {
      // The result of mkdirs is ignored, so the returned File may still not exist.
      path.mkdirs();
    }
    return path;
  }

  public static File createDirectory(String path) {
    if (!StorageState.isAvailable(0)) {
      return null;
    }
    if(TextUtils.isEmpty(path))
      return null;
    File file = new File(path);
    // Registers the path for deletion when the VM exits normally; File.delete only removes a
    // directory that is empty at that point.
    file.deleteOnExit();
    file.mkdirs();
    return file;
  }

  public static File createFile(String path) {
    if (!StorageState.isAvailable(0)) {
      return null;
    }
    Debug.debug("createNewFile path = " + path);
    if (!TextUtils.isEmpty(path)) {
      File file = new File(path);
      // An existing path is returned as is, whether it is a file or a directory.
      if (file.exists()) {
        // 文件已经存在
        return file;
      } else if (file.isDirectory()) {
        // 说明是一个文件夹
        file.mkdirs();
        return file;
      } else {
        // getParentDirPath may create the parent already. It falls back to the external storage
        // root when the path has no parent.
        String parentPath = getParentDirPath(path);
        Debug.debug("createNewFile getParentPath = " + parentPath);
        if (new File(parentPath).exists()) { // exists
          try {
            // createNewFile returns false if the file appeared after the exists check, and the
            // method then falls through to return null.
            if (file.createNewFile()) {
              return file;
            }
          } catch (IOException e) {
            Debug.warn(e);
          }
        } else { // not exists
          // If the parent directories cannot be created, no file is attempted and the result is
          // null.
          boolean parentFileMkdirs = new File(parentPath).mkdirs();
          if (parentFileMkdirs) {
            try {
              if (file.createNewFile()) {
                return file;
              }
            } catch (IOException e) {
              Debug.warn(e);
            }
          }
        }
      }
    }
    // Null covers unavailable storage, an empty path and any failed creation.
    return null;
  }

  public static File ensureExistingDirectory(String path) {
    if (path != null && !"".equals(path)) {
      File file = new File(path);
      // Never creates anything; returns the File only if something already exists at the path,
      // whether a file or a directory.
      return !file.exists() ? null : file;
    } else {
      return null;
    }
  }

  /**
   * T is inferred as an unchecked type at each call site and the cast is erased, so any Throwable,
   * checked or not, is thrown unchanged. The RuntimeException return type lets callers write
   * "throw rethrow(t)".
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  public static boolean deleteFile(String path) {
    if (!TextUtils.isEmpty(path)) {
      return deleteFile(new File(path));
    }
    return false;
  }

  public static boolean deleteFile(File file) {
    if (file != null && file.exists()) {
      // For example, "/x/a.txt" is first renamed to "/x/a.txt" followed by the millisecond count,
      // then that name is deleted.
      File temp = new File(file.getAbsolutePath() + System.currentTimeMillis());
      if (file.renameTo(temp)) {
        // Returns false when the file is missing, the rename fails or the delete fails. A
        // non-empty directory is renamed but not removed, since File.delete only removes empty
        // directories.
        return temp.delete();
      }
    }
    return false;
  }

  /**
   * 通过先重命名再删除的方式快速删除文件
   */
  public static void deleteByRename(String filePath) {
    // Uses the same rename-then-delete scheme but reports nothing. A null path makes the File
    // constructor throw, and that exception is only logged.
    try {
      File file = new File(filePath);
      if (file.exists()) {
        File renamefile = new File(file.getAbsolutePath() + System.currentTimeMillis());

        if (file.renameTo(renamefile)) {
          renamefile.delete();
        }
      }
    } catch (Exception e) {
      Debug.error(e);
    }
  }

  /**
   * 删除目录树
   *
   * @param file    需要删除的目录
   * @param rename  是否连同目录本身一起删除（目录会先被重命名）
   * @return 文件不存在或重命名失败时返回false
   */
  public static boolean deleteFileTree(File file, boolean rename) {
    // Starts the recursion with isTopFile set, so the top-level entry is handled through rename
    // when asked.
    return deleteRecursive(file, rename, true);
  }

  /**
   * With rename, a top directory is first renamed to path plus milliseconds and returns false if
   * that fails; then its children are deleted with isTopFile false and the directory itself is
   * removed. Without rename, each child is recursed with rename and isTopFile both true, so child
   * directories are renamed and removed while the top directory stays. Results of the child
   * deletions are ignored, so true only means the input existed.
   */
  private static boolean deleteRecursive(File file, boolean rename, boolean isTopFile) {
    if (file != null && file.exists()) {
      if (file.isFile()) {
        // A nested file is deleted directly, and that result is what this call returns.
        if (!isTopFile) {
          return file.delete();
        }
        // A top-level file goes through rename-then-delete; afterwards isDirectory is false, so
        // control reaches the final return true.
        deleteFile(file);
      }
      if (file.isDirectory()) {
        if (rename) {
          File parent = file;
          if (isTopFile) {
            parent = new File(file.getAbsolutePath() + System.currentTimeMillis());
            if (!file.renameTo(parent)) {
              return false;
            }
          }
          File[] files = parent.listFiles();
          if (files != null && files.length > 0) {
            for (File subFile : files) {
              deleteRecursive(subFile, true, false);
            }
          }
          // The delete result is ignored; it fails if any child could not be removed.
          parent.delete();
        } else {
          File[] files = file.listFiles();
          if (files != null && files.length > 0) {
            for (File subFile : files) {
              deleteRecursive(subFile, true, true);
            }
          }
        }
      }
      return true;
    }
    return false;
  }
  
  public static String getCurrentTimeString() {
    // A new SimpleDateFormat is built on every call, so no formatter instance is shared between
    // threads.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale
        .CHINA);
    Date now = new Date(System.currentTimeMillis());
    return dateFormat.format(now);
  }

  public static boolean copyAsset(Context context, String assetPath, String targetPath) {
    boolean result = false;
    InputStream inputStream = null;
    FileOutputStream out = null;
    File target = new File(targetPath);
    try {
      inputStream = context.getAssets().open(assetPath);
      // An existing target is removed first; FileOutputStream below then creates it again.
      if (target.exists()) {
        deleteFile(target);
      } else {
        // getParentFile is null for a bare file name; the resulting exception lands in the catch
        // block and the method returns false.
        target.getParentFile().mkdirs();
        target.createNewFile();
      }
      out = new FileOutputStream(targetPath);
      byte[] buf = new byte[1024];
      int len;
      while ((len = inputStream.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
      // Set only after the whole asset has been copied; any failure leaves result false.
      result = true;
    } catch (Throwable e) {
      Debug.error(e);
      try {
        // Removes a partly written target so a failed copy leaves no truncated file.
        deleteFile(target);
      } catch (Exception ex) {
        Debug.error(ex);
      }
    } finally {
      // The output is closed before the input, and each close failure is only logged.
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
          Debug.error(e);
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
          Debug.error(e);
        }
      }
    }
    return result;
  }

  public static String[] listAssets(AssetManager am, String path){
    String[] list = null;
    try {
      list = am.list(path);
    } catch (IOException e) {
      Debug.warn(e);
      return null;
    }
    int n = list.length;
    for (int i = 0; i < n; ++i) {
      // Prefixes each entry with its folder, for example path "fonts" and entry "a.ttf" give
      // "fonts/a.ttf", a form AssetManager.open accepts.
      list[i] = path + "/" + list[i];
    }
    return list;
  }

  public static String readAssetText(Context context, String filePath) {
    try {
      InputStream myInputStream = context.getAssets().open(filePath);
      byte[] buffer = new byte[4096];
      int length;
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // The whole asset is buffered in memory and decoded with the platform default charset. An
      // IOException makes the method return null.
      while ((length = myInputStream.read(buffer)) > 0) {
        bos.write(buffer, 0, length);
      }
      return new String(bos.toByteArray(), Charset.defaultCharset());
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 获取extDir目录下所有非隐藏的子文件夹名并排序，文件筛选条件使用DirectoryFilter
   */
  public static String[] listFileNames(String extDir) {
    try {
      File sd = null;
      // Null is returned for an empty path, a missing directory or any exception. The result holds
      // bare names, not full paths.
      if (extDir != null && !"".equals(extDir)) {
        sd = new File(extDir);
      }
      if (sd != null && sd.exists()) {
        // Only visible subdirectories pass the filter; the list is then reordered by sortNames.
        String list[] = sd.list(new DirectoryFilter());
        if (list != null) {
          list = sortNames(list);
        }
        return list;
      } else {
        return null;
      }
    } catch (Exception e) {
      Debug.error(e);
      return null;
    }
  }

  public static boolean exists(String filePath) {
    return existsOnStorage(filePath);
  }

  public static boolean delete(String path) {
    return deleteFile(path);
  }

  /**
   * Checked exceptions from copyFile arrive here undeclared through rethrow, and the throws clause
   * lets callers catch IOException.
   */
  public static void copy(String src, String dest) throws IOException {
    copyFile(src, dest);
  }

  public static boolean existsOnStorage(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }
    try {
      // Reports false whenever the storage check fails, even if the file is in fact present.
      boolean canStorageUse = StorageState.isUsable();
      if (!canStorageUse) {
        return false;
      }
      File f = new File(filePath);
      return f.exists();
    } catch (Exception e) {
      Debug.warn(e);
      return false;
    }
  }

  /**
   * Null names, or a null element, throws inside the try, so the method returns null.
   */
  public static String[] sortNames(String[] names) {
    try {
      List<String> sortedList = new ArrayList<String>();
      String[] temp;
      String compare;
      // 将名称逐个加入列表
      for (int i = 0; i < names.length; i++) {
        sortedList.add(names[i]);
      }
      // Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
      Collections.sort(sortedList);
      // 排序后的结果保存在 temp中
      temp = sortedList.toArray(new String[names.length]);

      // A bubble pass then reorders by compareToIgnoreCase, comparing positions n and n+1 for n
      // from 1 up to length minus 2. For example, ["b","A","a"] becomes ["A","a","b"] after the
      // first sort, and the pass finds no swap.
      for (int i = 0; i < temp.length; i++) {
        for (int n = 1; n < temp.length - 1; n++) {
          if (temp[n].compareToIgnoreCase(temp[n + 1]) > 0) {
            compare = temp[n + 1];
            temp[n + 1] = temp[n];
            temp[n] = compare;
          }
        }
      }

      return temp;
    } catch (Exception e) {
      Debug.error(e);
      return null;
    }
  }

  /**
   * 获取parent文件夹下的非隐藏子文件夹
   */
  public static class DirectoryFilter implements FilenameFilter {

    public boolean isDir(File file) {
      return file.isDirectory();
    }

    @Override
    public boolean accept(File parent, String name) {
      try {
        // Builds the child path by hand. File.isHidden on Unix-like systems is true for names
        // starting with a dot.
        File temp = new File(parent + "/" + name);
        return temp.exists() && temp.isDirectory() && !temp.isHidden();
      } catch (Exception e) {
        Debug.error(e);
        return false;
      }
    }
  }

  public static boolean isImageFile(String path) {
    if (path == null || path.equalsIgnoreCase("")) {
      return false;
    }
    // A path needs at least one "/" and four characters before its extension is checked.
    if (path.lastIndexOf("/") < 0) {
      return false;
    }
    if (path.length() < 4) {
      return false;
    }
    if (path.equals("")) {
      return false;
    }
    int index = path.lastIndexOf(".");
    if (index == -1) {
      return false;
    }
    // The extension is taken after the last dot in the whole path, so "/a.b/c" yields "b/c" and is
    // rejected.
    String extension = path.substring(index + 1, path.length()).toLowerCase();
    if (extension.equals("bmp") || extension.equals("jpg")
        || extension.equals("jpeg") || extension.equals("peg")
        || extension.equals("png") || extension.equals("gif")
        || extension.equals("wbmp") || extension.equals("webp")) {
      File file = new File(path);
      // A matching extension still gives false unless the file exists.
      return file.exists();
    }
    return false;
  }

  public static String getParentDirName(String path) {
    if (path == null) {
      return null;
    }
    // For "/sdcard/DCIM/x.jpg" the result is "DCIM". A path with no "/" makes substring throw
    // StringIndexOutOfBoundsException.
    String parent = path.substring(0, path.lastIndexOf("/"));
    return parent.substring(parent.lastIndexOf("/") + 1, parent.length());
  }

  /**
   * 判断是否是目录,并且是空目录
   */
  public static boolean isEmptyDir(String path) {
    boolean isEmpty = false;
    try {
      File dir = new File(path);
      // listFiles returns null when the path cannot be listed; the resulting exception is caught
      // and reported as not empty.
      if (dir.isDirectory() && dir.listFiles().length == 0) {
        isEmpty = true;
      } else {
        isEmpty = false;
      }

    } catch (Exception e) {
      isEmpty = false;
      Debug.error(e);
    }
    return isEmpty;
  }

  public static void executeFileTask(String path) {
    TaskExecutor.executeSlow(new FileLogWriter("IP-AR-TEST", path));
  }
  
  public static boolean renamePath(String origPathName, String newPathName) {
    // Returns the raw renameTo result, with no copy fallback when the rename fails.
    return new File(origPathName).renameTo(new File(newPathName));
  }

  /**
   * 向文件里写新数据，若文件原先不存在则创建之。不管原先文件里有无数据，先清空，然后写入。
   *
   * @param strWrite 要写入的数据
   * @param filePath 要写入的文件名
   * @return 成功返回true, 失败则返回false
   */

  public static boolean writeString(String strWrite, String filePath) {
    FileWriter out = null;
    try {
      File pFile = new File(filePath);

      // Parents are created only when the file is missing. A bare file name has a null parent, and
      // the exception makes the method return false.
      if (!pFile.exists()) {
        pFile.getParentFile().mkdirs();
      }

      // FileWriter truncates existing content and uses the platform default charset.
      out = new FileWriter(pFile);
      out.write(strWrite);
    } catch (Exception e) {
      Debug.warn(e);
      return false;
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception e2) {
          Debug.warn(e2);
        }
      }
    }
    // A failure while closing is only logged, so true can still be returned after it.
    return true;
  }

  /**
   * 向文件中写入一个可序列化的对象
   */
  public static boolean writeObject(Serializable obj, String path) {
    FileOutputStream fs = null;
    ObjectOutputStream out = null;

    try {
      File f = new File(path);
      if (!f.exists()) {
        // Parent directories are not created here, so a missing parent makes createNewFile throw
        // and the method return false.
        f.createNewFile(); 
      }
      fs = new FileOutputStream(f);
      out = new ObjectOutputStream(fs);
      out.writeObject(obj);
      // The object stream is closed first, then the file stream, and each close failure is only
      // logged.
      out.flush();
    } catch (Exception e) {
      Debug.error(e);
      return false;
    } finally { 
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          Debug.warn(e);
        }
      }
      if (fs != null) {
        try {
          fs.close();
        } catch (IOException e) {
          Debug.warn(e);
        }
      }
    }
    return true;
  }

  public static Serializable readObject(String path) {
    FileInputStream fis = null;
    ObjectInputStream in = null;
    try {
      File f = new File(path);
      // A missing file, unreadable data or an unknown class all give null.
      if (!f.exists()) {
        return null;
      }
      fis = new FileInputStream(f);
      in = new ObjectInputStream(fis);
      return (Serializable) in.readObject();
    } catch (Exception e) {
      Debug.error(e);
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          Debug.warn(e);
        }
      }
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          Debug.warn(e);
        }
      }
    }
  }

  /**
   * "photo.jpg" with "_1" gives "photo_1.jpg". With no dot, or only a leading dot, the suffix goes
   * at the end, as in ".nomedia_1". "a." gives "a_1." because its extension is empty.
   */
  public static String addSuffix(String origFilename, String suffix) {
    String filename = getBaseName(origFilename);
    String origExtName = getExtension(origFilename);

    if (filename != null) {
      filename = filename + suffix;
    } else {
      return origFilename + suffix;
    }

    return filename + "." + origExtName;
  }

  /**
   * The path is joined without a separator, so it must end with "/". If "IMG.jpg" exists,
   * "IMG_1.jpg", then "IMG_2.jpg", and so on are tried; each suffix is applied to the original
   * name, never stacked.
   */
  public static String getUniqueName(String path, String origFilename) {
    String uniqueName = origFilename;
    int nameSuffix = 1;
    File uniqueFile = new File(path + uniqueName);
    while (uniqueFile.exists()) {
      uniqueName = addSuffix(origFilename, "_" + nameSuffix++);
      uniqueFile = new File(path + uniqueName);
    }
    return uniqueName;
  }

  public static String getBaseName(String filename) {
    String baseName = null;
    if (filename != null && !"".equals(filename)) {
      int extensionIndex = filename.lastIndexOf(".");
      // A dot at index 0 counts as no extension, so ".nomedia" has no base name. "a.tar.gz" gives
      // "a.tar".
      if (extensionIndex > 0) {
        baseName = filename.substring(0, extensionIndex);
      }
    }
    return baseName;
  }

  public static String getExtension(String filename) {
    String extensionName = null;
    if (filename != null && !"".equals(filename)) {
      int extensionIndex = filename.lastIndexOf(".");
      // Shares the rule of getBaseName: "a.tar.gz" gives "gz", ".nomedia" gives null, and "a."
      // gives an empty string.
      if (extensionIndex > 0 && extensionIndex + 1 <= filename.length()) {
        extensionName = filename.substring(extensionIndex + 1,
            filename.length());
      }
    }
    return extensionName;
  }

  public static String getParentDirPath(String path) {
    // The fallback is the external storage root with a trailing "/", used for an empty path, a
    // path without a parent, or a root parent.
    String result = Environment.getExternalStorageDirectory().getPath() + "/";
    if (TextUtils.isEmpty(path)) {
      return result;
    }
    File thisFile = new File(path);
    String parent = thisFile.getParent();
    if (TextUtils.isEmpty(parent)) {
      return result;
    }
    parent = parent + "/";

    if (!FileUtils.existsOnStorage(parent)) {
      // A missing parent is created when storage is available, so this lookup can change the file
      // system.
      FileUtils.ensureDirectory(parent);
    }

    File parentFile = new File(parent);
    try {
      // "/x" has parent "/", which becomes "//"; File normalizes that to "/", so the fallback is
      // returned. "/sdcard/a/b.txt" gives "/sdcard/a/".
      if (parentFile.exists() && !parentFile.getPath().equals("")
          && !parentFile.getPath().equals("/")) {
        return parent;
      }
    } catch (Exception e) {
    }

    return result;
  }
}
