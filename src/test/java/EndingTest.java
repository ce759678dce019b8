/*
 * Drives the game-over screen: the accuracy bonus, the name entry's visibility and buttons, name
 * checks, and sending the score. Tests either run with no score server or start a local one
 * serving the built classes, point the codebase at its port, and compare the rank and name
 * messages. endWith() goes straight from a score to the ending and runs the 50 frames the entry
 * needs to appear.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Component;
import java.awt.TextField;
import java.io.File;
import org.junit.After;
import org.junit.Test;

/**
 * ゲームオーバー，名前の入力，スコアの送信（スコアサーバーのスタンドインへ）．
 */
public class EndingTest extends Harness {
	HttpServer server;

	@After
	public void stopServer(){
		if(server != null) server.stop(0);
	}

	void openOnStandIn() throws Exception {
		// Port 0 takes any free port, and the codebase then follows it.
		server = ScoreServer.start(0, new File("target/classes"));
		open("codebase=http://localhost:" + server.getAddress().getPort() + "/");
		assertFalse(game.mt.isErrorID(0));
	}

	TextField name(){
		for(Component c : game.getComponents())
			if(c instanceof TextField) return (TextField)c;
		return null;
	}

	String message() throws Exception {
		return get(game.ending, Ending.class, "strLank") + " / " + get(game.ending, Ending.class, "strNameIn");
	}

	void endWith(int score){
		game.startGame();
		game.score = score;
		game.endGame();
		// The entry appears on the 50th frame after endGame, as the first test checks.
		frames(50);
	}

	void ok(String text){
		name().setText(text);
		button("OK");
	}

	@Test
	public void gameOverShowsTheBonusThenTheEntryOrTheTitle() throws Exception {
		// score=1000 sets the bar that 999 falls short of below, and cknm fills the name field.
		open("score=1000", "cknm=ALICE");
		game.startGame();
		frames(18);
		char c = letter((EnemyBMS)game.penMs[0]);
		//一度目はロック，二度目はミス
		type(c);
		type(c);
		game.endGame();
		// Two keystrokes with one miss give 3000 × 1/2 = 1500, the same rule PlayTest checks with
		// 6 of 8.
		assertEquals("BONUS = 1500", get(game.ending, Ending.class, "strBonus"));
		assertEquals(1500, game.score);
		frames(49);
		assertFalse(name().isVisible());
		frames(1);
		assertTrue(name().isVisible());
		assertEquals("ALICE", name().getText());
		button("Cancel");
		assertEquals(0, game.mode);
		assertFalse(name().isVisible());
		//1000 点に届かなければタイトルへ
		endWith(999);
		assertEquals(0, game.mode);
		assertFalse(name().isVisible());
	}

	@Test
	public void badNamesShowTheirMessageAndKeepTheEntryOpen() throws Exception {
		open();
		endWith(10);
		// Blank names are trimmed to empty, and 13 letters exceed the limit.
		ok("  ");
		assertEquals(" / Please input your name.", message());
		ok("abcdefghijklm");
		assertEquals(" / Make it less than 12 characters.", message());
		ok("ab!c");
		assertEquals("The characters which you can input are / a-z or A-Z or 0-9 or blank or hyphen.", message());
		assertTrue(name().isVisible() && name().isEnabled());
		assertEquals(9, game.mode);
	}

	@Test
	public void theStandInRanksTheScoreAndAClickReturnsToTheTitle() throws Exception {
		openOnStandIn();
		endWith(5000);
		ok("ALICE");
		assertEquals("You are the   1st prize! / Click to return", message());
		click(10, 10);
		assertEquals(0, game.mode);
		endWith(4000);
		ok("ALICE");
		assertEquals("Sorry, It isn't your best score. / Click to return", message());
		endWith(4500);
		ok("BOB");
		assertEquals("You are the   2nd prize! / Click to return", message());
		button("Cancel");
		assertEquals(0, game.mode);
	}

	@Test
	public void withNothingListeningOkCanBePressedAgain() throws Exception {
		openOnStandIn();
		server.stop(0);
		server = null;
		endWith(5000);
		ok("ALICE");
		// With the server gone, the buttons are enabled again and a click keeps the ending open.
		assertEquals("Data transmitting error / Please try it one more time.", message());
		for(Component c : game.getComponents())
			if(c instanceof java.awt.Button) assertTrue(c.isEnabled());
		click(10, 10);
		assertEquals(9, game.mode);
	}
}
