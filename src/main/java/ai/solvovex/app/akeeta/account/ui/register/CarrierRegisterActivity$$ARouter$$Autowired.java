/*
 * Copies the account and code string extras of the launching intent into the matching fields of a
 * CarrierRegisterActivity when ARouter injects it.
 */
package ai.solvovex.app.akeeta.account.ui.register;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierRegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarrierRegisterActivity substitute = (CarrierRegisterActivity)target;
    // A missing extra leaves the field null, because getStringExtra returns null for an absent
    // key.
    substitute.account = substitute.getIntent().getStringExtra("account");
    substitute.code = substitute.getIntent().getStringExtra("code");
  }
}
