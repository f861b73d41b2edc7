/*
 * NamedTask that appends text to IpArLog.txt in the external storage root, only when
 * StorageState.isLogEnabled(0) allows it. Each run opens, writes and closes its own FileWriter.
 */
package com.renvozo.library.camera.filelog;

import android.os.Environment;

import com.norsato.util.task.NamedTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class FileLogWriter extends NamedTask {
    final String text;

    FileLogWriter(String name, String text) {
        super(name);
        this.text = text;
    }

    @Override
    public void execute() {
        if (!StorageState.isLogEnabled(0)) {
            return;
        }

        // 设置完整的文件路径
        String filePath = Environment.getExternalStorageDirectory()
                + File.separator
                + "IpArLog.txt";
        File file = new File(filePath);
        // A failed createNewFile is only printed, and the append below still runs.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter fileWriter = null;
        //如果文件存在则追加，不存在则重建。
        try {
            fileWriter = new FileWriter(file, true);
            // Writes the text as given, with no line separator added.
            fileWriter.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
