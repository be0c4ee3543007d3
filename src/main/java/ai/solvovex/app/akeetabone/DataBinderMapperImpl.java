/*
 * Data binding mapper that creates no bindings of its own: both getDataBinder methods return null
 * and getLayoutId returns 0 for any input. It converts this module's BR ids to property names
 * through a lookup table. The library base adapters mapper is its one dependency.
 */
package ai.solvovex.app.akeetabone;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of the base library. The library has no binding layouts of its own, so it builds no
 * binding; it names the bindable properties of its BR and the adapters' mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Null for every layout id, so this mapper inflates no binding.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout is known for the tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so an unknown id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Java initialises this holder class on the first use of sKeys, so the table is built the first
   * time an id is converted.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 30 matches the 30 entries put below; the keys are BR ids and the values are
     * the property names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.btnText, "btnText");
      sKeys.put(BR.buttonText, "buttonText");
      sKeys.put(BR.canSelectRoom, "canSelectRoom");
      sKeys.put(BR.dataIsEmpty, "dataIsEmpty");
      sKeys.put(BR.detail, "detail");
      sKeys.put(BR.hasPermission, "hasPermission");
      sKeys.put(BR.hint, "hint");
      sKeys.put(BR.homeName, "homeName");
      sKeys.put(BR.houseCount, "houseCount");
      sKeys.put(BR.indoorWeather, "indoorWeather");
      sKeys.put(BR.isCodeLogin, "isCodeLogin");
      sKeys.put(BR.isWeatherLoading, "isWeatherLoading");
      sKeys.put(BR.isWeatherSuccess, "isWeatherSuccess");
      sKeys.put(BR.isYGSmokeDetector, "isYGSmokeDetector");
      sKeys.put(BR.itemSceneRightEntity, "itemSceneRightEntity");
      sKeys.put(BR.itemSceneRightEntitys, "itemSceneRightEntitys");
      sKeys.put(BR.loading, "loading");
      sKeys.put(BR.nextBtnEnable, "nextBtnEnable");
      sKeys.put(BR.nextButtonEnable, "nextButtonEnable");
      sKeys.put(BR.nickname, "nickname");
      sKeys.put(BR.onClickListener, "onClickListener");
      sKeys.put(BR.password, "password");
      sKeys.put(BR.success, "success");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.userInfo, "userInfo");
      sKeys.put(BR.userName, "userName");
      sKeys.put(BR.weather, "weather");
      sKeys.put(BR.wifiName, "wifiName");
      sKeys.put(BR.wifiPassword, "wifiPassword");
    }
  }
}
