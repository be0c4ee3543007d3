/*
 * An immutable house record with an id, a name and a second id. All three are set once in the
 * constructor and may be null.
 */
package ai.solvovex.app.akeeta.main.ui.home.data;

/**
 * 首页当前家庭：家庭ID、名字和涂鸦家庭ID
 */
public class CarrierHomeHouseModel {

    private final String id;
    private final String name;
    private final String tyHomeId;

    public CarrierHomeHouseModel(String id, String name, String tyHomeId) {
        this.id = id;
        this.name = name;
        this.tyHomeId = tyHomeId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTyHomeId() {
        return tyHomeId;
    }
}
