/*
 * Fills the deviceId, name and picUrl fields of a CarrierSelectRoomActivity from the same-named
 * string extras of its launching intent. An absent extra sets its field to null.
 */
package ai.solvovex.app.akeeta.devices;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierSelectRoomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CarrierSelectRoomActivity; any other object fails this cast with a
    // ClassCastException.
    CarrierSelectRoomActivity substitute = (CarrierSelectRoomActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.picUrl = substitute.getIntent().getStringExtra("picUrl");
  }
}
