/*
 * Holds no data; an instance only signals that an add, delete or update succeeded.
 */
package ai.solvovex.app.akeeta.data.model;

/**
 * 操作（增删改）成功的结果
 */
public class CarrierActionResultModel {

    /**
     * The constructor is private, so ofSuccessful is the only way to get an instance, and each
     * call returns a new object.
     */
    private CarrierActionResultModel() {
    }

    public static CarrierActionResultModel ofSuccessful() {
        return new CarrierActionResultModel();
    }
}
