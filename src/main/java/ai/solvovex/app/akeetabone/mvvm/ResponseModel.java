/*
 * Result a ViewModel passes to the UI: a state code plus the data, failure code and message,
 * exception or progress that belongs to it. Each factory builds one state and fills only that
 * state's fields; the rest keep their default null or 0. The three handle overloads turn the state
 * into calls on a ResponseCallback, a StatusHandler or a SimpleMvvmTask, and each maps the states
 * differently.
 */
package ai.solvovex.app.akeetabone.mvvm;

/**
 * ViewModel 发给界面的结果: 状态 + 数据/错误
 */
public class ResponseModel<T> {

    public static final int STATE_CREATE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILURE = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_COMPLETE = 5;
    public static final int STATE_PROGRESS = 6;

    private int state;
    private T data;
    private int code;
    private String message;
    private Throwable throwable;
    private Progress progress;

    /**
     * A model made here reports STATE_CREATE, and setData does not change that state.
     */
    public ResponseModel() {
        this.state = STATE_CREATE;
    }

    private ResponseModel(int state) {
        this.state = state;
    }

    public static <T> ResponseModel<T> ofLoading() {
        return new ResponseModel<>(STATE_LOADING);
    }

    public static <T> ResponseModel<T> ofSuccess(T data) {
        ResponseModel<T> model = new ResponseModel<>(STATE_SUCCESS);
        model.data = data;
        return model;
    }

    public static <T> ResponseModel<T> ofFailure(int code, String message) {
        ResponseModel<T> model = new ResponseModel<>(STATE_FAILURE);
        model.code = code;
        model.message = message;
        return model;
    }

    public static <T> ResponseModel<T> ofError(Throwable throwable) {
        ResponseModel<T> model = new ResponseModel<>(STATE_ERROR);
        model.throwable = throwable;
        // The message is copied from the exception so handlers reading message() see it; the code
        // stays 0.
        model.message = throwable != null ? throwable.getMessage() : null;
        return model;
    }

    public static <T> ResponseModel<T> ofComplete() {
        return new ResponseModel<>(STATE_COMPLETE);
    }

    /**
     * Arguments come in the order total, then current.
     */
    public static <T> ResponseModel<T> ofProgress(long total, long current) {
        ResponseModel<T> model = new ResponseModel<>(STATE_PROGRESS);
        model.progress = new Progress(total, current);
        return model;
    }

    public int getState() {
        return state;
    }

    public boolean isSuccess() {
        return state == STATE_SUCCESS;
    }

    public T getData() {
        return data;
    }

    public T data() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String message() {
        return message;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Progress getProgress() {
        return progress;
    }

    /**
     * 按状态回调; 成功、失败、异常之后都会回调 onComplete
     */
    public void handle(ResponseCallback<T> callback) {
        // A null callback is ignored.
        if (callback == null) return;
        switch (state) {
            case STATE_LOADING:
                callback.onLoading();
                break;
            case STATE_PROGRESS:
                // Progress reaches the callback through onLoading(Object), carrying the Progress
                // object.
                callback.onLoading(progress);
                break;
            case STATE_SUCCESS:
                callback.onSuccess(data);
                // Each terminal state ends with onComplete after its state-specific call.
                callback.onComplete();
                break;
            case STATE_FAILURE:
                callback.onFailure(code, message);
                callback.onComplete();
                break;
            case STATE_ERROR:
                callback.onError(throwable);
                callback.onComplete();
                break;
            case STATE_COMPLETE:
                callback.onComplete();
                break;
            // STATE_CREATE produces no call.
            default:
                break;
        }
    }

    public void handle(StatusHandler handler) {
        if (handler == null) return;
        switch (state) {
            case STATE_CREATE:
                handler.onCreate(this);
                break;
            case STATE_LOADING:
            case STATE_PROGRESS:
                handler.onHandling(this);
                break;
            case STATE_SUCCESS:
            // COMPLETE counts as success here, unlike in the callback overload.
            case STATE_COMPLETE:
                handler.onSuccess(this);
                break;
            // FAILURE, ERROR and any unknown state all land in onFailure.
            default:
                handler.onFailure(this);
                break;
        }
    }

    public void handle(SimpleMvvmTask<T> task) {
        if (task == null) return;
        switch (state) {
            case STATE_LOADING:
            case STATE_PROGRESS:
                task.onLoading();
                break;
            case STATE_SUCCESS:
                task.onSuccess(this);
                break;
            case STATE_FAILURE:
            case STATE_ERROR:
                // Failure and error share onError; for an error the code is 0 because ofError sets
                // none.
                task.onError(message, code);
                break;
            // CREATE and COMPLETE produce no call.
            default:
                break;
        }
    }

    /**
     * 状态回调: 每个状态拿到整个 ResponseModel
     */
    public interface StatusHandler {
        void onCreate(ResponseModel responseModel);

        void onSuccess(ResponseModel responseModel);

        void onFailure(ResponseModel responseModel);

        void onHandling(ResponseModel responseModel);
    }

    /**
     * 只关心成功的 StatusHandler
     */
    public abstract static class ResponseStatusAdapter implements StatusHandler {

        /**
         * Runs for both SUCCESS and COMPLETE, because handle maps both to onSuccess.
         */
        public abstract void onResponse();

        @Override
        public void onCreate(ResponseModel responseModel) {
        }

        @Override
        public void onSuccess(ResponseModel responseModel) {
            onResponse();
        }

        @Override
        public void onFailure(ResponseModel responseModel) {
        }

        @Override
        public void onHandling(ResponseModel responseModel) {
        }
    }

    /**
     * 下载进度
     */
    public static class Progress {
        public final long total;
        public final long current;

        public Progress(long total, long current) {
            this.total = total;
            this.current = current;
        }

        public int percent() {
            // Long arithmetic that truncates: 50 of 200 gives 25 and 199 of 200 gives 99; a total
            // of 0 or less gives 0 instead of dividing by zero.
            return total > 0 ? (int) (current * 100 / total) : 0;
        }
    }
}
