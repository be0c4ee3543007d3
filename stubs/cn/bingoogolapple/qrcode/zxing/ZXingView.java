// Stand-in for bga-qrcode (cn.bingoogolapple.qrcode), which no registry serves: the camera view that
// decodes with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String decode(byte[] data, int width, int height) {
        return QRCodeDecoder.decode(luminance(data, width, height));
    }
}
