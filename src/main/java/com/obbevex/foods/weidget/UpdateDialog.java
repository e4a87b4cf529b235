/*
 * Drives an in-app update from prompt to install, and the builder starts uncancelable. onClick
 * installs an already downloaded file, ignores taps while a download runs, or calls startDownload,
 * which asks the attached MainViewModel to fetch the apk into the cache directory. Progress then
 * comes in through updateProgress, which on success calls installApk on the same file.
 * mDownloading and mDownloadComplete are the state these three methods share.
 */
package com.obbevex.foods.weidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.obbevex.common.BaseDialog;
import com.obbevex.foods.R;
import com.obbevex.foods.main.domain.MainViewModel;

import lib.shared.base.anim.AnimAction;
import app.titlebar.timeout.MethodTimeout;
import app.utils.CommonUtils;

import java.io.File;

/**
 * 版本更新对话框; its {@link Builder} makes and drives the dialog.
 */
public final class UpdateDialog {

/**
 * 版本更新提示
 */
public static final class Builder extends BaseDialog.Builder<Builder> {


    public final TextView mContentView;
    public final ProgressBar mProgressView;
    public final TextView mUpdateView;
    public final ImageView mCloseView;
    // 是否强制更新
    public boolean mForceUpdate;
    public File mApkFile;
    public String mDownloadUrl;
    public String mVersionName;
    public boolean mDownloading;
    public boolean mDownloadComplete;
    public MainViewModel mainViewModel;

    public Builder(Context context) {

        super(context);
        setContentView(R.layout.update_dialog);
        setAnimStyle(AnimAction.ANIM_DEFAULT);
        setCancelable(false);
        mContentView = findViewById(R.id.tv_update_content);
        mProgressView = findViewById(R.id.pb_update_progress);
        mUpdateView = findViewById(R.id.tv_update_update);
        mCloseView = findViewById(R.id.tv_update_close);
        setOnClickListener(mUpdateView, mCloseView);

    }


    public final void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public final String getDownloadUrl() {
        return mDownloadUrl;
    }

    /**
     * A forced update hides the close button and makes the dialog uncancelable. Passing false
     * restores both, which also undoes the constructor's setCancelable(false).
     */
    public final void setForceUpdate(boolean forceUpdate) {
        mForceUpdate = forceUpdate;
        mCloseView.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        setCancelable(!forceUpdate);
    }

    public final boolean isForceUpdate() {
        return mForceUpdate;
    }

    public final void setContent(CharSequence charSequence) {
        mContentView.setText(charSequence);
        mContentView.setVisibility(charSequence == null ? View.GONE : View.VISIBLE);
    }

    public final CharSequence getContent() {
        return mContentView.getText();
    }

    public final void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }

    public final String getVersionName() {
        return mVersionName;
    }

    @Override
    @MethodTimeout
    public void onClick(View v) {
        if (v == mCloseView) {
            dismiss();
        } else if (v == mUpdateView) {
            // A finished download whose file still exists is installed again without fetching; if
            // the file is gone, the code falls through to a new download.
            if (mDownloadComplete) {
                if (mApkFile.isFile()) {
                    //如果文件已经存在，则直接安装
                    installApk();
                    return;
                }
            } else if (mDownloading) {
                //如果正在下载
                return;
            }
            startDownload();
        }
    }

    /**
     * 启动下载
     */
    public final void startDownload() {
        // The file path and the name sent to the view model are built the same way, so installApk
        // looks for the file under the name the download was given. Version "1.2" gives <app
        // name>_v1.2.apk in the cache directory.
        mApkFile = new File(getContext().getCacheDir(), getString(R.string.app_name) + "_v" + mVersionName + ".apk");
        String fileName = getString(R.string.app_name) + "_v" + mVersionName + ".apk";
        // The dialog stays uncancelable while the download runs; updateProgress makes it
        // cancelable again at the end unless the update is forced.
        setCancelable(false);
        MainViewModel mainViewModel = this.mainViewModel;
        if (mainViewModel != null) {
            mainViewModel.downloadFile(mDownloadUrl, getContext().getCacheDir().getAbsolutePath(), fileName);
        }
        mDownloading = true;
        mDownloadComplete = false;
        mCloseView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
        mUpdateView.setText(R.string.update_status_start);


    }


    /**
     * 更新下载进度
     */
    public final void updateProgress(int progress) {
        // Values other than 666 and 9999 are taken as a percentage. For example, 40 sets the bar
        // to 40, is formatted into the running text, and returns without touching cancelability.
        // 666 takes the success branch and installs at once. 9999 takes the failure branch, after
        // which a tap on the button starts a new download.
        if (progress == 666) {
            mUpdateView.setText(R.string.update_status_successful);
            //下载完成
            mDownloadComplete = true;
            //直接安装
            installApk();
            mProgressView.setProgress(0);
            mProgressView.setVisibility(View.GONE);
            mDownloading = false;
            // A forced update returns here, so the dialog stays uncancelable.
            if (mForceUpdate) {
                return;
            }
        } else if (9999 == progress) {
            CommonUtils.INSTANCE.showToast("下载失败");
            mUpdateView.setText(R.string.update_status_failed);
            mDownloading = false;
            if (mForceUpdate) {
                return;
            }
        } else {
            mUpdateView.setText(String.format(getString(R.string.update_status_running), progress));
            mProgressView.setProgress(progress);
            return;
        }
        //如果不是强制更新，可以关闭窗口
        setCancelable(true);
    }


    /**
     * 安装 apk
     */
    public final void installApk() {
        Intent completeIntent = new Intent();
        completeIntent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配 Android 7.0
            uri = FileProvider.getUriForFile(
                    getContext(),
                    "com.obbevex.foods.fileprovider",
                    mApkFile
            );
            completeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(mApkFile);
        }
        completeIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the install start from the dialog's context even when that context is not
        // an activity.
        completeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(completeIntent);

    }

    public final void setMainViewModel(MainViewModel mainViewModel) {
        this.mainViewModel = mainViewModel;
    }


}
}
