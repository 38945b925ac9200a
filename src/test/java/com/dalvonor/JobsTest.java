/*
 * Drives every request kind end to end against one AppServer that lives for the whole class.
 * Accounts, friendships and collected tips made by one test stay on the server for later ones, so
 * each test uses email addresses that no other test touches. A request goes either through a
 * RequestService method or through the task class that GetItemService loads by name. Caller.answer
 * checks the two messages each path sends and hands back the parsed ResultItem. Helpers build
 * request items and chain setup steps such as registering and befriending, asserting that each
 * step succeeded before the test's own checks.
 */
package com.dalvonor;

import static com.dalvonor.Caller.answer;
import static com.dalvonor.tools.ConstantValues.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dalvonor.entity.require.CommonReqItem;
import com.dalvonor.entity.require.ExtraReqItem;
import com.dalvonor.entity.require.FriendReqItem;
import com.dalvonor.entity.require.MemberReqItem;
import com.dalvonor.entity.require.MyFriendsReqItem;
import com.dalvonor.entity.require.ObjectReqItem;
import com.dalvonor.entity.require.RegisterReqItem;
import com.dalvonor.entity.require.RemarkReqItem;
import com.dalvonor.entity.require.RequestItem;
import com.dalvonor.entity.result.CityRetItem;
import com.dalvonor.entity.result.FriendListRetItem;
import com.dalvonor.entity.result.FriendRetItem;
import com.dalvonor.entity.result.FriendsRequireRetItem;
import com.dalvonor.entity.result.GameListRetItem;
import com.dalvonor.entity.result.GameRetItem;
import com.dalvonor.entity.result.ProvinceRetItem;
import com.dalvonor.entity.result.QuestionnaireRetItem;
import com.dalvonor.entity.result.ResultItem;
import com.dalvonor.entity.result.ScheduleRetItem;
import com.dalvonor.entity.result.TipsChkReqItem;
import com.dalvonor.entity.result.TipsListRetItem;
import com.dalvonor.entity.result.VerificationCodeRetItem;
import com.dalvonor.stub.AppServer;
import com.dalvonor.tools.GetItemService;
import com.dalvonor.tools.RequestService;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Each job as a caller runs it, through RequestService and through its task loaded by name,
 * against stubs' AppServer.
 */
@RunWith(HttpClientRunner.class)
public class JobsTest {

	private static AppServer server;
	/**
	 * Robolectric's application context, which both RequestService and GetItemService take.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		// Binds port 443, the standard https port.
		server = new AppServer(443).start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Builds a new RequestService bound to a fresh Caller's handler. Caller.answer then waits for
	 * SERVICE_BAGIN and RESULT_SUCCESS and returns the parsed answer, cast unchecked to the T the
	 * call site expects, so a wrong T fails only where the answer is used, as a
	 * ClassCastException.
	 */
	private <T> T service(Consumer<RequestService> call) throws InterruptedException {
		return answer(h -> call.accept(new RequestService(app, h)));
	}

	/**
	 * Works the same way, but through the task. name is one of the ConstantValues service names,
	 * joined to SERVICE_PACKAGE_NAME with a dot to form the class name that GetItemService loads;
	 * item goes to execute as it is.
	 */
	private <T> T task(String name, Object item) throws InterruptedException {
		return answer(h -> new GetItemService(SERVICE_PACKAGE_NAME + "." + name, app, h).execute(item));
	}

	/** Runs one request through RequestService, then through its task, and checks both answers. */
	private <I, T> void both(String name, I item, BiConsumer<RequestService, I> call, Consumer<T> check)
			throws InterruptedException {
		// The request reaches the server twice, once per path, so check must hold for either
		// answer and the request must be one that can be repeated.
		check.accept(service(s -> call.accept(s, item)));
		check.accept(task(name, item));
	}

	private static void ok(ResultItem answer) {
		// resultCode 1 means the server did what was asked. The server's message becomes the
		// assertion message, so a refusal shows its reason.
		assertEquals(answer.getMessage(), 1, answer.getResultCode());
	}

	private static RegisterReqItem member(String email) {
		RegisterReqItem member = as(new RegisterReqItem(), email);
		member.setPassword("secret of " + email);
		return member;
	}

	/**
	 * Generic in T, so the caller keeps the subtype and can go on to its own setters, e.g.
	 * setPassword on a RegisterReqItem.
	 */
	private static <T extends CommonReqItem> T as(T item, String email) {
		item.setEmail(email);
		return item;
	}

	/**
	 * In these tests param carries a tip id, a game id, a date, a friend id or a verification
	 * code. An empty email is passed where no member is needed.
	 */
	private static ExtraReqItem extra(String email, String param) {
		ExtraReqItem item = as(new ExtraReqItem(), email);
		item.setExtraParam(param);
		return item;
	}

	private void register(String... emails) throws InterruptedException {
		for (String email : emails) {
			// Stops at the first address the server refuses, since ok throws.
			ok(service(s -> s.register(member(email))));
		}
	}

	private void askFriend(String from, String to) throws InterruptedException {
		// Asks with the fixed remark name "mate" and a check message naming the asker; oneFriend
		// and friendRequestsToMe read both back.
		MyFriendsReqItem ask = as(new MyFriendsReqItem(), from);
		ask.setFriendEmail(to);
		ask.setCheckMessage("hello from " + from);
		ask.setRemarkName("mate");
		ok(service(s -> s.addFriend(ask)));
	}

	/**
	 * flag "1" agrees and "0" declines, as answerFriendRequests shows: a declined asker never
	 * appears in the friend list.
	 */
	private static FriendReqItem reply(String email, String from, String flag) {
		FriendReqItem reply = as(new FriendReqItem(), email);
		reply.setFriendEmail(from);
		reply.setFlag(flag);
		return reply;
	}

	/** Registers a and b, makes them friends, and returns b's FriendID as a sees it. */
	private String befriend(String a, String b) throws InterruptedException {
		register(a, b);
		askFriend(a, b);
		ok(service(s -> s.agreeFriendRequire(reply(b, a, "1"))));
		FriendListRetItem friends = service(s -> s.getFriendList(as(new CommonReqItem(), a)));
		// get(0) relies on a having no friend but b, so a must be a new address.
		return friends.getFriends().get(0).getFriendId();
	}

	@Test
	public void registerThenLogIn() throws Exception {
		ok(service(s -> s.register(member("ann@example.com"))));
		// Each account logs in through the other path than the one it registered through, showing
		// that both paths reach the same server accounts.
		ok(task(REGISTER_SERVICE, member("amy@example.com")));
		ok(task(LOGIN_SERVICE, member("ann@example.com")));
		ok(service(s -> s.login(member("amy@example.com"))));
	}

	@Test
	public void wrongPasswordComesBackAsAParsedFailure() throws Exception {
		// member is built before register so that this object can carry the wrong password, while
		// register builds its own copy with the right one.
		RegisterReqItem member = member("bob@example.com");
		register("bob@example.com");
		member.setPassword("wrong");
		ResultItem refused = service(s -> s.login(member));
		// The refusal still arrives as RESULT_SUCCESS, since answer asserts that, with resultCode
		// 0: a parsed refusal is not a RESULT_EXCEPTION.
		assertEquals(0, refused.getResultCode());
		assertEquals("wrong email or password", refused.getMessage());
	}

	@Test
	public void editMemberInfo() throws Exception {
		// befriend gives fay's FriendID for eve, so the change eve makes shows in what fay sees.
		String id = befriend("fay@example.com", "eve@example.com");
		MemberReqItem info = as(new MemberReqItem(), "eve@example.com");
		info.setName("Eve");
		ok(service(s -> s.editMemberInfo(info)));
		FriendRetItem friend = service(s -> s.getFriendInfo(extra("fay@example.com", id)));
		assertEquals("Eve", friend.getFriend().getName());
		info.setName("Eve Two");
		// The task path then edits the same field, and the next lookup must see the newer name.
		ok(task(EDITMEMBER_SERVICE, info));
		friend = service(s -> s.getFriendInfo(extra("fay@example.com", id)));
		assertEquals("Eve Two", friend.getFriend().getName());
	}

	@Test
	public void provinceList() throws Exception {
		// The stub lists two provinces, with Northland first.
		both(PROVINCELIST_SERVICE, new RequestItem(), RequestService::getProvinceList, (ProvinceRetItem answer) -> {
			assertEquals(2, answer.getProvinces().size());
			assertEquals("Northland", answer.getProvinces().get(0).getProvinceName());
		});
	}

	@Test
	public void citiesOfTheProvinceAsked() throws Exception {
		ObjectReqItem province = new ObjectReqItem();
		// Province id "2" has exactly one city in the stub, Sandhaven.
		province.setExtraParam("2");
		both(CITYLIST_SERVICE, province, RequestService::getCityList, (CityRetItem answer) -> {
			assertEquals(1, answer.getCities().size());
			assertEquals("Sandhaven", answer.getCities().get(0).getCityName());
		});
	}

	@Test
	public void verificationCode() throws Exception {
		register("cal@example.com");
		// The code must be exactly six digits.
		both(VERIFYCODE_SERVICE, as(new CommonReqItem(), "cal@example.com"), RequestService::getVerificationCode,
				(VerificationCodeRetItem answer) -> assertTrue(answer.getVerificationCode().matches("\\d{6}")));
	}

	@Test
	public void resetPasswordWithTheCode() throws Exception {
		register("dan@example.com");
		CommonReqItem ask = as(new CommonReqItem(), "dan@example.com");
		VerificationCodeRetItem code = service(s -> s.getVerificationCode(ask));
		// The same getVerificationCode method, given an ExtraReqItem that carries the code, resets
		// the password. The answer's message holds the new password, which the login below uses.
		ResultItem reset = service(s -> s.getVerificationCode(extra("dan@example.com", code.getVerificationCode())));
		ok(reset);
		RegisterReqItem member = member("dan@example.com");
		member.setPassword(reset.getMessage());
		ok(service(s -> s.login(member)));
		// A second code is fetched for the task-path reset through FINDPWD_SERVICE, which also
		// answers with the new password in message.
		VerificationCodeRetItem again = service(s -> s.getVerificationCode(ask));
		reset = task(FINDPWD_SERVICE, extra("dan@example.com", again.getVerificationCode()));
		member.setPassword(reset.getMessage());
		ok(task(LOGIN_SERVICE, member));
	}

	@Test
	public void wrongVerificationCodeIsAParsedFailure() throws Exception {
		register("deb@example.com");
		// "000000x" has seven characters and a letter, so it can't equal any six-digit code the
		// server issues.
		ResultItem refused = service(s -> s.getVerificationCode(extra("deb@example.com", "000000x")));
		assertEquals(0, refused.getResultCode());
		assertEquals("wrong verification code", refused.getMessage());
	}

	@Test
	public void questionnaire() throws Exception {
		// The stub's questionnaire has two questions, and no email is needed.
		both(GETQUESTIONNAIRE_SERVICE, new CommonReqItem(), RequestService::getQuestionnaire,
				(QuestionnaireRetItem answer) -> assertEquals(2, answer.getQuestions().size()));
	}

	@Test
	public void scheduleOfADate() throws Exception {
		// The extra parameter is the date asked for, and exactly one schedule entry matches it.
		both(GETSCHEDULE_SERVICE, extra("", "2026-12-21"), RequestService::getQuestionnaire, (ScheduleRetItem answer) -> {
			assertEquals(1, answer.getSchedules().size());
			assertEquals("Group stage, round 2", answer.getSchedules().get(0).getTitle());
		});
	}

	@Test
	public void gamesOfADate() throws Exception {
		// One game falls on that date, with id "1".
		both(GETGAMELIST_SERVICE, extra("", "2026-12-20"), RequestService::getGameList, (GameListRetItem answer) -> {
			assertEquals(1, answer.getGames().size());
			assertEquals("1", answer.getGames().get(0).getGameId());
		});
	}

	@Test
	public void oneGame() throws Exception {
		// The extra parameter is the game id.
		both(GETGAMEINFO_SERVICE, extra("", "2"), RequestService::getGameInfo,
				(GameRetItem answer) -> assertEquals("Ironford v Sandhaven", answer.getGame().getName()));
	}

	@Test
	public void tipsList() throws Exception {
		// The full tips list has two entries and needs no email.
		both(GETTIPSLIST_SERVICE, new CommonReqItem(), RequestService::getTipsList,
				(TipsListRetItem answer) -> assertEquals(2, answer.getTips().size()));
	}

	@Test
	public void collectTipsThenListThem() throws Exception {
		register("eli@example.com");
		// Tip 2 is collected through the service and tip 1 through the task, so a list of two
		// shows that both paths stored theirs.
		ok(service(s -> s.collectTips(extra("eli@example.com", "2"))));
		ok(task(COLLECTTIPS_SERVICE, extra("eli@example.com", "1")));
		both(GETCOLLECTTIPSLIST_SERVICE, as(new CommonReqItem(), "eli@example.com"), RequestService::getCollectTipsList,
				(TipsListRetItem answer) -> assertEquals(2, answer.getTips().size()));
	}

	@Test
	public void cancelACollectedTip() throws Exception {
		register("fox@example.com");
		ok(service(s -> s.collectTips(extra("fox@example.com", "1"))));
		ok(service(s -> s.collectTips(extra("fox@example.com", "2"))));
		ok(service(s -> s.cancalTips(extra("fox@example.com", "1"))));
		TipsListRetItem left = service(s -> s.getCollectTipsList(as(new CommonReqItem(), "fox@example.com")));
		// With tip 1 cancelled, only tip 2 remains, at index 0.
		assertEquals("2", left.getTips().get(0).getTipsId());
		ok(task(CANCALTIPS_SERVICE, extra("fox@example.com", "2")));
		left = service(s -> s.getCollectTipsList(as(new CommonReqItem(), "fox@example.com")));
		// Once every tip is cancelled, the list comes back empty rather than null, since size() is
		// called on it.
		assertEquals(0, left.getTips().size());
	}

	@Test
	public void checkATipsCollection() throws Exception {
		register("gus@example.com");
		ok(service(s -> s.collectTips(extra("gus@example.com", "1"))));
		TipsChkReqItem checked = service(s -> s.checkTipsCollect(extra("gus@example.com", "1")));
		assertTrue(checked.isCollected());
		// a check leaves the tip collected
		checked = task(CHECKTIPS_SERVICE, extra("gus@example.com", "1"));
		assertTrue(checked.isCollected());
		// This member never collected tip 2, so the answer says false.
		checked = task(CHECKTIPS_SERVICE, extra("gus@example.com", "2"));
		assertEquals(false, checked.isCollected());
	}

	@Test
	public void friendList() throws Exception {
		befriend("hal@example.com", "ida@example.com");
		// hal's only friend, ida, appears with her email.
		both(FRIENDLIST_SERVICE, as(new CommonReqItem(), "hal@example.com"), RequestService::getFriendList,
				(FriendListRetItem answer) -> assertEquals("ida@example.com", answer.getFriends().get(0).getEmail()));
	}

	@Test
	public void oneFriend() throws Exception {
		String id = befriend("jon@example.com", "kim@example.com");
		both(FRIENDINFO_SERVICE, extra("jon@example.com", id), RequestService::getFriendInfo, (FriendRetItem answer) -> {
			assertEquals("kim@example.com", answer.getFriend().getEmail());
			// The remark name is "mate", which askFriend set when jon made the request, as the
			// asker sees it.
			assertEquals("mate", answer.getFriend().getRemarkName());
		});
	}

	@Test
	public void friendsRemarkName() throws Exception {
		RemarkReqItem remark = as(new RemarkReqItem(), "lea@example.com");
		// The FriendID comes from befriend, as lea's friend list shows it.
		remark.setFriendId(befriend("lea@example.com", "max@example.com"));
		remark.setRemarkString("Maxi");
		ok(service(s -> s.setFriendRemark(remark)));
		FriendRetItem friend = service(s -> s.getFriendInfo(extra("lea@example.com", remark.getFriendId())));
		assertEquals("Maxi", friend.getFriend().getRemarkName());
		remark.setRemarkString("Max Two");
		// The task path renames again, and the later lookup must see the newer name.
		ok(task(REMARKFRIEND_SERVICE, remark));
		friend = service(s -> s.getFriendInfo(extra("lea@example.com", remark.getFriendId())));
		assertEquals("Max Two", friend.getFriend().getRemarkName());
	}

	@Test
	public void askToBeAFriend() throws Exception {
		register("ned@example.com", "oli@example.com", "pam@example.com");
		askFriend("ned@example.com", "pam@example.com");
		MyFriendsReqItem ask = as(new MyFriendsReqItem(), "oli@example.com");
		ask.setFriendEmail("pam@example.com");
		// oli asks through the task with no check message or remark name, so both go as empty
		// strings.
		ok(task(ADDFRIEND_SERVICE, ask));
		FriendsRequireRetItem asks = service(s -> s.getFriendRequireList(as(new CommonReqItem(), "pam@example.com")));
		assertEquals(2, asks.getRequires().size());
		// Requests come back in the order they were made: ned's first, oli's at index 1.
		assertEquals("oli@example.com", asks.getRequires().get(1).getEmail());
	}

	@Test
	public void friendRequestsToMe() throws Exception {
		register("quy@example.com", "ray@example.com");
		askFriend("quy@example.com", "ray@example.com");
		both(REQUIREDFRIENDLIST_SERVICE, as(new CommonReqItem(), "ray@example.com"), RequestService::getFriendRequireList,
				(FriendsRequireRetItem answer) -> {
					// quy's request arrives with the check message that askFriend wrote.
					assertEquals("quy@example.com", answer.getRequires().get(0).getEmail());
					assertEquals("hello from quy@example.com", answer.getRequires().get(0).getCheckMessage());
				});
	}

	@Test
	public void answerFriendRequests() throws Exception {
		register("sam@example.com", "tia@example.com", "uma@example.com", "val@example.com");
		askFriend("sam@example.com", "val@example.com");
		askFriend("tia@example.com", "val@example.com");
		askFriend("uma@example.com", "val@example.com");
		ok(service(s -> s.agreeFriendRequire(reply("val@example.com", "sam@example.com", "1"))));
		ok(task(AGREEFRIENDREQUIRE_SERVICE, reply("val@example.com", "tia@example.com", "1")));
		// flag "0" declines uma's request.
		ok(service(s -> s.agreeFriendRequire(reply("val@example.com", "uma@example.com", "0"))));
		FriendListRetItem friends = service(s -> s.getFriendList(as(new CommonReqItem(), "val@example.com")));
		// Two friends remain, sam then tia, in the order their requests were agreed.
		assertEquals(2, friends.getFriends().size());
		assertEquals("tia@example.com", friends.getFriends().get(1).getEmail());
		FriendsRequireRetItem left = service(s -> s.getFriendRequireList(as(new CommonReqItem(), "val@example.com")));
		// All three requests leave the pending list, the declined one as well.
		assertEquals(0, left.getRequires().size());
	}

	@Test
	public void noNetworkSendsInternetNoexist() throws Exception {
		// Robolectric's ConnectivityManager shadow now reports no active network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Caller caller = new Caller();
		new RequestService(app, caller).login(member("wes@example.com"));
		// await returns on the first message other than SERVICE_BAGIN. That message is
		// INTERNET_NOEXIST and is the only one, so no SERVICE_BAGIN came before it.
		assertEquals(INTERNET_NOEXIST, caller.await().get(0).what);
		assertEquals(1, caller.messages.size());
	}

	@Test
	public void getItemServiceWithNoSuchClassDoesNothing() {
		Caller caller = new Caller();
		new GetItemService(SERVICE_PACKAGE_NAME + ".NoSuchService", app, caller).execute(new CommonReqItem());
		// await is not used, because with no message it would throw after 30 s. Instead the looper
		// is idled once to run whatever was posted, and the test checks that nothing was.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(caller.messages.isEmpty());
	}
}
