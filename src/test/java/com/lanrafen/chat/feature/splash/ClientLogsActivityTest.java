package com.lanrafen.chat.feature.splash;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.R;
import com.nortanex.imclient.utils.FileLogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ClientLogsActivityTest {
    @Test
    public void showsTheImClientLog() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        FileLogUtils logs = FileLogUtils.getInstance();
        File log = new File(logs.getExternalAppFilesPath() + logs.FILE_SEP + "log" + logs.FILE_SEP + "TioIMClient.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "handshake ok\n".getBytes(StandardCharsets.UTF_8));

        ClientLogsActivity page = Robolectric.buildActivity(ClientLogsActivity.class).setup().get();
        EditText text = page.findViewById(R.id.clientlogs_text_view);
        StandInRule.waitFor(() -> text.getText().toString().contains("handshake ok"));
        assertTrue(text.getKeyListener() == null);
    }
}
