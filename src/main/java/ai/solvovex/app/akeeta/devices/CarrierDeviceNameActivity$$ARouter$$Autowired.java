package ai.solvovex.app.akeeta.devices;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies three string extras into the target CarrierDeviceNameActivity when ARouter injects it.
 */
public class CarrierDeviceNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarrierDeviceNameActivity substitute = (CarrierDeviceNameActivity)target;
    // The extra keys ("deviceId", "name", "picUrl") differ from the field names, so a sender must
    // use the keys; any missing key leaves its field null.
    substitute.mDeviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.mName = substitute.getIntent().getStringExtra("name");
    substitute.mPicUrl = substitute.getIntent().getStringExtra("picUrl");
  }
}
