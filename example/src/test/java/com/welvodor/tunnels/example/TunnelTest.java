package com.welvodor.tunnels.example;

import com.welvodor.tunnels.stubs.StubServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * One stub server for the class, and a new user (new sessions) for each test.
 */
abstract class TunnelTest {

	static StubServer stubServer;
	Example example;

	@BeforeAll
	static void start() throws Exception {
		stubServer = StubServer.start(0);
	}

	@AfterAll
	static void stop() {
		stubServer.stop();
	}

	@BeforeEach
	void newUser() throws Exception {
		example = new Example(stubServer.getAddress());
	}
}
