/*
 * Finishes a bundle download started by downloadAndUnzip. While bytes arrive it posts progress to
 * the manager's result LiveData, but only when the downloading device is the one being opened. On
 * successful completion it unzips the file into a directory named from the product key and
 * version, picks out the bundle path and module name, saves them in the "rn_config" store under
 * the product key, and emits the updated info before completing the emitter. Every other end cause
 * becomes an error on the emitter, unless the subscriber has already gone.
 */
package ai.solvovex.app.akeeta.react;

import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

class ZipDownloadProgressListener extends ReactNativeManager.ZipDownloadListener {
    final String key;
    final ObservableEmitter emitter;
    /**
     * Its first item is the PackageInfo that is filled in and emitted, and its second is the
     * download URL; the pair is untyped, so each use casts it.
     */
    final Pair infoPair;
    final ReactNativeManager manager;

    ZipDownloadProgressListener(ReactNativeManager manager, Pair infoPair, ObservableEmitter emitter, String key) {
        this.manager = manager;
        this.infoPair = infoPair;
        this.emitter = emitter;
        this.key = key;
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalBytes) {
        String deviceId = ((ReactNativeManager.PackageInfo) this.infoPair.first).deviceId;
        String openDeviceId = this.manager.mOpenDeviceId;
        // Silent downloads for other devices report no progress.
        boolean isOpenDevice = TextUtils.equals(deviceId, openDeviceId);
        if (isOpenDevice) {
            LogUtils.d("----->", currentOffset, totalBytes);
            // Total comes first and the current offset second.
            this.manager.mOpenResult.postValue(ResponseModel.ofProgress(totalBytes, currentOffset));
        }
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception exception, Listener1Assist.Listener1Model model) {
        if (cause == EndCause.COMPLETED) {
            if (task.getFile() != null) {
                try {
                    File zipFile = task.getFile();
                    // Example: product "abc" at version "2.0" unzips into "p_abc_" followed by the
                    // MD5 hex of "2.0", next to the zip file.
                    String unzipDirName = this.manager.getKey((ReactNativeManager.PackageInfo) this.infoPair.first) + "_"
                            + EncryptUtils.encryptMD5ToString(((ReactNativeManager.PackageInfo) this.infoPair.first).version);
                    File destDir = new File(zipFile.getParent(), unzipDirName);
                    LogUtils.dTag(ReactNativeManager.TAG, "解压到::" + destDir.getPath());
                    List<File> files = ZipUtils.unzipFile(zipFile, destDir);
                    LogUtils.dTag(ReactNativeManager.TAG, "解压到::" + destDir.getPath() + ", 完成");
                    // Counts found items: the bundle file and a module.json with a non-empty name.
                    // Names are matched by substring, and the loop stops after two matches.
                    int i = 0;
                    for (File fileEntry : files) {
                        boolean hasIndex = false;
                        String name = fileEntry.getName();
                        if (name.contains("index.android.bundle")) {
                            hasIndex = true;
                        }
                        if (hasIndex) {
                            ((ReactNativeManager.PackageInfo) this.infoPair.first).jsBundlePath = fileEntry.getPath();
                            i++;
                        } else {
                            name = fileEntry.getName();
                            if (name.contains("module.json")) {
                                String json = ConvertUtils.inputStream2String(new FileInputStream(fileEntry), "utf-8");
                                String moduleName = JsonUtils.getString(json, "name");
                                // A module.json without a name is skipped and does not count.
                                if (!TextUtils.isEmpty(moduleName)) {
                                    ((ReactNativeManager.PackageInfo) this.infoPair.first).moduleName = moduleName;
                                    i++;
                                }
                            }
                        }
                        if (i >= 2) {
                            break;
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.eTag(ReactNativeManager.TAG, e.getMessage());
                    this.emitter.onError(e);
                    return;
                } finally {
                    // The zip is deleted whether unzipping worked or not, so only the extracted
                    // directory stays.
                    task.getFile().delete();
                }
            }
            LogUtils.dTag(ReactNativeManager.TAG, "taskEnd:: path ");
            //将正确的路径与模块名写入本地文件
            ReactNativeManager.PackageInfo info = new ReactNativeManager.PackageInfo(
                    ((ReactNativeManager.PackageInfo) this.infoPair.first).productId,
                    ((ReactNativeManager.PackageInfo) this.infoPair.first).deviceId);
            info.jsBundlePath = ((ReactNativeManager.PackageInfo) this.infoPair.first).jsBundlePath;
            info.moduleName = ((ReactNativeManager.PackageInfo) this.infoPair.first).moduleName;
            info.version = ((ReactNativeManager.PackageInfo) this.infoPair.first).version;
            // Same store and key that readLocateConfig reads, so the next run finds this bundle.
            // Room, house and virtual are not saved; they are merged from the caller each time.
            MMKVUtils.getCryptInstance("rn_config").put(this.key, GsonUtils.toJson(info));
            ((ReactNativeManager.PackageInfo) this.infoPair.first).downloadComplete = true;
            this.emitter.onNext(this.infoPair.first);
            this.emitter.onComplete();
            return;
        }
        // Any cause other than COMPLETED is treated as failure, but only while the subscriber is
        // still there. The exception can be null, so the cause is then wrapped in a new Exception.
        if (!this.emitter.isDisposed()) {
            LogUtils.aTag(ReactNativeManager.TAG, cause, exception != null ? exception.getMessage() : null);
            if (exception != null) {
                exception.printStackTrace();
            }
            try {
                this.emitter.onError(exception != null ? exception : new Exception("download ended: " + cause));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
