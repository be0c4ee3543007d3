/*
 * Hosts the bottom-tab navigation, handles notification intents and makes the back key exit only
 * on a second press. Tab selection is blocked until the home fragment has set up a house. Each
 * destination change notifies the matching tab fragment through NavigationMenuListener, and the
 * fragments are read from MainTabFragmentNavigator. Notification extras are sent by their "type"
 * value to the invite, reject or alarm handler, both on first creation and on each new intent. An
 * alarm that arrives before devices are loaded is deferred through EventBus and replayed once when
 * DevicesFetchEvent is received.
 */
package ai.solvovex.app.akeeta.main;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.events.DevicesFetchEvent;
import ai.solvovex.app.akeeta.main.ui.home.CarrierHomeV1Fragment;
import ai.solvovex.app.akeeta.me.data.CarrierAccountRepository;
import ai.solvovex.app.akeeta.mvvm.DefaultOnModelCallback;
import ai.solvovex.app.akeeta.push.CarrierPushManager;
import ai.solvovex.app.akeeta.react.ReactNativeManager;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.base.BoneCompatStatusBarActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgUser;
import com.dorrovo.argracesdk.device.entity.ArgDevice;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BoneCompatStatusBarActivity {
    /**
     * Two back presses within 2000 ms exit the app.
     */
    private static final long PRESS_TIMES = 2* 1000;
    private long mLastPressTimes = 0;

    private MainViewModal viewModal;

    /**
     * Set when an alarm notification arrives before the device list is loaded. onEvent clears it
     * after replaying the alarm.
     */
    private boolean isNeedHandleDeviceAlarm;

    private NavController navController;
    /**
     * Id of the last destination seen. It is used to ignore a reselected current tab and repeated
     * destination-change callbacks.
     */
    private int curDestinationID;

    /**
     * Implemented by tab fragments that want a callback when their tab becomes the current
     * destination.
     */
    public interface NavigationMenuListener {
        void onMenuChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        CarrierPushManager.getInstance().registerDeviceListener(MainApplication.getMainApplication());
        // Created directly through the factory rather than through a ViewModelProvider, so it is
        // not held in this activity's ViewModelStore.
        viewModal = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(MainViewModal.class);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Reselecting the current tab returns true, which keeps the tab highlighted
                // without navigating again.
                if (curDestinationID == item.getItemId()) {
                    Log.i("Terry", "curDestinationID == item.getItemId()");
                    return true;
                }
                Log.i("Terry", "curDestinationID != item.getItemId()");
                CarrierHomeV1Fragment carrierHomeV1Fragment = (CarrierHomeV1Fragment) findChildFragment(CarrierHomeV1Fragment.class);
                // Until the home fragment reports that a house was set up, tab changes are
                // refused. The dialog is shown, and returning false leaves the selection
                // unchanged.
                if (!carrierHomeV1Fragment.getInitNewHouseSuccess()) {
                    carrierHomeV1Fragment.showImproveFamilyInfoDialog();
                    return false;
                } else {
                    // When offline, moving to any tab other than home shows a toast, but
                    // navigation still goes ahead.
                    if(!NetworkUtils.isConnected()){
                        if(item.getItemId()!= R.id.navigation_home){
                            ToastUtil.showToast(R.string.no_network_tips);
                        }
                    }
                    return NavigationUI.onNavDestinationSelected(item, navController);
                }
            }
        });

        navView.setItemIconTintList(null);
        // The listener holds the nav view only weakly. Once the view is gone, the listener removes
        // itself from the controller.
        WeakReference<BottomNavigationView> weakReference = new WeakReference<>(navView);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                BottomNavigationView view = weakReference.get();
                if (view == null) {
                    Log.i("Terry", "view == null");
                    navController.removeOnDestinationChangedListener(this);
                    return;
                }
                if (curDestinationID == destination.getId()) {
                    Log.i("Terry", "curDestinationID == destination.getId()");
                    return;
                } else {
                    Log.i("Terry", "curDestinationID != destination.getId()");
                }
                curDestinationID = destination.getId();
                List<Fragment> fragments = getFragments();
                for (Fragment fragment : fragments) {
                    Log.i("Terry", "fragment.getTag() = " + fragment.getTag() + ", curDestinationID = " + curDestinationID);
                    // Tab fragments are tagged with their destination id as text, so destination
                    // 42 matches tag "42". Only the first matching fragment is notified.
                    if (TextUtils.equals(fragment.getTag(), String.valueOf(curDestinationID))
                            && fragment instanceof NavigationMenuListener) {
                        ((NavigationMenuListener) fragment).onMenuChanged();
                        break;
                    }
                }
            }
        });
        // Skipped when the activity is restored, so the same notification is not handled twice.
        if (savedInstanceState == null) {
            checkAndHandleNotificationClick();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. This lets the notification check, and
        // any later onEvent, read the new extras.
        setIntent(intent);
        checkAndHandleNotificationClick();
    }

    private void checkAndHandleNotificationClick() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // "type" holds one of SecondActivity's category strings. Any other value, or a missing
            // one, does nothing.
            String category = extras.getString("type");
            if (TextUtils.equals(SecondActivity.CATEGORY_FAMILY_INVITE, category)) {
                handleFamilyInvite(extras);
            } else if (TextUtils.equals(SecondActivity.CATEGORY_PUSH_REJECT, category)) {
                handlePushReject(extras);
            } else if (TextUtils.equals(SecondActivity.CATEGORY_DEVICE_ALARM, category)) {
                handleDeviceAlarm(extras);
            }
        }
    }

    private void handleFamilyInvite(final Bundle bundle) {
        final String houseName = bundle.getString("houseName");
        final String houseId = bundle.getString("houseId");
        final String shareUseId = bundle.getString("acceptUserId");
        final String notificationContent = bundle.getString("content");
        // The invite dialog opens only if the current user's id equals acceptUserId and the
        // activity is not finishing. A failed user lookup is ignored.
        CarrierAccountRepository.getInstance().getUserInfo().subscribe(new Consumer<ResponseModel<ArgUser>>() {
            @Override
            public void accept(ResponseModel<ArgUser> responseModel) throws Exception {
                responseModel.handle(new DefaultOnModelCallback<ArgUser>() {
                    @Override
                    public void onSuccess(ArgUser data) {
                        if (String.valueOf(data.getId()).equals(shareUseId)) {
                            if (isFinishing()) {
                                return;
                            }
                            ARouter.getInstance().build("/family/inviteDialog")
                                    .withString("content", notificationContent)
                                    .withString("houseName", houseName)
                                    .withString("houseId", houseId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .navigation();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }
                });
            }
        });
    }

    private void handlePushReject(Bundle bundle) {
        // Passes the whole notification bundle on to the same dialog route.
        ARouter.getInstance().build("/family/inviteDialog").with(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    private void handleDeviceAlarm(Bundle bundle) {
        List<ArgDevice> devices = ArgSessionManager.sharedInstance().getArgDeviceManager().getDevices();
        // A null device list means devices are not loaded yet. In that case the alarm waits for
        // DevicesFetchEvent.
        if (devices == null) {
            isNeedHandleDeviceAlarm = true;
            // EventBus throws if this subscriber is registered twice, so registration is checked
            // first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            String deviceId = bundle.getString("deviceId");
            ArgDevice dev = null;
            if (!TextUtils.isEmpty(deviceId)) {
                dev = ArgSessionManager.sharedInstance().getArgDeviceManager().getDevice(deviceId);
            }
            // An empty or unknown deviceId does nothing. Otherwise the alarm flag and content are
            // stored on the application before the device's React Native page is opened by product
            // key and device id.
            if (dev != null) {
                String productKey = dev.getProductKey();
                MainApplication.getMainApplication().setNeedShowAlarmDialog(true);
                MainApplication.getMainApplication().setAlarmContent(bundle.getString("content"));
                ReactNativeManager.with(this, getApplication()).open(new ReactNativeManager.PackageInfo(productKey, deviceId));
            }
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a first press at t=5000 is more than 2000 ms after 0, so it shows the toast and
        // records 5000. A press at 6500 then exits, but a press at 7500 shows the toast again.
        if(currentTime - mLastPressTimes > PRESS_TIMES){
            ToastUtil.showToast(getString(R.string.press_again_exit,getString(R.string.app_name)));
            mLastPressTimes = currentTime;
        }else{
            // The Tuya SDK is shut down before the activity finishes.
            TuyaHomeSdk.onDestroy();
            finish();
        }
    }

    /**
     * Walks up the parent graphs from destination. It returns true if the destination itself or
     * any ancestor has destId.
     */
    private boolean matchDestination(@NonNull NavDestination destination, @IdRes int destId) {
        NavDestination currentDestination = destination;
        while (currentDestination.getId() != destId && currentDestination.getParent() != null) {
            currentDestination = currentDestination.getParent();
        }
        return currentDestination.getId() == destId;
    }

    private Fragment getCurFragmentOfContent() {
        // Takes the primary navigation fragment from the MainTabFragmentNavigator registered with
        // the nav controller.
        return navController.getNavigatorProvider().getNavigator(MainTabFragmentNavigator.class).getPrimaryNavigationFragment();
    }

    private List<Fragment> getFragments() {
        // Returns the tab fragments held by MainTabFragmentNavigator, which onDestinationChanged
        // searches by tag.
        return navController.getNavigatorProvider().getNavigator(MainTabFragmentNavigator.class).getFragments();
    }

    private Fragment findChildFragment(Class clazz) {
        MainTabFragmentNavigator navigator = navController.getNavigatorProvider().getNavigator(MainTabFragmentNavigator.class);
        // May return null when no fragment of that class has been added; the tab-selection
        // listener casts and uses the result directly.
        return navigator.getAddedFragmentByClass(clazz);
    }


    @Subscribe
    public void onEvent(DevicesFetchEvent event) {
        if (isNeedHandleDeviceAlarm) {
            handleDeviceAlarm(getIntent().getExtras());
            isNeedHandleDeviceAlarm = false;
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers an alarm still waiting for devices, because handleDeviceAlarm is where the
        // registration happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
