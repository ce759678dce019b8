/*
 * JUnit checks of the game after open(): image loading and the animated title screen, mode changes
 * between title, play and game end, the fire keys, and the P key.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import org.junit.Before;
import org.junit.Test;

/**
 * 起動とタイトル画面，GameApp の決まり（モード，射撃キー，P）．
 */
public class TitleTest extends Harness {

	@Before
	public void setUp() throws Exception {
		// Runs before each test; the tests assume it leaves the game on the title screen, mode 0.
		open();
	}

	@Test
	public void loadsAndShowsTitle() throws Exception {
		assertTrue(game.loadedImage && !game.mt.isErrorID(0));
		assertEquals(16, game.piyoMs[0].nx);
		assertEquals(8, game.polyGun.npoints);
		int gx = game.gunBms.x, gy = game.gunBms.y;
		// Zoom is sampled after 5 frames and compared after 40 more, so the gun must have pulsed
		// in between.
		frames(5);
		double z = game.gunBms.zoomX;
		frames(40);
		assertEquals(0, game.mode);
		//銃はタイトルの穴の所で脈打つ
		assertTrue(game.gunBms.zoomX != z && game.gunBms.zoomX >= 0 && game.gunBms.zoomX <= 1);
		assertEquals(gx, game.gunBms.x);
		// Rounding differs from the text baseline: with a height of 400, 30*400/61 is 196, while
		// 30*(400/61) is 180.
		assertEquals(30 * GameApp.height / 61 - 30, gy);
		//タイトルの文字は中央で，ベースライン 30 * (height/61) に止まる
		MoveSprite t = (MoveSprite)get(game.title, Title.class, "titleSms");
		assertEquals(30 * (GameApp.height / 61), t.y);
		assertEquals((GameApp.width - Game.titleFm.stringWidth("LOCK ON")) / 2, t.x);
		//背景は二色の市松模様
		java.awt.image.BufferedImage im = (java.awt.image.BufferedImage)game.offImage;
		// Only the bottom-left pixel is read, so either tile colour passes.
		assertTrue(im.getRGB(0, GameApp.height - 1) == java.awt.Color.pink.getRGB()
				|| im.getRGB(0, GameApp.height - 1) == new java.awt.Color(200, 200, 255).getRGB());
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
		// Index 12 holds the fire key state; release clears it and the trigger.
		assertTrue(game.key[12] && game.getKeyTrigger());
		game.keyReleased(e);
		assertFalse(game.key[12] || game.getKeyTrigger());
		// A non-fire key leaves the title, and Enter starts play like Space.
		press(KeyEvent.VK_A);
		assertEquals(0, game.mode);
		press(KeyEvent.VK_ENTER);
		assertEquals(5, game.mode);
	}

	@Test
	public void pSwitchesSoundOnTitleAndPauseInPlay(){
		// On the title either case toggles sound; in play it toggles pause, keeping sound, and
		// after endGame (mode 9) it no longer pauses.
		type('p');
		assertFalse(game.soundOn);
		type('P');
		assertTrue(game.soundOn);
		game.startGame();
		type('P');
		assertTrue(game.pause && game.soundOn);
		type('p');
		assertFalse(game.pause);
		game.endGame();
		type('P');
		assertFalse(game.pause);
	}
}
