/*
 * Stand-in for the ad server (http://adserver.example/addandroid/...), an outside ad service.
 * A small HTTP/1.1 server on a loopback port, written over a plain ServerSocket so that the
 * Content-Disposition header keeps its case. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort, so the URLs in the app stay as they are. It answers
 *   GET .../addandroid/checkadd.php          the ad type it was started with ("0" or "1")
 *   GET .../addandroid/checkadddownload.php  the bytes of its ad image (stubs/adserver/ads/7.png)
 *                                            with Content-Disposition: attachment; filename="7.png"
 *   anything else                            404
 * By itself: java -cp target/test-classes adserver.AdServerStandIn 0 [port]
 */
package adserver;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdServerStandIn implements Closeable {
	public static final File AD_IMAGE = new File("stubs/adserver/ads/7.png");

	private final String adType;
	private final ServerSocket serverSocket;

	public AdServerStandIn(String adType, int port) throws IOException {
		this.adType = adType;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "ad-server-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Points the JVM's HTTP proxy at this server, so the app's requests arrive here. */
	public AdServerStandIn useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(getPort()));
		return this;
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
	}

	private void serve() {
		while (!serverSocket.isClosed()) {
			try (Socket client = serverSocket.accept()) {
				answer(client);
			} catch (IOException e) {
				// closed, or the client went away: wait for the next one
			}
		}
	}

	private void answer(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(
				new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
		String requestLine = in.readLine();
		for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
			// request headers are not needed
		}
		String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
		String path = parts.length > 1 && parts[0].equals("GET") ? URI.create(parts[1]).getPath() : "";
		OutputStream out = client.getOutputStream();
		if ("/addandroid/checkadd.php".equals(path)) {
			respond(out, "200 OK", "text/plain", "", adType.getBytes(StandardCharsets.US_ASCII));
		} else if ("/addandroid/checkadddownload.php".equals(path)) {
			respond(out, "200 OK", "image/png",
					"Content-Disposition: attachment; filename=\"" + AD_IMAGE.getName() + "\"\r\n",
					Files.readAllBytes(AD_IMAGE.toPath()));
		} else {
			respond(out, "404 Not Found", "text/plain", "", "not found".getBytes(StandardCharsets.US_ASCII));
		}
	}

	private static void respond(OutputStream out, String status, String type, String extraHeaders, byte[] body)
			throws IOException {
		String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\n" + extraHeaders + "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	public static void main(String[] args) throws Exception {
		AdServerStandIn server = new AdServerStandIn(args.length > 0 ? args[0] : "0",
				args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("ad server stand-in answering \"" + server.adType + "\" on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}
