package com.dalvonor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalvonor.entity.require.ObjectReqItem;
import com.dalvonor.entity.require.RegisterReqItem;
import com.dalvonor.entity.require.RequestItem;
import com.dalvonor.entity.result.ProvinceRetItem;
import com.dalvonor.stub.AppServer;
import com.dalvonor.tools.RequestService;
import com.google.gson.Gson;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The caller's part, run under Robolectric against stubs' AppServer: registers and logs in a
 * member, then fetches the provinces and the cities of the first one, printing each message that
 * the Handler receives. Not part of the default test run: mvn -B test -Dtest=RequestExample
 */
@RunWith(HttpClientRunner.class)
public class RequestExample {

	@Test
	public void run() throws Exception {
		AppServer server = new AppServer(443).start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			RegisterReqItem member = new RegisterReqItem();
			member.setEmail("example@example.com");
			member.setPassword("example password");
			show("register", h -> new RequestService(context, h).register(member));
			show("login", h -> new RequestService(context, h).login(member));
			ProvinceRetItem provinces = show("provinces", h -> new RequestService(context, h).getProvinceList(new RequestItem()));
			ObjectReqItem province = new ObjectReqItem();
			province.setExtraParam(provinces.getProvinces().get(0).getProvinceId());
			show("cities", h -> new RequestService(context, h).getCityList(province));
		} finally {
			server.stop();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T show(String job, Consumer<Handler> call) throws InterruptedException {
		Caller caller = new Caller();
		call.accept(caller);
		for (Message msg : caller.await()) {
			System.out.println(job + ": what=" + msg.what + " arg1=" + msg.arg1 + " obj=" + new Gson().toJson(msg.obj));
		}
		return (T) caller.messages.get(caller.messages.size() - 1).obj;
	}
}
