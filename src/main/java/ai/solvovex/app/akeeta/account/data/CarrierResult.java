/*
 * Holds one outcome of an account request as either Success or Failure. The private constructor
 * limits subclasses to those nested here. The error is a plain Object, so readers must check its
 * type before using it.
 */
package ai.solvovex.app.akeeta.account.data;

/**
 * 账号请求的结果：成功时携带数据，失败时携带错误（ArgHTTPError 或描述）。
 */
public class CarrierResult<T> {

    private CarrierResult() {
    }

    public final static class Success<T> extends CarrierResult<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public final static class Failure<T> extends CarrierResult<T> {
        private final Object error;

        public Failure(Object error) {
            this.error = error;
        }

        public Object getError() {
            return error;
        }
    }
}
