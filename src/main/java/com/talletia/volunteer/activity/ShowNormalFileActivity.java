/*
 * Downloads the file attached to a chat file message and opens it. onCreate reads a
 * FileMessageBody from the "msgbody" intent extra and asks EMChatManager to download its remote
 * URL to its local path. When the message has a secret, it is sent under the "share-secret" key.
 * Every callback posts its work to the UI thread. Progress moves the bar, success opens the file
 * and finishes, and an error deletes any partial file, shows a toast and finishes. The activity
 * always closes itself once the download ends either way.
 */
package com.talletia.volunteer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowNormalFileActivity extends BaseActivity {

    private ProgressBar progressBar;
    /**
     * Built from the local path before the download starts; the success and error callbacks both
     * reuse it.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The caller must put a FileMessageBody under "msgbody"; it is dereferenced without a null
        // check.
        FileMessageBody fileMessageBody = (FileMessageBody) getIntent()
                .getParcelableExtra("msgbody");
        file = new File(fileMessageBody.getLocalUrl());
        Map<String, String> maps = new HashMap<String, String>();
        // A null or empty secret leaves the map empty, so no share-secret entry is sent.
        if(!TextUtils.isEmpty(fileMessageBody.getSecret())){
            maps.put("share-secret", fileMessageBody.getSecret());
        }
        EMChatManager
                .getInstance()
                .downloadFile(fileMessageBody.getRemoteUrl(),
                        fileMessageBody.getLocalUrl(), maps, new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileUtils.openFile(file,ShowNormalFileActivity.this);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onError(int error, final String msg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes a partly written file so a later open does not
                                        // find an incomplete download at the local path.
                                        if (file != null && file.exists()
                                                && file.isFile()) {
                                            file.delete();
                                        }
                                        String failText = getResources().getString(
                                                R.string.Failed_to_download_file);
                                        // The library's error message is appended directly after
                                        // the localized failure text.
                                        Toast.makeText(ShowNormalFileActivity.this,
                                                failText + msg, Toast.LENGTH_SHORT)
                                                .show();
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onProgress(final int progress, String status) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reported value is passed straight to the bar, which
                                        // uses its layout-defined range.
                                        progressBar.setProgress(progress);
                                    }
                                });
                            }
                        });
    }
}
