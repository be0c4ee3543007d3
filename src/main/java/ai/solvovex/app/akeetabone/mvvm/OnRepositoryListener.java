/*
 * Callback pair delivering a data source result, or a failure code and message.
 */
package ai.solvovex.app.akeetabone.mvvm;

/**
 * 仓库回调: 数据源的结果交给 ViewModel
 */
public interface OnRepositoryListener<T> {

    void onSuccess(T data);

    void onFailure(int code, String message);
}
