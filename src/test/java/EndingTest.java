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
public class EndingTest {
	AppletFrame frame;
	Game game;
	HttpServer server;

	@After
	public void tearDown(){
		frame.close();
		if(server != null) server.stop(0);
	}

	void open(String... args) throws Exception {
		frame = Harness.open(args);
		game = frame.game;
	}

	void openOnStandIn(String... args) throws Exception {
		server = ScoreServer.start(0, new File("target/classes"));
		String a[] = java.util.Arrays.copyOf(args, args.length + 1);
		a[args.length] = "codebase=http://localhost:" + server.getAddress().getPort() + "/";
		open(a);
		assertFalse(game.mt.isErrorID(0));
	}

	TextField name(){
		for(Component c : game.getComponents())
			if(c instanceof TextField) return (TextField)c;
		return null;
	}

	String message() throws Exception {
		return Harness.get(game.ending, Ending.class, "strLank") + " / " + Harness.get(game.ending, Ending.class, "strNameIn");
	}

	void endWith(int score){
		game.startGame();
		game.score = score;
		game.endGame();
		Harness.frames(game, 50);
	}

	void ok(String text){
		name().setText(text);
		Harness.button(game, "OK");
	}

	@Test
	public void gameOverShowsTheBonusThenTheEntryOrTheTitle() throws Exception {
		open("score=1000", "cknm=ALICE");
		game.startGame();
		Harness.frames(game, 18);
		char c = Harness.letter(game, (EnemyBMS)game.penMs[0]);
		//一度目はロック，二度目はミス
		Harness.type(game, c);
		Harness.type(game, c);
		game.endGame();
		assertEquals("BONUS = 1500", Harness.get(game.ending, Ending.class, "strBonus"));
		assertEquals(1500, game.score);
		Harness.frames(game, 49);
		assertFalse(name().isVisible());
		Harness.frames(game, 1);
		assertTrue(name().isVisible());
		assertEquals("ALICE", name().getText());
		Harness.button(game, "Cancel");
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
		openOnStandIn("cknm=ALICE");
		endWith(5000);
		ok("ALICE");
		assertEquals("You are the   1st prize! / Click to return", message());
		Harness.click(game, 10, 10);
		assertEquals(0, game.mode);
		endWith(4000);
		ok("ALICE");
		assertEquals("Sorry, It isn't your best score. / Click to return", message());
		endWith(4500);
		ok("BOB");
		assertEquals("You are the   2nd prize! / Click to return", message());
		Harness.button(game, "Cancel");
		assertEquals(0, game.mode);
	}

	@Test
	public void withNothingListeningOkCanBePressedAgain() throws Exception {
		openOnStandIn();
		server.stop(0);
		server = null;
		endWith(5000);
		ok("ALICE");
		assertEquals("Data transmitting error / Please try it one more time.", message());
		for(Component c : game.getComponents())
			if(c instanceof java.awt.Button) assertTrue(c.isEnabled());
		Harness.click(game, 10, 10);
		assertEquals(9, game.mode);
	}
}
