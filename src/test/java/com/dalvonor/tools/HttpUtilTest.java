/*
 * Tests HttpUtil's GET, file GET and multipart POST, and MyTask's error paths, against a JDK
 * HttpServer that each test starts on a free local port. The server's single handler picks its
 * answer by path and stores the parts of a multipart POST in posted for the test to check.
 * MyTask's outcome is read through Caller.result, which asserts SERVICE_BAGIN and then the
 * expected result code.
 */
package com.dalvonor.tools;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalvonor.Caller;
import com.dalvonor.entity.result.ResultItem;
import com.dalvonor.stub.AppServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HttpUtil's own calls, and MyTask's error paths, against a small server of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	/**
	 * Holds a zero byte, 0xff and CR LF, bytes that a text path could alter or drop, so the file
	 * tests show that they pass unchanged.
	 */
	private static final byte[] BYTES = {0, 1, (byte) 0xff, '\r', '\n'};
	private HttpServer server;
	private String url;
	private Map<String, byte[]> posted;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and url is built from the port it chose.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = "line one\r\nline two".getBytes(UTF_8);
			if (path.equals("/file")) {
				body = BYTES;
			} else if (path.equals("/post")) {
				posted = AppServer.parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"),
						exchange.getRequestBody().readAllBytes());
				// Echoes the X-Token header, so the test can see that its headers map was sent.
				body = exchange.getRequestHeaders().getFirst("X-Token").getBytes(UTF_8);
			}
			// /missing gets 404 and every other path gets 200; paths other than /file and /post
			// get the two-line text.
			exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void httpGetGivesTheBodyWithoutCarriageReturns() throws Exception {
		assertEquals("line one\nline two", HttpUtil.httpGet(url + "/text"));
	}

	@Test
	public void httpGetFileGivesTheBytes() throws Exception {
		assertArrayEquals(BYTES, HttpUtil.httpGetFile(url + "/file").readAllBytes());
	}

	@Test
	public void httpPostWithImageFileSendsFieldsAndFile() throws Exception {
		File file = File.createTempFile("image", ".png");
		file.deleteOnExit();
		Files.write(file.toPath(), BYTES);
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("Title", "holiday");
		String answer = HttpUtil.httpPostWithImageFile(url + "/post", Collections.singletonMap("X-Token", "t1"), datas,
				Collections.singletonMap("Image", file.getPath()));
		assertEquals("t1", answer);
		assertEquals("holiday", new String(posted.get("Title"), UTF_8));
		assertArrayEquals(BYTES, posted.get("Image"));
	}

	@Test
	public void statusOtherThan200AndTextThatIsNotJsonGiveResultException() throws Exception {
		Caller.result(h -> new MyTask<ResultItem>(h, ResultItem.class, url + "/missing").execute(new HashMap<String, String>()),
				ConstantValues.RESULT_EXCEPTION);
		Caller.result(h -> new MyTask<ResultItem>(h, ResultItem.class, url + "/text").execute(new HashMap<String, String>()),
				ConstantValues.RESULT_EXCEPTION);
	}
}
