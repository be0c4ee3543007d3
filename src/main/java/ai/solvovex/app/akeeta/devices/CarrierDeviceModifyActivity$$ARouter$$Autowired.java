package ai.solvovex.app.akeeta.devices;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies four intent extras into the target CarrierDeviceModifyActivity when ARouter injects it.
 */
public class CarrierDeviceModifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarrierDeviceModifyActivity substitute = (CarrierDeviceModifyActivity)target;
    // Missing string extras leave placeHolderId, deviceName or roomId null.
    substitute.placeHolderId = substitute.getIntent().getStringExtra("placeHolderId");
    substitute.deviceName = substitute.getIntent().getStringExtra("deviceName");
    substitute.roomId = substitute.getIntent().getStringExtra("roomId");
    // The field's current value is the default, so without the "updateRoom" extra the flag stays
    // false and the screen opens in rename mode.
    substitute.updateRoom = substitute.getIntent().getBooleanExtra("updateRoom", substitute.updateRoom);
  }
}
