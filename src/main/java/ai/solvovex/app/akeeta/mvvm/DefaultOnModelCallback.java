package ai.solvovex.app.akeeta.mvvm;

import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dorrovo.argracesdk.network.ArgHTTPError;

/**
 * 常用的 ResponseModel 回调: 失败默认提示信息, 异常按失败处理, 进度回调 onProgress
 */
public abstract class DefaultOnModelCallback<T> extends ResponseCallback<T> {

    @Override
    public abstract void onSuccess(T data);

    @Override
    public void onFailure(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    /**
     * 接口错误带着错误码转给 onFailure, 其他异常为 -1
     */
    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof ArgHTTPError) {
            ArgHTTPError error = (ArgHTTPError) throwable;
            onFailure(error.getErrorCode(), error.getErrorMsg());
        } else {
            onFailure(-1, throwable != null ? throwable.getMessage() : null);
        }
    }

    @Override
    public void onLoading(Object extra) {
        if (extra instanceof ResponseModel.Progress) {
            ResponseModel.Progress progress = (ResponseModel.Progress) extra;
            onProgress(progress.percent(), progress.total, progress.current);
        } else {
            onLoading();
        }
    }

    /**
     * 下载进度
     *
     * @param progress 百分比
     */
    public void onProgress(int progress, long total, long current) {
    }
}
