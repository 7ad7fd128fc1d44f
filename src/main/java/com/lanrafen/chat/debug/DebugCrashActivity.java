/*
 * Full-screen page that shows a crash summary and stack trace passed in intent extras, with
 * buttons to copy both, restart the app or close it. `start` packs the two strings into the
 * intent. `onCreate` reads them back, falling back to string resources when they are empty.
 * Restart and close both end the current process after finishing the page.
 */
package com.lanrafen.chat.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrafen.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.TioToast;

public class DebugCrashActivity extends TioActivity {

    private static final String EXTRA_SUMMARY = "extra_summary";
    private static final String EXTRA_STACK_TRACE = "extra_stack_trace";

    public static void start(Context context, String summary, String stackTrace) {
        Intent intent = new Intent(context, DebugCrashActivity.class);
        intent.putExtra(EXTRA_SUMMARY, summary);
        intent.putExtra(EXTRA_STACK_TRACE, stackTrace);
        // `FLAG_ACTIVITY_NEW_TASK` lets a non-activity context start the page; `CLEAR_TASK`
        // removes any other activities in that task so this page stands alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_crash);

        TextView tvCrashSummary = findViewById(R.id.tvCrashSummary);
        TextView tvCrashStackTrace = findViewById(R.id.tvCrashStackTrace);
        View btnCopyCrash = findViewById(R.id.btnCopyCrash);
        View btnRestartApp = findViewById(R.id.btnRestartApp);
        View btnCloseApp = findViewById(R.id.btnCloseApp);

        String summary = getIntent().getStringExtra(EXTRA_SUMMARY);
        String stackTrace = getIntent().getStringExtra(EXTRA_STACK_TRACE);

        // A missing or empty extra is replaced by a resource string, so the view never shows a
        // blank field.
        tvCrashSummary.setText(TextUtils.isEmpty(summary) ? getString(R.string.j1205) : summary);
        tvCrashStackTrace.setText(TextUtils.isEmpty(stackTrace) ? getString(R.string.j1206) : stackTrace);

        btnCopyCrash.setOnClickListener(v -> {
            ClipboardManager clipboardManager =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // If no clipboard service is returned, the tap does nothing and no toast appears.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(
                        ClipData.newPlainText("crash", buildCopyText(summary, stackTrace))
                );
                TioToast.showShort(R.string.j1207);
            }
        });

        btnRestartApp.setOnClickListener(v -> {
            // `getLaunchIntentForPackage` may return null; the process is then killed without any
            // restart request.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
            }
            // The launch request is issued before these three calls, which then finish the page
            // and terminate this process either way.
            finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        });

        btnCloseApp.setOnClickListener(v -> {
            finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        });
    }

    /**
     * Builds two labelled sections separated by a blank line, with nulls replaced by empty text:
     * for summary `X` and trace `Y` the result is `label1\nX\n\nlabel2\nY`, where the labels are
     * string resources.
     */
    private String buildCopyText(String summary, String stackTrace) {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.j1181)).append('\n')
                .append(summary == null ? "" : summary)
                .append("\n\n")
                .append(getString(R.string.j1182)).append('\n')
                .append(stackTrace == null ? "" : stackTrace);
        return builder.toString();
    }
}
