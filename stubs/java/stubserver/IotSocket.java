// Part of the stand-in for the maker's servers: the IoT socket of shared tools (iot_ip_port). Frames are 7e, a 12-byte head (id, body length, serial in BCD, count), the body, an XOR check and 7e. A tool of share_devices.txt registers (0100) and gets an authentication code (8100), logs in with it (0102), and its heartbeats (0002, 0003) are answered (8001); data/iot_devices.json keeps each tool's code, state and last contact.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class IotSocket implements Closeable {
    private final StubServer server;
    private final ServerSocket socket;
    private short sent;
    private final java.util.List<Socket> clients = new java.util.concurrent.CopyOnWriteArrayList<Socket>();

    IotSocket(StubServer server) throws IOException {
        this.server = server;
        this.socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    clients.add(client);
                    Thread t = new Thread(() -> serve(client), "iot-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "iot-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** host:port, as iot_ip_port gives it. */
    String address() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        socket.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                if (in.readUnsignedByte() != 0x7e) {
                    continue;
                }
                byte[] head = new byte[12];
                in.readFully(head);
                int id = ((head[0] & 0xff) << 8) | (head[1] & 0xff);
                int length = (((head[2] & 0xff) << 8) | (head[3] & 0xff)) & 1023;
                StringBuilder serial = new StringBuilder();
                for (int i = 4; i < 10; i++) {
                    serial.append(String.format("%02x", head[i] & 0xff));
                }
                int count = ((head[10] & 0xff) << 8) | (head[11] & 0xff);
                byte[] body = new byte[length];
                in.readFully(body);
                int check = in.readUnsignedByte();
                if (check == 0x7d) {
                    // an escaped check code: 7d 02 is 7e, 7d 01 is 7d
                    check = in.readUnsignedByte() == 0x02 ? 0x7e : 0x7d;
                }
                in.readUnsignedByte();
                if (check != xor(head, body)) {
                    continue;
                }
                answer(out, id, serial.toString(), count, body);
            }
        } catch (IOException e) {
            // the tool went away
        }
    }

    private synchronized void answer(OutputStream out, int id, String serial, int count, byte[] body) throws IOException {
        Map<String, String> device = server.store.find("iot_devices", "serial_no", serial);
        if (id == 0x0100) {
            boolean shared;
            try {
                shared = new ShareArea(server).isShared(serial);
            } catch (Exception e) {
                shared = false;
            }
            if (!shared) {
                send(out, 0x8100, serial, concat(reply(count), new byte[] {1}));
                return;
            }
            if (device == null) {
                device = new LinkedHashMap<String, String>();
                device.put("serial_no", serial);
                device.put("auth_code", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                server.store.add("iot_devices", device);
            }
            device.put("state", "registered");
            device.put("time", String.valueOf(System.currentTimeMillis()));
            server.store.update("iot_devices", "serial_no", device);
            send(out, 0x8100, serial, concat(concat(reply(count), new byte[] {0}), device.get("auth_code").getBytes(Charset.forName("GBK"))));
            return;
        }
        int result;
        if (id == 0x0102) {
            result = device != null && device.get("auth_code").equals(new String(body, Charset.forName("GBK"))) ? 0 : 1;
            if (result == 0) {
                device.put("state", "online");
            }
        } else if (id == 0x0002 || id == 0x0003) {
            result = device != null ? 0 : 1;
        } else {
            result = 3;
        }
        if (device != null && result == 0) {
            device.put("time", String.valueOf(System.currentTimeMillis()));
            server.store.update("iot_devices", "serial_no", device);
        }
        send(out, 0x8001, serial, concat(concat(reply(count), new byte[] {(byte) (id >> 8), (byte) id}), new byte[] {(byte) result}));
    }

    private static byte[] reply(int count) {
        return new byte[] {(byte) (count >> 8), (byte) count};
    }

    private void send(OutputStream out, int id, String serial, byte[] body) throws IOException {
        byte[] head = new byte[12];
        head[0] = (byte) (id >> 8);
        head[1] = (byte) id;
        head[2] = (byte) (body.length >> 8);
        head[3] = (byte) body.length;
        for (int i = 0; i < 6; i++) {
            head[4 + i] = (byte) Integer.parseInt(serial.substring(i * 2, i * 2 + 2), 16);
        }
        sent++;
        head[10] = (byte) (sent >> 8);
        head[11] = (byte) sent;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x7e);
        frame.write(head);
        frame.write(body);
        frame.write(xor(head, body));
        frame.write(0x7e);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static int xor(byte[] head, byte[] body) {
        int x = 0;
        for (byte b : head) {
            x ^= b;
        }
        for (byte b : body) {
            x ^= b;
        }
        return x & 0xff;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
