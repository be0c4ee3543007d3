/*
 * Shows a dialog fragment whose int type, set through a constructor, picks one of seventeen
 * layouts and the button handling for it. onCreateView inflates that layout, fills it from title
 * or data, and routes clicks either to the shared onClick or to per-type listeners. Results go
 * back through DialogCallBack as the payload, the edited text, or marker strings such as "0", "1"
 * and "update". The chained setters and onInit only reach views once onCreateView has stored the
 * inflated root in the view field, so they must be called after the dialog is shown. Dismissal is
 * also forwarded to the host activity when it listens for it.
 */
package ai.solvovex.app.akeeta.widget;

import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.main.ui.home.adapter.CarrierGatewayListAdapter;
import ai.solvovex.app.akeeta.utils.ResUtil;
import ai.solvovex.app.akeeta.utils.UrlUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;
import java.util.Objects;

/**
 * 通用提示框
 */
public class CommonDialog<T> extends DialogFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout. It stays null until onCreateView runs or when type matches no
     * branch, and every setter and onClick lookup goes through it.
     */
    View view = null;
    /**
     * One of the DIALOG_* codes below; it decides both the layout inflated in onCreateView and
     * which callback values onClick sends. It is 0 after the no-argument constructor, which
     * matches no branch.
     */
    private int type;
    /**
     * Type codes compared against type by the if-else chain in onCreateView and by onClick.
     */
    public static final int DIALOG_COMMON = 1;
    public static final int DIALOG_EDIT_SCENE_NAME = 2;

    public static final int DIALOG_SCENE_ONLY_ONE_CONDITION = 3;

    public static final int DIALOG_SCENE_MORE_TIMER_CONDITION = 4;

    public static final int DIALOG_SCENE_DELETE = 5;

    public static final int DIALOG_SCENE_SAVE = 6;

    public static final int DIALOG_CHOOSE_COUNTRY = 7;

    public static final int DIALOG_ZIGBEE_ADD_NODE = 8;

    public static final int DIALOG_GATEWAY_LIST = 9;

    public static final int DIALOG_NO_GATEWAY = 10;

    public static final int DIALOG_ADD_FAMILY_ADDRESS = 11;

    public static final int DIALOG_NOTIFICATION_PERSSION = 12;

    public static final int DIALOG_BLE_PERSSION = 13;

    public static final int DIALOG_PRIVACY_UPDATE = 14;

    public static final int DIALOG_DEVICE_ALARM_PUSH = 15;

    public static final int DIALOG_AGREE_PRIVACY = 16;

    public static final int DIALOG_UPDATE_APP = 17;
    private String title;
    /**
     * Payload whose expected class depends on type: a String for scene-name and alarm dialogs, and
     * a List of GatewayDevice for the gateway list. It is returned unchanged by the confirm button
     * of the common-layout types.
     */
    private T data;
    /**
     * Receives every result; every call site checks it for null, so a dialog without one just
     * closes.
     */
    private DialogCallBack dialogCallBack;
    /**
     * Used only to resolve colours in the edit-name and scene branches; it is set only by the
     * constructors.
     */
    private Context context;
    /**
     * Called at the end of onCreateView, the first point where the setters below can find their
     * views.
     */
    private OnInitListener initListener;
    private String content;

    /**
     * When true, the close button of a common-layout dialog also reports "0" to the callback, as
     * the save, notification and update types always do.
     */
    private boolean cancelClickable = false;

    /**
     * Applies only to the tv_common_define button: false keeps the dialog open after the callback
     * so the caller can validate and close it itself.
     */
    private boolean needDismiss = true;
    /**
     * Receives the agree and disagree taps of DIALOG_AGREE_PRIVACY; it is read at click time, so
     * it may be set after the view is built.
     */
    private OnChildViewClickListener onChildViewClickListener;



    /**
     * Leaves type at 0 and every field unset; onCreateView then inflates nothing and returns a
     * null view.
     */
    public CommonDialog() {
    }

    /**
     * For dialogs driven by data and not a title, such as the gateway list or alarm push.
     */
    public CommonDialog(T data, int type, Context context, DialogCallBack commomDialogListener) {
        this.data = data;
        this.type = type;
        this.context = context;
        this.dialogCallBack = commomDialogListener;
    }

    public CommonDialog(String title, int type, Context context, DialogCallBack callBack) {
        this.title = title;
        this.type = type;
        this.context = context;
        this.dialogCallBack = callBack;
    }

    /**
     * Also lets the caller make the dialog modal; the same flag blocks the back key in
     * onCreateView.
     */
    public CommonDialog(String title, int type, Context context, boolean canCanceledOnTouchOutside, DialogCallBack callBack) {
        this.title = title;
        this.type = type;
        this.context = context;
        this.canCanceledOnTouchOutside = canCanceledOnTouchOutside;
        this.dialogCallBack = callBack;
    }

    public CommonDialog(String title, T data, int type, Context context, DialogCallBack commomDialogListener) {
        this.data = data;
        this.title = title;
        this.type = type;
        this.context = context;
        this.dialogCallBack = commomDialogListener;
    }

    /**
     * Returns null before the view exists, which turns every setter into a no-op if it is called
     * too early.
     */
    private View findChildViewById(int id) {
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * Default true. When false, both outside touches and the back key are ignored.
     */
    private boolean canCanceledOnTouchOutside = true;

    public boolean isNeedDismiss() {
        return needDismiss;
    }

    public void setNeedDismiss(boolean needDismiss) {
        this.needDismiss = needDismiss;
    }

    /**
     * Each branch inflates its own layout and wires its buttons. The common steps after the chain
     * run for every type, and if type matches no branch the method returns null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A dialog that the system re-creates has lost its type, data and callback: it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return null;
        }
        // The title bar must be removed before the dialog's content is set, so this runs before
        // inflation.
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(canCanceledOnTouchOutside);
        // Returning true consumes the event. With the flag false, every back-key event is
        // swallowed, while other keys and the modal-off case fall through to default handling.
        getDialog().setOnKeyListener((dialog1, keyCode, event) -> {
            if (canCanceledOnTouchOutside) {
                return false;
            }
            return event.getKeyCode() == KeyEvent.KEYCODE_BACK;//禁止返回键
        });
        // Title is only replaced when non-empty, so the layout's own title text shows otherwise;
        // both buttons go through onClick.
        if (type == DIALOG_COMMON) {
            view = inflater.inflate(R.layout.dialog_common, container, false);
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(title);
            }
            view.findViewById(R.id.tv_common_close).setOnClickListener(this);
            view.findViewById(R.id.tv_common_define).setOnClickListener(this);
        } else if (type == DIALOG_EDIT_SCENE_NAME) {
            view = inflater.inflate(R.layout.dialog_edit_scene_name, container, false);
            EditText etContent = view.findViewById(R.id.et_content);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            TextView tvDefine = view.findViewById(R.id.tv_common_define);
            // Pre-fills the field with the current name and places the cursor at its end, for
            // example after the fourth character for "Home".
            if (data != null && data instanceof String) {
                etContent.setText((String) data);
                etContent.setSelection(((String) data).length());
            }
            // Added after setText, so the initial fill does not trigger it; the confirm button's
            // starting state comes from the layout, and only later edits toggle it. Clearing the
            // field disables and greys confirm, typing re-enables it.
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        tvDefine.setEnabled(false);
                        tvDefine.setTextColor(context.getResources().getColor(R.color.color_CCCCCC));
                    } else {
                        tvDefine.setEnabled(true);
                        tvDefine.setTextColor(context.getResources().getColor(R.color.color_FF333333));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            tvDefine.setOnClickListener(this);
            view.findViewById(R.id.tv_common_close).setOnClickListener(this);
        } else if (type == DIALOG_SCENE_ONLY_ONE_CONDITION) {
            // Single acknowledgement button: close is hidden and confirm reads OK in the accent
            // colour, so onClick sends data back. The next branch builds the same view.
            view = inflater.inflate(R.layout.dialog_common, container, false);
            view.findViewById(R.id.tv_common_close).setVisibility(View.GONE);
            view.findViewById(R.id.tv_common_define).setOnClickListener(this);
            TextView tvDefine = view.findViewById(R.id.tv_common_define);
            tvDefine.setText(R.string.ok);
            tvDefine.setTextColor(context.getResources().getColor(R.color.color_C71142));
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        } else if (type == DIALOG_SCENE_MORE_TIMER_CONDITION) {
            view = inflater.inflate(R.layout.dialog_common, container, false);
            view.findViewById(R.id.tv_common_close).setVisibility(View.GONE);
            view.findViewById(R.id.tv_common_define).setOnClickListener(this);
            TextView tvDefine = view.findViewById(R.id.tv_common_define);
            tvDefine.setText(R.string.ok);
            tvDefine.setTextColor(context.getResources().getColor(R.color.color_C71142));
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        } else if (type == DIALOG_SCENE_DELETE) {
            // Close only dismisses here unless cancelClickable is set, so the callback hears only
            // the delete choice.
            view = inflater.inflate(R.layout.dialog_common, container, false);
            view.findViewById(R.id.tv_common_define).setOnClickListener(this);

            TextView tvDefine = view.findViewById(R.id.tv_common_define);
            tvDefine.setText(R.string.delete);
            TextView tvCancel = view.findViewById(R.id.tv_common_close);
            tvCancel.setText(R.string.common_action_cancel);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            view.findViewById(R.id.tv_common_close).setOnClickListener(this);
        } else if (type == DIALOG_SCENE_SAVE) {
            // Unlike delete, close on this type reports "0" to the callback (see onClick), so the
            // caller can tell discard from save.
            view = inflater.inflate(R.layout.dialog_common, container, false);
            view.findViewById(R.id.tv_common_define).setOnClickListener(this);
            view.findViewById(R.id.tv_common_close).setOnClickListener(this);

            TextView tvDefine = view.findViewById(R.id.tv_common_define);
            tvDefine.setText(R.string.common_action_save);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        } else if (type == DIALOG_CHOOSE_COUNTRY) {
            // Single button that both hides the close button and its divider line.
            view = inflater.inflate(R.layout.dialog_common, container, false);
            view.findViewById(R.id.tv_common_close).setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
            view.findViewById(R.id.tv_common_define).setOnClickListener(this);
            TextView tvDefine = view.findViewById(R.id.tv_common_define);
            tvDefine.setText(R.string.country_choose);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        } else if (type == DIALOG_ZIGBEE_ADD_NODE) {
            // Both buttons go through onClick, which maps tv_add_node to "0" and
            // tv_immediate_add_node to "1".
            view = inflater.inflate(R.layout.dialog_gateway_add_node, container, false);
            view.findViewById(R.id.tv_add_node).setOnClickListener(this);
            view.findViewById(R.id.tv_immediate_add_node).setOnClickListener(this);
        } else if (type == DIALOG_GATEWAY_LIST) {
            view = inflater.inflate(R.layout.dialog_gateway_list, container, false);
            ListView lvGateway = view.findViewById(R.id.list_gateway);
            // One-element array used as a mutable holder, since the lambda and anonymous listeners
            // below can only capture effectively final locals.
            CarrierGatewayListAdapter.GatewayDevice[] mDevice = new CarrierGatewayListAdapter.GatewayDevice[1];
            if (data != null) {
                // Preselects the first gateway; a non-null data must be a non-empty List or get(0)
                // throws.
                mDevice[0] = (CarrierGatewayListAdapter.GatewayDevice) ((List) data).get(0);
            }
            // The adapter's selection callback overwrites the holder, so confirm always returns
            // the last tapped device.
            CarrierGatewayListAdapter gatewayAdapter = new CarrierGatewayListAdapter(getContext(), device -> mDevice[0] = device);
            lvGateway.setAdapter(gatewayAdapter);
            gatewayAdapter.refreshData((List) data);


            view.findViewById(R.id.tv_gateway_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback fires even when nothing is selected, receiving null.
                    if (dialogCallBack != null) {
                        dialogCallBack.callback(mDevice[0]);
                    }
                    // With no selection the dialog stays open so the user can still pick one.
                    if (mDevice[0] != null) dismiss();
                }
            });

            view.findViewById(R.id.tv_gateway_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        } else if (type == DIALOG_NO_GATEWAY) {
            view = inflater.inflate(R.layout.dialog_no_gateway, container, false);
            view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        } else if (type == DIALOG_ADD_FAMILY_ADDRESS) {
            // The title is put into the editable field as its starting address, and tv_confirm
            // later returns the field's text.
            view = inflater.inflate(R.layout.dialog_add_family_address, container, false);
            view.findViewById(R.id.tv_confirm).setOnClickListener(this);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = view.findViewById(R.id.et_family_address);
                tvTitle.setText(title);
            }
        } else if (type == DIALOG_NOTIFICATION_PERSSION) {
            // The title becomes the body text. The close button reads as an acknowledgement and
            // still reports "0", while the settings button sends data through onClick.
            view = inflater.inflate(R.layout.dialog_notification_permission, container, false);
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = view.findViewById(R.id.tvContent);
                tvTitle.setText(title);
            }
            TextView cancelView = view.findViewById(R.id.tv_common_close);
            cancelView.setText(R.string.dialog_knows);

            TextView definView = view.findViewById(R.id.tv_common_define);
            definView.setText(R.string.action_to_settings);

            view.findViewById(R.id.tv_common_close).setOnClickListener(this);
            view.findViewById(R.id.tv_common_define).setOnClickListener(this);

            TextView defineTv = view.findViewById(R.id.tv_common_define);
            defineTv.setTextColor(getResources().getColor(R.color.color_FF333333));

            TextView closeTv = view.findViewById(R.id.tv_common_close);
            closeTv.setTextColor(getResources().getColor(R.color.color_666666));
        } else if (type == DIALOG_BLE_PERSSION) {
            view = inflater.inflate(R.layout.layout_no_ble_notice_dialog, container, false);
            int blePer = R.mipmap.icon_ble_per;
            String language = ResUtil.getCurrentLanguage(getContext()).getLanguage();
            // Only "en" gets the English illustration; "zh" and every other language keep the
            // default image.
            switch (language) {
                case "en":
                    blePer = R.mipmap.icon_ble_per_en;
                    break;
                case "zh":
                default:
                    break;
            }

            AppCompatImageView appCompatImageView = view.findViewById(R.id.ble_img);
            appCompatImageView.setImageResource(blePer);

            final AppCompatTextView gotoSettingsView = view.findViewById(R.id.ll_goto_set);
            gotoSettingsView.setOnClickListener(v -> {
                // 跳转蓝牙开关界面
                dismiss();
                // Dismisses first, then opens the system Bluetooth settings screen.
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            });
            final AppCompatImageView closeView = view.findViewById(R.id.ic_close);
            closeView.setOnClickListener(v -> {
                dismiss();
            });
        } else if (type == DIALOG_PRIVACY_UPDATE) {
            view = inflater.inflate(R.layout.layout_privacy_update_dialog, container, false);
            WebView webView = view.findViewById(R.id.wvPrivacyContent);
            WebSettings settings = webView.getSettings();
            // Wide viewport plus LOAD_NO_CACHE makes each load fetch the page again; text is then
            // scaled to 80 percent.
            settings.setUseWideViewPort(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setTextZoom(80);
            //直接显示服务条款
            webView.loadUrl(UrlUtils.getServiceAgreementUrl());
            view.findViewById(R.id.tv_agreement_detail).setOnClickListener(v -> webView.loadUrl(UrlUtils.getServiceAgreementUrl()));
            view.findViewById(R.id.tv_privacy_detail).setOnClickListener(v -> webView.loadUrl(UrlUtils.getPrivacyAgreementUrl()));
            // Agreement passes " " to the callback and closes; without a callback the button does
            // nothing.
            view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
                if (dialogCallBack != null) {
                    dialogCallBack.callback(" ");
                    dismiss();
                }
            });
            // Declining ends the whole process, not just the dialog.
            view.findViewById(R.id.tv_disagree).setOnClickListener(v -> System.exit(0));
            setCancelable(false);
        } else if (type == DIALOG_DEVICE_ALARM_PUSH) {
            view = inflater.inflate(R.layout.layout_alarm_push_dialog, container, false);
            // This tv_confirm has its own listener instead of onClick; it sends "" and always
            // closes. data must be a String here, as it is cast for the message text.
            view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                if (dialogCallBack != null) {
                    dialogCallBack.callback("");
                }
                dismiss();
            });
            ((TextView) view.findViewById(R.id.tv_content)).setText((String) data);
        } else if (type == DIALOG_AGREE_PRIVACY) {
            view = inflater.inflate(R.layout.layout_privacy_content, container, false);
            // Neither button closes the dialog; both pass their view id on, leaving the decision
            // and dismissal to the listener.
            view.findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildViewClickListener != null) {
                        onChildViewClickListener.onChildViewClick(v.getId());
                    }
                }
            });
            view.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildViewClickListener != null) {
                        onChildViewClickListener.onChildViewClick(v.getId());
                    }
                }
            });
            view.findViewById(R.id.tv_privacy_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the privacy text in the in-app web page route with a localized title
                    // and the agreement URL as extras.
                    ARouter.getInstance().build("/hybrid/h5").withString("title", getString(R.string.register_privacy_agreement))
                            .withString("url", UrlUtils.getPrivacyAgreementUrl()).navigation();
                }
            });
            view.findViewById(R.id.tv_agreement_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/hybrid/h5").withString("title", getString(R.string.register_service_terms))
                            .withString("url", UrlUtils.getServiceAgreementUrl()).navigation();
                }
            });
        } else if (type == DIALOG_UPDATE_APP) {
            // The title is shown as the body text; onClick sends "update" on confirm and "0" on
            // close.
            view = inflater.inflate(R.layout.dialog_update_app, container, false);
            TextView tvContent = view.findViewById(R.id.tvContent);
            tvContent.setText(title);
            view.findViewById(R.id.tv_common_close).setOnClickListener(this);
            view.findViewById(R.id.tv_common_define).setOnClickListener(this);
        }
        // Colour 0 is fully transparent, so only the layout's own shapes are visible.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
        // The view is set by now, so setTitle, setContent and the other setters work when called
        // from onInit.
        if (initListener != null) {
            initListener.onInit();
        }
        return view;
    }


    /**
     * Shared handler for buttons whose ids repeat across layouts; the id picks the action and type
     * refines the value sent back.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_define) {
            // By default confirm returns the payload given to the constructor or refreshData.
            Object returnValue = data;

            // The edit-name dialog returns the typed text instead of its original data.
            if (type == DIALOG_EDIT_SCENE_NAME) {
                EditText text = view.findViewById(R.id.et_content);
                returnValue = text.getText().toString();
            }
            if (dialogCallBack != null) {
                // Update confirm always sends "update", whatever data holds.
                if(type == DIALOG_UPDATE_APP){
                    dialogCallBack.callback("update");
                }else {
                    dialogCallBack.callback(returnValue);
                }
            }
            // Dismissal happens after the callback, so a callback with needDismiss false can keep
            // the dialog up.
            if (needDismiss) dismiss();
        } else if (v.getId() == R.id.tv_common_close) {
            // Closes first; view still holds the layout, so later lookups on it keep working.
            dismiss();

            // Only these cases tell the caller about a cancel, sending "0"; for the rest, close is
            // silent.
            if (type == CommonDialog.DIALOG_SCENE_SAVE || cancelClickable || type == DIALOG_NOTIFICATION_PERSSION || type == DIALOG_UPDATE_APP) {
                if (dialogCallBack != null) {
                    dialogCallBack.callback("0");
                }
            }
        } else if (v.getId() == R.id.tv_add_node) {
            // Add-node choice "0" versus immediate add "1" lets one callback tell the two buttons
            // apart.
            dismiss();
            if (dialogCallBack != null) {
                dialogCallBack.callback("0");
            }
        } else if (v.getId() == R.id.tv_immediate_add_node) {
            dismiss();
            if (dialogCallBack != null) {
                dialogCallBack.callback("1");
            }
        } else if (v.getId() == R.id.tv_confirm) {
            // Reached from the no-gateway and family-address layouts; the family dialog returns
            // its edited text, the other returns "1".
            dismiss();
            if (dialogCallBack != null) {
                if (type == DIALOG_ADD_FAMILY_ADDRESS) {
                    EditText text = view.findViewById(R.id.et_family_address);
                    dialogCallBack.callback(text.getText().toString());
                } else {
                    dialogCallBack.callback("1");
                }
            }
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Chainable; must be set before the user taps close, as onClick reads it then.
     */
    public CommonDialog setCancelClickable(boolean cancelClickable) {
        this.cancelClickable = cancelClickable;
        return this;
    }

    /**
     * Replaces the payload that confirm returns; a view already built keeps what it showed.
     */
    public CommonDialog refreshData(T data) {
        this.data = data;
        return this;
    }

    /**
     * Generic in K, but the dialog calls it through a raw type, so listeners receive data objects
     * or the marker strings.
     */
    public interface DialogCallBack<K> {
        void callback(K data);
    }

    /**
     * Register before the dialog is shown, because onInit fires once during onCreateView.
     */
    public CommonDialog setOnInitListener(OnInitListener listener) {
        this.initListener = listener;
        return this;
    }

    public interface OnInitListener {
        void onInit();
    }

    /**
     * Both title setters change the visible text only if the layout has tv_title; they do not
     * update the title field.
     */
    public CommonDialog setTitle(int id) {
        final View titleView = findChildViewById(R.id.tv_title);
        if (titleView != null) {
            ((TextView) titleView).setText(id);
        }
        return this;
    }

    public CommonDialog setTitle(String text) {
        final View titleView = findChildViewById(R.id.tv_title);
        if (titleView != null) {
            ((TextView) titleView).setText(text);
        }
        return this;
    }

    /**
     * Targets tv_content, a different id from the tvContent used by setContent and the show and
     * hide methods.
     */
    public CommonDialog setWarningContent(String text) {
        final View contentView = findChildViewById(R.id.tv_content);
        if (contentView != null) {
            ((TextView) contentView).setText(text);
        }
        return this;
    }

    /**
     * Affects layouts with a tvContent view, such as notification permission and app update.
     */
    public CommonDialog setContent(String text) {
        final View contentView = findChildViewById(R.id.tvContent);
        if (contentView != null) {
            ((TextView) contentView).setText(text);
        }
        return this;
    }

    /**
     * GONE removes the body from the layout, so surrounding views close the gap; showContent
     * restores it.
     */
    public CommonDialog hideContent() {
        final View contentView = findChildViewById(R.id.tvContent);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog showContent() {
        final View contentView = findChildViewById(R.id.tvContent);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Both confirm setters act on tv_common_define, so they apply only to layouts that contain
     * that button.
     */
    public CommonDialog setConfirmButtonText(int id) {
        final View confirmButton = findChildViewById(R.id.tv_common_define);
        if (confirmButton != null) {
            ((TextView) confirmButton).setText(id);
        }
        return this;
    }

    public CommonDialog setConfirmButtonTextColor(@ColorInt final int color) {
        final View confirmButton = findChildViewById(R.id.tv_common_define);
        if (confirmButton != null) {
            ((TextView) confirmButton).setTextColor(color);
        }
        return this;
    }

    public CommonDialog setCancelButtonText(int id) {
        final View cancelButton = findChildViewById(R.id.tv_common_close);
        if (cancelButton != null) {
            ((TextView) cancelButton).setText(id);
        }
        return this;
    }

    /**
     * Applies a style resource to the title view through the compatibility helper, which works
     * across API levels.
     */
    public CommonDialog setTitleTextAppearance(final int style) {
        this.title = title;
        final View titleView = findChildViewById(R.id.tv_title);
        if (titleView != null) {
            TextViewCompat.setTextAppearance((TextView) titleView, style);
        }
        return this;
    }

    /**
     * Receives the id of the tapped view, letting one listener handle both privacy buttons.
     */
    public interface OnChildViewClickListener {
        void onChildViewClick(int viewId);
    }

    /**
     * Lets the host activity react to any CommonDialog closing by implementing OnDismissListener;
     * it gets the same dialog instance.
     */
    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
        final FragmentActivity context = getActivity();
        if (context instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) context).onDismiss(dialog);
        }
    }

    /**
     * Only DIALOG_AGREE_PRIVACY reads this listener.
     */
    public void setOnChildViewClickListener(final OnChildViewClickListener listener) {
        this.onChildViewClickListener = listener;
    }


    public enum SELECT_TYPE {
        RIGHT,
        LEFT,
    }

}
