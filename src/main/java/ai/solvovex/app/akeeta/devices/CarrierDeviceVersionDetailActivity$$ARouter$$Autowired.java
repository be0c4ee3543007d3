package ai.solvovex.app.akeeta.devices;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies seven intent extras into the target CarrierDeviceVersionDetailActivity when ARouter
 * injects it.
 */
public class CarrierDeviceVersionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarrierDeviceVersionDetailActivity substitute = (CarrierDeviceVersionDetailActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // Several keys are snake_case ("module_type", "current_version" and others) while the fields
    // are camelCase, so a sender must use the keys as written here.
    substitute.moduleType = substitute.getIntent().getIntExtra("module_type", substitute.moduleType);
    substitute.currentVersion = substitute.getIntent().getStringExtra("current_version");
    substitute.upgradeVersion = substitute.getIntent().getStringExtra("upgrade_version");
    substitute.upgradeDesc = substitute.getIntent().getStringExtra("upgrade_desc");
    // Int extras default to the field's current value, 0, when absent; missing string extras
    // become null.
    substitute.upgradeStatus = substitute.getIntent().getIntExtra("upgrade_status", substitute.upgradeStatus);
    // requestCode is carried in as an extra so this screen can reuse it for the upgrade page and
    // match the result.
    substitute.requestCode = substitute.getIntent().getIntExtra("requestCode", substitute.requestCode);
  }
}
