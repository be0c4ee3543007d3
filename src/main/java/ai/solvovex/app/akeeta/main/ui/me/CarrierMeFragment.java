/*
 * Builds the user's "me" screen: a header with user info and avatar, a two-item grid menu, and
 * rows for the shop, language, version check, settings, message center and feedback.
 * CarrierMeViewModel supplies the version, user info and update-check result through LiveData,
 * which this fragment observes and binds to views. The message-center red dot does not come
 * through LiveData. The view model stores an unread flag in SharedPreferences and posts a
 * MessageEvent, and this fragment rereads that flag when it resumes, when the event arrives, or
 * when the row is tapped. Results returned from the user-center and language screens refresh only
 * the affected row.
 */
package ai.solvovex.app.akeeta.main.ui.me;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.CarrierFamilyRepository;
import ai.solvovex.app.akeeta.databinding.FragmentMeBinding;
import ai.solvovex.app.akeeta.events.MessageEvent;
import ai.solvovex.app.akeeta.helper.Controller;
import ai.solvovex.app.akeeta.main.MainActivity;
import ai.solvovex.app.akeeta.me.CarrierFeedbackActivity;
import ai.solvovex.app.akeeta.me.CarrierMeQrActivity;
import ai.solvovex.app.akeeta.me.CarrierModifyLangActivity;
import ai.solvovex.app.akeeta.me.CarrierProductServiceActivity;
import ai.solvovex.app.akeeta.me.CarrierSettingsActivity;
import ai.solvovex.app.akeeta.me.CarrierUserCenterActivity;
import ai.solvovex.app.akeeta.utils.ApplicationUpdateUtils;
import ai.solvovex.app.akeeta.utils.CarrierHouseMemberPermissionUtils;
import ai.solvovex.app.akeeta.utils.ImageUtil;
import ai.solvovex.app.akeeta.utils.MMKVUtils;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.ToThirdShopUtils;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeeta.widget.CommonDialog;
import ai.solvovex.app.akeeta.widget.OptionsPopupWindow;
import ai.solvovex.app.akeetabone.mvvm.BoneMvvmFragment;
import ai.solvovex.app.akeetabone.mvvm.ResponseModel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.dorrovo.argracesdk.ArgSessionManager;
import com.dorrovo.argracesdk.ArgSystemSettings;
import com.dorrovo.argracesdk.login.entity.AppVersionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarrierMeFragment extends BoneMvvmFragment<CarrierMeViewModel, FragmentMeBinding>
        implements MainActivity.NavigationMenuListener {
    /**
     * Request codes are told apart in onActivityResult, and a refresh happens only when the result
     * is RESULT_OK.
     */
    private static final int REQUEST_USER_CENTER = 16;
    private static final int REQUEST_MODIFY_LANG = 17;

    /**
     * Created on the first permitted invite tap and reused after that, so its listener is attached
     * once.
     */
    private OptionsPopupWindow popupWindowOptions;
    private CarrierMeMenuAdapter mAdapter;

    @Override
    protected void setupListener() {
        switchStatusBarTheme();
        // clear the support action bar
        ((AppCompatActivity) getActivity()).setSupportActionBar(null);

        // Opened for a result so that edits made in the user center reload the user info when the
        // user returns.
        dataBinding.userHeaderView.userHeaderContent.setOnClickListener(before ->
                startActivityForResult(CarrierUserCenterActivity.buildStartIntent(), REQUEST_USER_CENTER));
        dataBinding.userHeaderView.userQr.setOnClickListener(before ->
                startActivity(CarrierMeQrActivity.buildStartIntent()));

        dataBinding.meTmallShop.setOnClickListener(before -> ToThirdShopUtils.open(getActivity()));

        // On RESULT_OK from the language screen, the row's detail text is recomputed from the
        // current locale.
        dataBinding.meChangeLang.setOnClickListener(before ->
                startActivityForResult(CarrierModifyLangActivity.buildStartIntent(), REQUEST_MODIFY_LANG));

        //检测升级
        dataBinding.meAbout.setOnClickListener(before -> {
            // The check runs through the view model, and its outcome arrives on
            // getShowUpdateLiveData: a null value shows the "newest version" toast, and anything
            // else opens the update dialog.
            viewModel.checkAppVersion();
        });

        dataBinding.meChangeLang.setDetail(getCurrentLanguage());

        dataBinding.meSettings.setOnClickListener(before ->
                startActivity(CarrierSettingsActivity.buildStartIntent()));


        // The country detail is set only when both the name and the code are non-empty; otherwise
        // the row keeps its layout default.
        String isoCountry = Controller.getCountryName();
        String currentCountry = Controller.getCountryCode();
        if (!TextUtils.isEmpty(isoCountry) && !TextUtils.isEmpty(currentCountry)) {
            dataBinding.meCountry.setDetail(isoCountry);
        }

        // Refreshes the red dot from the stored flag before navigating away.
        dataBinding.meMessageCenter.setOnClickListener(before -> {
            checkHasNewMessage();
            ARouter.getInstance().build("/message/center").navigation();
        });
        dataBinding.meFeedback.setOnClickListener(before ->
                startActivity(CarrierFeedbackActivity.buildStartIntent()));

        //RN页面测试
        dataBinding.testH5.setVisibility(View.GONE);

        // Depends on mAdapter, which is assigned in init, so init must already have run. Positions
        // follow the item order built in init: 0 is invite, 1 is guide. Any other position is
        // ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    doOpenInvitedPopupWindow();
                    break;
                case 1:
                    startActivity(CarrierProductServiceActivity.buildStartIntent());
                    break;
                default:
                    break;
            }
        });

        // Observers are registered before the unread query so that later LiveData posts are bound.
        // The query's own result reaches the red dot through the stored flag and MessageEvent.
        initObserveCallback();
        viewModel.messageUnRead();
    }

    private static void openRnTestPage(View v) {
        Bundle bundle = new Bundle();
        if (ArgSessionManager.sharedInstance().systemSettings
                .serviceLocation.getValue() == ArgSystemSettings.ServiceLocation.CN.getValue()) {
            bundle.putString("productKey", "uyw0sgog");
        } else {
            bundle.putString("productKey", "DKPJCBkhkkbH");
        }
        bundle.putString("deviceId", "6c64e8fab65c2c354a6c8g");
        bundle.putString("lang", "en");
        bundle.putBoolean("isMaster", CarrierFamilyRepository.getInstance().isMaster());
        bundle.putBoolean("virtual", false);
        ARouter.getInstance().build("/rn/open")
                .withString("moduleName", "MyReactNativeApp")
                .withString("jsBundleFile", "index.android.bundle")
                .withBundle("jsProperties", bundle)
                .withBoolean("useDebug", true)
                .navigation();
    }

    /**
     * Delivered on the main thread. The event carries no data, so the flag is read again from
     * preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        checkHasNewMessage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reposts the version and reloads the user info on every resume, not only on first
        // creation.
        viewModel.initData();
        checkHasNewMessage();
        // Registered here and unregistered in onPause, so events arrive only while the fragment is
        // resumed. A flag written while paused is picked up by checkHasNewMessage on the next
        // resume. EventBus throws if the same subscriber is registered twice, and this pairing
        // keeps it to one registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void checkHasNewMessage() {
        // When the key has never been written, the default false hides the dot.
        boolean hasNewMessage = SPUtils.getInstance("sp_name_message_count").getBoolean("sp_key_message_exist", false);
        dataBinding.meMessageCenter.setRedDotViewVisibility(hasNewMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void init(Bundle params) {
        // This insertion order fixes the click positions handled in setupListener.
        List<Pair<String, Integer>> items = new ArrayList<>();
        items.add(Pair.create(getString(R.string.me_menu_invite), R.mipmap.ic_me_menu_invite));
        items.add(Pair.create(getString(R.string.me_menu_guide), R.mipmap.ic_me_menu_guide));
        mAdapter = new CarrierMeMenuAdapter(items);
        RecyclerView menuRv = dataBinding.userMenu;
        // With two columns, both menu items sit in a single row.
        menuRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        menuRv.setAdapter(mAdapter);
        viewModel.initData();
    }

    @Override
    public void onDestroyView() {
        removeObserveCallback();
        super.onDestroyView();
    }

    private void switchStatusBarTheme() {
        // Assumes the host is MainActivity; nothing is done when the fragment is detached and
        // getActivity returns null.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setImmersiveStatusBar(true, Color.WHITE);
        }
    }

    private void initObserveCallback() {
        // The owner passed is the fragment itself, so these observers stay active for the
        // fragment's lifecycle.
        viewModel.getCurVersion().observe(this, curVersion -> {
            dataBinding.meAbout.setDetail(curVersion);
        });

        viewModel.bindUseInfo().observe(this, userInfoResModel -> {
            // Only a success state updates the header; any other state leaves the previously bound
            // user info in place.
            if (userInfoResModel.getState() == ResponseModel.STATE_SUCCESS) {
                dataBinding.setUserInfo(userInfoResModel.getData());
                dataBinding.setNickname(getString(R.string.user_nick));
                ImageUtil.loadAvator(dataBinding.userHeaderView.userAvatar, userInfoResModel.getData().getIcon());
            }
        });

        viewModel.getShowUpdateLiveData().observe(this, appVersionEntity -> {
            // A null value covers both cases the view model produces: the server returned nothing,
            // or the server version is not newer than the installed one.
            if (appVersionEntity == null) {
                ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, MainApplication.getAppContext().getString(R.string.newest_version));
            } else {
                showApplicationUpdateDialog(appVersionEntity);
            }
        });
    }

    private void removeObserveCallback() {
    }

    private void showApplicationUpdateDialog(AppVersionEntity appVersionEntity) {
        // The dialog text is two lines, the new-version label followed by the version, then the
        // content label followed by the release notes. For example, a version of 2.1.0 gives a
        // first line of the label plus "2.1.0".
        String applicationVersionInfo = getString(R.string.new_version)
                + appVersionEntity.getVersion()
                + "\n"
                + getString(R.string.new_content)
                + appVersionEntity.getContent();
        CommonDialog<String> dialog =
                new CommonDialog<>(applicationVersionInfo, CommonDialog.DIALOG_UPDATE_APP,
                        this.getContext(),
                        false,
                        result -> {
                            // Only the "update" result opens the application market; any other
                            // result does nothing here.
                            if ("update".equals(result)) {
                                ApplicationUpdateUtils.goToApplicationMarketUpdate(requireActivity());
                            }
                        });
        dialog.show(requireActivity().getSupportFragmentManager(), "updateApp");
    }

    private void doOpenInvitedPopupWindow() {
        // Users who fail the invite permission check get a toast and no popup.
        if (!CarrierHouseMemberPermissionUtils.checkUserCanInviteMember()) {
            ToastUtil.showCustomToast(ToastUtil.ToastType.HINT, getString(R.string.toast_guest_no_access));
            return;
        }
        if (popupWindowOptions == null) {
            popupWindowOptions = new OptionsPopupWindow();
            List<String> menus = new ArrayList<>();
            menus.add(getString(R.string.family_settings_invite_member_code));
            menus.add(getString(R.string.family_settings_invite_member_account));
            popupWindowOptions
                    .setupOptions(getContext(), menus)
                    .setOptionItemListener(position -> {
                        // The house id is read when an option is tapped, not when the popup is
                        // built, so it follows the house that is current at that moment.
                        String houseId = MMKVUtils.getCryptInstance("HOME_CONFIG").getString("CURRENT_HOUSE_ID");
                        // dismiss the options window before navigating
                        popupWindowOptions.dismiss();
                        // Position 0, invite by code, opens the QR scanner with the inviteMember
                        // flag. Any other position opens the invite-by-account page with the same
                        // house id.
                        if (position == 0) {
                            ARouter.getInstance().build("/scan/qr")
                                    .withString("houseId", houseId)
                                    .withBoolean("inviteMember", true)
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/family/InvitedMember")
                                    .withString("houseId", houseId)
                                    .navigation();
                        }
                    });
        }
        popupWindowOptions.showAtBottom(getActivity());
    }

    @Override
    public void onMenuChanged() {
        switchStatusBarTheme();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setStatusBarPlaceGone(true);
            ((MainActivity) getActivity()).setStatusBarFontIconDark(true);
        }
        viewModel.messageUnRead();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK; a cancelled return changes nothing.
        if (Activity.RESULT_OK == resultCode && REQUEST_USER_CENTER == requestCode) {
            viewModel.getUserInfo();
        } else if (Activity.RESULT_OK == resultCode && REQUEST_MODIFY_LANG == requestCode) {
            dataBinding.meChangeLang.setDetail(getCurrentLanguage());
        }
    }

    /**
     * Maps the current locale to a display name by fixed indexes into R.array.language_category,
     * so that array needs at least seven entries in this order. For example, zh-CN maps to index 0
     * and fr maps to index 6. A language not listed is returned as its raw code, such as "ja".
     */
    private String getCurrentLanguage() {
        Locale locale = ResUtil.getCurrentLanguage(MainApplication.getAppContext());
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String[] languageItems = MainApplication.getMainApplication().getResources().getStringArray(R.array.language_category);
        switch (language) {
            case "zh":
                // Any zh country other than CN, including an empty one, maps to index 1.
                language = "CN".equals(country) ? languageItems[0] : languageItems[1];
                break;
            case "en":
                language = languageItems[2];
                break;
            case "es":
                language = languageItems[3];
                break;
            case "it":
                language = languageItems[4];
                break;
            case "de":
                language = languageItems[5];
                break;
            case "fr":
                language = languageItems[6];
                break;
            default:
                break;
        }
        return language;
    }
}
