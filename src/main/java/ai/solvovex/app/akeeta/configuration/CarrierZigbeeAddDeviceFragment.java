/*
 * Lists the gateways or gateway candidate nodes found by an earlier scan and lets the user bind
 * one of them. init reads the fragment arguments, gets the view model scoped to the host activity
 * and fills the list from results already cached there. setupListener then observes fresh scan
 * results, writes them back into that cache and refreshes the list. A tap on a row builds an
 * ArgCreateDevice and hands it to bindDevice; the host activity handles the registration result.
 * setupListener needs zigbeeConnectViewModel, which init sets.
 */
package ai.solvovex.app.akeeta.configuration;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.databinding.FragmentZigbeeAddDeviceBinding;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.BoneSubViewModel;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.dorrovo.argracesdk.device.entity.ArgCreateDevice;
import com.dorrovo.argracesdk.device.entity.ArgGateWayCandidateNode;
import com.dorrovo.argracesdk.device.entity.ArgTuyaDeviceConfig;
import com.dorrovo.argracesdk.device.entity.ArgTuyaTokenDevices;

import java.util.ArrayList;
import java.util.List;

public class CarrierZigbeeAddDeviceFragment extends BoneMvvmFragment<BoneSubViewModel,FragmentZigbeeAddDeviceBinding> {

    /**
     * Comes from the host activity's ViewModelProvider, so its cached scan results outlive this
     * fragment when another fragment replaces it in the container.
     */
    CarrierZigbeeConnectViewModel zigbeeConnectViewModel;
    ZigbeeDeviceAdapter deviceAdapter;
    /**
     * Compared only with GATEWAY_CONFIG (1). Any other value puts the screen in node mode,
     * including 0 when no arguments were passed.
     */
    private int type;
    private String gatewayId;
    private String productName;


    @Override
    protected void init(Bundle params) {
        super.init(params);
        // The fields are filled only when the fragment has arguments.
        if(params!=null){
            // Bundle.getInt returns 0 for a missing key, which leads to the node branch below.
            type=params.getInt("type");
            gatewayId=params.getString("gatewayId");
            productName=params.getString("productName");
        }



        // Must run before the tap callback and the cache reads further down, because both use
        // zigbeeConnectViewModel.
        ensureParentViewModel();
        // Each tap shows the loading indicator first. The host activity hides it when the register
        // result arrives.
        deviceAdapter = new ZigbeeDeviceAdapter(getContext(), new AddDeviceListerner() {
            @Override
            public void onDeviceListerner(ZigbeeDevice device) {
                showLoading();


               if(type==CarrierZigbeeConnectActivity.GATEWAY_CONFIG) {
                   createGateway(device);
               }else {
                   createNodeDevice(device);
               }
            }
        });
        dataBinding.rvDevices.setAdapter(deviceAdapter);

        // The first fill uses results cached in the view model, so the list appears without
        // waiting for a new scan event.
        if(type==CarrierZigbeeConnectActivity.GATEWAY_CONFIG) {
            List<ArgTuyaTokenDevices.ArgTuyaDevice> gateways=zigbeeConnectViewModel.getTuyaDevices();
            // The conversion never returns null, so in effect this only tests for an empty list.
            // For example, three cached gateways give three rows and the count text formatted with
            // "3".
            if(gatewayToCommonDeviceModel(gateways)!=null&&gatewayToCommonDeviceModel(gateways).size()>0){
                deviceAdapter.refreshData(gatewayToCommonDeviceModel(gateways));
                dataBinding.tvDeviceCount.setText(getString(R.string.count,gateways.size()+""));
                dataBinding.tvDevices.setText(R.string.scanned_gateway);
                // 显示已扫描到的网关设备
                dataBinding.rvDevices.setVisibility(View.VISIBLE);
                dataBinding.llEmptyView.setVisibility(View.GONE);
            }else{
                dataBinding.tvDeviceCount.setText(getString(R.string.count,"0"));
                dataBinding.rvDevices.setVisibility(View.GONE);
                dataBinding.llEmptyView.setVisibility(View.VISIBLE);
            }


        }else{
            // Node mode reads the candidate nodes that the node observer below cached earlier.
            List<ArgGateWayCandidateNode> argGateWayCandidateNodes=zigbeeConnectViewModel.getCandidateNodes();
            dataBinding.tvDevices.setText(R.string.scanned_gateway_node);
            // The same empty check as in gateway mode. An empty or null cache shows the empty view
            // and a count of "0".
            if(nodeToCommonDeviceModel(argGateWayCandidateNodes)!=null&&nodeToCommonDeviceModel(argGateWayCandidateNodes).size()>0){
                deviceAdapter.refreshData(nodeToCommonDeviceModel(argGateWayCandidateNodes));
                dataBinding.tvDeviceCount.setText(getString(R.string.count,argGateWayCandidateNodes.size()+""));
                // 显示已扫描到的网关子设备
                dataBinding.rvDevices.setVisibility(View.VISIBLE);
                dataBinding.llEmptyView.setVisibility(View.GONE);
            }else{
                dataBinding.tvDeviceCount.setText(getString(R.string.count,"0"));
                dataBinding.rvDevices.setVisibility(View.GONE);
                dataBinding.llEmptyView.setVisibility(View.VISIBLE);
            }
        }



    }

    /**
     * 添加网关设备
     */
    private void createGateway(ZigbeeDevice device){
        // Without a cached gateway list nothing is bound and the method returns silently.
        if(zigbeeConnectViewModel.getTuyaDevices()==null||zigbeeConnectViewModel.getTuyaDevices().size()==0) return;

        final ArgCreateDevice createDevice  = new ArgCreateDevice();
        createDevice.setDeviceId(device.getDeviceId());
        createDevice.setProductKey(device.getProductKey());
        createDevice.setCommonDevice(false);
        createDevice.setHouseId(CarrierFamilyRepository.getInstance().getHouseId());
        createDevice.setName(device.getDeviceName());
        // Gateways are created with node type "1"; sub-devices use "0" in createNodeDevice.
        createDevice.setNodeType("1");
        // The room is left empty here. After registration the activity opens /device/selectRoom,
        // where a room is picked.
        createDevice.setRoomId("");


        // When no device config is cached, the token stays unset and the device is bound without
        // one.
        if(zigbeeConnectViewModel.getDeviceConfig()!=null){
            ArgTuyaDeviceConfig deviceConfig=zigbeeConnectViewModel.getDeviceConfig();
            // token 由 region + token + secret 拼接而成
            createDevice.setToken(deviceConfig.getRegion() + deviceConfig.getToken() + deviceConfig.getSecret());
        }





        zigbeeConnectViewModel.bindDevice(createDevice);
    }

    /**
     *
     * 添加网关子设备
     */
    private void createNodeDevice(ZigbeeDevice device){
        final ArgCreateDevice createDevice  = new ArgCreateDevice();
        createDevice.setDeviceId(device.getDeviceId());
        createDevice.setProductKey(device.getProductKey());
        createDevice.setCommonDevice(false);
        createDevice.setHouseId(CarrierFamilyRepository.getInstance().getHouseId());
        createDevice.setName(device.getDeviceName());
        // Node type "0" marks a gateway sub-device. Unlike createGateway, no token is attached and
        // no cache check is made.
        createDevice.setNodeType("0");
        createDevice.setRoomId("");
        zigbeeConnectViewModel.bindDevice(createDevice);
    }

    /**
     * Maps each scanned gateway to a list row, copying id, name, picture URL and product id. Null
     * or empty input yields an empty list, never null.
     */
    private List<ZigbeeDevice> gatewayToCommonDeviceModel(List<ArgTuyaTokenDevices.ArgTuyaDevice> devices){
        List<ZigbeeDevice> devicesList = new ArrayList<>();
        if (devices != null && devices.size() > 0) {
            for (ArgTuyaTokenDevices.ArgTuyaDevice device : devices) {
                ZigbeeDevice deviceX = new ZigbeeDevice();
                deviceX.setDeviceId(device.getId());
                deviceX.setDeviceName(device.getName());
                deviceX.setIconUrl(device.getPicUrl());
                deviceX.setProductKey(device.getProductId());
                devicesList.add(deviceX);
            }
        }
        return devicesList;
    }

  final List<ZigbeeDevice> nodeToCommonDeviceModel(List<ArgGateWayCandidateNode> deviceList){
      List<ZigbeeDevice> devicesList = new ArrayList<>();
      if (deviceList != null && deviceList.size() > 0) {
          for (ArgGateWayCandidateNode device : deviceList) {
              ZigbeeDevice deviceX = new ZigbeeDevice();
              deviceX.setDeviceId(device.getDeviceId());
              // An empty product name falls back to the device_detail string, so no row is left
              // without a label.
              deviceX.setDeviceName(TextUtils.isEmpty(device.getProductName())?getString(R.string.device_detail):device.getProductName());
              deviceX.setProductKey(device.getProductKey());
              deviceX.setIconUrl(device.getPicUrl());
              devicesList.add(deviceX);
          }
      }return devicesList;

    }

    @Override
    protected void setupListener() {

        // 扫描到的网关
          zigbeeConnectViewModel.getGateways().observe(this, new Observer<ResponseModel<List<ArgTuyaTokenDevices.ArgTuyaDevice>>>() {
              @Override
              public void onChanged(ResponseModel<List<ArgTuyaTokenDevices.ArgTuyaDevice>> listResponseModel) {

                  listResponseModel.handle(new ResponseCallback<List<ArgTuyaTokenDevices.ArgTuyaDevice>>() {
                      @Override
                      public void onSuccess(List<ArgTuyaTokenDevices.ArgTuyaDevice> data) {
                          zigbeeConnectViewModel.setArgDevices(data);

                          if (data != null && data.size() > 0) {
                              dataBinding.rvDevices.setVisibility(View.VISIBLE);
                              dataBinding.llEmptyView.setVisibility(View.GONE);
                              deviceAdapter.refreshData(gatewayToCommonDeviceModel(data));
                          }else {
                              dataBinding.rvDevices.setVisibility(View.GONE);
                              dataBinding.llEmptyView.setVisibility(View.VISIBLE);
                          }

                          // The count follows the latest result, and a null list shows "0".
                          dataBinding.tvDeviceCount.setText(getString(R.string.count,data!=null?data.size():"0"));

                      }

                      // A failed scan changes nothing, so the previous list and count stay on
                      // screen.
                      @Override
                      public void onFailure(int code, String message) {

                      }
                  });



              }
          });

          // 扫描到的节点
           zigbeeConnectViewModel.getGatewayCandidateNodes().observe(this,listResponseModel -> {
               listResponseModel.handle(new ResponseCallback<List<ArgGateWayCandidateNode>>() {
                   @Override
                   public void onSuccess(List<ArgGateWayCandidateNode> deviceList) {

                       if (deviceList != null && deviceList.size() > 0) {
                           dataBinding.rvDevices.setVisibility(View.VISIBLE);
                           dataBinding.llEmptyView.setVisibility(View.GONE);
                           // Nodes are cached only when the result is non-empty. An empty result
                           // leaves the earlier cached nodes in place while the screen shows the
                           // empty view.
                           zigbeeConnectViewModel.setCandidateNodes(deviceList);
                           deviceAdapter.refreshData(nodeToCommonDeviceModel(deviceList));
                       }else {
                           dataBinding.rvDevices.setVisibility(View.GONE);
                           dataBinding.llEmptyView.setVisibility(View.VISIBLE);
                       }

                       dataBinding.tvDeviceCount.setText(getString(R.string.count,deviceList!=null?deviceList.size():"0"));

                   }

                   @Override
                   public void onFailure(int code, String message) {

                   }
               });

           });


        // 重试按钮
        dataBinding.tvScanRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 makes the activity's observer swap the scan page back into the
                // container.
                zigbeeConnectViewModel.connectState(1);
            }
        });
    }


    /**
     * Fetches the view model lazily and at most once per fragment instance.
     */
    private void ensureParentViewModel() {
        if (zigbeeConnectViewModel == null) {
            zigbeeConnectViewModel = new ViewModelProvider(getActivity()).get(CarrierZigbeeConnectViewModel.class);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_zigbee_add_device;
    }


    interface AddDeviceListerner{
       void onDeviceListerner(ZigbeeDevice device);
    }

    static class ZigbeeDevice{
        private String deviceId;
        private String deviceName;

        private String iconUrl;
        private String productKey;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }
    }
    /**
     * Backs rvDevices with ZigbeeDevice rows and forwards each add tap to the AddDeviceListerner
     * given by the fragment.
     */
    public class ZigbeeDeviceAdapter extends BaseAdapter {
        private Context mContext;
        private List<ZigbeeDevice> list=new ArrayList<>();
        private AddDeviceListerner mAddDeviceListerner;


        public ZigbeeDeviceAdapter(Context context,AddDeviceListerner addDeviceListerner) {
            mContext = context;
            mAddDeviceListerner=addDeviceListerner;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are not stable when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Rows are inflated without a parent only on first use. Recycled rows reuse their
                // ViewHolder from the view tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zigbee_device_add, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ZigbeeDevice device = list.get(position);

            // Glide shows the default icon if loading fails.
            if (!TextUtils.isEmpty(device.getIconUrl())) {
                Glide.with(mContext)
                        .load(device.getIconUrl())
                        .error(R.mipmap.ic_scan_device_default)
                        .into(holder.ivDeviceCover);
            } else {
                // Clearing any Glide request first stops an earlier load on a recycled row from
                // overwriting the default icon.
                Glide.with(mContext).clear(holder.ivDeviceCover);
                holder.ivDeviceCover.setImageResource(R.mipmap.ic_scan_device_default);
            }
            if (!TextUtils.isEmpty(device.getDeviceName())) {
                holder.tvDeviceName.setText(device.getDeviceName());
            } else {
                // The name is reset explicitly so a recycled row does not keep the previous
                // device's name.
                holder.tvDeviceName.setText("");
            }

            // The listener is re-attached on every bind so it captures this row's device.
            // Debouncing keeps a quick double tap from starting two binds.
            ClickUtils.applySingleDebouncing(holder.addDevice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAddDeviceListerner!=null){
                        mAddDeviceListerner.onDeviceListerner(device);
                    }
                }
            });


            return convertView;
        }

        public void refreshData(List<ZigbeeDevice> list) {
            // Keeps a reference to the caller's list instead of copying it, then asks the view to
            // redraw.
            this.list = list;
            notifyDataSetChanged();

        }

        class ViewHolder {
            private ImageView ivDeviceCover;
            private TextView tvDeviceName;
            private TextView addDevice;

            public ViewHolder(View view) {
                ivDeviceCover = view.findViewById(R.id.iv_device_icon);
                tvDeviceName = view.findViewById(R.id.tv_device_name);
                addDevice= view.findViewById(R.id.iv_device_add);
            }
        }

    }
}
