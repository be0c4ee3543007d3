package ai.solvovex.app.akeeta.devices;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "deviceId" string extra into the target CarrierDeviceDetailActivity when ARouter
 * injects it.
 */
public class CarrierDeviceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarrierDeviceDetailActivity substitute = (CarrierDeviceDetailActivity)target;
    // A missing extra leaves deviceId null.
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
  }
}
