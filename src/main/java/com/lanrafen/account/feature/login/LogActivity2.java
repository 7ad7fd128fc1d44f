/*
 * Shows the app's crash log on screen. A background thread builds the path to the crash log in the
 * app's external files "log" folder, reads it through getFileContent(), and posts the text to the
 * main-thread handler, which puts it in the text view. The file is read off the main thread, and
 * the view is updated only from the posted runnable.
 */
package com.lanrafen.account.feature.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.lanrafen.account.R;
import com.nortanex.imclient.utils.FileLogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LogActivity2 extends AppCompatActivity {
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        TextView tvLog = findViewById(R.id.tvLog);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String logFolderPath = PathUtils.getExternalAppFilesPath() + FileLogUtils.getInstance().FILE_SEP + "log" + FileLogUtils.getInstance().FILE_SEP;
                String crashLogPath = logFolderPath + FileLogUtils.getInstance().FILE_SEP + AppUtils.getAppName() + "-crash.log";
                // getFileContent() never returns null, so content is the file text or an empty
                // string.
                final String content = "" + getFileContent(new File(crashLogPath));
                Log.e("TAG", "LogActivity2.run().content: " + content + "\n\n\n\n");
                // Views may only be touched on the main thread, so the result is posted through
                // the handler bound to the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvLog.setText(content);
                    }
                });
            }
        }).start();
    }

    //尝试解析本地的一个log文件
    protected String getFileContent(File main_Log_File_Path) {
        String log_Result = "";
        // A directory yields an empty string; a path that does not exist is not a directory, so it
        // reaches the read below.
        if (main_Log_File_Path.isDirectory()) {
            Log.i("tttt", "The File doesn't not exist " + main_Log_File_Path.getName() + main_Log_File_Path.getPath());
        } else {
            try {
                // Files whose name does not end in ".log" are skipped, and the result stays empty.
                if (main_Log_File_Path.getName().endsWith(".log")) {
                    InputStream instream = new FileInputStream(main_Log_File_Path);
                    try {
                    InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    //分行读取
                    while ((line = buffreader.readLine()) != null) {
                        // Each line is stored with a single "\n", so any "\r\n" endings in the
                        // file come back as plain "\n".
                        log_Result += line + "\n";
                    }
                    } finally {
                        // The finally block closes the stream even when reading throws, and the
                        // exception still reaches the catch blocks below.
                        instream.close();
                    }
                }
            } catch (FileNotFoundException e) {
                // A missing crash file ends here when FileInputStream is opened, so the screen
                // shows empty text.
                Log.e("TestFile", "FileNotFoundException: The File doesn't not exist.");
            } catch (IOException e) {
                Log.e("TestFile", "ClientLogsActivity." + "IOException" + e.getMessage());
            } catch (Exception e) {
                Log.e("TestFile", "ClientLogsActivity." + "Exception" + e.getMessage());
            }
        }
        return log_Result;
    }
}
