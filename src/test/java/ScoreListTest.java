/*
 * Tests ScoreList on its own: name checks, rank text, name encoding, and how a server reply maps
 * to a message. The reply test swaps the frame's codebase for a local server that answers every
 * request with a set line, then submits once per answer.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;

/**
 * ScoreList の決まり：名前の検査，順位の書き方，名前のエンコード，サーバーの答えの読み方．
 */
public class ScoreListTest extends Harness {
	ScoreList sl;

	@Before
	public void setUp() throws Exception {
		open();
		sl = game.sl;
	}

	String check(String name){
		// checkName runs twice so that both message lines come from the same result.
		return sl.getMessage1(sl.checkName(name)) + "/" + sl.getMessage2(sl.checkName(name));
	}

	//空，長すぎ，使えない文字は EndingTest が名前の入力から確かめる
	@Test
	public void checkNameTrimsAndLetsWideCharactersPassOnlyWithLangZero(){
		assertEquals("/Please wait...", check(" Ab-3 z9 "));
		assertEquals("/Please wait...", check(" abcdefghijkl "));
		assertEquals("/Please wait...", check("山田"));
		// With lang 1, non-ASCII letters are refused.
		game.lang = 1;
		assertEquals("The characters which you can input are/a-z or A-Z or 0-9 or blank or hyphen.", check("山田"));
	}

	@Test
	public void rankLayoutAndNameEncoding(){
		assertEquals("  1st", ScoreList.GetLankLayout(1));
		assertEquals("  2nd", ScoreList.GetLankLayout(2));
		assertEquals("  3rd", ScoreList.GetLankLayout(3));
		assertEquals(" 42th", ScoreList.GetLankLayout(42));
		// The rank text stays five characters, so 1234 keeps only its last three digits.
		assertEquals("234th", ScoreList.GetLankLayout(1234));
		// A space becomes +, a hyphen stays, and ! becomes %21; backslash and ? each become two
		// escaped bytes.
		assertEquals("a+b-%81%95%81%60%21", sl.encode2("a b-\\?!"));
	}

	@Test
	public void serverAnswersMapToTheirMessages() throws Exception {
		final String reply[] = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			byte b[] = reply[0].getBytes();
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		frame.codeBase = new URL("http://localhost:" + server.getAddress().getPort() + "/");
		String answers[][] = {
			{"101", "Sorry. You didn't win a prize."},
			{"0", "Sorry, It isn't your best score."},
			{"-1", "It's time out."},
			{"100", "You are the 100th prize!"},
			{"many", "Data transmitting error"},
		};
		try{
			for(String a[] : answers){
				reply[0] = a[0] + "\n";
				int rt = sl.AddScore(10, "ALICE", 1, 3);
				assertEquals(a[0], a[1], sl.getMessage1(rt));
				// Only a time-out and an unreadable reply count as transmission errors.
				assertEquals(a[0].equals("-1") || a[0].equals("many"), sl.errorTrans(rt));
			}
		}finally{
			server.stop(0);
		}
	}
}
