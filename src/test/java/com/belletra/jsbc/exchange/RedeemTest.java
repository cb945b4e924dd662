package com.belletra.jsbc.exchange;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIns;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

	private final StandIns servers = new StandIns();

	@After
	public void stop() {
		servers.stop();
		System.clearProperty("jsbc.server");
	}

	@Test
	public void aHeldCodeRedeemsOnceThenIsRefused() throws Exception {
		System.setProperty("jsbc.server", "127.0.0.1:" + servers.start(0));
		servers.redeem.addCode("AB12C");
		ExchangeRequester requester = new ExchangeRequester();
		assertEquals(0, requester.exchange("jskb8ol", "ZZ99Z"));
		assertEquals(1, requester.exchange("jskb8ol", "AB12C"));
		requester.reportExchange("jskb8ol", "AB12C");
		assertEquals(2, requester.exchange("jskb8ol", "AB12C"));
	}
}
