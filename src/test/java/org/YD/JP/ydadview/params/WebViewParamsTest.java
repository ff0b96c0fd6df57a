/*
 * Checks that WebViewParams survives a Parcel round trip unchanged: it is written, the parcel is
 * rewound, the copy is read back through CREATOR and every instance field is compared by
 * reflection.
 */
package org.YD.JP.ydadview.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewParamsTest {

	private static WebViewParams roundTrip(WebViewParams p) {
		Parcel parcel = Parcel.obtain();
		p.writeToParcel(parcel, 0);
		// Rewinding is required, because after writing the position sits at the end and CREATOR
		// would read nothing valid.
		parcel.setDataPosition(0);
		return (WebViewParams) WebViewParams.CREATOR.createFromParcel(parcel);
	}

	private static void assertSameFields(WebViewParams expected, WebViewParams actual) throws IllegalAccessException {
		// Walks up the class chain so inherited fields count, skipping static fields such as
		// CREATOR and synthetic ones; values are compared with equals, so any new field is covered
		// without changing the test.
		for (Class<?> c = WebViewParams.class; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
				f.setAccessible(true);
				assertEquals(f.getName(), f.get(expected), f.get(actual));
			}
		}
	}

	@Test
	public void parcelKeepsEveryFieldEnvNullIncluded() throws IllegalAccessException {
		WebViewParams p = new WebViewParams("game", "market", "uuid", "device", "server", Environment.Domain.QA);
		p.setCharaterParams("charIdx", "sprite", "charNm", "charGrade", "nick1", "lv1");
		p.setEventParams("http://event", "unique1", "nick2", "lv2", "guildSeq1", "guildNm1", "guildLv1", "vip1", "vipPoint");
		p.setAttackParams("stageSeq", "stageNm", "stageImg", "nick3", "lv3");
		p.setGuildParams("guildSeq", "guildNm", "guildLv", "rank", "unique2", "nick4", "lv4", "usrGrade", "charIdx2", "sprite2");
		p.setCSParams("unique", "nick", "deviceInfo", "vip", "o1", "o2", "o3", "o4", "o5", "13");
		p.setUrl("http://svc", false, 48, "#111111", "#222222", "title", "#333333", 18, false, "close.png", 24);
		p.setTest("15");
		assertSameFields(p, roundTrip(p));

		// The no-arg constructor leaves env null, and the round trip must keep it null rather than
		// giving it a default.
		WebViewParams empty = new WebViewParams();
		empty.setMainParams();
		WebViewParams back = roundTrip(empty);
		assertNull(back.getEnv());
		assertSameFields(empty, back);
	}
}
