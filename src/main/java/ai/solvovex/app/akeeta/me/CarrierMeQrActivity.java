/*
 * Shows the signed-in user's account as a QR code. init asks the view model to load the user. Each
 * successful result builds an invite string from a prefix defined by CarrierScanQrActivity, the
 * account name and the nickname, then shows the account name and renders the string as a
 * black-on-white bitmap.
 */
package ai.solvovex.app.akeeta.me;

import ai.solvovex.app.akeeta.MainApplication;
import ai.solvovex.app.akeeta.R;
import ai.solvovex.app.akeeta.databinding.ActivityMeQrBinding;
import ai.solvovex.app.akeeta.scan.CarrierScanQrActivity;
import ai.solvovex.app.akeetabone.mvvm.BoneImmersiveMvvmActivity;
import ai.solvovex.app.akeetabone.mvvm.ResponseCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrovo.argracesdk.ArgUser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 我的二维码：账号与昵称组成的邀请码（扫码页 inviteMember 识别的格式），家庭管理员扫码后把我加入家庭
 */
public class CarrierMeQrActivity extends BoneImmersiveMvvmActivity<CarrierUserCenterViewModel, ActivityMeQrBinding> {

    /**
     * Width and height in pixels of both the encoded matrix and the bitmap, so the pixel array
     * holds 480 × 480 = 230400 ints.
     */
    private static final int QR_SIZE = 480;

    public static Intent buildStartIntent() {
        return new Intent(MainApplication.getAppContext(), CarrierMeQrActivity.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_qr;
    }

    @Override
    protected void init(Bundle params) {
        setImmersiveStatusBar(true, getResColor(android.R.color.white));
        viewModel.loadUserInfo();
    }

    @Override
    protected void setupListener() {
        setupToolbar(dataBinding.tbToolbar, false, v -> finish());
        viewModel.getUserInfo().observe(this, response -> response.handle(new ResponseCallback<ArgUser>() {
            @Override
            public void onSuccess(ArgUser user) {
                showQrCode(user);
            }
        }));
    }

    private void showQrCode(ArgUser user) {
        if (user == null) {
            return;
        }
        // A null or empty nickname becomes "" so the field is empty rather than the text "null".
        String nickName = TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName();
        // Each field is followed by "##". For example, account "a1" with no nickname gives the
        // prefix followed by "a1####".
        String content = CarrierScanQrActivity.HOUSE_REX_START + user.getAccountName() + "##" + nickName + "##";
        dataBinding.tvMeQrAccount.setText(user.getAccountName());
        dataBinding.ivMeQr.setContentDescription(content);
        // encode returns null on a WriterException, which leaves the view without a bitmap.
        dataBinding.ivMeQr.setImageBitmap(encode(content));
    }

    private static Bitmap encode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Pixels are stored row by row: column x of row y goes to index y * 480 + x,
                    // and set modules are black.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the rows are stored back to back.
            bitmap.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
