/*
 * Checks, downloads and unpacks a React Native bundle per product, then opens a device page from
 * it, reporting loading, progress and outcome through one LiveData of ResponseModel. Each request
 * runs through execute: the stored config for the product (an encrypted MMKV store named
 * "rn_config") is merged with the caller's device fields, the server is asked for the latest
 * Android UI version, and if a download URL comes back a DownloadTask fetches the zip while
 * ZipDownloadProgressListener unzips it and saves the new path, module name and version.
 * mExecuteTasks holds the product keys in flight, so an open() for a product already being
 * processed is parked in mPendingOpen and served when that run finishes. mOpenDeviceId marks the
 * device the user is waiting on; download progress is posted only for it, and it is cleared on
 * pause or after a successful open. The manager observes the lifecycle owner it was built with,
 * and on destroy it disposes its subscriptions only when no product is in flight.
 */
package ai.solvovex.app.akeeta.react;

import ai.solvovex.app.akeeta.data.BaseDataSource;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.WifiConnectivityHelper;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.dorrovo.argracesdk.network.ArgHTTPError;
import com.dorrovo.argracesdk.product.ArgProductManager;
import com.dorrovo.argracesdk.product.entity.ArgProductUIDownloadInfo;
import com.dorrovo.argracesdk.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * MVVM模式下模块声明周期不能跟随，自己负责
 */

public class ReactNativeManager implements LifecycleObserver {
    /**
     * Also used as the log tag by ZipDownloadProgressListener.
     */
    static final String TAG = ReactNativeManager.class.getSimpleName();
    /**
     * Device the user is waiting to open. Package-visible so the download listener can compare
     * against it; null after onPause or after openReactActivity navigates, and while it is null no
     * progress is posted.
     */
    String mOpenDeviceId;
    //SP 配置项的名字
    private static final String SP_NAME = "rn_config";
    private static final String RN_FOLDER_NAME = "rn_files";

    /**
     * Every subscription started here is added to this list so onDestroy can dispose them.
     */
    private List<Disposable> mDisposables = new ArrayList<>();
    /**
     * Package-visible because ZipDownloadProgressListener posts download progress to it; callers
     * get it through bindOpenResult.
     */
    MutableLiveData<ResponseModel<Boolean>> mOpenResult = new MutableLiveData<>();
    /**
     * Download tasks by product key (getKey); added in downloadAndUnzip and removed in execute
     * once the bundle is ready.
     */
    ArrayMap<String, DownloadTask> mDownloadTasks = new ArrayMap<>();
    /**
     * Product keys currently in the pipeline. Because this is a list, running the same product
     * twice adds two entries and each remove drops one of them.
     */
    private LinkedList<String> mExecuteTasks = new LinkedList<>();
    /**
     * At most one parked open request; a later open for a busy product replaces it.
     */
    private PackageInfo mPendingOpen;

    private ArgProductManager mProductManager = new ArgProductManager();

    Application mApplication;

    /**
     * Registering as an observer is what makes onPause and onDestroy run with the owner's
     * lifecycle.
     */
    private ReactNativeManager(@NonNull LifecycleOwner lifecycleOwner, Application application) {
        lifecycleOwner.getLifecycle().addObserver(this);
        mApplication = application;
    }

    /**
     * Each call builds a separate manager with its own task lists and its own observer
     * registration.
     */
    public static ReactNativeManager with(@NonNull LifecycleOwner lifecycleOwner, Application application) {
        return new ReactNativeManager(lifecycleOwner, application);
    }

    public MutableLiveData<ResponseModel<Boolean>> bindOpenResult() {
        return mOpenResult;
    }


    /**
     * Runs only on Wi-Fi and with at least one package. Nothing is shown to the user unless a
     * package's device matches mOpenDeviceId.
     */
    public void silentDownload(PackageInfo... packageInfos) {
        //检查是否可以下载
        if (WifiConnectivityHelper.isWifiAvailable(mApplication)
                && packageInfos != null && packageInfos.length != 0) {
            executeList(packageInfos);
        }
    }

    private void executeList(PackageInfo... packageInfos) {
        try {
            // Packages are emitted on the io scheduler but the forEach consumer runs on the main
            // thread, so each execute call, and its change to mExecuteTasks, happens there.
            Disposable disposable = Observable.fromArray(packageInfos)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .forEach(pI -> {
                        LogUtils.aTag(TAG, "准备检查下载::" + pI.toString());
                        // Each package runs its own pipeline, and its subscription is kept for
                        // onDestroy.
                        mDisposables.add(execute(pI).subscribe());
                    });
            mDisposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 具体的执行方法
     *
     * @param packageInfo
     */
    private synchronized Observable<PackageInfo> execute(PackageInfo packageInfo) {
        // The key is recorded when the pipeline is built, before it runs, so an open() for the
        // same product made meanwhile is parked instead of starting a second download.
        mExecuteTasks.add(getKey(packageInfo));
        // Example: stored config has version "3" and a bundle path, and the server returns "4"
        // with a URL; downloadAndUnzip first emits the old info with downloadComplete false, then,
        // after the download, the same info with the new path and downloadComplete true.
        return Observable.just(packageInfo)
                //读取本地配置,及读取存在mmkv中的本地当前模块的信息
                .map(readLocateConfig())
                //读取线上配置，到这步，如无本地bundle则需要下载后才可以继续
                .flatMap(readServiceConfig())
                //下载线上配置
                .flatMap(downloadAndUnzip())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(pInfo -> {
                    // The early emission that carries an older bundle while a newer one downloads
                    // is ignored, so the page opens only once, from the final result.
                    if (!pInfo.downloadComplete) return;
                    String key = getKey(pInfo);
                    //下载成功后移除对应的task
                    if (pInfo.downloadComplete) {
                        mExecuteTasks.remove(key);
                        mDownloadTasks.remove(key);
                    }
                    // The pending request is the caller's own object with its room, house and
                    // virtual fields, so only the resolved bundle and module name are copied into
                    // it and it is opened instead.
                    if (isPendingOpen(key)) {
                        mPendingOpen.jsBundlePath = pInfo.jsBundlePath;
                        mPendingOpen.moduleName = pInfo.moduleName;
                        pInfo = mPendingOpen;
                        // Cleared so a parked request is served once.
                        mPendingOpen = null;
                    }
                    LogUtils.eTag("ReactNativeManager信息", "openReactActivity :: " + pInfo.toString());
                    // An empty path here means neither a local bundle nor a download was
                    // available; this error is posted whatever device is open.
                    if (!TextUtils.isEmpty(pInfo.jsBundlePath)) {
                        openReactActivity(pInfo);
                    } else {
                        //没有bundle则通知失败
                        mOpenResult.postValue(ResponseModel.ofError(new ArgHTTPError(400, "")));
                    }
                })
                .doOnError(throwable -> {
                    mExecuteTasks.remove(getKey(packageInfo));
                    // The error reaches the UI only when the user is waiting on this device or on
                    // a parked request for this product.
                    if (TextUtils.equals(packageInfo.deviceId, mOpenDeviceId) || isPendingOpen(getKey(packageInfo))) {
                        mOpenResult.postValue(ResponseModel.ofError(throwable));
                    }
                })
                .onErrorReturn(throwable -> packageInfo)
                .doOnComplete(this::onDestroy);
    }

    /**
     * Keys are per product, so two devices of the same product share one run and one bundle.
     * Example: silentDownload is running for product A and the user opens device d1 of A; d1's
     * info is parked and loading is posted, and when the run ends doOnNext gives d1's info the
     * resolved bundle.
     */
    public void open(PackageInfo packageInfo) {
        if (packageInfo == null) return;
        mOpenDeviceId = packageInfo.deviceId;
        if (mExecuteTasks.contains(getKey(packageInfo))) {
            //同产品任务执行中，完成后再打开
            mPendingOpen = packageInfo;
            mOpenResult.postValue(ResponseModel.ofLoading());
            return;
        }
        //展示 progress
        mOpenResult.postValue(ResponseModel.ofLoading());
        // The subscription is kept so onDestroy can dispose it.
        mDisposables.add(execute(packageInfo).subscribe());
    }

    /**
     * The debug path opens the bundle packed in assets under a fixed module name, skips the whole
     * pipeline and posts nothing to mOpenResult.
     */
    public void open(PackageInfo packageInfo, boolean useDebug) {
        if (useDebug) {
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", packageInfo.deviceId);
            bundle.putString("productKey", packageInfo.productId);
            bundle.putBoolean("virtual", packageInfo.virtual);
            bundle.putString("houseName", packageInfo.houseName);
            bundle.putString("roomName", packageInfo.roomName);
            bundle.putBoolean("isMaster", CarrierHouseMemberPermissionUtils.checkUserCanSetDevice());
            // Only Simplified Chinese maps to "zh"; every other language gets "en".
            if (ResUtil.equalsLocale(ResUtil.getCurrentLanguage(mApplication), Locale.SIMPLIFIED_CHINESE)) {
                bundle.putString("lang", "zh");
            } else {
                bundle.putString("lang", "en");
            }
            ARouter.getInstance()
                    .build("/rn/open")
                    .withString("moduleName", "MyReactNativeApp")
                    .withString("jsBundleFile", "assets://index.android.bundle")
                    .withBundle("jsProperties", bundle)
                    .withBoolean("useDebug", true)
                    .navigation();
        } else {
            open(packageInfo);
        }
    }

    /**
     * 使用ReactNative打开一个设备页
     */
    private void openReactActivity(PackageInfo packageInfo) {
        if (packageInfo == null) return;
        LogUtils.dTag(TAG, packageInfo.toString());
        // Only the device the user is waiting on is opened; a silent run, or one that ends after
        // onPause cleared mOpenDeviceId, navigates nowhere and posts nothing here.
        if (TextUtils.equals(mOpenDeviceId, packageInfo.deviceId)) {
            // It fails only when both are empty; if just one of them is set the page is still
            // opened.
            if (TextUtils.isEmpty(packageInfo.jsBundlePath) && TextUtils.isEmpty(packageInfo.moduleName)) {
                //bundle和模块名都没有代表失败
                mOpenResult.postValue(ResponseModel.ofFailure(-1, ""));
                return;
            }
            mOpenResult.postValue(ResponseModel.ofSuccess(true));
            // Cleared so later emissions for the same device do not open the page a second time.
            mOpenDeviceId = null;
            Bundle bundle = new Bundle();
            bundle.putString("deviceId", packageInfo.deviceId);
            bundle.putString("productKey", packageInfo.productId);
            bundle.putBoolean("isMaster", CarrierHouseMemberPermissionUtils.checkUserCanSetDevice());
            bundle.putBoolean("virtual", packageInfo.virtual);
            bundle.putString("roomName", packageInfo.roomName);
            bundle.putString("houseName", packageInfo.houseName);
            if (ResUtil.equalsLocale(ResUtil.getCurrentLanguage(mApplication), Locale.SIMPLIFIED_CHINESE)) {
                bundle.putString("lang", "zh");
            } else {
                bundle.putString("lang", "en");
            }
            ARouter.getInstance()
                    .build("/rn/open")
                    .withString("moduleName", packageInfo.moduleName)
                    .withString("jsBundleFile", packageInfo.jsBundlePath)
                    .withBundle("jsProperties", bundle)
                    .navigation();
        }
    }


    /**
     * 第一步读取本地配置
     *
     * @return
     */
    private Function<PackageInfo, PackageInfo> readLocateConfig() {
        // Step one of execute: loads the saved record for the product, which holds only ids,
        // bundle path, module name and version, and lays the caller's device fields over it.
        return new Function<PackageInfo, PackageInfo>() {
            @Override
            public PackageInfo apply(PackageInfo packageInfo) throws Exception {
                String json = MMKVUtils
                        .getCryptInstance(SP_NAME)
                        .getString(getKey(packageInfo), null);
                LogUtils.e("ReactNativeManager信息", "本地保存的配置" + json);
                // With nothing saved, the caller's info goes on without a bundle path, so
                // readServiceConfig treats it as needing a download.
                if (json == null) {
                    return packageInfo;
                } else {
                    PackageInfo info = GsonUtils.fromJson(json, PackageInfo.class);
                    // The saved record keeps the ids of whichever device triggered the download,
                    // so the current caller's product and device ids replace them.
                    info.productId = packageInfo.productId;
                    info.deviceId = packageInfo.deviceId;
                    info.virtual = packageInfo.virtual;
                    info.roomName = packageInfo.roomName;
                    info.houseName = packageInfo.houseName;
                    return info;
                }
            }
        };
    }

    /**
     * 模拟读取本地配置
     *
     * @return
     */
    private Function<PackageInfo, ObservableSource<Pair<PackageInfo, String>>> readLocalConfig() {
        return new Function<PackageInfo, ObservableSource<Pair<PackageInfo, String>>>() {
            @Override
            public ObservableSource<Pair<PackageInfo, String>> apply(PackageInfo packageInfo) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Pair<PackageInfo, String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Pair<PackageInfo, String>> emitter) throws Exception {
                        try {
                            java.lang.reflect.Type type = new TypeToken<List<ArgProductUIDownloadInfo>>() {
                            }.getType();
                            Reader reader = new InputStreamReader(mApplication.getAssets().open("detector/product.json"));
                            List<ArgProductUIDownloadInfo> infoList = GsonUtils.fromJson(reader, type);
                            ArgProductUIDownloadInfo info = null;
                            for (ArgProductUIDownloadInfo i : infoList) {
                                if (packageInfo.productId.equals(i.getProductKey())) {
                                    info = i;
                                }
                            }
                            if (info == null) {
                                emitter.onNext(Pair.create(packageInfo, null));
                                emitter.onComplete();
                                return;
                            }
                            boolean needCopy =
                                    TextUtils.isEmpty(packageInfo.jsBundlePath)
                                            || !TextUtils.equals(info.getVersion(), packageInfo.version);
                            if (needCopy) {
                                LogUtils.dTag(TAG, "有新版本啦", info.getDownloadUrl());
                                packageInfo.version = info.getVersion();
                                emitter.onNext(Pair.create(packageInfo, info.getDownloadUrl()));
                            } else {
                                LogUtils.dTag(TAG, "没有版本可以更新");
                                emitter.onNext(Pair.create(packageInfo, null));
                            }
                            emitter.onComplete();
                        } catch (IOException e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                    }
                });
            }
        };
    }


    /**
     * 读取线上配置，获取待更新的版本
     *
     * @return 有新版本时包含下载地址，否则为null
     */
    private Function<PackageInfo, ObservableSource<Pair<PackageInfo, String>>> readServiceConfig() {
        // Step two of execute: asks the server for the latest Android UI version of the product.
        // Success and failure each emit one pair and complete, so a network failure never errors
        // the chain; it goes on with a null URL and whatever bundle is already local.
        return new Function<PackageInfo, ObservableSource<Pair<PackageInfo, String>>>() {
            @Override
            public ObservableSource<Pair<PackageInfo, String>> apply(PackageInfo packageInfo) throws Exception {
                return Observable.create(emitter ->
                        mProductManager.fetchProductUIVersion(packageInfo.productId, "android", new BaseDataSource.InnerArgHttpCallback<ArgProductUIDownloadInfo>(null) {
                            @Override
                            public void argHttpSuccessCallback(ArgProductUIDownloadInfo argProductUIDownloadInfo) {
                                // Any difference in version string counts, not only a newer one.
                                // Example: local "1.2" and server "1.3" with mobile OS "android"
                                // gives the download URL; matching versions with a local bundle
                                // give null.
                                boolean needCopy =
                                        TextUtils.isEmpty(packageInfo.jsBundlePath)
                                                || !TextUtils.equals(argProductUIDownloadInfo.getVersion(), packageInfo.version);
                                if (needCopy && TextUtils.equals(argProductUIDownloadInfo.getMobileOS(), "android")) {
                                    LogUtils.eTag("ReactNativeManager信息", "有新版本啦", argProductUIDownloadInfo.getDownloadUrl());
                                    // The version is updated before downloading because the unzip
                                    // directory name and the saved config are both derived from
                                    // it.
                                    packageInfo.version = argProductUIDownloadInfo.getVersion();
                                    emitter.onNext(Pair.create(packageInfo, argProductUIDownloadInfo.getDownloadUrl()));
                                } else {
                                    LogUtils.eTag("ReactNativeManager信息", "没有版本可以更新");
                                    emitter.onNext(Pair.create(packageInfo, null));
                                }
                                emitter.onComplete();
                            }

                            @Override
                            public void argHttpFailureCallbak(ArgHTTPError argHTTPError) {
                                LogUtils.dTag(TAG, argHTTPError.getErrorMsg());
                                // On failure the chain goes on with a null URL, i.e. no download.
                                emitter.onNext(Pair.create(packageInfo, null));
                                emitter.onComplete();
                            }
                        })
                );
            }
        };
    }

    /**
     * 将请求到的路径复制到files目录下
     *
     * @return
     */
    private Function<Pair<PackageInfo, String>, ObservableSource<PackageInfo>> copyAndUnzip() {
        return new Function<Pair<PackageInfo, String>, ObservableSource<PackageInfo>>() {
            @Override
            public ObservableSource<PackageInfo> apply(Pair<PackageInfo, String> infoPair) throws Exception {
                return Observable.create(new ObservableOnSubscribe<PackageInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<PackageInfo> emitter) throws Exception {
                        if (!TextUtils.isEmpty(infoPair.first.jsBundlePath)) {
                            infoPair.first.downloadComplete = TextUtils.isEmpty(infoPair.second);
                            emitter.onNext(infoPair.first);
                            if (infoPair.first.downloadComplete) {
                                emitter.onComplete();
                                return;
                            }
                        }
                        String targetPath = infoPair.second;
                        if (TextUtils.isEmpty(targetPath)) {
                            emitter.onNext(infoPair.first);
                            emitter.onComplete();
                            return;
                        }
                        String key = getKey(infoPair.first);
                        //这里可以做MD5校验层
                        String fileName = key + ".zip";
                        LogUtils.aTag(TAG, "target fileName :: " + fileName);
                        //拷贝zip到files目录下
                        File dir = new File(mApplication.getFilesDir(), RN_FOLDER_NAME);
                        FileUtils.createOrExistsDir(dir);
                        File zipFile = new File(dir, fileName);
                        boolean success;
                        try (InputStream open = mApplication.getAssets().open(targetPath)) {
                            long totalLength = open.available();
                            success = FileIOUtils.writeFileFromIS(zipFile, open, new FileIOUtils.OnProgressUpdateListener() {
                                @Override
                                public void onProgressUpdate(double progress) {
                                    if (TextUtils.equals(infoPair.first.deviceId, mOpenDeviceId)) {
                                        mOpenResult.postValue(ResponseModel.ofProgress(totalLength, (long) (totalLength * progress)));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtil.e("文件写入手机失败", e);
                            success = false;
                        }
                        if (success) {
                            //拷贝成功后再进行解压
                            try {
                                String unzipDirName = getKey(infoPair.first) + "_" + EncryptUtils.encryptMD5ToString(infoPair.first.version);
                                File destDirUnzip = new File(zipFile.getParent(), unzipDirName);
                                LogUtils.dTag(TAG, "解压到::" + destDirUnzip.getPath());
                                //解压到同级下目录哈
                                List<File> files = ZipUtils.unzipFile(zipFile, destDirUnzip);
                                LogUtils.dTag(TAG, "解压到::" + destDirUnzip.getPath() + ", 完成");
                                int i = 0;
                                for (File f : files) {
                                    if (f.getName().contains("index.android.bundle")) {
                                        infoPair.first.jsBundlePath = f.getPath();
                                        i += 1;
                                    } else if (f.getName().contains("module.json")) {
                                        String s = ConvertUtils.inputStream2String(new FileInputStream(f), "utf-8");
                                        String moduleName = JsonUtils.getString(s, "name");
                                        if (TextUtils.isEmpty(moduleName)) continue;
                                        infoPair.first.moduleName = moduleName;
                                        i += 1;
                                    }
                                    if (i >= 2) break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtils.eTag(TAG, e.getMessage());
                                emitter.onError(e);
                            } finally {
                                //删除已解压的zip文件
                                FileUtils.delete(zipFile);
                            }
                            LogUtils.dTag(TAG, "taskEnd:: path " + "");
                            //将正确的路径与模块名写入本地文件
                            PackageInfo info = new PackageInfo(infoPair.first.productId, infoPair.first.deviceId);
                            info.jsBundlePath = infoPair.first.jsBundlePath;
                            info.moduleName = infoPair.first.moduleName;
                            info.version = infoPair.first.version;
                            MMKVUtils.getCryptInstance(SP_NAME).put(key, GsonUtils.toJson(info));
                            //标记完成
                            infoPair.first.downloadComplete = true;
                            emitter.onNext(infoPair.first);
                            emitter.onComplete();
                        } else {
                            try {
                                emitter.onError(new IllegalArgumentException("copy failed!"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * 具体的下载  解压  配置保存
     *
     * @return
     */
    private Function<Pair<PackageInfo, String>, ObservableSource<PackageInfo>> downloadAndUnzip() {
        // Step three of execute: uses the local bundle when no URL was returned, otherwise
        // downloads the zip, whose completion is signalled later from the download listener.
        return new Function<Pair<PackageInfo, String>, ObservableSource<PackageInfo>>() {
            @Override
            public ObservableSource<PackageInfo> apply(Pair<PackageInfo, String> infoPair) throws Exception {
                return Observable.create(new ObservableOnSubscribe<PackageInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<PackageInfo> emitter) throws Exception {
                        // With a local bundle it is emitted at once: without a URL it is final and
                        // the stream ends; with a URL it is marked incomplete, which execute
                        // ignores, and the download below goes ahead.
                        if (!TextUtils.isEmpty(infoPair.first.jsBundlePath)) {
                            infoPair.first.downloadComplete = TextUtils.isEmpty(infoPair.second);
                            emitter.onNext(infoPair.first);
                            if (infoPair.first.downloadComplete) {
                                emitter.onComplete();
                                return;
                            }
                        }
                        String targetPath = infoPair.second;
                        // Neither a bundle nor a URL: the info passes through unchanged, and a
                        // caller-built PackageInfo keeps its default downloadComplete of true, so
                        // execute reports the 400 error for the empty path.
                        if (TextUtils.isEmpty(targetPath)) {
                            emitter.onNext(infoPair.first);
                            emitter.onComplete();
                            return;
                        }
                        String key = getKey(infoPair.first);
                        File dir = new File(mApplication.getFilesDir(), RN_FOLDER_NAME);
                        // The zip goes to filesDir/rn_files under a name built from the product
                        // key, e.g. "p_abc.zip" for product "abc".
                        DownloadTask task = new DownloadTask.Builder(targetPath, dir)
                                .setFilename(key + ".zip")
                                .build();
                        // Stored by product key; execute removes it once the finished info
                        // arrives.
                        mDownloadTasks.put(key, task);
                        // enqueue returns right away; the emitter is completed or failed later
                        // from the listener's taskEnd.
                        task.enqueue(new ZipDownloadProgressListener(ReactNativeManager.this, infoPair, emitter, key));
                    }

                });
            }

        };
    }


    /**
     * Per product, not per device: product "abc" gives "p_abc". This key names the MMKV entry, the
     * in-flight entry, the zip file and the prefix of the unzip directory.
     */
    final String getKey(PackageInfo packageInfo) {
        return "p_" + packageInfo.productId;
    }

    /**
     * Needs both the same product and that the parked device is still the one the user waits on,
     * so after onPause clears mOpenDeviceId a parked request with a non-null device id no longer
     * matches.
     */
    private boolean isPendingOpen(String key) {
        return mPendingOpen != null && TextUtils.equals(getKey(mPendingOpen), key)
                && TextUtils.equals(mPendingOpen.deviceId, mOpenDeviceId);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Clearing stops progress posts and keeps a download that ends in the background from
        // opening the page.
        mOpenDeviceId = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.d("onDestroy");
        // While any product is in flight nothing is disposed, so running downloads are not cut off
        // by a destroy event; this method also runs after each pipeline completes.
        if (mExecuteTasks.isEmpty()) {
            for (Disposable disposable : mDisposables) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * 下载任务的配置
     */
    public static class PackageInfo {
        /**
         * Absolute path of the unzipped bundle file; empty means no usable local bundle.
         */
        public String jsBundlePath;

        public String moduleName;

        /**
         * Compared as a string with the server version; its MD5 forms part of the unzip directory
         * name.
         */
        public String version;
        public String productId;

        public String deviceId;

        public boolean virtual = false;

        /**
         * False only on an emission that carries an older local bundle while a newer one
         * downloads; execute ignores those.
         */
        public boolean downloadComplete = true;

        /**
         * Used when saving config, where only ids, path, module name and version are kept.
         */
        public PackageInfo(String productKey, String deviceId) {
            this.productId = productKey;
            this.deviceId = deviceId;
        }

        public PackageInfo(String productId, String deviceId, String houseName, String roomName) {
            this.productId = productId;
            this.deviceId = deviceId;
            this.houseName = houseName;
            this.roomName = roomName;
        }

        public PackageInfo(String productId, String deviceId, boolean virtual) {
            this.productId = productId;
            this.deviceId = deviceId;
            this.virtual = virtual;
        }

        public String roomName;
        public String houseName;

        @Override
        public String toString() {
            return "PackageInfo{" +
                    "houseName='" + houseName + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", jsBundlePath='" + jsBundlePath + '\'' +
                    ", moduleName='" + moduleName + '\'' +
                    ", version='" + version + '\'' +
                    ", productId='" + productId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", virtual=" + virtual +
                    ", downloadComplete=" + downloadComplete +
                    '}';
        }
    }


    /**
     * Base for zip download listeners: connected and retry do nothing and taskStart only logs,
     * leaving progress and taskEnd to the subclass.
     */
    public abstract static class ZipDownloadListener extends DownloadListener1 {
        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            LogUtils.aTag(TAG, "start download :: " + task.getTag());
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

        }

    }
}
