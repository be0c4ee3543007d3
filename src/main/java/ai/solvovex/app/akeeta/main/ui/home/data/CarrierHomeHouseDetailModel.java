/*
 * Pairs the selected house with the user's house count. Both values are set only through build.
 */
package ai.solvovex.app.akeeta.main.ui.home.data;

/**
 * 首页选中的家庭以及用户的家庭总数
 */
public class CarrierHomeHouseDetailModel {

    private CarrierHomeHouseModel homeHouseModel;
    private int houseCount;

    /**
     * Does no checks; houseModel may be null and houseCount may be any int.
     */
    public static CarrierHomeHouseDetailModel build(CarrierHomeHouseModel houseModel, int houseCount) {
        CarrierHomeHouseDetailModel model = new CarrierHomeHouseDetailModel();
        model.homeHouseModel = houseModel;
        model.houseCount = houseCount;
        return model;
    }

    public CarrierHomeHouseModel getHomeHouseModel() {
        return homeHouseModel;
    }

    public int getHouseCount() {
        return houseCount;
    }
}
