package ai.solvovex.app.akeeta.mvvm;

/**
 * 数据源返回的错误 (错误码 + 信息), 在 Rx 链中抛出
 */
public class SourceError extends RuntimeException {

    private final int code;

    public SourceError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
