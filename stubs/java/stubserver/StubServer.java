// Stand-in for the maker's servers (HTTP "?action=" APIs, SOAP services under /services/, file downloads), on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The system property that points the app at this server (see ConfigAsyncTask). */
    public static final String BASE_PROPERTY = "server.base";

    final File home;
    final Store store;
    /** The IM server beside this one; each login registers its user there (the login answer gives its port). */
    public final stubxmpp.XmppServer xmpp;
    /** The IoT socket of shared tools beside this one (iot_ip_port). */
    final IotSocket iot;
    private final HttpServer http;
    private final List<Area> areas;

    /**
     * @param port 0 for any free port
     * @param home the server's own folder: urls.txt, serials.txt and soft/
     * @param data where users, serial bindings, orders and reports are kept
     */
    public StubServer(int port, File home, File data) throws IOException {
        this.home = home;
        this.store = new Store(data);
        this.xmpp = new stubxmpp.XmppServer(0, "127.0.0.1");
        this.iot = new IotSocket(this);
        this.areas = Arrays.asList(new ConfigArea(this), new UserArea(this), new SoftArea(this), new OrderArea(this), new MailArea(this), new ReportArea(this), new OemArea(this), new AdasArea(this), new AdArea(this), new CloudArea(this), new UpgradeArea(this), new FeedbackArea(this), new ProductArea(this), new MessageArea(this), new TpmsArea(this), new WorkOrderArea(this), new CyArea(this), new OssArea(this), new FcaArea(this), new GoloArea(this), new ShareArea(this), new StatsArea(this), new DfpvArea(this), new RegistrationArea(this), new BatuluArea(this), new CodeAssistArea(this), new SaleArea(this), new WalletArea(this));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", exchange -> {
            try {
                handle(new Exchange(exchange));
            } catch (Exception e) {
                e.printStackTrace();
                byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, msg.length);
                exchange.getResponseBody().write(msg);
            } finally {
                exchange.close();
            }
        });
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        try {
            xmpp.close();
            iot.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(Exchange ex) throws Exception {
        if (ex.path.startsWith("/services/") && "POST".equals(ex.http.getRequestMethod())) {
            Soap request;
            try {
                request = new Soap(ex.body);
            } catch (Exception e) {
                ex.send(400, "text/plain", ("not a SOAP request: " + e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (Area area : areas) {
                Map<String, Object> result = area.soap(request, ex);
                if (result != null) {
                    ex.send(200, "text/xml;charset=utf-8", request.answer(result));
                    return;
                }
            }
            ex.send(500, "text/xml;charset=utf-8", Soap.fault(request.envNs, "unknown operation " + request.operation));
            return;
        }
        String action = ex.param("action");
        if (action != null) {
            for (Area area : areas) {
                if (area.action(action, ex)) {
                    return;
                }
            }
            ex.json(Exchange.answer(404, "unknown action " + action, null));
            return;
        }
        for (Area area : areas) {
            if (area.file(ex)) {
                return;
            }
        }
        ex.send(404, "text/plain", ("not found: " + ex.path).getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the server beside the app (tests, the start command) on a free port, data in target/server-data, and points the app at it. */
    public static StubServer startBesideApp() throws IOException {
        StubServer server = new StubServer(0, new File("stubs/server"), new File("target/server-data")).start();
        System.setProperty(BASE_PROPERTY, server.base());
        return server;
    }

    /** Starts the server: [port] [home folder] [data folder]; defaults 8765, stubs/server, target/server-data. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File home = new File(args.length > 1 ? args[1] : "stubs/server");
        File data = new File(args.length > 2 ? args[2] : "target/server-data");
        StubServer server = new StubServer(port, home, data).start();
        System.out.println("server listening on " + server.base() + " (run the app with -D" + BASE_PROPERTY + "=" + server.base() + ")");
    }
}
