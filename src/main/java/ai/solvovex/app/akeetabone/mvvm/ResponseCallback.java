/*
 * No-op callbacks that ResponseModel.handle calls by state; subclasses override only what they
 * need.
 */
package ai.solvovex.app.akeetabone.mvvm;

/**
 * ResponseModel 的回调, 按状态分发
 */
public class ResponseCallback<T> {

    public void onLoading() {
    }

    /**
     * 带附加信息的加载状态 (进度时为 {@link ResponseModel.Progress})
     */
    public void onLoading(Object extra) {
        // The forwarding lets a subclass that overrides only onLoading() react to progress too.
        onLoading();
    }

    public void onSuccess(T data) {
    }

    public void onFailure(int code, String message) {
    }

    public void onError(Throwable throwable) {
    }

    public void onComplete() {
    }
}
