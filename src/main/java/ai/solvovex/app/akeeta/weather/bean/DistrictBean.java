/*
 * Immutable id and name pair that implements IProvince, so a district can be read through the same
 * getters as provinces and cities.
 */
package ai.solvovex.app.akeeta.weather.bean;

import com.dorrovo.argracesdk.common.entity.IProvince;

/**
 * 区县：ID和名字
 */
public class DistrictBean implements IProvince {

    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getCurrentId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
