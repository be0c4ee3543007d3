/*
 * Fills the update activity's fields from the Intent that launched it when ARouter injects into
 * that activity. Each value is read under the key that matches the field name.
 */
package ai.solvovex.app.akeeta.devices;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierDeviceUpdateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarrierDeviceUpdateActivity substitute = (CarrierDeviceUpdateActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // An absent int extra leaves the field's current value in place, so updateStatus and
    // moduleType stay 0 unless the caller sets them.
    substitute.moduleType = substitute.getIntent().getIntExtra("moduleType", substitute.moduleType);
    substitute.currVersion = substitute.getIntent().getStringExtra("currVersion");
    substitute.newVersion = substitute.getIntent().getStringExtra("newVersion");
    substitute.updateStatus = substitute.getIntent().getIntExtra("updateStatus", substitute.updateStatus);
  }
}
