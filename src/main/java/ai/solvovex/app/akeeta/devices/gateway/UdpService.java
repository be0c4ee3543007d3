/*
 * Sends JSON commands over UDP to a gateway on the local network: a heartbeat, or a control
 * message that asks one sub-device to run a self check. message builds the JSON, and send queues
 * it on one shared background thread. There encrypt turns the UTF-8 text into AES ciphertext,
 * keyed by the MD5 digest of networkKey, and the packet goes to lanIp on GATEWAY_PORT. Send
 * failures are only logged, and no reply is read.
 */
package ai.solvovex.app.akeeta.devices.gateway;

import com.blankj.utilcode.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 局域网内直接给网关发命令（UDP）：心跳，以及让子设备自检。报文为 JSON，用网关的 networkKey 做 AES 加密；在后台线程发送。
 */
public class UdpService {
    public static final int GATEWAY_PORT = 6667;
    /**
     * This executor is static and single-threaded, so packets from every UdpService instance go
     * out one at a time in submission order.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    private final String networkKey;
    private final String lanIp;

    public UdpService(String networkKey, String lanIp) {
        this.networkKey = networkKey;
        this.lanIp = lanIp;
    }

    public void sendHeartBeat() {
        send(message("heartbeat", null));
    }

    /**
     * 让子设备自检，与经云端下发的 self_checking=1 相同
     */
    public void sendDeviceCtrl(String subDeviceId) {
        send(message("control", subDeviceId));
    }

    private JSONObject message(String cmd, String deviceId) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            // The timestamp is in whole seconds: for example, 12345678 ms becomes 12345.
            json.put("t", System.currentTimeMillis() / 1000);
            // A heartbeat passes a null deviceId and so carries only cmd and t. A control message
            // adds deviceId and params, with self_checking set to the string "1".
            if (deviceId != null) {
                json.put("deviceId", deviceId);
                json.put("params", new JSONObject().put("self_checking", "1"));
            }
        } catch (JSONException e) {
            // Android's JSONObject.put throws only for a null name or a NaN or infinite number.
            // The exception is rethrown unchecked so callers need not handle it.
            throw new IllegalStateException(e);
        }
        return json;
    }

    private void send(JSONObject message) {
        SENDER.execute(() -> {
            // Each packet gets a fresh socket, closed by try-with-resources. Host lookup and
            // encryption also run on the sender thread, so their errors end up in the log as well.
            try (DatagramSocket socket = new DatagramSocket()) {
                byte[] data = encrypt(message.toString().getBytes(StandardCharsets.UTF_8));
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(lanIp), GATEWAY_PORT));
            } catch (Exception e) {
                LogUtils.e("UdpService", "send to " + lanIp + " failed", e);
            }
        });
    }

    private byte[] encrypt(byte[] plain) throws Exception {
        // The MD5 digest is 16 bytes, giving a 128-bit AES key; the same networkKey always yields
        // the same key.
        byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(networkKey).getBytes(StandardCharsets.UTF_8));
        // PKCS5 padding rounds the plaintext up to the next multiple of 16 bytes, for example 40
        // bytes of JSON become 48 bytes of ciphertext.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(plain);
    }
}
