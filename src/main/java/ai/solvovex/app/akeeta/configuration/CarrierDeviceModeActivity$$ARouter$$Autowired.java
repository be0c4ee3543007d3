/*
 * Copies the launching Intent's extras into a CarrierDeviceModeActivity's package-private fields
 * when ARouter injects it. A missing int extra keeps the field's current value, so mTemplateId and
 * mMode stay 0 unless set. A missing string extra sets its field to null.
 */
package ai.solvovex.app.akeeta.configuration;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierDeviceModeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a CarrierDeviceModeActivity; any other object throws
    // ClassCastException here.
    CarrierDeviceModeActivity substitute = (CarrierDeviceModeActivity)target;
    substitute.mWifiName = substitute.getIntent().getStringExtra("wifiName");
    substitute.mPassword = substitute.getIntent().getStringExtra("password");
    substitute.mTemplateId = substitute.getIntent().getIntExtra("templateId", substitute.mTemplateId);
    substitute.deviceName = substitute.getIntent().getStringExtra("deviceName");
    substitute.mMode = substitute.getIntent().getIntExtra("mode", substitute.mMode);
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.productKey = substitute.getIntent().getStringExtra("productKey");
  }
}
