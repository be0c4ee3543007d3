/*
 * Callback that receives the province, city and district chosen in the region picker;
 * JDCityPicker's flow passes null for the district.
 */
package ai.solvovex.app.akeeta.weather.Interface;

import ai.solvovex.app.akeeta.weather.bean.DistrictBean;

import com.dorrovo.argracesdk.common.entity.IProvince;

/**
 * 地区选择器选中省、市（区县可为空）后的回调
 */
public interface OnCityItemClickListener {

    void onSelected(IProvince province, IProvince city, DistrictBean district);
}
