/*
 * Edits one name, either a family's or a room's as chosen by the type extra, and returns the new
 * name to the caller. The launching intent supplies type, id and current name. The toolbar's
 * option button is enabled only while the trimmed text is non-empty. Pressing it stores the
 * trimmed text in newName and asks the view model for the matching rename. On success that same
 * newName is put under the key for the type and the activity finishes with RESULT_OK; failures and
 * errors only show a toast and leave the page open.
 */
package ai.solvovex.app.akeeta.common;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.data.model.CarrierActionResultModel;
import ai.solvovex.app.akeeta.databinding.ActivityCommonRenameBinding;
import ai.solvovex.app.akeeta.utils.ToastUtil;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 通用改名页：家庭名字或房间名字，成功后带新名字返回RESULT_OK
 */
public class CarrierCommonRenameActivity extends BoneImmersiveMvvmActivity<CarrierCommonRenameViewModel, ActivityCommonRenameBinding> {

    /**
     * These are the values of the type extra; any other value, including a missing one, is handled
     * as a family rename.
     */
    private static final String TYPE_FAMILY = "family";
    private static final String TYPE_ROOM = "room";

    private String type;
    private String targetId;
    /**
     * Kept from the click until the success callback, so the result carries exactly the text that
     * was sent.
     */
    private String newName;

    public static Intent buildStartIntentOfFamilyName(String familyId, String familyName) {
        return buildStartIntent(TYPE_FAMILY, familyId, familyName);
    }

    public static Intent buildStartIntentOfRoomName(String roomId, String roomName) {
        return buildStartIntent(TYPE_ROOM, roomId, roomName);
    }

    private static Intent buildStartIntent(String type, String id, String name) {
        Intent intent = new Intent(MainApplication.getAppContext(), CarrierCommonRenameActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        return intent;
    }

    /**
     * Callers use these result keys to read the new name from the returned intent.
     */
    public static String getExtraKeyFamilyName() {
        return "familyName";
    }

    public static String getExtraKeyRoomName() {
        return "roomName";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_rename;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        String name = null;
        // Without extras, type stays null, so the family title and the family branch apply.
        if (params != null) {
            type = params.getString("type");
            targetId = params.getString("id");
            name = params.getString("name");
        }
        dataBinding.tbToolbar.setTitle(getString(TYPE_ROOM.equals(type) ? R.string.rename_room_title : R.string.rename_family_title));
        dataBinding.etRenameName.setText(name);
        // Runs once for the initial text, because the watcher fires only on later edits.
        checkOptionEnable(name);
    }

    private void checkOptionEnable(CharSequence text) {
        // Whitespace-only input counts as empty: for example "  " trims to "" and disables the
        // option.
        if (text != null && !TextUtils.isEmpty(text.toString().trim())) {
            dataBinding.tbToolbar.enableOptionView();
        } else {
            dataBinding.tbToolbar.disableOptionView();
        }
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        dataBinding.etRenameName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkOptionEnable(s);
            }
        });
        dataBinding.tbToolbar.setOptionOnClickListener(v -> {
            newName = dataBinding.etRenameName.getText().toString().trim();
            if (TYPE_ROOM.equals(type)) {
                viewModel.renameRoom(targetId, newName);
            } else {
                viewModel.renameFamily(targetId, newName);
            }
        });
        viewModel.getRenameResult().observe(this, model -> model.handle(new ResponseCallback<CarrierActionResultModel>() {
            @Override
            public void onLoading() {
                showLoading();
            }

            @Override
            public void onSuccess(CarrierActionResultModel data) {
                hideLoading();
                Intent result = new Intent();
                // The key follows type: room results go under roomName and everything else under
                // familyName.
                result.putExtra(TYPE_ROOM.equals(type) ? getExtraKeyRoomName() : getExtraKeyFamilyName(), newName);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                hideLoading();
                ToastUtil.showToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.common_action_result_failure) : errorMsg);
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ToastUtil.showToast(R.string.common_action_result_failure);
            }
        }));
    }
}
