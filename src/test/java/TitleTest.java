import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 起動とタイトル画面，GameApp の決まり（モード，射撃キー，P）．
 */
public class TitleTest {
	AppletFrame frame;
	Game game;

	@Before
	public void setUp() throws Exception {
		frame = Harness.open();
		game = frame.game;
	}

	@After
	public void tearDown(){
		frame.close();
	}

	@Test
	public void loadsAndShowsTitle(){
		assertTrue(game.loadedImage && !game.mt.isErrorID(0));
		assertEquals(16, game.piyoMs[0].nx);
		assertEquals(8, game.polyGun.npoints);
		int gx = game.gunBms.x, gy = game.gunBms.y;
		Harness.frames(game, 5);
		double z = game.gunBms.zoomX;
		Harness.frames(game, 40);
		assertEquals(0, game.mode);
		//銃はタイトルの穴の所で脈打つ
		assertTrue(game.gunBms.zoomX != z && game.gunBms.zoomX >= 0 && game.gunBms.zoomX <= 1);
		assertEquals(gx, game.gunBms.x);
		assertEquals(30 * GameApp.height / 61 - 30, gy);
	}

	@Test
	public void modesChange(){
		game.startGame();
		assertEquals(5, game.mode);
		game.endGame();
		assertEquals(9, game.mode);
		assertTrue(game.isEndGame());
		game.startTitle();
		assertEquals(0, game.mode);
	}

	@Test
	public void spaceAndEnterAreFireKeys(){
		KeyEvent e = new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' ');
		game.keyPressed(e);
		assertTrue(game.key[12] && game.getKeyTrigger());
		game.keyReleased(e);
		assertFalse(game.key[12] || game.getKeyTrigger());
		Harness.press(game, KeyEvent.VK_A);
		assertEquals(0, game.mode);
		Harness.press(game, KeyEvent.VK_ENTER);
		assertEquals(5, game.mode);
	}

	@Test
	public void pSwitchesSoundOnTitleAndPauseInPlay(){
		Harness.type(game, 'p');
		assertFalse(game.soundOn);
		Harness.type(game, 'P');
		assertTrue(game.soundOn);
		game.startGame();
		Harness.type(game, 'P');
		assertTrue(game.pause && game.soundOn);
		Harness.type(game, 'p');
		assertFalse(game.pause);
		game.endGame();
		Harness.type(game, 'P');
		assertFalse(game.pause);
	}
}
