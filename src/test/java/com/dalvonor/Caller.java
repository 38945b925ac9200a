package com.dalvonor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvonor.tools.ConstantValues;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A caller's Handler on the main looper that keeps the messages it receives.
 */
public class Caller extends Handler {

	public final List<Message> messages = new ArrayList<Message>();

	public Caller() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		messages.add(Message.obtain(msg));
	}

	/**
	 * Idles the main looper until a message other than SERVICE_BAGIN arrives, for 30 s at most,
	 * and returns all that came.
	 */
	public List<Message> await() throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (messages.stream().allMatch(m -> m.what == ConstantValues.SERVICE_BAGIN)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer after " + messages.size() + " messages");
			}
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return messages;
	}

	/**
	 * Runs a job with a new Caller, checks that SERVICE_BAGIN and then RESULT_SUCCESS arrive, and
	 * returns the parsed answer.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T answer(Consumer<Handler> job) throws InterruptedException {
		List<Message> got = result(job, ConstantValues.RESULT_SUCCESS);
		return (T) got.get(1).obj;
	}

	/**
	 * Runs a job with a new Caller and checks that SERVICE_BAGIN and then the result code arrive.
	 */
	public static List<Message> result(Consumer<Handler> job, int code) throws InterruptedException {
		Caller caller = new Caller();
		job.accept(caller);
		List<Message> got = caller.await();
		assertEquals(2, got.size());
		assertEquals(ConstantValues.SERVICE_BAGIN, got.get(0).what);
		assertEquals(0, got.get(1).what);
		assertEquals(code, got.get(1).arg1);
		return got;
	}
}
