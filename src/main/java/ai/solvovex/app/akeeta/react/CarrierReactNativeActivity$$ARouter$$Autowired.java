/*
 * Copies the launch Intent's extras into the panel activity's package-private fields when
 * ARouter.inject is called on it. moduleName, jsBundleFile and jsProperties become null when their
 * extras are absent.
 */
package ai.solvovex.app.akeeta.react;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierReactNativeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a CarrierReactNativeActivity.
    CarrierReactNativeActivity substitute = (CarrierReactNativeActivity)target;
    substitute.moduleName = substitute.getIntent().getStringExtra("moduleName");
    substitute.jsBundleFile = substitute.getIntent().getStringExtra("jsBundleFile");
    substitute.jsProperties = substitute.getIntent().getBundleExtra("jsProperties");
    // Passing the field as default keeps useDebug at its current value, false unless set, when the
    // extra is missing.
    substitute.useDebug = substitute.getIntent().getBooleanExtra("useDebug", substitute.useDebug);
  }
}
