/*
 * Copies Intent extras into the package-private fields of CarrierInvitedMemberActivity when
 * ARouter's inject is called on it. The activity then reads nickName, userName, houseId and qrCode
 * as plain fields.
 */
package ai.solvovex.app.akeeta.family;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierInvitedMemberActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarrierInvitedMemberActivity substitute = (CarrierInvitedMemberActivity)target;
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
    substitute.userName = substitute.getIntent().getStringExtra("userName");
    substitute.houseId = substitute.getIntent().getStringExtra("houseId");
    // A missing boolean extra keeps the field's current value, which is false by default, while a
    // missing string extra leaves its field null.
    substitute.qrCode = substitute.getIntent().getBooleanExtra("qrCode", substitute.qrCode);
  }
}
