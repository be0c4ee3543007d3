/*
 * Fills the scan activity's fields from its launch Intent when ARouter.inject is called on it:
 * shareDevice and inviteMember keep their current values when the extras are absent, and houseId
 * becomes null.
 */
package ai.solvovex.app.akeeta.scan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierScanQrActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is another type.
    CarrierScanQrActivity substitute = (CarrierScanQrActivity)target;
    substitute.shareDevice = substitute.getIntent().getBooleanExtra("shareDevice", substitute.shareDevice);
    substitute.inviteMember = substitute.getIntent().getBooleanExtra("inviteMember", substitute.inviteMember);
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
  }
}
