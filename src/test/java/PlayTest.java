/*
 * Plays through the applet with the default stage: starting by click or space, enemy arrival,
 * movement and animation, typing to lock, firing, pause and sound. Frames are counted from
 * startGame, so the first penguin is on screen after 12 frames and all seven after 18. Private key
 * numbers are read through the harness so the tests can type the right letters.
 */
import static org.junit.Assert.*;

import java.applet.AudioClip;
import java.awt.event.KeyEvent;
import org.junit.Before;
import org.junit.Test;

/**
 * プレイ：開始，敵，タイピングでのロックオン，射撃，ポーズ，サウンド．
 * 既定のステージは 10 フレーム待ってから右端からペンギンを７匹，１フレームに１匹ずつ出し，50 フレーム待つ．
 */
public class PlayTest extends Harness {

	@Before
	public void setUp() throws Exception {
		open();
	}

	@Test
	public void clickStartsWithGunAtClickPoint(){
		click(123, 222);
		assertEquals(5, game.mode);
		assertEquals(123, game.gunBms.x);
		assertEquals(222, game.gunBms.y);
	}

	@Test
	public void spaceStartsWithGunWhereTitleLeftIt(){
		int x = game.gunBms.x, y = game.gunBms.y;
		press(KeyEvent.VK_SPACE);
		assertEquals(5, game.mode);
		assertEquals(x, game.gunBms.x);
		assertEquals(y, game.gunBms.y);
	}

	@Test
	public void enemiesComeAnimateLeaveAndTheStageEnds() throws Exception {
		game.startGame();
		frames(12);
		PenEMS pen = (PenEMS)game.penMs[0];
		assertTrue(pen.isEnabled() && !game.penMs[1].isEnabled());
		//108,121：右端から高さの 21% の所を左へ
		assertEquals(GameApp.height * 21 / 100, pen.y);
		// Parameter 121 spawns at the right edge, 21% down, moving left. After one update x =
		// width + nx - speed, for example 600 + nx - 8.
		assertEquals(GameApp.width + pen.nx - pen.speed, pen.x);
		frames(6);
		String letters = "";
		for(MoveSprite m : game.penMs){
			if(m.isEnabled()){
				char c = letter((EnemyBMS)m);
				// Each enemy on screen has its own letter.
				assertTrue(letters.indexOf(c) < 0);
				letters += c;
			}
		}
		assertEquals(7, letters.length());
		//左向きは 0,2,3 のコマを繰り返す
		String koma = "";
		for(int i = 0; i < 15; i++, game.runFrame())
			koma += pen.table[pen.ixTable];
		assertTrue(koma, koma.contains("000222333000"));
		int i;
		for(i = 0; i < 200 && pen.isEnabled(); i++)
			game.runFrame();
		// The penguin stops only after passing the left edge.
		assertTrue(pen.x < 0 && !pen.isEnabled());
		for(i = 0; i < 3000 && game.mode == 5; i++)
			game.runFrame();
		assertEquals(9, game.mode);
		assertTrue(game.msm.isEndOk());
	}

	@Test
	public void typingLocksUpToSixAndCountsMisses() throws Exception {
		game.startGame();
		frames(18);
		String letters = "";
		for(MoveSprite m : game.penMs)
			if(m.isEnabled()) letters += letter((EnemyBMS)m);
		char free = 'A';
		while(letters.indexOf(free) >= 0 || free == 'P') free++;
		// A lowercase letter still locks.
		type(Character.toLowerCase(letters.charAt(0)));
		assertEquals(1, ((EnemyBMS)game.penMs[0]).getSuuLocked());
		for(int i = 1; i < 7; i++)
			type(letters.charAt(i));
		// The seventh enemy finds all six slots full.
		assertEquals(0, ((EnemyBMS)game.penMs[6]).getSuuLocked());
		type(free);
		type('P');
		type('P');
		//打鍵 8，ミス 2（７匹目と空きキー）：P は数えない
		game.endGame();
		// The bonus is 3000 × correct keys / keystrokes = 3000 × 6/8 = 2250.
		assertEquals(6 * 3000 / 8, game.score);
	}

	@Test
	public void shootingHitsEveryLockedEnemy() throws Exception {
		game.startGame();
		frames(18);
		EnemyBMS a = (EnemyBMS)game.penMs[0], b = (EnemyBMS)game.penMs[1];
		int keyB = (Integer)get(b, EnemyBMS.class, "keyNo");
		type(letter(a));
		type(letter(b));
		press(KeyEvent.VK_SPACE);
		assertFalse(a.isEnabled() || b.isEnabled());
		//x1 と x2
		assertEquals(100 + 200, game.score);
		int hahen = 0;
		for(MoveSprite m : game.hahenPms)
			if(m.isEnabled()) hahen++;
		// The two hit enemies leave ten fragments running.
		assertEquals(10, hahen);
		assertTrue(game.tokutenSms[0].isEnabled() && !game.tokutenSms[1].isEnabled());
		//x2 で当てると難易度が上がる
		assertEquals(4, game.touch.getNanido());
		// The hit enemy's key is handed back.
		assertFalse(((boolean[])get(game.touch, TouchKey.class, "used"))[keyB]);
	}

	@Test
	public void pauseStopsPlayAndGoesOn(){
		game.startGame();
		frames(13);
		int x = game.penMs[0].x;
		type('P');
		frames(5);
		// While paused the penguin holds still; one frame after resuming it has moved left.
		assertEquals(x, game.penMs[0].x);
		type('P');
		frames(1);
		assertTrue(game.penMs[0].x < x);
	}

	@Test
	public void shotAndHitPlayOnlyWhileSoundIsOn() throws Exception {
		assertNotNull(game.soundBeam);
		assertNotNull(game.soundBaku);
		final int count[] = new int[2];
		// Counting clips replace the loaded ones to record play calls.
		game.soundBeam = new AudioClip(){
			public void play(){ count[0]++; }
			public void loop(){}
			public void stop(){}
		};
		game.soundBaku = new AudioClip(){
			public void play(){ count[1]++; }
			public void loop(){}
			public void stop(){}
		};
		game.startGame();
		frames(18);
		type(letter((EnemyBMS)game.penMs[0]));
		press(KeyEvent.VK_SPACE);
		assertArrayEquals(new int[]{1, 1}, count);
		game.soundOnOff();
		type(letter((EnemyBMS)game.penMs[1]));
		// Enter fires too. The hit still lands with sound off, but neither clip plays.
		press(KeyEvent.VK_ENTER);
		assertFalse(game.penMs[1].isEnabled());
		assertArrayEquals(new int[]{1, 1}, count);
	}
}
