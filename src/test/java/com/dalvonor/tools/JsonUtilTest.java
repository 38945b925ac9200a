/*
 * Checks that JsonUtil.getItem fills the requested result class from a JSON answer, nested city
 * list included, and that text that is not JSON, even an empty string, ends in JsonParseException.
 */
package com.dalvonor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dalvonor.entity.result.CityRetItem;
import com.dalvonor.entity.result.ResultItem;

import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void answerBecomesItsResultItem() throws Exception {
		CityRetItem item = JsonUtil.getItem(
				"{\"resultCode\":1,\"message\":\"ok\",\"cities\":[{\"cityId\":\"7\",\"cityName\":\"Harbour\"}]}",
				CityRetItem.class);
		assertEquals(1, item.getResultCode());
		assertEquals("ok", item.getMessage());
		// The id was sent as the JSON string "7", so it is compared as text.
		assertEquals("7", item.getCities().get(0).getCityId());
		assertEquals("Harbour", item.getCities().get(0).getCityName());
	}

	@Test
	public void textThatIsNotJsonGivesJsonParseException() {
		assertThrows(JsonParseException.class, () -> JsonUtil.getItem("<html>busy</html>", ResultItem.class));
		assertThrows(JsonParseException.class, () -> JsonUtil.getItem("", ResultItem.class));
	}
}
