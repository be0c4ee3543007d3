/*
 * Fills fields of a CarrierForgetPwdActivity from its launch intent. accountName comes from the
 * string extra, and a missing extra sets it to null. verifyAccount keeps its current value when
 * its boolean extra is absent.
 */
package ai.solvovex.app.akeeta.account.ui.forgetpwd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierForgetPwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarrierForgetPwdActivity substitute = (CarrierForgetPwdActivity)target;
    substitute.accountName = substitute.getIntent().getStringExtra("accountName");
    substitute.verifyAccount = substitute.getIntent().getBooleanExtra("verifyAccount", substitute.verifyAccount);
  }
}
