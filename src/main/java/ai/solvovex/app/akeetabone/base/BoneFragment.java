/*
 * Base fragment with color and dp helpers that forwards loading dialog requests to a host
 * BoneActivity, and does nothing with other hosts or when detached. ModelResponseCallback ties a
 * ResponseModel callback to that dialog. Loading shows it, and the onComplete that
 * ResponseModel.handle sends after success, failure or error hides it.
 */
package ai.solvovex.app.akeetabone.base;

import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment 基类
 */
public abstract class BoneFragment extends Fragment {

    protected abstract int getContentViewId();

    /**
     * 初始化, 参数为 Fragment 的 arguments
     */
    protected void init(@Nullable Bundle params) {
    }

    public int getResColor(@ColorRes int colorRes) {
        // requireContext throws when the fragment is not attached.
        return ContextCompat.getColor(requireContext(), colorRes);
    }

    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void showLoading() {
        FragmentActivity activity = getActivity();
        // getActivity is null when detached, and this check skips that case as well.
        if (activity instanceof BoneActivity) {
            ((BoneActivity) activity).showLoading();
        }
    }

    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BoneActivity) {
            ((BoneActivity) activity).hideLoading();
        }
    }

    public void closeLoading() {
        hideLoading();
    }

    /**
     * 带加载框的回调: 加载时显示, 结束时关闭; 失败默认提示错误信息
     */
    public abstract class ModelResponseCallback<T> extends ResponseCallback<T> {

        /**
         * Message from the last failure or error, read by the default onRequestFailure.
         */
        private String failureMessage;

        /**
         * Called instead of handing over the data; subclasses that need the data override
         * onSuccess.
         */
        protected abstract void onResponseSuccess();

        protected void onRequestFailure(int errorCode) {
            // The toast needs the fragment to be attached and the message to be non-empty.
            if (getContext() != null && failureMessage != null && !failureMessage.isEmpty()) {
                Toast.makeText(getContext(), failureMessage, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onLoading() {
            // Progress events also arrive here through ResponseCallback.onLoading(Object), and
            // each showLoading replaces the previous dialog.
            showLoading();
        }

        @Override
        public void onSuccess(T data) {
            onResponseSuccess();
        }

        @Override
        public void onFailure(int code, String message) {
            failureMessage = message;
            onRequestFailure(code);
        }

        @Override
        public void onError(Throwable throwable) {
            failureMessage = throwable != null ? throwable.getMessage() : null;
            // Exceptions report code -1 to onRequestFailure.
            onRequestFailure(-1);
        }

        @Override
        public void onComplete() {
            hideLoading();
        }
    }
}
