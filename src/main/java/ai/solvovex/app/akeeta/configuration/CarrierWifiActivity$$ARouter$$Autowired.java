/*
 * Fills CarrierWifiActivity's @Autowired fields from its launching Intent when ARouter.inject is
 * called on it. The two int extras fall back to the fields' current values when absent, while
 * deviceName becomes null if the extra is missing.
 */
package ai.solvovex.app.akeeta.configuration;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierWifiActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarrierWifiActivity substitute = (CarrierWifiActivity)target;
    substitute.mTemplateId = substitute.getIntent().getIntExtra("templateId", substitute.mTemplateId);
    substitute.mDevicetype = substitute.getIntent().getIntExtra("devicetype", substitute.mDevicetype);
    substitute.mDeviceName = substitute.getIntent().getStringExtra("deviceName");
  }
}
