/*
 * Reduced callback for ResponseModel.handle: loading, success with the whole model, and one error
 * path that takes the message, then the code.
 */
package ai.solvovex.app.akeetabone.mvvm;

/**
 * 简单回调: 成功拿到整个 ResponseModel, 失败与异常都走 onError
 */
public abstract class SimpleMvvmTask<T> {

    public void onLoading() {
    }

    public abstract void onSuccess(ResponseModel<T> response);

    public void onError(String errorMsg, int errCode) {
    }
}
