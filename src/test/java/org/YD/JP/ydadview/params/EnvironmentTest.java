/*
 * Checks, without Robolectric, that each Environment domain returns the base URL for every
 * DomainMarker and that getName turns a numeric code back into its marker.
 */
package org.YD.JP.ydadview.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.YD.JP.ydadview.params.Environment.DomainMarker;
import org.junit.Test;

public class EnvironmentTest {

	@Test
	public void getDomainGivesEachEnvironmentsBaseUrls() {
		// LIVE and QA differ only in the host, where QA inserts -qa, and the CS domain alone uses
		// https.
		Environment live = new Environment(Environment.Domain.LIVE);
		Environment qa = new Environment(Environment.Domain.QA);
		assertEquals("http://board.vendor.example", live.getDomain(DomainMarker.BOARD_DOMAIN));
		assertEquals("https://cs.vendor.example", live.getDomain(DomainMarker.CS_DOMAIN));
		assertEquals("http://event.vendor.example", live.getDomain(DomainMarker.EVENT_DOMAIN));
		assertEquals("http://board-qa.vendor.example", qa.getDomain(DomainMarker.BOARD_DOMAIN));
		assertEquals("https://cs-qa.vendor.example", qa.getDomain(DomainMarker.CS_DOMAIN));
		assertEquals("http://event-qa.vendor.example", qa.getDomain(DomainMarker.EVENT_DOMAIN));
	}

	@Test
	public void getNameMapsCodesBackAndUnknownToNull() {
		assertEquals(DomainMarker.BOARD_DOMAIN, DomainMarker.getName(1));
		assertEquals(DomainMarker.CS_DOMAIN, DomainMarker.getName(2));
		assertEquals(DomainMarker.EVENT_DOMAIN, DomainMarker.getName(3));
		// A code outside 1 to 3 gives null rather than throwing.
		assertNull(DomainMarker.getName(4));
	}
}
