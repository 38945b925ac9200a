package com.dalvonor;

import static com.dalvonor.Caller.answer;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;

import com.dalvonor.entity.require.RegisterReqItem;
import com.dalvonor.entity.result.ResultItem;
import com.dalvonor.stub.AppServer;
import com.dalvonor.tools.RequestService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each job as a caller runs it, against stubs' AppServer.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private static AppServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new AppServer(80).start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private RequestService service(Handler handler) {
		return new RequestService(app, handler);
	}

	private static RegisterReqItem member(String email) {
		RegisterReqItem member = new RegisterReqItem();
		member.setEmail(email);
		member.setPassword("secret of " + email);
		return member;
	}

	@Test
	public void registerThenLogIn() throws Exception {
		RegisterReqItem member = member("ann@example.com");
		assertEquals(1, Caller.<ResultItem>answer(h -> service(h).register(member)).getResultCode());
		assertEquals(1, Caller.<ResultItem>answer(h -> service(h).login(member)).getResultCode());
	}

	@Test
	public void wrongPasswordComesBackAsAParsedFailure() throws Exception {
		RegisterReqItem member = member("bob@example.com");
		answer(h -> service(h).register(member));
		member.setPassword("wrong");
		ResultItem refused = answer(h -> service(h).login(member));
		assertEquals(0, refused.getResultCode());
		assertEquals("wrong email or password", refused.getMessage());
	}
}
