package cloud;

// Stands in for the gateways on the phone's Wi-Fi: they listen on UDP port 6667 of one local address
// (the first loopback address where that port is free), which the cloud stand-in gives every gateway as
// its lanIp through the setting argrace.lan.ip. A packet is the app's JSON command, AES/ECB/PKCS5 with
// the MD5 of the gateway's networkKey: the gateway whose key opens it takes it. A heartbeat needs no
// answer; a control for one of the gateway's nodes reaches the node as a command sent through the cloud
// does (the node's stand-in hears it and the node reports the values back).

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LanGateways extends Thread {
    static final int PORT = 6667;

    private final CloudServer server;
    final DatagramSocket socket;

    LanGateways(CloudServer server) {
        super("lan-gateways");
        setDaemon(true);
        this.server = server;
        socket = bind();
    }

    /** Other runs on this machine (or other class loaders) may hold the port on 127.0.0.1: the next address then. */
    private static DatagramSocket bind() {
        for (int host = 1; ; host++) {
            try {
                return new DatagramSocket(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) host}), PORT));
            } catch (IOException e) {
                if (host == 254) {
                    throw new IllegalStateException("gateway stand-in: no loopback address with UDP " + PORT + " free", e);
                }
            }
        }
    }

    String address() {
        return socket.getLocalAddress().getHostAddress();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException closed) {
                return;
            }
            byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
            synchronized (server.data) {
                for (CloudData.Device gateway : server.data.devices.values()) {
                    JsonObject command = address().equals(gateway.ip) ? open(data, gateway.props.get("networkKey")) : null;
                    if (command != null) {
                        act(gateway, command);
                        break;
                    }
                }
            }
        }
    }

    private void act(CloudData.Device gateway, JsonObject command) {
        if (!"control".equals(command.get("cmd").getAsString()) || !command.has("deviceId")) {
            return; // heartbeat
        }
        CloudData.Device node = server.data.devices.get(command.get("deviceId").getAsString());
        if (node != null && gateway.deviceId.equals(node.gatewayId)) {
            DeviceApi.command(server, node.deviceId, command.getAsJsonObject("params"));
        }
    }

    /** The command, or null when the key is not the one it was sealed with. */
    private static JsonObject open(byte[] data, String networkKey) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(String.valueOf(networkKey).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return JsonParser.parseString(new String(cipher.doFinal(data), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception otherKey) {
            return null;
        }
    }
}
