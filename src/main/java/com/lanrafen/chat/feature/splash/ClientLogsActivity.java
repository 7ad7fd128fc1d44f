/*
 * Shows the contents of the client log file in a read-only text box. onCreate inflates the layout,
 * and then initViews binds the views before initComponents sets the title and calls getLog. getLog
 * reads the file on a pool thread through getFileContent and posts the text back to the UI thread.
 */
package com.lanrafen.chat.feature.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;
import com.nortanex.httpclient.thread.ScheduledThreadPool;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.utils.FileLogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ClientLogsActivity extends TioActivity {
    private WtTitleBar titleBar;
    private EditText tv_clientlogs;
    
    public static void start(Context context) {
        Intent intent = new Intent(context, ClientLogsActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_client_logs_activity);
        
        initViews();
        initComponents();
    }
    
    private void initViews() {
        titleBar = findViewById(R.id.titleBar);
        tv_clientlogs = findViewById(R.id.clientlogs_text_view);
        // A null key listener stops the field from taking typed input, so the EditText works as a
        // viewer for the loaded text.
        tv_clientlogs.setKeyListener(null);
    }
    
    private void initComponents() {
        titleBar.setTitle(getString(R.string.j1192));
        
        // This must run after initViews, because the background task writes into tv_clientlogs.
        getLog();
    }
    
    private void getLog() {
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String clientLogs = "";
                    String lc = FileLogUtils.getInstance().getExternalAppFilesPath()+FileLogUtils.getInstance().FILE_SEP+"log"+FileLogUtils.getInstance().FILE_SEP;
                    
                    // 文件路径 FileLogUtils + TioIMClient
                    TioIMClient.getInstance();
                    // Only this one file is read. If it is missing or unreadable, getFileContent
                    // returns an empty string and the box ends up blank.
                    String fcl = lc + "TioIMClient.log";
                    File fileFcl = new File(fcl);
                    
                    clientLogs +=getFileContent(fileFcl); // 读取文件内容
                    
                    // 数据处理并显示
                    final String content = clientLogs;
                    // Views may only be changed on the main thread, so the text is handed back
                    // through runOnUiThread. content is final so the anonymous Runnable can
                    // capture it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_clientlogs.setText(content.toString());
                        }
                    });
                    
                } catch (Exception e) {
                    // Any failure here is only logged, and the text box keeps its empty state.
                    Log.e("TAG", "ClientLogsActivity.getLog()" + e.getMessage());
                }
            }
        });
    }
    
    // 获取日志文件内容
    protected String getFileContent(File f) {// 输入:文件路径+文件名 输出String
        // getFileContent returns an empty string for a directory, for a name without the .log
        // suffix, and for any read error, so callers never get null.
        String text = "";
        if (f.isDirectory()) Log.i("tttt", "The File doesn't not exist " + f.getName() + f.getPath());
        else if (f.getName().endsWith(".log")) {
            try {
                InputStream instream = new FileInputStream(f);
                try {
                // The file is decoded as UTF-8 and read line by line. readLine strips line
                // endings, so each line gets a newline added back, and any non-empty result ends
                // with one.
                InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";// 分行读取
                while ((line = buffreader.readLine()) != null) {
                    text += line + "\n";
                }
                } finally {
                    // Closing the underlying stream in finally releases the file handle even when
                    // reading throws part way through.
                    instream.close();//关闭输入流
                }
            } catch (FileNotFoundException e) {
                Log.e("TestFile", "FileNotFoundException: The File doesn't not exist.");
            } catch (IOException e) {
                Log.e("TestFile", "ClientLogsActivity.IOException" + e.getMessage());
            } catch (Exception e) {
                Log.e("TestFile", "ClientLogsActivity.Exception" + e.getMessage());
            }
        }
        return text;
    }
    
    @Override
    public TioActivity getActivity() {
        return this;
    }
}
