/*
 * Copies the string extras deviceId, productKey, Name and roomName from the launching intent into
 * the same-named fields of a CarrierGatewayDetailActivity when that activity asks ARouter to
 * inject itself.
 */
package ai.solvovex.app.akeeta.devices;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarrierGatewayDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be that activity, or a ClassCastException is thrown; any extra
    // missing from the intent leaves its field null.
    CarrierGatewayDetailActivity substitute = (CarrierGatewayDetailActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.productKey = substitute.getIntent().getStringExtra("productKey");
    substitute.Name = substitute.getIntent().getStringExtra("Name");
    substitute.roomName = substitute.getIntent().getStringExtra("roomName");
  }
}
