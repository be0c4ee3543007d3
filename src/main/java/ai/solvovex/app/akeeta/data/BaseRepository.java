/*
 * Gives each repository an in-memory map plus two listener adapters that forward data-source
 * results to a caller's listener. Every cache read and write locks the map itself, so access from
 * several threads is serialized. Cache keys come from getKeyOfCacheItem. A read checks the
 * expected type, so a wrong-typed entry reads as null instead of throwing.
 */
package ai.solvovex.app.akeeta.data;

import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeetabone.mvvm.OnRepositoryListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 仓库基类：内存缓存，以及把数据源回调转给外层监听器的适配器
 */
public abstract class BaseRepository {

    /**
     * HashMap is not thread-safe, which is why each helper below wraps its access in a
     * synchronized block on this map.
     */
    private final Map<String, Object> cache = new HashMap<>();

    /**
     * 缓存键：仓库类名 + 条目名
     */
    protected String getKeyOfCacheItem(String itemName) {
        // getSimpleName gives the runtime subclass. For example, a subclass RoomRepository with
        // item "list" yields "RoomRepository#list".
        return getClass().getSimpleName() + "#" + itemName;
    }

    protected void saveToCache(String key, Object value) {
        synchronized (cache) {
            cache.put(key, value);
        }
    }

    /**
     * 缓存中没有该键，或值不是所要的类型时返回null
     */
    protected <T> T getValueFromCache(String key, Class<T> clazz) {
        synchronized (cache) {
            Object value = cache.get(key);
            // isInstance is false for null, so a stored null value reads the same as a missing
            // key.
            return clazz.isInstance(value) ? clazz.cast(value) : null;
        }
    }

    protected void removeFromCache(String key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }

    /**
     * 子类只实现onSuccess；失败原样转给外层监听器（可为null）
     */
    public abstract static class InnerOnRepositoryListener<T> implements OnRepositoryListener<T> {

        /**
         * Declared with a wildcard, so one adapter can pass failures to a listener of any result
         * type.
         */
        private final OnRepositoryListener<?> outer;

        public InnerOnRepositoryListener(OnRepositoryListener<?> outer) {
            this.outer = outer;
        }

        @Override
        public void onFailure(int errorCode, String description) {
            if (outer != null) {
                outer.onFailure(errorCode, description);
            }
        }
    }

    /**
     * 任何成功结果都转成CarrierActionResultModel，失败原样转出
     */
    public static class ActionResultRepositoryListener implements OnRepositoryListener<Object> {

        private final OnRepositoryListener<CarrierActionResultModel> outer;

        public ActionResultRepositoryListener(OnRepositoryListener<CarrierActionResultModel> outer) {
            this.outer = outer;
        }

        @Override
        public void onSuccess(Object result) {
            // The raw result is dropped and a new success marker is sent instead. With no outer
            // listener, success is ignored.
            if (outer != null) {
                outer.onSuccess(CarrierActionResultModel.ofSuccessful());
            }
        }

        @Override
        public void onFailure(int errorCode, String description) {
            if (outer != null) {
                outer.onFailure(errorCode, description);
            }
        }
    }
}
